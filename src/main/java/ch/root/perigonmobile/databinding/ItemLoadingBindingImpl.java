/*
 * Binds a LoadingItem to a loading row: a LinearLayout root that holds a message TextView and two
 * ProgressBars. setItem stores and observes the item, marks it dirty and asks for a rebind.
 * Changes that the observed item reports also mark it dirty, through onFieldChange.
 * executeBindings then takes and clears the dirty flags under the lock and pushes the item's
 * isCompact and message into the views. Flag 0x1 (item) and flag 0x2 (invalidate all) both trigger
 * the same single update of every view.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemLoadingBindingImpl extends ItemLoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: the root at index 0, the two progress bars at 1 and
        // 2, and the message at 3. No included layouts or id-only views are listed, so both tables
        // are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observer slot used for the item. The casts
        // rely on the slot order produced by mapBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag each bound view carried so mapBindings could find it.
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.progressBar.setTag(null);
        this.progressBarSmall.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first pass binds every view even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because flag 0x2 alone already makes executeBindings
                // evaluate every expression.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at all ones and the constructor narrows it to 0x2, so a new binding
            // reports pending work until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 34 is the variable id for item, the same id passed to notifyPropertyChanged in setItem.
        // Any other id is refused with false.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.LoadingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.LoadingItem Item) {
        // Slot 0 observes the new item in place of any earlier one, so its property changes arrive
        // at onFieldChange with localFieldId 0.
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
                // Only slot 0 exists, so any other local id returns false and no rebind is
                // requested.
                return onChangeItem((ch.root.perigonmobile.vo.ui.LoadingItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.LoadingItem Item, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change of the whole object. It sets the item flag and
            // returns true so the base class schedules a rebind. Other field ids are ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means a flag set while the views are being
            // updated stays for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        boolean itemIsCompact = false;
        int orientationMboundView0 = 0;
        java.lang.String itemMessage = null;
        boolean androidVisibilityProgressBarMessageVisibleGoneProgressBarMessa = false;
        boolean androidVisibilityProgressBarSmallMessageVisibleGoneProgressBarS = false;
        ch.root.perigonmobile.vo.ui.LoadingItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, isCompact stays false and message stays null, which gives a
                // vertical layout, the large progress bar and no text.
                if (item != null) {
                    // read item.isCompact
                    itemIsCompact = item.isCompact;
                    // read item.message
                    itemMessage = item.message;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsCompact) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.isCompact ? HORIZONTAL : VERTICAL
                orientationMboundView0 = ((itemIsCompact) ? (android.widget.LinearLayout.HORIZONTAL) : (android.widget.LinearLayout.VERTICAL));
                // read !item.isCompact
                androidVisibilityProgressBarMessageVisibleGoneProgressBarMessa = !itemIsCompact;
                // read item.isCompact
                androidVisibilityProgressBarSmallMessageVisibleGoneProgressBarS = itemIsCompact;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: isCompact true gives HORIZONTAL, hides progressBar and shows
            // progressBarSmall. False gives VERTICAL, with the large bar shown and the small one
            // hidden.
            this.mboundView0.setOrientation(orientationMboundView0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, itemMessage);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.progressBar, androidVisibilityProgressBarMessageVisibleGoneProgressBarMessa);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.progressBarSmall, androidVisibilityProgressBarSmallMessageVisibleGoneProgressBarS);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.isCompact ? HORIZONTAL : VERTICAL
        flag 3 (0x8L): item.isCompact ? HORIZONTAL : VERTICAL
    flag mapping end*/
}
