/*
 * Implements the item_status binding. setItem observes the new item in slot 0, sets dirty bit 0x1
 * and requests a rebind, and invalidateAll sets bit 0x2. executeBindings reads and clears the
 * flags, then copies the item's message and showDivider fields into the views whenever either bit
 * is set.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemStatusBindingImpl extends ItemStatusBinding  {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves 3 views from the inflated hierarchy: index 0 is the root layout, 1 the message
        // and 2 the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views once their references are
        // stored.
        this.divider.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough, because mask 0x3 in executeBindings treats it the same
                // as an item change.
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
        // Only id 34 is handled, and notifyPropertyChanged in setItem uses the same id. Any other
        // id returns false and leaves the binding untouched; a value of another type fails the
        // cast.
        boolean variableSet = true;
        // item
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.StatusItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.StatusItem Item) {
        // Moves observation slot 0 to the new item, so its notifications reach onFieldChange with
        // localFieldId 0.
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
                return onChangeItem((ch.root.perigonmobile.vo.ui.StatusItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.StatusItem Item, int fieldId) {
        // Only field id 0 sets the dirty bit; other notifications from the item return false and
        // trigger no rebind.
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
            // Reading and clearing under the lock keeps a concurrent setItem from having its bit
            // wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemMessage = null;
        boolean itemShowDivider = false;
        ch.root.perigonmobile.vo.ui.StatusItem Item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the message null and showDivider false, so the text is
                // cleared and the divider hidden.
                if (Item != null) {
                    // read item.message
                    itemMessage = Item.message;
                    // read item.showDivider
                    itemShowDivider = Item.showDivider;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.divider, itemShowDivider);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, itemMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
