/*
 * Binds a task-list layout to a TaskListViewModel and a Resource, keeping a bit mask of which
 * inputs changed since the last bind. Setters and LiveData change callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings then copies and clears the mask and updates
 * only the views whose inputs changed. The tasks state sets the visibility of the app bar, the
 * recycler view and the info text. The customer info fills a text view, and the resource goes to
 * an included loading-state binding. Observation of the view model's two LiveData fields is
 * registered during executeBindings under local field ids 0 and 1, and onFieldChange routes their
 * changes back into the mask.
 */
package ch.root.perigonmobile.cerebral.task;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.List;

public class CerebralTaskListBindingImpl extends CerebralTaskListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 9 slots match the bindings array filled by mapBindings; the layout at slot 3
        // includes loading_state, whose binding lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(3, new String[]{"loading_state"}, new int[]{6}, new int[]{R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no expressions; they are still collected into slots 7 and 8 so
        // the superclass receives them.
        sViewsWithIds.put(R.id.id_to_restore_scroll_position_of_cerebral_tasks, 7);
        sViewsWithIds.put(R.id.framelayout_card_important_notes, 8);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView31;
    // Creates a new CerebralTaskListBindingImpl with all the bindings.

    public CerebralTaskListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CerebralTaskListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, the tasks and customerInfo LiveData,
        // registered as ids 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.FrameLayout) bindings[8]
                , (NestedScrollView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.appBarLayout.setTag(null);
        this.customerName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[6];
        // Ties the included loading-state binding to this one, so it is driven by
        // executeBindingsOn below.
        setContainedBinding(this.mboundView31);
        this.recyclerviewTasks.setTag(null);
        this.textViewInfo.setTag(null);
        setRootTag(root);
        // Called last so the first bind runs once every view field above is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x10 is set, yet it forces every update block: each tested mask (0x15,
            // 0x16, 0x18, 0x10) contains it, e.g. 0x10 & 0x15 = 0x10, which is non-zero.
            mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, so a full rebind also refreshes the
        // loading-state views.
        mboundView31.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work counts both this binding's own bits and any work the included binding
            // still holds.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids leave this false, so callers can tell that the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // 72: viewModel, 48: resource
        if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.cerebral.task.TaskListViewModel) variable);
        } else if (48 == variableId) {
            setResource((ch.root.perigonmobile.vo.Resource) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.cerebral.task.TaskListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is part of both 0x15 and 0x16, so a new view model refreshes the tasks views
            // and the customer name, and re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setResource(@Nullable ch.root.perigonmobile.vo.Resource Resource) {
        this.mResource = Resource;
        synchronized (this) {
            // Bit 0x8 is matched only by mask 0x18, so a new resource touches only the included
            // loading-state binding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData inside the included binding is observed with the same
        // lifecycle.
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true means a bit
        // was set and a rebind is due.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTasks((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
            case 1:
                return onChangeViewModelCustomerInfo((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTasks(LiveData<Resource<List<BaseItem>>> ViewModelTasks, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the change notice for the whole observed value; any other id is
            // ignored.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCustomerInfo(LiveData<String> ViewModelCustomerInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                // Bit 0x2 is matched only by 0x16, so a customer-info change rebinds just the name
                // text.
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelTasksGetValueIsLoading = false;
        ch.root.perigonmobile.cerebral.task.TaskListViewModel viewModel = mViewModel;
        java.lang.String viewModelCustomerInfoGetValue = null;
        ch.root.perigonmobile.vo.Resource resource = mResource;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> ViewModelTasks = null;
        boolean viewModelTasksGetValueIsSuccessAndIsEmpty = false;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelCustomerInfo = null;
        boolean viewModelTasksGetValueIsSuccessAndIsNotEmpty = false;
        ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> viewModelTasksGetValue = null;

        // 0x17 is the union of the tasks mask 0x15 and the customer mask 0x16.
        if ((dirtyFlags & 0x17L) != 0) {


            // With a null view model, the LiveData and its value stay null, and the ResourceUtils
            // checks below receive null.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tasks
                        ViewModelTasks = viewModel.tasks;
                    }
                    // Registration is redone on each pass, so replacing the view model moves the
                    // observer to the new LiveData, or drops it when null.
                    updateLiveDataRegistration(0, ViewModelTasks);


                    if (ViewModelTasks != null) {
                        // read viewModel.tasks.getValue()
                        viewModelTasksGetValue = ViewModelTasks.getValue();
                    }

                // read ResourceUtils.isLoading(viewModel.tasks.getValue())
                viewModelTasksGetValueIsLoading = ResourceUtils.isLoading(viewModelTasksGetValue);
                // read ResourceUtils.isSuccessAndIsEmpty(viewModel.tasks.getValue())
                viewModelTasksGetValueIsSuccessAndIsEmpty = ResourceUtils.isSuccessAndIsEmpty(viewModelTasksGetValue);
                // read ResourceUtils.isSuccessAndIsNotEmpty(viewModel.tasks.getValue())
                viewModelTasksGetValueIsSuccessAndIsNotEmpty = ResourceUtils.isSuccessAndIsNotEmpty(viewModelTasksGetValue);
            }
            if ((dirtyFlags & 0x16L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.customerInfo
                        ViewModelCustomerInfo = viewModel.customerInfo;
                    }
                    // Same re-registration as for tasks, under local field id 1.
                    updateLiveDataRegistration(1, ViewModelCustomerInfo);


                    if (ViewModelCustomerInfo != null) {
                        // read viewModel.customerInfo.getValue()
                        viewModelCustomerInfoGetValue = ViewModelCustomerInfo.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The app bar is hidden while the tasks resource is loading. The list shows only on
            // success with items, and the info text only on success with no items.
            CustomBindingAdapter.showHide(this.appBarLayout, !viewModelTasksGetValueIsLoading);
            CustomBindingAdapter.showHide(this.recyclerviewTasks, viewModelTasksGetValueIsSuccessAndIsNotEmpty);
            // The entities are passed even when the list is hidden, so the adapter always holds
            // the latest value, including null.
            CustomBindingAdapter.setRecyclerViewEntities(this.recyclerviewTasks, viewModelTasksGetValue);
            CustomBindingAdapter.showHide(this.textViewInfo, viewModelTasksGetValueIsSuccessAndIsEmpty);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.customerName, viewModelCustomerInfoGetValue);
        }
        // Mask 0x18 covers both a new resource and a full invalidation.
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView31.setResource(resource);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // This value never changes, so it is written only on a full invalidation (bit 0x10).
            this.mboundView31.setIsCompact(false);
        }
        // Runs the included binding's pending updates in the same pass, after its resource has
        // been set above.
        executeBindingsOn(mboundView31);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tasks
        flag 1 (0x2L): viewModel.customerInfo
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): resource
        flag 4 (0x10L): null
    flag mapping end*/
}
