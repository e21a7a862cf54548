/*
 * Turns a Resource plus two flags into the visibility and shape of a loading indicator: the
 * container shows while loading or on a displayable error, one of two progress bars spins, and the
 * message text follows the resource. Each setter sets its own bit in mDirtyFlags and requests a
 * rebind. executeBindings takes and clears the bits under the lock and recomputes only the values
 * whose inputs changed. No observable fields are registered, so changes made inside an already set
 * Resource go unnoticed until setResource is called again.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;

public class LoadingStateBindingImpl extends LoadingStateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LoadingStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views: index 0 root LinearLayout, 1 progressBar, 2
        // progressBarSmall, 3 message.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoadingStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means no listeners on the Resource, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ProgressBar) bindings[1]
            , (ProgressBar) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.progressBar.setTag(null);
        this.progressBarSmall.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask used below (0x9, 0xf, 0xe, 0xd, 0xc), so a full
                // invalidation rewrites every view.
                mDirtyFlags = 0x8L;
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
        // 26: isCompact, 61: showDataOnErrorIfPresent, 48: resource
        if (26 == variableId) {
            // The cast unboxes the value, so passing null for isCompact or
            // showDataOnErrorIfPresent throws NullPointerException.
            setIsCompact((boolean) variable);
        }
        else if (61 == variableId) {
            setShowDataOnErrorIfPresent((boolean) variable);
        }
        else if (48 == variableId) {
            setResource((Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsCompact(boolean IsCompact) {
        this.mIsCompact = IsCompact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setShowDataOnErrorIfPresent(boolean ShowDataOnErrorIfPresent) {
        this.mShowDataOnErrorIfPresent = ShowDataOnErrorIfPresent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setResource(@Nullable Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            // 0x4 feeds the masks 0xf, 0xe, 0xd and 0xc, so a new resource can change visibility,
            // progress bars and message, but not orientation or gravity.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass works on one consistent snapshot.
        boolean isCompact = mIsCompact;
        boolean showDataOnErrorIfPresent = mShowDataOnErrorIfPresent;
        Resource resource = mResource;
        int mboundView0Orientation = 0;
        int messageGravity = 0;
        Status resourceStatus = null;
        boolean isError = false;
        boolean isLoading = false;
        String resourceMessage = null;
        boolean showError = false;
        boolean mboundView0Visible = false;
        boolean progressBarVisible = false;
        boolean progressBarSmallVisible = false;

        // 0x9 is isCompact changed or full invalidation.
        if ((dirtyFlags & 0x9L) != 0) {
            // compact: horizontal and start-aligned, otherwise vertical and centered
            mboundView0Orientation = isCompact ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
            messageGravity = isCompact ? Gravity.START : Gravity.CENTER_HORIZONTAL;
        }
        // 0xf is any flag, because the status feeds both the visibility block and the progress bar
        // block.
        if ((dirtyFlags & 0xfL) != 0) {
            if (resource != null) {
                // read resource.status
                resourceStatus = resource.status;
            }
            // A null resource leaves resourceStatus null, so both isError and isLoading are false
            // and the container is hidden.
            isError = resourceStatus == Status.ERROR;
            isLoading = resourceStatus == Status.LOADING;
            // The message is re-read only when the resource changed or on full invalidation.
            if ((dirtyFlags & 0xcL) != 0 && resource != null) {
                // read resource.message
                resourceMessage = resource.message;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // an error is shown unless existing data should stay visible
            showError = isError && (!showDataOnErrorIfPresent || resource.data == null);
            mboundView0Visible = showError || isLoading;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // While loading exactly one bar is visible: the large one in normal mode, the small
            // one in compact mode; when not loading both are hidden.
            progressBarVisible = isLoading && !isCompact;
            progressBarSmallVisible = isLoading && isCompact;
        }
        if ((dirtyFlags & 0xeL) != 0) {

            CustomBindingAdapter.showHide(this.mboundView0, mboundView0Visible);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView0.setOrientation(mboundView0Orientation);
            this.message.setGravity(messageGravity);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Runs only for masks 0xc, so toggling isCompact never clears or rewrites the message.
            TextViewBindingAdapter.setText(this.message, resourceMessage);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            CustomBindingAdapter.showHide(this.progressBar, progressBarVisible);
            CustomBindingAdapter.showHide(this.progressBarSmall, progressBarSmallVisible);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isCompact
        flag 1 (0x2L): showDataOnErrorIfPresent
        flag 2 (0x4L): resource
        flag 3 (0x8L): null
    flag mapping end*/
}
