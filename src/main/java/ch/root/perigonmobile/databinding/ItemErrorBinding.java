/*
 * Typed binding for item_error. It exposes an attention image view, a title view, a text view and
 * one bindable ErrorItem. Every static inflate and bind method passes the item_error layout id,
 * and the default binding component unless one is given, to ViewDataBinding, which returns the
 * concrete binding for this layout. setItem is abstract so the concrete class can flag the views
 * and rebind them, while getItem reads the protected field.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.ui.ErrorItem;

public abstract class ItemErrorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageviewErrorAttention;

  @NonNull
  public final TextView textviewErrorText;

  @NonNull
  public final TextView textviewErrorTitle;

  @Bindable
  protected ErrorItem mItem;

  /**
   * Receives the three views already located in the inflated layout and stores them in the public
   * fields.
   */
  protected ItemErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageviewErrorAttention, TextView textviewErrorText, TextView textviewErrorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageviewErrorAttention = imageviewErrorAttention;
    this.textviewErrorText = textviewErrorText;
    this.textviewErrorTitle = textviewErrorTitle;
  }

  public abstract void setItem(@Nullable ErrorItem item);

  @Nullable
  public ErrorItem getItem() {
    return mItem;
  }

  /**
   * Uses the default component; when attachToRoot is false, root only supplies layout parameters,
   * as with LayoutInflater.
   */
  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemErrorBinding>inflateInternal(inflater, R.layout.item_error, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching the view.
   */
  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemErrorBinding>inflateInternal(inflater, R.layout.item_error, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_error instead of inflating a new one.
   */
  public static ItemErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's general ViewDataBinding result to this type.
   */
  @Deprecated
  public static ItemErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemErrorBinding)bind(component, view, R.layout.item_error);
  }
}
