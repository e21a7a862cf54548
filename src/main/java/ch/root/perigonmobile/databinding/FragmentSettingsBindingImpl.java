/*
 * Binds a settings screen's views to a SettingsViewModel and a SettingsClickHandler in both
 * directions. Six LiveData values of the view model are observed, and each change sets one bit in
 * mDirtyFlags. executeBindings later copies and clears those bits and updates only the views whose
 * mask matches. Edits to the checkbox and the two text fields flow back through inverse listeners
 * that write into the view model's MutableLiveData, which in turn triggers another pass. Save and
 * cancel clicks reach _internalCallbackOnClick through numbered callbacks that read the current
 * click handler at click time.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.bindings.LayoutBindingAdapter;
import ch.root.perigonmobile.generated.callback.OnClickListener;
import ch.root.perigonmobile.ui.clickhandler.SettingsClickHandler;
import ch.root.perigonmobile.viewmodel.SettingsViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Bit layout of mDirtyFlags: 0x1 phoneNumber, 0x2 phoneNumberError, 0x4 isInitialSetup, 0x8
 * rememberUsername, 0x10 serviceAddressError and 0x20 serviceAddress (the low six match local
 * field ids 0 to 5), then 0x40 click handler, 0x80 view model and 0x100 full rebind.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so null goes through to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the two helper-text view ids at slots 10 and 11 of the bindings array so the lookup
        // finds them; they are handed to the superclass and no binding expression here updates
        // them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_initialsetup_phonenumber_helpertext, 10);
        sViewsWithIds.put(R.id.textview_initialsetup_serviceadress_helpertext, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout constraintLayoutRoot;
    // listeners
    @Nullable
    private final View.OnClickListener saveCallback;
    /**
     * Both callbacks are created once in the constructor, are attached only in a full pass, and
     * route into _internalCallbackOnClick by their source id.
     */
    @Nullable
    private final View.OnClickListener cancelCallback;
    // Inverse Binding Event Handlers
    private InverseBindingListener rememberUsernameandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the checkbox's checked state changes and copies it into
        // viewModel.rememberUsername; with no view model or a null LiveData the change is dropped,
        // and the box keeps a state the model does not hold.
        @Override
        public void onChange() {
            // Inverse of viewModel.rememberUsername.getValue()
            //         is viewModel.rememberUsername.setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = rememberUsername.isChecked();
            // localize variables for thread safety
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.rememberUsername
            MutableLiveData<Boolean> viewModelRememberUsername = null;
            // viewModel.rememberUsername != null
            boolean viewModelRememberUsernameJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRememberUsername = viewModel.rememberUsername;

                viewModelRememberUsernameJavaLangObjectNull = (viewModelRememberUsername) != (null);
                if (viewModelRememberUsernameJavaLangObjectNull) {




                    // Setting the value fires the observer in slot 3, which marks 0x8 and
                    // schedules a pass that writes the same state back; setChecked skips the write
                    // when the state already matches, so this does not loop.
                    viewModelRememberUsername.setValue(((boolean) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener textinputedittextInitialSetupPhoneNumberandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the field's current text as a String and stores it in viewModel.phoneNumber;
        // nothing is stored without a view model or LiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber.getValue()
            //         is viewModel.phoneNumber.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(textinputedittextInitialSetupPhoneNumber);
            // localize variables for thread safety
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneNumber
            MutableLiveData<String> viewModelPhoneNumber = null;
            // viewModel.phoneNumber != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhoneNumber = viewModel.phoneNumber;

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {




                    // Fires the observer in slot 0 (flag 0x1), so the next pass sets the same text
                    // back; the text adapter compares before setting, which keeps the caret in
                    // place and avoids calling this listener again.
                    viewModelPhoneNumber.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener textinputedittextInitialSetupServiceAddressandroidTextAttrChanged = new InverseBindingListener() {
        // Same flow as the phone field, but for the service address field and
        // viewModel.serviceAddress, whose observer sits in slot 5 (flag 0x20).
        @Override
        public void onChange() {
            // Inverse of viewModel.serviceAddress.getValue()
            //         is viewModel.serviceAddress.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(textinputedittextInitialSetupServiceAddress);
            // localize variables for thread safety
            // viewModel
            SettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.serviceAddress
            MutableLiveData<String> viewModelServiceAddress = null;
            // viewModel.serviceAddress != null
            boolean viewModelServiceAddressJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelServiceAddress = viewModel.serviceAddress;

                viewModelServiceAddressJavaLangObjectNull = (viewModelServiceAddress) != (null);
                if (viewModelServiceAddressJavaLangObjectNull) {




                    viewModelServiceAddress.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Starts at -1, so hasPendingBindings reports work even before the constructor's invalidateAll
     * replaces the value with 0x100.
     */
    private long mDirtyFlags = -1;

    /**
     * Looks up the 12 tagged views under the root into an array indexed 0 to 11, with slot 0 the
     * root layout, and passes it to the private constructor.
     */
    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots and must match the local field ids 0 to 5 used
        // by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 6
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (ImageView) bindings[1]
            , (CheckBox) bindings[7]
            , (TextInputEditText) bindings[4]
            , (TextInputEditText) bindings[6]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        // Clears the tag each view carried for the lookup now that the views are held in fields.
        this.buttonSettingsCancel.setTag(null);
        this.buttonSettingsSave.setTag(null);
        this.imageviewInitialsetupLogo.setTag(null);
        this.constraintLayoutRoot = (ConstraintLayout) bindings[0];
        this.constraintLayoutRoot.setTag(null);
        this.rememberUsername.setTag(null);
        this.textinputedittextInitialSetupPhoneNumber.setTag(null);
        this.textinputedittextInitialSetupServiceAddress.setTag(null);
        this.textinputlayoutInitialsetupPhonenumber.setTag(null);
        this.textinputlayoutInitialsetupServiceadress.setTag(null);
        this.textviewInitialsetupHeadline.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        this.saveCallback = new OnClickListener(this, 2);
        // Source ids 2 and 1 select the save and cancel branches in _internalCallbackOnClick.
        this.cancelCallback = new OnClickListener(this, 1);
        // Requests the first pass with the full-rebind flag, which reads every value and also
        // attaches the view listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 is part of every mask in executeBindings, so this
                // one flag refreshes everything.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including bits set after a pass has copied and cleared the flags.
     */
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
        // Id 9 is the one setClickHandler notifies with and 72 the one setViewModel notifies with;
        // any other id returns false, and a value of the wrong type fails the cast.
        if (9 == variableId) {
            setClickHandler((SettingsClickHandler) variable);
        }
        else if (72 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable SettingsClickHandler ClickHandler) {
        // Sets only 0x40, which no mask in executeBindings includes, so the requested pass changes
        // no views; clicks pick up the new handler anyway because they read mClickHandler when
        // they happen.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells property listeners of this binding that the click handler changed before the
        // rebind is queued.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        // 0x80 is in every value mask, so a new view model rereads all six LiveData values,
        // re-registers each slot and updates every bound view, but does not reattach listeners,
        // which need 0x100.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData in a slot changes; the slot picks the handler, and true
        // tells the caller the binding is now dirty and needs a pass, while unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneNumber((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneNumberError((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsInitialSetup((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelRememberUsername((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelServiceAddressError((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelServiceAddress((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler counts only field id 0, the LiveData's own value, and ORs in its slot's bit;
     * any other id returns false without marking.
     */
    private boolean onChangeViewModelPhoneNumber(MutableLiveData<String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumberError(LiveData<String> ViewModelPhoneNumberError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4 drives the headline, logo, cancel button and save-button text, which are all updated
     * together.
     */
    private boolean onChangeViewModelIsInitialSetup(MutableLiveData<Boolean> ViewModelIsInitialSetup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRememberUsername(MutableLiveData<Boolean> ViewModelRememberUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServiceAddressError(LiveData<String> ViewModelServiceAddressError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServiceAddress(MutableLiveData<String> ViewModelServiceAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so a change that arrives while
        // views are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.phoneNumber
        MutableLiveData<String> viewModelPhoneNumber = null;
        // viewModel.phoneNumber.getValue()
        String viewModelPhoneNumberGetValue = null;
        // viewModel.getPhoneNumberError()
        LiveData<String> viewModelPhoneNumberError = null;
        // viewModel.getPhoneNumberError().getValue()
        String viewModelPhoneNumberErrorGetValue = null;
        // viewModel.isInitialSetup
        MutableLiveData<Boolean> viewModelIsInitialSetup = null;
        // viewModel.isInitialSetup.getValue()
        Boolean viewModelIsInitialSetupGetValue = null;
        // ViewDataBinding.safeUnbox(viewModel.isInitialSetup.getValue())
        boolean viewModelIsInitialSetupBoolean = false;
        // text of the save button
        String saveButtonText = null;
        // top margin of the headline
        float headlineMarginTop = 0;
        // gravity of the headline
        int headlineGravity = 0;
        // text of the headline
        String headline = null;
        // !isInitialSetup
        boolean showCancelButton = false;
        // viewModel.rememberUsername
        MutableLiveData<Boolean> viewModelRememberUsername = null;
        // ViewDataBinding.safeUnbox(viewModel.rememberUsername.getValue())
        boolean viewModelRememberUsernameBoolean = false;
        // viewModel.getServiceAddressError()
        LiveData<String> viewModelServiceAddressError = null;
        // viewModel.getServiceAddressError().getValue()
        String viewModelServiceAddressErrorGetValue = null;
        // viewModel.serviceAddress
        MutableLiveData<String> viewModelServiceAddress = null;
        // viewModel.serviceAddress.getValue()
        String viewModelServiceAddressGetValue = null;
        // viewModel
        SettingsViewModel viewModel = mViewModel;


        // 0x1bf holds every source bit except the click handler's 0x40, so a pass with only 0x40
        // set skips all reads.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // Example: a phone-number edit sets 0x1; 0x1 & 0x181 is nonzero while 0x1 & 0x182 is
            // zero, so only this read and the phone text update run.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.phoneNumber;
                    }
                    // Registers an observer on this LiveData under slot 0, replacing any earlier
                    // one there; with no view model the local stays null and the slot is left
                    // without an observer.
                    updateLiveDataRegistration(0, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumber.getValue()
                        viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPhoneNumberError()
                        viewModelPhoneNumberError = viewModel.getPhoneNumberError();
                    }
                    // Slot 1 observes the error LiveData from the getter, so an error change
                    // updates only the phone layout's message.
                    updateLiveDataRegistration(1, viewModelPhoneNumberError);


                    if (viewModelPhoneNumberError != null) {
                        // read viewModel.getPhoneNumberError().getValue()
                        viewModelPhoneNumberErrorGetValue = viewModelPhoneNumberError.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isInitialSetup
                        viewModelIsInitialSetup = viewModel.isInitialSetup;
                    }
                    updateLiveDataRegistration(2, viewModelIsInitialSetup);


                    if (viewModelIsInitialSetup != null) {
                        // read viewModel.isInitialSetup.getValue()
                        viewModelIsInitialSetupGetValue = viewModelIsInitialSetup.getValue();
                    }


                    // safeUnbox turns a null value into false, so with no view model or an unset
                    // value the screen takes the settings layout rather than the initial-setup
                    // one.
                    viewModelIsInitialSetupBoolean = ViewDataBinding.safeUnbox(viewModelIsInitialSetupGetValue);
                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelIsInitialSetupBoolean) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // With isInitialSetup true the save button reads all_next, the headline is
                    // centred, gets margin_large on top and shows initialsetup_headline, and
                    // showCancelButton is false; with false it reads all_save, is left-aligned
                    // with a 0dp margin, shows settings_headline, and showCancelButton is true.
                    saveButtonText = buttonSettingsSave.getResources().getString((viewModelIsInitialSetupBoolean) ? (R.string.all_next) : (R.string.all_save));
                    headlineGravity = ((viewModelIsInitialSetupBoolean) ? (android.view.Gravity.CENTER) : (android.view.Gravity.LEFT));
                    headlineMarginTop = ((viewModelIsInitialSetupBoolean) ? (textviewInitialsetupHeadline.getResources().getDimension(R.dimen.margin_large)) : (textviewInitialsetupHeadline.getResources().getDimension(R.dimen.all_dimension_0dp)));
                    headline = textviewInitialsetupHeadline.getResources().getString((viewModelIsInitialSetupBoolean) ? (R.string.initialsetup_headline) : (R.string.settings_headline));
                    showCancelButton = !viewModelIsInitialSetupBoolean;
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rememberUsername
                        viewModelRememberUsername = viewModel.rememberUsername;
                    }
                    updateLiveDataRegistration(3, viewModelRememberUsername);


                    // read ViewDataBinding.safeUnbox(viewModel.rememberUsername.getValue())
                    viewModelRememberUsernameBoolean = ViewDataBinding.safeUnbox((viewModelRememberUsername != null) ? (viewModelRememberUsername.getValue()) : (null));
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getServiceAddressError()
                        viewModelServiceAddressError = viewModel.getServiceAddressError();
                    }
                    // Slot 4 observes the service-address error, separately from the address text
                    // in slot 5.
                    updateLiveDataRegistration(4, viewModelServiceAddressError);


                    if (viewModelServiceAddressError != null) {
                        // read viewModel.getServiceAddressError().getValue()
                        viewModelServiceAddressErrorGetValue = viewModelServiceAddressError.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.serviceAddress
                        viewModelServiceAddress = viewModel.serviceAddress;
                    }
                    updateLiveDataRegistration(5, viewModelServiceAddress);


                    if (viewModelServiceAddress != null) {
                        // read viewModel.serviceAddress.getValue()
                        viewModelServiceAddressGetValue = viewModelServiceAddress.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x184L) != 0) {
            // api target 1

            CustomBindingAdapter.showHide(this.buttonSettingsCancel, showCancelButton);
            TextViewBindingAdapter.setText(this.buttonSettingsSave, saveButtonText);
            // The logo gets the raw Boolean, which may be null, while the cancel button gets the
            // unboxed negation computed above.
            CustomBindingAdapter.showHide(this.imageviewInitialsetupLogo, viewModelIsInitialSetupGetValue);
            LayoutBindingAdapter.setTopMargin(this.textviewInitialsetupHeadline, headlineMarginTop);
            this.textviewInitialsetupHeadline.setGravity(headlineGravity);
            TextViewBindingAdapter.setText(this.textviewInitialsetupHeadline, headline);
        }
        // Listeners are set only when a full pass is requested, such as the one the constructor
        // starts, and the text watchers and checked listener feed the inverse listeners above.
        if ((dirtyFlags & 0x100L) != 0) {
            // api target 1

            this.buttonSettingsCancel.setOnClickListener(this.cancelCallback);
            this.buttonSettingsSave.setOnClickListener(this.saveCallback);
            // No plain checked-change listener is passed, only the inverse one that writes to the
            // model.
            CompoundButtonBindingAdapter.setListeners(this.rememberUsername, (android.widget.CompoundButton.OnCheckedChangeListener)null, rememberUsernameandroidCheckedAttrChanged);
            // The three nulls mean no before, on or after text callbacks; only the change listener
            // for the model is attached.
            TextViewBindingAdapter.setTextWatcher(this.textinputedittextInitialSetupPhoneNumber, null, null, null, textinputedittextInitialSetupPhoneNumberandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.textinputedittextInitialSetupServiceAddress, null, null, null, textinputedittextInitialSetupServiceAddressandroidTextAttrChanged);
        }
        // Sets the check state from the model; setChecked touches the box only when the state
        // differs, so the echo of a user tap does nothing.
        if ((dirtyFlags & 0x188L) != 0) {
            // api target 1

            CompoundButtonBindingAdapter.setChecked(this.rememberUsername, viewModelRememberUsernameBoolean);
        }
        // Applies the phone text; the adapter leaves an unchanged text alone, which keeps typing
        // smooth.
        if ((dirtyFlags & 0x181L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.textinputedittextInitialSetupPhoneNumber, viewModelPhoneNumberGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.textinputedittextInitialSetupServiceAddress, viewModelServiceAddressGetValue);
        }
        // Error messages go to the TextInputLayout wrappers, not to the edit fields, and a null
        // value is passed through as is.
        if ((dirtyFlags & 0x182L) != 0) {
            // api target 1

            CustomBindingAdapter.setErrorMessage(this.textinputlayoutInitialsetupPhonenumber, viewModelPhoneNumberErrorGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // api target 1

            CustomBindingAdapter.setErrorMessage(this.textinputlayoutInitialsetupServiceadress, viewModelServiceAddressErrorGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source ids match the two OnClickListener instances made in the constructor; any other id
        // does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // clickHandler
                SettingsClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // The handler is read when the click happens, so replacing it needs no rebind, and
                // with no handler set the click is ignored.
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onSave();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // clickHandler
                SettingsClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // Same check for cancel: a missing handler means the click is ignored.
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCancel();
                }
                break;
            }
        }
    }
}
