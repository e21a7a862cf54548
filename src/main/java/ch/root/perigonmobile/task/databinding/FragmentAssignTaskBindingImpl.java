/*
 * Keeps the layout's only view, a root AppCompatSpinner, in step with an AssignTaskViewModel in
 * both directions. Entries come from assigneeSelection and the selected item from the assignee
 * LiveData, and a user pick is written back into assignee. Setters and LiveData callbacks set bits
 * in mDirtyFlags and request a rebind. executeBindings then reads and clears the mask and updates
 * only what those bits cover.
 */
package ch.root.perigonmobile.task.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.domain.task.Person;
import ch.root.perigonmobile.task.BR;
import ch.root.perigonmobile.task.common.AssignTaskViewModel;
import ch.root.perigonmobile.task.common.BindingAdaptersKt;

public class FragmentAssignTaskBindingImpl extends FragmentAssignTaskBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing is included and no view has an id, so mapBindings yields just the root spinner
        // at index 0.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatSpinner mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView0selectedValueAttrChanged = new InverseBindingListener() {
        // Runs when bindSpinner reports a user selection. It reads the chosen Person from the
        // spinner and stores it in assignee, and drops the pick if the view model or its assignee
        // is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.assignee.getValue()
            Person selectedPerson = BindingAdaptersKt.captureSpinnerPerson(mboundView0);
            AssignTaskViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Person> viewModelAssignee = viewModel.getAssignee();
                if (viewModelAssignee != null) {
                    viewModelAssignee.setValue(selectedPerson);
                }
            }
        }
    };

    public FragmentAssignTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentAssignTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.appcompat.widget.AppCompatSpinner) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding so that DataBindingUtil can find the binding again
        // from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for a full rebind. Both test masks, 0x6 and 0x7, include it, so every
                // binding is redone.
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
            setViewModel((ch.root.perigonmobile.task.common.AssignTaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ch.root.perigonmobile.task.common.AssignTaskViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside both masks, so the next pass reloads the entries and the selection.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAssignee((androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Person>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAssignee(androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Person> ViewModelAssignee, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets only 0x1, which lies outside mask 0x6, so an assignee change refreshes
                    // the selection but not the entries.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during binding
        // sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.domain.task.Person viewModelAssigneeGetValue = null;
        java.util.List<ch.root.perigonmobile.domain.task.Person> viewModelAssigneeSelection = null;
        androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Person> viewModelAssignee = null;
        ch.root.perigonmobile.task.common.AssignTaskViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // Example: after an assignee change dirtyFlags is 0x1. 0x1 & 0x7 is nonzero but 0x1 &
            // 0x6 is 0, so assigneeSelection is not read.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.assigneeSelection
                    viewModelAssigneeSelection = viewModel.getAssigneeSelection();
                }
            }

                if (viewModel != null) {
                    // read viewModel.assignee
                    viewModelAssignee = viewModel.getAssignee();
                }
            // Slot 0 is re-registered on every pass. With no view model it registers null, which
            // ends any earlier observation.
            updateLiveDataRegistration(0, viewModelAssignee);


            if (viewModelAssignee != null) {
                // read viewModel.assignee.getValue()
                viewModelAssigneeGetValue = viewModelAssignee.getValue();
            }
        }
        // Uses the same mask as the read above, so a null list here means a null view model or
        // selection, not a skipped read.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView0, viewModelAssigneeSelection);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes the current assignee, which may be null, together with the inverse listener,
            // so the spinner shows the value and reports picks back.
            ch.root.perigonmobile.common.binding.SpinnerBindingAdaptersKt.bindSpinner(this.mboundView0, viewModelAssigneeGetValue, mboundView0selectedValueAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.assignee
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
