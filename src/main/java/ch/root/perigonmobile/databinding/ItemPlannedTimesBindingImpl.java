/*
 * Binds one planned-time list row. A PlannedTimesItem, a ResourceProvider and a
 * PlannedTimesItemClickHandler are stored by setters that each set one bit in mDirtyFlags and
 * request a rebind, and executeBindings then turns the item's fields into texts, colours, icons,
 * sizes and visibilities on the row's views. The item is registered as an observable, so a
 * whole-object change notification also marks it dirty. Bits 0x1, 0x2 and 0x4 track the three
 * variables and 0x8 a full invalidation; executeBindings snapshots and clears the mask, then
 * updates only the views whose inputs are dirty. A click on the root view is passed to the click
 * handler together with the current item.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.bindings.LayoutBindingAdapter;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.vo.ui.AssignmentStatus;
import ch.root.perigonmobile.vo.ui.DispoSymbolItem;
import ch.root.perigonmobile.vo.ui.PlannedTimesItem;

import java.util.List;

public class ItemPlannedTimesBindingImpl extends ItemPlannedTimesBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so null is passed through to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array; these five views (slots 22 to 26) have
     * ids but no bound expressions, so mapBindings finds them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_item_planned_times_border, 22);
        sViewsWithIds.put(R.id.imageview_item_planned_times_time_tolerance_left_icon, 23);
        sViewsWithIds.put(R.id.imageview_item_planned_times_time_tolerance_right_icon, 24);
        sViewsWithIds.put(R.id.imageview_item_planned_times_clock, 25);
        sViewsWithIds.put(R.id.right_side_icons, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Lets mapBindings fill a 27-slot array (indexes 0 to 26) from the root view, then hands it to
     * the private constructor.
     */
    public ItemPlannedTimesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 1 as the count of observed local fields (only the item, slot 0), then the views from
     * their array slots in the order the superclass constructor expects; a wrong slot would put
     * the wrong view, or a view of the wrong type, into a field.
     */
    private ItemPlannedTimesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[2]
            );
        // Clears the tag of each bound view after mapBindings has used it to find that view.
        this.imageItemPlannedTimesBirthday.setTag(null);
        this.imageViewItemPlannedTimeAlternativeAddress.setTag(null);
        this.imageviewItemPlannedTimesAdditionalEmployee.setTag(null);
        this.imageviewItemPlannedTimesBriefcase.setTag(null);
        this.imageviewItemPlannedTimesKey.setTag(null);
        this.imageviewItemPlannedTimesMail.setTag(null);
        this.imageviewItemPlannedTimesStatus.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.plannedTimeName.setTag(null);
        this.recyclerViewDispoSymbols.setTag(null);
        this.textViewItemPlannedTimeStatusDispo.setTag(null);
        this.textviewItemPlannedTimesAdditionalEmployee.setTag(null);
        this.textviewItemPlannedTimesAddress.setTag(null);
        this.textviewItemPlannedTimesBirthday.setTag(null);
        this.textviewItemPlannedTimesCounter.setTag(null);
        this.textviewItemPlannedTimesDuration.setTag(null);
        this.textviewItemPlannedTimesName.setTag(null);
        this.textviewItemPlannedTimesStatus.setTag(null);
        this.textviewItemPlannedTimesTime.setTag(null);
        this.textviewItemPlannedTimesTimeTolerance.setTag(null);
        this.viewItemPlannedTimesBg.setTag(null);
        this.viewItemPlannedTimesBorderStatus.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback41 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidation bit so the first executeBindings fills every view and
        // attaches the click listener; mCallback41 must already exist at this point.
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x8 rather than ORing it in. Every block in executeBindings that
     * writes a view tests a mask containing 0x8 (0xb, 0x9 or 0x8), so all views are rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set; executeBindings clears the mask at its
     * start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its matching setter, which passes the same id to
     * notifyPropertyChanged. Any other id returns false; a value of the wrong type makes the cast
     * throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.PlannedTimesItem) variable);
        }
        else if (49 == variableId) {
            setResourceProvider((ch.root.perigonmobile.common.ResourceProvider) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.PlannedTimesItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new item as observed local field 0, replacing any earlier registration, so its
     * change notifications reach onFieldChange; then it marks bit 0x1 and requests a rebind. A
     * null item is accepted and leaves every bound value at its default.
     */
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.PlannedTimesItem Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2. The provider is used only to build the additional-employee text, so a
     * provider-only change rewrites just that TextView.
     */
    public void setResourceProvider(@Nullable ch.root.perigonmobile.common.ResourceProvider ResourceProvider) {
        this.mResourceProvider = ResourceProvider;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4, which no block in executeBindings tests. The handler is read at click time in
     * _internalCallbackOnClick, so a new handler takes effect without redrawing anything.
     */
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.PlannedTimesItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Only local field 0, the item, is observed; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.PlannedTimesItem) object, fieldId);
        }
        return false;
    }
    /**
     * Marks the item dirty only for fieldId 0, the notification for the whole object;
     * notifications for single properties return false and cause no rebind.
     */
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.PlannedTimesItem Item, int fieldId) {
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
        // Copies and clears the mask under the lock, so setters that run during this pass set
        // fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals keep their defaults (false, 0, null) when item is null, so a null item shows
        // empty texts, the number "0", hidden icons and the small status icon.
        PlannedTimesItem item = mItem;
        ResourceProvider resourceProvider = mResourceProvider;
        boolean itemIsKeyAvailable = false;
        java.lang.String itemTimeTolerance = null;
        int itemTextResourceForStatus = 0;
        int itemNumber = 0;
        boolean itemIsCustomerBirthday = false;
        AssignmentStatus itemStatus = null;
        int itemNumberTextColorResourceForStatus = 0;
        java.lang.String itemDuration = null;
        java.lang.String itemCustomerName = null;
        int itemBackgroundColorResourceForStatus = 0;
        int itemScheduleStatusDisplayColor = 0;
        boolean itemShowTextDescriptionForStatus = false;
        java.lang.String itemTime = null;
        java.lang.String itemAddress = null;
        List<DispoSymbolItem> itemDispoSymbols = null;
        boolean itemIsMaterialAvailable = false;
        int itemDescriptionTextColorResourceForStatus = 0;
        java.lang.String itemScheduleStatusDisplayText = null;
        java.lang.String itemName = null;
        boolean itemHasImportantInformation = false;
        java.lang.String stringValueOfItemNumber = null;
        boolean itemStatusDone = false;
        boolean itemStatusNotDone = false;
        boolean notItemShowTextDescriptionForStatus = false;
        boolean itemScheduleStatusDisplayTextNotNull = false;
        int itemStatusDrawableResourceId = 0;
        int statusIconSizeRes = 0;
        float statusIconSize = 0;
        int statusEndMarginRes = 0;
        float statusEndMargin = 0;
        int itemAdditionalEmployeeCount = 0;
        java.lang.String additionalEmployeeQuantityString = null;
        boolean itemAdditionalEmployeeCountGreaterThanZero = false;
        boolean birthdayVisible = false;
        boolean additionalEmployeeVisible = false;
        boolean itemIsAddressDeviation = false;
        boolean alternativeAddressVisible = false;

        // 0xb means an item change (0x1), a resource provider change (0x2) or a full invalidation
        // (0x8).
        if ((dirtyFlags & 0xbL) != 0) {
            // 0x9 means an item change or a full invalidation; these values feed only the views
            // written in the 0x9 block below.
            if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    // read item.isKeyAvailable
                    itemIsKeyAvailable = item.isKeyAvailable;
                    // read item.timeTolerance
                    itemTimeTolerance = item.timeTolerance;
                    // read item.textResourceForStatus()
                    itemTextResourceForStatus = item.textResourceForStatus();
                    // read item.number
                    itemNumber = item.number;
                    // read item.isCustomerBirthday
                    itemIsCustomerBirthday = item.isCustomerBirthday;
                    // read item.status
                    itemStatus = item.status;
                    // read item.numberTextColorResourceForStatus()
                    itemNumberTextColorResourceForStatus = item.numberTextColorResourceForStatus();
                    // read item.duration
                    itemDuration = item.duration;
                    // read item.customerName
                    itemCustomerName = item.customerName;
                    // read item.backgroundColorResourceForStatus()
                    itemBackgroundColorResourceForStatus = item.backgroundColorResourceForStatus();
                    // read item.scheduleStatusDisplayColor
                    itemScheduleStatusDisplayColor = item.scheduleStatusDisplayColor;
                    // read item.showTextDescriptionForStatus()
                    itemShowTextDescriptionForStatus = item.showTextDescriptionForStatus();
                    // read item.time
                    itemTime = item.time;
                    // read item.address
                    itemAddress = item.address;
                    // read item.dispoSymbols
                    itemDispoSymbols = item.dispoSymbols;
                    // read item.isMaterialAvailable
                    itemIsMaterialAvailable = item.isMaterialAvailable;
                    // read item.descriptionTextColorResourceForStatus()
                    itemDescriptionTextColorResourceForStatus = item.descriptionTextColorResourceForStatus();
                    // read item.scheduleStatusDisplayText
                    itemScheduleStatusDisplayText = item.scheduleStatusDisplayText;
                    // read item.name
                    itemName = item.name;
                    // read item.hasImportantInformation
                    itemHasImportantInformation = item.hasImportantInformation;
                }
                // Records the birthday branch in the local mask: 0x20 for true, 0x10 for false.
                dirtyFlags |= itemIsCustomerBirthday ? 0x20L : 0x10L;

                // read String.valueOf(item.number)
                stringValueOfItemNumber = String.valueOf(itemNumber);
                // read item.status == AssignmentStatus.DONE
                itemStatusDone = itemStatus == AssignmentStatus.DONE;
                // read item.status != AssignmentStatus.DONE
                itemStatusNotDone = itemStatus != AssignmentStatus.DONE;
                // read !item.showTextDescriptionForStatus()
                notItemShowTextDescriptionForStatus = !itemShowTextDescriptionForStatus;
                // read item.scheduleStatusDisplayText != null
                itemScheduleStatusDisplayTextNotNull = itemScheduleStatusDisplayText != null;
                // Branch bits for the status: not DONE sets 0x80 and 0x2000, DONE sets 0x40 and
                // 0x1000.
                if(itemStatusNotDone) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                // 0x800 records that the status text description is hidden; it gates the read of
                // isAddressDeviation further down.
                if(notItemShowTextDescriptionForStatus) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                // read item.status.getDrawableResourceId()
                if (itemStatus != null) {
                    itemStatusDrawableResourceId = itemStatus.getDrawableResourceId();
                }
                // read item.status != AssignmentStatus.DONE ? R.dimen.item_planned_time_status_icon_size_small : R.dimen.item_planned_time_status_icon_size_large
                if (itemStatusNotDone) {
                    statusIconSizeRes = R.dimen.item_planned_time_status_icon_size_small;
                } else {
                    statusIconSizeRes = R.dimen.item_planned_time_status_icon_size_large;
                }
                // getDimension returns the dimension resource in pixels as a float, which the
                // layout adapters below use for width, height and end margin.
                statusIconSize = imageviewItemPlannedTimesStatus.getResources().getDimension(statusIconSizeRes);
                // read item.status != AssignmentStatus.DONE ? R.dimen.item_planned_time_no_margin : R.dimen.item_planned_time_margin_2dp
                if (itemStatusNotDone) {
                    statusEndMarginRes = R.dimen.item_planned_time_no_margin;
                } else {
                    statusEndMarginRes = R.dimen.item_planned_time_margin_2dp;
                }
                statusEndMargin = imageviewItemPlannedTimesStatus.getResources().getDimension(statusEndMarginRes);
            }

            // Read whenever 0xb is set, so a provider-only change still formats the current count.
            if (item != null) {
                // read item.additionalEmployeeCount
                itemAdditionalEmployeeCount = item.additionalEmployeeCount;
            }
            // With a null provider the string stays null. Example: a count of 2 selects the plural
            // form for 2 and also passes 2 as the format argument.
            if (resourceProvider != null) {
                // read resourceProvider.getQuantityString(R.plurals.item_planned_times_additional_employee, item.additionalEmployeeCount, item.additionalEmployeeCount)
                resourceProvider.getQuantityString(R.plurals.item_planned_times_additional_employee, itemAdditionalEmployeeCount, itemAdditionalEmployeeCount);
                additionalEmployeeQuantityString = resourceProvider.getQuantityString(R.plurals.item_planned_times_additional_employee, itemAdditionalEmployeeCount, itemAdditionalEmployeeCount);
            }
            // Only an item change or full invalidation updates the count > 0 flag, setting 0x200
            // when it is positive and 0x100 otherwise.
            if ((dirtyFlags & 0x9L) != 0) {
                // read item.additionalEmployeeCount > 0
                itemAdditionalEmployeeCountGreaterThanZero = itemAdditionalEmployeeCount > 0;
                if(itemAdditionalEmployeeCountGreaterThanZero) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // Example: a birthday with showTextDescriptionForStatus() false gives birthdayVisible
        // true; when the description is shown, the birthday icon and text stay hidden. The
        // additional-employee icon and text follow the same rule with count > 0.
        if ((dirtyFlags & 0x9L) != 0) {
            if(itemIsCustomerBirthday) {
                    birthdayVisible = notItemShowTextDescriptionForStatus;
            }
            if(itemAdditionalEmployeeCountGreaterThanZero) {
                    additionalEmployeeVisible = notItemShowTextDescriptionForStatus;
            }
        }
        // isAddressDeviation is read only when the description is hidden, because
        // alternativeAddressVisible below is false in every other case.
        if ((dirtyFlags & 0x800L) != 0) {

                if(item != null) {
                    // read item.isAddressDeviation
                    itemIsAddressDeviation = item.isAddressDeviation;
                }
        }
        // The alternative-address icon shows only when the description is hidden and the address
        // deviates.
        if ((dirtyFlags & 0x9L) != 0) {
            if(notItemShowTextDescriptionForStatus) {
                    alternativeAddressVisible = itemIsAddressDeviation;
            }
        }

        // All item-driven views are rewritten together. The status-description text shows when
        // showTextDescriptionForStatus() is true; the address, birthday, alternative-address and
        // additional-employee views can show only when it is false.
        if ((dirtyFlags & 0x9L) != 0) {
            CustomBindingAdapter.showHide(imageItemPlannedTimesBirthday, birthdayVisible);
            CustomBindingAdapter.showHide(imageViewItemPlannedTimeAlternativeAddress, alternativeAddressVisible);
            CustomBindingAdapter.showHide(imageviewItemPlannedTimesAdditionalEmployee, additionalEmployeeVisible);
            CustomBindingAdapter.showHide(imageviewItemPlannedTimesBriefcase, itemIsMaterialAvailable);
            CustomBindingAdapter.showHide(imageviewItemPlannedTimesKey, itemIsKeyAvailable);
            CustomBindingAdapter.showHide(imageviewItemPlannedTimesMail, itemHasImportantInformation);
            LayoutBindingAdapter.setLayoutWidth(imageviewItemPlannedTimesStatus, statusIconSize);
            LayoutBindingAdapter.setLayoutHeight(imageviewItemPlannedTimesStatus, statusIconSize);
            LayoutBindingAdapter.setEndMargin(imageviewItemPlannedTimesStatus, statusEndMargin);
            CustomBindingAdapter.setImageFromId(imageviewItemPlannedTimesStatus, itemStatusDrawableResourceId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(plannedTimeName, itemName);
            CustomBindingAdapter.setRecyclerViewEntities(recyclerViewDispoSymbols, itemDispoSymbols);
            // The dispo status text is shown only when scheduleStatusDisplayText is non-null.
            CustomBindingAdapter.showHide(textViewItemPlannedTimeStatusDispo, itemScheduleStatusDisplayTextNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textViewItemPlannedTimeStatusDispo, itemScheduleStatusDisplayText);
            CustomBindingAdapter.setTextColorFromId(textViewItemPlannedTimeStatusDispo, itemScheduleStatusDisplayColor);
            CustomBindingAdapter.showHide(textviewItemPlannedTimesAdditionalEmployee, additionalEmployeeVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textviewItemPlannedTimesAddress, itemAddress);
            CustomBindingAdapter.showHide(textviewItemPlannedTimesAddress, notItemShowTextDescriptionForStatus);
            CustomBindingAdapter.showHide(textviewItemPlannedTimesBirthday, birthdayVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textviewItemPlannedTimesCounter, stringValueOfItemNumber);
            CustomBindingAdapter.setTextColorFromId(textviewItemPlannedTimesCounter, itemNumberTextColorResourceForStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textviewItemPlannedTimesDuration, itemDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textviewItemPlannedTimesName, itemCustomerName);
            CustomBindingAdapter.setTextFromId(textviewItemPlannedTimesStatus, itemTextResourceForStatus);
            CustomBindingAdapter.setTextColorFromId(textviewItemPlannedTimesStatus, itemDescriptionTextColorResourceForStatus);
            CustomBindingAdapter.showHide(textviewItemPlannedTimesStatus, itemShowTextDescriptionForStatus);
            CustomBindingAdapter.textFromHtml(textviewItemPlannedTimesTime, itemTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textviewItemPlannedTimesTimeTolerance, itemTimeTolerance);
            CustomBindingAdapter.setColorFromId(viewItemPlannedTimesBg, itemBackgroundColorResourceForStatus);
            // The status border appears only for DONE.
            CustomBindingAdapter.showHide(viewItemPlannedTimesBorderStatus, itemStatusDone);
        }
        // The click listener is attached only on a full invalidation, which the constructor
        // triggers once.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback41);
        }
        // The additional-employee text depends on both the item and the provider, so it is set
        // under 0xb, apart from its visibility above.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textviewItemPlannedTimesAdditionalEmployee, additionalEmployeeQuantityString);
        }
    }

    /**
     * Reads the handler and the item at click time, so the current values are used even if a
     * setter ran after the last rebind. A null handler makes the click do nothing; a null item is
     * passed on as is. sourceId is not checked; the only callback is created with id 1.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean CallbackItemPlannedTimeClickHandler0 = false;
        // clickHandler
        ch.root.perigonmobile.ui.clickhandler.PlannedTimesItemClickHandler CallbackItemPlannedTimeClickHandler = mClickHandler;
        // item
        ch.root.perigonmobile.vo.ui.PlannedTimesItem CallbackItemPlannedTimeItem = mItem;

        CallbackItemPlannedTimeClickHandler0 = (CallbackItemPlannedTimeClickHandler) != (null);
        if (CallbackItemPlannedTimeClickHandler0) {
            CallbackItemPlannedTimeClickHandler.onPlannedTimeItemClicked(CallbackItemPlannedTimeItem);
        }
    }
}
