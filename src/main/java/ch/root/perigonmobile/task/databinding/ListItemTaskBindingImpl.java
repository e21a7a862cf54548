/*
 * Binds a TaskItem to a row made of a LinearLayout, four TextViews and the four action views.
 * setItem and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later
 * reads and clears the bits under the lock, reads every item property in one go and writes each
 * one to its view. Each can/show flag is passed to visibleGone for one view. Selection sets the
 * row's activated state, and the time interval goes through a time adapter. A null item leaves all
 * values at their defaults: null texts and false flags.
 */
package ch.root.perigonmobile.task.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ch.root.perigonmobile.task.BR;
import ch.root.perigonmobile.task.common.TaskItem;

/**
 * A LinearLayout root: customer, title, time and assignee texts, and the task controls shown as the item allows.
 */
public class ListItemTaskBindingImpl extends ListItemTaskBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ListItemTaskBindingImpl(
	    @Nullable final androidx.databinding.DataBindingComponent bindingComponent,
	    @NonNull final View root) {
	// Nine views are collected. Indexes 0 to 4 are the root and the four texts. Indexes 5 to 8 are
	// the assign, complete, return and take controls, which are handed to the superclass in that
	// order.
	this(bindingComponent, root,
		mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ListItemTaskBindingImpl(
	    final androidx.databinding.DataBindingComponent bindingComponent, final View root,
	    final Object[] bindings) {
	// Zero local fields are watched, so onFieldChange has nothing to track and returns false.
	super(bindingComponent, root, 0
	    , (android.widget.ImageButton) bindings[5]
	    , (android.widget.CheckBox) bindings[6]
	    , (android.widget.Button) bindings[7]
	    , (android.widget.Button) bindings[8]
	    );
	this.mboundView0 = (android.widget.LinearLayout) bindings[0];
	this.mboundView0.setTag(null);
	this.mboundView1 = (android.widget.TextView) bindings[1];
	this.mboundView1.setTag(null);
	this.mboundView2 = (android.widget.TextView) bindings[2];
	this.mboundView2.setTag(null);
	this.mboundView3 = (android.widget.TextView) bindings[3];
	this.mboundView3.setTag(null);
	this.mboundView4 = (android.widget.TextView) bindings[4];
	this.mboundView4.setTag(null);
	this.assignTask.setTag(null);
	this.completeTask.setTag(null);
	this.returnTask.setTag(null);
	this.takeTask.setTag(null);
	setRootTag(root);
	// Schedules the first full bind, so the row shows the current item, or the defaults, before
	// any setItem.
	invalidateAll();
    }

    @Override
    public void invalidateAll() {
	synchronized (this) {
	    // Replaces any pending bits with 0x2. This still passes the 0x3 mask, so a pending item
	    // change is not lost.
	    this.mDirtyFlags = 0x2L;
	}
	requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
	synchronized (this) {
	    if (this.mDirtyFlags != 0) {
		return true;
	    }
	}
	return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
	boolean variableSet = true;
	// Only BR.item is handled and any other id returns false. A variable of the wrong type fails
	// at the TaskItem cast.
	if (BR.item == variableId) {
	    setItem((TaskItem) variable);
	} else {
	    variableSet = false;
	}
	return variableSet;
    }

    @Override
    public void setItem(@Nullable final TaskItem Item) {
	// The field is written outside the lock and only the dirty bit is guarded. executeBindings
	// reads mItem after it has taken the bits.
	this.mItem = Item;
	synchronized (this) {
	    this.mDirtyFlags |= 0x1L;
	}
	// Listeners hear about the item property first. The rebind request then runs executeBindings
	// on a later pass rather than inside this call.
	notifyPropertyChanged(BR.item);
	super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object,
	    final int fieldId) {
	return false;
    }

    @Override
    protected void executeBindings() {
	long dirtyFlags = 0;
	// Taking and zeroing the bits together means a setItem during binding sets fresh bits and
	// causes another pass rather than being dropped.
	synchronized (this) {
	    dirtyFlags = this.mDirtyFlags;
	    this.mDirtyFlags = 0;
	}
	boolean ItemSelected = false;
	java.lang.String ItemCustomerName = null;
	java.lang.String ItemTaskTitle = null;
	org.joda.time.Interval ItemTakesPlaceDuring = null;
	java.lang.String ItemAssigneeName = null;
	boolean ItemShowAssignee = false;
	boolean ItemCanAssign = false;
	boolean ItemCanBeCompleted = false;
	boolean ItemCompleted = false;
	boolean ItemCanBeReturned = false;
	boolean ItemCanBeTaken = false;
	final TaskItem Item = this.mItem;

	// Either bit leads to the same full read. Flags 0x1, 0x2 or 0x3 each refresh all eleven
	// values, and flags 0 skip the work entirely.
	if ((dirtyFlags & 0x3L) != 0) {

	    if (Item != null) {
		// read item.selected
		ItemSelected = Item.getSelected();
		// read item.customerName
		ItemCustomerName = Item.getCustomerName();
		// read item.taskTitle
		ItemTaskTitle = Item.getTaskTitle();
		// read item.takesPlaceDuring
		ItemTakesPlaceDuring = Item.getTakesPlaceDuring();
		// read item.assignee.name
		ItemAssigneeName = Item.getAssignee().getName();
		// read item.showAssignee
		ItemShowAssignee = Item.getShowAssignee();
		// read item.canAssign
		ItemCanAssign = Item.getCanAssign();
		// read item.canBeCompleted
		ItemCanBeCompleted = Item.getCanBeCompleted();
		// read item.completed
		ItemCompleted = Item.getCompleted();
		// read item.canBeReturned
		ItemCanBeReturned = Item.getCanBeReturned();
		// read item.canBeTaken
		ItemCanBeTaken = Item.getCanBeTaken();
	    }
	}
	// batch finished
	if ((dirtyFlags & 0x3L) != 0) {

	    // Selection is shown through the root's activated state, not its selected state.
	    this.mboundView0.setActivated(ItemSelected);
	    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ItemCustomerName);
	    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ItemTaskTitle);
	    // The interval is handed to a TimeBindingAdaptersKt helper that fills the text view. A
	    // null item passes a null Interval.
	    ch.root.perigonmobile.common.binding.TimeBindingAdaptersKt.intervalToDateTimeString(this.mboundView3, ItemTakesPlaceDuring);
	    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ItemAssigneeName);
	    // The assignee name is written before its visibility is applied, so a hidden view still
	    // holds the latest name.
	    ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.mboundView4, ItemShowAssignee);
	    ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.assignTask, ItemCanAssign);
	    ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.completeTask, ItemCanBeCompleted);
	    // completeTask gets two independent settings: canBeCompleted decides its visibility and
	    // completed decides the tick.
	    androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.completeTask, ItemCompleted);
	    ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.returnTask, ItemCanBeReturned);
	    ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.takeTask, ItemCanBeTaken);
	}
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
