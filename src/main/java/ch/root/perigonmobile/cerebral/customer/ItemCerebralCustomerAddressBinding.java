/*
 * Abstract data-binding class for the item_cerebral_customer_address layout. It holds the bindable
 * item and click handler that the layout reads; subclasses implement the two setters, and the
 * getters return the stored fields. Each inflate or bind overload without a component delegates to
 * the matching overload with DataBindingUtil's default component, and that overload performs the
 * inflation or binding and casts the result to this type.
 */
package ch.root.perigonmobile.cerebral.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public abstract class ItemCerebralCustomerAddressBinding extends ViewDataBinding {
  @Bindable
  protected CustomerAddressItem mItem;

  @Bindable
  protected CustomerAddressItemClickHandler mClickHandler;

  protected ItemCerebralCustomerAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(CustomerAddressItem item);

  public CustomerAddressItem getItem() {
    return mItem;
  }

  public abstract void setClickHandler(CustomerAddressItemClickHandler clickHandler);

  public CustomerAddressItemClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ItemCerebralCustomerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and the attachToRoot flag pass through unchanged; only the default component is
    // added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCerebralCustomerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemCerebralCustomerAddressBinding)inflateInternal(inflater, R.layout.item_cerebral_customer_address, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCerebralCustomerAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCerebralCustomerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot set to false, so the caller must add the returned
    // root view itself.
    return (ItemCerebralCustomerAddressBinding)inflateInternal(inflater, R.layout.item_cerebral_customer_address, null, false, component);
  }

  public static ItemCerebralCustomerAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCerebralCustomerAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_cerebral_customer_address.
    return (ItemCerebralCustomerAddressBinding)bind(component, view, R.layout.item_cerebral_customer_address);
  }
}
