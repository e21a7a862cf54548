/*
 * Binds the large-landscape form of the BESA assessment detail layout. Its views are mapped into
 * the shared base-class fields, with the tablet detail RecyclerView in place of the other list
 * slot. Every rebind forwards the stored resource to the nested loading_state binding. Change
 * tracking uses mDirtyFlags: 0x2 for a new resource and 0x4 for a full refresh. Setters and
 * invalidateAll set bits under the lock and request a rebind, and executeBindings consumes them.
 * The view model is kept but nothing here reacts to it.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public class FragmentBesaAssessmentBindingLargeLandImpl extends FragmentBesaAssessmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots. The FrameLayout in slot 1 hosts the loading_state include, whose binding is
        // placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"loading_state"},
            new int[] {2},
            new int[] {R.layout.loading_state});
        // The divider, the tablet detail RecyclerView and the navigation view are found by id and
        // fill slots 3, 4 and 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_card_standard_divider, 3);
        sViewsWithIds.put(R.id.recyclerview_besa_assessment_detail_tablet, 4);
        sViewsWithIds.put(R.id.navigation_view, 5);
    }
    @Nullable
    private final ch.root.perigonmobile.databinding.LoadingStateBinding mboundView1;
    /**
     * All ones only until the constructor's invalidateAll assigns 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBesaAssessmentBindingLargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBesaAssessmentBindingLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tracked observable fields. The fifth view argument is null and slot 4's tablet
        // RecyclerView is passed as the sixth.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.besaAssessmentDetailContent.setTag(null);
        this.framelayoutBesaAssessmentsDetailRecyclerview.setTag(null);
        this.mboundView1 = (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // Queues a first full pass, which sets isCompact and the resource on the nested binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding has its own flags, so it is invalidated as well.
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
        // Pending work in the nested binding is reported as pending here too.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 48 matches the id that setResource passes to notifyPropertyChanged. Unknown ids leave
        // everything untouched and return false.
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
        // Stores the reference only, so no bit is raised and no rebind is scheduled.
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
        // The nested binding gets the same owner, so it can manage its own LiveData observers.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so there is nothing to match and the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags out under the lock keeps a concurrent setter's bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.root.perigonmobile.vo.Resource resource = mResource;

        // Example: invalidateAll gives 0x4, so both this branch and the 0x6 branch run.
        // setResource alone gives 0x2, so only the 0x6 branch runs and isCompact is left as it
        // was.
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView1.setIsCompact(false);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            mboundView1.setResource(resource);
        }
        // Flushes the nested binding immediately instead of waiting for its own frame.
        executeBindingsOn(mboundView1);
    }
    /* flag mapping
        flag 1 (0x2L): resource
        flag 2 (0x4L): null
    flag mapping end*/
}
