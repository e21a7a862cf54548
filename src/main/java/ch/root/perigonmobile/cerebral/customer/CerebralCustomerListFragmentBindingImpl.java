/*
 * Binds the customer list layout to its view model. It watches five LiveData sources of the view
 * model plus the resource variable and records each change as a bit in a mask. On the next pass it
 * updates only the views that depend on the changed bits. The spinner is bound two ways: a user
 * selection is written back into the view model's selectedGroupId. The setters and LiveData
 * callbacks only set bits and request a rebind, while executeBindings takes and clears the whole
 * mask under a lock before touching any view.
 */
package ch.root.perigonmobile.cerebral.customer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.vo.Resource;

public class CerebralCustomerListFragmentBindingImpl extends CerebralCustomerListFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The loading_state include sits inside the view at slot 4 and gets binding slot 6; seven
        // slots cover indices 0 to 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(4, 
            new String[] {"loading_state"},
            new int[] {6},
            new int[] {ch.root.perigonmobile.R.layout.loading_state});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView6;
    // listeners
    private androidx.databinding.InverseBindingListener resourceGroupsSelectedKeyAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedGroupId.getValue()
            java.lang.Object resourceGroupsSelectedKey = ch.root.perigonmobile.bindings.SpinnerBindingAdapter.getSelectedKey(resourceGroups);
            // viewModel
            ch.root.perigonmobile.cerebral.customer.CerebralCustomerListViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedGroupId != null
            boolean viewModelSelectedGroupIdJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSelectedGroupIdJavaLangObjectNull = (viewModel.selectedGroupId) != (null);
                if (viewModelSelectedGroupIdJavaLangObjectNull) {

                    viewModel.selectedGroupId.setValue(((java.util.UUID) (resourceGroupsSelectedKey)));
                }
            }
        }
    };

    public CerebralCustomerListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout into seven slots and uses sIncludes to create the nested
        // loading-state binding in slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CerebralCustomerListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the number of LiveData registrations, local ids 0 to 4 in onFieldChange. The
        // recycler view comes from slot 5 and the spinner from slot 2.
        super(bindingComponent, root, 5
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Spinner) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to find that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[6];
        // Registering the nested binding ties it to this binding's rebind scheduling.
        setContainedBinding(this.mboundView6);
        this.recyclerViewCustomers.setTag(null);
        this.resourceGroups.setTag(null);
        setRootTag(root);
        // Marks everything pending so the first executeBindings pass applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x80 is enough to refresh everything, because every group mask
                // tested in executeBindings includes 0x80. The one exception is the status-derived
                // bit 0x200, which the customers block then sets itself.
                mDirtyFlags = 0x80L;
        }
        // The nested loading-state binding is invalidated as well, so its own views refresh on the
        // next pass.
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending when any bit is set here or inside the nested binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 72 is the id that setViewModel announces and 48 the one setResource announces. Any other
        // id returns false, telling the caller the variable is not part of this layout.
        if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.cerebral.customer.CerebralCustomerListViewModel) variable);
        }
        else if (48 == variableId) {
            setResource((Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.cerebral.customer.CerebralCustomerListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every mask that reads the view model (0xa1, 0xaa, 0xa4 and
            // 0xb0), so replacing the view model re-reads all of its sources.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setResource(@Nullable Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            // Bit 0x40 only feeds the loading-state block guarded by 0xc0.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData inside the included loading-state layout is observed with the same
        // owner.
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCustomers((androidx.lifecycle.LiveData<Resource<java.util.List<ch.root.perigonmobile.cerebral.customer.CustomerAddressItem>>>) object, fieldId);
            case 1 :
                return onChangeViewModelResourceGroups((ch.root.perigonmobile.util.livedata.SingleLiveEvent<java.util.List<ch.root.perigonmobile.ui.spinnercontrol.SpinnerItem<ch.root.perigonmobile.db.pojo.ResourceGroup, java.util.UUID>>>) object, fieldId);
            case 2 :
                return onChangeViewModelIsEmptyResourceGroupListVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedGroupId((androidx.lifecycle.MutableLiveData<java.util.UUID>) object, fieldId);
            case 4 :
                return onChangeViewModelIsResourceGroupVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCustomers(androidx.lifecycle.LiveData<Resource<java.util.List<ch.root.perigonmobile.cerebral.customer.CustomerAddressItem>>> ViewModelCustomers, int fieldId) {
        // Only a change reported with field id 0 sets the bit; any other field id is ignored. The
        // same holds for each handler below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResourceGroups(ch.root.perigonmobile.util.livedata.SingleLiveEvent<java.util.List<ch.root.perigonmobile.ui.spinnercontrol.SpinnerItem<ch.root.perigonmobile.db.pojo.ResourceGroup, java.util.UUID>>> ViewModelResourceGroups, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmptyResourceGroupListVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmptyResourceGroupListVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedGroupId(androidx.lifecycle.MutableLiveData<java.util.UUID> ViewModelSelectedGroupId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsResourceGroupVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsResourceGroupVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.cerebral.customer.CerebralCustomerListViewModel viewModel = mViewModel;
        Resource resource = this.mResource;
        Resource viewModelCustomersGetValue = null;
        boolean viewModelCustomersStatusNotLoading = false;
        java.util.List<ch.root.perigonmobile.ui.spinnercontrol.SpinnerItem<ch.root.perigonmobile.db.pojo.ResourceGroup, java.util.UUID>> viewModelResourceGroupsGetValue = null;
        java.util.UUID viewModelSelectedGroupIdGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.UUID> viewModelSelectedGroupId = null;
        androidx.lifecycle.LiveData<Resource<java.util.List<ch.root.perigonmobile.cerebral.customer.CustomerAddressItem>>> viewModelCustomers = null;
        ch.root.perigonmobile.util.livedata.SingleLiveEvent<java.util.List<ch.root.perigonmobile.ui.spinnercontrol.SpinnerItem<ch.root.perigonmobile.db.pojo.ResourceGroup, java.util.UUID>>> viewModelResourceGroups = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmptyResourceGroupListVisible = null;
        boolean viewModelIsEmptyResourceGroupListVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsResourceGroupVisible = null;
        boolean viewModelIsResourceGroupVisibleGetValue = false;
        java.util.List viewModelCustomersData = null;
        boolean viewModelCustomersDataNotEmpty = false;

        // 0xbf covers bits 0 to 5 and bit 7, which is every input read from the view model. A
        // change of resource alone (0x40) skips this whole read phase.
        if ((dirtyFlags & 0xbfL) != 0) {

            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customers
                        viewModelCustomers = viewModel.getCustomers();
                    }
                    // Re-registering slot 0 moves the observer to whatever customers LiveData the
                    // current view model exposes, or to none when there is no view model.
                    updateLiveDataRegistration(0, viewModelCustomers);

                if (viewModelCustomers != null) {
                    // read viewModel.customers.getValue()
                    viewModelCustomersGetValue = viewModelCustomers.getValue();
                }
                // read viewModel.customers.getValue().status != Status.LOADING
                viewModelCustomersStatusNotLoading = ((viewModelCustomersGetValue != null) ? viewModelCustomersGetValue.status : null) != ch.root.perigonmobile.vo.Status.LOADING;
                // A missing value counts as not loading, because null differs from LOADING. The
                // outcome is kept as bit 0x200 (not loading) or 0x100 (loading). For example, a
                // value with status LOADING sets 0x100, so the data is not read below.
                if((dirtyFlags & 0xa1L) != 0) {
                    if(viewModelCustomersStatusNotLoading) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // Groups and selected id are read together because setSelectedKey needs both. The
            // block runs for bits 0x2, 0x8, 0x20 or 0x80.
            if ((dirtyFlags & 0xaaL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resourceGroups
                        viewModelResourceGroups = viewModel.resourceGroups;
                        // read viewModel.selectedGroupId
                        viewModelSelectedGroupId = viewModel.selectedGroupId;
                    }
                    updateLiveDataRegistration(1, viewModelResourceGroups);
                    updateLiveDataRegistration(3, viewModelSelectedGroupId);

                if (viewModelResourceGroups != null) {
                    // read viewModel.resourceGroups.getValue()
                    viewModelResourceGroupsGetValue = viewModelResourceGroups.getValue();
                }
                if (viewModelSelectedGroupId != null) {
                    // read viewModel.selectedGroupId.getValue()
                    viewModelSelectedGroupIdGetValue = viewModelSelectedGroupId.getValue();
                }
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmptyResourceGroupListVisible
                        viewModelIsEmptyResourceGroupListVisible = viewModel.isEmptyResourceGroupListVisible;
                    }
                    // safeUnbox treats a missing Boolean as false, and the same rule applies to
                    // isResourceGroupVisible below.
                    updateLiveDataRegistration(2, viewModelIsEmptyResourceGroupListVisible);

                // read viewModel.isEmptyResourceGroupListVisible.getValue()
                viewModelIsEmptyResourceGroupListVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsEmptyResourceGroupListVisible != null) ? viewModelIsEmptyResourceGroupListVisible.getValue() : null);
            }
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isResourceGroupVisible
                        viewModelIsResourceGroupVisible = viewModel.isResourceGroupVisible;
                    }
                    updateLiveDataRegistration(4, viewModelIsResourceGroupVisible);

                // read viewModel.isResourceGroupVisible.getValue()
                viewModelIsResourceGroupVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsResourceGroupVisible != null) ? viewModelIsResourceGroupVisible.getValue() : null);
            }
        }
        // The data list is read only when status is not loading. If that list is null, the ternary
        // yields false for isEmpty and the flag becomes true.
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModelCustomersGetValue != null) {
                    // read viewModel.customers.getValue().data
                    viewModelCustomersData = (java.util.List) viewModelCustomersGetValue.data;
                }
                // read !viewModel.customers.getValue().data.isEmpty()
                viewModelCustomersDataNotEmpty = !((viewModelCustomersData != null) ? viewModelCustomersData.isEmpty() : false);
        }
        // the customer list is only shown when not loading and the data is not empty
        if ((dirtyFlags & 0xa1L) == 0 || !viewModelCustomersStatusNotLoading) {
            // The flag is forced to false when this pass did not run the customers block or the
            // value is loading. For example, status LOADING with three cached items still passes
            // false to showHide.
            viewModelCustomersDataNotEmpty = false;
        }
        if ((dirtyFlags & 0xa4L) != 0) {

                ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView1, viewModelIsEmptyResourceGroupListVisibleGetValue);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

                // The plain view in slot 3 and the spinner share one visibility value, so they
                // always change together.
                ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView3, viewModelIsResourceGroupVisibleGetValue);
                ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.resourceGroups, viewModelIsResourceGroupVisibleGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // The fragment copies the view model's customers into resource, and that resource
            // drives the loading-state include.
            this.mboundView6.setResource(resource);
        }
        if ((dirtyFlags & 0x80L) != 0) {

                // These are applied only on a full refresh: fixed options for the loading include,
                // plus the listener that makes the spinner write its selection back.
                this.mboundView6.setShowDataOnErrorIfPresent(true);
                this.mboundView6.setIsCompact(false);
                ch.root.perigonmobile.bindings.SpinnerBindingAdapter.setListener(this.resourceGroups, resourceGroupsSelectedKeyAttrChanged);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.recyclerViewCustomers, viewModelCustomersDataNotEmpty);
            // The whole resource, not just its list, is handed to the recycler helper; it is null
            // when no view model or no value is present.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setRecyclerViewEntities(this.recyclerViewCustomers, viewModelCustomersGetValue);
        }
        if ((dirtyFlags & 0xaaL) != 0) {

            // The selected id is passed together with the current items. A change to the group
            // list alone therefore reapplies the selection too.
            ch.root.perigonmobile.bindings.SpinnerBindingAdapter.setSelectedKey(this.resourceGroups, viewModelSelectedGroupIdGetValue, viewModelResourceGroupsGetValue);
        }
        // The nested binding runs last, after it received the new resource above, so it renders
        // that value in the same pass.
        executeBindingsOn(mboundView6);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.customers
        flag 1 (0x2L): viewModel.resourceGroups
        flag 2 (0x4L): viewModel.isEmptyResourceGroupListVisible
        flag 3 (0x8L): viewModel.selectedGroupId
        flag 4 (0x10L): viewModel.isResourceGroupVisible
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): resource
        flag 7 (0x80L): one-time bindings
        flag 8 (0x100L): viewModel.customers.getValue().status == Status.LOADING
        flag 9 (0x200L): viewModel.customers.getValue().status != Status.LOADING
    flag mapping end*/
}
