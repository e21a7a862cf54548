/*
 * Two-way binding between a custom recurrence form and a CustomRecurrenceViewModel. Values from
 * the view model's LiveData go into seven weekday check boxes, an interval text field, a frequency
 * spinner and a day-of-month spinner, and user edits come back through InverseBindingListener
 * objects that write the matching MutableLiveData. One long bit mask, mDirtyFlags, records which
 * inputs changed. setViewModel, invalidateAll and the onChangeViewModel* callbacks set bits, and
 * executeBindings takes and clears the mask under the object's lock, then refreshes only the views
 * whose bits are set. Two boolean LiveData values also switch a weekday row and the day-of-month
 * spinner between VISIBLE and INVISIBLE.
 */
package ch.root.perigonmobile.task.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.common.binding.NumberBindingAdapterKt;
import ch.root.perigonmobile.domain.task.recurrence.DayOfMonth;
import ch.root.perigonmobile.domain.task.recurrence.Frequency;
import ch.root.perigonmobile.task.BR;
import ch.root.perigonmobile.task.common.recurrence.BIndingAdaptersKt;
import ch.root.perigonmobile.task.common.recurrence.CustomRecurrenceViewModel;

/**
 * The named check boxes, text field, spinners and mViewModel used here come from
 * FragmentCustomRecurrenceBinding. This class adds the two LinearLayout views, the inverse
 * listeners and the dirty-flag bookkeeping.
 */
public class FragmentCustomRecurrenceBindingImpl extends FragmentCustomRecurrenceBinding  {

    /**
     * Both lookup tables are null, so mapBindings maps no included layouts and no id-only views.
     * The 12 slots it returns are filled only from tagged views of the root.
     */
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
    /**
     * This row's visibility follows viewModel.weekDaySelectionEnabled: VISIBLE when true,
     * INVISIBLE (space still taken) when false or null.
     */
    @NonNull
    private final LinearLayout mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener checkBoxFridayandroidCheckedAttrChanged = new InverseBindingListener() {
        // Called when checkBoxFriday's checked state changes, once executeBindings has registered
        // this listener on the first full pass. It copies isChecked into viewModel.onFridays with
        // setValue, which LiveData only allows on the main thread.
        @Override
        public void onChange() {
            // Inverse of viewModel.onFridays.get()
            //         is viewModel.onFridays.set((boolean) newValue)
            boolean newValue = FragmentCustomRecurrenceBindingImpl.this.checkBoxFriday.isChecked();
            // viewModel.onFridays != null
            boolean vmOnFridaysJavaLangObjectNull = false;
            // viewModel
            CustomRecurrenceViewModel vmCustomRecurrenceViewModel = mViewModel;
            // viewModel.onFridays
            MutableLiveData<Boolean> vmCustomRecurrenceViewModelOnFridays = null;

            // The same boolean first tests the view model and is then reused for its LiveData. A
            // null at either step drops the user's change, so the box can show a value the model
            // never received.
            vmOnFridaysJavaLangObjectNull = (vmCustomRecurrenceViewModel) != (null);
            if (vmOnFridaysJavaLangObjectNull) {

                vmCustomRecurrenceViewModelOnFridays = vmCustomRecurrenceViewModel.getOnFridays();

                vmOnFridaysJavaLangObjectNull = (vmCustomRecurrenceViewModelOnFridays) != (null);
                if (vmOnFridaysJavaLangObjectNull) {

                    // The LiveData change may come back through onChangeViewModelOnFridays as bit
                    // 0x2. The following pass then sets the box to the value it already shows.
                    vmCustomRecurrenceViewModelOnFridays.setValue(((boolean) (newValue)));
                }
            }
        }
    };
    private InverseBindingListener checkBoxMondayandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same path as the Friday listener, from checkBoxMonday into viewModel.onMondays, whose
        // observer slot and dirty bit are 0 and 0x1.
        @Override
        public void onChange() {
            // Inverse of viewModel.onMondays.get()
            //         is viewModel.onMondays.set((boolean) newValue)
            boolean newValue = FragmentCustomRecurrenceBindingImpl.this.checkBoxMonday.isChecked();
            // viewModel.onMondays != null
            boolean vmOnMondaysJavaLangObjectNull = false;
            // viewModel
            CustomRecurrenceViewModel vmCustomRecurrenceViewModel = mViewModel;
            // viewModel.onMondays
            MutableLiveData<Boolean> vmCustomRecurrenceViewModelOnMondays = null;

            vmOnMondaysJavaLangObjectNull = (vmCustomRecurrenceViewModel) != (null);
            if (vmOnMondaysJavaLangObjectNull) {

                vmCustomRecurrenceViewModelOnMondays = vmCustomRecurrenceViewModel.getOnMondays();

                vmOnMondaysJavaLangObjectNull = (vmCustomRecurrenceViewModelOnMondays) != (null);
                if (vmOnMondaysJavaLangObjectNull) {

                    vmCustomRecurrenceViewModelOnMondays.setValue(((boolean) (newValue)));
                }
            }
        }
    };
    private InverseBindingListener checkBoxSaturdayandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same path as the Friday listener, from checkBoxSaturday into viewModel.onSaturdays,
        // observer slot 7, dirty bit 0x80.
        @Override
        public void onChange() {
            // Inverse of viewModel.onSaturdays.get()
            //         is viewModel.onSaturdays.set((boolean) newValue)
            boolean newValue = FragmentCustomRecurrenceBindingImpl.this.checkBoxSaturday.isChecked();
            // viewModel.onSaturdays != null
            boolean vmOnSaturdaysJavaLangObjectNull = false;
            // viewModel
            CustomRecurrenceViewModel vmCustomRecurrenceViewModel = mViewModel;
            // viewModel.onSaturdays
            MutableLiveData<Boolean> vmCustomRecurrenceViewModelOnSaturdays = null;

            vmOnSaturdaysJavaLangObjectNull = (vmCustomRecurrenceViewModel) != (null);
            if (vmOnSaturdaysJavaLangObjectNull) {

                vmCustomRecurrenceViewModelOnSaturdays = vmCustomRecurrenceViewModel.getOnSaturdays();

                vmOnSaturdaysJavaLangObjectNull = (vmCustomRecurrenceViewModelOnSaturdays) != (null);
                if (vmOnSaturdaysJavaLangObjectNull) {

                    vmCustomRecurrenceViewModelOnSaturdays.setValue(((boolean) (newValue)));
                }
            }
        }
    };
    private InverseBindingListener checkBoxSundayandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same path as the Friday listener, from checkBoxSunday into viewModel.onSundays, observer
        // slot 4, dirty bit 0x10.
        @Override
        public void onChange() {
            // Inverse of viewModel.onSundays.get()
            //         is viewModel.onSundays.set((boolean) newValue)
            boolean newValue = FragmentCustomRecurrenceBindingImpl.this.checkBoxSunday.isChecked();
            // viewModel.onSundays != null
            boolean vmOnSundaysJavaLangObjectNull = false;
            // viewModel
            CustomRecurrenceViewModel vmCustomRecurrenceViewModel = mViewModel;
            // viewModel.onSundays
            MutableLiveData<Boolean> vmCustomRecurrenceViewModelOnSundays = null;

            vmOnSundaysJavaLangObjectNull = (vmCustomRecurrenceViewModel) != (null);
            if (vmOnSundaysJavaLangObjectNull) {

                vmCustomRecurrenceViewModelOnSundays = vmCustomRecurrenceViewModel.getOnSundays();

                vmOnSundaysJavaLangObjectNull = (vmCustomRecurrenceViewModelOnSundays) != (null);
                if (vmOnSundaysJavaLangObjectNull) {

                    vmCustomRecurrenceViewModelOnSundays.setValue(((boolean) (newValue)));
                }
            }
        }
    };
    private InverseBindingListener checkBoxThursdayandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same path as the Friday listener, from checkBoxThursday into viewModel.onThursdays,
        // observer slot 3, dirty bit 0x8.
        @Override
        public void onChange() {
            // Inverse of viewModel.onThursdays.get()
            //         is viewModel.onThursdays.set((boolean) newValue)
            boolean newValue = FragmentCustomRecurrenceBindingImpl.this.checkBoxThursday.isChecked();
            // viewModel.onThursdays != null
            boolean vmOnThursdaysJavaLangObjectNull = false;
            // viewModel
            CustomRecurrenceViewModel vmCustomRecurrenceViewModel = mViewModel;
            // viewModel.onThursdays
            MutableLiveData<Boolean> vmCustomRecurrenceViewModelOnThursdays = null;

            vmOnThursdaysJavaLangObjectNull = (vmCustomRecurrenceViewModel) != (null);
            if (vmOnThursdaysJavaLangObjectNull) {

                vmCustomRecurrenceViewModelOnThursdays = vmCustomRecurrenceViewModel.getOnThursdays();

                vmOnThursdaysJavaLangObjectNull = (vmCustomRecurrenceViewModelOnThursdays) != (null);
                if (vmOnThursdaysJavaLangObjectNull) {

                    vmCustomRecurrenceViewModelOnThursdays.setValue(((boolean) (newValue)));
                }
            }
        }
    };
    private InverseBindingListener checkBoxTuesdayandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same path as the Friday listener, from checkBoxTuesday into viewModel.onTuesdays,
        // observer slot 2, dirty bit 0x4.
        @Override
        public void onChange() {
            // Inverse of viewModel.onTuesdays.get()
            //         is viewModel.onTuesdays.set((boolean) newValue)
            boolean newValue = FragmentCustomRecurrenceBindingImpl.this.checkBoxTuesday.isChecked();
            // viewModel.onTuesdays != null
            boolean vmOnTuesdaysJavaLangObjectNull = false;
            // viewModel
            CustomRecurrenceViewModel vmCustomRecurrenceViewModel = mViewModel;
            // viewModel.onTuesdays
            MutableLiveData<Boolean> vmCustomRecurrenceViewModelOnTuesdays = null;

            vmOnTuesdaysJavaLangObjectNull = (vmCustomRecurrenceViewModel) != (null);
            if (vmOnTuesdaysJavaLangObjectNull) {

                vmCustomRecurrenceViewModelOnTuesdays = vmCustomRecurrenceViewModel.getOnTuesdays();

                vmOnTuesdaysJavaLangObjectNull = (vmCustomRecurrenceViewModelOnTuesdays) != (null);
                if (vmOnTuesdaysJavaLangObjectNull) {

                    vmCustomRecurrenceViewModelOnTuesdays.setValue(((boolean) (newValue)));
                }
            }
        }
    };
    private InverseBindingListener checkBoxWednesdayandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same path as the Friday listener, from checkBoxWednesday into viewModel.onWednesdays,
        // observer slot 8, dirty bit 0x100.
        @Override
        public void onChange() {
            // Inverse of viewModel.onWednesdays.get()
            //         is viewModel.onWednesdays.set((boolean) newValue)
            boolean newValue = FragmentCustomRecurrenceBindingImpl.this.checkBoxWednesday.isChecked();
            // viewModel.onWednesdays != null
            boolean vmOnWednesdaysJavaLangObjectNull = false;
            // viewModel
            CustomRecurrenceViewModel vmCustomRecurrenceViewModel = mViewModel;
            // viewModel.onWednesdays
            MutableLiveData<Boolean> vmCustomRecurrenceViewModelOnWednesdays = null;

            vmOnWednesdaysJavaLangObjectNull = (vmCustomRecurrenceViewModel) != (null);
            if (vmOnWednesdaysJavaLangObjectNull) {

                vmCustomRecurrenceViewModelOnWednesdays = vmCustomRecurrenceViewModel.getOnWednesdays();

                vmOnWednesdaysJavaLangObjectNull = (vmCustomRecurrenceViewModelOnWednesdays) != (null);
                if (vmOnWednesdaysJavaLangObjectNull) {

                    vmCustomRecurrenceViewModelOnWednesdays.setValue(((boolean) (newValue)));
                }
            }
        }
    };
    private InverseBindingListener editTextIntervalnumberTextAttrChanged = new InverseBindingListener() {
        // numberToText registers this listener on editTextInterval in executeBindings. On each
        // text change the field's text is turned into an int by textToInt and stored, boxed, in
        // viewModel.interval.
        @Override
        public void onChange() {
            // Inverse of viewModel.interval.get()
            //         is viewModel.interval.set((Integer) newValue)
            int newValue = NumberBindingAdapterKt.textToInt(FragmentCustomRecurrenceBindingImpl.this.editTextInterval);
            // viewModel.interval != null
            boolean vmIntervalJavaLangObjectNull = false;
            // viewModel.interval
            MutableLiveData<Integer> vmInterval = null;
            // viewModel
            CustomRecurrenceViewModel vmCustomRecurrenceViewModel = mViewModel;

            vmIntervalJavaLangObjectNull = (vmCustomRecurrenceViewModel) != (null);
            if (vmIntervalJavaLangObjectNull) {

                vmInterval = vmCustomRecurrenceViewModel.getInterval();

                vmIntervalJavaLangObjectNull = (vmInterval) != (null);
                if (vmIntervalJavaLangObjectNull) {

                    // For example, typing 3 stores 3 here. If the interval LiveData is observed,
                    // bit 0x800 is set, and the next pass sends 3 both back to the text field and
                    // to setFrequencyEntries.
                    vmInterval.setValue(((int) (newValue)));
                }
            }
        }
    };
    private InverseBindingListener spinnerDayOfMonthselectedValueAttrChanged = new InverseBindingListener() {
        // bindSpinner registers this listener on spinnerDayOfMonth. The current selection is read
        // as a DayOfMonth by captureSpinnerDayOfMonth and written to viewModel.dayOfMonthChoice,
        // unless the view model or that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.dayOfMonthChoice.get()
            //         is viewModel.dayOfMonthChoice.set((DayOfMonth) newValue)
            DayOfMonth newValue = BIndingAdaptersKt.captureSpinnerDayOfMonth(FragmentCustomRecurrenceBindingImpl.this.spinnerDayOfMonth);
            // viewModel.dayOfMonthChoice != null
            boolean vmDayOfMonthChoiceJavaLangObjectNull = false;
            // viewModel.dayOfMonthChoice
            MutableLiveData<DayOfMonth> vmDayOfMonthChoice = null;
            // viewModel
            CustomRecurrenceViewModel vmCustomRecurrenceViewModel = mViewModel;

            vmDayOfMonthChoiceJavaLangObjectNull = (vmCustomRecurrenceViewModel) != (null);
            if (vmDayOfMonthChoiceJavaLangObjectNull) {

                vmDayOfMonthChoice = vmCustomRecurrenceViewModel.getDayOfMonthChoice();

                vmDayOfMonthChoiceJavaLangObjectNull = (vmDayOfMonthChoice) != (null);
                if (vmDayOfMonthChoiceJavaLangObjectNull) {

                    vmDayOfMonthChoice.setValue(((DayOfMonth) (newValue)));
                }
            }
        }
    };
    private InverseBindingListener spinnerFrequencyselectedValueAttrChanged = new InverseBindingListener() {
        // bindSpinner registers this listener on spinnerFrequency. The selection is read as a
        // Frequency by captureSpinnerFrequency and written to viewModel.frequencyChoice under the
        // same two null checks.
        @Override
        public void onChange() {
            // Inverse of viewModel.frequencyChoice.get()
            //         is viewModel.frequencyChoice.set((Frequency) newValue)
            Frequency newValue = BIndingAdaptersKt.captureSpinnerFrequency(FragmentCustomRecurrenceBindingImpl.this.spinnerFrequency);
            // viewModel.frequencyChoice
            MutableLiveData<Frequency> vmFrequencyChoice = null;
            // viewModel.frequencyChoice != null
            boolean vmFrequencyChoiceJavaLangObjectNull = false;
            // viewModel
            CustomRecurrenceViewModel vmCustomRecurrenceViewModel = mViewModel;

            vmFrequencyChoiceJavaLangObjectNull = (vmCustomRecurrenceViewModel) != (null);
            if (vmFrequencyChoiceJavaLangObjectNull) {

                vmFrequencyChoice = vmCustomRecurrenceViewModel.getFrequencyChoice();

                vmFrequencyChoiceJavaLangObjectNull = (vmFrequencyChoice) != (null);
                if (vmFrequencyChoiceJavaLangObjectNull) {

                    vmFrequencyChoice.setValue(((Frequency) (newValue)));
                }
            }
        }
    };

    /**
     * Bit n stands for the input in the flag-mapping table at the end of the class. All bits start
     * set, so hasPendingBindings is true from construction. The constructor's invalidateAll then
     * replaces -1 with 0x2000.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root and returns an array of 12 views indexed by tag number. Index 0
     * is the root LinearLayout and index 3 the weekday row, both kept in this class.
     */
    public FragmentCustomRecurrenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCustomRecurrenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 here is the count of observable slots, which matches cases 0 to 11 in
        // onFieldChange and the updateLiveDataRegistration calls. The array indices are passed in
        // the order of the superclass constructor's parameters, so changing tag indices in the
        // layout means changing these casts.
        super(bindingComponent, root, 12
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[11]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view, leaving them free for other
        // uses.
        this.checkBoxFriday.setTag(null);
        this.checkBoxMonday.setTag(null);
        this.checkBoxSaturday.setTag(null);
        this.checkBoxSunday.setTag(null);
        this.checkBoxThursday.setTag(null);
        this.checkBoxTuesday.setTag(null);
        this.checkBoxWednesday.setTag(null);
        this.editTextInterval.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.spinnerDayOfMonth.setTag(null);
        this.spinnerFrequency.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Ends construction with a full pass scheduled: the dirty mask becomes 0x2000 and a rebind
        // is requested.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so any pending bits are replaced by 0x2000. Nothing is lost,
     * because every view test in executeBindings includes 0x2000 (all its masks are 0x3xxx or
     * 0x2000), so every view is refreshed and the check box listeners are attached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // requestRebind is called after the lock is released, so the scheduled pass does not run
        // inside the synchronized block.
        requestRebind();
    }

    /**
     * True while any bit is set, including the initial -1 and the bits a pass has not yet
     * consumed. The read is locked to match the writers.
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

    /**
     * BR.viewModel is the only variable id accepted, and it is handed to setViewModel. Any other
     * id leaves the binding untouched and returns false. A value of another type under the
     * viewModel id fails the cast with ClassCastException; null is accepted.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CustomRecurrenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * mViewModel is written outside the lock; only the flag update is locked. Bit 0x1000 is in
     * every read group except the 0x2000-only listener step, so a new view model causes every
     * LiveData to be re-read and re-registered. Listeners are not reattached, but they read
     * mViewModel each time they fire.
     */
    public void setViewModel(@Nullable CustomRecurrenceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings. The
     * cases must stay in that order: 0 Mondays, 1 Fridays, 2 Tuesdays, 3 Thursdays, 4 Sundays, 5
     * dayOfMonthChoice, 6 weekDaySelectionEnabled, 7 Saturdays, 8 Wednesdays, 9 frequencyChoice,
     * 10 dayOfMonthSelectionEnabled, 11 interval. A true result tells the base class to schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOnMondays((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelOnFridays((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelOnTuesdays((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelOnThursdays((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelOnSundays((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelDayOfMonthChoice((MutableLiveData<DayOfMonth>) object, fieldId);
            case 6 :
                return onChangeViewModelWeekDaySelectionEnabled((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelOnSaturdays((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelOnWednesdays((MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelFrequencyChoice((MutableLiveData<Frequency>) object, fieldId);
            case 10 :
                return onChangeViewModelDayOfMonthSelectionEnabled((LiveData<Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelInterval((MutableLiveData<Integer>) object, fieldId);
        }
        // An unknown slot changes no flags and requests no rebind.
        return false;
    }
    /**
     * Each change handler reacts only to BR._all, ORs its own bit into mDirtyFlags and returns
     * true. Any other fieldId returns false and leaves the flags alone. The bits match the
     * flag-mapping table at the end of the class.
     */
    private boolean onChangeViewModelOnMondays(MutableLiveData<Boolean> ViewModelOnMondays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnFridays(MutableLiveData<Boolean> ViewModelOnFridays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnTuesdays(MutableLiveData<Boolean> ViewModelOnTuesdays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnThursdays(MutableLiveData<Boolean> ViewModelOnThursdays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnSundays(MutableLiveData<Boolean> ViewModelOnSundays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDayOfMonthChoice(MutableLiveData<DayOfMonth> ViewModelDayOfMonthChoice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is read-only LiveData. Its bit 0x40 drives only the weekday row's visibility, not a
     * check box.
     */
    private boolean onChangeViewModelWeekDaySelectionEnabled(LiveData<Boolean> ViewModelWeekDaySelectionEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnSaturdays(MutableLiveData<Boolean> ViewModelOnSaturdays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnWednesdays(MutableLiveData<Boolean> ViewModelOnWednesdays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFrequencyChoice(MutableLiveData<Frequency> ViewModelFrequencyChoice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 from slot 10 drives only spinnerDayOfMonth's visibility.
     */
    private boolean onChangeViewModelDayOfMonthSelectionEnabled(LiveData<Boolean> ViewModelDayOfMonthSelectionEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 from slot 11 refreshes the interval text and also rebuilds the frequency entries,
     * which take the interval as input.
     */
    private boolean onChangeViewModelInterval(MutableLiveData<Integer> ViewModelInterval, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * The mask is copied and cleared under the lock before any view work. A change that arrives
     * during the pass therefore sets fresh bits for the next pass instead of being wiped. Each
     * block then tests its own bit together with 0x1000 (new view model) and 0x2000 (full pass).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDayOfMonthSelectionEnabledViewVISIBLEViewINVISIBLE = 0;
        java.util.List<ch.root.perigonmobile.domain.task.recurrence.DayOfMonth> viewModelDaysOfMonth = null;
        java.lang.Boolean viewModelOnSaturdaysGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelWeekDaySelectionEnabled = false;
        java.lang.Boolean viewModelOnMondaysGet = null;
        java.util.ArrayList<ch.root.perigonmobile.domain.task.recurrence.Frequency> viewModelFrequencies = null;
        java.lang.Boolean viewModelDayOfMonthSelectionEnabledGet = null;
        ch.root.perigonmobile.domain.task.recurrence.DayOfMonth viewModelDayOfMonthChoiceGet = null;
        androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.recurrence.DayOfMonth> viewModelDayOfMonthChoice = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelWeekDaySelectionEnabled = null;
        java.lang.Boolean viewModelWeekDaySelectionEnabledGet = null;
        java.lang.Boolean viewModelOnFridaysGet = null;
        androidx.lifecycle.MutableLiveData<ch.root.perigonmobile.domain.task.recurrence.Frequency> viewModelFrequencyChoice = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnWednesdays = null;
        java.lang.Boolean viewModelOnWednesdaysGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDayOfMonthSelectionEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnFridays = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnFridaysGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnSundays = null;
        java.lang.Boolean viewModelOnSundaysGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnSundaysGet = false;
        java.lang.Boolean viewModelOnThursdaysGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnSaturdays = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnMondays = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnWednesdaysGet = false;
        ch.root.perigonmobile.domain.task.recurrence.Frequency viewModelFrequencyChoiceGet = null;
        java.lang.Boolean viewModelOnTuesdaysGet = null;
        java.lang.Integer viewModelIntervalGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnTuesdays = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnTuesdaysGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDayOfMonthSelectionEnabled = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnThursdaysGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelInterval = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelWeekDaySelectionEnabledViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnThursdays = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnMondaysGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnSaturdaysGet = false;

        // 0x3fff covers bits 0 to 13, every bit that can be set from outside this method. With
        // none of them set, no values are read.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Example: a change to onMondays alone leaves the mask at 0x1. 0x1 & 0x3001 is
            // non-zero, so this block and the Monday setChecked run, while 0x1 & 0x3002 is zero,
            // so Friday is skipped.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.onMondays
                        viewModelOnMondays = mViewModel.getOnMondays();
                    }
                    // Points slot 0's observer at the current LiveData, so a new view model's
                    // LiveData replaces the old one. When the view model is null, null is passed
                    // here.
                    updateLiveDataRegistration(0, viewModelOnMondays);


                    // A null view model, null LiveData or null value leaves the Boolean null, and
                    // safeUnbox turns that into false, so the box shows unchecked.
                    if (viewModelOnMondays != null) {
                        // read viewModel.onMondays.get()
                        viewModelOnMondaysGet = viewModelOnMondays.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onMondays.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnMondaysGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnMondaysGet);
            }
            // Friday block, slot 1, bit 0x2; the null handling is the same as Monday's.
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.onFridays
                        viewModelOnFridays = mViewModel.getOnFridays();
                    }
                    updateLiveDataRegistration(1, viewModelOnFridays);


                    if (viewModelOnFridays != null) {
                        // read viewModel.onFridays.get()
                        viewModelOnFridaysGet = viewModelOnFridays.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onFridays.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnFridaysGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnFridaysGet);
            }
            // Tuesday block, slot 2, bit 0x4.
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.onTuesdays
                        viewModelOnTuesdays = mViewModel.getOnTuesdays();
                    }
                    updateLiveDataRegistration(2, viewModelOnTuesdays);


                    if (viewModelOnTuesdays != null) {
                        // read viewModel.onTuesdays.get()
                        viewModelOnTuesdaysGet = viewModelOnTuesdays.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onTuesdays.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnTuesdaysGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnTuesdaysGet);
            }
            // Thursday block, slot 3, bit 0x8.
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.onThursdays
                        viewModelOnThursdays = mViewModel.getOnThursdays();
                    }
                    updateLiveDataRegistration(3, viewModelOnThursdays);


                    if (viewModelOnThursdays != null) {
                        // read viewModel.onThursdays.get()
                        viewModelOnThursdaysGet = viewModelOnThursdays.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onThursdays.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnThursdaysGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnThursdaysGet);
            }
            // Sunday block, slot 4, bit 0x10.
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.onSundays
                        viewModelOnSundays = mViewModel.getOnSundays();
                    }
                    updateLiveDataRegistration(4, viewModelOnSundays);


                    if (viewModelOnSundays != null) {
                        // read viewModel.onSundays.get()
                        viewModelOnSundaysGet = viewModelOnSundays.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onSundays.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnSundaysGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnSundaysGet);
            }
            // frequencies is a plain ArrayList, not LiveData, so it has no slot or bit. It is read
            // only when the interval changes, the view model changes or a full pass runs. A null
            // interval value stays null here; it is not unboxed.
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.frequencies
                        viewModelFrequencies = mViewModel.getFrequencies();
                        // read viewModel.interval
                        viewModelInterval = mViewModel.getInterval();
                    }
                    updateLiveDataRegistration(11, viewModelInterval);


                    if (viewModelInterval != null) {
                        // read viewModel.interval.get()
                        viewModelIntervalGet = viewModelInterval.getValue();
                    }
            }
            // dayOfMonthChoice is passed on as the DayOfMonth object itself, which may be null, to
            // bindSpinner.
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.dayOfMonthChoice
                        viewModelDayOfMonthChoice = mViewModel.getDayOfMonthChoice();
                    }
                    updateLiveDataRegistration(5, viewModelDayOfMonthChoice);


                    if (viewModelDayOfMonthChoice != null) {
                        // read viewModel.dayOfMonthChoice.get()
                        viewModelDayOfMonthChoiceGet = viewModelDayOfMonthChoice.getValue();
                    }
            }
            // true gives VISIBLE for the weekday row; false or a null value, through safeUnbox,
            // gives INVISIBLE, which keeps the row's space in the layout.
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.weekDaySelectionEnabled
                        viewModelWeekDaySelectionEnabled = mViewModel.getWeekDaySelectionEnabled();
                    }
                    updateLiveDataRegistration(6, viewModelWeekDaySelectionEnabled);


                    if (viewModelWeekDaySelectionEnabled != null) {
                        // read viewModel.weekDaySelectionEnabled.get()
                        viewModelWeekDaySelectionEnabledGet = viewModelWeekDaySelectionEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.weekDaySelectionEnabled.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelWeekDaySelectionEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWeekDaySelectionEnabledGet);
                if((dirtyFlags & 0x3040L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelWeekDaySelectionEnabled) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.weekDaySelectionEnabled.get()) ? View.VISIBLE : View.INVISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelWeekDaySelectionEnabledViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelWeekDaySelectionEnabled) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Saturday block, slot 7, bit 0x80.
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.onSaturdays
                        viewModelOnSaturdays = mViewModel.getOnSaturdays();
                    }
                    updateLiveDataRegistration(7, viewModelOnSaturdays);


                    if (viewModelOnSaturdays != null) {
                        // read viewModel.onSaturdays.get()
                        viewModelOnSaturdaysGet = viewModelOnSaturdays.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onSaturdays.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnSaturdaysGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnSaturdaysGet);
            }
            // Wednesday block, slot 8, bit 0x100.
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.onWednesdays
                        viewModelOnWednesdays = mViewModel.getOnWednesdays();
                    }
                    updateLiveDataRegistration(8, viewModelOnWednesdays);


                    if (viewModelOnWednesdays != null) {
                        // read viewModel.onWednesdays.get()
                        viewModelOnWednesdaysGet = viewModelOnWednesdays.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onWednesdays.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnWednesdaysGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnWednesdaysGet);
            }
            // daysOfMonth is a plain getter with no observer, so it is read only on a new view
            // model or a full pass. Later changes to what it returns show up only then.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.daysOfMonth
                        viewModelDaysOfMonth = mViewModel.getDaysOfMonth();
                    }
            }
            // frequencyChoice is passed on as the Frequency object, possibly null, to bindSpinner.
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.frequencyChoice
                        viewModelFrequencyChoice = mViewModel.getFrequencyChoice();
                    }
                    updateLiveDataRegistration(9, viewModelFrequencyChoice);


                    if (viewModelFrequencyChoice != null) {
                        // read viewModel.frequencyChoice.get()
                        viewModelFrequencyChoiceGet = viewModelFrequencyChoice.getValue();
                    }
            }
            // Same VISIBLE/INVISIBLE rule as the weekday row, applied to spinnerDayOfMonth from
            // slot 10.
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.dayOfMonthSelectionEnabled
                        viewModelDayOfMonthSelectionEnabled = mViewModel.getDayOfMonthSelectionEnabled();
                    }
                    updateLiveDataRegistration(10, viewModelDayOfMonthSelectionEnabled);


                    if (viewModelDayOfMonthSelectionEnabled != null) {
                        // read viewModel.dayOfMonthSelectionEnabled.get()
                        viewModelDayOfMonthSelectionEnabledGet = viewModelDayOfMonthSelectionEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dayOfMonthSelectionEnabled.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDayOfMonthSelectionEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDayOfMonthSelectionEnabledGet);
                if((dirtyFlags & 0x3400L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelDayOfMonthSelectionEnabled) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dayOfMonthSelectionEnabled.get()) ? View.VISIBLE : View.INVISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDayOfMonthSelectionEnabledViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelDayOfMonthSelectionEnabled) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // View writes come after all reads and use the same masks as their read blocks. A local
        // still holding its default false or null is therefore never written to a view whose block
        // did not run.
        if ((dirtyFlags & 0x3002L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBoxFriday, androidxDatabindingViewDataBindingSafeUnboxViewModelOnFridaysGet);
        }
        // Only the full pass (0x2000) attaches the seven check-box listeners, with null as the
        // plain OnCheckedChangeListener. A later setViewModel does not attach them again.
        if ((dirtyFlags & 0x2000L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxFriday, null, checkBoxFridayandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxMonday, null, checkBoxMondayandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxSaturday, null, checkBoxSaturdayandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxSunday, null, checkBoxSundayandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxThursday, null, checkBoxThursdayandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxTuesday, null, checkBoxTuesdayandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxWednesday, null, checkBoxWednesdayandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBoxMonday, androidxDatabindingViewDataBindingSafeUnboxViewModelOnMondaysGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBoxSaturday, androidxDatabindingViewDataBindingSafeUnboxViewModelOnSaturdaysGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBoxSunday, androidxDatabindingViewDataBindingSafeUnboxViewModelOnSundaysGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBoxThursday, androidxDatabindingViewDataBindingSafeUnboxViewModelOnThursdaysGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBoxTuesday, androidxDatabindingViewDataBindingSafeUnboxViewModelOnTuesdaysGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBoxWednesday, androidxDatabindingViewDataBindingSafeUnboxViewModelOnWednesdaysGet);
        }
        // The interval text and the frequency entries update together on the same mask.
        // numberToText also receives the inverse listener for edits, and setFrequencyEntries
        // receives the list and the boxed interval, either of which may be null.
        if ((dirtyFlags & 0x3800L) != 0) {

            NumberBindingAdapterKt.numberToText(this.editTextInterval, viewModelIntervalGet, null, editTextIntervalnumberTextAttrChanged);
            ch.root.perigonmobile.task.common.recurrence.BIndingAdaptersKt.setFrequencyEntries(this.spinnerFrequency, viewModelFrequencies, viewModelIntervalGet);
        }
        // Applies the weekday row visibility computed from weekDaySelectionEnabled.
        if ((dirtyFlags & 0x3040L) != 0) {

            this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelWeekDaySelectionEnabledViewVISIBLEViewINVISIBLE);
        }
        // Runs before the day-of-month bindSpinner call at the end of the method, so on a full
        // pass the entries are already set when the selection is applied.
        if ((dirtyFlags & 0x3000L) != 0) {

            ch.root.perigonmobile.task.common.recurrence.BIndingAdaptersKt.setDayOfMonthEntries(this.spinnerDayOfMonth, viewModelDaysOfMonth);
        }
        // Applies the day-of-month spinner visibility computed from dayOfMonthSelectionEnabled.
        if ((dirtyFlags & 0x3400L) != 0) {

            this.spinnerDayOfMonth.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDayOfMonthSelectionEnabledViewVISIBLEViewINVISIBLE);
        }
        // Sets the day-of-month selection from the model and registers its inverse listener.
        if ((dirtyFlags & 0x3020L) != 0) {

            ch.root.perigonmobile.common.binding.SpinnerBindingAdaptersKt.bindSpinner(this.spinnerDayOfMonth, viewModelDayOfMonthChoiceGet, spinnerDayOfMonthselectedValueAttrChanged);
        }
        // Runs after setFrequencyEntries in the same pass, so on a full or view-model pass the
        // frequency entries are already set when the chosen Frequency is applied and the inverse
        // listener registered.
        if ((dirtyFlags & 0x3200L) != 0) {

            ch.root.perigonmobile.common.binding.SpinnerBindingAdaptersKt.bindSpinner(this.spinnerFrequency, viewModelFrequencyChoiceGet, spinnerFrequencyselectedValueAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.onMondays
        flag 1 (0x2L): viewModel.onFridays
        flag 2 (0x4L): viewModel.onTuesdays
        flag 3 (0x8L): viewModel.onThursdays
        flag 4 (0x10L): viewModel.onSundays
        flag 5 (0x20L): viewModel.dayOfMonthChoice
        flag 6 (0x40L): viewModel.weekDaySelectionEnabled
        flag 7 (0x80L): viewModel.onSaturdays
        flag 8 (0x100L): viewModel.onWednesdays
        flag 9 (0x200L): viewModel.frequencyChoice
        flag 10 (0x400L): viewModel.dayOfMonthSelectionEnabled
        flag 11 (0x800L): viewModel.interval
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
        flag 14 (0x4000L): viewModel.weekDaySelectionEnabled.get() ? View.VISIBLE : View.INVISIBLE
        flag 15 (0x8000L): viewModel.weekDaySelectionEnabled.get() ? View.VISIBLE : View.INVISIBLE
        flag 16 (0x10000L): viewModel.dayOfMonthSelectionEnabled.get() ? View.VISIBLE : View.INVISIBLE
        flag 17 (0x20000L): viewModel.dayOfMonthSelectionEnabled.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
