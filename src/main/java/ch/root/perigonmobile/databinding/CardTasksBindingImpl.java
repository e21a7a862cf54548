/*
 * Binds the tasks card layout to a TasksViewModel and a Resource. It observes seven LiveData
 * values of the view model and records each change as a bit in a dirty mask. Setters and LiveData
 * change callbacks only set bits and request a rebind. executeBindings later takes a snapshot of
 * the mask, clears it, and updates only the views whose inputs changed: visibility, enabled state,
 * button backgrounds, the task list and the included loading-state binding. Clicks on three
 * buttons all go through one callback method, which calls the matching view model action.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.viewmodel.TasksViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.List;
import java.util.UUID;

import org.apmem.tools.layouts.FlowLayout;

public class CardTasksBindingImpl extends CardTasksBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The card has 14 view slots. Slot 5, the progress FrameLayout, hosts the included
        // loading_state layout, whose binding is stored at slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(5, 
            new String[] {"loading_state"},
            new int[] {9},
            new int[] {R.layout.loading_state});
        // These views have no binding expressions, so they are found by resource id. Each id maps
        // to its slot index: 10 header container, 11 title, 12 divider, 13 barrier.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_header_container, 10);
        sViewsWithIds.put(R.id.textview_card_title, 11);
        sViewsWithIds.put(R.id.view_card_standard_divider, 12);
        sViewsWithIds.put(R.id.barrier_card_tasks, 13);
    }
    /**
     * Dirty bits: 0x1 areItemsLoading, 0x2 isCarePlanButtonVisible, 0x4
     * isProgressReportButtonVisible, 0x8 isCarePlanVisible, 0x10 isCarePlanTaskButtonVisible, 0x20
     * current client id, 0x40 items, 0x80 view model replaced, 0x100 resource replaced, 0x200 full
     * invalidation. The field starts at -1 (all bits set) until the constructor's invalidateAll
     * sets it to 0x200.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final CardView cardView;
    @NonNull
    private final LoadingStateBinding mboundView9;
    // click listeners
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback13;

    public CardTasksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 14-entry array by slot index. The
        // private constructor then casts each entry to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CardTasksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of LiveData observation slots. It matches localFieldId values 0 to 6
        // in onFieldChange and the slot numbers passed to updateLiveDataRegistration.
        super(bindingComponent, root, 7
            , (Barrier) bindings[13]
            , (ImageButton) bindings[4]
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (Button) bindings[8]
            , (FrameLayout) bindings[5]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[11]
            , (View) bindings[12]
            , (View) bindings[7]
            , (FlowLayout) bindings[10]
            );
        // Each bound view's tag is reset to null once the view has been captured in a field.
        this.buttonCardTaskAdd.setTag(null);
        this.buttonCardTaskCarePlan.setTag(null);
        this.buttonCardTaskIntervention.setTag(null);
        this.buttonWriteProgressReport.setTag(null);
        this.frameLayoutCardTasksRecyclerViewProgressbar.setTag(null);
        this.linearlayoutTaskActionButtons.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.mboundView9 = (LoadingStateBinding) bindings[9];
        // Registers the included loading-state binding as a child of this one.
        setContainedBinding(this.mboundView9);
        this.recyclerviewTasks.setTag(null);
        this.viewFooterContainer.setTag(null);
        // Ties this binding to the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 2);
        mCallback11 = new OnClickListener(this, 3);
        mCallback13 = new OnClickListener(this, 1);
        // invalidateAll runs last, after the listeners exist, so the first binding pass can attach
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned rather than ORed. 0x200 alone is enough, because every mask
                // tested in executeBindings includes 0x200, so a full pass updates every view.
                mDirtyFlags = 0x200L;
        }
        mboundView9.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is either a nonzero dirty mask here or pending work in the included
            // loading-state binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 72 and 48 are the variable ids that the setters also pass to notifyPropertyChanged. Any
        // other id returns false, telling the caller that this layout has no such variable.
        if (72 == variableId) {
            setViewModel((TasksViewModel) variable);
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
    public void setViewModel(@Nullable TasksViewModel ViewModel) {
        // Bit 0x80 is part of every view-model mask (0x281 to 0x2c0), so all seven LiveData values
        // are read again and re-registered. It is not part of 0x300, so the resource is not
        // forwarded again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setResource(@Nullable Resource Resource) {
        // Bit 0x100 appears only in mask 0x300, so replacing the resource updates only the
        // included loading-state binding.
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the included binding's LiveData observers follow the same
        // lifecycle as this card.
        mboundView9.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateLiveDataRegistration. Each
        // handler sets that slot's dirty bit, for example slot 6 sets 0x40 for items. An unknown
        // slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAreItemsLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsCarePlanButtonVisible((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsProgressReportButtonVisible((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsCarePlanVisible((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsCarePlanTaskButtonVisible((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelGetCurrentClientId((LiveData<UUID>) object, fieldId);
            case 6 :
                return onChangeViewModelItems((LiveData<Resource<List<BaseItem>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAreItemsLoading(LiveData<Boolean> ViewModelAreItemsLoading, int fieldId) {
        // fieldId 0 means the whole observed value changed. Returning true tells the base class to
        // schedule a rebind. The six handlers below follow the same pattern.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCarePlanButtonVisible(LiveData<Boolean> ViewModelIsCarePlanButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressReportButtonVisible(LiveData<Boolean> ViewModelIsProgressReportButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCarePlanVisible(LiveData<Boolean> ViewModelIsCarePlanVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCarePlanTaskButtonVisible(LiveData<Boolean> ViewModelIsCarePlanTaskButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetCurrentClientId(LiveData<UUID> ViewModelGetCurrentClientId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(LiveData<Resource<List<BaseItem>>> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock. A change that arrives while views are
            // being updated therefore sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsCarePlanVisibleNotTrue = false;
        boolean viewModelAreItemsLoadingNotTrue = false;
        LiveData<Boolean> viewModelIsCarePlanButtonVisible = null;
        TasksViewModel viewModel = mViewModel;
        Boolean viewModelIsCarePlanTaskButtonVisibleValue = null;
        LiveData<Boolean> viewModelIsProgressReportButtonVisible = null;
        int buttonCardTaskInterventionBackground = 0;
        LiveData<Boolean> viewModelIsCarePlanVisible = null;
        LiveData<Boolean> viewModelIsCarePlanTaskButtonVisible = null;
        Resource resource = mResource;
        LiveData<Boolean> viewModelAreItemsLoading = null;
        boolean viewModelGetCurrentClientIdNotNull = false;
        LiveData<UUID> viewModelGetCurrentClientId = null;
        Boolean viewModelIsCarePlanButtonVisibleValue = null;
        boolean viewModelIsCarePlanVisibleUnboxed = false;
        Boolean viewModelAreItemsLoadingValue = null;
        UUID viewModelGetCurrentClientIdValue = null;
        Boolean viewModelIsProgressReportButtonVisibleValue = null;
        Resource<List<BaseItem>> viewModelItemsValue = null;
        LiveData<Resource<List<BaseItem>>> viewModelItems = null;
        int buttonCardTaskCarePlanBackground = 0;

        // 0x2ff covers every bit except 0x100. When only the resource changed, all view model
        // reads are skipped.
        if ((dirtyFlags & 0x2ffL) != 0) {


            if ((dirtyFlags & 0x281L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.areItemsLoading
                        viewModelAreItemsLoading = viewModel.areItemsLoading;
                    }
                    // Registration also happens when viewModel is null. Slot 0 then holds null, so
                    // a previous view model's LiveData no longer drives this card.
                    updateLiveDataRegistration(0, viewModelAreItemsLoading);


                    // A missing LiveData or a null value unboxes to false, which makes NotTrue
                    // true. The action buttons and footer are shown unless the loading value is
                    // exactly true.
                    if (viewModelAreItemsLoading != null) {
                        // read viewModel.areItemsLoading.getValue()
                        viewModelAreItemsLoadingValue = viewModelAreItemsLoading.getValue();
                    }


                    // read !ViewDataBinding.safeUnbox(viewModel.areItemsLoading.getValue())
                    viewModelAreItemsLoadingNotTrue = !ViewDataBinding.safeUnbox(viewModelAreItemsLoadingValue);
            }
            if ((dirtyFlags & 0x282L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCarePlanButtonVisible()
                        viewModelIsCarePlanButtonVisible = viewModel.isCarePlanButtonVisible();
                    }
                    updateLiveDataRegistration(1, viewModelIsCarePlanButtonVisible);


                    if (viewModelIsCarePlanButtonVisible != null) {
                        // read viewModel.isCarePlanButtonVisible().getValue()
                        viewModelIsCarePlanButtonVisibleValue = viewModelIsCarePlanButtonVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x284L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isProgressReportButtonVisible
                        viewModelIsProgressReportButtonVisible = viewModel.isProgressReportButtonVisible;
                    }
                    updateLiveDataRegistration(2, viewModelIsProgressReportButtonVisible);


                    if (viewModelIsProgressReportButtonVisible != null) {
                        // read viewModel.isProgressReportButtonVisible.getValue()
                        viewModelIsProgressReportButtonVisibleValue = viewModelIsProgressReportButtonVisible.getValue();
                    }
            }
            // Example: if isCarePlanVisible is true, the care plan button gets grey_300 and the
            // intervention button gets white. If it is false, null or missing, the colors are
            // swapped. The two buttons always receive opposite colors.
            if ((dirtyFlags & 0x288L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCarePlanVisible
                        viewModelIsCarePlanVisible = viewModel.isCarePlanVisible;
                    }
                    updateLiveDataRegistration(3, viewModelIsCarePlanVisible);


                    // read ViewDataBinding.safeUnbox(viewModel.isCarePlanVisible.getValue())
                    viewModelIsCarePlanVisibleUnboxed = ViewDataBinding.safeUnbox(viewModelIsCarePlanVisible != null ? viewModelIsCarePlanVisible.getValue() : null);
                if((dirtyFlags & 0x288L) != 0) {
                    if(viewModelIsCarePlanVisibleUnboxed) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read !ViewDataBinding.safeUnbox(viewModel.isCarePlanVisible.getValue())
                viewModelIsCarePlanVisibleNotTrue = !viewModelIsCarePlanVisibleUnboxed;
                if((dirtyFlags & 0x288L) != 0) {
                    if(viewModelIsCarePlanVisibleNotTrue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(viewModel.isCarePlanVisible.getValue()) ? @color/grey_300 : @color/white
                    buttonCardTaskCarePlanBackground = viewModelIsCarePlanVisibleUnboxed ? R.color.grey_300 : R.color.white;
                    // read !ViewDataBinding.safeUnbox(viewModel.isCarePlanVisible.getValue()) ? @color/grey_300 : @color/white
                    buttonCardTaskInterventionBackground = viewModelIsCarePlanVisibleNotTrue ? R.color.grey_300 : R.color.white;
            }
            if ((dirtyFlags & 0x290L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCarePlanTaskButtonVisible()
                        viewModelIsCarePlanTaskButtonVisible = viewModel.isCarePlanTaskButtonVisible();
                    }
                    updateLiveDataRegistration(4, viewModelIsCarePlanTaskButtonVisible);


                    if (viewModelIsCarePlanTaskButtonVisible != null) {
                        // read viewModel.isCarePlanTaskButtonVisible().getValue()
                        viewModelIsCarePlanTaskButtonVisibleValue = viewModelIsCarePlanTaskButtonVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCurrentClientId()
                        viewModelGetCurrentClientId = viewModel.getCurrentClientId();
                    }
                    updateLiveDataRegistration(5, viewModelGetCurrentClientId);


                    // The progress report button is enabled only when the current client id
                    // LiveData exists and holds a non-null UUID.
                    if (viewModelGetCurrentClientId != null) {
                        // read viewModel.getCurrentClientId().getValue()
                        viewModelGetCurrentClientIdValue = viewModelGetCurrentClientId.getValue();
                    }


                    // read (viewModel.getCurrentClientId().getValue()) != (null)
                    viewModelGetCurrentClientIdNotNull = (viewModelGetCurrentClientIdValue) != (null);
            }
            if ((dirtyFlags & 0x2c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.items;
                    }
                    updateLiveDataRegistration(6, viewModelItems);


                    // The items value stays null when the view model or its items LiveData is
                    // null. It is passed on as is to the RecyclerView adapter call below.
                    if (viewModelItems != null) {
                        // read viewModel.items.getValue()
                        viewModelItemsValue = viewModelItems.getValue();
                    }
            }
        }
        // The loading flag drives the action button row and the footer together, so both hide and
        // show at the same time.
        if ((dirtyFlags & 0x281L) != 0) {

            CustomBindingAdapter.showHide(this.linearlayoutTaskActionButtons, viewModelAreItemsLoadingNotTrue);
            CustomBindingAdapter.showHide(this.viewFooterContainer, viewModelAreItemsLoadingNotTrue);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            CustomBindingAdapter.showHide(this.buttonWriteProgressReport, viewModelIsProgressReportButtonVisibleValue);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            CustomBindingAdapter.showHide(this.buttonCardTaskCarePlan, viewModelIsCarePlanButtonVisibleValue);
        }
        // These run only on a full invalidation. Click listeners and the compact flag of the
        // loading state are set once rather than on every change.
        if ((dirtyFlags & 0x200L) != 0) {

            this.buttonCardTaskAdd.setOnClickListener(mCallback11);
            this.buttonCardTaskCarePlan.setOnClickListener(mCallback12);
            this.buttonCardTaskIntervention.setOnClickListener(mCallback13);
            this.mboundView9.setIsCompact(false);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            CustomBindingAdapter.showHide(this.buttonCardTaskIntervention, viewModelIsCarePlanTaskButtonVisibleValue);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            this.buttonWriteProgressReport.setEnabled(viewModelGetCurrentClientIdNotNull);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            this.buttonCardTaskCarePlan.setBackgroundResource(buttonCardTaskCarePlanBackground);
            this.buttonCardTaskIntervention.setBackgroundResource(buttonCardTaskInterventionBackground);
        }
        // The resource is forwarded either when it is replaced (0x100) or on a full invalidation
        // (0x200).
        if ((dirtyFlags & 0x300L) != 0) {

            this.mboundView9.setResource(resource);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            CustomBindingAdapter.setRecyclerViewEntities(this.recyclerviewTasks, viewModelItemsValue);
        }
        // The included binding runs after this one, so a resource set just above is applied in the
        // same pass.
        executeBindingsOn(mboundView9);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId comes from the number given to each listener in the constructor. Every known id
        // returns early, with no action, when mViewModel is null. An unknown id leaves
        // viewModelNotNull false, so nothing is called.
        boolean viewModelNotNull = false;
        TasksViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 1: {
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    break;
                }
                return;
            }
            case 2: {
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    break;
                }
                return;
            }
            case 3: {
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    break;
                }
                return;
            }
        }
        // call functions on viewModel
        if (viewModelNotNull) {
            // The ids map to actions: 1 is intervention, 2 is care plan and 3 is add task.
            if (sourceId == 1) {
                viewModel.onTaskInterventionClicked();
            }
            else if (sourceId == 2) {
                viewModel.onTaskCarePlanClicked();
            }
            else if (sourceId == 3) {
                viewModel.onAddTaskClicked();
            }
        }
    }

}
