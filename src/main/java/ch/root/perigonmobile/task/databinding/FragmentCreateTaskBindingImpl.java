/*
 * Binds the create-task screen's views to a CreateTaskViewModel and five listener variables, in
 * both directions. Setters and LiveData change callbacks only set bits in mDirtyFlags and ask for
 * a rebind. executeBindings later takes and clears those bits and updates just the views whose
 * sources changed. Each view-model LiveData is observed under a fixed local id from 0 to 11, and
 * onFieldChange maps that id back to its dirty bit. User edits flow back through the
 * InverseBindingListener fields, which write spinner choices, text and switch states into the view
 * model's MutableLiveData, while six fixed click listeners route date and time taps through
 * _internalCallbackOnClick.
 */
package ch.root.perigonmobile.task.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.task.BR;
import ch.root.perigonmobile.task.R;

/**
 * Implementing the callback Listener interface lets the six date and time click listeners built in
 * the constructor call back into _internalCallbackOnClick, each passing its own source id.
 */
public class FragmentCreateTaskBindingImpl extends FragmentCreateTaskBinding implements ch.root.perigonmobile.task.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout maps no included layouts; mapBindings receives it as is.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are located by resource id instead of by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 21 is the last slot of the 22-entry bindings array that the public constructor
        // asks mapBindings for, and the private constructor reads it back as the toolbar.
        sViewsWithIds.put(R.id.toolbar, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each of the three spinners gets its entries from a plain selection list on the view model
     * and its current item from a LiveData. A matching InverseBindingListener writes the user's
     * choice back.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatSpinner customerSpinner;
    @NonNull
    private final android.widget.TextView endDateView;
    @NonNull
    private final android.widget.TextView endTimeView;
    @NonNull
    private final android.widget.LinearLayout recurrenceLayout;
    @NonNull
    private final android.widget.TextView recurrenceText;
    @NonNull
    private final android.widget.LinearLayout addTimeLayout;
    /**
     * Its visibility follows viewModel.timeIconVisibility, under dirty bit 0x80.
     */
    @NonNull
    private final android.widget.ImageView timeIcon;
    @NonNull
    private final android.widget.LinearLayout recurrenceEndLayout;
    @NonNull
    private final android.widget.LinearLayout hasEndLayout;
    @NonNull
    private final android.widget.TextView endsByDateView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatSpinner serviceSpinner;
    @NonNull
    private final android.widget.TextView endsByTimeView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatSpinner recipientSpinner;
    /**
     * Bound two ways: viewModel.text sets its content under bit 0x40, and textAttrChangedListener
     * writes typed text back.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText textInput;
    @NonNull
    private final android.widget.TextView startDateView;
    @NonNull
    private final android.widget.TextView startTimeView;
    /**
     * Hidden or shown together with startTimeView from the allDay value, under bit 0x400.
     */
    @NonNull
    private final android.widget.LinearLayout timeRangeContainer;
    // OnClickListener
    private final android.view.View.OnClickListener endTimeClickListener;
    /**
     * These six listeners are built once in the constructor and attached only in the
     * full-invalidation block (bit 0x20000). They do not capture the date or time listener;
     * _internalCallbackOnClick reads mDateListener and mTimeListener at tap time, so replacing
     * those listeners needs no re-attachment.
     */
    private final android.view.View.OnClickListener endDateClickListener;
    private final android.view.View.OnClickListener endsByTimeClickListener;
    private final android.view.View.OnClickListener startTimeClickListener;
    private final android.view.View.OnClickListener endsByDateClickListener;
    private final android.view.View.OnClickListener startDateClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener customerSelectedListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the user picks a customer. It reads the spinner's current item through
        // captureSpinnerCustomer and stores it in viewModel.customer.
        @Override
        public void onChange() {
            // Inverse of viewModel.customer.value
            ch.root.perigonmobile.domain.task.Customer viewModelCustomer = ch.root.perigonmobile.task.common.BindingAdaptersKt.captureSpinnerCustomer(customerSpinner);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.customer
            androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Customer> viewModelCustomer1 = null;
            // viewModel.customer != null
            boolean viewModelCustomerJavaLangObjectNull = false;
            // viewModel
            ch.root.perigonmobile.task.common.CreateTaskViewModel viewModel = mViewModel;

            // With no view model, or a null customer LiveData, the selection is dropped and
            // nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCustomer1 = viewModel.getCustomer();

                viewModelCustomerJavaLangObjectNull = (viewModelCustomer1) != (null);
                if (viewModelCustomerJavaLangObjectNull) {

                    // MutableLiveData.setValue must run on the main thread. The write notifies
                    // this binding's observer, so onChangeViewModelCustomer sets bit 0x800 and the
                    // next pass calls bindSpinner with the value just stored.
                    viewModelCustomer1.setValue(((ch.root.perigonmobile.domain.task.Customer) (viewModelCustomer)));
                }
            }
        }
    };
    /**
     * Same pattern as the customer listener, for serviceSpinner and viewModel.service. The
     * write-back re-marks dirty bit 0x200.
     */
    private androidx.databinding.InverseBindingListener serviceSelectedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.service.value
            ch.root.perigonmobile.domain.task.Service viewModelService = ch.root.perigonmobile.task.common.BindingAdaptersKt.captureSpinnerService(serviceSpinner);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.service
            androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Service> viewModelService1 = null;
            // viewModel.service != null
            boolean viewModelServiceJavaLangObjectNull = false;
            // viewModel
            ch.root.perigonmobile.task.common.CreateTaskViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelService1 = viewModel.getService();

                viewModelServiceJavaLangObjectNull = (viewModelService1) != (null);
                if (viewModelServiceJavaLangObjectNull) {

                    viewModelService1.setValue(((ch.root.perigonmobile.domain.task.Service) (viewModelService)));
                }
            }
        }
    };
    /**
     * Same pattern again, for recipientSpinner and viewModel.recipient. The write-back re-marks
     * dirty bit 0x4.
     */
    private androidx.databinding.InverseBindingListener recipientSelectedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.recipient.value
            ch.root.perigonmobile.domain.task.Recipient viewModelRecipient = ch.root.perigonmobile.task.common.BindingAdaptersKt.captureSpinnerRecipient(recipientSpinner);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.recipient
            androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Recipient> viewModelRecipient1 = null;
            // viewModel.recipient != null
            boolean viewModelRecipientJavaLangObjectNull = false;
            // viewModel
            ch.root.perigonmobile.task.common.CreateTaskViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRecipient1 = viewModel.getRecipient();

                viewModelRecipientJavaLangObjectNull = (viewModelRecipient1) != (null);
                if (viewModelRecipientJavaLangObjectNull) {

                    viewModelRecipient1.setValue(((ch.root.perigonmobile.domain.task.Recipient) (viewModelRecipient)));
                }
            }
        }
    };
    /**
     * Installed through setTextWatcher in the full-invalidation block with no before, on or after
     * text hooks, so this inverse listener is the only text callback on textInput.
     */
    private androidx.databinding.InverseBindingListener textAttrChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.text.value
            java.lang.String viewModelTextJavaLangObjectNull = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.text != null
            boolean viewModelTextJavaLangObjectNull1 = false;
            // viewModel.text
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText = null;
            // viewModel
            ch.root.perigonmobile.task.common.CreateTaskViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelText = viewModel.getText();

                viewModelTextJavaLangObjectNull1 = (viewModelText) != (null);
                if (viewModelTextJavaLangObjectNull1) {

                    // Stores the current text as a String. The LiveData observer then sets bit
                    // 0x40, and the next pass hands the same text back to
                    // TextViewBindingAdapter.setText.
                    viewModelText.setValue(((java.lang.String) (viewModelTextJavaLangObjectNull)));
                }
            }
        }
    };
    /**
     * Runs when the all-day switch flips and copies its checked state into viewModel.allDay.
     */
    private androidx.databinding.InverseBindingListener allDayCheckedAttrChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.allDay.value
            boolean viewModelAllDayValue = false;
            // localize variables for thread safety
            // viewModel.allDay
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAllDay = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.allDay != null
            boolean viewModelAllDayJavaLangObjectNull = false;
            // viewModel
            ch.root.perigonmobile.task.common.CreateTaskViewModel viewModel = mViewModel;

            // isChecked returns a primitive, so the value written is always true or false, never
            // null. It is read before the null checks, but it is used only when both the view
            // model and its allDay LiveData exist.
            viewModelAllDayValue = switchToggleAllDay.isChecked();
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelAllDay = viewModel.getAllDay();
                viewModelAllDayJavaLangObjectNull = (viewModelAllDay) != (null);
                if (viewModelAllDayJavaLangObjectNull) {

                    // Autoboxes the flag into the LiveData. Bit 0x400 then updates startTimeView,
                    // timeRangeContainer and the switch itself. Because 0x400 is also part of mask
                    // 0x30410, the add-time visibility is recomputed too.
                    viewModelAllDay.setValue(((boolean) (viewModelAllDayValue)));
                }
            }
        }
    };
    /**
     * Same pattern for the has-end switch, writing viewModel.hasEnd.
     */
    private androidx.databinding.InverseBindingListener hasEndCheckedAttrChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.hasEnd.value
            boolean viewModelHasEndValue = false;
            // localize variables for thread safety
            // viewModel.hasEnd
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasEnd = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.hasEnd != null
            boolean viewModelHasEndJavaLangObjectNull = false;
            // viewModel
            ch.root.perigonmobile.task.common.CreateTaskViewModel viewModel = mViewModel;

            viewModelHasEndValue = switchToggleHasEnd.isChecked();
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelHasEnd = viewModel.getHasEnd();
                viewModelHasEndJavaLangObjectNull = (viewModelHasEnd) != (null);
                if (viewModelHasEndJavaLangObjectNull) {

                    // The write-back sets bit 0x2, which re-applies hasEndLayout visibility and
                    // the switch's checked state from the stored value.
                    viewModelHasEnd.setValue(((boolean) (viewModelHasEndValue)));
                }
            }
        }
    };
    // Listeners
    private ch.root.perigonmobile.task.databinding.FragmentCreateTaskBindingImpl.OnClickListenerImpl1 mCallback2;
    /**
     * Wrapper objects cached across passes: mCallback2 forwards clicks to the recurrence listener
     * and mCallback3 to the add-time listener. They are created on first use in executeBindings
     * and afterwards only retargeted through setValue.
     */
    private ch.root.perigonmobile.task.databinding.FragmentCreateTaskBindingImpl.OnClickListenerImpl mCallback3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view and fills a 22-slot array, indexed 0 to 21, with the views
     * this binding needs.
     */
    public FragmentCreateTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Takes each view out of the bindings array by its fixed index. Swapping two indices would
     * cast the wrong view and fail with a ClassCastException.
     */
    private FragmentCreateTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 matches the local field ids 0 to 11 used by updateLiveDataRegistration and
        // onFieldChange. The four views are passed to the base class, which keeps them as fields
        // such as switchToggleAllDay and timeItemsRecyclerView.
        super(bindingComponent, root, 12
            , (android.widget.Switch) bindings[5]
            , (android.widget.Switch) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each mapped view has its tag cleared after lookup, so no view keeps the tag that
        // mapBindings used to find it.
        this.mboundView0.setTag(null);
        this.customerSpinner = (androidx.appcompat.widget.AppCompatSpinner) bindings[1];
        this.customerSpinner.setTag(null);
        this.endDateView = (android.widget.TextView) bindings[9];
        this.endDateView.setTag(null);
        this.endTimeView = (android.widget.TextView) bindings[10];
        this.endTimeView.setTag(null);
        this.recurrenceLayout = (android.widget.LinearLayout) bindings[11];
        this.recurrenceLayout.setTag(null);
        this.recurrenceText = (android.widget.TextView) bindings[12];
        this.recurrenceText.setTag(null);
        this.addTimeLayout = (android.widget.LinearLayout) bindings[14];
        this.addTimeLayout.setTag(null);
        this.timeIcon = (android.widget.ImageView) bindings[15];
        this.timeIcon.setTag(null);
        this.recurrenceEndLayout = (android.widget.LinearLayout) bindings[16];
        this.recurrenceEndLayout.setTag(null);
        this.hasEndLayout = (android.widget.LinearLayout) bindings[18];
        this.hasEndLayout.setTag(null);
        this.endsByDateView = (android.widget.TextView) bindings[19];
        this.endsByDateView.setTag(null);
        this.serviceSpinner = (androidx.appcompat.widget.AppCompatSpinner) bindings[2];
        this.serviceSpinner.setTag(null);
        this.endsByTimeView = (android.widget.TextView) bindings[20];
        this.endsByTimeView.setTag(null);
        this.recipientSpinner = (androidx.appcompat.widget.AppCompatSpinner) bindings[3];
        this.recipientSpinner.setTag(null);
        this.textInput = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.textInput.setTag(null);
        this.startDateView = (android.widget.TextView) bindings[6];
        this.startDateView.setTag(null);
        this.startTimeView = (android.widget.TextView) bindings[7];
        this.startTimeView.setTag(null);
        this.timeRangeContainer = (android.widget.LinearLayout) bindings[8];
        this.timeRangeContainer.setTag(null);
        this.switchToggleAllDay.setTag(null);
        this.switchToggleHasEnd.setTag(null);
        this.timeItemsRecyclerView.setTag(null);
        // Ties the root view to this binding object.
        setRootTag(root);
        // listeners
        this.endTimeClickListener = new ch.root.perigonmobile.task.generated.callback.OnClickListener(this, 4);
        // Source ids select the branch in _internalCallbackOnClick: 1 start date, 2 start time, 3
        // end date, 4 end time, 5 ends-by date, 6 ends-by time. The date views get ids 1, 3 and 5
        // and the time views ids 2, 4 and 6.
        this.endDateClickListener = new ch.root.perigonmobile.task.generated.callback.OnClickListener(this, 3);
        this.endsByTimeClickListener = new ch.root.perigonmobile.task.generated.callback.OnClickListener(this, 6);
        this.startTimeClickListener = new ch.root.perigonmobile.task.generated.callback.OnClickListener(this, 2);
        this.endsByDateClickListener = new ch.root.perigonmobile.task.generated.callback.OnClickListener(this, 5);
        this.startDateClickListener = new ch.root.perigonmobile.task.generated.callback.OnClickListener(this, 1);
        // Called last, after every field is assigned, so the first binding pass finds all views
        // and listener objects in place.
        invalidateAll();
    }

    /**
     * Forces a full rebind on the next pass, which also re-reads the view model and re-registers
     * every LiveData.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags keeps one bit per source. Bits 0x1 to 0x800 follow local ids 0 to
                // 11: recurrence, hasEnd, recipient, startDateTime, isRecurring, endsByDateTime,
                // text, timeIconVisibility, endDateTime, service, allDay, customer. Then 0x1000
                // recurrenceListener, 0x2000 timeListener, 0x4000 addTimeListener, 0x8000
                // dateListener, 0x10000 viewModel and 0x20000 full refresh. Assigning 0x20000 is
                // enough because every mask in executeBindings except the derived 0x80000 includes
                // it.
                mDirtyFlags = 0x20000L;
        }
        // Asks the base class to schedule a binding pass instead of binding right away, so several
        // changes in a row share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means executeBindings has not yet consumed a change. The read holds
            // the same lock that the setters and change callbacks use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the variable id against each of the five known ids and forwards to the typed setter.
     * An unknown id returns false and changes nothing, and a value of the wrong type fails the
     * cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.recurrenceListener == variableId) {
            setRecurrenceListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.timeListener == variableId) {
            setTimeListener((ch.root.perigonmobile.task.common.ModifyValueListener<org.joda.time.DateTime>) variable);
        }
        else if (BR.addTimeListener == variableId) {
            setAddTimeListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.dateListener == variableId) {
            setDateListener((ch.root.perigonmobile.task.common.ModifyValueListener<org.joda.time.DateTime>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ch.root.perigonmobile.task.common.CreateTaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecurrenceListener(@Nullable android.view.View.OnClickListener RecurrenceListener) {
        // Each setter follows the same order: store the field, mark its bit under the lock, notify
        // observers of the property, then request a rebind. Storing first means a pass that sees
        // the bit also sees the new value.
        this.mRecurrenceListener = RecurrenceListener;
        synchronized(this) {
            // Bit 0x1000 is in mask 0x21000, which re-wraps the listener and re-attaches it to
            // recurrenceLayout.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.recurrenceListener);
        super.requestRebind();
    }
    @Override
    public void setTimeListener(@Nullable ch.root.perigonmobile.task.common.ModifyValueListener<org.joda.time.DateTime> TimeListener) {
        // Bit 0x2000 drives no view update. The time click callbacks read mTimeListener at the
        // moment of the tap, so a new listener takes effect on the next tap.
        this.mTimeListener = TimeListener;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.timeListener);
        super.requestRebind();
    }
    @Override
    public void setAddTimeListener(@Nullable android.view.View.OnClickListener AddTimeListener) {
        this.mAddTimeListener = AddTimeListener;
        synchronized(this) {
            // Bit 0x4000 is in mask 0x24000, which re-wraps the listener and re-attaches it to
            // addTimeLayout.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.addTimeListener);
        super.requestRebind();
    }
    @Override
    public void setDateListener(@Nullable ch.root.perigonmobile.task.common.ModifyValueListener<org.joda.time.DateTime> DateListener) {
        // Like the time listener, bit 0x8000 triggers no view update, because the date click
        // callbacks read mDateListener when tapped.
        this.mDateListener = DateListener;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.dateListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ch.root.perigonmobile.task.common.CreateTaskViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10000 is in every LiveData mask, for example 0x30001 and 0x30800. A new view
            // model therefore makes the next pass read all twelve LiveData, re-register them and
            // refresh the spinner entries. It is not in 0x21000, 0x24000 or 0x20000, so no click
            // listener is re-attached.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument that executeBindings passed to
        // updateLiveDataRegistration for that LiveData. Case 4 receives a read-only LiveData; the
        // other cases receive MutableLiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRecurrence((androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.recurrence.Recurrence>) object, fieldId);
            case 1 :
                return onChangeViewModelHasEnd((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRecipient((androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Recipient>) object, fieldId);
            case 3 :
                return onChangeViewModelStartDateTime((androidx.lifecycle.MutableLiveData<org.joda.time.DateTime>) object, fieldId);
            case 4 :
                return onChangeViewModelIsRecurring((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelEndsByDateTime((androidx.lifecycle.MutableLiveData<org.joda.time.DateTime>) object, fieldId);
            case 6 :
                return onChangeViewModelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelTimeIconVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelEndDateTime((androidx.lifecycle.MutableLiveData<org.joda.time.DateTime>) object, fieldId);
            case 9 :
                return onChangeViewModelService((androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Service>) object, fieldId);
            case 10 :
                return onChangeViewModelAllDay((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelCustomer((androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Customer>) object, fieldId);
        }
        // An id outside 0 to 11 reports no change and leaves the flags alone.
        return false;
    }
    /**
     * Every change handler below follows this shape. Only the BR._all field id sets the bit and
     * returns true; any other field id returns false and leaves mDirtyFlags as it is.
     */
    private boolean onChangeViewModelRecurrence(androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.recurrence.Recurrence> ViewModelRecurrence, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasEnd(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasEnd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecipient(androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Recipient> ViewModelRecipient, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartDateTime(androidx.lifecycle.MutableLiveData<org.joda.time.DateTime> ViewModelStartDateTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds two masks: 0x30410, which computes add-time visibility, and 0x30010, which
     * shows or hides recurrenceEndLayout.
     */
    private boolean onChangeViewModelIsRecurring(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRecurring, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndsByDateTime(androidx.lifecycle.MutableLiveData<org.joda.time.DateTime> ViewModelEndsByDateTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeIconVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTimeIconVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndDateTime(androidx.lifecycle.MutableLiveData<org.joda.time.DateTime> ViewModelEndDateTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelService(androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Service> ViewModelService, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 appears both in its own mask 0x30400 and in 0x30410, so an all-day change also
     * re-derives whether the add-time views are shown.
     */
    private boolean onChangeViewModelAllDay(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAllDay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomer(androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Customer> ViewModelCustomer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the binding pass. It snapshots the dirty bits, reads only the LiveData whose bits
     * are set, and then pushes values to the views. All reads finish before any view is touched,
     * so each view update sees values taken in the same pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A change that arrives while views are
            // being updated sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals once, so the whole pass works from one consistent set of
        // variables even if a setter runs meanwhile.
        android.view.View.OnClickListener recurrenceListener = mRecurrenceListener;
        ch.root.perigonmobile.task.common.ModifyValueListener<org.joda.time.DateTime> TimeListener = mTimeListener;
        android.view.View.OnClickListener AddTimeListener = mAddTimeListener;
        ch.root.perigonmobile.task.common.ModifyValueListener<org.joda.time.DateTime> DateListener = mDateListener;
        ch.root.perigonmobile.task.common.CreateTaskViewModel viewModel = mViewModel;
        ch.root.perigonmobile.task.databinding.FragmentCreateTaskBindingImpl.OnClickListenerImpl1 recurrenceClickListener = null;
        ch.root.perigonmobile.task.databinding.FragmentCreateTaskBindingImpl.OnClickListenerImpl addTimeClickListener = null;
        java.util.List<ch.root.perigonmobile.domain.task.Recipient> recipientList = null;
        java.util.List<ch.root.perigonmobile.domain.task.Service> serviceList = null;
        java.util.List<ch.root.perigonmobile.domain.task.Customer> customerList = null;
        androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.recurrence.Recurrence> viewModelRecurrence = null;
        ch.root.perigonmobile.domain.task.recurrence.Recurrence viewModelRecurrenceValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasEnd = null;
        java.lang.Boolean viewModelHasEndValue = null;
        boolean viewModelHasEndValueSafeUnbox = false;
        androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Recipient> viewModelRecipient = null;
        ch.root.perigonmobile.domain.task.Recipient viewModelRecipientValue = null;
        androidx.lifecycle.MutableLiveData<org.joda.time.DateTime> viewModelStartDateTime = null;
        org.joda.time.DateTime viewModelStartDateTimeValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRecurring = null;
        java.lang.Boolean viewModelIsRecurringValue = null;
        boolean viewModelIsRecurringValueSafeUnbox = false;
        androidx.lifecycle.MutableLiveData<org.joda.time.DateTime> viewModelEndsByDateTime = null;
        org.joda.time.DateTime viewModelEndsByDateTimeValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText = null;
        java.lang.String viewModelTextValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTimeIconVisibility = null;
        java.lang.Boolean viewModelTimeIconVisibilityValue = null;
        androidx.lifecycle.MutableLiveData<org.joda.time.DateTime> viewModelEndDateTime = null;
        org.joda.time.DateTime viewModelEndDateTimeValue = null;
        androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Service> viewModelService = null;
        ch.root.perigonmobile.domain.task.Service viewModelServiceValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAllDay = null;
        java.lang.Boolean allDayValue = null;
        boolean allDayValueSafeUnbox = false;
        boolean allDayValueFalse = false;
        boolean notAllDay = false;
        boolean addTimeVisible = false;
        androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.Customer> viewModelCustomer = null;
        ch.root.perigonmobile.domain.task.Customer viewModelCustomerValue = null;

        // Re-wraps the recurrence listener when it or the full-refresh bit changed. With a null
        // listener recurrenceClickListener stays null, and recurrenceLayout then gets a null click
        // listener.
        if ((dirtyFlags & 0x21000L) != 0) {

                if (recurrenceListener != null) {
                    // read recurrenceListener::onClick
                    recurrenceClickListener = (((mCallback2 == null) ? (mCallback2 = new ch.root.perigonmobile.task.databinding.FragmentCreateTaskBindingImpl.OnClickListenerImpl1()) : mCallback2).setValue(recurrenceListener));
                }
        }
        // Same as above for the add-time listener and addTimeLayout, with mask 0x24000.
        if ((dirtyFlags & 0x24000L) != 0) {

                if (AddTimeListener != null) {
                    // read addTimeListener::onClick
                    addTimeClickListener = (((mCallback3 == null) ? (mCallback3 = new ch.root.perigonmobile.task.databinding.FragmentCreateTaskBindingImpl.OnClickListenerImpl()) : mCallback3).setValue(AddTimeListener));
                }
        }
        // 0x30fff covers the view model, the full refresh and all twelve LiveData bits. When none
        // of them is set, every LiveData read below is skipped.
        if ((dirtyFlags & 0x30fffL) != 0) {

            if ((dirtyFlags & 0x30001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recurrence
                        viewModelRecurrence = viewModel.getRecurrence();
                    }
                // Registers the current recurrence LiveData under local id 0, so later changes
                // reach onChangeViewModelRecurrence. It is called even when viewModel is null, so
                // the registration always follows the current view model.
                updateLiveDataRegistration(0, viewModelRecurrence);

                if (viewModelRecurrence != null) {
                    // read viewModel.recurrence.value
                    viewModelRecurrenceValue = viewModelRecurrence.getValue();
                }
            }
            if ((dirtyFlags & 0x30002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasEnd
                        viewModelHasEnd = viewModel.getHasEnd();
                    }
                updateLiveDataRegistration(1, viewModelHasEnd);

                // A null LiveData or a null value leaves viewModelHasEndValue null, and safeUnbox
                // then turns null into false for the switch.
                if (viewModelHasEnd != null) {
                    // read viewModel.hasEnd.value
                    viewModelHasEndValue = viewModelHasEnd.getValue();
                }

                    // read safeUnbox(viewModel.hasEnd.value)
                    viewModelHasEndValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasEndValue);
            }
            // The three selection lists are read only when the view model is set or everything is
            // invalidated. They are plain lists, not observed, so later changes inside them do not
            // rebind the spinners.
            if ((dirtyFlags & 0x30000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recipientSelection
                        recipientList = viewModel.getRecipientSelection();
                        // read viewModel.serviceSelection
                        serviceList = viewModel.getServiceSelection();
                        // read viewModel.customerSelection
                        customerList = viewModel.getCustomerSelection();
                    }
            }
            if ((dirtyFlags & 0x30004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recipient
                        viewModelRecipient = viewModel.getRecipient();
                    }
                updateLiveDataRegistration(2, viewModelRecipient);

                if (viewModelRecipient != null) {
                    // read viewModel.recipient.value
                    viewModelRecipientValue = viewModelRecipient.getValue();
                }
            }
            if ((dirtyFlags & 0x30008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startDateTime
                        viewModelStartDateTime = viewModel.getStartDateTime();
                    }
                updateLiveDataRegistration(3, viewModelStartDateTime);

                if (viewModelStartDateTime != null) {
                    // read viewModel.startDateTime.value
                    viewModelStartDateTimeValue = viewModelStartDateTime.getValue();
                }
            }
            // Mask 0x30410 also fires on an allDay change (0x400). That way the branch bit below
            // is chosen in every pass that needs addTimeVisible.
            if ((dirtyFlags & 0x30410L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRecurring
                        viewModelIsRecurring = viewModel.isRecurring();
                    }
                updateLiveDataRegistration(4, viewModelIsRecurring);

                if (viewModelIsRecurring != null) {
                    // read viewModel.isRecurring.value
                    viewModelIsRecurringValue = viewModelIsRecurring.getValue();
                }

                    // read safeUnbox(viewModel.isRecurring.value)
                    viewModelIsRecurringValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRecurringValue);
                // Chooses a derived branch bit for this pass only: 0x80000 when the unboxed
                // isRecurring is true, 0x40000 otherwise. Only 0x80000 triggers later work, namely
                // the allDay read. A null isRecurring unboxes to false and takes 0x40000.
                if((dirtyFlags & 0x30410L) != 0) {
                    if(viewModelIsRecurringValueSafeUnbox) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x30020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endsByDateTime
                        viewModelEndsByDateTime = viewModel.getEndsByDateTime();
                    }
                updateLiveDataRegistration(5, viewModelEndsByDateTime);

                if (viewModelEndsByDateTime != null) {
                    // read viewModel.endsByDateTime.value
                    viewModelEndsByDateTimeValue = viewModelEndsByDateTime.getValue();
                }
            }
            // Local id 6 ties textual changes to bit 0x40. The value may be null, and it is handed
            // to setText unchanged.
            if ((dirtyFlags & 0x30040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.getText();
                    }
                updateLiveDataRegistration(6, viewModelText);

                if (viewModelText != null) {
                    // read viewModel.text.value
                    viewModelTextValue = viewModelText.getValue();
                }
            }
            // Keeps the boxed Boolean as is, possibly null, and passes it straight to
            // visibleInvisible.
            if ((dirtyFlags & 0x30080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeIconVisibility
                        viewModelTimeIconVisibility = viewModel.getTimeIconVisibility();
                    }
                updateLiveDataRegistration(7, viewModelTimeIconVisibility);

                if (viewModelTimeIconVisibility != null) {
                    // read viewModel.timeIconVisibility.value
                    viewModelTimeIconVisibilityValue = viewModelTimeIconVisibility.getValue();
                }
            }
            if ((dirtyFlags & 0x30100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endDateTime
                        viewModelEndDateTime = viewModel.getEndDateTime();
                    }
                updateLiveDataRegistration(8, viewModelEndDateTime);

                if (viewModelEndDateTime != null) {
                    // read viewModel.endDateTime.value
                    viewModelEndDateTimeValue = viewModelEndDateTime.getValue();
                }
            }
            if ((dirtyFlags & 0x30200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.service
                        viewModelService = viewModel.getService();
                    }
                updateLiveDataRegistration(9, viewModelService);

                if (viewModelService != null) {
                    // read viewModel.service.value
                    viewModelServiceValue = viewModelService.getValue();
                }
            }
            // allDayValueFalse uses reference equality with Boolean.FALSE, so a null value and
            // TRUE both yield false. For example, allDay TRUE gives allDayValueSafeUnbox true and
            // allDayValueFalse false.
            if ((dirtyFlags & 0x30400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.allDay
                        viewModelAllDay = viewModel.getAllDay();
                    }
                updateLiveDataRegistration(10, viewModelAllDay);

                if (viewModelAllDay != null) {
                    // read viewModel.allDay.value
                    allDayValue = viewModelAllDay.getValue();
                }

                    // read safeUnbox(viewModel.allDay.value)
                    allDayValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(allDayValue);
                    // read (viewModel.allDay.value == false) ? true : false
                    allDayValueFalse = ((allDayValue) == (java.lang.Boolean.FALSE)) ? (true) : (false);
            }
            // Local id 11 is the last registration, which matches the 12 passed to the base
            // constructor.
            if ((dirtyFlags & 0x30800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customer
                        viewModelCustomer = viewModel.getCustomer();
                    }
                updateLiveDataRegistration(11, viewModelCustomer);

                if (viewModelCustomer != null) {
                    // read viewModel.customer.value
                    viewModelCustomerValue = viewModelCustomer.getValue();
                }
            }
        }
        // only needed when the task is recurring
        if ((dirtyFlags & 0x80000L) != 0) {

                // Re-reads allDay inside the recurring branch. When only isRecurring changed, the
                // 0x30400 block above was skipped and allDayValue would still be null. Registering
                // id 10 again keeps the same LiveData observed.
                if (viewModel != null) {
                    // read viewModel.allDay
                    viewModelAllDay = viewModel.getAllDay();
                }
            updateLiveDataRegistration(10, viewModelAllDay);

            if (viewModelAllDay != null) {
                // read viewModel.allDay.value
                allDayValue = viewModelAllDay.getValue();
            }

                // read safeUnbox(viewModel.allDay.value)
                allDayValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(allDayValue);
                // read !safeUnbox(viewModel.allDay.value)
                notAllDay = !allDayValueSafeUnbox;
        }

        // For example, isRecurring true with allDay false gives notAllDay true, so addTimeVisible
        // is true. isRecurring true with allDay null also gives true, because safeUnbox(null) is
        // false. isRecurring false gives false whatever allDay is, because notAllDay is then never
        // computed and stays false.
        if ((dirtyFlags & 0x30410L) != 0) {

                // read isRecurring ? !allDay : false
                addTimeVisible = ((viewModelIsRecurringValueSafeUnbox) ? (notAllDay) : (false));
        }
        // Entries are replaced only when the view model or the full refresh changed. Lists are
        // null when there is no view model.
        if ((dirtyFlags & 0x30000L) != 0) {

            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.customerSpinner, customerList);
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.serviceSpinner, serviceList);
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.recipientSpinner, recipientList);
        }
        if ((dirtyFlags & 0x30800L) != 0) {

            // Hands the spinner its current customer and the inverse listener to call when the
            // user picks another item.
            ch.root.perigonmobile.common.binding.SpinnerBindingAdaptersKt.bindSpinner(this.customerSpinner, viewModelCustomerValue, this.customerSelectedListener);
        }
        if ((dirtyFlags & 0x30100L) != 0) {

            // Both end views format the same endDateTime value, one as a time and one as a date.
            ch.root.perigonmobile.common.binding.TimeBindingAdaptersKt.dateTimeToTimeString(this.endTimeView, viewModelEndDateTimeValue);
            ch.root.perigonmobile.common.binding.TimeBindingAdaptersKt.dateTimeToDateString(this.endDateView, viewModelEndDateTimeValue);
        }
        // Wiring that happens only on a full invalidation. The six click listener objects and the
        // three inverse listeners never change, so attaching them once per invalidateAll is
        // enough.
        if ((dirtyFlags & 0x20000L) != 0) {

            this.endTimeView.setOnClickListener(this.endTimeClickListener);
            this.endsByDateView.setOnClickListener(this.endsByDateClickListener);
            this.endsByTimeView.setOnClickListener(this.endsByTimeClickListener);
            // Null before, on and after text hooks leave textAttrChangedListener as the only
            // callback.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textAttrChangedListener);
            this.startDateView.setOnClickListener(this.startDateClickListener);
            this.startTimeView.setOnClickListener(this.startTimeClickListener);
            this.endDateView.setOnClickListener(this.endDateClickListener);
            // No plain checked listener is set. Only the inverse listener reacts to the user
            // flipping either switch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchToggleAllDay, (android.widget.CompoundButton.OnCheckedChangeListener)null, allDayCheckedAttrChangedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchToggleHasEnd, (android.widget.CompoundButton.OnCheckedChangeListener)null, hasEndCheckedAttrChangedListener);
        }
        if ((dirtyFlags & 0x21000L) != 0) {

            // recurrenceClickListener is null when no recurrence listener is set, which removes
            // any earlier listener.
            this.recurrenceLayout.setOnClickListener(recurrenceClickListener);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            // Sets the text from the recurrence value read in this pass, which is null when there
            // is no view model or LiveData.
            ch.root.perigonmobile.task.common.recurrence.BIndingAdaptersKt.setRecurrenceText(this.recurrenceText, viewModelRecurrenceValue);
        }
        if ((dirtyFlags & 0x30410L) != 0) {

            // The add-time row and the time items list share one flag, so they are shown or hidden
            // together.
            ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.addTimeLayout, addTimeVisible);
            ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.timeItemsRecyclerView, addTimeVisible);
        }
        if ((dirtyFlags & 0x24000L) != 0) {

            // addTimeClickListener is null when no add-time listener is set, which removes any
            // earlier listener.
            this.addTimeLayout.setOnClickListener(addTimeClickListener);
        }
        if ((dirtyFlags & 0x30080L) != 0) {

            ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleInvisible(this.timeIcon, viewModelTimeIconVisibilityValue);
        }
        if ((dirtyFlags & 0x30010L) != 0) {

            // Unlike the add-time views, recurrenceEndLayout follows the raw isRecurring value and
            // ignores allDay.
            ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.recurrenceEndLayout, viewModelIsRecurringValue);
        }
        if ((dirtyFlags & 0x30002L) != 0) {

            // hasEndLayout follows the boxed hasEnd value, while the switch gets the unboxed form,
            // where null counts as unchecked.
            ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.hasEndLayout, viewModelHasEndValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchToggleHasEnd, viewModelHasEndValueSafeUnbox);
        }
        if ((dirtyFlags & 0x30020L) != 0) {

            // The ends-by views format endsByDateTime as a date and as a time.
            ch.root.perigonmobile.common.binding.TimeBindingAdaptersKt.dateTimeToDateString(this.endsByDateView, viewModelEndsByDateTimeValue);
            ch.root.perigonmobile.common.binding.TimeBindingAdaptersKt.dateTimeToTimeString(this.endsByTimeView, viewModelEndsByDateTimeValue);
        }
        if ((dirtyFlags & 0x30200L) != 0) {

            // Same as the customer spinner, with the service value and serviceSelectedListener.
            ch.root.perigonmobile.common.binding.SpinnerBindingAdaptersKt.bindSpinner(this.serviceSpinner, viewModelServiceValue, this.serviceSelectedListener);
        }
        if ((dirtyFlags & 0x30004L) != 0) {

            // Same as the customer spinner, with the recipient value and
            // recipientSelectedListener.
            ch.root.perigonmobile.common.binding.SpinnerBindingAdaptersKt.bindSpinner(this.recipientSpinner, viewModelRecipientValue, this.recipientSelectedListener);
        }
        if ((dirtyFlags & 0x30040L) != 0) {

            // Pushes the view model's text into textInput. Typing comes back through
            // textAttrChangedListener and then arrives here again as the same text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInput, viewModelTextValue);
        }
        if ((dirtyFlags & 0x30008L) != 0) {

            // Start date and start time views are refreshed together from one startDateTime value.
            ch.root.perigonmobile.common.binding.TimeBindingAdaptersKt.dateTimeToDateString(this.startDateView, viewModelStartDateTimeValue);
            ch.root.perigonmobile.common.binding.TimeBindingAdaptersKt.dateTimeToTimeString(this.startTimeView, viewModelStartDateTimeValue);
        }
        if ((dirtyFlags & 0x30400L) != 0) {

            // startTimeView and timeRangeContainer both take allDayValueFalse, while the all-day
            // switch below takes the unboxed value.
            ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.startTimeView, allDayValueFalse);
            ch.root.perigonmobile.common.binding.VisibilityBindingAdaptersKt.visibleGone(this.timeRangeContainer, allDayValueFalse);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchToggleAllDay, allDayValueSafeUnbox);
        }
    }
    // callback impls
    public  static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Target listener, replaced in place by setValue on each pass that rebinds the recurrence
         * listener.
         */
        private android.view.View.OnClickListener value;
        public ch.root.perigonmobile.task.databinding.FragmentCreateTaskBindingImpl.OnClickListenerImpl1 setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null target makes the caller attach no listener at all.
            // Returning this lets the same wrapper be reused whenever there is a target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only reached while this wrapper is attached, which executeBindings allows only after
            // a non-null target was stored.
            this.value.onClick(arg0);
        }
    }
    /**
     * Same forwarding wrapper, used for the add-time listener and addTimeLayout.
     */
    public  static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public ch.root.perigonmobile.task.databinding.FragmentCreateTaskBindingImpl.OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null target so addTimeLayout gets no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dateListener
        ch.root.perigonmobile.task.common.ModifyValueListener<org.joda.time.DateTime> dateListener = mDateListener;
        // dateListener != null
        boolean dateListenerJavaLangObjectNull = false;
        // viewModel
        ch.root.perigonmobile.task.common.CreateTaskViewModel viewModel = mViewModel;
        // timeListener != null
        boolean timeListenerJavaLangObjectNull = false;
        // timeListener
        ch.root.perigonmobile.task.common.ModifyValueListener<org.joda.time.DateTime> timeListener = mTimeListener;

        // sourceId is the number given to each click listener in the constructor. An id outside 1
        // to 6 matches no case and the tap does nothing.
        switch(sourceId) {
            case 1: {
                // dateListener != null && viewModel != null
                dateListenerJavaLangObjectNull = ((dateListener) != (null)) && ((viewModel) != (null));
                if (dateListenerJavaLangObjectNull) {

                    // Passes the startDateTime MutableLiveData holder, not its DateTime value, so
                    // the listener can read and replace the value. The tap is ignored unless both
                    // the date listener and the view model are present.
                    dateListener.onModifyValue(viewModel.getStartDateTime());
                }
                break;
            }
            case 2: {
                // timeListener != null && viewModel != null
                timeListenerJavaLangObjectNull = ((timeListener) != (null)) && ((viewModel) != (null));
                if (timeListenerJavaLangObjectNull) {

                    // Start time tap: same holder, handed to the time listener.
                    timeListener.onModifyValue(viewModel.getStartDateTime());
                }
                break;
            }
            case 3: {
                // dateListener != null && viewModel != null
                dateListenerJavaLangObjectNull = ((dateListener) != (null)) && ((viewModel) != (null));
                if (dateListenerJavaLangObjectNull) {

                    // End date tap: hands the endDateTime holder to the date listener.
                    dateListener.onModifyValue(viewModel.getEndDateTime());
                }
                break;
            }
            case 4: {
                // timeListener != null && viewModel != null
                timeListenerJavaLangObjectNull = ((timeListener) != (null)) && ((viewModel) != (null));
                if (timeListenerJavaLangObjectNull) {

                    // End time tap: hands the endDateTime holder to the time listener.
                    timeListener.onModifyValue(viewModel.getEndDateTime());
                }
                break;
            }
            case 5: {
                // dateListener != null && viewModel != null
                dateListenerJavaLangObjectNull = ((dateListener) != (null)) && ((viewModel) != (null));
                if (dateListenerJavaLangObjectNull) {

                    // Ends-by date tap: hands the endsByDateTime holder to the date listener.
                    dateListener.onModifyValue(viewModel.getEndsByDateTime());
                }
                break;
            }
            case 6: {
                // timeListener != null && viewModel != null
                timeListenerJavaLangObjectNull = ((timeListener) != (null)) && ((viewModel) != (null));
                if (timeListenerJavaLangObjectNull) {

                    // Ends-by time tap: hands the endsByDateTime holder to the time listener. Any
                    // value the listener sets flows back through bit 0x20 to both ends-by views.
                    timeListener.onModifyValue(viewModel.getEndsByDateTime());
                }
                break;
            }
        }
    }

}
