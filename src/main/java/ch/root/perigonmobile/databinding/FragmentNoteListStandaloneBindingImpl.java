/*
 * Binds the standalone note-list layout to a NoteListViewModel and a Resource, using a bit mask of
 * dirty flags. Setters and LiveData callbacks set flags and request a rebind. executeBindings
 * later snapshots those flags, reads the view model's canAddNewNote and isEmpty LiveData, and
 * pushes only the affected values into the add button, the message text and the included
 * loading_state binding. The constructor ends with invalidateAll, so the first pass sets every
 * view. A click on the add button reaches _internalCallbackOnClick, which calls addNote when a
 * view model is set.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentNoteListStandaloneBindingImpl extends FragmentNoteListStandaloneBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots. Slot 1, the FrameLayout, contains the loading_state
        // layout, and that layout's binding is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"loading_state"},
            new int[] {4},
            new int[] {ch.root.perigonmobile.R.layout.loading_state});
        // Views that have ids but no binding expressions are mapped to slots 5 to 7 so they still
        // reach the public fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ch.root.perigonmobile.R.id.note_list_standalone_content, 5);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.view_card_standard_divider, 6);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.recyclerview_note, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public FragmentNoteListStandaloneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an eight-entry array, indexed by the
        // slots set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentNoteListStandaloneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2, one slot for each observed LiveData: slot 0 is canAddNewNote
        // and slot 1 is isEmpty, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[6]
            );
        this.floatingActionButtonNewNote.setTag(null);
        this.framelayoutNotesRecyclerview.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[4];
        // Registers the included loading_state binding as contained in this one, which
        // hasPendingBindings, invalidateAll and executeBindings then treat as part of their work.
        setContainedBinding(this.mboundView1);
        this.message.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flag rather than ORing it in. 0x10 is part of every mask tested in
                // executeBindings, so this one flag refreshes all views. The included binding
                // keeps its own flags, so it is invalidated separately.
                mDirtyFlags = 0x10L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts both this binding's flags and those of the included
            // loading_state binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 72 and 48 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // stores nothing and returns false.
        if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.NoteListViewModel) variable);
        }
        else if (48 == variableId) {
            setResource((ch.root.perigonmobile.vo.Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.NoteListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // The flag is set under the lock because LiveData callbacks and executeBindings also touch
        // mDirtyFlags. Flag 0x4 matches masks 0x15 and 0x16, so both LiveData fields of a new view
        // model are re-read and re-observed.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setResource(@Nullable ch.root.perigonmobile.vo.Resource Resource) {
        this.mResource = Resource;
        // Flag 0x8 matches only mask 0x18, so a new resource updates only the included binding.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding's LiveData observers follow the same lifecycle
        // owner.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanAddNewNote((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanAddNewNote(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanAddNewNote, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, marks flag 0x1. Any other id returns
        // false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmpty, int fieldId) {
        // Works the same way for isEmpty, marking flag 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A change that arrives during this pass
        // then sets fresh flags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanAddNewNote = null;
        ch.root.perigonmobile.viewmodel.NoteListViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsEmptyGetValue = null;
        ch.root.perigonmobile.vo.Resource resource = mResource;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
        java.lang.Boolean viewModelCanAddNewNoteGetValue = null;

        // 0x17 combines both LiveData flags, the view model flag and the full-refresh flag. A
        // resource-only change (0x8) skips reading the view model.
        if ((dirtyFlags & 0x17L) != 0) {



                if ((dirtyFlags & 0x15L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.canAddNewNote
                            viewModelCanAddNewNote = viewModel.canAddNewNote;
                        }
                        // Runs even when the view model is null, so observer slot 0 moves to the
                        // current LiveData, or is dropped when there is none.
                        updateLiveDataRegistration(0, viewModelCanAddNewNote);

                        if (viewModelCanAddNewNote != null) {
                            // read viewModel.canAddNewNote.getValue()
                            viewModelCanAddNewNoteGetValue = viewModelCanAddNewNote.getValue();
                        }
                }
                if ((dirtyFlags & 0x16L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isEmpty
                            viewModelIsEmpty = viewModel.isEmpty;
                        }
                        // The same registration swap as above, for slot 1.
                        updateLiveDataRegistration(1, viewModelIsEmpty);

                        if (viewModelIsEmpty != null) {
                            // read viewModel.isEmpty.getValue()
                            viewModelIsEmptyGetValue = viewModelIsEmpty.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Runs for flag 0x1, 0x4 or 0x10. With no view model, or no value yet, null is passed
            // to showHide.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.floatingActionButtonNewNote, viewModelCanAddNewNoteGetValue);
        }
        // Runs only on a full refresh. The click listener and the included binding's fixed
        // settings are not set again after that.
        if ((dirtyFlags & 0x10L) != 0) {

            this.floatingActionButtonNewNote.setOnClickListener(mCallback19);
            this.mboundView1.setIsCompact(false);
            this.mboundView1.setShowDataOnErrorIfPresent(true);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Runs for 0x8 or 0x10, so the first pass also hands over a resource that is still
            // null.
            this.mboundView1.setResource(resource);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.message, viewModelIsEmptyGetValue);
        }
        // The included binding runs its own pending work after this pass has set its inputs.
        executeBindingsOn(mboundView1);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        ch.root.perigonmobile.viewmodel.NoteListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the null check and the addNote call act on the
        // same object. A click with no view model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.addNote();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canAddNewNote
        flag 1 (0x2L): viewModel.isEmpty
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): resource
        flag 4 (0x10L): null
    flag mapping end*/
}
