/*
 * Binds one care-plan task item to a row layout: heading, title, subtitle, description, left icon,
 * divider, weekday status strip, an included pair of assistance and care icons, and a click on the
 * whole row. The setters store the item or click handler, set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under a lock and pushes into the views
 * only the values whose bits are set. The item is observed through slot 0, so a whole-object
 * change notification marks it dirty again. Clicks read the current handler and item when the tap
 * happens, not at bind time.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.StringT;

/**
 * Implementing the callback listener routes the single row click, created with source id 1, into
 * _internalCallbackOnClick.
 */
public class ItemTaskCarePlanTaskBindingImpl extends ItemTaskCarePlanTaskBinding implements ch.root.perigonmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots: the root is at 0, the plain views are at 1 to 7 and the included
        // icon binding is at 8. setIncludes says the root (index 0) holds one include of the
        // verified_diagnosis_type_icon_view layout, bound into slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"verified_diagnosis_type_icon_view"},
            new int[] {8},
            new int[] {ch.root.perigonmobile.R.layout.verified_diagnosis_type_icon_view});
        // No view is looked up by id alone; every bound view comes from the slots above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback59;

    public ItemTaskCarePlanTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the nine-slot array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemTaskCarePlanTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: local slot 0 is the item and slot 1 the included icon binding,
        // matching the cases in onFieldChange. The array indexes cast here must stay in line with
        // the slot numbers used in sIncludes.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding) bindings[8]
            , (ch.root.perigonmobile.ui.customcontrols.WeekStatusView) bindings[4]
            );
        this.imageviewItemTaskIconLeft.setTag(null);
        this.itemTaskDivider.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewItemTaskDescription.setTag(null);
        this.textviewItemCarePlanTaskTitle.setTag(null);
        this.textviewItemTaskSubtitle.setTag(null);
        this.textviewItemTaskTitle.setTag(null);
        // Links the included icon binding to this one as its containing binding.
        setContainedBinding(this.verifiedDiagnosisTypeIcons);
        this.weekstatusviewItemTask.setTag(null);
        setRootTag(root);
        // listeners
        mCallback59 = new ch.root.perigonmobile.generated.callback.OnClickListener(this, 1);
        // Starts with a full rebind (bit 0x8), which on the first pass also installs the row click
        // listener and the fixed text colours.
        invalidateAll();
    }

    /**
     * Replaces all dirty bits with 0x8, the full-rebind bit, and invalidates the included binding
     * separately because it keeps its own dirty state.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        verifiedDiagnosisTypeIcons.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any own dirty bit is set or the included binding still has pending
     * bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (verifiedDiagnosisTypeIcons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes by variable id: 34 goes to the item and 9 to the click handler. Any other id changes
     * nothing and returns false. A wrong object type for a known id fails with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setItem((ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem) variable);
        }
        else if (9 == variableId) {
            setClickHandler((ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Points the slot-0 observer at the new item before storing it, then sets bit 0x1 so the next
     * pass rereads every item field.
     */
    @Override
    public void setItem(@Nullable ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4, which no mask in executeBindings includes; the new handler still takes effect
     * because the click callback reads mClickHandler at tap time.
     */
    @Override
    public void setClickHandler(@Nullable ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Passes the same lifecycle owner down to the included binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        verifiedDiagnosisTypeIcons.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches change notifications by observed slot; an unknown slot returns false, so no
     * rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem) object, fieldId);
            case 1 :
                return onChangeVerifiedDiagnosisTypeIcons((ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole object, marks the item dirty; a notification for a
     * single property returns false and leaves the views as they are.
     */
    private boolean onChangeItem(ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change in the included binding sets bit 0x2. None of the masks below test
     * that bit; the included views are refreshed by executeBindingsOn at the end of each pass
     * instead.
     */
    private boolean onChangeVerifiedDiagnosisTypeIcons(ch.root.perigonmobile.databinding.VerifiedDiagnosisTypeIconViewBinding VerifiedDiagnosisTypeIcons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the dirty bits under the lock, so a setter called while this pass runs
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what gets bound when item is null: null texts, false flags, a zero
        // drawable id and zero weekday values.
        java.lang.String itemTitle = null;
        java.lang.String itemSubTitle = null;
        java.lang.String itemDescription = null;
        java.lang.String itemHeading = null;
        java.lang.String stringFormatTextviewItemTaskTitleItemTitle = null;
        java.lang.String textviewItemTaskTitleText = null;
        boolean optionalTask = false;
        boolean itemSeparatorLineVisible = false;
        boolean itemShowAssistanceIcon = false;
        boolean itemShowCareIcon = false;
        boolean itemHeadingVisible = false;
        boolean itemDescriptionVisible = false;
        boolean itemSubTitleVisible = false;
        int itemLeftDrawableResourceId = 0;
        int itemToDoOnMondaysInt = 0;
        int itemToDoOnTuesdaysInt = 0;
        int itemToDoOnWednesdaysInt = 0;
        int itemToDoOnThursdaysInt = 0;
        int itemToDoOnFridaysInt = 0;
        int itemToDoOnSaturdaysInt = 0;
        int itemToDoOnSundaysInt = 0;
        ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem item = mItem;
        ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler clickHandler = mClickHandler;

        // 0x9 is the item bit 0x1 plus the full-rebind bit 0x8, so the item fields are reread
        // after setItem, after an item change notification or after invalidateAll.
        if ((dirtyFlags & 0x9L) != 0) {
                ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem.WeeklyStatus itemToDoOnMondays = null;
                ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem.WeeklyStatus itemToDoOnTuesdays = null;
                ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem.WeeklyStatus itemToDoOnWednesdays = null;
                ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem.WeeklyStatus itemToDoOnThursdays = null;
                ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem.WeeklyStatus itemToDoOnFridays = null;
                ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem.WeeklyStatus itemToDoOnSaturdays = null;
                ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem.WeeklyStatus itemToDoOnSundays = null;

                // With a null item every local keeps its default, so a cleared row still gets a
                // full update.
                if (item != null) {
                    // read item.toDoOnWednesdays
                    itemToDoOnWednesdays = item.toDoOnWednesdays;
                    // read item.separatorLineVisible
                    itemSeparatorLineVisible = item.separatorLineVisible;
                    // read item.heading
                    itemHeading = item.heading;
                    // read item.toDoOnThursdays
                    itemToDoOnThursdays = item.toDoOnThursdays;
                    // read item.description
                    itemDescription = item.description;
                    // read item.showCareIcon
                    itemShowCareIcon = item.showCareIcon;
                    // read item.optionalTask
                    optionalTask = item.optionalTask;
                    // read item.toDoOnSundays
                    itemToDoOnSundays = item.toDoOnSundays;
                    // read item.toDoOnSaturdays
                    itemToDoOnSaturdays = item.toDoOnSaturdays;
                    // read item.toDoOnMondays
                    itemToDoOnMondays = item.toDoOnMondays;
                    // read item.toDoOnTuesdays
                    itemToDoOnTuesdays = item.toDoOnTuesdays;
                    // read item.leftDrawableResourceId
                    itemLeftDrawableResourceId = item.leftDrawableResourceId;
                    // read item.toDoOnFridays
                    itemToDoOnFridays = item.toDoOnFridays;
                    // read item.showAssistanceIcon
                    itemShowAssistanceIcon = item.showAssistanceIcon;
                    // read item.subTitle
                    itemSubTitle = item.subTitle;
                }

            // Records which title form applies: 0x80 for an optional task, 0x40 otherwise. A null
            // item leaves optionalTask false, so 0x40 is set.
            if ((dirtyFlags & 0x9L) != 0) {
                if(optionalTask) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read item.toDoOnWednesdays.VALUE
                itemToDoOnWednesdaysInt = itemToDoOnWednesdays != null ? itemToDoOnWednesdays.getValue() : 0;
                // read item.heading != null
                itemHeadingVisible = itemHeading != null;
                // read !StringT.isNullOrWhiteSpace(item.description)
                itemDescriptionVisible = !(StringT.isNullOrWhiteSpace(itemDescription));
            // 0x20 marks a non-zero left drawable id and 0x10 a zero id; the icon visibility below
            // compares the id with 0 directly.
            if ((dirtyFlags & 0x9L) != 0) {
                if (itemLeftDrawableResourceId != 0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read !StringT.isNullOrWhiteSpace(item.subTitle)
                itemSubTitleVisible = !(StringT.isNullOrWhiteSpace(itemSubTitle));
                // read item.toDoOnThursdays.VALUE
                itemToDoOnThursdaysInt = itemToDoOnThursdays != null ? itemToDoOnThursdays.getValue() : 0;
                // read item.toDoOnSundays.VALUE
                itemToDoOnSundaysInt = itemToDoOnSundays != null ? itemToDoOnSundays.getValue() : 0;
                // read item.toDoOnSaturdays.VALUE
                itemToDoOnSaturdaysInt = itemToDoOnSaturdays != null ? itemToDoOnSaturdays.getValue() : 0;
                // read item.toDoOnMondays.VALUE
                itemToDoOnMondaysInt = itemToDoOnMondays != null ? itemToDoOnMondays.getValue() : 0;
                // read item.toDoOnTuesdays.VALUE
                itemToDoOnTuesdaysInt = itemToDoOnTuesdays != null ? itemToDoOnTuesdays.getValue() : 0;
                // read item.toDoOnFridays.VALUE
                itemToDoOnFridaysInt = itemToDoOnFridays != null ? itemToDoOnFridays.getValue() : 0;
        }
        // One of 0x40 or 0x80 is always added inside the 0x9 block, so this block runs on every
        // item pass and reads the title.
        if ((dirtyFlags & 0xc0L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }
            // Only optional tasks format the title into the card_task_optional_task string, with
            // item.title as the single format argument.
            if ((dirtyFlags & 0x80L) != 0) {
                    // read @string/card_task_optional_task with item.title
                    stringFormatTextviewItemTaskTitleItemTitle = textviewItemTaskTitle.getResources().getString(R.string.card_task_optional_task, itemTitle);
            }
        }
        // A non-optional task shows the raw title and an optional one the formatted string. With a
        // null item, optionalTask is false and the title is null.
        if ((dirtyFlags & 0x9L) != 0) {
                // read item.optionalTask ? @string/card_task_optional_task : item.title
                textviewItemTaskTitleText = (optionalTask) ? stringFormatTextviewItemTaskTitleItemTitle : itemTitle;
        }
        // The click listener and the secondary text colour do not depend on the item, so they are
        // set only on a full rebind (bit 0x8).
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback59);
            this.textViewItemTaskDescription.setTextColor(getColorFromResource(textViewItemTaskDescription, R.color.black_secondary));
            this.textviewItemTaskSubtitle.setTextColor(getColorFromResource(textviewItemTaskSubtitle, R.color.black_secondary));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The icon is set from its resource id and shown only when that id is non-zero; for
            // example, an id of 0 hides the icon view.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setImageFromId(this.imageviewItemTaskIconLeft, itemLeftDrawableResourceId);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.imageviewItemTaskIconLeft, itemLeftDrawableResourceId != 0);
            // The divider follows item.separatorLineVisible.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.itemTaskDivider, itemSeparatorLineVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewItemTaskDescription, itemDescription);
            // The description is shown only when StringT.isNullOrWhiteSpace returns false for it;
            // the subtitle below uses the same test.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textViewItemTaskDescription, itemDescriptionVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewItemCarePlanTaskTitle, itemHeading);
            // The heading is shown whenever it is non-null, so an empty heading still counts as
            // visible, unlike the description and subtitle.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textviewItemCarePlanTaskTitle, itemHeadingVisible);
            // Subtitle and title go through textFromHtml instead of the plain setText used for the
            // description and heading.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.textFromHtml(this.textviewItemTaskSubtitle, itemSubTitle);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.textviewItemTaskSubtitle, itemSubTitleVisible);
            ch.root.perigonmobile.bindings.CustomBindingAdapter.textFromHtml(this.textviewItemTaskTitle, textviewItemTaskTitleText);
            // Both flags are pushed into the included binding, which applies them in its own pass
            // triggered below.
            this.verifiedDiagnosisTypeIcons.setShowAssistanceIcon(itemShowAssistanceIcon);
            this.verifiedDiagnosisTypeIcons.setShowCareIcon(itemShowCareIcon);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Each weekday gets its status's getValue(), or 0 when that day's status is null.
            this.weekstatusviewItemTask.setFridayStatus(itemToDoOnFridaysInt);
            this.weekstatusviewItemTask.setMondayStatus(itemToDoOnMondaysInt);
            this.weekstatusviewItemTask.setSaturdayStatus(itemToDoOnSaturdaysInt);
            this.weekstatusviewItemTask.setSundayStatus(itemToDoOnSundaysInt);
            this.weekstatusviewItemTask.setThursdayStatus(itemToDoOnThursdaysInt);
            this.weekstatusviewItemTask.setTuesdayStatus(itemToDoOnTuesdaysInt);
            this.weekstatusviewItemTask.setWednesdayStatus(itemToDoOnWednesdaysInt);
        }
        // Runs the included binding's pending work on every pass, after its flags have been set
        // above.
        executeBindingsOn(verifiedDiagnosisTypeIcons);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // Handler and item are read at tap time, so the latest values apply without a rebind. With
        // no handler the tap does nothing; a null item is still passed on to the handler. sourceId
        // is not checked because only one callback exists.
        ch.root.perigonmobile.ui.clickhandler.TaskCarePlanItemClickHandler clickHandler = mClickHandler;
        ch.root.perigonmobile.vo.ui.TaskCarePlanTaskItem item = mItem;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onClick(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
