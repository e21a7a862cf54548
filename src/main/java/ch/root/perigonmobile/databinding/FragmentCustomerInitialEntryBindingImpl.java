/*
 * Binds a customer entry form to a CustomerInitialEntryViewModel in both directions: twenty-six
 * LiveData fields of the view model feed text, selected items, item lists and error messages into
 * the form's views, and listeners on the editable views write user input back into the same
 * LiveData. One long, mDirtyFlags, records what needs refreshing: each observed LiveData has its
 * own bit, setViewModel sets a view-model bit and invalidateAll sets a full-rebind bit.
 * onFieldChange and setViewModel only set bits and ask for a rebind. executeBindings later takes
 * and clears the bits under the same lock, re-registers and reads only the LiveData whose own bit
 * or a shared bit is set, and pushes those values into the views. The input listeners are attached
 * only during a full rebind, which the constructor requests, and they look up mViewModel each time
 * they fire.
 */
package ch.root.perigonmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.EditEnumerationBindingAdapter;
import ch.root.perigonmobile.bindings.EditTextBlockBindingAdapter;
import ch.root.perigonmobile.viewmodel.CustomerInitialEntryViewModel;
import ch.root.perigonmobile.widget.form.EditEnumeration;

/**
 * Supplies the binding logic for the view fields handed to the superclass constructor; every
 * method here shares mDirtyFlags and mViewModel, and every later read or write of mDirtyFlags
 * happens inside synchronized(this).
 */
public class FragmentCustomerInitialEntryBindingImpl extends FragmentCustomerInitialEntryBinding {

    /**
     * No included layouts, so mapBindings gets null here and resolves only views that sit directly
     * in this layout tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps four layout ids to binding slots 24 to 27 so that mapBindings can place those views
        // by id into the 28-slot array the constructor reads; these slots are passed to the
        // superclass but get no tag clearing and no binding expression in this class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_input_layout_title, 24);
        sViewsWithIds.put(R.id.text_input_layout_street, 25);
        sViewsWithIds.put(R.id.text_input_layout_phone_private_description, 26);
        sViewsWithIds.put(R.id.text_input_layout_mobile_private_description, 27);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener addressGroupIdvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Pattern shared by every inverse listener below: when the view reports a change, read
            // its current value through the binding adapter, then write it into the matching
            // view-model LiveData. mViewModel is read at call time, so after setViewModel swaps
            // the model the same listener feeds the new one. If no view model is set yet, or the
            // LiveData field is null, the edit is dropped and never reaches the model.
            // LiveData.setValue only accepts calls on the main thread, so these listeners must
            // fire there.
            EditEnumeration.EnumerationItem value = EditEnumerationBindingAdapter.getValue(addressGroupId);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<EditEnumeration.EnumerationItem> viewModelAddressGroup = viewModel.addressGroup;
                if (viewModelAddressGroup != null) {
                    // setValue notifies this binding's own registration under local id 12, so
                    // onFieldChange sets bit 0x1000 and the next executeBindings pushes the value
                    // back into addressGroupId.
                    viewModelAddressGroup.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener addressTypevalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow as the group listener, for the addressType enumeration; its write comes
            // back as bit 0x20000 (local id 17) through the registration made in executeBindings.
            EditEnumeration.EnumerationItem value = EditEnumerationBindingAdapter.getValue(addressType);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<EditEnumeration.EnumerationItem> viewModelAddressType = viewModel.addressType;
                if (viewModelAddressType != null) {
                    viewModelAddressType.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener birthDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString turns the view's current text into a String; writing it to birthDate
            // comes back as bit 0x8000, which hands the same text to setText on the next pass.
            String value = TextViewBindingAdapter.getTextString(birthDate);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelBirthDate = viewModel.birthDate;
                if (viewModelBirthDate != null) {
                    viewModelBirthDate.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener textInputEditTextCityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // City input; the write returns as bit 0x1000000 (local id 24), the only per-field bit
            // whose combined mask starts with d.
            String value = TextViewBindingAdapter.getTextString(textInputEditTextCity);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelCity = viewModel.city;
                if (viewModelCity != null) {
                    viewModelCity.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener textInputEditTextFirstNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // First name input; the write returns as bit 0x200 (local id 9) and refreshes only the
            // first name field, not its error message, which has its own bit 0x800000.
            String value = TextViewBindingAdapter.getTextString(textInputEditTextFirstName);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelFirstName = viewModel.firstName;
                if (viewModelFirstName != null) {
                    viewModelFirstName.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener textInputEditTextLastNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Last name input; the write returns as bit 0x80 (local id 7), while lastNameError is
            // tracked separately under bit 0x10.
            String value = TextViewBindingAdapter.getTextString(textInputEditTextLastName);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelLastName = viewModel.lastName;
                if (viewModelLastName != null) {
                    viewModelLastName.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener textInputEditTextMobilePrivateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The target here is a MediatorLiveData rather than a MutableLiveData, but setValue is
            // available on it all the same; the write comes back as bit 0x1 (local id 0).
            String value = TextViewBindingAdapter.getTextString(textInputEditTextMobilePrivate);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MediatorLiveData<String> viewModelMobilePrivate = viewModel.mobilePrivate;
                if (viewModelMobilePrivate != null) {
                    viewModelMobilePrivate.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener textInputEditTextMobilePrivateDescriptionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Description for the private mobile number; the write returns as bit 0x10000 (local
            // id 16).
            String value = TextViewBindingAdapter.getTextString(textInputEditTextMobilePrivateDescription);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelMobilePrivateDescription = viewModel.mobilePrivateDescription;
                if (viewModelMobilePrivateDescription != null) {
                    viewModelMobilePrivateDescription.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener textInputEditTextPhonePrivateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Private phone number, again a MediatorLiveData; the write returns as bit 0x400000
            // (local id 22).
            String value = TextViewBindingAdapter.getTextString(textInputEditTextPhonePrivate);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MediatorLiveData<String> viewModelPhonePrivate = viewModel.phonePrivate;
                if (viewModelPhonePrivate != null) {
                    viewModelPhonePrivate.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener textInputEditTextPhonePrivateDescriptionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Description for the private phone number; the write returns as bit 0x2000 (local id
            // 13).
            String value = TextViewBindingAdapter.getTextString(textInputEditTextPhonePrivateDescription);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPhonePrivateDescription = viewModel.phonePrivateDescription;
                if (viewModelPhonePrivateDescription != null) {
                    viewModelPhonePrivateDescription.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener textInputEditTextPostalCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Postal code input; the write returns as bit 0x20 (local id 5), and postalCodeError
            // has its own bit 0x100000.
            String value = TextViewBindingAdapter.getTextString(textInputEditTextPostalCode);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPostalCode = viewModel.postalCode;
                if (viewModelPostalCode != null) {
                    viewModelPostalCode.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener textInputEditTextSsnandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The write to ssn returns as bit 0x2 (local id 1); its error message is tracked under
            // bit 0x80000.
            String value = TextViewBindingAdapter.getTextString(textInputEditTextSsn);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelSsn = viewModel.ssn;
                if (viewModelSsn != null) {
                    viewModelSsn.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener textInputEditTextStreetandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Street input; the write returns as bit 0x400 (local id 10), the only field of the
            // address block without an error LiveData of its own in this class.
            String value = TextViewBindingAdapter.getTextString(textInputEditTextStreet);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelStreet = viewModel.street;
                if (viewModelStreet != null) {
                    viewModelStreet.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener textInputEditTextTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes to title, the same LiveData the titleTextBlock listener below writes to; the
            // resulting bit 0x8 refreshes both the text field and the text block, so typing in one
            // updates the other on the next pass.
            String value = TextViewBindingAdapter.getTextString(textInputEditTextTitle);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelTitle = viewModel.title;
                if (viewModelTitle != null) {
                    viewModelTitle.setValue(value);
                }
            }
        }
    };
    private InverseBindingListener titleTextBlockvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // EditTextBlockBindingAdapter.getValue supplies the block's value; this is the second
            // writer of title, and whichever of the two views changed last decides what both show
            // after the next pass.
            String value = EditTextBlockBindingAdapter.getValue(titleTextBlock);
            CustomerInitialEntryViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelTitle = viewModel.title;
                if (viewModelTitle != null) {
                    viewModelTitle.setValue(value);
                }
            }
        }
    };

    // One bit per observed LiveData (0x1..0x2000000), 0x4000000 for the view model, 0x8000000 for a full rebind
    private long mDirtyFlags = -1L;

    /**
     * Entry point used when inflating: mapBindings walks root and fills a 28-element array, one
     * slot per view this binding knows, which the private constructor then unpacks.
     */
    public FragmentCustomerInitialEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentCustomerInitialEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 26 is the number of local observable ids this binding manages, matching cases 0 to 25 in
        // onFieldChange and the ids passed to updateLiveDataRegistration. Slot 0 is the ScrollView
        // at the root; each cast assumes the view at that index has the named type, so the indexes
        // here must stay in step with the layout.
        super(bindingComponent, root, 26
            , (ch.root.perigonmobile.widget.form.EditEnumeration) bindings[13]
            , (ch.root.perigonmobile.widget.form.EditEnumeration) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[23]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , (ch.root.perigonmobile.widget.form.EditTextBlock) bindings[7]
            );
        // Clearing the tags frees each bound view's tag once mapBindings has located it; the four
        // id-only layouts from sViewsWithIds are not among these views.
        this.addressGroupId.setTag(null);
        this.addressType.setTag(null);
        this.birthDate.setTag(null);
        this.scrollView.setTag(null);
        this.textInputEditTextCity.setTag(null);
        this.textInputEditTextFirstName.setTag(null);
        this.textInputEditTextLastName.setTag(null);
        this.textInputEditTextMobilePrivate.setTag(null);
        this.textInputEditTextMobilePrivateDescription.setTag(null);
        this.textInputEditTextPhonePrivate.setTag(null);
        this.textInputEditTextPhonePrivateDescription.setTag(null);
        this.textInputEditTextPostalCode.setTag(null);
        this.textInputEditTextSsn.setTag(null);
        this.textInputEditTextStreet.setTag(null);
        this.textInputEditTextTitle.setTag(null);
        this.textInputLayoutBirthDate.setTag(null);
        this.textInputLayoutCity.setTag(null);
        this.textInputLayoutFirstName.setTag(null);
        this.textInputLayoutLastName.setTag(null);
        this.textInputLayoutMobilePrivate.setTag(null);
        this.textInputLayoutPhonePrivate.setTag(null);
        this.textInputLayoutPostalCode.setTag(null);
        this.textInputLayoutSsn.setTag(null);
        this.titleTextBlock.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view
        // afterwards.
        setRootTag(root);
        // Schedules the first full bind; until executeBindings runs, the views show layout
        // defaults and none of the input listeners is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the initial -1L: 0x8000000 alone is
                // enough, because every read block and most apply steps test a mask that includes
                // it, so any narrower bits already set are covered.
                mDirtyFlags = 0x8000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including one set by a LiveData change not yet
            // bound; the test runs under the lock executeBindings uses to clear the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 72 is accepted and the value is cast to CustomerInitialEntryViewModel,
        // so a non-null object of another type under that id throws ClassCastException; any other
        // id returns false and leaves the binding unchanged.
        if (72 == variableId) {
            setViewModel((ch.root.perigonmobile.viewmodel.CustomerInitialEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.viewmodel.CustomerInitialEntryViewModel ViewModel) {
        // mViewModel is assigned before the bit is set, so a pass that sees bit 0x4000000 reads
        // the new model. Null is allowed: the next pass then unregisters every LiveData and hands
        // null values to all views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        // Tells observers of this binding that variable 72 changed; it is the same id setVariable
        // accepts.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered LiveData to its handler by the local id given in
        // updateLiveDataRegistration; id n owns bit 1 << n, so case 0 is 0x1 and case 25 is
        // 0x2000000. A true result makes the base class request a rebind; an id outside 0 to 25
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMobilePrivate((androidx.lifecycle.MediatorLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSsn((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCityError((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelLastNameError((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelPostalCode((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelAddressGroupIdError((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelLastName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeViewModelAddressTypeError((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 9 :
                return onChangeViewModelFirstName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 10 :
                return onChangeViewModelStreet((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 11 :
                return onChangeViewModelPhonePrivateError((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 12 :
                return onChangeViewModelAddressGroup((androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem>) object, fieldId);
            case 13 :
                return onChangeViewModelPhonePrivateDescription((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 14 :
                return onChangeViewModelMobilePrivateError((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 15 :
                return onChangeViewModelBirthDate((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 16 :
                return onChangeViewModelMobilePrivateDescription((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 17 :
                return onChangeViewModelAddressType((androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem>) object, fieldId);
            case 18 :
                return onChangeViewModelAddressTypes((androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem>>) object, fieldId);
            case 19 :
                return onChangeViewModelSsnError((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 20 :
                return onChangeViewModelPostalCodeError((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 21 :
                return onChangeViewModelAddressGroups((androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem>>) object, fieldId);
            case 22 :
                return onChangeViewModelPhonePrivate((androidx.lifecycle.MediatorLiveData<String>) object, fieldId);
            case 23 :
                return onChangeViewModelFirstNameError((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 24 :
                return onChangeViewModelCity((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 25 :
                return onChangeViewModelBirthDateError((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMobilePrivate(androidx.lifecycle.MediatorLiveData<String> ViewModelMobilePrivate, int fieldId) {
        // Marks bit 0x1 only when fieldId is 0, the id a LiveData change is reported with; any
        // other fieldId returns false, so no rebind follows. Each handler below keeps this shape
        // and differs only in its bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSsn(androidx.lifecycle.MutableLiveData<String> ViewModelSsn, int fieldId) {
        // The handlers ignore the LiveData argument and only record which source changed; reading
        // the new value is left to executeBindings, which re-reads it from the view model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCityError(androidx.lifecycle.LiveData<String> ViewModelCityError, int fieldId) {
        // Error LiveData are observed the same way as values; cityError owns bit 0x4 (id 2), so a
        // validation message can appear without the city text being set again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<String> ViewModelTitle, int fieldId) {
        // Bit 0x8 (id 3) is the only per-field bit that drives two views, the title text field and
        // the title text block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastNameError(androidx.lifecycle.LiveData<String> ViewModelLastNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPostalCode(androidx.lifecycle.MutableLiveData<String> ViewModelPostalCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressGroupIdError(androidx.lifecycle.LiveData<String> ViewModelAddressGroupIdError, int fieldId) {
        // Bit 0x40 (id 6) refreshes only the error shown on the address group view, leaving its
        // list and selection alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastName(androidx.lifecycle.MutableLiveData<String> ViewModelLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressTypeError(androidx.lifecycle.LiveData<String> ViewModelAddressTypeError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstName(androidx.lifecycle.MutableLiveData<String> ViewModelFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStreet(androidx.lifecycle.MutableLiveData<String> ViewModelStreet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhonePrivateError(androidx.lifecycle.LiveData<String> ViewModelPhonePrivateError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressGroup(androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem> ViewModelAddressGroup, int fieldId) {
        // Bit 0x1000 (id 12) tracks the selected group item; the list of groups has its own id 21
        // and bit 0x200000, so a new selection does not resend the list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhonePrivateDescription(androidx.lifecycle.MutableLiveData<String> ViewModelPhonePrivateDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMobilePrivateError(androidx.lifecycle.LiveData<String> ViewModelMobilePrivateError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBirthDate(androidx.lifecycle.MutableLiveData<String> ViewModelBirthDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMobilePrivateDescription(androidx.lifecycle.MutableLiveData<String> ViewModelMobilePrivateDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressType(androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem> ViewModelAddressType, int fieldId) {
        // Bit 0x20000 (id 17) is the selected address type; the list of types is id 18, bit
        // 0x40000.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressTypes(androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem>> ViewModelAddressTypes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSsnError(androidx.lifecycle.LiveData<String> ViewModelSsnError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPostalCodeError(androidx.lifecycle.LiveData<String> ViewModelPostalCodeError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressGroups(androidx.lifecycle.LiveData<java.util.List<ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem>> ViewModelAddressGroups, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhonePrivate(androidx.lifecycle.MediatorLiveData<String> ViewModelPhonePrivate, int fieldId) {
        // Bit 0x400000 (id 22) belongs to the private phone MediatorLiveData, observed like any
        // other LiveData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstNameError(androidx.lifecycle.LiveData<String> ViewModelFirstNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCity(androidx.lifecycle.MutableLiveData<String> ViewModelCity, int fieldId) {
        // 1 << 24 = 0x1000000; combined with the two shared bits this yields the 0xd000000 mask
        // used for city below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBirthDateError(androidx.lifecycle.LiveData<String> ViewModelBirthDateError, int fieldId) {
        // 1 << 25 = 0x2000000, the highest per-field bit; with the shared bits it forms 0xe000000,
        // and the next two bits up, 0x4000000 and 0x8000000, are the view-model and full-rebind
        // bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step: a LiveData change arriving while views
            // are being updated sets a fresh bit and schedules another pass instead of being wiped
            // by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MediatorLiveData<String> viewModelMobilePrivate = null;
        java.lang.String viewModelSsnValue = null;
        androidx.lifecycle.MutableLiveData<String> viewModelSsn = null;
        androidx.lifecycle.LiveData<String> viewModelCityError = null;
        java.lang.String viewModelSsnErrorGetValue = null;
        java.lang.String viewModelPhonePrivateDescriptionGetValue = null;
        java.lang.String viewModelMobilePrivateErrorGetValue = null;
        java.lang.String viewModelMobilePrivateGetValue = null;
        java.lang.String viewModelLastNameErrorGetValue = null;
        // The view model is read once into a local so every block in this pass works against the
        // same instance; a concurrent setViewModel sets 0x4000000 again and triggers another pass.
        ch.root.perigonmobile.viewmodel.CustomerInitialEntryViewModel viewModel = mViewModel;
        ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem viewModelAddressGroupGetValue = null;
        java.lang.String viewModelCityErrorGetValue = null;
        java.util.List<ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem> viewModelAddressTypesGetValue = null;
        androidx.lifecycle.LiveData<String> viewModelLastNameError = null;
        androidx.lifecycle.LiveData<String> viewModelAddressTypeError = null;
        java.lang.String viewModelAddressTypeErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<String> viewModelPostalCode = null;
        androidx.lifecycle.MutableLiveData<EditEnumeration.EnumerationItem> viewModelAddressGroup = null;
        java.util.List<ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem> viewModelAddressGroupsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<EditEnumeration.EnumerationItem>> viewModelAddressTypes = null;
        androidx.lifecycle.LiveData<String> viewModelBirthDateError = null;
        java.lang.String viewModelBirthDateErrorGetValue = null;
        java.lang.String viewModelPostalCodeValue = null;
        androidx.lifecycle.MediatorLiveData<String> viewModelPhonePrivate = null;
        java.lang.String viewModelFirstNameErrorGetValue = null;
        androidx.lifecycle.LiveData<String> viewModelSsnError = null;
        boolean viewModelAddressAccessAuthorizationActivated = false;
        java.lang.String viewModelPhonePrivateGetValue = null;
        java.lang.String viewModelCityValue = null;
        androidx.lifecycle.MutableLiveData<String> viewModelBirthDate = null;
        androidx.lifecycle.MutableLiveData<String> viewModelCity = null;
        androidx.lifecycle.MutableLiveData<String> viewModelLastName = null;
        java.lang.String viewModelStreetValue = null;
        ch.root.perigonmobile.widget.form.EditEnumeration.EnumerationItem viewModelAddressTypeGetValue = null;
        androidx.lifecycle.LiveData<String> viewModelPostalCodeError = null;
        androidx.lifecycle.MutableLiveData<String> viewModelMobilePrivateDescription = null;
        java.lang.String viewModelMobilePrivateDescriptionValue = null;
        androidx.lifecycle.LiveData<String> viewModelMobilePrivateError = null;
        java.lang.String viewModelAddressGroupIdErrorGetValue = null;
        java.lang.String viewModelPostalCodeErrorGetValue = null;
        java.lang.String viewModelTitleValue = null;
        androidx.lifecycle.LiveData<String> viewModelAddressGroupIdError = null;
        androidx.lifecycle.MutableLiveData<EditEnumeration.EnumerationItem> viewModelAddressType = null;
        androidx.lifecycle.LiveData<String> viewModelFirstNameError = null;
        androidx.lifecycle.MutableLiveData<String> viewModelFirstName = null;
        androidx.lifecycle.MutableLiveData<String> viewModelStreet = null;
        androidx.lifecycle.MutableLiveData<String> viewModelTitle1 = null;
        java.lang.String viewModelBirthDateValue = null;
        java.lang.String viewModelFirstNameValue = null;
        androidx.lifecycle.LiveData<java.util.List<EditEnumeration.EnumerationItem>> viewModelAddressGroups = null;
        androidx.lifecycle.LiveData<String> viewModelPhonePrivateError = null;
        java.lang.String viewModelPhonePrivateErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<String> viewModelPhonePrivateDescription = null;
        java.lang.String viewModelLastNameValue = null;

        // 0xfffffff covers all 28 bits in use, so an empty snapshot skips every read, and the
        // apply steps below then find nothing to do either.
        if (((0xfffffffL & dirtyFlags) != 0)) {


            // Each block runs when its own bit or either shared bit is set. Worked example: after
            // setViewModel, dirtyFlags is 0x4000000, and 0x4000000 & 0xc000001 is nonzero, so
            // every block runs; after a mobilePrivate change alone it is 0x1, which passes only
            // this mask and the matching apply step.
            if (((dirtyFlags & 0xc000001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.mobilePrivate
                        viewModelMobilePrivate = viewModel.mobilePrivate;
                    }
                    // Points the observer for local id 0 at the current LiveData, replacing
                    // whatever was registered there; a null argument, as when no view model is
                    // set, drops the old registration so a discarded model's data no longer
                    // triggers rebinds.
                    updateLiveDataRegistration(0, viewModelMobilePrivate);


                    // The value is read after registering; a LiveData that has never been given a
                    // value yields null, and that null is what the text field receives.
                    if (viewModelMobilePrivate != null) {
                        // read viewModel.mobilePrivate.getValue()
                        viewModelMobilePrivateGetValue = viewModelMobilePrivate.getValue();
                    }
            }
            // Mask 0xc000002 is ssn's bit 0x2 plus the shared pair 0xc000000.
            if (((dirtyFlags & 0xc000002L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.ssn
                        viewModelSsn = viewModel.ssn;
                    }
                    updateLiveDataRegistration(1, viewModelSsn);


                    if (viewModelSsn != null) {
                        // read viewModel.ssn.getValue()
                        viewModelSsnValue = viewModelSsn.getValue();
                    }
            }
            if (((dirtyFlags & 0xc000004L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.cityError
                        viewModelCityError = viewModel.cityError;
                    }
                    updateLiveDataRegistration(2, viewModelCityError);


                    if (viewModelCityError != null) {
                        // read viewModel.cityError.getValue()
                        viewModelCityErrorGetValue = viewModelCityError.getValue();
                    }
            }
            // title is read once here and feeds two views below, the text field and the text
            // block, so both get the same value in the same pass.
            if (((dirtyFlags & 0xc000008L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle1 = viewModel.title;
                    }
                    updateLiveDataRegistration(3, viewModelTitle1);


                    if (viewModelTitle1 != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleValue = viewModelTitle1.getValue();
                    }
            }
            if (((dirtyFlags & 0xc000010L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.lastNameError
                        viewModelLastNameError = viewModel.lastNameError;
                    }
                    updateLiveDataRegistration(4, viewModelLastNameError);


                    if (viewModelLastNameError != null) {
                        // read viewModel.lastNameError.getValue()
                        viewModelLastNameErrorGetValue = viewModelLastNameError.getValue();
                    }
            }
            if (((dirtyFlags & 0xc000020L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.postalCode
                        viewModelPostalCode = viewModel.postalCode;
                    }
                    updateLiveDataRegistration(5, viewModelPostalCode);


                    if (viewModelPostalCode != null) {
                        // read viewModel.postalCode.getValue()
                        viewModelPostalCodeValue = viewModelPostalCode.getValue();
                    }
            }
            // The group error is observed apart from the group value and the group list, so a new
            // message re-reads only this block.
            if (((dirtyFlags & 0xc000040L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.addressGroupIdError
                        viewModelAddressGroupIdError = viewModel.addressGroupIdError;
                    }
                    updateLiveDataRegistration(6, viewModelAddressGroupIdError);


                    if (viewModelAddressGroupIdError != null) {
                        // read viewModel.addressGroupIdError.getValue()
                        viewModelAddressGroupIdErrorGetValue = viewModelAddressGroupIdError.getValue();
                    }
            }
            if (((dirtyFlags & 0xc000080L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.lastName
                        viewModelLastName = viewModel.lastName;
                    }
                    updateLiveDataRegistration(7, viewModelLastName);


                    if (viewModelLastName != null) {
                        // read viewModel.lastName.getValue()
                        viewModelLastNameValue = viewModelLastName.getValue();
                    }
            }
            if (((dirtyFlags & 0xc000100L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.addressTypeError
                        viewModelAddressTypeError = viewModel.addressTypeError;
                    }
                    updateLiveDataRegistration(8, viewModelAddressTypeError);


                    if (viewModelAddressTypeError != null) {
                        // read viewModel.addressTypeError.getValue()
                        viewModelAddressTypeErrorGetValue = viewModelAddressTypeError.getValue();
                    }
            }
            if (((dirtyFlags & 0xc000200L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.firstName
                        viewModelFirstName = viewModel.firstName;
                    }
                    updateLiveDataRegistration(9, viewModelFirstName);


                    if (viewModelFirstName != null) {
                        // read viewModel.firstName.getValue()
                        viewModelFirstNameValue = viewModelFirstName.getValue();
                    }
            }
            if (((dirtyFlags & 0xc000400L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.street
                        viewModelStreet = viewModel.street;
                    }
                    updateLiveDataRegistration(10, viewModelStreet);


                    if (viewModelStreet != null) {
                        // read viewModel.street.getValue()
                        viewModelStreetValue = viewModelStreet.getValue();
                    }
            }
            if (((dirtyFlags & 0xc000800L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.phonePrivateError
                        viewModelPhonePrivateError = viewModel.phonePrivateError;
                    }
                    updateLiveDataRegistration(11, viewModelPhonePrivateError);


                    if (viewModelPhonePrivateError != null) {
                        // read viewModel.phonePrivateError.getValue()
                        viewModelPhonePrivateErrorGetValue = viewModelPhonePrivateError.getValue();
                    }
            }
            // Selected group item; its apply step runs after the list of groups is set on the same
            // view.
            if (((dirtyFlags & 0xc001000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.addressGroup
                        viewModelAddressGroup = viewModel.addressGroup;
                    }
                    updateLiveDataRegistration(12, viewModelAddressGroup);


                    if (viewModelAddressGroup != null) {
                        // read viewModel.addressGroup.getValue()
                        viewModelAddressGroupGetValue = viewModelAddressGroup.getValue();
                    }
            }
            if (((dirtyFlags & 0xc002000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.phonePrivateDescription
                        viewModelPhonePrivateDescription = viewModel.phonePrivateDescription;
                    }
                    updateLiveDataRegistration(13, viewModelPhonePrivateDescription);


                    if (viewModelPhonePrivateDescription != null) {
                        // read viewModel.phonePrivateDescription.getValue()
                        viewModelPhonePrivateDescriptionGetValue = viewModelPhonePrivateDescription.getValue();
                    }
            }
            if (((dirtyFlags & 0xc004000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.mobilePrivateError
                        viewModelMobilePrivateError = viewModel.mobilePrivateError;
                    }
                    updateLiveDataRegistration(14, viewModelMobilePrivateError);


                    if (viewModelMobilePrivateError != null) {
                        // read viewModel.mobilePrivateError.getValue()
                        viewModelMobilePrivateErrorGetValue = viewModelMobilePrivateError.getValue();
                    }
            }
            if (((dirtyFlags & 0xc008000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.birthDate
                        viewModelBirthDate = viewModel.birthDate;
                    }
                    updateLiveDataRegistration(15, viewModelBirthDate);


                    if (viewModelBirthDate != null) {
                        // read viewModel.birthDate.getValue()
                        viewModelBirthDateValue = viewModelBirthDate.getValue();
                    }
            }
            if (((dirtyFlags & 0xc010000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.mobilePrivateDescription
                        viewModelMobilePrivateDescription = viewModel.mobilePrivateDescription;
                    }
                    updateLiveDataRegistration(16, viewModelMobilePrivateDescription);


                    if (viewModelMobilePrivateDescription != null) {
                        // read viewModel.mobilePrivateDescription.getValue()
                        viewModelMobilePrivateDescriptionValue = viewModelMobilePrivateDescription.getValue();
                    }
            }
            // Selected address type, read independently of the list of types that the
            // getAddressTypes block reads.
            if (((dirtyFlags & 0xc020000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.addressType
                        viewModelAddressType = viewModel.addressType;
                    }
                    updateLiveDataRegistration(17, viewModelAddressType);


                    if (viewModelAddressType != null) {
                        // read viewModel.addressType.getValue()
                        viewModelAddressTypeGetValue = viewModelAddressType.getValue();
                    }
            }
            if (((dirtyFlags & 0xc040000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.addressTypes
                        viewModelAddressTypes = viewModel.getAddressTypes();
                    }
                    updateLiveDataRegistration(18, viewModelAddressTypes);


                    if (viewModelAddressTypes != null) {
                        // read viewModel.addressTypes.getValue()
                        viewModelAddressTypesGetValue = viewModelAddressTypes.getValue();
                    }
            }
            if (((dirtyFlags & 0xc080000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.ssnError
                        viewModelSsnError = viewModel.ssnError;
                    }
                    updateLiveDataRegistration(19, viewModelSsnError);


                    if (viewModelSsnError != null) {
                        // read viewModel.ssnError.getValue()
                        viewModelSsnErrorGetValue = viewModelSsnError.getValue();
                    }
            }
            if (((dirtyFlags & 0xc100000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.postalCodeError
                        viewModelPostalCodeError = viewModel.postalCodeError;
                    }
                    updateLiveDataRegistration(20, viewModelPostalCodeError);


                    if (viewModelPostalCodeError != null) {
                        // read viewModel.postalCodeError.getValue()
                        viewModelPostalCodeErrorGetValue = viewModelPostalCodeError.getValue();
                    }
            }
            if (((dirtyFlags & 0xc200000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.addressGroups
                        viewModelAddressGroups = viewModel.getAddressGroups();
                    }
                    updateLiveDataRegistration(21, viewModelAddressGroups);


                    if (viewModelAddressGroups != null) {
                        // read viewModel.addressGroups.getValue()
                        viewModelAddressGroupsGetValue = viewModelAddressGroups.getValue();
                    }
            }
            // Only the two shared bits gate this read: the flag is a plain boolean, not LiveData,
            // so nothing observes it and a change in the view model shows up only after
            // setViewModel or invalidateAll. With no view model it stays false.
            if (((dirtyFlags & 0xc000000L) != 0)) {



                    if (viewModel != null) {
                        // read viewModel.isAddressAccessAuthorizationActivated()
                        viewModelAddressAccessAuthorizationActivated = viewModel.isAddressAccessAuthorizationActivated();
                    }
            }
            if (((dirtyFlags & 0xc400000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.phonePrivate
                        viewModelPhonePrivate = viewModel.phonePrivate;
                    }
                    updateLiveDataRegistration(22, viewModelPhonePrivate);


                    if (viewModelPhonePrivate != null) {
                        // read viewModel.phonePrivate.getValue()
                        viewModelPhonePrivateGetValue = viewModelPhonePrivate.getValue();
                    }
            }
            if (((dirtyFlags & 0xc800000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.firstNameError
                        viewModelFirstNameError = viewModel.firstNameError;
                    }
                    updateLiveDataRegistration(23, viewModelFirstNameError);


                    if (viewModelFirstNameError != null) {
                        // read viewModel.firstNameError.getValue()
                        viewModelFirstNameErrorGetValue = viewModelFirstNameError.getValue();
                    }
            }
            // city uses mask 0xd000000 = 0x1000000 | 0xc000000: bit 24 plus the two shared bits.
            if (((dirtyFlags & 0xd000000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.city
                        viewModelCity = viewModel.city;
                    }
                    updateLiveDataRegistration(24, viewModelCity);


                    if (viewModelCity != null) {
                        // read viewModel.city.getValue()
                        viewModelCityValue = viewModelCity.getValue();
                    }
            }
            // birthDateError uses 0xe000000 = 0x2000000 | 0xc000000 for id 25.
            if (((dirtyFlags & 0xe000000L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.birthDateError
                        viewModelBirthDateError = viewModel.birthDateError;
                    }
                    updateLiveDataRegistration(25, viewModelBirthDateError);


                    if (viewModelBirthDateError != null) {
                        // read viewModel.birthDateError.getValue()
                        viewModelBirthDateErrorGetValue = viewModelBirthDateError.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc000040L) != 0) {

            // Apply phase: each view update re-tests the same mask as the block that read its
            // value, so a view is touched only when its data was re-read; with no view model every
            // value passed is null.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setErrorMessage(this.addressGroupId, viewModelAddressGroupIdErrorGetValue);
        }
        if ((dirtyFlags & 0xc200000L) != 0) {

            // Within one pass the group list is applied before the selected group, and both after
            // the group error message.
            ch.root.perigonmobile.bindings.EditEnumerationBindingAdapter.setItems(this.addressGroupId, viewModelAddressGroupsGetValue);
        }
        if ((dirtyFlags & 0xc001000L) != 0) {

            // On the first pass this runs before addListener below, so the initial selection
            // reaches addressGroupId while no listener from this binding is attached to it.
            ch.root.perigonmobile.bindings.EditEnumerationBindingAdapter.setValue(this.addressGroupId, viewModelAddressGroupGetValue);
        }
        // Listeners are attached only on a full rebind, not on view-model changes; they need no
        // re-attaching when the model changes because they read mViewModel each time they fire.
        if ((dirtyFlags & 0x8000000L) != 0) {

            ch.root.perigonmobile.bindings.EditEnumerationBindingAdapter.addListener(this.addressGroupId, addressGroupIdvalueAttrChanged);
            ch.root.perigonmobile.bindings.EditEnumerationBindingAdapter.addListener(this.addressType, addressTypevalueAttrChanged);
            // Only the inverse listener is passed, with no before, on or after callbacks;
            // TextViewBindingAdapter tracks one such watcher per view and removes the earlier one
            // when a new one is set, so repeated full rebinds do not stack watchers.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.birthDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, birthDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputEditTextCity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputEditTextCityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputEditTextFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputEditTextFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputEditTextLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputEditTextLastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputEditTextMobilePrivate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputEditTextMobilePrivateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputEditTextMobilePrivateDescription, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputEditTextMobilePrivateDescriptionandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputEditTextPhonePrivate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputEditTextPhonePrivateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputEditTextPhonePrivateDescription, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputEditTextPhonePrivateDescriptionandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputEditTextPostalCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputEditTextPostalCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputEditTextSsn, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputEditTextSsnandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputEditTextStreet, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputEditTextStreetandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputEditTextTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputEditTextTitleandroidTextAttrChanged);
            // titleTextBlock gets its own listener, making it the second input that writes to
            // title.
            ch.root.perigonmobile.bindings.EditTextBlockBindingAdapter.addListener(this.titleTextBlock, titleTextBlockvalueAttrChanged);
        }
        if ((dirtyFlags & 0xc000000L) != 0) {

            // showHide receives the flag read above, which is false whenever no view model is set.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.showHide(this.addressGroupId, viewModelAddressAccessAuthorizationActivated);
        }
        if ((dirtyFlags & 0xc000100L) != 0) {

            // Unlike addressGroupId, on a full rebind addressType already has its listener from
            // the block above when its error, items and value are set here.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setErrorMessage(this.addressType, viewModelAddressTypeErrorGetValue);
        }
        if ((dirtyFlags & 0xc040000L) != 0) {

            // The list of address types goes to the view before the selected type that follows.
            ch.root.perigonmobile.bindings.EditEnumerationBindingAdapter.setItems(this.addressType, viewModelAddressTypesGetValue);
        }
        if ((dirtyFlags & 0xc020000L) != 0) {

            ch.root.perigonmobile.bindings.EditEnumerationBindingAdapter.setValue(this.addressType, viewModelAddressTypeGetValue);
        }
        if ((dirtyFlags & 0xc008000L) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when its text already matches, so
            // when birthDate echoes back a value the user just typed, the field is not reset and
            // no second change event starts a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthDate, viewModelBirthDateValue);
        }
        if ((dirtyFlags & 0xd000000L) != 0) {

            // Tested against 0xd000000, the mask the city read block used, so the text is set only
            // when the value was re-read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditTextCity, viewModelCityValue);
        }
        if ((dirtyFlags & 0xc000200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditTextFirstName, viewModelFirstNameValue);
        }
        if ((dirtyFlags & 0xc000080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditTextLastName, viewModelLastNameValue);
        }
        if ((dirtyFlags & 0xc000001L) != 0) {

            // mobilePrivate is a mediator, so any value set on it, whether from this field's
            // listener or from the view model, reaches this field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditTextMobilePrivate, viewModelMobilePrivateGetValue);
        }
        if ((dirtyFlags & 0xc010000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditTextMobilePrivateDescription, viewModelMobilePrivateDescriptionValue);
        }
        if ((dirtyFlags & 0xc400000L) != 0) {

            // Private phone text, driven by bit 0x400000 or a shared bit like its mobile
            // counterpart.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditTextPhonePrivate, viewModelPhonePrivateGetValue);
        }
        if ((dirtyFlags & 0xc002000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditTextPhonePrivateDescription, viewModelPhonePrivateDescriptionGetValue);
        }
        if ((dirtyFlags & 0xc000020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditTextPostalCode, viewModelPostalCodeValue);
        }
        if ((dirtyFlags & 0xc000002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditTextSsn, viewModelSsnValue);
        }
        if ((dirtyFlags & 0xc000400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditTextStreet, viewModelStreetValue);
        }
        if ((dirtyFlags & 0xc000008L) != 0) {

            // Both title views are set from the single value read above; because both listeners
            // write the same LiveData, an edit in one view reaches the other on the following
            // pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputEditTextTitle, viewModelTitleValue);
            ch.root.perigonmobile.bindings.EditTextBlockBindingAdapter.setValue(this.titleTextBlock, viewModelTitleValue);
        }
        if ((dirtyFlags & 0xe000000L) != 0) {

            // Error messages go to the TextInputLayout around each field rather than to the edit
            // text; the group and type errors above went to the enumeration views directly.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setErrorMessage(this.textInputLayoutBirthDate, viewModelBirthDateErrorGetValue);
        }
        if ((dirtyFlags & 0xc000004L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.setErrorMessage(this.textInputLayoutCity, viewModelCityErrorGetValue);
        }
        if ((dirtyFlags & 0xc800000L) != 0) {

            // First name errors follow bit 0x800000, independent of the first name text bit 0x200.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setErrorMessage(this.textInputLayoutFirstName, viewModelFirstNameErrorGetValue);
        }
        if ((dirtyFlags & 0xc000010L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.setErrorMessage(this.textInputLayoutLastName, viewModelLastNameErrorGetValue);
        }
        if ((dirtyFlags & 0xc004000L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.setErrorMessage(this.textInputLayoutMobilePrivate, viewModelMobilePrivateErrorGetValue);
        }
        if ((dirtyFlags & 0xc000800L) != 0) {

            ch.root.perigonmobile.bindings.CustomBindingAdapter.setErrorMessage(this.textInputLayoutPhonePrivate, viewModelPhonePrivateErrorGetValue);
        }
        if ((dirtyFlags & 0xc100000L) != 0) {

            // Postal code errors follow bit 0x100000, independent of the postal code text bit
            // 0x20.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setErrorMessage(this.textInputLayoutPostalCode, viewModelPostalCodeErrorGetValue);
        }
        if ((dirtyFlags & 0xc080000L) != 0) {

            // Last step of the pass: the snapshot taken at the start is now fully applied, and any
            // bit set meanwhile waits for the next requested pass.
            ch.root.perigonmobile.bindings.CustomBindingAdapter.setErrorMessage(this.textInputLayoutSsn, viewModelSsnErrorGetValue);
        }
    }
}
