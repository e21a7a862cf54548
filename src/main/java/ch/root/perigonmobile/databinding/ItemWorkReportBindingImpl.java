/*
 * Binds a WorkReportItem and a WorkReportItemClickHandler onto a work report row: a root
 * ConstraintLayout, icon and badge images, a context-menu image button, four text views and a
 * spacer. The setters store the values, set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, then pushes the item's values into the views.
 * Clicks on the root and on the button come back through two OnClickListener objects with source
 * ids 1 and 2, and _internalCallbackOnClick forwards them to whichever handler is set at click
 * time. Each read and write of mDirtyFlags inside the methods happens within synchronized(this).
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.generated.callback.OnClickListener;

/**
 * Implements the callback Listener interface, so the two OnClickListener instances, each tagged
 * with a source id, call back into _internalCallbackOnClick.
 */
public class ItemWorkReportBindingImpl extends ItemWorkReportBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * sViewsWithIds tells mapBindings to put the view with id space_item_work_report into slot 8
     * of the bindings array, which the constructor casts to Space.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.space_item_work_report, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Built once in the constructor with source id 1 and set on rootLayout, so a click on the row
     * always reaches case 1 of _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mItemClickCallback;
    /**
     * Built with source id 2 and set on imageView, so a click on it reaches case 2, which also
     * passes on the clicked view.
     */
    @Nullable
    private final android.view.View.OnClickListener mContextMenuCallback;
    // dirty flags: 0x1 item, 0x2 clickHandler, 0x4 listeners
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 9-slot array (indices 0 to 8), which the private
     * constructor then casts into the typed view fields.
     */
    public ItemWorkReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemWorkReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, index 0, which setItem's
        // updateRegistration uses for the item. The slot order must match the casts, e.g.
        // bindings[5] becomes the ImageButton and bindings[8] the Space from sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Space) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Each bound view's tag is cleared once mapBindings has placed the view in its slot.
        this.imageView.setTag(null);
        this.imageviewItemWorkReportBadge.setTag(null);
        this.imageviewItemWorkReportIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textviewItemWorkReportDuration.setTag(null);
        this.textviewItemWorkReportTime.setTag(null);
        this.textviewItemworkReportSubdescription.setTag(null);
        this.textviewTraveltimeDescription.setTag(null);
        // setRootTag records this binding on the root view, so the binding can be found again from
        // that view.
        setRootTag(root);
        // listeners
        mItemClickCallback = new OnClickListener(this, 1);
        mContextMenuCallback = new OnClickListener(this, 2);
        // Replaces the -1L start value with 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, but the item branches in executeBindings test mask 0x5, which
                // includes 0x4. One full pass therefore installs the listeners and also fills
                // every item view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including 0x2 from setClickHandler, which no view update
            // tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id: 34 goes to setItem and 9 to setClickHandler. Any other id returns
        // false, telling the caller that this layout has no such variable.
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.WorkReportItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.WorkReportItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.WorkReportItem Item) {
        // Moves the observation in slot 0 to the new item, so change notifications from that item
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // 0x1 makes the next executeBindings re-read every item value.
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable maps to the item.
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * The handler is read from mClickHandler only when a click happens, so no view update depends
     * on 0x2. Setting the handler only marks the binding dirty and requests a rebind.
     */
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.WorkReportItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the item, is observed; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.WorkReportItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.WorkReportItem Item, int fieldId) {
        // Only a notification with field id 0 marks the item dirty and returns true. Other field
        // ids return false and cause no rebind.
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
        // The flags are copied and cleared inside the lock. A setter that runs during this pass
        // therefore sets fresh bits and schedules its own rebind, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are also the null-item outcome: readOnly false keeps imageView visible,
        // isBreak false picks black_primary, and a null subtitle hides the subtitle view.
        int itemLeftIcon = 0;
        boolean itemReadOnly = false;
        java.lang.String itemTime = null;
        boolean itemShowBadge = false;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;
        ch.root.perigonmobile.vo.ui.WorkReportItem item = mItem;
        int visibilityItemRadioReadOnlyOtherViewTrueView8 = 0;
        int textviewTraveltimeDescriptionAndroidColorBlackSecondaryTextviewTraveltimeDescriptionAndroidColorBlackPrimary = 0;
        boolean itemIsBreak = false;
        int itemBadgeResId = 0;
        java.lang.String itemDuration = null;
        ch.root.perigonmobile.ui.clickhandler.WorkReportItemClickHandler clickHandler = mClickHandler;
        int textviewItemworkReportSubdescriptionGetItemSubtitleEmptyViewVISIBLEViewGONE = 0;
        boolean itemSubtitleNotEmpty = false;
        boolean itemSubtitleNotEmptyItemSubtitleNotNull = false;

        // 0x5 means the item changed (0x1) or a full invalidation happened (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item, every local keeps its default.
                if (item != null) {
                    // read item.leftIcon
                    itemLeftIcon = item.leftIcon;
                    // read item.readOnly
                    itemReadOnly = item.isReadOnly();
                    // read item.time
                    itemTime = item.time;
                    // read item.showBadge
                    itemShowBadge = item.showBadge();
                    // read item.title
                    itemTitle = item.title;
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.badgeDrawableResId
                    itemBadgeResId = item.getBadgeDrawableResId();
                    // read item.isBreak
                    itemIsBreak = item.isBreak;
                    // read item.duration
                    itemDuration = item.duration;
                }
            // readOnly turns the context-menu button INVISIBLE rather than GONE, so its layout
            // space is kept. The extra bits 0x8, 0x10, 0x20 and 0x40 set here, and 0x80, 0x100 and
            // 0x200 set below, only record which branch was taken. Of these extra bits, only 0x400
            // is tested later.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemReadOnly) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // isBreak picks the title text color, read with getColorFromResource on the title
            // view: black_secondary for a break, black_primary otherwise.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsBreak) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read item.readOnly ? View.INVISIBLE : View.VISIBLE
                visibilityItemRadioReadOnlyOtherViewTrueView8 = ((itemReadOnly) ? (View.INVISIBLE) : (View.VISIBLE));
                // read item.subtitle != ""
                itemSubtitleNotEmpty = !"".equals(itemSubtitle);
                // read item.isBreak ? black_secondary : black_primary
                textviewTraveltimeDescriptionAndroidColorBlackSecondaryTextviewTraveltimeDescriptionAndroidColorBlackPrimary = ((itemIsBreak) ? (getColorFromResource(textviewTraveltimeDescription, R.color.black_secondary)) : (getColorFromResource(textviewTraveltimeDescription, R.color.black_primary)));
            // The subtitle is shown only when it is non-empty and also non-null; 0x400 marks the
            // non-empty case, so the null test runs only then. For example, "" sets 0x200, skips
            // the null test and stays false (GONE). null passes !"".equals(null), sets 0x400 and
            // then fails != null (GONE). "Visit" passes both tests (VISIBLE).
            if((dirtyFlags & 0x5L) != 0) {
                if(itemSubtitleNotEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // This branch is reached only when the subtitle was found non-empty above.
        if ((dirtyFlags & 0x400L) != 0) {

                // read item.subtitle != null
                itemSubtitleNotEmptyItemSubtitleNotNull = (itemSubtitle) != (null);
        }

        // The result is false for an empty subtitle, otherwise the result of the null test, and it
        // is then mapped to VISIBLE or GONE.
        if ((dirtyFlags & 0x5L) != 0) {

                // read item.subtitle != "" ? item.subtitle != null : false
                itemSubtitleNotEmptyItemSubtitleNotNull = ((itemSubtitleNotEmpty) ? (itemSubtitleNotEmptyItemSubtitleNotNull) : (false));
            if((dirtyFlags & 0x5L) != 0) {
                if(itemSubtitleNotEmptyItemSubtitleNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read (item.subtitle != "" && item.subtitle != null) ? View.VISIBLE : View.GONE
                textviewItemworkReportSubdescriptionGetItemSubtitleEmptyViewVISIBLEViewGONE = ((itemSubtitleNotEmptyItemSubtitleNotNull) ? (View.VISIBLE) : (View.GONE));
        }

        // The listeners are installed only on a full invalidation. They are final objects, so
        // changes to the item or handler leave them in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageView.setOnClickListener(mContextMenuCallback);
            this.rootLayout.setOnClickListener(mItemClickCallback);
        }
        // Every item-driven view is rewritten together whenever 0x1 or 0x4 is set.
        if ((dirtyFlags & 0x5L) != 0) {

            this.imageView.setVisibility(visibilityItemRadioReadOnlyOtherViewTrueView8);
            // The badge's visibility comes from showBadge and its image from
            // getBadgeDrawableResId, both passed through CustomBindingAdapter.
            this.imageviewItemWorkReportBadge.setVisibility(CustomBindingAdapter.convertBooleanToVisibility(itemShowBadge));
            CustomBindingAdapter.setImageFromId(this.imageviewItemWorkReportBadge, itemBadgeResId);
            CustomBindingAdapter.setImageFromId(this.imageviewItemWorkReportIcon, itemLeftIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemWorkReportDuration, itemDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemWorkReportTime, itemTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemworkReportSubdescription, itemSubtitle);
            this.textviewItemworkReportSubdescription.setVisibility(textviewItemworkReportSubdescriptionGetItemSubtitleEmptyViewVISIBLEViewGONE);
            // The title goes into textviewTraveltimeDescription, with the color that isBreak chose
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewTraveltimeDescription, itemTitle);
            this.textviewTraveltimeDescription.setTextColor(textviewTraveltimeDescriptionAndroidColorBlackSecondaryTextviewTraveltimeDescriptionAndroidColorBlackPrimary);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 for the row, 2
        // for the image button.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickHandler.onWorkReportItemClick(item)
                ch.root.perigonmobile.ui.clickhandler.WorkReportItemClickHandler clickHandler = mClickHandler;
                ch.root.perigonmobile.vo.ui.WorkReportItem item = mItem;
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);



                // If no handler is set, the click is dropped.
                if (clickHandlerJavaLangObjectNull) {


                    // The item may be null here; it is passed on unchecked.
                    clickHandler.onWorkReportItemClick(item);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler.onWorkReportItemContextMenuClick(v, item)
                ch.root.perigonmobile.ui.clickhandler.WorkReportItemClickHandler clickHandler = mClickHandler;
                ch.root.perigonmobile.vo.ui.WorkReportItem item = mItem;
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);



                if (clickHandlerJavaLangObjectNull) {



                    // Passes the tapped view along with the item.
                    clickHandler.onWorkReportItemContextMenuClick(callbackArg_0, item);
                }
                break;
            }
        }
    }
}
