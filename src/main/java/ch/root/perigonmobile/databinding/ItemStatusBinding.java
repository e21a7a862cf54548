/*
 * Declares the typed binding for the item_status layout. It exposes the divider and message views
 * and holds the bound StatusItem behind an abstract setter. Its static inflate and bind factories
 * resolve R.layout.item_status through ViewDataBinding. The overloads without a component forward
 * to the deprecated ones using DataBindingUtil's default component.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.vo.ui.StatusItem;

public abstract class ItemStatusBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView message;

  /**
   * Read by getItem; only the subclass's setItem assigns it.
   */
  @Bindable
  protected StatusItem mItem;

  /**
   * Stores the views the subclass resolved from the inflated hierarchy. _localFieldCount reserves
   * observable slots for bound variables.
   */
  protected ItemStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.message = message;
  }

  public abstract void setItem(@Nullable StatusItem Item);

  @Nullable
  public StatusItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters for the inflated view, as
    // with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStatusBinding>inflateInternal(inflater, R.layout.item_status, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attaching, so the returned root has no layout parameters from a
    // parent.
    return ViewDataBinding.<ItemStatusBinding>inflateInternal(inflater, R.layout.item_status, null, false, component);
  }

  @NonNull
  public static ItemStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding for an already inflated item_status hierarchy to this type.
    return (ItemStatusBinding)bind(component, view, R.layout.item_status);
  }
}
