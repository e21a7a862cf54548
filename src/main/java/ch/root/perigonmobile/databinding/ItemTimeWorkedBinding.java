/*
 * Declares the abstract binding for the item_time_worked layout. It holds a text view, an image
 * view and the bound TimeWorkedItem, and its static factories inflate or bind that layout; a
 * subclass implements setItem and copies the item into the views.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.ui.TimeWorkedItem;

public abstract class ItemTimeWorkedBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView drawable;

  @Bindable
  protected TimeWorkedItem mItem;

  protected ItemTimeWorkedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView description, AppCompatImageView drawable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.drawable = drawable;
  }

  public abstract void setItem(@Nullable TimeWorkedItem Item);

  @Nullable
  public TimeWorkedItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemTimeWorkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil.getDefaultComponent() and forward to
    // the deprecated variant that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimeWorkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTimeWorkedBinding>inflateInternal(inflater, R.layout.item_time_worked, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimeWorkedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimeWorkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<ItemTimeWorkedBinding>inflateInternal(inflater, R.layout.item_time_worked, null, false, component);
  }

  @NonNull
  public static ItemTimeWorkedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimeWorkedBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, checked against the item_time_worked layout id, and
    // casts the result to this type.
    return (ItemTimeWorkedBinding) ViewDataBinding.<ItemTimeWorkedBinding>bind(component, view, R.layout.item_time_worked);
  }
}
