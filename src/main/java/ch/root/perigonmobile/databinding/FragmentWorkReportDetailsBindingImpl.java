/*
 * Binds the work report details layout: it locates the nested scroll root and the two frame
 * containers and keeps a dirty-flag word, but writes no values into any view. Construction maps
 * the views, clears their tags and schedules a rebind; executeBindings then only clears the flags.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.viewmodel.WorkReportDetailsViewModel;

public class FragmentWorkReportDetailsBindingImpl extends FragmentWorkReportDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each container's view id to its slot in the bindings array, group at 1 and tasks at
        // 2, with the root at 0, which gives the count of 3 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_work_report_group, 1);
        sViewsWithIds.put(R.id.fragment_tasks, 2);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentWorkReportDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentWorkReportDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed for changes, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[1]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding sets; while it is non-zero hasPendingBindings
                // reports true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 73 is accepted and routes to setVm; any other id returns false so the caller
        // knows the variable is not part of this layout.
        if (73 == variableId) {
            setVm((WorkReportDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable WorkReportDetailsViewModel Vm) {
        // Stores the view model only: no dirty bit, notification or rebind follows, since no view
        // expression reads it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll and hasPendingBindings is all there is
            // to do, because no expressions are bound.
            mDirtyFlags = 0;
        }
    }
}
