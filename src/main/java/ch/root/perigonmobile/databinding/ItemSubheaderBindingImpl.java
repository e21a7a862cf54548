/*
 * Shows a SubHeaderItem in a ConstraintLayout row: the title goes to the subtitle TextView and the
 * error text to the error TextView, which is shown only when the item and its error are both
 * non-null. The row's minimum height becomes 64 with an error and 56 otherwise. setItem,
 * onChangeItem and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and writes the views; bit 0x1
 * means the item changed and 0x2 means everything must be rewritten.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ch.root.perigonmobile.bindings.CustomBindingAdapter;

public class ItemSubheaderBindingImpl extends ItemSubheaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSubheaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views from the layout: index 0 the root, 1 the subtitle text
        // and 2 the error text, which the private constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSubheaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, is reserved for observing the item.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewError.setTag(null);
        this.textviewSubheaderSubTitle.setTag(null);
        setRootTag(root);
        // Marks the binding fully dirty so the first executeBindings writes every view even if no
        // item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone still passes the 0x3 mask in executeBindings,
                // so all four view writes run.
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
        // Only variable id 34 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.SubHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.SubHeaderItem Item) {
        // Registers the new item in slot 0, replacing any earlier one, so its change notifications
        // reach onFieldChange with localFieldId 0.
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
                return onChangeItem((ch.root.perigonmobile.vo.ui.SubHeaderItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.SubHeaderItem Item, int fieldId) {
        // Only field id 0 marks the item dirty and returns true; other field ids are ignored and
        // cause no rebind.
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
        // Copying and clearing under the lock means a change that arrives while views are written
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.vo.ui.SubHeaderItem item = mItem;
        java.lang.String itemError = null;
        java.lang.String itemTitle = null;
        boolean itemNull = false;
        boolean itemNotNull = false;
        boolean itemErrorNotNull = false;
        boolean itemErrorNull = false;
        boolean itemNotNullItemErrorNotNullFalse = false;
        boolean itemNullTrueItemErrorNull = false;
        int minHeight = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // read item == null
                itemNull = (item) == (null);
                // read item != null
                itemNotNull = (item) != (null);
            // Bits 0x4 to 0x20 are added only to the local copy, recording which branch of the
            // null checks applies so the blocks below compute only the error check they need.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.error
                    itemError = item.error;
                }
        }

        // Only reached for a non-null item, since 0x8 is set only then; otherwise itemErrorNotNull
        // stays false.
        if ((dirtyFlags & 0x8L) != 0) {

                // read item.error != null
                itemErrorNotNull = (itemError) != (null);
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // read item.error == null
                itemErrorNull = (itemError) == (null);
        }

        // Example: an item with error "x" gives itemNotNullItemErrorNotNullFalse true and
        // itemNullTrueItemErrorNull false, so the error is shown and minHeight is 64; a null item
        // gives false and true, hiding the error, clearing both texts and using 56.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item != null ? item.error != null : false
                itemNotNullItemErrorNotNullFalse = ((itemNotNull) ? (itemErrorNotNull) : (false));
                // read item == null ? true : item.error == null
                itemNullTrueItemErrorNull = ((itemNull) ? (true) : (itemErrorNull));
            if((dirtyFlags & 0x3L) != 0) {
                if(itemNullTrueItemErrorNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // lower minimum height without an error, higher with one
                minHeight = ((itemNullTrueItemErrorNull) ? (56) : (64));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // All four writes run together whenever the item changed or the binding was
            // invalidated; the numbers are passed straight to setMinHeight.
            this.mboundView0.setMinHeight(minHeight);
            TextViewBindingAdapter.setText(this.textViewError, itemError);
            CustomBindingAdapter.showHide(this.textViewError, itemNotNullItemErrorNotNullFalse);
            TextViewBindingAdapter.setText(this.textviewSubheaderSubTitle, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
