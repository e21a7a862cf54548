/*
 * Shows or hides the assistance and care icons from two boolean variables. Each setter stores its
 * value, sets its own dirty bit, notifies its property id and requests a rebind. executeBindings
 * then updates only the icons whose own bit, or the initial full-pass bit 0x4, is set.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VerifiedDiagnosisTypeIconViewBindingImpl extends VerifiedDiagnosisTypeIconViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public VerifiedDiagnosisTypeIconViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged slots, as the constructor's casts show: 0 is the container, 1 the care icon
        // and 2 the assistance icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VerifiedDiagnosisTypeIconViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the tags that mapBindings used for lookup, so the views carry no binding tag
        // afterwards.
        this.isLinkedToAssistanceVerifiedDiagnosis.setTag(null);
        this.isLinkedToCareVerifiedDiagnosis.setTag(null);
        this.verifiedDiagnosisTypeIconContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-pass bit; the masks 0x5 and 0x6 both include it, so both icons
                // are refreshed after invalidation.
                mDirtyFlags = 0x4L;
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
        // Id 59 sets the assistance flag and id 60 the care flag; a null value throws when it is
        // unboxed into the setter's boolean parameter.
        if (59 == variableId) {
            setShowAssistanceIcon((Boolean) variable);
        }
        else if (60 == variableId) {
            setShowCareIcon((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowAssistanceIcon(boolean ShowAssistanceIcon) {
        this.mShowAssistanceIcon = ShowAssistanceIcon;
        synchronized(this) {
            // Sets only the assistance bit, so the next pass leaves the care icon alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setShowCareIcon(boolean ShowCareIcon) {
        this.mShowCareIcon = ShowCareIcon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a setter called during the pass queues
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showAssistanceIcon = mShowAssistanceIcon;
        boolean showCareIcon = mShowCareIcon;
        // For example, after only setShowAssistanceIcon the bits are 0x1: 0x1 & 0x5 is nonzero
        // while 0x1 & 0x6 is zero, so only the assistance icon is updated.
        if ((dirtyFlags & 0x5L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.isLinkedToAssistanceVerifiedDiagnosis, showAssistanceIcon);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.isLinkedToCareVerifiedDiagnosis, showCareIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showAssistanceIcon
        flag 1 (0x2L): showCareIcon
        flag 2 (0x4L): null
    flag mapping end*/
}
