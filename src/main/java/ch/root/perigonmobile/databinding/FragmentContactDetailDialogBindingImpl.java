/*
 * Binds the contact detail dialog layout: a root FrameLayout, a RecyclerView of items and an
 * included loading-state binding. setViewModel and setResource store their value, set a dirty bit
 * and request a rebind. A change to the view model's items LiveData arrives through onFieldChange
 * and sets its own bit. executeBindings takes and clears the bits, pushes the resource to the
 * loading state, fills the list from the items value, and shows the list only when the resource is
 * not loading and an items value exists. The included binding is invalidated, checked for pending
 * work, given the lifecycle owner and executed together with this one.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.viewmodel.ContactDetailDialogViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.List;

public class FragmentContactDetailDialogBindingImpl extends FragmentContactDetailDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three binding slots: the root frame at 0, the list at 1, and the included loading_state
        // binding at 2, which sits inside the view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"loading_state"},
                new int[]{2},
                new int[]{R.layout.loading_state});
        sViewsWithIds = null;
    }

    @NonNull
    private final LoadingStateBinding mboundView0;

    /**
     * Bits: 0x1 means the items LiveData changed, 0x4 the view model was set, 0x8 the resource was
     * set, and 0x10 a full rebind; 0x20 and 0x40 are only ever set on the local copy inside
     * executeBindings. Starting at -1 marks every bit dirty until the constructor's invalidateAll
     * replaces it.
     */
    private long mDirtyFlags = -1L;

    public FragmentContactDetailDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentContactDetailDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observed slot, index 0, which executeBindings uses for the view
        // model's items LiveData.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[0]
                , (RecyclerView) bindings[1]
        );

        this.framelayoutContactDetailMainContact.setTag(null);
        this.mboundView0 = (LoadingStateBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.recyclerviewCustomerInformation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask executeBindings tests (0x15, 0x1d, 0x18 and 0x10), so
            // this single bit forces every binding step.
            mDirtyFlags = 0x10L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (35 == variableId) {
            setItems((List<BaseItem>) variable);
        } else if (72 == variableId) {
            setViewModel((ContactDetailDialogViewModel) variable);
        } else if (48 == variableId) {
            setResource((Resource) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItems(@Nullable List<BaseItem> Items) {
        mItems = Items;
    }

    @Override
    public void setViewModel(@Nullable ContactDetailDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setResource(@Nullable Resource Resource) {
        this.mResource = Resource;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Set LifecycleOwner on included DataBindings
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the one registered with updateLiveDataRegistration(0, ...) in
                // executeBindings.
                return onChangeViewModelItems((LiveData<Resource<List<BaseItem>>>) object, fieldId);
        }
        return false;
    }

    // items

    private boolean onChangeViewModelItems(LiveData<Resource<List<BaseItem>>> ViewModelItems, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the LiveData value itself; setting 0x1 falls inside masks 0x15 and
            // 0x1d, so the next pass re-reads the items, while any other field id reports no
            // relevant change.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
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
            // The flags are copied and cleared under the lock, so changes arriving during the pass
            // set fresh bits and cause another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactDetailDialogViewModel viewModel = mViewModel;
        Resource resource = mResource;

        LiveData<Resource<List<BaseItem>>> viewModelItems = null;
        Resource<List<BaseItem>> viewModelItemsGetValue = null;
        boolean resourceStatusNotLoading = false;
        boolean showList = false;

        if ((dirtyFlags & 0x15L) != 0) {
            if (viewModel != null) {
                // read viewModel.items
                viewModelItems = viewModel.items;
            }
            // When there is no view model, null is registered, which drops any earlier
            // registration so an old view model's items stop triggering rebinds.
            updateLiveDataRegistration(0, viewModelItems);

            if (viewModelItems != null) {
                // read viewModel.items.getValue()
                viewModelItemsGetValue = viewModelItems.getValue();
            }
        }
        // This also runs when only the resource changed (0x8), because list visibility depends on
        // both the resource status and the items value.
        if ((dirtyFlags & 0x1dL) != 0) {
            // read resource.status != Status.LOADING
            resourceStatusNotLoading = (resource != null ? resource.status : null) != Status.LOADING;

            // 0x40 marks that the item list has to be checked, 0x20 that it does not
            if (resourceStatusNotLoading) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
        }

        // The items are re-read here because a resource-only change skips the block above; for
        // example, dirty 0x8 with status SUCCESS sets 0x40, and without this read showList would
        // stay false despite a non-null items value.
        if ((dirtyFlags & 0x40L) != 0) {
            if (viewModel != null) {
                // read viewModel.items
                viewModelItems = viewModel.items;
            }
            updateLiveDataRegistration(0, viewModelItems);

            if (viewModelItems != null) {
                // read viewModel.items.getValue()
                viewModelItemsGetValue = viewModelItems.getValue();
            }

            // read viewModel.items.getValue() != null
            showList = viewModelItemsGetValue != null;
        }

        // Example: status LOADING sets 0x20 rather than 0x40, so the list is hidden; a null
        // resource gives a null status, which is not LOADING, so the list shows once the items
        // hold a value.
        if ((dirtyFlags & 0x1dL) == 0 || !resourceStatusNotLoading) {
            showList = false;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // These are fixed values, so they are applied only on a full rebind.
            mboundView0.setIsCompact(false);
            mboundView0.setShowDataOnErrorIfPresent(true);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Runs when the resource was set or on a full rebind, letting the loading state render
            // that resource.
            mboundView0.setResource(resource);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            CustomBindingAdapter.setRecyclerViewEntities(this.recyclerviewCustomerInformation, viewModelItemsGetValue);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            CustomBindingAdapter.showHide(this.recyclerviewCustomerInformation, showList);
        }
        // Runs the included binding's pending work in the same pass, after its variables were set
        // above.
        executeBindingsOn(mboundView0);
    }
}
