/*
 * Binds a TimeWorkedItem to four views under a ConstraintLayout. The title goes to the text view
 * named description, the item's description goes to a second text view, and the drawable and
 * background colour go to the image view. setItem and item change notifications set dirty bit 0x1,
 * invalidateAll sets 0x2, and executeBindings reacts to either bit by pushing all item fields into
 * the views. The item is registered as observable field 0, which is how onFieldChange learns of
 * its changes.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.BR;

public class ItemTimeWorkedBindingImpl extends ItemTimeWorkedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemTimeWorkedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: bindings[0] is the root layout, 1 is the image view, and 2 and 3 are the
        // text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTimeWorkedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.description.setTag(null);
        this.drawable.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh, and executeBindings treats it like an item
                // change through the 0x3 mask.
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
        // 34: item
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.TimeWorkedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.TimeWorkedItem Item) {
        // Registers the item as local field 0 before storing it, so the item's notifications reach
        // onFieldChange.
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
                return onChangeItem((ch.root.perigonmobile.vo.ui.TimeWorkedItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.TimeWorkedItem Item, int fieldId) {
        // Only whole-object notifications (BR._all) mark the item dirty; any other field id
        // returns false and schedules nothing.
        if (fieldId == BR._all) {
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
        // Copies and clears the flags under the lock, so bits set by a setItem call during binding
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.vo.ui.TimeWorkedItem Item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemDescription = null;
        int itemDrawableResId = 0;
        int itemBackgroundColorResId = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves both texts null and both ids 0, so the views get null text
                // and id 0 instead of keeping their old values.
                if (Item != null) {
                    // read Item.title
                    itemTitle = Item.title;
                    // read Item.description
                    itemDescription = Item.description;
                    // read Item.drawableResId
                    itemDrawableResId = Item.drawableResId;
                    // read Item.backgroundColorResId
                    itemBackgroundColorResId = Item.backgroundColorResId;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, itemTitle);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setImageFromId(this.drawable, itemDrawableResId);
            // The background comes from passing itemBackgroundColorResId through
            // Converters.convertColorToDrawable and is applied to the image view, not to the row.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.drawable, androidx.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColorResId));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDescription);
        }
    }
}
