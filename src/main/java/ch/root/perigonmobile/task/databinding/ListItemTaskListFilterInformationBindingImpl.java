/*
 * Binds a TaskListFilterInformation to the single TextView that forms the whole row. setItem ORs
 * bit 0x1 into mDirtyFlags and schedules a rebind, and invalidateAll sets bit 0x2. executeBindings
 * then takes and clears the flags under the lock and writes the item's text into the view. When
 * there is no item, it writes null text.
 */
package ch.root.perigonmobile.task.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.task.BR;
import ch.root.perigonmobile.task.all.TaskListFilterInformation;

public class ListItemTaskListFilterInformationBindingImpl extends ListItemTaskListFilterInformationBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ListItemTaskListFilterInformationBindingImpl(
	    @NonNull final androidx.databinding.DataBindingComponent bindingComponent,
	    @NonNull final View root) {
	this(bindingComponent, root,
		mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ListItemTaskListFilterInformationBindingImpl(
	    final androidx.databinding.DataBindingComponent bindingComponent, final View root,
	    final Object[] bindings) {
	super(bindingComponent, root, 0);
	// mapBindings was asked for one view, so index 0 is the root TextView itself.
	this.mboundView0 = (android.widget.TextView) bindings[0];
	this.mboundView0.setTag(null);
	setRootTag(root);
	// Ends with a full invalidation, so the first executeBindings writes the text even if setItem
	// is never called.
	invalidateAll();
    }

    @Override
    public void invalidateAll() {
	synchronized (this) {
	    // Only the invalidate bit is set, and executeBindings tests the mask 0x3, so this bit
	    // alone is enough to trigger the text write.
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
	    setItem((TaskListFilterInformation) variable);
	} else {
	    variableSet = false;
	}
	return variableSet;
    }

    @Override
    public void setItem(@Nullable final TaskListFilterInformation Item) {
	this.mItem = Item;
	synchronized (this) {
	    this.mDirtyFlags |= 0x1L;
	}
	// Tells observers of the binding that item changed, separately from the view update that the
	// rebind performs.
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
	    // Reading and clearing happen in one locked block, so a setItem on another thread after
	    // this point sets a fresh bit and is not lost.
	    dirtyFlags = this.mDirtyFlags;
	    this.mDirtyFlags = 0;
	}
	final TaskListFilterInformation Item = this.mItem;
	String javaLangStringText = null;

	// Example: after setItem alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the text is
	// read and set. With a null item the view gets null text.
	if ((dirtyFlags & 0x3L) != 0) {

	    if (Item != null) {
		// read Item.text
		javaLangStringText = Item.getText();
	    }
	}
	// batch finished
	if ((dirtyFlags & 0x3L) != 0) {

	    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0,
		    javaLangStringText);
	}
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
