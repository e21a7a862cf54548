/*
 * Binds the medication import layout to a MedicationImportViewModel: the client name and birth
 * date, both LiveData on the view model, fill two text views. Setting the view model, or a change
 * in either LiveData, raises a bit in mDirtyFlags and requests a rebind. executeBindings then
 * re-reads only the values whose bits are set, re-registers the observers in slots 0 and 1, and
 * writes the text. The flag mapping comment at the end names the four bits.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMedicationImportBindingImpl extends ActivityMedicationImportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 3 to 5 of the 6-slot array. Slots 0 to 2 hold the root
        // LinearLayout, customerName and birthDate, which the constructor reads directly.
        sViewsWithIds.put(ch.root.perigonmobile.R.id.app_bar_layout, 3);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.toolbar, 4);
        sViewsWithIds.put(ch.root.perigonmobile.R.id.frame_layout_medication_content_placeholder, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMedicationImportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMedicationImportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches viewModel.clientName and slot 1 watches
        // viewModel.clientBirthDate. These match the updateLiveDataRegistration calls and the
        // onFieldChange switch.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.birthDate.setTag(null);
        this.customerName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only 0x8, which lies in both masks 0xd and 0xe, so the first pass reads both
        // LiveData values and registers both observers.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 72 is recognised. The argument must be a MedicationImportViewModel or null, or
        // the cast throws ClassCastException.
        if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.MedicationImportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.MedicationImportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new view model causes both LiveData fields to be
            // re-read and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an observed change by slot: 0 is the client name LiveData, 1 is the birth date
        // LiveData. A true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelClientName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelClientBirthDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelClientName(androidx.lifecycle.LiveData<java.lang.String> ViewModelClientName, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the name dirty; any other id returns false and changes nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelClientBirthDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelClientBirthDate, int fieldId) {
        switch (fieldId) {
            // Works like the name handler but raises 0x2, which only the birth date mask contains.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelClientName = null;
        java.lang.String viewModelClientBirthDateGet = null;
        java.lang.String javaLangStringViewModelClientName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelClientBirthDate = null;
        ch.root.perigonmobile.viewmodel.MedicationImportViewModel viewModel = mViewModel;

        // 0xf covers all four bits. 0xd is 0x1 | 0x4 | 0x8 (name changed, view model replaced, or
        // full pass) and 0xe is 0x2 | 0x4 | 0x8 for the birth date. For example, flags of 0x2
        // after a birth date change skip the name block.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clientName
                        viewModelClientName = viewModel.clientName;
                    }
                    // Replaces the LiveData observed in slot 0 with the current one. With a null
                    // view model nothing stays observed there and the name text is set to null.
                    updateLiveDataRegistration(0, viewModelClientName);


                    if (viewModelClientName != null) {
                        // read viewModel.clientName.getValue()
                        javaLangStringViewModelClientName = viewModelClientName.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clientBirthDate
                        viewModelClientBirthDate = viewModel.clientBirthDate;
                    }
                    // Slot 1 gets the same treatment, so swapping the view model moves the
                    // observer to the new birth date LiveData.
                    updateLiveDataRegistration(1, viewModelClientBirthDate);


                    if (viewModelClientBirthDate != null) {
                        // read viewModel.clientBirthDate.getValue()
                        viewModelClientBirthDateGet = viewModelClientBirthDate.getValue();
                    }
            }
        }
        // Text is written only under the same masks that computed it, so a local left at null by a
        // skipped block never overwrites a view.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthDate, viewModelClientBirthDateGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customerName, javaLangStringViewModelClientName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.clientName
        flag 1 (0x2L): viewModel.clientBirthDate
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
