/*
 * Binds a screen made of a ConstraintLayout root, one Button and an included loading-state layout
 * to two variables, a click handler and a Resource. Each setter stores its value, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later copies those bits, clears them and
 * updates only the views whose inputs changed. The Button is shown only when the Resource's status
 * is ERROR, and the Resource is also forwarded to the included progress binding. That child is
 * invalidated, checked for pending work and executed together with this binding, and all access to
 * mDirtyFlags happens under the instance lock.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentAppInitializationBindingImpl extends FragmentAppInitializationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots are used; slot 2 is filled by the included loading_state layout,
        // which becomes the progress child binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"loading_state"},
            new int[] {2},
            new int[] {ch.root.perigonmobile.R.layout.loading_state});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;

    public FragmentAppInitializationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of size 3 whose slots match
        // the indexes cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAppInitializationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the included progress binding, which onFieldChange receives
        // as local field 0.
        super(bindingComponent, root, 1
            , (ch.root.perigonmobile.databinding.LoadingStateBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        // Links the included binding to this one before the first invalidation, so that
        // invalidateAll can already reach it.
        setContainedBinding(this.progress);
        setRootTag(root);
        // Sets the initial dirty state so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 has no variable behind it and acts as a full refresh; each mask tested
                // in executeBindings (0xa, 0xc, 0x8) contains it, so every view is rewritten.
                mDirtyFlags = 0x8L;
        }
        // The child keeps its own flags apart from mDirtyFlags, so it must be invalidated
        // separately.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either this binding or the included child counts; the child is checked
        // after the lock is released.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the click handler and 48 the resource; any other id returns false to
        // tell the caller it was not taken, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (9 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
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
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 limits the next pass to the button's click listener (mask 0xa).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setResource(@Nullable ch.root.perigonmobile.vo.Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            // Bit 0x4 drives the status check, the button visibility and the hand-off to the child
            // (mask 0xc).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same lifecycle owner as this binding.
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((ch.root.perigonmobile.databinding.LoadingStateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(ch.root.perigonmobile.databinding.LoadingStateBinding Progress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 of the child marks bit 0x1 and returns true to ask for a
                        // rebind; other field ids are ignored and return false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter called during this pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Determine local variables values
        android.view.View.OnClickListener clickHandler = mClickHandler;
        ch.root.perigonmobile.vo.Resource resource = mResource;
        // resource.status == ERROR ? View.VISIBLE : View.GONE
        int isLoadingFailedGetValueViewVISIBLEViewGONE = 0;
        // resource.status == ERROR
        boolean resourceStatusERROR = false;
        // resource.status
        ch.root.perigonmobile.vo.Status resourceStatus = null;
        // resource.status == ERROR ? View.VISIBLE : View.GONE
        int isLoadingFailedGetValueViewVISIBLEViewGONE1 = 0;
        // evaluate local variables
        if ((dirtyFlags & 0xcL) != 0) {
            // A null resource leaves status null, which is not ERROR, so the button ends up GONE;
            // for example, status ERROR gives VISIBLE.
            if (resource != null) {
                // read resource.status
                resourceStatus = resource.status;
            }
            // read resource.status == ERROR
            resourceStatusERROR = (resourceStatus) == (ch.root.perigonmobile.vo.Status.ERROR);
            if ((dirtyFlags & 0xcL) != 0) {
                if (resourceStatusERROR) {
                        // Bits 0x20 and 0x10 record in the local copy which branch was taken; they
                        // are not written back to mDirtyFlags.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read resource.status == ERROR ? View.VISIBLE : View.GONE
            isLoadingFailedGetValueViewVISIBLEViewGONE1 = ((resourceStatusERROR) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            isLoadingFailedGetValueViewVISIBLEViewGONE = isLoadingFailedGetValueViewVISIBLEViewGONE1;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView1.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setVisibility(isLoadingFailedGetValueViewVISIBLEViewGONE);
            this.progress.setResource(resource);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Compact mode is a constant, so it is pushed to the child only on a full refresh (bit
            // 0x8).
            this.progress.setIsCompact(true);
        }
        // Runs the child's pending bindings now, after the resource was handed to it, so both
        // update in the same pass.
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): resource
        flag 3 (0x8L): null
        flag 4 (0x10L): resource.status == ERROR ? View.VISIBLE : View.GONE
        flag 5 (0x20L): resource.status == ERROR ? View.VISIBLE : View.GONE
    flag mapping end*/
}
