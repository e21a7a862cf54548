/*
 * Binds a TimeItem to a time row with four child views under the root LinearLayout. One icon is
 * shown or hidden from showTimeIcon, one text shows the element name, a second text is formatted
 * from the item's LocalTime, and a second image handles deletion. Setting the item or listener ORs
 * a bit into mDirtyFlags and schedules a rebind. executeBindings applies the item fields, and only
 * on a full invalidation attaches two click callbacks. Both callbacks go through
 * _internalCallbackOnClick, which picks onModify or onDelete by source id and reads the current
 * item and listener at click time.
 */
package ch.root.perigonmobile.task.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.task.BR;
import ch.root.perigonmobile.task.common.TimeItem;
import ch.root.perigonmobile.task.common.TimeItemClickListener;

public class ListItemTimeBindingImpl extends ListItemTimeBinding implements ch.root.perigonmobile.task.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ListItemTimeBindingImpl(
	    @NonNull final androidx.databinding.DataBindingComponent bindingComponent,
	    @NonNull final View root) {
	this(bindingComponent, root,
		mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemTimeBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
	    final View root, final Object[] bindings) {
	super(bindingComponent, root, 0,
		(android.widget.LinearLayout) bindings[0]);
	// The view at index 0 is reached through the inherited public field rather than through an own
	// mboundView0 field.
	this.listItemClockLinearLayout.setTag(null);
	this.mboundView1 = (android.widget.ImageView) bindings[1];
	this.mboundView1.setTag(null);
	this.mboundView2 = (android.widget.TextView) bindings[2];
	this.mboundView2.setTag(null);
	this.mboundView3 = (android.widget.TextView) bindings[3];
	this.mboundView3.setTag(null);
	this.mboundView4 = (android.widget.ImageView) bindings[4];
	this.mboundView4.setTag(null);
	setRootTag(root);
	// listeners
	this.mCallback1 = new ch.root.perigonmobile.task.generated.callback.OnClickListener(this, 1);
	this.mCallback2 = new ch.root.perigonmobile.task.generated.callback.OnClickListener(this, 2);
	// The callbacks are built before invalidateAll so that the first rebind can attach them.
	invalidateAll();
    }

    @Override
    public void invalidateAll() {
	synchronized (this) {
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
	    setItem((TimeItem) variable);
	} else if (BR.listener == variableId) {
	    setListener((TimeItemClickListener) variable);
	} else {
	    variableSet = false;
	}
	return variableSet;
    }

    @Override
    public void setItem(@Nullable final TimeItem Item) {
	this.mItem = Item;
	synchronized (this) {
	    this.mDirtyFlags |= 0x1L;
	}
	notifyPropertyChanged(BR.item);
	super.requestRebind();
    }

    @Override
    public void setListener(@Nullable final TimeItemClickListener Listener) {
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
	final TimeItem Item = this.mItem;
	java.lang.String javaLangStringElementName = null;
	boolean ItemShowTimeIcon = false;
	final TimeItemClickListener Listener = this.mListener;
	org.joda.time.LocalTime ItemTime = null;

	// The mask 0x5 covers item and invalidate; flags of 0x2 from setListener alone skip all view
	// writes.
	if ((dirtyFlags & 0x5L) != 0) {

	    // With no item, the icon visibility gets false, the name text gets null and the time
	    // adapter gets a null LocalTime.
	    if (Item != null) {
		// read Item.elementName
		javaLangStringElementName = Item.getElementName();
		// read Item.showTimeIcon
		ItemShowTimeIcon = Item.getShowTimeIcon();
		// read Item.time
		ItemTime = Item.getTime();
	    }
	}
	// batch finished
	if ((dirtyFlags & 0x5L) != 0) {

	    ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleInvisible(
		    this.mboundView1, ItemShowTimeIcon);
	    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2,
		    javaLangStringElementName);
	    // Turning the LocalTime into text is left entirely to localTimeToTimeString.
	    ch.root.perigonmobile.common.binding.TimeBindingAdaptersKt.localTimeToTimeString(
		    this.mboundView3, ItemTime);
	}
	// Only the invalidate bit attaches the callbacks. They never change, and setItem or
	// setListener leave them as they are.
	if ((dirtyFlags & 0x4L) != 0) {

	    this.mboundView3.setOnClickListener(this.mCallback1);
	    this.mboundView4.setOnClickListener(this.mCallback2);
	}
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final android.view.View callbackArg_0) {

	// Example: tapping the time text fires wrapper id 1, so case 1 calls onModify with the item
	// id. Tapping the second image fires id 2 and calls onDelete.
	switch (sourceId) {
	case 1: {
	    // Listener
	    final TimeItemClickListener Listener = mListener;
	    // Listener != null
	    final boolean ListenerJavaLangObjectNull = (Listener) != (null);
	    // Item
	    final TimeItem Item = mItem;
	    // Item != null
	    final boolean ItemJavaLangObjectNull = (Item) != (null);

	    // If either the listener or the item is null, the click is dropped without error.
	    if ((ListenerJavaLangObjectNull) && (ItemJavaLangObjectNull)) {

		Listener.onModify(Item.getId());
	    }
	    break;
	}
	case 2: {
	    // Item
	    final TimeItem Item = mItem;
	    // Listener
	    final TimeItemClickListener Listener = mListener;
	    // Listener != null
	    final boolean ListenerJavaLangObjectNull = (Listener) != (null);
	    // Item != null
	    final boolean ItemJavaLangObjectNull = (Item) != (null);

	    // Same guard as case 1: the delete call needs both a listener and an item.
	    if ((ListenerJavaLangObjectNull) && (ItemJavaLangObjectNull)) {

		Listener.onDelete(Item.getId());
	    }
	    break;
	}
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
