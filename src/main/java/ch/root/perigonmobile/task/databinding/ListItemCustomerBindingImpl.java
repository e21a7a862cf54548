/*
 * Fills a customer row from its CustomerItem, sending the name to a TextView and the checked state
 * to the execute check box. setItem and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits under the lock and, if either bit is set,
 * reads both values from the item and pushes them to the views. The constructor resolves the three
 * views through mapBindings and ends with invalidateAll, so the first pass runs even before an
 * item is set.
 */
package ch.root.perigonmobile.task.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ch.root.perigonmobile.task.BR;
import ch.root.perigonmobile.task.common.CustomerItem;

/**
 * A LinearLayout root with the customer's name and the execute check box.
 */
public class ListItemCustomerBindingImpl extends ListItemCustomerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings fills the three slots from the layout's bound views alone: root
     * in slot 0, TextView in slot 1, check box in slot 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ListItemCustomerBindingImpl(
	    @Nullable final androidx.databinding.DataBindingComponent bindingComponent,
	    @NonNull final View root) {
	this(bindingComponent, root,
		mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemCustomerBindingImpl(
	    final androidx.databinding.DataBindingComponent bindingComponent, final View root,
	    final Object[] bindings) {
	super(bindingComponent, root, 0
	    , (android.widget.CheckBox) bindings[2]
	    );
	this.mboundView0 = (android.widget.LinearLayout) bindings[0];
	this.mboundView0.setTag(null);
	this.mboundView1 = (android.widget.TextView) bindings[1];
	this.mboundView1.setTag(null);
	this.execute.setTag(null);
	setRootTag(root);
	invalidateAll();
    }

    @Override
    public void invalidateAll() {
	synchronized (this) {
	    // 0x2 is the invalidate-all bit; assigning it replaces the all-ones initial value and any
	    // pending item bit, which is harmless because executeBindings reacts to either bit the
	    // same way.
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
	if (BR.item == variableId) {
	    // A value of another type fails the cast with a ClassCastException; any id other than
	    // BR.item leaves the item alone and returns false.
	    setItem((CustomerItem) variable);
	} else {
	    variableSet = false;
	}
	return variableSet;
    }

    @Override
    public void setItem(@Nullable final CustomerItem Item) {
	this.mItem = Item;
	synchronized (this) {
	    // OR-ing keeps a pending invalidate-all bit, so calling setItem right after construction
	    // leaves 0x3 for the next pass.
	    this.mDirtyFlags |= 0x1L;
	}
	// Tells property observers that item changed before the rebind is scheduled.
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
	synchronized (this) {
	    dirtyFlags = this.mDirtyFlags;
	    this.mDirtyFlags = 0;
	}
	java.lang.String ItemName = null;
	boolean ItemIsChecked = false;
	final CustomerItem Item = this.mItem;

	// Mask 0x3 covers the item bit and the invalidate-all bit: flags 0x2 from the constructor pass
	// the test, while 0 after a completed pass skips all work. A null item leaves the name null
	// and the box unchecked.
	if ((dirtyFlags & 0x3L) != 0) {

	    if (Item != null) {
		// read item.name
		ItemName = Item.getName();
		// read item.checked
		ItemIsChecked = Item.isChecked();
	    }
	}
	// batch finished
	if ((dirtyFlags & 0x3L) != 0) {

	    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ItemName);
	    androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.execute, ItemIsChecked);
	}
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
