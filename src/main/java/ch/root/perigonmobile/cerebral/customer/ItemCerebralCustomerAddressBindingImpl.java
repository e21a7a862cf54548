/*
 * Binds one customer address item to a row made of a FrameLayout root and a TextView showing the
 * item's name, and turns clicks on the root into a call to the click handler with that item. The
 * setters record a dirty bit in mDirtyFlags under the instance lock and then request a rebind.
 * executeBindings takes a snapshot of the bits, clears them, and updates only the views whose
 * inputs changed. The item is observed through local field slot 0, so a whole-object change
 * notification on it marks it dirty again. Clicks read the current fields at click time, not the
 * values from the last bind.
 */
package ch.root.perigonmobile.cerebral.customer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCerebralCustomerAddressBindingImpl extends ItemCerebralCustomerAddressBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private final View.OnClickListener mCallback72;

    public ItemCerebralCustomerAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 tells mapBindings how many views to collect, so bindings[0] is the root
        // frame and bindings[1] is the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemCerebralCustomerAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, and it is the slot that setItem registers the
        // observable item in.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each tag is cleared once the view has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback72 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) belongs to both masks used in executeBindings (0x5 and 0x6), so a
                // full invalidation refreshes both the text and the click setup.
                mDirtyFlags = 0x4L;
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
        // The ids 34 and 9 are the same ids that the setters pass to notifyPropertyChanged. Any
        // other id returns false so the caller knows the variable is not part of this layout.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.cerebral.customer.CustomerAddressItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.cerebral.customer.CustomerAddressItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.cerebral.customer.CustomerAddressItem Item) {
        // This moves the change observer in slot 0 onto the new item before the field is replaced.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.cerebral.customer.CustomerAddressItemClickHandler ClickHandler) {
        // The click handler is not observed, so only replacing it marks flag 1 dirty.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.cerebral.customer.CustomerAddressItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.cerebral.customer.CustomerAddressItem Item, int fieldId) {
            // Only a whole-object notification marks the item dirty. A notification for any single
            // property returns false and leaves the views as they are.
            if (fieldId == ch.root.perigonmobile.BR._all) {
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
            // The bits are copied and cleared under the lock, so a setter that runs during the
            // bind sets its bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.cerebral.customer.CustomerAddressItem Item = mItem;
        java.lang.CharSequence ItemName = null;
        ch.root.perigonmobile.cerebral.customer.CustomerAddressItemClickHandler clickHandler = mClickHandler;
        boolean clickHandlerNotNull = false;

        // For example, after only setItem the flags are 0x1: 0x1 & 0x5 is non-zero, so the text
        // refreshes, while 0x1 & 0x6 is zero, so the click setup is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
                if (Item != null) {
                    // read item.name
                    ItemName = Item.getName();
                }
        }
        // read clickHandler != null
        clickHandlerNotNull = (clickHandler) != (null);
        if ((dirtyFlags & 0x6L) != 0) {
            // The listener is attached in every case, and the root is made clickable only while a
            // handler is present.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback72, clickHandlerNotNull);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ItemName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ch.root.perigonmobile.cerebral.customer.CustomerAddressItem item = mItem;
        // Local copies make sure the handler that is null-checked is the same reference that gets
        // called, even if a setter runs at the same moment.
        ch.root.perigonmobile.cerebral.customer.CustomerAddressItemClickHandler clickHandler = mClickHandler;
        boolean clickHandlerNotNull = false;
        clickHandlerNotNull = (clickHandler) != (null);
        if (clickHandlerNotNull) {
            // The item is passed as it stands and may be null if none was set.
            clickHandler.onItemClicked(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
