/*
 * Binds the planned-times fragment layout to a PlannedTimesViewModel, a ResourceProvider and a
 * schedule Resource, and drives an included loading_state binding. Setters and LiveData change
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes those bits,
 * reads only the inputs whose bits are set, and pushes the results into the views through binding
 * adapters. Five LiveData fields of the view model are observed as local fields 0 to 4. Those
 * indexes must match the switch in onFieldChange and the flag bits 0x1 to 0x10. The included
 * binding shares this binding's lifecycle owner, invalidation and pending state, and it is
 * executed at the end of every pass.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import ch.root.perigonmobile.R;

public class FragmentPlannedTimesBindingImpl extends FragmentPlannedTimesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Reserves 13 binding slots. View slot 1, the ConstraintLayout that holds the include,
        // contains the loading_state layout, and its binding lands in slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"loading_state"},
            new int[] {10},
            new int[] {R.layout.loading_state});
        // Views that have ids but no binding expressions still get slots: the notice button at 11
        // and the map at 12. These match the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button_planned_times_important_notice, 11);
        sViewsWithIds.put(R.id.map, 12);
    }
    // views
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding loadingState;
    @NonNull
    private final com.google.android.material.appbar.CollapsingToolbarLayout mboundView8;

    public FragmentPlannedTimesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 13-slot array that the private
        // constructor casts from. Any change of slot order in sIncludes or sViewsWithIds must be
        // mirrored in those casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPlannedTimesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of local observable fields, one for each LiveData registered in
        // executeBindings (indexes 0 to 4).
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags the layout processing put on these views, now that mapBindings
        // has located them.
        this.appBar.setTag(null);
        this.constraintlayoutPlannedTimesNoTimes.setTag(null);
        this.coordinator.setTag(null);
        this.header.setTag(null);
        this.mapContainer.setTag(null);
        // The included binding comes out of the mapped array rather than from a view, and
        // setContainedBinding registers it as a child of this binding.
        this.loadingState = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[10];
        setContainedBinding(this.loadingState);
        this.mboundView8 = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.progressOrNoData.setTag(null);
        this.recyclerviewPlannedTimes.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.textviewPlannedTimesCounter.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x400, so the first pass
        // evaluates every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 10 is set. Every input mask tested in executeBindings includes 0x400,
                // so this single bit forces a full pass.
                mDirtyFlags = 0x400L;
        }
        // The included binding is invalidated as well, because its own pending state is separate
        // from this one's.
        loadingState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending work for this binding.
        if (loadingState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids are BR constants, going by the setters: 49 resourceProvider, 30 isNoticeAvailable,
        // 54 scheduleResource, 72 viewModel, 31 isNoticeRead. Any other id returns false,
        // reporting that it was not handled here.
        boolean variableSet = true;
        if (49 == variableId) {
            setResourceProvider((ch.root.perigonmobile.common.ResourceProvider) variable);
        }
        else if (30 == variableId) {
            setIsNoticeAvailable((java.lang.Boolean) variable);
        }
        else if (54 == variableId) {
            setScheduleResource((ch.root.perigonmobile.vo.Resource) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.PlannedTimesViewModel) variable);
        }
        else if (31 == variableId) {
            setIsNoticeRead((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResourceProvider(@Nullable ch.root.perigonmobile.common.ResourceProvider resourceProvider) {
        // The field is written before the bit is set, so the rebind sees the new provider. Bit
        // 0x20 only recomputes the item-count text.
        this.mResourceProvider = resourceProvider;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setIsNoticeAvailable(boolean IsNoticeAvailable) {
        // Only stores the value. No dirty bit is set and no rebind is requested, and
        // executeBindings reads neither this field nor mIsNoticeRead.
        this.mIsNoticeAvailable = IsNoticeAvailable;
    }
    @Override
    public void setScheduleResource(@Nullable ch.root.perigonmobile.vo.Resource scheduleResource) {
        this.mScheduleResource = scheduleResource;
        synchronized(this) {
            // Bit 0x80 feeds the app bar, header and loading state (mask 0x480) and the empty/list
            // visibility (mask 0x588).
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.PlannedTimesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x100 is in every view-model mask, so a new view model re-reads and re-registers
            // all five LiveData fields.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setIsNoticeRead(boolean IsNoticeRead) {
        this.mIsNoticeRead = IsNoticeRead;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        loadingState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration. A LiveData emission
        // arrives with fieldId 0, the whole-value change. Returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItemCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelSchedule((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
            case 2 :
                return onChangeViewModelIsMapVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelHasMapData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItemCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelItemCount, int fieldId) {
        // Only whole-value changes mark bit 0x1. The four handlers below follow the same pattern
        // with bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSchedule(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> ViewModelSchedule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMapVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMapVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasMapData(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasMapData, int fieldId) {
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
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. Changes that arrive during this pass then
        // set fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelItemCountGetValueViewResourceProviderGetQuantityStringR_plurals_planned_time_item_count_viewModelItemCountGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelItemCountGetValue = 0;
        ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> viewModelScheduleGetValue = null;
        // Inputs are read once into locals, so every branch of this pass sees the same values.
        ch.root.perigonmobile.common.ResourceProvider resourceProvider = mResourceProvider;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue = false;
        boolean notAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue = false;
        ch.root.perigonmobile.vo.Resource scheduleResource = mScheduleResource;
        java.lang.Boolean viewModelHasMapDataGetValue = null;
        java.lang.Integer viewModelItemCountGetValue = null;
        ch.root.perigonmobile.viewmodel.PlannedTimesViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsMapVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelItemCount = null;
        ch.root.perigonmobile.vo.Status scheduleResourceStatus = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMapVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasMapData = null;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> viewModelSchedule = null;
        java.lang.Boolean viewModelIsEmptyGetValue = null;
        boolean scheduleResourceStatusSuccess = false;
        boolean viewModelIsEmptyScheduleResourceStatusSuccessBooleanFalse = false;
        boolean notViewModelIsEmptyScheduleResourceStatusSuccessBooleanFalse = false;

        // 0x480 means scheduleResource or invalidateAll changed. A null resource leaves the status
        // null, so success is false.
        if ((dirtyFlags & 0x480L) != 0) {

                if (scheduleResource != null) {
                    // read scheduleResource.status
                    scheduleResourceStatus = scheduleResource.status;
                }
                // read scheduleResource.status == Status.SUCCESS
                scheduleResourceStatusSuccess = (scheduleResourceStatus) == (ch.root.perigonmobile.vo.Status.SUCCESS);
        }
        // 0x5bf covers every view-model input plus resourceProvider, scheduleResource and
        // invalidateAll. Each block below narrows it to one LiveData.
        if ((dirtyFlags & 0x5bfL) != 0) {

                // 0x521 means itemCount, resourceProvider, viewModel or invalidateAll changed.
                if ((dirtyFlags & 0x521L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemCount
                        viewModelItemCount = viewModel.itemCount;
                    }
                    // Registers local field 0 against the current LiveData, or null when there is
                    // no view model, so only the current instance triggers onFieldChange.
                    updateLiveDataRegistration(0, viewModelItemCount);


                    if (viewModelItemCount != null) {
                        // read viewModel.itemCount.getValue()
                        viewModelItemCountGetValue = viewModelItemCount.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.itemCount.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelItemCountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelItemCountGetValue);

                    // The count serves as both the plural selector and the format argument: 3
                    // picks the plural form for 3 and inserts 3. A null count becomes 0 through
                    // safeUnbox, and with no provider the text stays null.
                    if (resourceProvider != null) {
                        // read resourceProvider.getQuantityString(R.plurals.planned_time_item_count, androidx.databinding.ViewDataBinding.safeUnbox(viewModel.itemCount.getValue()), androidx.databinding.ViewDataBinding.safeUnbox(viewModel.itemCount.getValue()))
                        viewModelItemCountGetValueViewResourceProviderGetQuantityStringR_plurals_planned_time_item_count_viewModelItemCountGetValue = resourceProvider.getQuantityString(R.plurals.planned_time_item_count, androidxDatabindingViewDataBindingSafeUnboxViewModelItemCountGetValue, androidxDatabindingViewDataBindingSafeUnboxViewModelItemCountGetValue);
                    }
                }
                // 0x502 means schedule, viewModel or invalidateAll changed.
                if ((dirtyFlags & 0x502L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.schedule
                        viewModelSchedule = viewModel.schedule;
                    }
                    updateLiveDataRegistration(1, viewModelSchedule);


                    if (viewModelSchedule != null) {
                        // read viewModel.schedule.getValue()
                        viewModelScheduleGetValue = viewModelSchedule.getValue();
                    }
                }
                // 0x504 means isMapVisible, viewModel or invalidateAll changed.
                if ((dirtyFlags & 0x504L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMapVisible
                        viewModelIsMapVisible = viewModel.isMapVisible();
                    }
                    updateLiveDataRegistration(2, viewModelIsMapVisible);


                    if (viewModelIsMapVisible != null) {
                        // read viewModel.isMapVisible.getValue()
                        viewModelIsMapVisibleGetValue = viewModelIsMapVisible.getValue();
                    }
                }
                // 0x588 includes scheduleResource because the visibility results below combine
                // isEmpty with the schedule status.
                if ((dirtyFlags & 0x588L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmpty
                        viewModelIsEmpty = viewModel.isEmpty;
                    }
                    updateLiveDataRegistration(3, viewModelIsEmpty);


                    if (viewModelIsEmpty != null) {
                        // read viewModel.isEmpty.getValue()
                        viewModelIsEmptyGetValue = viewModelIsEmpty.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyGetValue);
                // Bits 0x800 to 0x4000 exist only in this local copy and record which side of the
                // ternaries below is taken. Exactly one of 0x4000 and 0x1000 is always set, so the
                // status read that follows runs whenever this block does.
                if((dirtyFlags & 0x588L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue())
                    notAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue;
                if((dirtyFlags & 0x588L) != 0) {
                    if(notAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                }
                // 0x510 means hasMapData, viewModel or invalidateAll changed.
                if ((dirtyFlags & 0x510L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasMapData
                        viewModelHasMapData = viewModel.hasMapData;
                    }
                    updateLiveDataRegistration(4, viewModelHasMapData);


                    if (viewModelHasMapData != null) {
                        // read viewModel.hasMapData.getValue()
                        viewModelHasMapDataGetValue = viewModelHasMapData.getValue();
                    }
                }
        }
        // the schedule status is needed again when one of the isEmpty branches is taken
        if ((dirtyFlags & 0x5000L) != 0) {

                if (scheduleResource != null) {
                    // read scheduleResource.status
                    scheduleResourceStatus = scheduleResource.status;
                }
                // read scheduleResource.status == Status.SUCCESS
                scheduleResourceStatusSuccess = (scheduleResourceStatus) == (ch.root.perigonmobile.vo.Status.SUCCESS);
        }

        // Example: isEmpty true with SUCCESS shows the no-times layout and hides the list. isEmpty
        // false or null with SUCCESS shows the list. Any other status hides both.
        if ((dirtyFlags & 0x588L) != 0) {

                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue()) ? scheduleResource.status == Status.SUCCESS : false
                notViewModelIsEmptyScheduleResourceStatusSuccessBooleanFalse = ((notAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue) ? (scheduleResourceStatusSuccess) : (false));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue()) ? scheduleResource.status == Status.SUCCESS : false
                viewModelIsEmptyScheduleResourceStatusSuccessBooleanFalse = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue) ? (scheduleResourceStatusSuccess) : (false));
        }
        // The loading state receives the raw resource, possibly null. The app bar and header show
        // only on SUCCESS.
        if ((dirtyFlags & 0x480L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.appBar, scheduleResourceStatusSuccess);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.header, scheduleResourceStatusSuccess);
            this.loadingState.setResource(scheduleResource);
        }
        if ((dirtyFlags & 0x588L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.constraintlayoutPlannedTimesNoTimes, viewModelIsEmptyScheduleResourceStatusSuccessBooleanFalse);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.recyclerviewPlannedTimes, notViewModelIsEmptyScheduleResourceStatusSuccessBooleanFalse);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            // The Boolean is passed as read, so it may be null when the view model or its value is
            // missing.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mapContainer, viewModelIsMapVisibleGetValue);
        }
        // Constant settings applied only on invalidateAll: a non-compact loading state and the
        // accent colour for the refresh spinner.
        if ((dirtyFlags & 0x400L) != 0) {

            this.loadingState.setIsCompact(false);
            ch.root.perigonmobile.bindings.SwipeRefreshLayoutBindingAdapter.setProgressBarColor(this.swipeRefreshLayout, R.color.colorAccent);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            // The collapsing toolbar follows hasMapData, while the map container above follows
            // isMapVisible.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView8, viewModelHasMapDataGetValue);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            // Receives the whole Resource wrapper, or null when there is no view model or no value
            // yet.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setRecyclerViewEntities(this.recyclerviewPlannedTimes, viewModelScheduleGetValue);
        }
        if ((dirtyFlags & 0x521L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewPlannedTimesCounter, viewModelItemCountGetValueViewResourceProviderGetQuantityStringR_plurals_planned_time_item_count_viewModelItemCountGetValue);
        }
        // Runs the included binding's pending work after setResource and setIsCompact, so it
        // renders those values in this same pass.
        executeBindingsOn(loadingState);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.itemCount
        flag 1 (0x2L): viewModel.schedule
        flag 2 (0x4L): viewModel.isMapVisible
        flag 3 (0x8L): viewModel.isEmpty
        flag 4 (0x10L): viewModel.hasMapData
        flag 5 (0x20L): resourceProvider
        flag 7 (0x80L): scheduleResource
        flag 8 (0x100L): viewModel
        flag 10 (0x400L): invalidateAll
    flag mapping end*/
}
