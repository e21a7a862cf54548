/*
 * Binds a tile item to a single TextView that shows the title, an icon and a tooltip, and runs the
 * item's action on click. Text colour, icon tint and clickability all follow whether the item's
 * action is available. Setting the item, or a whole-object change notification from it, sets dirty
 * bit 0x1, and invalidateAll sets 0x2. executeBindings takes and clears the bits under a lock and
 * rebinds everything when either bit is set.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public class ItemTilesBindingImpl extends ItemTilesBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no views looked up by id alone: the root TextView in slot 0 is the whole
        // layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemTilesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local slot 0 is the item.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        // Starts with a full rebind (bit 0x2), so the first pass binds even before any item is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all dirty bits with 0x2, the full-rebind bit.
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
        // Only variable id 34, the item, is accepted; any other id changes nothing and returns
        // false.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.TileItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.TileItem Item) {
        // Points the slot-0 observer at the new item before storing it, then sets bit 0x1.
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
                return onChangeItem((ch.root.perigonmobile.vo.ui.TileItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.TileItem Item, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the item dirty; a change to a single
        // property returns false.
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
        // Copies and zeroes the bits under the lock, so a change that arrives during the pass
        // schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemActionAvailableViewDarkerGrayViewBlackSecondary = 0;
        int itemNavigationIconTint = 0;
        int itemNavigationIcon = 0;
        java.lang.String itemTitle = null;
        ch.root.perigonmobile.vo.ui.TileItem item = mItem;
        boolean itemActionAvailable = false;
        boolean itemActionAvailableBoolean = false;

        // 0x3 covers the item bit 0x1 and the full-rebind bit 0x2, so any rebind reads all three
        // item properties.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the title stays null, the icon id stays 0 and the action counts
                // as unavailable.
                if (item != null) {
                    // read item.actionAvailable
                    itemActionAvailable = item.isActionAvailable();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.navigationIcon
                    itemNavigationIcon = item.getNavigationIcon();
                }


                // read ViewDataBinding.safeUnbox(item.actionAvailable)
                itemActionAvailableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(Boolean.valueOf(itemActionAvailable));
            // 0x8 and 0x20 record an available action, 0x4 and 0x10 an unavailable one.
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemActionAvailableBoolean) {
                        dirtyFlags |= 0x8L;
                    if((dirtyFlags & 0x3L) != 0) {
                        dirtyFlags |= 0x20L;
                    }
                }
                else {
                        dirtyFlags |= 0x4L;
                    if((dirtyFlags & 0x3L) != 0) {
                        dirtyFlags |= 0x10L;
                    }
                }
            }


                // read ViewDataBinding.safeUnbox(item.actionAvailable) ? R.color.black_secondary : R.color.darker_gray
                itemActionAvailableViewDarkerGrayViewBlackSecondary = itemActionAvailableBoolean
                ? getColorFromResource(mboundView0, R.color.black_secondary)
                : getColorFromResource(mboundView0, R.color.darker_gray);
                // read ViewDataBinding.safeUnbox(item.actionAvailable) ? 0 : R.color.darker_gray
                itemNavigationIconTint = itemActionAvailableBoolean
                ? 0
                : getColorFromResource(mboundView0, R.color.darker_gray);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, an available action gives black_secondary text with icon tint 0, and an
            // unavailable one gives darker_gray for both the text and the icon tint.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemTitle);
            this.mboundView0.setTextColor(itemActionAvailableViewDarkerGrayViewBlackSecondary);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setDrawablesWithTint(this.mboundView0, null, itemNavigationIcon, null, null, itemNavigationIconTint);
            // Availability is passed as the clickable argument, so the click callback and whether
            // the view accepts clicks are set together.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback2, itemActionAvailableBoolean);
            // setTooltipText exists only from API 26, so older devices get no tooltip.
            if (getBuildSdkInt() >= 26) {
                this.mboundView0.setTooltipText(itemTitle);
            }
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // Reads the item at tap time; a null item makes the tap do nothing.
        ch.root.perigonmobile.vo.ui.TileItem item = mItem;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.performAction();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
