/*
 * Binds one roster row to a RosterItem: the image bitmap and its visibility, the image background
 * colour, and a title rendered from the item's name. There is no click handling. setItem sets bit
 * 0x1, invalidateAll sets 0x2, and executeBindings applies both together.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemRosterBindingImpl extends ItemRosterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public ItemRosterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root RelativeLayout sits at index 0 and is also exposed as relativeLayoutRosterItem.
        // The title is index 1 and the image index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRosterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.imageView.setTag(null);
        this.relativeLayoutRosterItem.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full invalidation, and the 0x3 checks in executeBindings include
                // it.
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
            setItem((ch.root.perigonmobile.vo.ui.RosterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.RosterItem Item) {
        // Observes the new item in slot 0 so that a notice for all its fields marks it dirty
        // through onChangeItem.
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
                return onChangeItem((ch.root.perigonmobile.vo.ui.RosterItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 leads to a rebind. Other field ids return false.
     */
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.RosterItem Item, int fieldId) {
        // 0: any field of the item changed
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
        // Taking and clearing the flags under the lock keeps any change made during binding
        // pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemBackgroundColor = 0;
        android.graphics.Bitmap itemImage = null;
        java.lang.String itemName = null;
        ch.root.perigonmobile.vo.ui.RosterItem item = mItem;
        boolean itemImageNotNull = false;

        // Mask 0x3 covers a changed item or a full invalidation. A null item gives a null image,
        // colour 0 and a null name.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.backgroundColor
                    itemBackgroundColor = item.backgroundColor;
                    // read item.name
                    itemName = item.name;
                    // read item.image
                    itemImage = item.image;
                }


                // read item.image != null
                itemImageNotNull = (itemImage) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The bitmap is set even when it is null, and showHide then receives false for that
            // case.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setImageFromBitmap(this.imageView, itemImage);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.imageView, itemImageNotNull);
            // The int colour becomes a ColorDrawable. For example, a null item's colour 0 is fully
            // transparent, since its alpha byte is zero.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imageView, androidx.databinding.adapters.Converters.convertColorToDrawable(itemBackgroundColor));
            // The name goes through CustomBindingAdapter.textFromHtml rather than a plain setText.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.textFromHtml(this.title, itemName);
        }
    }
}
