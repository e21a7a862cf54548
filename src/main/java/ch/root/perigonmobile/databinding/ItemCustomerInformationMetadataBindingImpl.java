/*
 * Concrete binding for item_customer_information_metadata that toggles two constraint-layout
 * groups and sets one text view from a birthday flag and an additional-staff string. Each setter
 * sets its own dirty bit and requests a rebind. executeBindings snapshots and clears the bits
 * under the lock and touches only the views whose inputs changed; bit 0x4 from invalidateAll
 * forces both. Neither variable is observable, so onFieldChange has nothing to react to.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.root.perigonmobile.R;

public class ItemCustomerInformationMetadataBindingImpl extends ItemCustomerInformationMetadataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding expression are found by id: the birthday icon, birthday text and
        // staff icon take slots 4, 5 and 6, after slots 0 to 3 used by the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageview_itemcustomerinformationmetadata_icon_birthday, 4);
        sViewsWithIds.put(R.id.textview_birthday, 5);
        sViewsWithIds.put(R.id.imageview_itemcustomerinformationmetadata_icon_staff, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView2;

    public ItemCustomerInformationMetadataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root layout, 1 birthday group, 2 staff group, 3 personnel text, plus the
        // three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCustomerInformationMetadataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots because neither variable can raise change notifications, then
        // hands the located views to the base class in its parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.Group) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.Group) bindings[2];
        this.mboundView2.setTag(null);
        this.textviewPersonnel.setTag(null);
        setRootTag(root);
        // Flags become 0x4, so the first pass applies both group visibilities and the personnel
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 25 needs a non-null Boolean, since the cast to boolean unboxes it; id 2 takes a
        // String or null; any other id returns false.
        if (25 == variableId) {
            setIsBirthday((boolean) variable);
        }
        else if (2 == variableId) {
            setAdditionalStaff((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsBirthday(boolean IsBirthday) {
        // Sets bit 0x1, which only the birthday group's block tests, through mask 0x5.
        this.mIsBirthday = IsBirthday;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setAdditionalStaff(@Nullable String AdditionalStaff) {
        // Sets bit 0x2, which only the staff block tests, through mask 0x6.
        this.mAdditionalStaff = AdditionalStaff;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The birthday group's visibility comes from
        // CustomBindingAdapter.convertBooleanToVisibility(isBirthday) and is applied only under
        // mask 0x5, when isBirthday changed or after invalidateAll.
        boolean isBirthday = mIsBirthday;
        java.lang.String additionalStaff = mAdditionalStaff;
        // Stays 0 only when the staff block below is skipped, in which case it is never applied.
        int additionalStaffJavaLangObjectNullMboundView2AndroidViewViewGONEMboundView2AndroidViewViewVISIBLE = 0;

        // Example: setAdditionalStaff(null) leaves dirty 0x2, and 0x2 & 0x6 is nonzero, so the
        // staff group gets View.GONE and the text view null; 0x2 & 0x5 is 0, so the birthday group
        // keeps its visibility. Any non-null string makes the staff group View.VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

                // read additionalStaff == null
                boolean additionalStaffJavaLangObjectNull = (additionalStaff) == (null);
            if ((dirtyFlags & 0x6L) != 0) {
                if (additionalStaffJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read additionalStaff == null ? View.GONE : View.VISIBLE
                additionalStaffJavaLangObjectNullMboundView2AndroidViewViewGONEMboundView2AndroidViewViewVISIBLE = ((additionalStaffJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
        }


        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(ch.root.perigonmobile.bindings.CustomBindingAdapter.convertBooleanToVisibility(isBirthday));
        }
        // Visibility and text are set in the same block from the same snapshot, so the text view
        // shows the string that decided the group's visibility.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.mboundView2.setVisibility(additionalStaffJavaLangObjectNullMboundView2AndroidViewViewGONEMboundView2AndroidViewViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewPersonnel, additionalStaff);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with no registered observables there are no field callbacks to
        // turn into dirty bits.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isBirthday
        flag 1 (0x2L): additionalStaff
        flag 2 (0x4L): null
        flag 3 (0x8L): additionalStaff == null ? View.GONE : View.VISIBLE
        flag 4 (0x10L): additionalStaff == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
