/*
 * Connects the filter layout's views to the binding and keeps the base class's dirty-flag cycle,
 * although nothing is bound. mapBindings resolves two slots, the root FrameLayout in slot 0 and
 * the RecyclerView in slot 1 through sViewsWithIds, and the private constructor hands the list to
 * the superclass. Construction ends with invalidateAll, so a rebind is pending until
 * executeBindings clears the flag.
 */
package ch.root.perigonmobile.task.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ch.root.perigonmobile.task.BR;
import ch.root.perigonmobile.task.R;

/**
 * A FrameLayout root holding the filter list; nothing is bound.
 */
public class FragmentTaskListFilterBindingImpl extends FragmentTaskListFilterBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
	// Only the list gets an id slot; the count 2 given to mapBindings covers it and the root in
	// slot 0.
	sViewsWithIds = new SparseIntArray();
	sViewsWithIds.put(R.id.recyclerView, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentTaskListFilterBindingImpl(
	    @Nullable final androidx.databinding.DataBindingComponent bindingComponent,
	    @NonNull final View root) {
	this(bindingComponent, root,
		mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentTaskListFilterBindingImpl(
	    final androidx.databinding.DataBindingComponent bindingComponent, final View root,
	    final Object[] bindings) {
	super(bindingComponent, root, 0
	    , (androidx.recyclerview.widget.RecyclerView) bindings[1]
	    );
	this.mboundView0 = (android.widget.FrameLayout) bindings[0];
	this.mboundView0.setTag(null);
	// Tags the root so a later bind call on this view finds this binding.
	setRootTag(root);
	invalidateAll();
    }

    @Override
    public void invalidateAll() {
	synchronized (this) {
	    // Overwrites the all-ones initial value, leaving 0x1 as the single pending bit.
	    this.mDirtyFlags = 0x1L;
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
	return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object,
	    final int fieldId) {
	// Returns false because no observable fields are registered; the local field count is 0.
	return false;
    }

    @Override
    protected void executeBindings() {
	long dirtyFlags = 0;
	// Clearing the flags under the lock ends the pending state reported by hasPendingBindings; no
	// view is updated.
	synchronized (this) {
	    dirtyFlags = this.mDirtyFlags;
	    this.mDirtyFlags = 0;
	}
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
