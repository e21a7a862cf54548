/*
 * Drives the important notice card from three LiveData fields of ImportantNoticeViewModel:
 * isEmpty, isLoading and items. Setting the view model, or a change in one of those LiveData, ORs
 * a bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits,
 * re-registers observers for each LiveData it reads, and touches only the views whose inputs
 * changed. Two progress bars, the message and the list are shown or hidden through
 * CustomBindingAdapter.showHide, while the list content goes through
 * CustomBindingAdapter.setListitem. Every read or write of mDirtyFlags after construction happens
 * inside synchronized(this).
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;

public class CardImportantNoticeBindingImpl extends CardImportantNoticeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views found by resource id to their slots in the array that mapBindings fills. The
        // remaining slots, 0 to 4, are filled by mapBindings from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_session_details_header_notice, 5);
        sViewsWithIds.put(R.id.framelayout_important_notice, 6);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Shown only while loading with an empty list.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    /**
     * Shown only while loading when the list is not empty.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public CardImportantNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 7 slots, one per bound view,
        // which the private constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardImportantNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData fields, matching local ids 0, 1 and 2 in
        // onFieldChange. Slots 6, 4, 3 and 5 become framelayoutImportantNotice, message,
        // recyclerviewImportantNotice and textviewSessionDetailsHeaderNotice.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.message.setTag(null);
        this.recyclerviewImportantNotice.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the single bit 0x10 and
        // schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x10 alone lies in each of the masks
                // 0x19, 0x1b and 0x1c, so everything is recomputed anyway.
                mDirtyFlags = 0x10L;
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
        // Returns false for any other id, so a caller that sets variables by id can tell this
        // layout does not declare that variable.
        boolean variableSet = true;
        // 72: id of the viewModel variable
        if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.ImportantNoticeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.ImportantNoticeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies in all three masks 0x19, 0x1b and 0x1c, so a new model re-reads isEmpty,
            // isLoading and items and moves their observers to the new LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for isEmpty, 1 for
        // isLoading and 2 for items. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelItems((androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmpty, int fieldId) {
        // Only fieldId 0 marks the value dirty. Returning true lets the base class schedule a
        // rebind, and false leaves the binding untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
        java.lang.Boolean viewModelIsEmptyGetValue = null;
        boolean roomDataEmpty = false;
        boolean viewModelIsEmptyNot = false;
        boolean viewModelIsLoadingBooleanValue = false;
        boolean viewModelIsLoadingNot = false;
        java.util.List<ch.root.perigonmobile.vo.ui.BaseItem> viewModelItemsGetValue = null;
        ch.root.perigonmobile.viewmodel.ImportantNoticeViewModel viewModel = mViewModel;

        // If no input bit is set, the read phase is skipped. The derived bits 0x20 to 0x400 are
        // set only inside it, so every view update is skipped as well.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 means isEmpty, view model or invalidate-all. A change to isLoading or items
            // alone does not re-read isEmpty here.
            if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.isEmpty
                            viewModelIsEmpty = viewModel.isEmpty;
                        }
                        // Observes the LiveData in slot 0. Passing null when there is no model
                        // drops the previous observer.
                        updateLiveDataRegistration(0, viewModelIsEmpty);

                        // A null LiveData or value leaves the Boolean null, and safeUnbox then
                        // yields false, so the card counts as not empty.
                        if (viewModelIsEmpty != null) {
                            // read ViewModel.isEmpty.getValue()
                            viewModelIsEmptyGetValue = viewModelIsEmpty.getValue();
                        }

                        // read ViewModel.isEmpty.getValue().booleanValue()
                        roomDataEmpty = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyGetValue);
                        // read !ViewModel.isEmpty.getValue().booleanValue()
                        viewModelIsEmptyNot = !roomDataEmpty;
            }

            // 0x1b adds isLoading to the 0x19 causes, because the three visibility flags below
            // depend on both isLoading and isEmpty.
            if ((dirtyFlags & 0x1bL) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
                        java.lang.Boolean viewModelIsLoadingGetValue = null;

                        if (viewModel != null) {
                            // read ViewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading;
                        }
                        updateLiveDataRegistration(1, viewModelIsLoading);

                        if (viewModelIsLoading != null) {
                            // read ViewModel.isLoading.getValue()
                            viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                        }

                        // read ViewModel.isLoading.getValue().booleanValue()
                        viewModelIsLoadingBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
                // These extra bits go only into the local copy, never into mDirtyFlags. Loading
                // sets 0x100 and 0x400, not loading sets 0x80 and 0x200, and the check below adds
                // 0x20 or 0x40.
                if(viewModelIsLoadingBooleanValue) {
                        dirtyFlags |= 0x100L | 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L | 0x200L;
                }
                        // read !ViewModel.isLoading.getValue().booleanValue()
                        viewModelIsLoadingNot = !viewModelIsLoadingBooleanValue;
                if(viewModelIsLoadingNot) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // 0x1c means items, view model or invalidate-all. Changes to isEmpty or isLoading
            // leave the list contents alone.
            if ((dirtyFlags & 0x1cL) != 0) {
                        androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> viewModelItems = null;
                        if (viewModel != null) {
                            // read ViewModel.items
                            viewModelItems = viewModel.items;
                        }
                        updateLiveDataRegistration(2, viewModelItems);

                        if (viewModelItems != null) {
                            // read ViewModel.items.getValue()
                            viewModelItemsGetValue = viewModelItems.getValue();
                        }
            }
        }
        // Every run of the isLoading block sets 0x40, 0x100 or 0x400, so this check hits even when
        // isEmpty did not change. For example, an isLoading-only change (0x2) with loading false
        // sets 0x40, and isEmpty is read here so that showMessage can be computed.
        if ((dirtyFlags & 0x540L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.isEmpty
                    viewModelIsEmpty = viewModel.isEmpty;
                }
                updateLiveDataRegistration(0, viewModelIsEmpty);

                if (viewModelIsEmpty != null) {
                    // read ViewModel.isEmpty.getValue()
                    viewModelIsEmptyGetValue = viewModelIsEmpty.getValue();
                }
                // read ViewModel.isEmpty.getValue().booleanValue()
                roomDataEmpty = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyGetValue);

            // Only the loading case (0x100) needs the negation, for showLoadingWithItems. When not
            // loading, that flag is false whatever isEmpty holds.
            if ((dirtyFlags & 0x100L) != 0) {
                    // read !ViewModel.isEmpty.getValue().booleanValue()
                    viewModelIsEmptyNot = !roomDataEmpty;
            }
        }

        boolean showMessage = false;
        boolean showLoadingWithItems = false;
        boolean showLoadingWhileEmpty = false;
        // Worked case: loading true and isEmpty true make showLoadingWhileEmpty true and the other
        // two false, so only mboundView1 shows. With loading false and isEmpty true, only the
        // message shows.
        if ((dirtyFlags & 0x1bL) != 0) {
            showMessage = viewModelIsLoadingNot ? roomDataEmpty : false;
            showLoadingWithItems = viewModelIsLoadingBooleanValue ? viewModelIsEmptyNot : false;
            showLoadingWhileEmpty = viewModelIsLoadingBooleanValue ? roomDataEmpty : false;
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView1, showLoadingWhileEmpty);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.mboundView2, showLoadingWithItems);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.message, showMessage);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Passes the current list, or null when the model or its items LiveData is null.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setListitem(this.recyclerviewImportantNotice, viewModelItemsGetValue);
        }
        // The list is visible exactly when isEmpty is not true, whatever the loading state, so it
        // can appear together with mboundView2. An isLoading-only change does not reach this line.
        if ((dirtyFlags & 0x19L) != 0) {
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.recyclerviewImportantNotice, viewModelIsEmptyNot);
        }
    }
    // dirty flags: 0x1 isEmpty, 0x2 isLoading, 0x4 items, 0x8 viewModel, 0x10 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
