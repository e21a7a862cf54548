/*
 * Binds the address book layout to its view model. Three RecyclerViews receive the all, client and
 * staff contact lists, and three TextViews are shown or hidden depending on whether each list is
 * empty and whether the matching Resource is still loading. Setters and LiveData listeners only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes those bits, reads only
 * the values behind them, and updates only the views whose masks match. LiveData fields are
 * observed through numbered slots 0 to 5, which onFieldChange maps back to one dirty bit each, and
 * every access to mDirtyFlags is synchronized on the binding.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.viewmodel.AddressBookViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.List;

public class FragmentAddressBookBindingImpl extends FragmentAddressBookBinding {

  /**
   * The layout has no included layouts, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the layout ids of views that carry no binding tag to their slot in the 13-entry bindings
   * array. Slots 0 to 6 are filled from tagged views instead, and the constructor casts each slot
   * to its view type.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.address_book_header_tab_layout, 7);
    sViewsWithIds.put(R.id.address_book_horizontal_progress_bar, 8);
    sViewsWithIds.put(R.id.address_book_viewpager, 9);
    sViewsWithIds.put(R.id.address_book_all_contacts_page, 10);
    sViewsWithIds.put(R.id.address_book_client_contacts_page, 11);
    sViewsWithIds.put(R.id.address_book_staff_contacts_page, 12);
  }
  /**
   * These TextViews in bindings slots 2, 4 and 6 have no public field. executeBindings passes each
   * one to CustomBindingAdapter.showHide, for the all, client and staff groups respectively.
   */
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.TextView mboundView6;

  // bits of the observed fields and variables that need to be rebound
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * Collects the 13 views under root into an array, finding them by tag or through sViewsWithIds,
   * then hands the array to the private constructor.
   */
  public FragmentAddressBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  /**
   * Slot 0 holds the header LinearLayout, slots 1, 3 and 5 the three RecyclerViews, slots 2, 4 and
   * 6 the bound TextViews, and slots 7 to 12 the views listed in sViewsWithIds. The 6 reserves one
   * observed-field slot for each LiveData read in executeBindings.
   */
  private FragmentAddressBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 6
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[0]
        , (com.google.android.material.tabs.TabLayout) bindings[7]
        , (android.widget.ProgressBar) bindings[8]
        , (android.widget.FrameLayout) bindings[12]
        , (androidx.viewpager.widget.ViewPager) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
    // Clears the tags that mapBindings used to locate these views, so they no longer carry binding
    // markers.
    this.addressBookHeader.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.recyclerviewAllContacts.setTag(null);
    this.recyclerviewClientContacts.setTag(null);
    this.recyclerviewStaffContacts.setTag(null);
    // setRootTag links the root view to this binding. invalidateAll must come last so that the
    // first rebind sees every field already assigned.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Replaces all pending bits with 0x800, which discards the all-ones start value of mDirtyFlags.
   * Every view mask (0xa01, 0xa82, 0xb04, 0xe08, 0xa10, 0xa20) contains 0x800, so the next
   * executeBindings rereads every LiveData and updates every view.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x800L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (15 == variableId) {
      setDayOfServiceContactItems((java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>) variable);
    }
    else if (3 == variableId) {
      setAllContactsResource((ch.root.perigonmobile.vo.Resource) variable);
    }
    else if (62 == variableId) {
      setStaffContactsResource((ch.root.perigonmobile.vo.Resource) variable);
    }
    else if (73 == variableId) {
      setVm((ch.root.perigonmobile.viewmodel.AddressBookViewModel) variable);
    }
    else if (11 == variableId) {
      setClientContactsResource((ch.root.perigonmobile.vo.Resource) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the list. Unlike the other setters, it sets no dirty bit, sends no notification
   * and requests no rebind, and executeBindings never reads the field, so no view changes when
   * this is called.
   */
  @Override
  public void setDayOfServiceContactItems(@Nullable List<BaseItem> DayOfServiceContactItems) {
    this.mDayOfServiceContactItems = DayOfServiceContactItems;
  }
  /**
   * Bit 0x80 lies only in mask 0xa82, so the next pass recomputes just the all-contacts TextView
   * visibility. notifyPropertyChanged tells property observers of this binding about the change
   * before the rebind is requested.
   */
  @Override
  public void setAllContactsResource(@Nullable Resource AllContactsResource) {
    this.mAllContactsResource = AllContactsResource;
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  /**
   * Bit 0x100 lies only in mask 0xb04, so only the staff TextView visibility is recomputed.
   */
  @Override
  public void setStaffContactsResource(@Nullable Resource StaffContactsResource) {
    this.mStaffContactsResource = StaffContactsResource;
    synchronized(this) {
        mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(62);
    super.requestRebind();
  }
  /**
   * Bit 0x200 is in every view mask because every LiveData is read from the view model. A new vm
   * therefore re-registers all six observers and rebinds all six views, and a null vm leaves every
   * LiveData null.
   */
  @Override
  public void setVm(@Nullable AddressBookViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(73);
    super.requestRebind();
  }
  /**
   * Bit 0x400 lies only in mask 0xe08, so only the client TextView visibility is recomputed.
   */
  @Override
  public void setClientContactsResource(@Nullable Resource ClientContactsResource) {
    this.mClientContactsResource = ClientContactsResource;
    synchronized(this) {
        mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmAllContactItems((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
      case 1 :
        return onChangeVmAllContactItemsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeVmAllStaffContactItemsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeVmAllClientContactItemsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onChangeVmAllClientContactItems((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
      case 5 :
        return onChangeVmAllStaffContactItems((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 counts as a change. Bit 0x1 is in mask 0xa01 only, so only the all-contacts
   * RecyclerView is rebound.
   */
  private boolean onChangeVmAllContactItems(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> VmAllContactItems, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
        return true;
    }
    return false;
  }
  /**
   * Bit 0x2 falls in mask 0xa82, so only the all-contacts TextView visibility is recomputed.
   */
  private boolean onChangeVmAllContactItemsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> VmAllContactItemsEmpty, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
        return true;
    }
    return false;
  }
  /**
   * Bit 0x4 falls in mask 0xb04, which covers only the staff TextView visibility.
   */
  private boolean onChangeVmAllStaffContactItemsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> VmAllStaffContactItemsEmpty, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
        return true;
    }
    return false;
  }
  /**
   * Bit 0x8 falls in mask 0xe08, which covers only the client TextView visibility.
   */
  private boolean onChangeVmAllClientContactItemsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> VmAllClientContactItemsEmpty, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
        return true;
    }
    return false;
  }
  /**
   * Bit 0x10 falls in mask 0xa10, which covers only the client RecyclerView.
   */
  private boolean onChangeVmAllClientContactItems(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> VmAllClientContactItems, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
        return true;
    }
    return false;
  }
  /**
   * Bit 0x20 falls in mask 0xa20, which covers only the staff RecyclerView.
   */
  private boolean onChangeVmAllStaffContactItems(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> VmAllStaffContactItems, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
        return true;
    }
    return false;
  }

  /**
   * Copies and clears mDirtyFlags under the lock, so bits set while this pass runs survive for the
   * next pass. Each block below runs only if its mask meets the snapshot. A mask is the union of
   * its trigger bits: for example, 0xa82 = 0x800 (invalidateAll) | 0x200 (vm) | 0x80
   * (allContactsResource) | 0x2 (allContactItemsEmpty).
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> vmAllContactItems = null;
    ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> vmAllContactItemsGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> vmAllContactItemsEmpty = null;
    boolean vmAllContactItemsEmptyGetValue = false;
    // The fields are copied once, so the whole pass works with one value of each even if a setter
    // runs meanwhile.
    ch.root.perigonmobile.vo.Resource allContactsResource = mAllContactsResource;
    androidx.lifecycle.LiveData<java.lang.Boolean> vmAllStaffContactItemsEmpty = null;
    boolean vmAllStaffContactItemsEmptyGetValue = false;
    ch.root.perigonmobile.vo.Status allContactsResourceStatus = null;
    boolean allContactsAdapterResourceStatus = false;
    ch.root.perigonmobile.vo.Resource staffContactsResource = mStaffContactsResource;
    ch.root.perigonmobile.vo.Status staffContactsResourceStatus = null;
    boolean staffContactsAdapterResourceStatus = false;
    ch.root.perigonmobile.viewmodel.AddressBookViewModel vm = mVm;
    androidx.lifecycle.LiveData<java.lang.Boolean> vmAllClientContactItemsEmpty = null;
    boolean vmAllClientContactItemsEmptyGetValue = false;
    ch.root.perigonmobile.vo.Resource clientContactsResource = mClientContactsResource;
    ch.root.perigonmobile.vo.Status clientContactsResourceStatus = null;
    boolean clientContactsAdapterResourceStatus = false;
    androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> vmAllClientContactItems = null;
    ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> vmAllClientContactItemsGetValue = null;
    androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> vmAllStaffContactItems = null;
    ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> vmAllStaffContactItemsGetValue = null;

    // 0xfbf covers the bits set by the six LiveData listeners (0x1 to 0x20), by the vm and three
    // Resource setters, and by invalidateAll (0x80 to 0x800). If none of these is dirty, every
    // read of the view model is skipped.
    if ((dirtyFlags & 0xfbfL) != 0) {


        if ((dirtyFlags & 0xa01L) != 0) {

                if (vm != null) {
                    // read vm.allContactItems
                    vmAllContactItems = vm.allContactItems;
                }
                // Points slot 0 at the current LiveData, which moves the observer when vm changes.
                // This runs even when vm is null, passing null for the slot.
                updateLiveDataRegistration(0, vmAllContactItems);


                if (vmAllContactItems != null) {
                    // read vm.allContactItems.getValue()
                    vmAllContactItemsGetValue = vmAllContactItems.getValue();
                }
        }
        if ((dirtyFlags & 0xa82L) != 0) {

                if (vm != null) {
                    // read vm.allContactItemsEmpty
                    vmAllContactItemsEmpty = vm.allContactItemsEmpty;
                }
                updateLiveDataRegistration(1, vmAllContactItemsEmpty);


                // safeUnbox turns a null Boolean into false, so with no vm or no value the list
                // counts as not empty.
                if (vmAllContactItemsEmpty != null) {
                    // read vm.allContactItemsEmpty.getValue()
                    vmAllContactItemsEmptyGetValue = ViewDataBinding.safeUnbox(vmAllContactItemsEmpty.getValue());
                }
                // Only the empty case needs the Resource status, so only it sets 0x2000. These
                // derived bits go into the local snapshot only and never reach mDirtyFlags.
                if (vmAllContactItemsEmptyGetValue) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
        }
        if ((dirtyFlags & 0xb04L) != 0) {

                if (vm != null) {
                    // read vm.allStaffContactItemsEmpty
                    vmAllStaffContactItemsEmpty = vm.allStaffContactItemsEmpty;
                }
                updateLiveDataRegistration(2, vmAllStaffContactItemsEmpty);


                if (vmAllStaffContactItemsEmpty != null) {
                    // read vm.allStaffContactItemsEmpty.getValue()
                    vmAllStaffContactItemsEmptyGetValue = ViewDataBinding.safeUnbox(vmAllStaffContactItemsEmpty.getValue());
                }
                // Same split for the staff group: 0x8000 in the empty case triggers the staff
                // status read below.
                if (vmAllStaffContactItemsEmptyGetValue) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
        }
        if ((dirtyFlags & 0xe08L) != 0) {

                if (vm != null) {
                    // read vm.allClientContactItemsEmpty
                    vmAllClientContactItemsEmpty = vm.allClientContactItemsEmpty;
                }
                updateLiveDataRegistration(3, vmAllClientContactItemsEmpty);


                if (vmAllClientContactItemsEmpty != null) {
                    // read vm.allClientContactItemsEmpty.getValue()
                    vmAllClientContactItemsEmptyGetValue = ViewDataBinding.safeUnbox(vmAllClientContactItemsEmpty.getValue());
                }
                // Same split for the client group: 0x20000 in the empty case triggers the client
                // status read below.
                if (vmAllClientContactItemsEmptyGetValue) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
        }
        if ((dirtyFlags & 0xa10L) != 0) {

                if (vm != null) {
                    // read vm.allClientContactItems
                    vmAllClientContactItems = vm.allClientContactItems;
                }
                updateLiveDataRegistration(4, vmAllClientContactItems);


                if (vmAllClientContactItems != null) {
                    // read vm.allClientContactItems.getValue()
                    vmAllClientContactItemsGetValue = vmAllClientContactItems.getValue();
                }
        }
        if ((dirtyFlags & 0xa20L) != 0) {

                if (vm != null) {
                    // read vm.allStaffContactItems
                    vmAllStaffContactItems = vm.allStaffContactItems;
                }
                updateLiveDataRegistration(5, vmAllStaffContactItems);


                if (vmAllStaffContactItems != null) {
                    // read vm.allStaffContactItems.getValue()
                    vmAllStaffContactItemsGetValue = vmAllStaffContactItems.getValue();
                }
        }
    }
    // A null resource leaves the status null, and null != LOADING is true, so a missing resource
    // counts as not loading.
    if ((dirtyFlags & 0x2000L) != 0) {

        if (allContactsResource != null) {
            // read allContactsResource.status
            allContactsResourceStatus = allContactsResource.status;
        }


        // read allContactsResource.status != Status.LOADING
        allContactsAdapterResourceStatus = (allContactsResourceStatus) != (ch.root.perigonmobile.vo.Status.LOADING);
    }
    if ((dirtyFlags & 0x8000L) != 0) {

        if (staffContactsResource != null) {
            // read staffContactsResource.status
            staffContactsResourceStatus = staffContactsResource.status;
        }


        // read staffContactsResource.status != Status.LOADING
        staffContactsAdapterResourceStatus = (staffContactsResourceStatus) != (ch.root.perigonmobile.vo.Status.LOADING);
    }
    if ((dirtyFlags & 0x20000L) != 0) {

        if (clientContactsResource != null) {
            // read clientContactsResource.status
            clientContactsResourceStatus = clientContactsResource.status;
        }


        // read clientContactsResource.status != Status.LOADING
        clientContactsAdapterResourceStatus = (clientContactsResourceStatus) != (ch.root.perigonmobile.vo.Status.LOADING);
    }

    // This is the visibility flag for the all-contacts TextView: true only when the list is empty
    // and the resource is not loading. For example, empty true with status LOADING gives false,
    // empty true with a null resource gives true, and empty false gives false whatever the status.
    boolean allContactsAdapterResourceStatusVmAllContactItemsEmptyGetValue = false;
    if ((dirtyFlags & 0xa82L) != 0) {
        if ((vmAllContactItemsEmptyGetValue)) {
                allContactsAdapterResourceStatusVmAllContactItemsEmptyGetValue = allContactsAdapterResourceStatus;
        }
        else {
                allContactsAdapterResourceStatusVmAllContactItemsEmptyGetValue = false;
        }
    }
    boolean clientContactsAdapterResourceStatusVmAllClientContactItemsEmptyGetValue = false;
    if ((dirtyFlags & 0xe08L) != 0) {
        if ((vmAllClientContactItemsEmptyGetValue)) {
                clientContactsAdapterResourceStatusVmAllClientContactItemsEmptyGetValue = clientContactsAdapterResourceStatus;
        }
        else {
                clientContactsAdapterResourceStatusVmAllClientContactItemsEmptyGetValue = false;
        }
    }
    boolean staffContactsAdapterResourceStatusVmAllStaffContactItemsEmptyGetValue = false;
    if ((dirtyFlags & 0xb04L) != 0) {
        if ((vmAllStaffContactItemsEmptyGetValue)) {
                staffContactsAdapterResourceStatusVmAllStaffContactItemsEmptyGetValue = staffContactsAdapterResourceStatus;
        }
        else {
                staffContactsAdapterResourceStatusVmAllStaffContactItemsEmptyGetValue = false;
        }
    }
    // Each showHide call runs under the same mask as its empty-check block. A Resource change
    // alone, such as bit 0x80, therefore still reaches the view through 0xa82.
    if ((dirtyFlags & 0xa82L) != 0) {
          CustomBindingAdapter.showHide(this.mboundView2, allContactsAdapterResourceStatusVmAllContactItemsEmptyGetValue);
    }
    if ((dirtyFlags & 0xe08L) != 0) {
          CustomBindingAdapter.showHide(this.mboundView4, clientContactsAdapterResourceStatusVmAllClientContactItemsEmptyGetValue);
    }
    if ((dirtyFlags & 0xb04L) != 0) {
          CustomBindingAdapter.showHide(this.mboundView6, staffContactsAdapterResourceStatusVmAllStaffContactItemsEmptyGetValue);
    }
    // Passes the Resource held by the LiveData unchanged. It is null when vm, the LiveData or its
    // value is null.
    if ((dirtyFlags & 0xa01L) != 0) {
        CustomBindingAdapter.setRecyclerViewEntities(this.recyclerviewAllContacts, vmAllContactItemsGetValue);
    }
    if ((dirtyFlags & 0xa10L) != 0) {
        CustomBindingAdapter.setRecyclerViewEntities(this.recyclerviewClientContacts, vmAllClientContactItemsGetValue);
    }
    if ((dirtyFlags & 0xa20L) != 0) {
        CustomBindingAdapter.setRecyclerViewEntities(this.recyclerviewStaffContacts, vmAllStaffContactItemsGetValue);
    }
  }
}
