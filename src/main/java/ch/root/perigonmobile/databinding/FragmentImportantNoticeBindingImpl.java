/*
 * Binds an ImportantNotesOfTheDayViewModel to a notice screen of four views: a frame, a progress
 * bar, a list and a message text. Setting the view model, or a change in its isLoading or isEmpty
 * LiveData, sets bits in mDirtyFlags and asks for a rebind. executeBindings then takes and clears
 * those bits under the lock, reads the LiveData values and shows or hides the three child views.
 * The progress bar follows isLoading and the list follows its negation.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentImportantNoticeBindingImpl extends FragmentImportantNoticeBinding  {

    /**
     * Both lookup tables are null because the layout has no included layouts and no views mapped
     * only by id, and mapBindings receives them as such.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    public FragmentImportantNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots, which the private constructor casts by index: 0 frame, 1
        // progress bar, 2 list, 3 message.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentImportantNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching isEmpty (0) and isLoading (1) as
        // dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate each view, then invalidateAll below
        // schedules the first full bind.
        this.framelayoutImportantNotice.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.message.setTag(null);
        this.recyclerviewImportantNotice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 is the full-rebind bit and both masks in
                // executeBindings (0xf, 0xe) contain it, so every view is set on the next pass. It
                // also replaces the all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 72 is accepted; any other id leaves the binding unchanged and returns false.
        if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.ImportantNotesOfTheDayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.ImportantNotesOfTheDayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new view model and lies in both the 0xe and 0xf masks, so the
            // progress bar, list and message are all refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmpty, int fieldId) {
        // Only a whole-value change (field id 0) sets bit 0x1 and returns true; other ids return
        // false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // Same rule for isLoading with bit 0x2, which also reaches the progress bar and list
        // through mask 0xe.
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
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change arriving during the
            // pass sets bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsLoadingGetValue0 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        ch.root.perigonmobile.viewmodel.ImportantNotesOfTheDayViewModel viewModel = mViewModel;
        boolean viewModelIsEmptyGetValue = false;
        java.lang.Boolean viewModelIsEmptyGetValue1 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = false;
        boolean viewModelIsLoadingGetValue1 = false;
        boolean viewModelIsEmptyGetValueViewModelIsLoadingGetValue = false;

        if ((dirtyFlags & 0xfL) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                // Re-registers observation slot 1 on the current isLoading LiveData, passing null
                // when there is no view model.
                updateLiveDataRegistration(1, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoadingGetValue0 = viewModelIsLoading.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue0);
                // read !ViewModelIsLoadingGetValue
                viewModelIsLoadingGetValue1 = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue;

            if ((dirtyFlags & 0xfL) != 0) {
                // Records the branch of the later ternary: 0x20 when not loading, 0x10 when
                // loading. Only 0x20 is tested afterwards, to decide whether isEmpty must be read.
                if (viewModelIsLoadingGetValue1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // isEmpty is read and observed only when not loading. While loading, it stays false and
        // slot 0 is not re-registered in this pass.
        if ((dirtyFlags & 0x20L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isEmpty
                    viewModelIsEmpty = viewModel.isEmpty;
                }
                updateLiveDataRegistration(0, viewModelIsEmpty);


                if (viewModelIsEmpty != null) {
                    // read viewModel.isEmpty.getValue()
                    viewModelIsEmptyGetValue1 = viewModelIsEmpty.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue())
                viewModelIsEmptyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyGetValue1);
        }
        // Example: isLoading false and isEmpty true give viewModelIsLoadingGetValue1 true and a
        // shown message. isLoading true forces false whatever isEmpty holds.
        if ((dirtyFlags & 0xfL) != 0) {

            // the empty message is only shown once loading has finished
            if (viewModelIsLoadingGetValue1) {
                    viewModelIsEmptyGetValueViewModelIsLoadingGetValue = viewModelIsEmptyGetValue;
            }
            else {
                    viewModelIsEmptyGetValueViewModelIsLoadingGetValue = false;
            }
        }
        // Mask 0xe leaves out the isEmpty bit, so a change in isEmpty alone leaves the progress
        // bar and list as they are.
        if ((dirtyFlags & 0xeL) != 0) {

            // The bar gets the raw Boolean and the list gets the negated unboxed value, so with
            // isLoading true the bar is passed true and the list false.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView1, viewModelIsLoadingGetValue0);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.recyclerviewImportantNotice, viewModelIsLoadingGetValue1);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.message, viewModelIsEmptyGetValueViewModelIsLoadingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
