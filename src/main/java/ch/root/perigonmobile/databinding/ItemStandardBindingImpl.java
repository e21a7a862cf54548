/*
 * Implements the item_standard binding. Setters record which input changed as bits in mDirtyFlags
 * and request a rebind; executeBindings later reads and clears those bits, recomputes only the
 * values whose inputs changed and pushes them into the views. Three OnClickListener instances
 * created in the constructor carry source ids 1, 2 and 3 and all call back into
 * _internalCallbackOnClick. That method forwards a click on the row, the left icon or the right
 * button to the current click handler. The item is observed in slot 0, so an all-properties change
 * notification from it also sets bit 0x1 and causes a rebind.
 */
package ch.root.perigonmobile.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public class ItemStandardBindingImpl extends ItemStandardBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no extra id-to-index
     * table.
     */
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
    /**
     * mCallback20, mCallback21 and mCallback22 are built with source ids 1, 2 and 3. They are
     * attached to the root, the left icon and the right button respectively.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public ItemStandardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy and fills an array of 6 views, which the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemStandardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order is 0 root layout, 1 left icon, 2 title, 3 subtitle, 4 right button, 5
        // divider. The 1 before them reserves the single observable slot, used for the item.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // Clears the tags that mapBindings used to locate each view, now that the references are
        // held in fields.
        this.imagebuttonItemstandardIconRight.setTag(null);
        this.imageviewItemstandardIconLeft.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewItemstandardSubtitle.setTag(null);
        this.textviewItemstandardTitle.setTag(null);
        this.viewCardStandardDivider.setTag(null);
        // Marks root as belonging to this binding, so a later bind on the same view finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback21 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 2);
        mCallback20 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        mCallback22 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 3);
        // Schedules the first full bind. That bind also attaches the click listeners, which only
        // happens under bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone already makes executeBindings recompute every
                // item-derived value (through mask 0x5) and reattach the listeners, so other
                // pending bits would add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between a setter or invalidateAll and the next executeBindings, which zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the value
        // was not applied. A value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        // item
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.StandardItem) variable);
        }
        // clickHandler
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.StandardItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.StandardItem Item) {
        // Moves observation slot 0 to the new item. This is what later routes that item's change
        // notifications through onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        // Only schedules the rebind; the views change when executeBindings runs, not inside this
        // setter.
        super.requestRebind();
    }
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.StandardItemClickHandler ClickHandler) {
        // The handler is not observed, and bit 0x2 gates no view update. The listeners read
        // mClickHandler only when a click happens, so a new handler takes effect on the next click
        // even before any rebind.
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
                // Slot 0 is the only registered slot and always holds the item.
                return onChangeItem((ch.root.perigonmobile.vo.ui.StandardItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.StandardItem Item, int fieldId) {
        // Only field id 0, the id data binding uses for a change to all properties, marks the item
        // dirty. Notifications for a single property return false and cause no rebind.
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
            // Reads and clears the flags under the lock. A setter that runs during this method
            // then sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        boolean itemHasSeparatorLine = false;
        int itemLeftDrawableResourceId = 0;
        boolean itemTouchable = false;
        java.lang.String itemSubTitle = null;
        int itemRightDrawableResourceId = 0;
        // Snapshot of mItem. A null item leaves every value below at its default: the left icon,
        // subtitle and divider are hidden, the right button becomes GONE and the background is
        // cleared.
        ch.root.perigonmobile.vo.ui.StandardItem Item = mItem;
        boolean itemSubTitleIsNotEmpty = false;
        boolean itemSubTitleNotNull = false;
        boolean itemSubTitleShown = false;
        Drawable itemTouchableDrawableListItemRipple = null;
        boolean itemRightDrawableResourceIdEqualsZero = false;
        boolean itemLeftIconNotEqualsZero = false;
        boolean itemRightIconEqualsAllInvisiblePlaceholder = false;
        int itemRightIconEqualsAllInvisiblePlaceholderViewINVISIBLEViewVISIBLE = 0;
        int itemRightIconVisibility = 0;

        // 0x5 combines 0x1 (item changed) and 0x4 (invalidateAll), so item-derived values are
        // recomputed in either case.
        if ((dirtyFlags & 0x5L) != 0) {

                if (Item != null) {
                    // read item.title
                    itemTitle = Item.getTitle();
                    // read item.hasSeparatorLine
                    itemHasSeparatorLine = Item.isHasSeparatorLine();
                    // read item.leftDrawableResourceId
                    itemLeftDrawableResourceId = Item.getLeftDrawableResourceId();
                    // read item.touchable
                    itemTouchable = Item.isTouchable();
                    // read item.subTitle
                    itemSubTitle = Item.getSubTitle();
                    // read item.rightDrawableResourceId
                    itemRightDrawableResourceId = Item.getRightDrawableResourceId();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemTouchable) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read (item.rightDrawableResourceId) == (0)
                itemRightDrawableResourceIdEqualsZero = (itemRightDrawableResourceId) == (0);
                // read (item.leftDrawableResourceId) != (0)
                itemLeftIconNotEqualsZero = (itemLeftDrawableResourceId) != (0);

                // Non-touchable items keep a null drawable, so setBackground below clears any
                // background the row had before.
                if (itemTouchable) {
                    // read AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.list_item_ripple)
                    itemTouchableDrawableListItemRipple = AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.list_item_ripple);
                }

                // read (item.subTitle) != ("")
                itemSubTitleIsNotEmpty = !"".equals(itemSubTitle);
            // Bits 0x400/0x200 record whether the right id is zero, and 0x40/0x20 whether the
            // subtitle is non-empty. The blocks after this one test 0x200 and 0x40 to skip work
            // that only those branches need.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemRightDrawableResourceIdEqualsZero) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // "".equals(null) is false, so a null subtitle counts as non-empty here and sets 0x40.
            // The null check gated by 0x40 then hides it.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemSubTitleIsNotEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // only needed when a right icon is set
        if ((dirtyFlags & 0x200L) != 0) {

                // read (item.rightDrawableResourceId) == (R.drawable.all_invisible_placeholder)
                itemRightIconEqualsAllInvisiblePlaceholder = (itemRightDrawableResourceId) == (R.drawable.all_invisible_placeholder);
            // A non-zero id equal to all_invisible_placeholder yields INVISIBLE, which keeps the
            // button's space in the row while showing nothing. Any other non-zero id yields
            // VISIBLE.
            if((dirtyFlags & 0x200L) != 0) {
                if(itemRightIconEqualsAllInvisiblePlaceholder) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read (item.rightDrawableResourceId) == (R.drawable.all_invisible_placeholder) ? View.INVISIBLE : View.VISIBLE
                itemRightIconEqualsAllInvisiblePlaceholderViewINVISIBLEViewVISIBLE = ((itemRightIconEqualsAllInvisiblePlaceholder) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // only needed when the subtitle is not empty
        if ((dirtyFlags & 0x40L) != 0) {
                // read (item.subTitle) != (null)
                itemSubTitleNotNull = (itemSubTitle) != (null);
        }

        if ((dirtyFlags & 0x5L) != 0) {
                // The subtitle is shown only when it is neither empty nor null. "abc" gives true;
                // "" sets 0x20 and gives false; null passes the empty check, fails the null check
                // and gives false.
                itemSubTitleShown = ((itemSubTitleIsNotEmpty) ? (itemSubTitleNotNull) : (false));
                // Right button visibility: id 0 gives GONE, the placeholder id gives INVISIBLE and
                // any other id gives VISIBLE. When the id is 0, the placeholder comparison was
                // skipped and its result is not read.
                itemRightIconVisibility = ((itemRightDrawableResourceIdEqualsZero) ? (android.view.View.GONE) : (itemRightIconEqualsAllInvisiblePlaceholderViewINVISIBLEViewVISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.imagebuttonItemstandardIconRight.setVisibility(itemRightIconVisibility);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setImageFromId(this.imagebuttonItemstandardIconRight, itemRightDrawableResourceId);
            // the button's word (a ButtonWord beside it shows it) follows the action its icon stands for
            int itemRightWord = ch.root.perigonmobile.ui.BaseItemFactory.getActionWord(itemRightDrawableResourceId);
            // A word id of 0 clears the content description instead of passing 0 to getString.
            this.imagebuttonItemstandardIconRight.setContentDescription(itemRightWord == 0 ? null : getRoot().getContext().getString(itemRightWord));
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setImageFromId(this.imageviewItemstandardIconLeft, itemLeftDrawableResourceId);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.imageviewItemstandardIconLeft, itemLeftIconNotEqualsZero);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, itemTouchableDrawableListItemRipple);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemstandardSubtitle, itemSubTitle);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textviewItemstandardSubtitle, itemSubTitleShown);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemstandardTitle, itemTitle);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.viewCardStandardDivider, itemHasSeparatorLine);
        }
        // Listeners are attached only on a full invalidation (bit 0x4), which the constructor
        // triggers. Item or handler changes alone never reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imagebuttonItemstandardIconRight.setOnClickListener(mCallback22);
            this.imageviewItemstandardIconLeft.setOnClickListener(mCallback21);
            this.mboundView0.setOnClickListener(mCallback20);
        }
    }
    /**
     * Shared entry for all three listeners: sourceId 1 is the row, 2 the left icon and 3 the right
     * button. Each branch reads mItem and mClickHandler at click time, so the latest values set
     * are used even before a rebind. A null handler makes the click do nothing, and the item
     * passed on may be null.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                ch.root.perigonmobile.vo.ui.StandardItem item = mItem;
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.StandardItemClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerNotNull = (clickHandler) != (null);
                if (clickHandlerNotNull) {
                    clickHandler.onStandardItemClicked(item);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                ch.root.perigonmobile.vo.ui.StandardItem item = mItem;
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.StandardItemClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerNotNull = (clickHandler) != (null);
                if (clickHandlerNotNull) {
                    clickHandler.onStandardItemLeftIconClicked(item);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item
                ch.root.perigonmobile.vo.ui.StandardItem item = mItem;
                // clickHandler
                ch.root.perigonmobile.ui.clickhandler.StandardItemClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerNotNull = (clickHandler) != (null);
                if (clickHandlerNotNull) {
                    clickHandler.onStandardItemRightIconClicked(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
