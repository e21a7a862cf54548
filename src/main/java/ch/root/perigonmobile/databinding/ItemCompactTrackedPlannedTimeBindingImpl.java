/*
 * Binds a tracked planned-time item and an optional click handler to an outer row that frames the
 * nested compact planned-time row, a status icon, a coloured background and divider lines. The
 * item is handed on to the nested binding, compactView, and that binding's pending work runs at
 * the end of each executeBindings, so both layers update in one pass. Dirty bits: 0x1 for the
 * item, 0x2 for a change reported by compactView, 0x4 for the handler and 0x8 for a full refresh.
 * Masks 0x9, 0xc and 0xd pick the item, handler and click-state work. Clicks are enabled only when
 * a handler is set and the item status is OPEN.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.generated.callback.OnClickListener;

public class ItemCompactTrackedPlannedTimeBindingImpl extends ItemCompactTrackedPlannedTimeBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots; the root, slot 0, includes item_compact_planned_time, whose binding
        // lands in slot 5 and becomes compactView.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"item_compact_planned_time"},
            new int[] {5},
            new int[] {ch.root.perigonmobile.R.layout.item_compact_planned_time});
        // The three dividers are found by id and take slots 6 to 8. Nothing in executeBindings
        // writes to them, and the constructor does not clear their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ch.root.perigonmobile.R.id.view_item_planned_times_divider_left, 6);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.view_item_planned_times_divider_right, 7);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.view_item_planned_times_divider_bottom, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCompactTrackedPlannedTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, matching the size given to sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemCompactTrackedPlannedTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: field 0 is the item, field 1 the nested compactView. The slots map
        // to compactView 5, icon 3, background 2, bottom divider 8, left 6, second left 4, right 7
        // and top 1.
        super(bindingComponent, root, 2
            , (ch.root.perigonmobile.databinding.ItemCompactPlannedTimeBinding) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[1]
            );
        // Marks compactView as contained in this binding, which then runs its bindings through
        // executeBindingsOn.
        setContainedBinding(this.compactView);
        this.imageviewItemPlannedTimesStatus.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewItemPlannedTimesBg.setTag(null);
        this.viewItemPlannedTimesDividerLeftSecond.setTag(null);
        this.viewItemPlannedTimesDividerTop.setTag(null);
        setRootTag(root);
        // listeners
        mCallback42 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in all three masks, so this one bit reruns every group.
                mDirtyFlags = 0x8L;
        }
        // The nested row is refreshed too; otherwise its views would keep stale values after a
        // full invalidate.
        compactView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested row counts as pending here.
        if (compactView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 34: item, 9: clickHandler
        boolean variableSet = true;
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.CompactTrackedPlannedTimeItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.CompactTrackedPlannedTimeItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.CompactTrackedPlannedTimeItem Item) {
        // Registers the item as local field 0, so its all-properties changes reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.CompactTrackedPlannedTimeItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // The handler bit is 0x4 here, because 0x2 marks changes reported by compactView.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the nested binding uses the same lifecycle.
        compactView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the item and field 1 the nested binding; each marks its own bit only for
        // field id 0, all properties changed.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.CompactTrackedPlannedTimeItem) object, fieldId);
            case 1 :
                return onChangeCompactView((ch.root.perigonmobile.databinding.ItemCompactPlannedTimeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.CompactTrackedPlannedTimeItem Item, int fieldId) {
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
    private boolean onChangeCompactView(ch.root.perigonmobile.databinding.ItemCompactPlannedTimeBinding CompactView, int fieldId) {
        switch (fieldId) {
            // all properties changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable boolClickHandlerNullClickHandlerJavaLangObjectNullContextGetDrawableResourcesIdListItemRipple = null;
        int colorResourceForStatus = 0;
        ch.root.perigonmobile.ui.clickhandler.CompactTrackedPlannedTimeItemClickHandler ClickHandler = mClickHandler;
        float margin = 0;
        int iconResourceForStatus = 0;
        int showTopSeparatorLineViewVISIBLEViewGONE = 0;
        boolean isDoneBooleanFalse = false;
        ch.root.perigonmobile.vo.ui.CompactTrackedPlannedTimeItem Item = mItem;
        float isDoneBooleanFalseImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeNoMarginImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeMargin2dp = 0;
        boolean isDone = false;
        boolean showTopSeparatorLine = false;
        float isDoneBooleanFalseImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeStatusIconSizeSmallImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeStatusIconSizeLarge = 0;
        boolean boolClickHandlerNullClickHandlerJavaLangObjectNull = false;
        boolean EnabledBoolClickHandlerNullBooleanFalseBooleanTrue = false;

        // Item or full refresh (mask 0x9). With a null item, isDone and showTopSeparatorLine stay
        // false and both resource values stay 0.
        if ((dirtyFlags & 0x9L) != 0) {



                if (Item != null) {
                    // read item.backgroundColorResourceForStatus()
                    colorResourceForStatus = Item.backgroundColorResourceForStatus();
                    // read item.isDone()
                    isDone = Item.isDone();
                    // read item.showTopSeparatorLine
                    showTopSeparatorLine = Item.showTopSeparatorLine;
                    // read item.iconResourceForStatus()
                    iconResourceForStatus = Item.iconResourceForStatus();
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(isDone) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(showTopSeparatorLine) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read !item.isDone()
                isDoneBooleanFalse = !isDone;


                // read item.isDone() ? viewItemPlannedTimesBgGetResourcesGetDimensionIdItemPlannedTimeMargin : viewItemPlannedTimesBgGetResourcesGetDimensionIdItemPlannedTimeNoMargin
                margin = (isDone) ? (viewItemPlannedTimesBg.getResources().getDimension(R.dimen.item_planned_time_margin)) : (viewItemPlannedTimesBg.getResources().getDimension(R.dimen.item_planned_time_no_margin));
                // read item.showTopSeparatorLine ? View.VISIBLE : View.GONE
                showTopSeparatorLineViewVISIBLEViewGONE = (showTopSeparatorLine) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                if((dirtyFlags & 0x9L) != 0) {
                    if(isDoneBooleanFalse) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read !item.isDone() ? imageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeNoMargin : imageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeMargin2dp
                isDoneBooleanFalseImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeNoMarginImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeMargin2dp = (isDoneBooleanFalse) ? (imageviewItemPlannedTimesStatus.getResources().getDimension(R.dimen.item_planned_time_no_margin)) : (imageviewItemPlannedTimesStatus.getResources().getDimension(R.dimen.item_planned_time_margin_2dp));
                // read !item.isDone() ? imageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeStatusIconSizeSmall : imageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeStatusIconSizeLarge
                isDoneBooleanFalseImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeStatusIconSizeSmallImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeStatusIconSizeLarge = (isDoneBooleanFalse) ? (imageviewItemPlannedTimesStatus.getResources().getDimension(R.dimen.item_planned_time_status_icon_size_small)) : (imageviewItemPlannedTimesStatus.getResources().getDimension(R.dimen.item_planned_time_status_icon_size_large));
        }
        // Mask 0xd: click state depends on both the handler and the item's status, so an item
        // change, a handler change or a full refresh recomputes it. The ripple part inside needs
        // only the handler (0xc).
        if ((dirtyFlags & 0xdL) != 0) {


            // The ripple drawable is loaded only when a handler is set; with none the background
            // value stays null.
            if ((dirtyFlags & 0xcL) != 0) {

                // read clickHandler == null
                boolClickHandlerNullClickHandlerJavaLangObjectNull = (ClickHandler) == (null);
                if((dirtyFlags & 0xcL) != 0) {
                    if(boolClickHandlerNullClickHandlerJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read clickHandler == null ? null : AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.list_item_ripple)
                boolClickHandlerNullClickHandlerJavaLangObjectNullContextGetDrawableResourcesIdListItemRipple = (boolClickHandlerNullClickHandlerJavaLangObjectNull) ? (null) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.list_item_ripple));
            }
                // read clickHandler != null
                EnabledBoolClickHandlerNullBooleanFalseBooleanTrue = (ClickHandler) != (null);
                // Bit 0x20 records a non-null handler on the local copy for this pass only;
                // Enabled below reads it.
                if((dirtyFlags & 0xdL) != 0) {
                    if(EnabledBoolClickHandlerNullBooleanFalseBooleanTrue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        // clickable only with a click handler and an open item
        boolean Enabled = ((dirtyFlags & 0x20L) == 0) ? false : ((Item != null ? Item.status : null) == ch.root.perigonmobile.vo.ui.CompactTrackedPlannedTimeItem.PlannedTimesItemStatus.OPEN);
        // Example: isDone true gives the background top, bottom and left margins of
        // item_planned_time_margin, a large status icon with right margin
        // item_planned_time_margin_2dp, and true for the second left divider's showHide. isDone
        // false gives item_planned_time_no_margin and a small icon. showTopSeparatorLine false
        // sets the top divider to GONE.
        if ((dirtyFlags & 0x9L) != 0) {

            // Hands the same item to the nested row, which observes it as its own field 0 and
            // fills its texts from it.
            this.compactView.setItem(Item);
            ch.root.perigonmobile.bindings.LayoutBindingAdapter.setLayoutWidth(this.imageviewItemPlannedTimesStatus, isDoneBooleanFalseImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeStatusIconSizeSmallImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeStatusIconSizeLarge);
            ch.root.perigonmobile.bindings.LayoutBindingAdapter.setLayoutHeight(this.imageviewItemPlannedTimesStatus, isDoneBooleanFalseImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeStatusIconSizeSmallImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeStatusIconSizeLarge);
            ch.root.perigonmobile.bindings.LayoutBindingAdapter.setRightMargin(this.imageviewItemPlannedTimesStatus, isDoneBooleanFalseImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeNoMarginImageviewItemPlannedTimesStatusGetResourcesGetDimensionIdItemPlannedTimeMargin2dp);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setImageFromId(this.imageviewItemPlannedTimesStatus, iconResourceForStatus);
            ch.root.perigonmobile.bindings.LayoutBindingAdapter.setTopMargin(this.viewItemPlannedTimesBg, margin);
            ch.root.perigonmobile.bindings.LayoutBindingAdapter.setBottomMargin(this.viewItemPlannedTimesBg, margin);
            ch.root.perigonmobile.bindings.LayoutBindingAdapter.setLeftMargin(this.viewItemPlannedTimesBg, margin);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setColorFromId(this.viewItemPlannedTimesBg, colorResourceForStatus);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.viewItemPlannedTimesDividerLeftSecond, isDone);
            this.viewItemPlannedTimesDividerTop.setVisibility(showTopSeparatorLineViewVISIBLEViewGONE);
        }
        // Handler change or full refresh only; the background does not depend on the item.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, boolClickHandlerNullClickHandlerJavaLangObjectNullContextGetDrawableResourcesIdListItemRipple);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: a handler set and status OPEN give Enabled true; a null handler, a null
            // item or any other status gives false, and the root is made non-clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback42, Enabled);
        }
        // Runs the nested row's pending bindings now, after its item was set above, so both layers
        // update in the same pass.
        executeBindingsOn(compactView);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        ch.root.perigonmobile.vo.ui.CompactTrackedPlannedTimeItem Item = mItem;
        ch.root.perigonmobile.ui.clickhandler.CompactTrackedPlannedTimeItemClickHandler ClickHandler = mClickHandler;
        boolean boolClickHandlerNullClickHandlerJavaLangObjectNull = false;


        boolClickHandlerNullClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
        // The handler is called whenever it is set; the OPEN check is not repeated here and only
        // governs whether the root is clickable. The item may be null.
        if (boolClickHandlerNullClickHandlerJavaLangObjectNull) {



            ClickHandler.onItemClicked(Item);
        }
    }
}
