/*
 * Gives typed access to the fragment_contact_detail_dialog layout: a frame layout for the main
 * contact and a recycler view for customer information. It also declares three bindable variables:
 * a list of BaseItem, a ContactDetailDialogViewModel and a Resource. Their setters are abstract,
 * so a subclass decides how a new value marks the bindings dirty. The getters return the protected
 * fields, which stay null until an implementation assigns them. The static inflate and bind
 * methods go to ViewDataBinding helpers with this layout id.
 */
package ch.root.perigonmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.ContactDetailDialogViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.List;

public abstract class FragmentContactDetailDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout framelayoutContactDetailMainContact;

  @NonNull
  public final RecyclerView recyclerviewCustomerInformation;

  @Bindable
  protected List<BaseItem> mItems;

  @Bindable
  protected ContactDetailDialogViewModel mViewModel;

  @Bindable
  protected Resource mResource;

  protected FragmentContactDetailDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout framelayoutContactDetailMainContact,
      RecyclerView recyclerviewCustomerInformation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framelayoutContactDetailMainContact = framelayoutContactDetailMainContact;
    this.recyclerviewCustomerInformation = recyclerviewCustomerInformation;
  }

  /**
   * getItems returns mItems directly, so it reflects only what an implementation of this setter
   * stored there.
   */
  public abstract void setItems(@Nullable List<BaseItem> items);

  @Nullable
  public List<BaseItem> getItems() {
    return mItems;
  }

  /**
   * getViewModel reads mViewModel, so a subclass setter must assign that field for the getter to
   * return the new value.
   */
  public abstract void setViewModel(@Nullable ContactDetailDialogViewModel viewModel);

  @Nullable
  public ContactDetailDialogViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Likewise, getResource returns mResource and sees only what the subclass setter stored.
   */
  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  @NonNull
  public static FragmentContactDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentContactDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its root; with attachToRoot
    // true, the view is also added to root.
    return ViewDataBinding.<FragmentContactDetailDialogBinding>inflateInternal(inflater, R.layout.fragment_contact_detail_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentContactDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is not attached, and its root layout parameters are not
    // resolved against a container.
    return ViewDataBinding.<FragmentContactDetailDialogBinding>inflateInternal(inflater, R.layout.fragment_contact_detail_dialog, null, false, component);
  }

  @NonNull
  public static FragmentContactDetailDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentContactDetailDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root of a fragment_contact_detail_dialog layout for the
    // lookup and cast to yield this type.
    return (FragmentContactDetailDialogBinding)bind(component, view, R.layout.fragment_contact_detail_dialog);
  }
}
