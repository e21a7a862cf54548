/*
 * Binds the progress-report card. A header and a loading-state view are included as nested
 * bindings, and the recycler view is filled from the view model's LiveData of items. Setters
 * record a dirty bit and request a rebind. executeBindings then takes the flags, reads the view
 * model's LiveData, registers the observer at slot 0, and hands the current value to
 * CustomBindingAdapter.setRecyclerViewEntities. When that LiveData emits, onFieldChange sets bit
 * 0x1 so the next pass reloads the list. The header title, compact mode and show-data-on-error
 * values are fixed and are pushed only on a full invalidation.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public class CardProgressReportBindingImpl extends CardProgressReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 the card, 1 the header row layout, 2 the frame layout, 3 the recycler
        // view, 4 and 5 the included header and loading-state bindings, 6 the divider and 7 the
        // show-all button.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"item_card_header"},
            new int[] {4},
            new int[] {R.layout.item_card_header});
        sIncludes.setIncludes(2, 
            new String[] {"loading_state"},
            new int[] {5},
            new int[] {R.layout.loading_state});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_card_standard_divider, 6);
        sViewsWithIds.put(R.id.button_progress_report_show_all, 7);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final ch.root.perigonmobile.databinding.ItemCardHeaderBinding mboundView11;
    @NonNull
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView2;

    public CardProgressReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CardProgressReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single local field slot, used for the view model's item LiveData that executeBindings
        // observes.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[6]
            );
        this.framelayoutProgressReportRecyclerview.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ch.root.perigonmobile.databinding.ItemCardHeaderBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[5];
        setContainedBinding(this.mboundView2);
        this.recyclerviewProgressReport.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x20 is set. It is part of every mask tested in executeBindings (0x29,
                // 0x24 and 0x30), so the next pass runs every branch.
                mDirtyFlags = 0x20L;
        }
        mboundView11.invalidateAll();
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 35, 8, 72 and 48 route to the items, subtitle, view model and resource setters. Any
        // other id returns false without changing state.
        if (35 == variableId) {
            setItems((java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>) variable);
        }
        else if (8 == variableId) {
            setCardSubtitle((java.lang.String) variable);
        }
        else if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.ProgressReportViewModel) variable);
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
    public void setItems(@Nullable java.util.List<ch.root.perigonmobile.vo.ui.BaseItem> Items) {
        this.mItems = Items;
    }
    @Override
    public void setCardSubtitle(@Nullable java.lang.String CardSubtitle) {
        this.mCardSubtitle = CardSubtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.ProgressReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // A new view model sets 0x8, which falls inside mask 0x29. The next pass therefore fetches
        // the new model's LiveData and moves the observer to it.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setResource(@Nullable ch.root.perigonmobile.vo.Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item LiveData registered through updateLiveDataRegistration(0, ...). No
        // other slot exists here, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAllObservableItems((androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAllObservableItems(androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> ViewModelAllObservableItems, int fieldId) {
        // Only field id 0 is treated as a change. It sets 0x1 so that the next executeBindings
        // rereads getValue(), and returning true reports that a rebind is needed.
        if (fieldId == 0) {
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
        // The flags are snapshotted and cleared under the lock, so bits set by a setter or a
        // LiveData change during this pass start a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardSubtitle = mCardSubtitle;
        ch.root.perigonmobile.viewmodel.ProgressReportViewModel viewModel = mViewModel;
        // This stays null when the view model or its LiveData is null, or when 0x29 is clear. That
        // is harmless, because the list is pushed only under the same mask.
        ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>> viewModelAllObservableItemsGetValue = null;
        ch.root.perigonmobile.vo.Resource resource = mResource;
        // 0x29 is 0x1 | 0x8 | 0x20: a new LiveData value, a new view model or a full invalidation.
        if ((dirtyFlags & 0x29L) != 0) {
                androidx.lifecycle.LiveData<ch.root.perigonmobile.vo.Resource<java.util.List<ch.root.perigonmobile.vo.ui.BaseItem>>> viewModelAllObservableItems = null;

                if (viewModel != null) {
                    // read viewModel.getAllObservableItems()
                    viewModelAllObservableItems = viewModel.getAllObservableItems();
                }
                // Registration runs on every such pass, even with null, so the observer moves off
                // an earlier view model's LiveData and only the current source can set 0x1.
                updateLiveDataRegistration(0, viewModelAllObservableItems);


                if (viewModelAllObservableItems != null) {
                    // read viewModel.getAllObservableItems().getValue()
                    viewModelAllObservableItemsGetValue = viewModelAllObservableItems.getValue();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView11.setIsVisible(true);
            this.mboundView11.setTitle(getRoot().getResources().getString(R.string.card_progress_report_title));
            this.mboundView2.setIsCompact(false);
            this.mboundView2.setShowDataOnErrorIfPresent(true);
        }
        // Example: after setCardSubtitle alone the flags are 0x4. Mask 0x24 matches, while 0x29,
        // 0x20 and 0x30 do not, so only the header subtitle changes and the list is left as it is.
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView11.setSubtitle(cardSubtitle);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Bit 0x10 from setResource, or a full invalidation, hands the resource to the
            // loading-state view.
            this.mboundView2.setResource(resource);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The value may be null when there is no view model, no LiveData or no value yet; the
            // adapter decides how to show that.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setRecyclerViewEntities(this.recyclerviewProgressReport, viewModelAllObservableItemsGetValue);
        }
        // The nested bindings apply their own pending values after this binding has pushed new
        // ones into them.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView2);
    }
    // dirty bits: 0x1 viewModel.allObservableItems, 0x4 cardSubtitle, 0x8 viewModel, 0x10 resource, 0x20 constant values
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
