/*
 * Concrete data binding for the planned-time chooser fragment layout, which has no variables. The
 * constructor uses mapBindings to collect the FrameLayout root, a RecyclerView, an info TextView
 * and a ProgressBar, and passes the three children to the base class. mDirtyFlags only tracks a
 * pending binding pass: invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reads it, always under synchronized(this).
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ch.root.perigonmobile.R;

public class FragmentChoosePlannedTimeBindingImpl extends FragmentChoosePlannedTimeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Indexes 1 to 3 map the recycler view, info text and progress bar; index 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerview_choose_planned_times, 1);
        sViewsWithIds.put(R.id.text_view_info, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // Dirty flag
    private long mDirtyFlags = -1L;

    public FragmentChoosePlannedTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 here has to equal the root plus the three id-mapped views; with a smaller size the
        // index 3 entry would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentChoosePlannedTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields; the base constructor's order puts the ProgressBar at slot 3 first,
        // then the RecyclerView at slot 1, then the TextView at slot 2.
        super(bindingComponent, root, 0
                , (android.widget.ProgressBar) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared once mapBindings is done with it, and setRootTag then links
        // this binding to the root.
        mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so the first rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is set; any non-zero value means pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variableId is reported as set, though nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no variables; there is nothing to bind.
        synchronized (this) {
            // Clearing the flag inside the lock makes hasPendingBindings return false once this
            // pass ends.
            mDirtyFlags = 0;
        }
    }
}
