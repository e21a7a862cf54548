/*
 * Binds one compact planned-time item and an optional click handler to a row of text views, an
 * icon and a clickable root layout. Setting the item or the handler, or an all-properties change
 * reported by the observed item, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and pushes only the affected values to the views. Bit 0x1
 * marks the item, 0x2 the click handler and 0x4 a full refresh, so masks 0x5 and 0x6 select the
 * item work and the handler work. A click on the root goes through mCallback18 to
 * _internalCallbackOnClick, which forwards the current item to the handler.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.tools.StringT;

public class ItemCompactPlannedTimeBindingImpl extends ItemCompactPlannedTimeBinding implements OnClickListener.Listener {

    /**
     * Both are null: the layout has no included layouts and no views mapped by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCompactPlannedTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout is scanned into an array of seven slots, 0 to 6, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemCompactPlannedTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the observed item, registered as field 0 in setItem. The
        // slots map to address 4, icon 3, status text 5, name 1, time-range subtitle 6 and title
        // 2; slot 0 is the root.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view's tag is cleared once the view has been mapped.
        this.address.setTag(null);
        this.imageViewItemCompactPlannedTimeSubtitle1Icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.plannedTimeName.setTag(null);
        this.textViewItemPlannedTimeStatusDispo.setTag(null);
        this.textviewItemschooseSubtitle2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new OnClickListener(this, 1);
        // Schedules the first full bind; the views show nothing from the item until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, since 0x4 lies in both masks 0x5 and 0x6 and so already covers
        // the item and handler work.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any item, handler or full-refresh bit is still waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 34: item, 9: clickHandler
        boolean variableSet = true;
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.CompactPlannedTimeItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.CompactPlannedTimeItemClickHandler) variable);
        }
        else {
            // Any other id leaves the binding untouched and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.CompactPlannedTimeItem Item) {
        // Registers the new item as local field 0, so its property changes reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The views change only later, when executeBindings runs after the rebind request.
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.CompactPlannedTimeItemClickHandler ClickHandler) {
        // The handler is not observed, so only replacing the handler itself triggers a rebind,
        // through bit 0x2.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item, is observed; anything else reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.CompactPlannedTimeItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.CompactPlannedTimeItem Item, int fieldId) {
        // Only field id 0, meaning all properties changed, dirties the item bit; any other field
        // id returns false and leaves the views as they are.
        switch (fieldId) {
            // all properties changed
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
            // Snapshot and clear under the lock, so a setter running during the bind sets fresh
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTimeRangeDisplayText = null;
        int scheduleStatusDisplayColor = 0;
        boolean itemAddressNotBlank = false;
        boolean itemIsSpecialLocation = false;
        boolean boolStringItemAddressJavaLangStringStringEmpty = false;
        android.graphics.drawable.Drawable boolClickHandlerNullClickHandlerJavaLangObjectNullContextGetDrawableResourcesIdListItemRipple = null;
        ch.root.perigonmobile.vo.ui.CompactPlannedTimeItem Item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemName = null;
        boolean boolClickHandlerNullClickHandlerJavaLangObjectNull = false;
        boolean boolStringItemScheduleStatusDisplayTextJavaLangStringNull = false;
        java.lang.String itemScheduleStatusDisplayText = null;
        java.lang.String itemAddress = null;
        ch.root.perigonmobile.ui.clickhandler.CompactPlannedTimeItemClickHandler ClickHandler = mClickHandler;

        // Runs for an item change (0x1) or a full refresh (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item every value keeps its default: texts null, colour 0,
                // isSpecialLocation false, and the status flag passed to showHide comes out false.
                if (Item != null) {
                    // read Item.timeRangeDisplayText
                    itemTimeRangeDisplayText = Item.getTimeRangeDisplayText();
                    // read Item.title
                    itemTitle = Item.title;
                    // read Item.address
                    itemAddress = Item.address;
                    // read Item.scheduleStatusDisplayColor
                    scheduleStatusDisplayColor = Item.scheduleStatusDisplayColor;
                    // read Item.scheduleStatusDisplayText
                    itemScheduleStatusDisplayText = Item.scheduleStatusDisplayText;
                    // read Item.name
                    itemName = Item.name;
                    // read Item.isSpecialLocation
                    itemIsSpecialLocation = Item.isSpecialLocation;
                }


                // read StringT.isNullOrWhiteSpace(item.address)
                boolStringItemAddressJavaLangStringStringEmpty = StringT.isNullOrWhiteSpace(itemAddress);
                // read item.scheduleStatusDisplayText != null
                boolStringItemScheduleStatusDisplayTextJavaLangStringNull = (itemScheduleStatusDisplayText) != (null);


            // read !StringT.isNullOrWhiteSpace(item.address)
            itemAddressNotBlank = !boolStringItemAddressJavaLangStringStringEmpty;
        }
        // Runs for a handler change (0x2) or a full refresh (0x4). The list_item_ripple drawable
        // is loaded only when a handler exists; otherwise the background value stays null.
        if ((dirtyFlags & 0x6L) != 0) {



                // read clickHandler == null
                boolClickHandlerNullClickHandlerJavaLangObjectNull = (ClickHandler) == (null);
                if((dirtyFlags & 0x6L) != 0) {
                    if(boolClickHandlerNullClickHandlerJavaLangObjectNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read clickHandler == null ? null : AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.list_item_ripple)
                boolClickHandlerNullClickHandlerJavaLangObjectNullContextGetDrawableResourcesIdListItemRipple = (boolClickHandlerNullClickHandlerJavaLangObjectNull) ? (null) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.list_item_ripple));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, itemAddress);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.address, itemAddressNotBlank);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.imageViewItemCompactPlannedTimeSubtitle1Icon, itemIsSpecialLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.plannedTimeName, itemName);
            // Any non-null status text, even an empty one, passes true to showHide for this view,
            // while the address flag comes from StringT.isNullOrWhiteSpace instead.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewItemPlannedTimeStatusDispo, itemScheduleStatusDisplayText);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setTextColorFromId(this.textViewItemPlannedTimeStatusDispo, scheduleStatusDisplayColor);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textViewItemPlannedTimeStatusDispo, boolStringItemScheduleStatusDisplayTextJavaLangStringNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemschooseSubtitle2, itemTimeRangeDisplayText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null handler the root loses its background and is made non-clickable; with a
            // handler it gets the ripple and becomes clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, boolClickHandlerNullClickHandlerJavaLangObjectNullContextGetDrawableResourcesIdListItemRipple);
            // clickable only when a click handler is set
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback18, !boolClickHandlerNullClickHandlerJavaLangObjectNull);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        boolean boolClickHandlerNullClickHandlerJavaLangObjectNull = false;
        ch.root.perigonmobile.vo.ui.CompactPlannedTimeItem Item = mItem;
        ch.root.perigonmobile.ui.clickhandler.CompactPlannedTimeItemClickHandler ClickHandler = mClickHandler;


        // The handler is called only when it is non-null. The item is forwarded as read, possibly
        // null, and sourceId is not consulted.
        boolClickHandlerNullClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
        if (boolClickHandlerNullClickHandlerJavaLangObjectNull) {



            ClickHandler.onItemClicked(Item);
        }
    }
}
