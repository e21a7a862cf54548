/*
 * Binds the BESA assessment list layout to a BesaAssessmentListViewModel and a Resource. It
 * observes the view model's isEmpty and canAddNewBesaAssessment LiveData, shows or hides the
 * message and the add button from their values, forwards the resource to the nested loading_state
 * binding, and routes add-button clicks to addBesaAssessment. Setters and LiveData callbacks each
 * raise one bit in mDirtyFlags, and executeBindings tests masks over those bits so that only the
 * affected views are redone. The click listener is built once and reads mViewModel at click time,
 * so it never needs re-attaching.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public class FragmentBesaAssessmentListBindingImpl extends FragmentBesaAssessmentListBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots. Slot 0 is the SwipeRefreshLayout root, slot 1 the FrameLayout hosting the
        // loading_state include (bound into slot 4), slot 2 the message and slot 3 the add button.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"loading_state"},
            new int[] {4},
            new int[] {R.layout.loading_state});
        // Slots 5 to 7 are filled by id lookup: the content LinearLayout, the divider and the list
        // RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.besa_assessment_list_content, 5);
        sViewsWithIds.put(R.id.view_card_standard_divider, 6);
        sViewsWithIds.put(R.id.recyclerview_besa_assessment_list, 7);
    }
    @Nullable
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView1;
    /**
     * The single click callback. It carries source id 1 and calls back into
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBesaAssessmentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentBesaAssessmentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two tracked fields: slot 0 for isEmpty and slot 1 for canAddNewBesaAssessment, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.view.View) bindings[6]
            );
        this.floatingActionButtonNewBesaAssessment.setTag(null);
        this.framelayoutBesaAssessmentsRecyclerview.setTag(null);
        this.mboundView1 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.message.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // The listener exists only as an object here. It is attached to the button during the
        // first full executeBindings.
        mCallback47 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. Every mask tested in executeBindings includes it,
                // so a full invalidation redraws every bound view.
                mDirtyFlags = 0x10L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.BesaAssessmentListViewModel) variable);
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
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.BesaAssessmentListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes both LiveData branches re-read from the new view model and move their
            // observers to its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setResource(@Nullable ch.root.perigonmobile.vo.Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            // Bit 0x8 feeds only the 0x18 mask, so a new resource updates just the loading_state
            // binding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Returning true
        // reports that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCanAddNewBesaAssessment((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with field id 0 raises bit 0x1. Any other id returns false and leaves
     * the flags alone.
     */
    private boolean onChangeViewModelIsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for isEmpty, but it raises bit 0x2.
     */
    private boolean onChangeViewModelCanAddNewBesaAssessment(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanAddNewBesaAssessment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.viewmodel.BesaAssessmentListViewModel viewModel = mViewModel;
        ch.root.perigonmobile.vo.Resource resource = mResource;
        java.lang.Boolean viewModelIsEmptyGetValue = null;
        java.lang.Boolean ViewModelCanAddNewBesaAssessmentGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCanAddNewBesaAssessment = null;

        // 0x17 is full (0x10), view model (0x4), canAdd (0x2) and isEmpty (0x1): any reason to
        // re-read the view model's LiveData.
        if ((dirtyFlags & 0x17L) != 0) {
            // 0x15 is full, view model or isEmpty. These are the cases where the message's input
            // may have changed.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmpty
                        viewModelIsEmpty = viewModel.isEmpty;
                    }
                    // Runs even when viewModel is null, so slot 0 is re-pointed to the current
                    // LiveData or to null.
                    updateLiveDataRegistration(0, viewModelIsEmpty);


                    // The value stays null when there is no view model or no LiveData, and
                    // showHide then receives null.
                    if (viewModelIsEmpty != null) {
                        // read viewModel.isEmpty.getValue()
                        viewModelIsEmptyGetValue = viewModelIsEmpty.getValue();
                    }
            }
            // 0x16 is full, view model or canAdd. These are the cases where the add button's input
            // may have changed.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canAddNewBesaAssessment
                        viewModelCanAddNewBesaAssessment = viewModel.canAddNewBesaAssessment;
                    }
                    // Re-points slot 1 the same way, so only the current view model's LiveData
                    // stays observed.
                    updateLiveDataRegistration(1, viewModelCanAddNewBesaAssessment);


                    if (viewModelCanAddNewBesaAssessment != null) {
                        // read viewModel.canAddNewBesaAssessment.getValue()
                        ViewModelCanAddNewBesaAssessmentGetValue = viewModelCanAddNewBesaAssessment.getValue();
                    }
            }
        }
        // Example: canAddNewBesaAssessment emits, giving flags 0x2. Then 0x2 & 0x17 is nonzero,
        // 0x2 & 0x15 is 0 and 0x2 & 0x16 is nonzero, so only the button's visibility is refreshed
        // and the message is not touched.
        if ((dirtyFlags & 0x16L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.floatingActionButtonNewBesaAssessment, ViewModelCanAddNewBesaAssessmentGetValue);
        }
        // Runs only on a full refresh, which the constructor triggers. The button keeps the same
        // listener after that.
        if ((dirtyFlags & 0x10L) != 0) {

            this.floatingActionButtonNewBesaAssessment.setOnClickListener(mCallback47);
            this.mboundView1.setIsCompact(false);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.message, viewModelIsEmptyGetValue);
        }
        // 0x18 is resource (0x8) or full (0x10). A view model change alone does not resend the
        // resource.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView1.setResource(resource);
        }
        // Flushes the nested binding's own pending work within this pass.
        executeBindingsOn(mboundView1);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time, so the view model current at the click handles it.
        ch.root.perigonmobile.viewmodel.BesaAssessmentListViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because this binding registers only one callback. A click with
        // no view model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.addBesaAssessment();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isEmpty
        flag 1 (0x2L): viewModel.canAddNewBesaAssessment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): resource
        flag 4 (0x10L): null
    flag mapping end*/
}
