/*
 * Writes the break duration of a BreakItem into the single text view of a break row. setItem and
 * observable changes on the item set bit 0x1, invalidateAll sets 0x2, and each requests a rebind.
 * executeBindings takes and clears the flags under a lock and sets the text whenever either bit is
 * present.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ch.root.perigonmobile.vo.ui.BreakItem;

public class ItemBreakBindingImpl extends ItemBreakBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemBreakBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views, the root at slot 0 and the duration text at slot 1, are found by their
        // binding tags because no id table is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemBreakBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes the item for changes.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewItembreakDuration.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation bit; it makes the first pass after construction write the
                // text.
                mDirtyFlags = 0x2L;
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
        // Only id 34 is accepted and routes to setItem; any other id returns false.
        if (34 == variableId) {
            setItem((BreakItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable BreakItem Item) {
        // Re-registers observation slot 0 on the new item, then marks it dirty and notifies
        // listeners of id 34 before scheduling the rebind.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((BreakItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(BreakItem Item, int fieldId) {
        // Only field id 0 marks the item dirty and returns true; other field ids leave the view
        // untouched.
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
        synchronized(this) {
            // Copying and resetting inside the lock keeps bits raised during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemBreakDuration = null;
        BreakItem item = mItem;

        // Mask 0x3 is item (0x1) or full invalidation (0x2); for example after invalidateAll, 0x2
        // & 0x3 = 2, so the text is written. A null item passes null text to the adapter.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    itemBreakDuration = item.breakDuration;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textviewItembreakDuration, itemBreakDuration);
        }
    }
}
