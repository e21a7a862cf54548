/*
 * Binds a TimeItem to a read-only row of three mapped views: the root LinearLayout, an icon shown
 * or hidden from showTimeIcon, and a text set from the item's information string. setItem sets bit
 * 0x1 and schedules a rebind, and invalidateAll sets bit 0x2. executeBindings writes both views
 * when either bit is set. No click callbacks are attached.
 */
package ch.root.perigonmobile.task.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.task.BR;
import ch.root.perigonmobile.task.common.TimeItem;

public class ListItemTimeReadOnlyBindingImpl extends ListItemTimeReadOnlyBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public ListItemTimeReadOnlyBindingImpl(
	    @NonNull final androidx.databinding.DataBindingComponent bindingComponent,
	    @NonNull final View root) {
	this(bindingComponent, root,
		mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemTimeReadOnlyBindingImpl(
	    final androidx.databinding.DataBindingComponent bindingComponent, final View root,
	    final Object[] bindings) {
	super(bindingComponent, root, 0);
	this.mboundView0 = (android.widget.LinearLayout) bindings[0];
	// The tags mapBindings used to find these views are cleared once the views are held in fields.
	this.mboundView0.setTag(null);
	this.mboundView1 = (android.widget.ImageView) bindings[1];
	this.mboundView1.setTag(null);
	this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
	this.mboundView2.setTag(null);
	setRootTag(root);
	invalidateAll();
    }

    @Override
    public void invalidateAll() {
	synchronized (this) {
	    // The invalidate bit alone satisfies the 0x3 mask, so the first rebind writes the views
	    // even without an item.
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
	// Any other id returns false, since this layout declares only the item variable.
	if (BR.item == variableId) {
	    setItem((TimeItem) variable);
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
    protected boolean onFieldChange(final int localFieldId, final Object object,
	    final int fieldId) {
	return false;
    }

    @Override
    protected void executeBindings() {
	long dirtyFlags = 0;
	synchronized (this) {
	    dirtyFlags = this.mDirtyFlags;
	    // Flags are cleared inside the same lock, so bits set during the rebind stay for the next
	    // pass.
	    this.mDirtyFlags = 0;
	}
	java.lang.String javaLangStringInformation = null;
	final TimeItem Item = this.mItem;
	boolean ItemShowTimeIcon = false;

	if ((dirtyFlags & 0x3L) != 0) {

	    // Example: setItem(null) leaves the flags at 0x1, so visibleInvisible gets false and the
	    // text is set to null.
	    if (Item != null) {
		// read Item.information
		javaLangStringInformation = Item.getInformation();
		// read Item.showTimeIcon
		ItemShowTimeIcon = Item.getShowTimeIcon();
	    }
	}
	// batch finished
	if ((dirtyFlags & 0x3L) != 0) {

	    ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleInvisible(
		    this.mboundView1, ItemShowTimeIcon);
	    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2,
		    javaLangStringInformation);
	}
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
