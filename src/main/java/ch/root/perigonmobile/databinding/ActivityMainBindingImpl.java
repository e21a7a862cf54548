/*
 * Binds the main activity layout to three plain values: a version name shown in a footer text
 * view, a title shown in a toolbar text view, and a flag that sets the visibility of a toolbar
 * icon. setVariable and the three setters each store a value, raise one bit in mDirtyFlags under
 * the instance lock and request a rebind. executeBindings then takes the bits and writes only the
 * views whose masks match. invalidateAll raises bit 0x8, which every mask contains, so all three
 * views are written on the next pass.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry tells mapBindings which slot of the 10-slot bindings array receives the view
        // with that id. Slots 0 to 3 are not in this table; the constructor reads them for the
        // drawer layout and the three views that receive bound values.
        sViewsWithIds.put(ch.root.perigonmobile.R.id.framelayout_error_banner_control_placeholder, 4);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.toolbar_all, 5);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.framelayout_main_content_placeholder, 6);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.main_time_tracking_control_container, 7);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.bottom_navigation, 8);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.navigationview_main, 9);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the filled array. The private
        // constructor casts each slot to the type the superclass expects, so slot numbers here
        // must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this layout observes nothing, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[8]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (com.google.android.material.navigation.NavigationView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views. setRootTag then links the
        // root view to this binding.
        this.drawerlayoutMain.setTag(null);
        this.textviewMainNavigationviewFooter.setTag(null);
        this.toolbarIconRight.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // Sets only flag 0x8. Every mask in executeBindings includes it, so the first pass writes
        // all three bound values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings swaps the flags to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known id routes to its typed setter. An unknown id returns false and changes
        // nothing.
        if (43 == variableId) {
            setPerigonMobileVersionName((java.lang.String) variable);
        }
        else if (71 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (32 == variableId) {
            // The Boolean is unboxed into the primitive parameter of
            // setIsToolbarDropdownAvailable.
            setIsToolbarDropdownAvailable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPerigonMobileVersionName(@Nullable java.lang.String PerigonMobileVersionName) {
        // All three setters follow the same order: store the value, set their own bit under the
        // lock, notify observers with the same id setVariable uses, then schedule a rebind. Bit
        // 0x1 reaches only the footer text.
        this.mPerigonMobileVersionName = PerigonMobileVersionName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setIsToolbarDropdownAvailable(boolean IsToolbarDropdownAvailable) {
        this.mIsToolbarDropdownAvailable = IsToolbarDropdownAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. A setter that runs during this pass
            // then raises fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String perigonMobileVersionName = mPerigonMobileVersionName;
        java.lang.String title = mTitle;
        boolean isToolbarDropdownAvailable = mIsToolbarDropdownAvailable;

        // 0x9 is 0x1 | 0x8, so the footer text updates when the version name changed or on a full
        // pass. For example, after only setTitle the flags are 0x2 and this block is skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewMainNavigationviewFooter, perigonMobileVersionName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is 0x4 | 0x8. CustomBindingAdapter.convertBooleanToVisibility turns the flag
            // into the icon's visibility value.
            this.toolbarIconRight.setVisibility(ch.root.perigonmobile.bindings.CustomBindingAdapter.convertBooleanToVisibility(isToolbarDropdownAvailable));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa is 0x2 | 0x8: the toolbar title is written only after setTitle or a full pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): perigonMobileVersionName
        flag 1 (0x2L): title
        flag 2 (0x4L): isToolbarDropdownAvailable
        flag 3 (0x8L): null
    flag mapping end*/
}
