/*
 * Binds a medication-import preview screen to a MedicationImportViewModel and four Resource
 * values. The screen has a scroll view, four cards, three lists and four included loading-state
 * layouts. Setters and LiveData callbacks only record what changed as bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose inputs changed. The view model's four LiveData are watched through local field slots 0 to
 * 3, so a new value arrives through onFieldChange, sets its bit and follows the same path.
 * Included bindings get the lifecycle owner, invalidation and a nested binding pass from this one.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;

public class FragmentMedicationImportPreviewBindingImpl extends FragmentMedicationImportPreviewBinding  {

    /**
     * Table over 12 view slots: slots 1, 2, 4 and 6 each include one loading_state layout, and its
     * binding lands in slot 8, 9, 10 or 11. The constructor reads mboundView1, 2, 4 and 6 from
     * those slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings looks up no views by id; every slot comes from the layout's bound views
     * or the include table above.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"loading_state"},
            new int[] {8},
            new int[] { R.layout.loading_state});
        sIncludes.setIncludes(2, 
            new String[] {"loading_state"},
            new int[] {9},
            new int[] { R.layout.loading_state});
        sIncludes.setIncludes(4, 
            new String[] {"loading_state"},
            new int[] {10},
            new int[] { R.layout.loading_state});
        sIncludes.setIncludes(6, 
            new String[] {"loading_state"},
            new int[] {11},
            new int[] { R.layout.loading_state});
        sViewsWithIds = null;
    }
    // included loading state layouts
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView1;
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView2;
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView4;
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView6;

    /**
     * mapBindings walks the root view and fills a 12-slot array (indices 0 to 11), which the
     * private constructor casts into typed fields.
     */
    public FragmentMedicationImportPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to super is the number of local field slots, one per watched LiveData (ids 0 to
     * 3 in onFieldChange). Slots map as 0 scroll view, 1 state card, 2 warnings card, 3 warnings
     * list, 4 regular card, 5 regular list, 6 reserve card, 7 reserve list, and 8 to 11 the
     * included bindings. A view of another type makes its cast throw ClassCastException.
     */
    private FragmentMedicationImportPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            );
        this.cardViewRegularMedications.setTag(null);
        this.cardViewReserveMedications.setTag(null);
        this.cardViewState.setTag(null);
        this.cardViewWarnings.setTag(null);
        this.mboundView1 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[8];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[9];
        setContainedBinding(this.mboundView2);
        this.mboundView4 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[10];
        setContainedBinding(this.mboundView4);
        this.mboundView6 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[11];
        setContainedBinding(this.mboundView6);
        this.recyclerViewRegularMedications.setTag(null);
        this.recyclerViewReserveMedications.setTag(null);
        this.recyclerViewWarnings.setTag(null);
        this.scrollView.setTag(null);
        // setRootTag links this binding to its root view; invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags with 0x200. Every mask tested in executeBindings
        // contains 0x200 (0x28f, 0x281, 0x300, 0x220 and so on), so this one bit makes every block
        // run once. That includes the setIsCompact(false) block, which no other bit reaches.
        // Called from the constructor, it also overwrites the all-ones starting value.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Included bindings are invalidated as well, so their next pass also rebinds everything.
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        mboundView4.invalidateAll();
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work means any dirty bit here or pending work in any of the four included
        // bindings. The lock guards mDirtyFlags against setters and LiveData callbacks.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (50 == variableId) {
            setResourceRegularMedications((ch.root.perigonmobile.vo.Resource) variable);
        }
        else if (53 == variableId) {
            setResourceWarnings((ch.root.perigonmobile.vo.Resource) variable);
        }
        else if (51 == variableId) {
            setResourceReserveMedications((ch.root.perigonmobile.vo.Resource) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.MedicationImportViewModel) variable);
        }
        else if (52 == variableId) {
            setResourceResponse((ch.root.perigonmobile.vo.Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResourceRegularMedications(@Nullable ch.root.perigonmobile.vo.Resource ResourceRegularMedications) {
        // Every setter follows the same steps: store the value, set its own bit under the lock,
        // notify that property id, then request a rebind. The bits are 0x10 here, 0x20 warnings,
        // 0x40 reserve, 0x80 view model and 0x100 response. Setting the same value again still
        // marks it dirty.
        this.mResourceRegularMedications = ResourceRegularMedications;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setResourceWarnings(@Nullable ch.root.perigonmobile.vo.Resource ResourceWarnings) {
        this.mResourceWarnings = ResourceWarnings;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setResourceReserveMedications(@Nullable ch.root.perigonmobile.vo.Resource ResourceReserveMedications) {
        this.mResourceReserveMedications = ResourceReserveMedications;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.MedicationImportViewModel ViewModel) {
        // Bit 0x80 is in masks 0x281, 0x282, 0x284 and 0x288, so a new view model makes the next
        // pass read and re-register all four LiveData from it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setResourceResponse(@Nullable ch.root.perigonmobile.vo.Resource ResourceResponse) {
        this.mResourceResponse = ResourceResponse;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the four included bindings as to this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 isLoadingSuccess, 1
        // regularMedications, 2 warnings, 3 reserveMedications. Other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoadingSuccess((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRegularMedications((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
            case 2 :
                return onChangeViewModelWarnings((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
            case 3 :
                return onChangeViewModelReserveMedications((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoadingSuccess(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoadingSuccess, int fieldId) {
        // Only fieldId 0 counts; it sets 0x1 and returns true, which makes the base binding
        // schedule a rebind. The three handlers below do the same with 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRegularMedications(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> ViewModelRegularMedications, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWarnings(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> ViewModelWarnings, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReserveMedications(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> ViewModelReserveMedications, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a change arriving during the pass sets
        // a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.vo.Resource resourceRegularMedications = mResourceRegularMedications;
        ch.root.perigonmobile.vo.Resource resourceWarnings = mResourceWarnings;
        ch.root.perigonmobile.vo.Resource resourceReserveMedications = mResourceReserveMedications;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoadingSuccess = null;
        ch.root.perigonmobile.viewmodel.MedicationImportViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> viewModelWarnings = null;
        ch.root.perigonmobile.vo.Resource viewModelReserveMedicationsGetValue = null;
        ch.root.perigonmobile.vo.Resource viewModelRegularMedicationsGetValue = null;
        java.lang.Boolean viewModelIsLoadingSuccessGetValue = null;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> viewModelRegularMedications = null;
        ch.root.perigonmobile.vo.Resource viewModelWarningsGetValue = null;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> viewModelReserveMedications = null;
        ch.root.perigonmobile.vo.Resource resourceResponse = mResourceResponse;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingSuccessGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingSuccessGetValue1 = false;

        // 0x28f covers the four LiveData bits, the view model bit and the full-invalidate bit; if
        // none is set, no LiveData is read and the LiveData locals stay null.
        if ((dirtyFlags & 0x28fL) != 0) {


            if ((dirtyFlags & 0x281L) != 0) {

                    // With a null view model the LiveData stays null, so slot 0 is registered with
                    // null, dropping any earlier observer. A new view model moves slot 0 onto its
                    // LiveData.
                    if (viewModel != null) {
                        // read viewModel.isLoadingSuccess
                        viewModelIsLoadingSuccess = viewModel.isLoadingSuccess;
                    }
                    updateLiveDataRegistration(0, viewModelIsLoadingSuccess);


                // safeUnbox turns null into false. For example, a null LiveData or a null value
                // gives false to the three list cards and true to cardViewState; a true value
                // gives the reverse.
                if (viewModelIsLoadingSuccess != null) {
                    // read viewModel.isLoadingSuccess.getValue()
                    viewModelIsLoadingSuccessGetValue = viewModelIsLoadingSuccess.getValue();
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoadingSuccess.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingSuccessGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingSuccessGetValue);


                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoadingSuccess.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingSuccessGetValue1 = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingSuccessGetValue;
            }
            // Slots 1, 2 and 3 follow the same steps; their values may be null and are handed to
            // setRecyclerViewEntities below.
            if ((dirtyFlags & 0x282L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.regularMedications
                        viewModelRegularMedications = viewModel.regularMedications;
                    }
                    updateLiveDataRegistration(1, viewModelRegularMedications);


                if (viewModelRegularMedications != null) {
                    // read viewModel.regularMedications.getValue()
                    viewModelRegularMedicationsGetValue = viewModelRegularMedications.getValue();
                }
            }
            if ((dirtyFlags & 0x284L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.warnings
                        viewModelWarnings = viewModel.warnings;
                    }
                    updateLiveDataRegistration(2, viewModelWarnings);


                if (viewModelWarnings != null) {
                    // read viewModel.warnings.getValue()
                    viewModelWarningsGetValue = viewModelWarnings.getValue();
                }
            }
            if ((dirtyFlags & 0x288L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reserveMedications
                        viewModelReserveMedications = viewModel.reserveMedications;
                    }
                    updateLiveDataRegistration(3, viewModelReserveMedications);


                if (viewModelReserveMedications != null) {
                    // read viewModel.reserveMedications.getValue()
                    viewModelReserveMedicationsGetValue = viewModelReserveMedications.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x281L) != 0) {

                ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.cardViewRegularMedications, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingSuccessGetValue);
                ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.cardViewReserveMedications, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingSuccessGetValue);
                ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.cardViewState, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingSuccessGetValue1);
                ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.cardViewWarnings, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingSuccessGetValue);
        }
        // setIsCompact(false) depends on no variable, so only bit 0x200 from invalidateAll reaches
        // it.
        if ((dirtyFlags & 0x200L) != 0) {

                this.mboundView1.setIsCompact(false);
                this.mboundView2.setIsCompact(false);
                this.mboundView4.setIsCompact(false);
                this.mboundView6.setIsCompact(false);
        }
        // Each included loading state gets its own Resource: the state card's gets
        // resourceResponse, the warnings card's resourceWarnings, the regular card's
        // resourceRegularMedications and the reserve card's resourceReserveMedications. Each mask
        // also holds 0x200.
        if ((dirtyFlags & 0x300L) != 0) {

                this.mboundView1.setResource(resourceResponse);
        }
        if ((dirtyFlags & 0x220L) != 0) {

                this.mboundView2.setResource(resourceWarnings);
        }
        if ((dirtyFlags & 0x210L) != 0) {

                this.mboundView4.setResource(resourceRegularMedications);
        }
        if ((dirtyFlags & 0x240L) != 0) {

                this.mboundView6.setResource(resourceReserveMedications);
        }
        if ((dirtyFlags & 0x282L) != 0) {

                ch.root.perigonmobile.bindings.CustomBindingAdapter.setRecyclerViewEntities(this.recyclerViewRegularMedications, viewModelRegularMedicationsGetValue);
        }
        if ((dirtyFlags & 0x288L) != 0) {

                ch.root.perigonmobile.bindings.CustomBindingAdapter.setRecyclerViewEntities(this.recyclerViewReserveMedications, viewModelReserveMedicationsGetValue);
        }
        if ((dirtyFlags & 0x284L) != 0) {

                ch.root.perigonmobile.bindings.CustomBindingAdapter.setRecyclerViewEntities(this.recyclerViewWarnings, viewModelWarningsGetValue);
        }
        // Runs the included bindings' pending work in this same pass, so the values just given by
        // setResource and setIsCompact reach their views now.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView6);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoadingSuccess
        flag 1 (0x2L): viewModel.regularMedications
        flag 2 (0x4L): viewModel.warnings
        flag 3 (0x8L): viewModel.reserveMedications
        flag 4 (0x10L): resourceRegularMedications
        flag 5 (0x20L): resourceWarnings
        flag 6 (0x40L): resourceReserveMedications
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): resourceResponse
        flag 9 (0x200L): null
    flag mapping end*/
}
