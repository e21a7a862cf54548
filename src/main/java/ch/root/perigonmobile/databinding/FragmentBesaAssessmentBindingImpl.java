/*
 * Binds the BESA assessment detail layout. It maps the inflated views into the base-class fields,
 * wires in the nested loading_state binding, and on each rebind pushes the stored resource into
 * that nested binding. The only state is the mDirtyFlags bit set: 0x2 means the resource changed
 * and 0x4 means everything is invalid. Setters and invalidateAll raise bits under the object lock
 * and request a rebind, and executeBindings later takes and clears them. The view model is stored
 * but never read here, so changing it redraws nothing.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public class FragmentBesaAssessmentBindingImpl extends FragmentBesaAssessmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in all. Slot 1, the FrameLayout, holds the included loading_state
        // layout, and that layout's binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"loading_state"},
            new int[] {2},
            new int[] {R.layout.loading_state});
        // Views looked up by id take slots 3 to 5: the divider, the detail RecyclerView and the
        // navigation view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_card_standard_divider, 3);
        sViewsWithIds.put(R.id.recyclerview_besa_assessment_detail, 4);
        sViewsWithIds.put(R.id.navigation_view, 5);
    }
    @Nullable
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView1;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4 before
     * any binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBesaAssessmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBesaAssessmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked (count 0). Slot 4's RecyclerView fills the fifth view
        // argument and the sixth is passed null.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , null
            , (android.view.View) bindings[3]
            );
        this.besaAssessmentDetailContent.setTag(null);
        this.framelayoutBesaAssessmentsDetailRecyclerview.setTag(null);
        this.mboundView1 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets isCompact and the resource on
        // the included binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The nested binding keeps its own dirty flags, so it has to be invalidated separately.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still queued in the included binding also counts as pending.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 48 is the same id that setResource reports through notifyPropertyChanged. Any id other
        // than 72 or 48 returns false, which tells the caller the variable does not belong to this
        // layout.
        if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.BesaAssessmentViewModel) variable);
        }
        else if (48 == variableId) {
            setResource((ch.root.perigonmobile.vo.Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.BesaAssessmentViewModel ViewModel) {
        // Only stores the reference: no dirty bit, no notification and no rebind request follow.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setResource(@Nullable ch.root.perigonmobile.vo.Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero tracked fields no change notice can arrive, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs during this pass raises
            // a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.vo.Resource resource = mResource;

        // Example: after setResource alone the flags are 0x2. Then 0x2 & 0x4 is 0, so isCompact is
        // skipped, while 0x2 & 0x6 is nonzero, so the resource is pushed. After invalidateAll
        // (0x4) both branches run.
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView1.setIsCompact(false);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            mboundView1.setResource(resource);
        }
        // Runs the included binding's pending work now, so it is current when this pass returns.
        executeBindingsOn(mboundView1);
    }
    /* flag mapping
        flag 1 (0x2L): resource
        flag 2 (0x4L): null
    flag mapping end*/
}
