/*
 * Binds the customer details layout: a scrolling root, a tile list with its loading title, three
 * frames mapped by id, and a loading_state layout included in the LinearLayout at slot 1.
 * setViewModel and setResource set dirty bits and request a rebind, while a change to the view
 * model's tiles LiveData arrives through onFieldChange. executeBindings clears the bits, reads the
 * tiles value and its status, toggles the loading title from that status, gives the tiles value to
 * the list and passes the resource to the included binding. The included binding is invalidated,
 * checked, given the lifecycle owner and executed together with this one.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.viewmodel.CustomerDetailsViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.CompactPlannedTimeItem;

import java.util.List;

public class FragmentCustomerDetailsBindingImpl extends FragmentCustomerDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 is the root scroll view, 1 the tile container, 2 the loading title, 3 the
        // list, 4 the included loading_state binding, and 5 to 7 the frames mapped by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
                new String[]{"loading_state"},
                new int[]{4},
                new int[]{R.layout.loading_state});
        // These three views are mapped by their ids into slots 5 to 7, and the constructor clears
        // no tag on them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.framelayout_customer_details_lock, 5);
        sViewsWithIds.put(R.id.framelayout_card_important_notes, 6);
        sViewsWithIds.put(R.id.framelayout_customer_details_container, 7);
    }

    @NonNull
    private final LoadingStateBinding mboundView1;

    /**
     * Bits: 0x1 means the item changed, 0x2 the tiles LiveData changed, 0x8 the view model was
     * set, 0x10 the resource was set, and 0x20 a full rebind. Starting at -1 marks everything
     * dirty until invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentCustomerDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentCustomerDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for the item and 1 for the tiles LiveData. The view order follows
        // the superclass constructor, not the slot numbers; for example, the lock frame comes from
        // slot 5 but is the third view argument.
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[6]
                , (FrameLayout) bindings[7]
                , (FrameLayout) bindings[5]
                , (LinearLayout) bindings[1]
                , (NestedScrollView) bindings[0]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[3]
        );

        this.framelayoutCustomerDetailsTiles.setTag(null);
        this.idToRestoreScrollPositionOfCustomerDetails.setTag(null);
        this.loadingTitleCustomerDetailsTilesRecyclerview.setTag(null);
        this.mboundView1 = (LoadingStateBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.recyclerviewCustomerDetailsTiles.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask tested in executeBindings (0x2e, 0x2a and 0x30), so this
            // bit alone forces a full pass.
            mDirtyFlags = 0x20L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id goes to its typed setter; any other id returns false, so the caller knows it was
        // not taken.
        if (34 == variableId) {
            setItem((CompactPlannedTimeItem) variable);
        } else if (35 == variableId) {
            setItems((List<BaseItem>) variable);
        } else if (72 == variableId) {
            setViewModel((CustomerDetailsViewModel) variable);
        } else if (48 == variableId) {
            setResource((Resource) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable CompactPlannedTimeItem Item) {
        mItem = Item;
    }

    @Override
    public void setItems(@Nullable List<BaseItem> Items) {
        mItems = Items;
    }

    @Override
    public void setViewModel(@Nullable CustomerDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setResource(@Nullable Resource Resource) {
        this.mResource = Resource;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Set LifecycleOwner on included DataBindings
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 matches onChangeItem, and slot 1 matches updateLiveDataRegistration(1, ...)
            // in executeBindings.
            case 0:
                return onChangeItem((CompactPlannedTimeItem) object, fieldId);
            case 1:
                return onChangeViewModelTiles((LiveData<Resource<List<BaseItem>>>) object, fieldId);
        }
        return false;
    }

    // item

    private boolean onChangeItem(CompactPlannedTimeItem Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // viewModel.tiles

    private boolean onChangeViewModelTiles(LiveData<Resource<List<BaseItem>>> ViewModelTiles, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the LiveData value; setting 0x2 falls inside masks 0x2e and 0x2a, so
            // the next pass re-reads the tiles, while any other field id reports no change.
            case 0: {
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
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so bits set during the pass start
            // another pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomerDetailsViewModel viewModel = mViewModel;
        Resource resource = mResource;

        LiveData<Resource<List<BaseItem>>> viewModelTiles = null;
        Resource viewModelTilesGetValue = null;
        boolean viewModelTilesGetValueStatusEqualsStatusSUCCESS = false;
        boolean viewModelTilesGetValueStatusEqualsStatusSUCCESSNot = false;
        Status viewModelTilesGetValueStatus = null;

        if ((dirtyFlags & 0x2eL) != 0) {


            // Only view model, tiles or full-rebind changes get here; a resource change alone
            // (0x10) is outside this mask, so the tile views keep their last state.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tiles
                        viewModelTiles = viewModel.tiles;
                    }
                    // A null view model registers null, which drops the observer on any earlier
                    // tiles LiveData.
                    updateLiveDataRegistration(1, viewModelTiles);


                    if (viewModelTiles != null) {
                        // read viewModel.tiles.getValue()
                        viewModelTilesGetValue = viewModelTiles.getValue();
                    }


                    if (viewModelTilesGetValue != null) {
                        // read viewModel.tiles.getValue().status
                        viewModelTilesGetValueStatus = viewModelTilesGetValue.status;
                    }


                    // read viewModel.tiles.getValue().status == Status.SUCCESS
                    viewModelTilesGetValueStatusEqualsStatusSUCCESS = (viewModelTilesGetValueStatus) == (Status.SUCCESS);
                    // Example: a null value leaves the status null, and null == SUCCESS is false,
                    // so the negation is true and the title shows; status SUCCESS gives false and
                    // hides it.
                    viewModelTilesGetValueStatusEqualsStatusSUCCESSNot = !viewModelTilesGetValueStatusEqualsStatusSUCCESS;
            }
        }

        if ((dirtyFlags & 0x2aL) != 0) {

                // the loading title is shown until the tiles have loaded successfully
                CustomBindingAdapter.showHide(this.loadingTitleCustomerDetailsTilesRecyclerview, viewModelTilesGetValueStatusEqualsStatusSUCCESSNot);

                // Receives null while there is no view model or no tiles value yet.
                CustomBindingAdapter.setRecyclerViewEntities(this.recyclerviewCustomerDetailsTiles, viewModelTilesGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

                // This is a fixed value, so it is applied only on a full rebind.
                mboundView1.setIsCompact(false);
        }
        if ((dirtyFlags & 0x30L) != 0) {

                // Mask 0x30 means the resource was set or a full rebind is running.
                mboundView1.setResource(resource);
        }
        // Runs the included binding's pending work in the same pass, after its resource was set
        // above.
        executeBindingsOn(mboundView1);
    }
}
