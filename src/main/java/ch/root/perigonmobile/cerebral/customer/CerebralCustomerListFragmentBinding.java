/*
 * Declares the typed binding for the customer list layout. It exposes the customer recycler view
 * and the resource group spinner, holds the bindable resource and view model variables, and offers
 * static factories that inflate that layout or bind an existing view of it. The setters are
 * abstract so the concrete binding can mark its own dirty state and schedule a rebind; the getters
 * only return the stored fields.
 */
package ch.root.perigonmobile.cerebral.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.vo.Resource;

public abstract class CerebralCustomerListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewCustomers;

  @NonNull
  public final Spinner resourceGroups;

  /**
   * Load state of the customer list, set by the fragment and displayed by the included
   * loading-state view.
   */
  @Bindable
  protected Resource mResource;

  @Bindable
  protected CerebralCustomerListViewModel mViewModel;

  /**
   * The local field count is the number of observable sources the concrete binding tracks; this
   * layout passes five.
   */
  protected CerebralCustomerListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerViewCustomers, Spinner resourceGroups) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewCustomers = recyclerViewCustomers;
    this.resourceGroups = resourceGroups;
  }

  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  public abstract void setViewModel(@Nullable CerebralCustomerListViewModel viewModel);

  @Nullable
  public CerebralCustomerListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CerebralCustomerListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is why the four-argument form is marked
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static CerebralCustomerListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CerebralCustomerListFragmentBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.fragment_cerebral_customer_list, root, attachToRoot, component);
  }

  @NonNull
  public static CerebralCustomerListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static CerebralCustomerListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<CerebralCustomerListFragmentBinding>inflateInternal(inflater, ch.root.perigonmobile.R.layout.fragment_cerebral_customer_list, null, false, component);
  }

  public static CerebralCustomerListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static CerebralCustomerListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from the customer list layout, since the lookup is keyed by
    // that layout id.
    return (CerebralCustomerListFragmentBinding)bind(component, view, ch.root.perigonmobile.R.layout.fragment_cerebral_customer_list);
  }
}
