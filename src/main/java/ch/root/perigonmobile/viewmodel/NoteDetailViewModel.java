/*
 * Backs a note detail screen for viewing, creating, editing and deleting an address note. Setting
 * _noteId drives rawDataNote from AddressRepository. The note is combined with the repository's
 * note groups to derive the read-only state, the group spinner items, the delete permission, the
 * address name, the creator and the creation date. The editable fields are
 * TrackChangeMutableLiveData that share hasChanges. onNoteLoaded copies a loaded note into them
 * once after each setNoteId or setNewNote. onSavedClicked validates the group and the dates, then
 * either updates the loaded note or creates a new one. Errors are posted to the event bus as
 * EventError.
 */
package ch.root.perigonmobile.viewmodel;

import android.content.DialogInterface;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.Group;
import ch.root.perigonmobile.data.entity.Note;
import ch.root.perigonmobile.data.enumeration.NotePermission;
import ch.root.perigonmobile.events.EventError;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.TrackChangeMutableLiveData;
import ch.root.perigonmobile.ui.common.Event;
import ch.root.perigonmobile.ui.spinnercontrol.SpinnerItem;
import ch.root.perigonmobile.ui.spinnercontrol.SpinnerItemWrapper;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.vo.tuple.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NoteDetailViewModel extends NavigationViewModel {

  private static final String TAG = NoteDetailViewModel.class.getName();
  /**
   * Placeholder shown as the first spinner entry, with an empty name and a random id per process.
   * Saving while it is selected is rejected.
   */
  private static final Group EMPTY_GROUP = new Group(UUID.randomUUID(), "");

  private final MutableLiveData<UUID> _noteId = new MutableLiveData<>();
  public final MutableLiveData<UUID> addressId = new MutableLiveData<>();

  public final LiveData<Note> rawDataNote;
  public final LiveData<String> addressText;
  public final LiveData<List<SpinnerItem<Group, UUID>>> groups;
  public final LiveData<Boolean> isReadOnly;
  public final LiveData<String> creatorName;
  public final LiveData<Date> createdOn;
  public final LiveData<Boolean> canDelete;

  public final MutableLiveData<Boolean> hasChanges = new MutableLiveData<>();
  public final TrackChangeMutableLiveData<Date> validFrom = new TrackChangeMutableLiveData<>(
      hasChanges);
  public final TrackChangeMutableLiveData<Date> validThru = new TrackChangeMutableLiveData<>(
      hasChanges);
  public final TrackChangeMutableLiveData<String> noteText = new TrackChangeMutableLiveData<>(
      hasChanges);
  public final TrackChangeMutableLiveData<Boolean> isImportant = new TrackChangeMutableLiveData<>(
          hasChanges);

  public final MutableLiveData<Event<DialogInterface.OnClickListener>> showNoteDeleteComfirmDialog = new MutableLiveData<>();
  public final TrackChangeMutableLiveData<UUID> selectedGroupId = new TrackChangeMutableLiveData<>(
      hasChanges);

  public final MutableLiveData<Event> onNoteSaved = new MutableLiveData<>();
  public final MutableLiveData<Event> onNoteDeleted = new MutableLiveData<>();

  private final AddressRepository _addressRepository;

  /**
   * Guards onNoteLoaded so that only the first non-null note after setNoteId or setNewNote is
   * copied into the fields. Later emissions of rawDataNote then do not overwrite the user's edits.
   */
  private boolean _isNoteLoaded;

  @Inject
  NoteDetailViewModel(EventBus bus,
                      AddressRepository addressRepository,
                      PermissionInfoProvider permissionInfoProvider) {
    super();
    eventBus = bus;
    _addressRepository = addressRepository;

    final LiveData<List<Group>> rawDataGroups = addressRepository.getNoteGroups();
    // Each new id switches to the repository's LiveData for that note; the inner map passes the
    // note through unchanged.
    rawDataNote = Transformations.switchMap(_noteId, id -> Transformations.map(addressRepository.getNote(id), note -> note));
    // Resolves to true when the user may not modify notes, and to false when there is no note yet.
    // Otherwise it takes the read-only flag of the note's group, or false when that group is not
    // in the list. Example: note in group G, and G is read-only, gives true.
    isReadOnly = Transformations.map(LiveDataUtils.aggregate(rawDataNote, rawDataGroups),
        pair -> {
          if (!permissionInfoProvider.canModifyNotes()) {
            return true;
          }

          if (pair.first == null) {
            return false;
          } else {
            for (final Group group : pair.second) {
              if (group.getGroupId().equals(pair.first.getGroupId())) {
                return group.isReadOnly();
              }
            }
            return false;
          }
        });

    // Spinner items are rebuilt whenever the read-only state or the group list changes, because
    // read-only groups are shown only in read-only mode.
    this.groups = Transformations.switchMap(isReadOnly,
        isReadOnly -> Transformations.map(rawDataGroups, groups -> mapGroupsToSpinnerItems(groups, isReadOnly)));

    // Deleting needs four things: a loaded note, its group present in the list, the delete-notes
    // permission, and the group's Delete role. A missing group gives false.
    this.canDelete = Transformations.switchMap(rawDataGroups,
        groups -> Transformations.map(
            rawDataNote,
            note -> {
              if (note != null) {
                final Group group = Aggregate.of(groups).firstOrNull(groupX -> note.getGroupId().equals(groupX.getGroupId()));
                return group != null && permissionInfoProvider.canDeleteNotes() && group.isInRole(NotePermission.Delete);
              }
              return false;
            }
        ));

    this.addressText = setupAddressText(addressId, rawDataNote);

    // With no note, meaning a new one, the creator falls back to the current service user and the
    // creation time to now. onSavedClicked later reads these values for a new note.
    this.creatorName = Transformations.map(rawDataNote, note -> note != null ? note.getCreatorAddressName() : PerigonMobileApplication.getInstance().getServiceUser().getName());
    this.createdOn = Transformations.map(rawDataNote, note -> note != null ? note.getCreateDateTime() : DateHelper.getNow());
  }

  /**
   * Enabled when no form definition is found, or when the definition contains the IsImportant
   * element.
   */
  public boolean isImportantEnabled() {
    final FormDefinition formDefinition = FormDefinitionData.getInstance().getFormDefinition("Root.RootAppForms.NoteDetailDialog");
    return formDefinition == null || formDefinition.getElement("IsImportant") != null;
  }

  /**
   * The address shown comes from the explicit addressId if one is set, and otherwise from the
   * note's own address.
   */
  private LiveData<String> setupAddressText(final LiveData<UUID> addressId, final LiveData<Note> noteData) {
    final LiveData<Pair<UUID, Note>> combined = LiveDataUtils.aggregate(addressId, noteData);
    final LiveData<UUID> currentAddressId = Transformations.map(combined, pair -> {
      return ObjectUtils.tryGet(pair, p -> getAddressId(p.first, p.second));
    });

    return Transformations.switchMap(currentAddressId,
        new Function<UUID, LiveData<String>>() {
          // The function caches the last id and the LiveData returned for it. When the same id is
          // emitted again, for example after the note updates, the repository is not asked again.
          // The AtomicBoolean forces a lookup on the first call, because Objects.equals(null,
          // null) would otherwise skip loading for an initial null id.
          private final AtomicBoolean _initialized = new AtomicBoolean(false);
          private UUID _value;
          private LiveData<String> _liveData;

          @Override
          public LiveData<String> apply(UUID value) {
            if (_initialized.compareAndSet(false, true) || !Objects.equals(_value, value)) {
              _value = value;
              _liveData = _addressRepository.getMinimalAddressName(_value);
            }
            return _liveData;
          }
        }::apply);
  }

  /**
   * Example: given addressId A, the result is A. With a null addressId and a note with address B,
   * the result is B. With both null, the result is null.
   */
  private static UUID getAddressId(final UUID addressId, final Note note) {
    return addressId == null ? (note == null ? null : note.getAddressId()) : addressId;
  }

  public void onNoteLoaded(Note note) {
    // Runs only once per note load, and it ignores null until a note arrives.
    if (note != null && !_isNoteLoaded) {
      noteText.setValueSilent(note.getText());
      validFrom.setValueSilent(note.getValidFrom());
      validThru.setValueSilent(note.getValidThru());
      isImportant.setValueSilent(note.getIsImportant());
      selectedGroupId.setValueSilent(note.getGroupId());
      _isNoteLoaded = true;
      // postValue is asynchronous, so hasChanges becomes false only after the main thread handles
      // the post.
      hasChanges.postValue(false);
    }
  }

  public void onDeleteClicked() {
    LogT.d(TAG, "onDeleteClicked pressed");
    // The listener reads the note when the user confirms, not when the dialog is requested. With
    // no note, the confirmation does nothing.
    DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
      try {
        final Note note = rawDataNote.getValue();
        if (note != null) {
          _addressRepository.deleteNote(note);
          hasChanges.postValue(false);
          onNoteDeleted.postValue(new Event<>(null));
        }
      } catch (Exception e) {
        LogT.e(TAG, e);
        eventBus.post(new EventError(e, R.string.ErrorUnknownErrorWhileDeleteNote));
      }
    };
    // The listener is wrapped in an Event so the observer can tell whether a dialog request has
    // already been shown.
    showNoteDeleteComfirmDialog.postValue(new Event<>(positiveListener));
  }


  /**
   * Clearing addressId makes the address text fall back to the loaded note's address. A null id is
   * ignored and leaves the current state unchanged.
   */
  public void setNoteId(UUID noteId) {
    if (noteId != null) {
      _isNoteLoaded = false;
      _noteId.postValue(noteId);
      addressId.postValue(null);
    }
  }

  /**
   * A fresh random note id is posted. If the repository has no note for that id, rawDataNote stays
   * null and saving takes the create branch.
   */
  public void setNewNote(UUID addressId) {
    if (addressId != null) {
      _isNoteLoaded = false;
      NoteDetailViewModel.this._noteId.postValue(UUID.randomUUID()); // create a new note id
      NoteDetailViewModel.this.addressId.postValue(addressId);
      validFrom.postValue(DateHelper.getToday());
      validThru.postValue(null);
      isImportant.postValue(false);
      // setValue updates hasChanges immediately, while the other fields are posted, so this method
      // must run on the main thread.
      hasChanges.setValue(true);
      selectedGroupId.postValue(EMPTY_GROUP.getGroupId());
    }
  }

  public void onSavedClicked() {
    LogT.d(TAG, "onSavedClicked pressed");
    try {
      // Rejects a missing group as well as the empty placeholder entry.
      if (selectedGroupId.getValue() == null || EMPTY_GROUP.getGroupId().equals(selectedGroupId.getValue())) {
        eventBus.post(new EventError(null, R.string.ErrorNoGroupSelected));
        return;
      }
      final Date validFrom = DateHelper.getDate(NoteDetailViewModel.this.validFrom.getValue());
      final Date validThru = DateHelper.getDate(NoteDetailViewModel.this.validThru.getValue());
      // Rejects only when both dates are set and validFrom is strictly later than validThru. Equal
      // dates, or a missing date, pass.
      if (validFrom != null && validThru != null && validFrom.after(validThru)) {
        eventBus.post(new EventError(null, R.string.ErrorValidFromGreaterThanValidThrough));
        return;
      }
      // The existing note is changed in place, and its creator fields are replaced by the current
      // service user before it is handed to updateNote.
      if (rawDataNote.getValue() != null) {
        final Note note = rawDataNote.getValue();
        note.setIsImportant(isImportant.getValue());
        note.setText(noteText.getValue());
        note.setValidFrom(validFrom);
        note.setValidThru(validThru);
        note.setGroupId(selectedGroupId.getValue());
        note.setCreatorAddressName(PerigonMobileApplication.getInstance().getServiceUser().getName());
        note.setCreatorAddressId(PerigonMobileApplication.getInstance().getServiceUser().getAddressId());
        _addressRepository.updateNote(note);
      } else {
        // A new note takes its creator name and creation date from creatorName and createdOn,
        // which resolve to the service user and the current time when there is no note.
        final Note note = new Note(
            NoteDetailViewModel.this.addressId.getValue(),
            selectedGroupId.getValue(),
            noteText.getValue(),
            validFrom,
            validThru,
            isImportant.getValue(),
            PerigonMobileApplication.getInstance().getServiceUser().getAddressId(),
            createdOn.getValue(),
            creatorName.getValue()
        );
        _addressRepository.createNote(note);
      }
      // setValue needs the main thread. An exception anywhere above skips these lines, so
      // hasChanges stays set and no saved event fires.
      hasChanges.setValue(false);
      onNoteSaved.setValue(new Event<>(null));
    } catch (Exception e) {
      LogT.e(TAG, e);
      eventBus.post(new EventError(e, R.string.ErrorUnknownErrorWhileSaveNote));
    }
  }

  public void clearValidFrom() {
    validFrom.postValue(null);
  }

  public void clearValidThru() {
    validThru.postValue(null);
  }

  /**
   * Sorts the passed list in place and puts the placeholder first. Read-only groups are skipped
   * when the screen is editable. Example: groups A (read-only) and B give [EMPTY, B] when
   * editable, and [EMPTY, A, B] when read-only.
   */
  private static List<SpinnerItem<Group, UUID>> mapGroupsToSpinnerItems(List<Group> groups, boolean isReadOnly) {
    final List<SpinnerItem<Group, UUID>> groupItems = new ArrayList<>();
    Collections.sort(groups);
    groupItems.add(new SpinnerItemWrapper<>(EMPTY_GROUP, Group::getName, Group::getGroupId));
    for (Group g : groups) {
      if (g.isReadOnly() && !isReadOnly) {
        continue; // we cannot create new notes for readonly groups
      }
      groupItems.add(new SpinnerItemWrapper<>(g, Group::getName, Group::getGroupId));
    }
    return groupItems;
  }


  /**
   * Posts the navigation item to the event bus for whoever subscribes to EventNavigationItem.
   */
  public void updateNavigationItem(NavigationItem navigationItem) {
    eventBus.post(new EventNavigationItem(navigationItem));
  }
}
