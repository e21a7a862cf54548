/*
 * Declares typed view handles and bindable variables for the address book layout, and leaves the
 * variable setters abstract so a concrete subclass decides how each assignment marks views for
 * rebinding. The static inflate and bind methods create or attach an instance for
 * R.layout.fragment_address_book. The constructor stores each view that the subclass hands in.
 * Each getter returns the protected field its setter fills, so it reflects the last value passed
 * to that setter.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.AddressBookViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Every public final view field is non-null and fixed at construction. The three FrameLayout pages
 * and the three RecyclerViews are kept separately for each contact group: all, client and staff.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentAddressBookBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout addressBookAllContactsPage;

  @NonNull
  public final FrameLayout addressBookClientContactsPage;

  @NonNull
  public final LinearLayout addressBookHeader;

  @NonNull
  public final TabLayout addressBookHeaderTabLayout;

  @NonNull
  public final ProgressBar addressBookHorizontalProgressBar;

  @NonNull
  public final FrameLayout addressBookStaffContactsPage;

  @NonNull
  public final ViewPager addressBookViewpager;

  @NonNull
  public final RecyclerView recyclerviewAllContacts;

  @NonNull
  public final RecyclerView recyclerviewClientContacts;

  @NonNull
  public final RecyclerView recyclerviewStaffContacts;

  /**
   * The m-prefixed bindable fields are written only through the abstract setters and are read by
   * the subclass while binding. In FragmentAddressBookBindingImpl, all setters except the one for
   * day-of-service items also mark the matching views dirty.
   */
  @Bindable
  protected AddressBookViewModel mVm;

  @Bindable
  protected List<BaseItem> mDayOfServiceContactItems;

  @Bindable
  protected Resource mAllContactsResource;

  @Bindable
  protected Resource mClientContactsResource;

  @Bindable
  protected Resource mStaffContactsResource;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observable fields this
   * binding can register. FragmentAddressBookBindingImpl passes 6.
   */
  protected FragmentAddressBookBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull FrameLayout addressBookAllContactsPage,
      @NonNull FrameLayout addressBookClientContactsPage,
      @NonNull LinearLayout addressBookHeader, @NonNull TabLayout addressBookHeaderTabLayout,
      @NonNull ProgressBar addressBookHorizontalProgressBar,
      @NonNull FrameLayout addressBookStaffContactsPage, @NonNull ViewPager addressBookViewpager,
      @NonNull RecyclerView recyclerviewAllContacts,
      @NonNull RecyclerView recyclerviewClientContacts,
      @NonNull RecyclerView recyclerviewStaffContacts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressBookAllContactsPage = addressBookAllContactsPage;
    this.addressBookClientContactsPage = addressBookClientContactsPage;
    this.addressBookHeader = addressBookHeader;
    this.addressBookHeaderTabLayout = addressBookHeaderTabLayout;
    this.addressBookHorizontalProgressBar = addressBookHorizontalProgressBar;
    this.addressBookStaffContactsPage = addressBookStaffContactsPage;
    this.addressBookViewpager = addressBookViewpager;
    this.recyclerviewAllContacts = recyclerviewAllContacts;
    this.recyclerviewClientContacts = recyclerviewClientContacts;
    this.recyclerviewStaffContacts = recyclerviewStaffContacts;
  }

  /**
   * Abstract so the implementation can set its dirty bit and request a rebind. A null view model
   * is accepted and leaves the dependent views at their default values.
   */
  public abstract void setVm(@Nullable AddressBookViewModel vm);

  @Nullable
  public AddressBookViewModel getVm() {
    return mVm;
  }

  public abstract void setDayOfServiceContactItems(@Nullable List<BaseItem> dayOfServiceContactItems);

  @Nullable
  public List<BaseItem> getDayOfServiceContactItems() {
    return mDayOfServiceContactItems;
  }

  public abstract void setAllContactsResource(@Nullable Resource allContactsResource);

  @Nullable
  public Resource getAllContactsResource() {
    return mAllContactsResource;
  }

  public abstract void setClientContactsResource(@Nullable Resource clientContactsResource);

  @Nullable
  public Resource getClientContactsResource() {
    return mClientContactsResource;
  }

  public abstract void setStaffContactsResource(@Nullable Resource staffContactsResource);

  @Nullable
  public Resource getStaffContactsResource() {
    return mStaffContactsResource;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is true, the inflated layout is added
   * to root, as with LayoutInflater.
   */
  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddressBookBinding>inflateInternal(inflater, R.layout.fragment_address_book, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result anywhere.
   */
  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddressBookBinding>inflateInternal(inflater, R.layout.fragment_address_book, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_address_book view in a binding instead of inflating a new
   * one.
   */
  public static FragmentAddressBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddressBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed on this layout's id.
    return (FragmentAddressBookBinding)bind(component, view, R.layout.fragment_address_book);
  }
}
