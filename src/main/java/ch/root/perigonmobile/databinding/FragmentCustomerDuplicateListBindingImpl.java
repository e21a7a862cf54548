/*
 * Keeps the duplicate-list screen in step with a CustomerDuplicateViewModel by observing four of
 * its LiveData values and pushing them into the button, text, progress bar and list. setViewModel
 * and the LiveData callbacks only set bits in mDirtyFlags and ask for a rebind; executeBindings
 * later takes and clears those bits under the object lock, reads just the values whose bits are
 * set, re-registers the matching observers and updates only the views that depend on them. The bit
 * meanings are listed beside mDirtyFlags, and bits 6 and 7 exist only within a single pass.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;

public class FragmentCustomerDuplicateListBindingImpl extends FragmentCustomerDuplicateListBinding {

    /**
     * No included layouts, so the include table stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 5 of the bindings array is the card view, located by its id because executeBindings
        // never binds it; the other five views are located through the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 5);
    }

    /**
     * Collects the six views of the inflated tree into slots 0 to 5 and hands the array to the
     * private constructor.
     */
    public FragmentCustomerDuplicateListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCustomerDuplicateListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four is the number of LiveData observer slots, matching localFieldId 0 to 3 in
        // onFieldChange. Array order: 0 scroll view, 1 more-items text, 2 list, 3 progress bar, 4
        // button, 5 card.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the marker tags that mapBindings used to find these views; the card view was
        // found by id and has no such tag.
        this.buttonContinueWithoutTakeover.setTag(null);
        this.moreItems.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerViewDuplicates.setTag(null);
        this.scrollView.setTag(null);
        // Links the root view to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Forces a first full pass, since flag 5 is part of every mask in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // 72 is the generated id of the "viewModel" variable
        if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.CustomerDuplicateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.CustomerDuplicateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCustomerDuplicates((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
            case 1 :
                return onChangeViewModelShowContinueWithoutTakeOver((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTextForHasMoreItems((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change of the whole value, sets this slot's flag and returns true; the
     * three handlers below follow the same rule for flags 1, 2 and 3.
     */
    private boolean onChangeViewModelCustomerDuplicates(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> ViewModelCustomerDuplicates, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowContinueWithoutTakeOver(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowContinueWithoutTakeOver, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTextForHasMoreItems(androidx.lifecycle.LiveData<java.lang.String> ViewModelTextForHasMoreItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending flags and resets the field in one locked step, so a change that
        // arrives during this pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults of null and false are what the views receive when the model or a LiveData
        // is null.
        boolean viewModelShowContinueWithoutTakeOverAndNotLoading = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        boolean hasTextViewModelTextForHasMoreItems = false;
        ch.root.perigonmobile.viewmodel.CustomerDuplicateViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> viewModelCustomerDuplicates = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTextForHasMoreItems = null;
        java.lang.String viewModelTextForHasMoreItemsGetValue = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        boolean notViewModelIsLoadingGetValue = false;
        ch.root.perigonmobile.vo.Resource viewModelCustomerDuplicatesGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowContinueWithoutTakeOver = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowContinueWithoutTakeOverGetValue = false;

        // 0x3f covers flags 0 to 5, every input flag.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is the duplicates LiveData, a new model or a full refresh.
            if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.customerDuplicates
                            viewModelCustomerDuplicates = viewModel.getCustomerDuplicates();
                        }
                        // Moves observer slot 0 to the current LiveData; passing null when there
                        // is no model drops the old observation.
                        updateLiveDataRegistration(0, viewModelCustomerDuplicates);


                        if (viewModelCustomerDuplicates != null) {
                            // read viewModel.customerDuplicates.getValue()
                            viewModelCustomerDuplicatesGetValue = viewModelCustomerDuplicates.getValue();
                        }
            }
            // 0x36 also includes flag 2 because the button's visibility depends on loading as well
            // as on the continue flag.
            if ((dirtyFlags & 0x36L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.showContinueWithoutTakeOver
                            viewModelShowContinueWithoutTakeOver = viewModel.getShowContinueWithoutTakeOver();
                        }
                        // safeUnbox turns a null or missing value into false, so with no model the
                        // button branch counts as false.
                        updateLiveDataRegistration(1, viewModelShowContinueWithoutTakeOver);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showContinueWithoutTakeOver.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowContinueWithoutTakeOverGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowContinueWithoutTakeOver != null ? viewModelShowContinueWithoutTakeOver.getValue() : null);
                // Records which side of the button expression applies in the local copy only: bit
                // 7 when the continue flag is true, bit 6 when false.
                if((dirtyFlags & 0x36L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowContinueWithoutTakeOverGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // 0x34 is the loading LiveData, a new model or a full refresh; it drives the progress
            // bar, the list's visibility and, through 0x36, the button.
            if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.getIsLoading();
                        }
                        updateLiveDataRegistration(2, viewModelIsLoading);


                        // A null loading value unboxes to false in the next step, so not-loading
                        // then comes out true and the list counts as shown.
                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading.getValue()
                            viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                        }


                        // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                        notViewModelIsLoadingGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
            }
            // 0x38 is the more-items text, a new model or a full refresh; visibility follows
            // whether the text is non-blank as StringT.isNullOrWhiteSpace decides.
            if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.textForHasMoreItems
                            viewModelTextForHasMoreItems = viewModel.getTextForHasMoreItems();
                        }
                        updateLiveDataRegistration(3, viewModelTextForHasMoreItems);


                        if (viewModelTextForHasMoreItems != null) {
                            // read viewModel.textForHasMoreItems.getValue()
                            viewModelTextForHasMoreItemsGetValue = viewModelTextForHasMoreItems.getValue();
                        }


                        // read !ch.root.perigonmobile.tools.StringT.isNullOrWhiteSpace(viewModel.textForHasMoreItems.getValue())
                        hasTextViewModelTextForHasMoreItems = !ch.root.perigonmobile.tools.StringT.isNullOrWhiteSpace(viewModelTextForHasMoreItemsGetValue);
            }
        }

        // Example: only the continue flag changes (0x2), so the 0x34 block is skipped and loading
        // was never read. If that flag is now true, bit 7 brings this block in to read isLoading,
        // which the button needs; if it is false, the button hides without reading it.
        if ((dirtyFlags & 0x80L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.getIsLoading();
                        }
                        updateLiveDataRegistration(2, viewModelIsLoading);


                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading.getValue()
                            viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                        }


                        // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                        notViewModelIsLoadingGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
        }

        // Button shows only when continue is true and loading is not: true with not-loading true
        // gives true, true with loading gives false, and false gives false without consulting
        // loading.
        if ((dirtyFlags & 0x36L) != 0) {
                // read viewModel.showContinueWithoutTakeOver.getValue() ? !viewModel.isLoading.getValue() : false
                viewModelShowContinueWithoutTakeOverAndNotLoading = androidxDatabindingViewDataBindingSafeUnboxViewModelShowContinueWithoutTakeOverGetValue ? notViewModelIsLoadingGetValue : false;
        }
        // Uses the same mask as the value above, so the button updates whenever either input or
        // the model changes.
        if ((dirtyFlags & 0x36L) != 0) {
                ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.buttonContinueWithoutTakeover, viewModelShowContinueWithoutTakeOverAndNotLoading);
        }
        // The text is set even when the view is hidden, so the view always holds the latest value.
        if ((dirtyFlags & 0x38L) != 0) {
                ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.moreItems, hasTextViewModelTextForHasMoreItems);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moreItems, viewModelTextForHasMoreItemsGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                // Progress bar and list get opposite visibility from the same loading value; the
                // list's flag is the unboxed negation, so a null value counts as not loading for
                // the list.
                ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.progressBar, viewModelIsLoadingGetValue);
                ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.recyclerViewDuplicates, notViewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // Hands the Resource wrapper, not its inner list, to the adapter; it is null when
                // there is no model or no value yet.
                ch.root.perigonmobile.bindings.CustomBindingAdapter.setRecyclerViewEntities(this.recyclerViewDuplicates, viewModelCustomerDuplicatesGetValue);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x20
     * before any pass; every later read and write happens under this object's lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.customerDuplicates
        flag 1 (0x2L): viewModel.showContinueWithoutTakeOver
        flag 2 (0x4L): viewModel.isLoading
        flag 3 (0x8L): viewModel.textForHasMoreItems
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): viewModel.showContinueWithoutTakeOver.getValue() is false
        flag 7 (0x80L): viewModel.showContinueWithoutTakeOver.getValue() is true
    flag mapping end*/
}
