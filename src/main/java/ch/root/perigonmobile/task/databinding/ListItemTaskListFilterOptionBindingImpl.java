/*
 * Binds a TaskListFilterOption to a Switch that forms the whole row, showing the option's display
 * text and checked state. A click becomes a listener call carrying the option id and the inverted
 * checked value. The item and listener setters each OR their own bit into mDirtyFlags and schedule
 * a rebind. executeBindings applies text and checked state when the item or invalidate bit is set,
 * and attaches the click callback only on a full invalidation. The click path reads mItem and
 * mListener when it fires, not as they were at the last rebind.
 */
package ch.root.perigonmobile.task.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.task.BR;
import ch.root.perigonmobile.task.all.TaskListFilterAdapter;
import ch.root.perigonmobile.task.all.TaskListFilterOption;

public class ListItemTaskListFilterOptionBindingImpl extends ListItemTaskListFilterOptionBinding implements ch.root.perigonmobile.task.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.Switch mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ListItemTaskListFilterOptionBindingImpl(
	    @NonNull final androidx.databinding.DataBindingComponent bindingComponent,
	    @NonNull final View root) {
	this(bindingComponent, root,
		mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ListItemTaskListFilterOptionBindingImpl(
	    final androidx.databinding.DataBindingComponent bindingComponent, final View root,
	    final Object[] bindings) {
	super(bindingComponent, root, 0);
	this.mboundView0 = (android.widget.Switch) bindings[0];
	this.mboundView0.setTag(null);
	setRootTag(root);
	// listeners
	this.mCallback9 = new ch.root.perigonmobile.task.generated.callback.OnClickListener(this, 1);
	invalidateAll();
    }

    @Override
    public void invalidateAll() {
	synchronized (this) {
	    // 0x4 is the invalidate bit; it satisfies the 0x5 mask for the item fields and also gates
	    // attaching the click listener.
	    this.mDirtyFlags = 0x4L;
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
	    setItem((TaskListFilterOption) variable);
	} else if (BR.listener == variableId) {
	    setListener((TaskListFilterAdapter.ItemListener) variable);
	} else {
	    variableSet = false;
	}
	return variableSet;
    }

    @Override
    public void setItem(@Nullable final TaskListFilterOption Item) {
	this.mItem = Item;
	synchronized (this) {
	    this.mDirtyFlags |= 0x1L;
	}
	notifyPropertyChanged(BR.item);
	super.requestRebind();
    }

    @Override
    public void setListener(@Nullable final TaskListFilterAdapter.ItemListener Listener) {
	this.mListener = Listener;
	synchronized (this) {
	    this.mDirtyFlags |= 0x2L;
	}
	notifyPropertyChanged(BR.listener);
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
	final TaskListFilterOption Item = this.mItem;
	final TaskListFilterAdapter.ItemListener Listener = this.mListener;
	String javaLangStringDisplayText = null;
	boolean ItemChecked = false;

	// The mask 0x5 means item or invalidate. A listener change alone (flags 0x2) skips this block,
	// because the listener is used only on click.
	if ((dirtyFlags & 0x5L) != 0) {

	    if (Item != null) {
		// read Item.displayText
		javaLangStringDisplayText = Item.getDisplayText();
		// read Item.checked
		ItemChecked = Item.getChecked();
	    }
	}
	// batch finished
	if ((dirtyFlags & 0x5L) != 0) {

	    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0,
		    javaLangStringDisplayText);
	    // With a null item the switch gets null text and is unchecked, since ItemChecked keeps its
	    // false default.
	    androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView0,
		    ItemChecked);
	}
	// The callback object never changes, so attaching it once per full invalidation is enough.
	if ((dirtyFlags & 0x4L) != 0) {

	    this.mboundView0.setOnClickListener(this.mCallback9);
	}
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final android.view.View callbackArg_0) {
	// Item
	final TaskListFilterOption Item = mItem;
	// Item != null
	final boolean ItemJavaLangObjectNull = (Item) != (null);
	// Listener
	final TaskListFilterAdapter.ItemListener Listener = mListener;
	// Listener != null
	final boolean ListenerJavaLangObjectNull = (Listener) != (null);

	// A click with either the listener or the item missing does nothing.
	if ((ListenerJavaLangObjectNull) && (ItemJavaLangObjectNull)) {

	    // Passes the negation of the item's stored checked value. The item itself is not changed
	    // here; its checked value is written back to the switch on the next rebind that carries
	    // the item bit.
	    Listener.onCheckedChanged(Item.getId(), !Item.getChecked());
	}
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
