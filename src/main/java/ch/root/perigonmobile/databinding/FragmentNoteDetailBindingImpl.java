/*
 * Binds a note-detail screen to a NoteDetailViewModel: it finds the screen's views, copies
 * view-model LiveData values into them, and writes user edits back. Setters and LiveData observers
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits, reads only the values whose bits are set, and pushes them into the views. Inverse binding
 * listeners copy the switch, note text and spinner selection back into the view model, and two
 * clear listeners route through _internalCallbackOnClick1 to the view model's clear methods.
 */
package ch.root.perigonmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.bindings.CustomBindingAdapter;
import ch.root.perigonmobile.bindings.SpinnerBindingAdapter;
import ch.root.perigonmobile.data.entity.Group;
import ch.root.perigonmobile.generated.callback.OnClickClearListener;
import ch.root.perigonmobile.ui.TrackChangeMutableLiveData;
import ch.root.perigonmobile.ui.customcontrols.TextInputEditTextWithClear;
import ch.root.perigonmobile.ui.spinnercontrol.SpinnerItem;
import ch.root.perigonmobile.util.SwissDateFormatHelper;
import ch.root.perigonmobile.viewmodel.NoteDetailViewModel;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Implements OnClickClearListener.Listener so the two clear listeners built in the constructor can
 * call back into _internalCallbackOnClick1 with their source ids.
 */
public class FragmentNoteDetailBindingImpl extends FragmentNoteDetailBinding implements OnClickClearListener.Listener {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that executeBindings never updates to fixed slots 8 through 11 of the bindings
     * array, after the bound views in slots 0 through 7.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinner_note_group_input_label, 8);
        sViewsWithIds.put(R.id.edit_date_valid_from, 9);
        sViewsWithIds.put(R.id.edit_date_valid_thru, 10);
        sViewsWithIds.put(R.id.note_detail_note_text, 11);
    }

    /**
     * The valid-from date field, typed as TextInputEditTextWithClear so setOnClickClear can be
     * applied; executeBindings sets its text, enabled state, click listener and clear listener.
     */
    private final TextInputEditTextWithClear validFromEdit;
    /**
     * Clear listener with source id 1; a clear click reaches case 1 of _internalCallbackOnClick1,
     * which calls clearValidFrom on the current view model.
     */
    private final TextInputEditTextWithClear.OnClickClearListener clearValidFromListener;
    private final TextInputEditTextWithClear validThruEdit;
    /**
     * Clear listener with source id 2, routed to case 2 of _internalCallbackOnClick1 and
     * clearValidThru.
     */
    private final TextInputEditTextWithClear.OnClickClearListener clearValidThruListener;
    /**
     * Bitmask of pending changes, read and written only under synchronized(this). Bits 0x1 to
     * 0x100 mark the nine observed LiveData slots in onFieldChange order. Bits 0x200, 0x400 and
     * 0x800 mark the three variables, and 0x1000 means rebind everything. The starting value of -1
     * is replaced by 0x1000 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentNoteDetailBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Asks mapBindings for 12 slots, one past the highest slot index 11 used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentNoteDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ScrollView; 9 is the number of LiveData observer slots, matching
        // localFieldId cases 0 through 8 in onFieldChange.
        super(bindingComponent, root, 9, (ScrollView) bindings[0], (SwitchMaterial) bindings[4], (TextInputLayout) bindings[9], (TextInputLayout) bindings[10], (TextInputLayout) bindings[11], (TextInputEditText) bindings[5], (Spinner) bindings[1], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[6]);
        // Clears the tags on the bound views once they have been mapped into their slots.
        this.editBooleanIsImportant.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.noteDetailNoteTextEdit.setTag(null);
        this.spinnerNoteGroup.setTag(null);
        this.textViewNoteCreatedOn.setTag(null);
        this.textViewNoteCreator.setTag(null);
        // The date fields come from slots 2 and 3 and are kept here because the parent binding
        // does not hold them.
        this.validFromEdit = (TextInputEditTextWithClear) bindings[2];
        this.validFromEdit.setTag(null);
        this.validThruEdit = (TextInputEditTextWithClear) bindings[3];
        this.validThruEdit.setTag(null);
        setRootTag(root);
        // listeners
        clearValidFromListener = new OnClickClearListener(this, 1);
        clearValidThruListener = new OnClickClearListener(this, 2);
        // Sets only the 0x1000 bit, which executeBindings treats as a full pass that reads every
        // value and wires the listeners, so the first bind fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because every mask tested in executeBindings includes
                // 0x1000, so this one bit already selects every group.
                mDirtyFlags = 0x1000L;
        }
        // requestRebind schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the listener-only bits 0x200 and 0x800.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 45, 72 and 44 route to the valid-through listener, the view model and the valid-from
        // listener. Any other id returns false, so the caller can tell the variable was not
        // applied to this layout.
        boolean variableSet = true;
        if (45 == variableId) {
            setPickValidThroughDateListener((View.OnClickListener) variable);
        }
        else if (72 == variableId) {
            setViewModel((NoteDetailViewModel) variable);
        }
        else if (44 == variableId) {
            setPickValidFromDateListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPickValidThroughDateListener(View.OnClickListener PickValidThroughDateListener) {
        // Marks only bit 0x200. The next executeBindings then re-applies just the valid-thru click
        // listener and skips all view-model reads, because their 0x15ff mask excludes this bit.
        this.mPickValidThroughDateListener = PickValidThroughDateListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setViewModel(NoteDetailViewModel ViewModel) {
        // Bit 0x400 is in every view-model group's mask, so a new view model causes every LiveData
        // to be re-read and its observer re-registered in executeBindings; nothing is registered
        // here.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setPickValidFromDateListener(View.OnClickListener PickValidFromDateListener) {
        // Bit 0x800 is tested only by the 0x1800 mask, so this re-applies only the valid-from
        // click listener.
        this.mPickValidFromDateListener = PickValidFromDateListener;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings,
        // so each case must keep the same number as that call. Returning true lets the base
        // binding schedule a rebind; false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValidFrom((TrackChangeMutableLiveData<Date>) object, fieldId);
            case 1 :
                return onChangeViewModelCreatorName((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCreatedOn((LiveData<Date>) object, fieldId);
            case 3 :
                return onChangeViewModelIsImportant((TrackChangeMutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelNoteText((TrackChangeMutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelGroups((LiveData<List<SpinnerItem<Group, UUID>>>) object, fieldId);
            case 6 :
                return onChangeViewModelValidThru((TrackChangeMutableLiveData<Date>) object, fieldId);
            case 7 :
                return onChangeViewModelIsReadOnly((LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelSelectedGroupId((TrackChangeMutableLiveData<UUID>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks slot 0 dirty with bit 0x1; any other fieldId returns false. The next
     * eight handlers follow the same pattern, each with its own bit from 0x2 to 0x100.
     */
    private boolean onChangeViewModelValidFrom(TrackChangeMutableLiveData<Date> ViewModelValidFrom, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2; read by the 0x1402 group that fills the creator text view.
     */
    private boolean onChangeViewModelCreatorName(LiveData<String> ViewModelCreatorName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4; read by the 0x1404 group that formats the creation date.
     */
    private boolean onChangeViewModelCreatedOn(LiveData<Date> ViewModelCreatedOn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8; drives the switch's checked state.
     */
    private boolean onChangeViewModelIsImportant(TrackChangeMutableLiveData<Boolean> ViewModelIsImportant, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10; drives the note text field.
     */
    private boolean onChangeViewModelNoteText(TrackChangeMutableLiveData<String> ViewModelNoteText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The groups list (0x20) and selectedGroupId (0x100) set different bits, but both are in the
     * spinner's 0x1520 mask. A change to either re-applies the selection with the current list and
     * key.
     */
    private boolean onChangeViewModelGroups(LiveData<List<SpinnerItem<Group, UUID>>> ViewModelGroups, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40; feeds the valid-thru text and its null fallback.
     */
    private boolean onChangeViewModelValidThru(TrackChangeMutableLiveData<Date> ViewModelValidThru, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80; one change here toggles the enabled state of all five input views.
     */
    private boolean onChangeViewModelIsReadOnly(LiveData<Boolean> ViewModelIsReadOnly, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSelectedGroupId(TrackChangeMutableLiveData<UUID> ViewModelSelectedGroupId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. Changes that arrive while the views are
        // being updated set fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener pickValidThroughDateListener = mPickValidThroughDateListener;
        NoteDetailViewModel viewModel = mViewModel;
        View.OnClickListener pickValidFromDateListener = mPickValidFromDateListener;
        // These locals keep their defaults when a group is skipped. Each is only used by a view
        // update gated by the same mask as its read, so a skipped group never writes a default
        // into a view.
        List<SpinnerItem<Group, UUID>> viewModelGroupsGetValue = null;
        boolean viewModelIsImportantGetValue = false;
        String viewModelNoteTextGetValue = null;
        UUID viewModelSelectedGroupIdGetValue = null;
        boolean viewModelIsReadOnlyGetValue = false;
        String viewModelCreatorNameGetValue = null;
        boolean viewModelValidFromIsNull = false;
        boolean viewModelValidThruIsNull = false;
        boolean viewModelIsImportantEnabled = false;
        Date viewModelValidThruGetValue = null;
        boolean viewModelCreatedOnIsNotNull = false;
        Date viewModelValidFromGetValue = null;
        Date viewModelCreatedOnGetValue = null;
        String validFromText = null;
        String validThruText = null;
        String createdOnText = null;

        // 0x15ff covers the nine LiveData bits, the view-model bit 0x400 and the full-pass bit
        // 0x1000. Changes that touch only a listener (0x200, 0x800) skip this whole block.
        if ((dirtyFlags & 0x15ffL) != 0) {

            // isImportantEnabled is a plain method with no observer. It is re-read only when the
            // view model is set or everything is invalidated.
            if ((dirtyFlags & 0x1400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isImportantEnabled()
                    viewModelIsImportantEnabled = viewModel.isImportantEnabled();
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                TrackChangeMutableLiveData<Date> viewModelValidFrom = null;
                if (viewModel != null) {
                    // read viewModel.validFrom
                    viewModelValidFrom = viewModel.validFrom;
                }
                // Re-registering on each pass moves slot 0's observer to the validFrom LiveData of
                // the view model now in use.
                updateLiveDataRegistration(0, viewModelValidFrom);

                // read viewModel.validFrom.getValue()
                viewModelValidFromGetValue = viewModelValidFrom != null ? viewModelValidFrom.getValue() : null;

                // read viewModel.validFrom.getValue() == null
                viewModelValidFromIsNull = (viewModelValidFromGetValue) == (null);
                // Records the null check as an extra local bit: 0x4000 for null, 0x2000 for a
                // date. Only 0x2000 leads to the formatting step further down, so format is never
                // called with null.
                if(viewModelValidFromIsNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // The creator name has no fallback; a null value goes straight to setText.
            if ((dirtyFlags & 0x1402L) != 0) {
                LiveData<String> viewModelCreatorName = null;
                if (viewModel != null) {
                    // read viewModel.creatorName
                    viewModelCreatorName = viewModel.creatorName;
                }
                updateLiveDataRegistration(1, viewModelCreatorName);

                // read viewModel.creatorName.getValue()
                viewModelCreatorNameGetValue = viewModelCreatorName != null ? viewModelCreatorName.getValue() : null;
            }
            // Bits 0x10000 (date present) and 0x8000 (absent) work like the valid-from pair; only
            // 0x10000 leads to formatting with the long date-time format.
            if ((dirtyFlags & 0x1404L) != 0) {
                LiveData<Date> viewModelCreatedOn = null;
                if (viewModel != null) {
                    // read viewModel.createdOn
                    viewModelCreatedOn = viewModel.createdOn;
                }
                updateLiveDataRegistration(2, viewModelCreatedOn);

                // read viewModel.createdOn.getValue()
                viewModelCreatedOnGetValue = viewModelCreatedOn != null ? viewModelCreatedOn.getValue() : null;

                // read viewModel.createdOn.getValue() != null
                viewModelCreatedOnIsNotNull = (viewModelCreatedOnGetValue) != (null);
                if(viewModelCreatedOnIsNotNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // The switch's checked value is read here; its visibility and enabled state come from
            // other groups.
            if ((dirtyFlags & 0x1408L) != 0) {
                TrackChangeMutableLiveData<Boolean> viewModelIsImportant = null;
                if (viewModel != null) {
                    // read viewModel.isImportant
                    viewModelIsImportant = viewModel.isImportant;
                }
                updateLiveDataRegistration(3, viewModelIsImportant);

                // read safeUnbox(viewModel.isImportant.getValue())
                viewModelIsImportantGetValue = ViewDataBinding.safeUnbox(viewModelIsImportant != null ? viewModelIsImportant.getValue() : null);
            }
            if ((dirtyFlags & 0x1410L) != 0) {
                TrackChangeMutableLiveData<String> viewModelNoteText = null;
                if (viewModel != null) {
                    // read viewModel.noteText
                    viewModelNoteText = viewModel.noteText;
                }
                updateLiveDataRegistration(4, viewModelNoteText);

                // read viewModel.noteText.getValue()
                viewModelNoteTextGetValue = viewModelNoteText != null ? viewModelNoteText.getValue() : null;
            }
            // The group list and selected id are read together because setSelectedKey needs both.
            // A change to either triggers both registrations and both reads.
            if ((dirtyFlags & 0x1520L) != 0) {
                LiveData<List<SpinnerItem<Group, UUID>>> viewModelGroups = null;
                TrackChangeMutableLiveData<UUID> viewModelSelectedGroupId = null;
                if (viewModel != null) {
                    // read viewModel.groups
                    viewModelGroups = viewModel.groups;
                    // read viewModel.selectedGroupId
                    viewModelSelectedGroupId = viewModel.selectedGroupId;
                }
                updateLiveDataRegistration(5, viewModelGroups);
                updateLiveDataRegistration(8, viewModelSelectedGroupId);

                // read viewModel.groups.getValue()
                viewModelGroupsGetValue = viewModelGroups != null ? viewModelGroups.getValue() : null;

                // read viewModel.selectedGroupId.getValue()
                viewModelSelectedGroupIdGetValue = viewModelSelectedGroupId != null ? viewModelSelectedGroupId.getValue() : null;
            }
            if ((dirtyFlags & 0x1440L) != 0) {
                TrackChangeMutableLiveData<Date> viewModelValidThru = null;
                if (viewModel != null) {
                    // read viewModel.validThru
                    viewModelValidThru = viewModel.validThru;
                }
                updateLiveDataRegistration(6, viewModelValidThru);

                // read viewModel.validThru.getValue()
                viewModelValidThruGetValue = viewModelValidThru != null ? viewModelValidThru.getValue() : null;

                // read viewModel.validThru.getValue() == null
                viewModelValidThruIsNull = (viewModelValidThruGetValue) == (null);
                // 0x20000 marks a date to format; 0x40000 marks a null that later becomes the
                // LabelUnlimited string.
                if(viewModelValidThruIsNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // This group's result feeds setEnabled on five views below.
            if ((dirtyFlags & 0x1480L) != 0) {
                LiveData<Boolean> viewModelIsReadOnly = null;
                if (viewModel != null) {
                    // read viewModel.isReadOnly
                    viewModelIsReadOnly = viewModel.isReadOnly;
                }
                updateLiveDataRegistration(7, viewModelIsReadOnly);

                // read !safeUnbox(viewModel.isReadOnly.getValue())
                viewModelIsReadOnlyGetValue = !ViewDataBinding.safeUnbox(viewModelIsReadOnly != null ? viewModelIsReadOnly.getValue() : null);
            }
        }

        // Formatting runs only when its local bit was set above. Example: validThru holding a date
        // sets 0x20000 and leaves viewModelValidThruIsNull false, so this formatted text survives
        // the fallback step below.
        if ((dirtyFlags & 0x20000L) != 0) {
            validThruText = SwissDateFormatHelper.getDateInstance().format(viewModelValidThruGetValue);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            validFromText = SwissDateFormatHelper.getDateInstance().format(viewModelValidFromGetValue);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            createdOnText = SwissDateFormatHelper.getLongDateTimeInstance().format(viewModelCreatedOnGetValue);
        }
        // Fallback step: a null valid-from becomes the LabelUnknown string. When the group was not
        // dirty, the text is reset to null, which is never applied because the setText below uses
        // the same 0x1401 mask.
        if ((dirtyFlags & 0x1401L) != 0) {
            if (viewModelValidFromIsNull) {
                validFromText = validFromEdit.getResources().getString(R.string.LabelUnknown);
            }
        } else {
            validFromText = null;
        }
        // A null createdOn becomes an empty string rather than a label.
        if ((dirtyFlags & 0x1404L) != 0) {
            if (!viewModelCreatedOnIsNotNull) {
                createdOnText = "";
            }
        } else {
            createdOnText = null;
        }
        // A null validThru becomes the LabelUnlimited string, so the field never shows an empty
        // date.
        if ((dirtyFlags & 0x1440L) != 0) {
            if (viewModelValidThruIsNull) {
                validThruText = validThruEdit.getResources().getString(R.string.LabelUnlimited);
            }
        } else {
            validThruText = null;
        }

        if ((dirtyFlags & 0x1408L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.editBooleanIsImportant, viewModelIsImportantGetValue);
        }
        if ((dirtyFlags & 0x1480L) != 0) {
            // The same flag, the negation of isReadOnly, drives all five input views, so one
            // isReadOnly change locks or unlocks the whole form.
            this.editBooleanIsImportant.setEnabled(viewModelIsReadOnlyGetValue);
            this.validFromEdit.setEnabled(viewModelIsReadOnlyGetValue);
            this.validThruEdit.setEnabled(viewModelIsReadOnlyGetValue);
            this.noteDetailNoteTextEdit.setEnabled(viewModelIsReadOnlyGetValue);
            this.spinnerNoteGroup.setEnabled(viewModelIsReadOnlyGetValue);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            // The switch's visibility follows isImportantEnabled through
            // CustomBindingAdapter.showHide.
            CustomBindingAdapter.showHide(this.editBooleanIsImportant, viewModelIsImportantEnabled);
        }
        // Listeners and watchers are attached only on a full pass (0x1000), which the
        // constructor's invalidateAll triggers. They read mViewModel when they fire, so a new view
        // model needs no re-wiring.
        if ((dirtyFlags & 0x1000L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.editBooleanIsImportant, null, editBooleanIsImportantandroidCheckedAttrChanged);
            CustomBindingAdapter.setOnClickClear(this.validFromEdit, this.clearValidFromListener);
            CustomBindingAdapter.setOnClickClear(this.validThruEdit, this.clearValidThruListener);
            TextViewBindingAdapter.setTextWatcher(this.noteDetailNoteTextEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, noteDetailNoteTextEditandroidTextAttrChanged);
            SpinnerBindingAdapter.setListener(this.spinnerNoteGroup, spinnerNoteGroupselectedKeyAttrChanged);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            // The 0x1800 mask refreshes this click listener on a full pass or after
            // setPickValidFromDateListener marks 0x800.
            this.validFromEdit.setOnClickListener(pickValidFromDateListener);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            TextViewBindingAdapter.setText(this.validFromEdit, validFromText);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            // Same pattern with 0x1200 for the valid-thru click listener.
            this.validThruEdit.setOnClickListener(pickValidThroughDateListener);
        }
        if ((dirtyFlags & 0x1440L) != 0) {
            TextViewBindingAdapter.setText(this.validThruEdit, validThruText);
        }
        if ((dirtyFlags & 0x1410L) != 0) {
            TextViewBindingAdapter.setText(this.noteDetailNoteTextEdit, viewModelNoteTextGetValue);
        }
        if ((dirtyFlags & 0x1520L) != 0) {
            // Passes both the key and the list. Either may be null when the view model or its
            // LiveData is missing.
            SpinnerBindingAdapter.setSelectedKey(this.spinnerNoteGroup, viewModelSelectedGroupIdGetValue, viewModelGroupsGetValue);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            TextViewBindingAdapter.setText(this.textViewNoteCreatedOn, createdOnText);
        }
        if ((dirtyFlags & 0x1402L) != 0) {
            TextViewBindingAdapter.setText(this.textViewNoteCreator, viewModelCreatorNameGetValue);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener editBooleanIsImportantandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the switch's checked state changes, as wired by setListeners in the full pass.
        // It stores the boxed checked state in isImportant and does nothing when mViewModel or its
        // isImportant is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.isImportant.getValue()
            //         is viewModel.isImportant.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = editBooleanIsImportant.isChecked();
            // localize variables for thread safety
            // viewModel
            NoteDetailViewModel viewModel = mViewModel;
            // viewModel.isImportant
            TrackChangeMutableLiveData<Boolean> viewModelIsImportant = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isImportant != null
            boolean viewModelIsImportantJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelIsImportant = viewModel.isImportant;
                viewModelIsImportantJavaLangObjectNull = (viewModelIsImportant) != (null);
                if (viewModelIsImportantJavaLangObjectNull) {
                    viewModelIsImportant.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener noteDetailNoteTextEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in the note field, as wired by setTextWatcher. It stores the
        // field's current string in noteText, with the same null guards.
        @Override
        public void onChange() {
            // Inverse of viewModel.noteText.getValue()
            //         is viewModel.noteText.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(noteDetailNoteTextEdit);
            // localize variables for thread safety
            // viewModel
            NoteDetailViewModel viewModel = mViewModel;
            // viewModel.noteText
            TrackChangeMutableLiveData<String> viewModelNoteText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.noteText != null
            boolean viewModelNoteTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelNoteText = viewModel.noteText;
                viewModelNoteTextJavaLangObjectNull = (viewModelNoteText) != (null);
                if (viewModelNoteTextJavaLangObjectNull) {
                    viewModelNoteText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener spinnerNoteGroupselectedKeyAttrChanged = new InverseBindingListener() {
        // Runs when the spinner selection changes. It reads the key through
        // SpinnerBindingAdapter.getSelectedKey and stores it in selectedGroupId.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedGroupId.getValue()
            //         is viewModel.selectedGroupId.setValue((java.util.UUID) callbackArg_0)
            Object callbackArg_0 = SpinnerBindingAdapter.getSelectedKey(spinnerNoteGroup);
            // localize variables for thread safety
            // viewModel
            NoteDetailViewModel viewModel = mViewModel;
            // viewModel.selectedGroupId
            TrackChangeMutableLiveData<UUID> viewModelSelectedGroupId = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedGroupId != null
            boolean viewModelSelectedGroupIdJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSelectedGroupId = viewModel.selectedGroupId;
                viewModelSelectedGroupIdJavaLangObjectNull = (viewModelSelectedGroupId) != (null);
                if (viewModelSelectedGroupIdJavaLangObjectNull) {
                    // The cast requires the selected key to be a UUID or null.
                    viewModelSelectedGroupId.setValue(((java.util.UUID) (callbackArg_0)));
                }
            }
        }
    };

    // callback impls
    @Override
    public final void _internalCallbackOnClick1(int sourceId , View callbackArg_0) {
        // sourceId comes from the OnClickClearListener instances: 1 for the valid-from field and 2
        // for valid-thru. Any other id falls through and does nothing, as does a click while no
        // view model is set.
        switch(sourceId) {
            case 1: {
                // viewModel
                NoteDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearValidFrom();
                }
                break;
            }
            case 2: {
                // viewModel
                NoteDetailViewModel viewModel_1 = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull_1 = false;

                viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull_1) {
                    viewModel_1.clearValidThru();
                }
                break;
            }
        }
    }
}
