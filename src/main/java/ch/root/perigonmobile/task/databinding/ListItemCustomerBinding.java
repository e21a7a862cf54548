/*
 * Declares the typed binding for a customer list row, exposing its execute check box and holding
 * the displayed CustomerItem in the bindable field mItem. Instances come from the inflate
 * overloads or from bind on an inflated row, and the component-free overloads pass
 * DataBindingUtil's default component. setItem is abstract, so the subclass stores the item and
 * schedules a rebind, while getItem returns the last stored value, which is null until setItem
 * runs.
 */
package ch.root.perigonmobile.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ch.root.perigonmobile.task.R;
import ch.root.perigonmobile.task.common.CustomerItem;

/**
 * Binding for list_item_customer: the customer's name and the execute check box.
 */
@SuppressWarnings("unchecked")
public abstract class ListItemCustomerBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox execute;

  /**
   * Written by the subclass's setItem and read by its executeBindings to fill the row.
   */
  @Bindable
  protected CustomerItem mItem;

  protected ListItemCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox execute) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once from the view the subclass resolved in slot 2.
    this.execute = execute;
  }

  /**
   * Implementations must store item in mItem so getItem and the binding pass can see it; null is
   * accepted and empties the row.
   */
  public abstract void setItem(@Nullable CustomerItem item);

  @Nullable
  public CustomerItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the row is returned unattached, which suits RecyclerView adapters
    // that add the view themselves.
    return ViewDataBinding.<ListItemCustomerBinding>inflateInternal(inflater, R.layout.list_item_customer, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemCustomerBinding>inflateInternal(inflater, R.layout.list_item_customer, null, false, component);
  }

  public static ListItemCustomerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCustomerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a row already inflated from list_item_customer instead of inflating a new one.
    return (ListItemCustomerBinding)bind(component, view, R.layout.list_item_customer);
  }
}
