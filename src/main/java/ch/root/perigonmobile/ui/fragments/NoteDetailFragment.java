/*
 * Shows one note for editing, or an empty form for a new note. Either factory stores a note id or
 * an address id in the arguments, and onCreateView passes that id to the view model only when the
 * fragment is first created. The view model's LiveData then drive the form, the save and delete
 * menu items, and the close guard. Save and delete events show a snackbar and pop the fragment
 * through the injected navigator. The valid-from and valid-thru date pickers limit each other's
 * range so that the two dates cannot cross.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.entity.Group;
import ch.root.perigonmobile.databinding.FragmentNoteDetailBinding;
import ch.root.perigonmobile.navigation.GuardClose;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DateTimePickerDialog;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;
import ch.root.perigonmobile.ui.common.Event;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.viewmodel.NoteDetailViewModel;

import com.google.android.material.snackbar.Snackbar;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * Shows the details of a note. Is also used to show the UI for a new note.
 */
@AndroidEntryPoint
public class NoteDetailFragment extends Hilt_NoteDetailFragment implements GuardClose, NavigationItem {
    /**
     * Argument keys for the two factory methods; onCreateView checks each key on its own.
     */
    private static final String ARG_ADDRESS_ID = "perigonMobile:addressId";
    private static final String ARG_NOTE_ID = "perigonMobile:noteId";

    /**
     * True when there are no unsaved changes, or after the user picked discard; the hasChanges
     * observer keeps it current.
     */
    private boolean _canClose;
    private FragmentNoteDetailBinding _dataBinding;
    /**
     * Kept from onPrepareOptionsMenu so later observers can update the items;
     * setMenuItemsVisibility does nothing while this is null.
     */
    private Menu _menu;
    private NoteDetailViewModel _viewModel;
    /**
     * Both pickers are restored in onCreateView and saved in onSaveInstanceState along with the
     * fragment's state.
     */
    private final DateTimePickerDialog _validFromDateTimePickerDialog = new DateTimePickerDialog(NoteDetailFragment.class.getName() + ":validFromDateSelected");
    private final DateTimePickerDialog _validThruDateTimePickerDialog = new DateTimePickerDialog(NoteDetailFragment.class.getName() + ":validThruDateSelected");
    /**
     * Injected by the members injector; used to pop this fragment after a save or delete.
     */
    @Inject Navigator _navigator;

    public static NoteDetailFragment newInstance() {
        return new NoteDetailFragment();
    }

    /**
     * A null id is still stored under its key, so onCreateView's containsKey check passes and
     * setNoteId is still called.
     */
    public static NoteDetailFragment newInstanceForEdit(@Nullable UUID noteId) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_NOTE_ID, noteId == null ? null : new ParcelUuid(noteId));
        NoteDetailFragment fragment = newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * As with editing, a null address id keeps the key, so setNewNote is still called.
     */
    public static NoteDetailFragment newInstanceForAdd(@Nullable UUID addressId) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ADDRESS_ID, addressId == null ? null : new ParcelUuid(addressId));
        NoteDetailFragment fragment = newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean canClose() {
        // With unsaved changes and an attached activity, this asks the user and returns false so
        // the close is held back. Proceed-editing has no listener and only dismisses. Discard sets
        // the flag and triggers back again, so the next call returns true without a dialog.
        if (getContext() != null && getActivity() != null && !_canClose) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.QuestionDiscardNote))
                    .setPositiveButton(getString(R.string.LabelProceedEditing), null)
                    .setNegativeButton(getString(R.string.LabelDiscard), (dialog, which) -> {
                        _canClose = true;
                        getActivity().onBackPressed();
                    })
                    .show();
        }

        return _canClose;
    }

    @Override
    public String getTitle() {
        // The address text of the view model is the title; the view model is null until
        // onCreateView has run.
        return ObjectUtils.tryGet(_viewModel, model -> model.addressText.getValue());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_note_detail_fragment, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The menu is kept before its items are set, so the observers can update the same items
        // later.
        _menu = menu;
        setMenuItemsVisibility();
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // Picker state is restored before the view and observers are set up.
        _validFromDateTimePickerDialog.restoreInstanceState(savedInstanceState);
        _validThruDateTimePickerDialog.restoreInstanceState(savedInstanceState);

        _dataBinding = FragmentNoteDetailBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so the view model and the user's edits live on through
        // recreation.
        _viewModel = new ViewModelProvider(this).get(NoteDetailViewModel.class);
        _dataBinding.setViewModel(_viewModel);
        // Valid-from cannot be later than valid-thru, and valid-thru cannot be earlier than
        // valid-from. For example, with valid-thru on the 10th, the valid-from picker offers no
        // day after the 10th.
        _dataBinding.setPickValidFromDateListener(view -> pickDate(_viewModel.validFrom, null, _viewModel.validThru));
        _dataBinding.setPickValidThroughDateListener(view -> pickDate(_viewModel.validThru, _viewModel.validFrom, null));
        // Needed so bound LiveData updates the views only while the view lifecycle is active.
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());

        subscribeToViewModel(_viewModel);

        // Only on first creation; after recreation the retained view model already holds the note
        // and any edits, which re-applying the id would reset.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                if (getArguments().containsKey(ARG_NOTE_ID)) {
                    UUID noteId = IntentUtilities.getUUIDExtra(getArguments(), ARG_NOTE_ID);
                    _viewModel.setNoteId(noteId);
                }
                if (getArguments().containsKey(ARG_ADDRESS_ID)) {
                    UUID addressId = IntentUtilities.getUUIDExtra(getArguments(), ARG_ADDRESS_ID);
                    _viewModel.setNewNote(addressId);
                }
            }
        }

        // The note text field accepts only the characters that the Windows-1252 filter lets
        // through.
        _dataBinding.noteDetailNoteTextEdit.setFilters(new InputFilter[]{ Windows1252InputFilter.getInstance() });

        return _dataBinding.getRoot();
    }

    /**
     * Opens a picker at the current value, or at today when there is none. Each neighbouring date,
     * when set, becomes a min or max bound in epoch milliseconds.
     */
    private void pickDate(@NonNull MutableLiveData<Date> changingDate, @Nullable MutableLiveData<Date> previousDate, @Nullable MutableLiveData<Date> nextDate) {
        Date initialDate = changingDate.getValue();
        if (initialDate == null) {
            initialDate = DateHelper.getToday();
        }

        Long minDate = previousDate != null &&
                previousDate.getValue() != null
                ? previousDate.getValue().getTime()
                : null;

        Long maxDate = nextDate != null &&
                nextDate.getValue() != null
                ? nextDate.getValue().getTime()
                : null;

        showDatePicker(new LocalDate(initialDate), minDate, maxDate, (view, year, monthOfYear, dayOfMonth) -> {
            // The picker's month is zero-based, so choosing 5 March gives monthOfYear 2, which
            // becomes createDate(year, 3, 5, 0, 0), midnight of that day.
            changingDate.postValue(DateHelper.createDate(year, monthOfYear + 1, dayOfMonth, 0, 0));
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both pickers write their state into the same bundle that onCreateView reads back.
        _validThruDateTimePickerDialog.saveInstanceState(outState);
        _validFromDateTimePickerDialog.saveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Menu actions only notify the view model; results come back through the onNoteSaved and
        // onNoteDeleted observers.
        if (id == R.id.note_detail_menu_save) {
            _viewModel.onSavedClicked();
            return true;
        } else if (id == R.id.note_detail_menu_delete) {
            _viewModel.onDeleteClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Link the view model with the view.
     *
     * @param viewModel View Model
     */
    protected void subscribeToViewModel(final NoteDetailViewModel viewModel) {
        // The loaded note is fed back into the view model through this observer, so it is applied
        // only while the view is active.
        viewModel.rawDataNote.observe(getViewLifecycleOwner(), viewModel::onNoteLoaded);
        viewModel.showNoteDeleteComfirmDialog.observe(getViewLifecycleOwner(), newObserverShowNoteDeleteConfirmDialog());
        viewModel.onNoteSaved.observe(getViewLifecycleOwner(), newObserverNoteSaved());
        viewModel.onNoteDeleted.observe(getViewLifecycleOwner(), newObserverNoteDeleted());
        // Read-only, delete permission and changes each re-evaluate the menu items.
        viewModel.isReadOnly.observe(getViewLifecycleOwner(), readOnly -> setMenuItemsVisibility());
        viewModel.canDelete.observe(getViewLifecycleOwner(), canDelete -> setMenuItemsVisibility());
        viewModel.hasChanges.observe(getViewLifecycleOwner(), dirty -> {
            // A null value counts as no changes, so closing is then allowed without asking.
            _canClose = dirty == null || !dirty;
            setMenuItemsVisibility();
        });
        // Any change of the address text refreshes the title through updateNavigationItem.
        viewModel.addressText.observe(getViewLifecycleOwner(), title -> viewModel.updateNavigationItem(this));
        // Outside the observation phase group, the checkbox is enabled only when isReadOnly is
        // exactly false; a null read-only state also disables it.
        viewModel.selectedGroupId.observe(getViewLifecycleOwner(), groupId -> {
            if (Group.OBSERVATION_PHASE_GROUP_ID.equals(groupId)) {
                _dataBinding.editBooleanIsImportant.setChecked(true);
            }
            // Observation phase notes are always important and cannot be changed
            _dataBinding.editBooleanIsImportant.setEnabled(
                    !Group.OBSERVATION_PHASE_GROUP_ID.equals(groupId) && Boolean.FALSE.equals(viewModel.isReadOnly.getValue()));
        });
    }

    /**
     * Set the enabled state of the menu items.
     */
    private void setMenuItemsVisibility() {
        // Before the options menu exists there is nothing to update; onPrepareOptionsMenu calls
        // this again later.
        if (_menu == null) {
            return;
        }

        // Save is enabled only when the note is not read-only and has changes. While either state
        // is unknown the item is left as it is.
        if (_viewModel != null && _viewModel.isReadOnly.getValue() != null && _viewModel.hasChanges.getValue() != null) {
            boolean saveAvailable = !_viewModel.isReadOnly.getValue() && _viewModel.hasChanges.getValue();
            NavigationUtilities.setMenuItemEnabled(_menu, R.id.note_detail_menu_save, saveAvailable);
        }

        // The delete item is shown or hidden according to canDelete, and is left unchanged while
        // that is unknown.
        if (_viewModel != null && _viewModel.canDelete.getValue() != null) {
            NavigationUtilities.setMenuItemVisible(_menu, R.id.note_detail_menu_delete, _viewModel.canDelete.getValue());
        }
    }

    private void showDatePicker(@NonNull LocalDate date, @Nullable Long minDate, @Nullable Long maxDate, DatePickerDialog.OnDateSetListener callback) {
        // Without a context no dialog can be built, so the pick is dropped.
        if (getContext() == null) {
            return;
        }

        // When DateHelper reports the date at its max or min limit, the picker opens on today
        // instead.
        if (DateHelper.isMaxDateReached(date) || DateHelper.isMinDateReached(date)) {
            date = LocalDate.now().toDateTimeAtStartOfDay().toLocalDate();
        }

        // The Joda month runs from 1 to 12 and the picker month from 0 to 11, hence the minus one.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.AppDialogTheme, callback, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());

        // Each bound is applied only when the neighbouring date is set.
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate);
        }

        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }

        dialog.show();
    }

    /**
     * @return Observer that shows a confirmation and closes the fragment once the note is saved
     */
    private Observer<Event> newObserverNoteSaved() {
        // Shows a confirmation and leaves the detail screen once the view model reports the note
        // saved.
        return event -> {
            Snackbar.make(_dataBinding.getRoot(), getString(R.string.InfoNoteCreated), Snackbar.LENGTH_SHORT).show();
            NoteDetailFragment.this._navigator.popCurrentFragment();
        };
    }

    private Observer<Event<DialogInterface.OnClickListener>> newObserverShowNoteDeleteConfirmDialog() {
        return event -> {
            // Without a context the dialog cannot be built, so the event is left unread.
            if (event == null || getContext() == null) {
                return;
            }

            // Only a non-null listener from getContentIfNotHandled shows the dialog. The positive
            // button runs that listener from the view model, and cancel just dismisses.
            DialogInterface.OnClickListener onDeleteConfirm = event.getContentIfNotHandled();
            if (onDeleteConfirm != null) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.LabelNoteDelete)
                        .setMessage(R.string.QuestionConfirmDelete)
                        .setPositiveButton(getString(R.string.LabelDelete), onDeleteConfirm)
                        .setNegativeButton(R.string.LabelCancel, null)
                        .show();
            }
        };
    }

    private Observer<Event> newObserverNoteDeleted() {
        return event -> {
            // Shows a confirmation and leaves the detail screen once the view model reports the
            // note deleted.
            Snackbar.make(_dataBinding.getRoot(), getString(R.string.InfoNoteDeleted), Snackbar.LENGTH_SHORT).show();
            _navigator.popCurrentFragment();
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the navigation item each time the fragment comes back to the foreground.
        _viewModel.updateNavigationItem(this);
    }

    @Override
    public int getNavigationIcon() {
        // The navigation icon is a close icon rather than a back arrow.
        return R.drawable.ic_close_black_24dp;
    }

    @Override
    public boolean isActionAvailable() {
        // No extra navigation action, so performAction stays empty.
        return false;
    }

    @Override
    public void performAction() {
    }
}
