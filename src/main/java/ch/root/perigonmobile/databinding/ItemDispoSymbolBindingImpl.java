/*
 * Concrete binding for item_dispo_symbol that paints a DispoSymbolItem's bitmap and background
 * color onto the image view. setItem and change notifications from the registered item set bit
 * 0x1, and invalidateAll sets 0x2. executeBindings snapshots and clears these bits under the lock
 * and rebinds the image view when either bit is set.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemDispoSymbolBindingImpl extends ItemDispoSymbolBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemDispoSymbolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root frame layout itself, so no separate root field is kept, and 1
        // is the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemDispoSymbolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by updateRegistration(0, ...) for the item.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.imageView.setTag(null);
        this.relativeLayoutRosterItem.setTag(null);
        setRootTag(root);
        // Flags become 0x2, which passes the 0x3 mask, so the first pass binds the image view even
        // before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 34 is handled; any other id returns false.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.DispoSymbolItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.DispoSymbolItem Item) {
        // Moves the change listener to the new item at slot 0, so onFieldChange receives its
        // notifications.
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
                return onChangeItem((ch.root.perigonmobile.vo.ui.DispoSymbolItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.DispoSymbolItem Item, int fieldId) {
        // Only field id 0 re-marks the item; other field ids return false and schedule nothing.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemBackgroundColor = 0;
        android.graphics.Bitmap itemImage = null;
        ch.root.perigonmobile.vo.ui.DispoSymbolItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item keeps the defaults, so a null bitmap and color 0 go to the adapters.
                if (item != null) {
                    // read item.backgroundColor
                    itemBackgroundColor = item.backgroundColor;
                    // read item.image
                    itemImage = item.image;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            ch.root.perigonmobile.bindings.CustomBindingAdapter.setImageFromBitmap(this.imageView, itemImage);
            // Both the bitmap and the background go on the image view, not on the frame; the int
            // color is first wrapped in a ColorDrawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imageView, androidx.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
