/*
 * Fills an address row from an AddressItem: texts, the icon and its visibility, the map marker,
 * the secondary text's visibility, the divider, and whether the row is clickable. Setters and
 * observable changes OR bits into mDirtyFlags and request a rebind; executeBindings takes the
 * flags under a lock and rewrites the views only when an item change or a full invalidation is
 * pending. A click on the row reaches _internalCallbackOnClick through mCallback24, which reads
 * the current handler and item at that moment and asks the handler to navigate to the item's
 * location.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.ui.clickhandler.AddressItemClickHandler;
import ch.root.perigonmobile.vo.Location;
import ch.root.perigonmobile.vo.ui.AddressItem;

public class ItemAddressBindingImpl extends ItemAddressBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings locates all six views through their binding tags, which
        // the constructor then clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback24;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 is used to observe the item for changes.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[5]
            );
        this.imageViewAddressItemIconLeft.setTag(null);
        this.imageViewMap.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewAddressItemTextPrimary.setTag(null);
        this.textViewAddressItemTextSecondary.setTag(null);
        this.viewDivider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new OnClickListener(this, 1);
        // The 0x4 bit set here makes the first executeBindings fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 item, 0x2 click handler, 0x4 everything; 0x8 and 0x10 are set
                // only on the local copy inside executeBindings.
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
        // Id 34 routes to setItem and id 9 to setClickHandler; any other id returns false.
        if (34 == variableId) {
            setItem((AddressItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((AddressItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AddressItem Item) {
        // Moves the observer in slot 0 from the old item to the new one before storing it, so
        // later changes on the new item reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable AddressItemClickHandler clickHandler) {
        // Sets 0x2, which executeBindings never tests: 0x2 & 0x5 = 0, so no view is rewritten, and
        // the click path picks up the new handler when the next click arrives.
        this.mClickHandler = clickHandler;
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
                // Slot 0 is the only observed field, so every other slot returns false.
                return onChangeItem((AddressItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(AddressItem Item, int fieldId) {
        // Only field id 0 marks the item dirty and returns true to ask for a rebind; changes
        // reported under other ids are ignored.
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
            // Copying and resetting inside the lock keeps bits raised while views are being
            // written for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemSecondaryText = null;
        String itemPrimaryText = null;
        boolean itemHasIconResId = false;
        boolean itemShowSeparatorLine = false;
        int itemIconResId = 0;
        boolean itemHasSecondaryText = false;
        boolean itemHasLocation = false;
        Location itemLocation = null;
        AddressItem item = mItem;
        AddressItemClickHandler clickHandler = mClickHandler;
        boolean itemShowLocationText = false;

        // 0x5 covers an item change (0x1) or a full invalidation (0x4). With a null item every
        // value keeps its default: null texts, icon id 0 and false flags.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    itemSecondaryText = item.secondaryText;
                    itemPrimaryText = item.primaryText;
                    itemShowSeparatorLine = item.separatorLine;
                    itemIconResId = item.iconResId;
                    itemLocation = item.location;
                }
            if((dirtyFlags & 0x5L) != 0) {
                // Picks branch bit 0x10 when the secondary text differs from the empty literal,
                // otherwise 0x8; only 0x10 lets itemShowLocationText be computed.
                if (itemSecondaryText != "") {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

                itemHasSecondaryText = itemSecondaryText != "";
                itemHasLocation = itemLocation != null;
                itemHasIconResId = itemIconResId != 0;
        }
        if ((dirtyFlags & 0x10L) != 0) {
                // True only when there is secondary text and it is non-null; on the 0x8 branch it
                // stays false.
                itemShowLocationText = itemHasSecondaryText && (itemSecondaryText != null);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            CustomBindingAdapter.setImageFromId(this.imageViewAddressItemIconLeft, itemIconResId);
            CustomBindingAdapter.showHide(this.imageViewAddressItemIconLeft, itemHasIconResId);
            CustomBindingAdapter.showHide(this.imageViewMap, itemHasLocation);
            // Row clicks are enabled only when the item has a location; the same flag also drives
            // the map icon's visibility.
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback24, itemHasLocation);
            TextViewBindingAdapter.setText(this.textViewAddressItemTextPrimary, itemPrimaryText);
            TextViewBindingAdapter.setText(this.textViewAddressItemTextSecondary, itemSecondaryText);
            CustomBindingAdapter.showHide(this.textViewAddressItemTextSecondary, itemShowLocationText);
            CustomBindingAdapter.showHide(this.viewDivider, itemShowSeparatorLine);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        AddressItem item = mItem;
        AddressItemClickHandler clickHandler = mClickHandler;

        // Item and handler are read fresh at click time, so the values used are those current when
        // the click happens, not those of the last binding pass.
        itemJavaLangObjectNull = (item) != (null);
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // A click does anything only when both the handler and the item are non-null.
        if (clickHandlerJavaLangObjectNull) {
            if (itemJavaLangObjectNull) {
                clickHandler.navigate(callbackArg_0, item.location);
            }
        }
    }
}
