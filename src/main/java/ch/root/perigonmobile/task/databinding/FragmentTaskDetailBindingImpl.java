/*
 * Turns the view model's task into view updates through a dirty-flag scheme. Three bits record
 * what changed: 0x1 when the observed task LiveData reports a change, 0x2 when setViewModel is
 * called, and 0x4 when invalidateAll forces a full pass. requestRebind schedules executeBindings,
 * which takes and clears the bits, rereads viewModel.task and its current value, re-registers that
 * LiveData in slot 0, and writes every bound view. Any set bit leads to the same full rewrite.
 */
package ch.root.perigonmobile.task.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import ch.root.perigonmobile.task.BR;
import ch.root.perigonmobile.task.R;
import ch.root.perigonmobile.task.common.TaskDetailViewModel;

/**
 * Shows the view model's task: title in the toolbar, customer, time, assignee and text. The time
 * list is filled by the fragment.
 */
public class FragmentTaskDetailBindingImpl extends FragmentTaskDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The RecyclerView is located by its id and stored in slot 6 of the bindings array;
        // mapBindings fills the other six slots from the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timeItemsRecyclerView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * From executeBindings: mboundView2 shows the name of the person the task is executed for, 3
     * the time interval, 4 the assignee name and 5 the task text.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    /**
     * The 7 slots cover indices 0 to 6: the root, the toolbar, four text views and the
     * RecyclerView.
     */
    public FragmentTaskDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTaskDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, tracks the task LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Forces a first pass even before a view model is set; the views then receive null texts
        // and false flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value of mDirtyFlags becomes
                // 0x4 in the constructor. Since 0x4 & 0x7 is nonzero, the next pass rewrites all
                // views.
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((ch.root.perigonmobile.task.common.TaskDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written outside the lock; only the flag update is synchronized. The new view
     * model's task is observed only once the next pass re-registers slot 0.
     */
    public void setViewModel(@Nullable ch.root.perigonmobile.task.common.TaskDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; other ids return false and request no rebind.
                return onChangeViewModelTask((androidx.lifecycle.LiveData<ch.root.perigonmobile.domain.task.Task>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTask(androidx.lifecycle.LiveData<ch.root.perigonmobile.domain.task.Task> ViewModelTask, int fieldId) {
        // Only the whole-object id BR._all sets 0x1; returning true tells the base class the
        // change needs a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared in one locked step, so a change arriving during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<ch.root.perigonmobile.domain.task.Task> viewModelTask = null;
        ch.root.perigonmobile.domain.task.Task viewModelTaskGetValue = null;
        java.lang.String viewModelTaskTitle = null;
        java.lang.String viewModelTaskExecuteForPersonName = null;
        org.joda.time.Interval viewModelTaskTakesPlaceDuring = null;
        java.lang.String viewModelTaskAssigneeName = null;
        boolean viewModelTaskIsTaken = false;
        java.lang.String viewModelTaskText = null;
        boolean viewModelTaskHasText = false;
        TaskDetailViewModel viewModel = mViewModel;

        // Example: the task LiveData emits, so 0x1 is set, and 0x1 & 0x7 is nonzero. The whole
        // chain from viewModel to the task's fields is then reread, not just the part that
        // changed.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.task
                    viewModelTask = viewModel.getTask();
                }
                // Runs on every pass, so a newly set view model replaces the observation of the
                // old one's task; a null viewModel passes null here and drops the old observation.
                updateLiveDataRegistration(0, viewModelTask);


                if (viewModelTask != null) {
                    // read viewModel.task.getValue()
                    viewModelTaskGetValue = viewModelTask.getValue();
                }


                // With no view model or no task value, every local keeps its default, so the views
                // below get null texts and false visibility flags.
                if (viewModelTaskGetValue != null) {
                    // read viewModel.task.getValue().title
                    viewModelTaskTitle = viewModelTaskGetValue.getTitle();
                    // read viewModel.task.getValue().executeFor.person.name
                    viewModelTaskExecuteForPersonName = viewModelTaskGetValue.getExecuteFor().getPerson().getName();
                    // read viewModel.task.getValue().takesPlaceDuring
                    viewModelTaskTakesPlaceDuring = viewModelTaskGetValue.getTakesPlaceDuring();
                    // read viewModel.task.getValue().assignee.name
                    viewModelTaskAssigneeName = viewModelTaskGetValue.getAssignee().getName();
                    // read viewModel.task.getValue().isTaken()
                    viewModelTaskIsTaken = viewModelTaskGetValue.isTaken();
                    // read viewModel.task.getValue().text
                    viewModelTaskText = viewModelTaskGetValue.getText();
                    // read viewModel.task.getValue().hasText()
                    viewModelTaskHasText = viewModelTaskGetValue.hasText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // All views are written in one block whenever any bit was set; there is no per-field
            // comparison, so every view is rewritten on each pass.
            this.toolbar.setTitle(viewModelTaskTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTaskExecuteForPersonName);
            ch.root.perigonmobile.common.binding.TimeBindingAdaptersKt.intervalToDateTimeString(this.mboundView3, viewModelTaskTakesPlaceDuring);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTaskAssigneeName);
            ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.mboundView4, viewModelTaskIsTaken);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelTaskText);
            ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.mboundView5, viewModelTaskHasText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.task
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
