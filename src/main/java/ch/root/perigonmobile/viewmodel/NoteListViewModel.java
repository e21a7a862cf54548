/*
 * Turns an address id into a displayable note list. Setting the id triggers a repository load, and
 * the loaded package is combined with the expired-notes flag. The result is flattened into group
 * sub-headers, each followed by its sorted notes. isEmpty, subTitle and canAddNewNote are derived
 * from the same streams, so they update whenever the address, the loaded data or the flag changes.
 * The flag is saved through the settings DAO when toggled and can be restored from it later.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.SettingsDao;
import ch.root.perigonmobile.data.entity.Group;
import ch.root.perigonmobile.data.entity.Note;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.NoteItem;
import ch.root.perigonmobile.vo.ui.SubHeaderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NoteListViewModel extends NavigationViewModel{
    // Input
    private final MutableLiveData<UUID> _addressId = new MutableLiveData<>();

    // Output
    public final MutableLiveData<Boolean> showExpiredNotes = new MutableLiveData<>();

    /**
     * Null until a package has been emitted; after that it keeps the package's load status and
     * message, with a null list while the package has no data.
     */
    public final LiveData<Resource<List<BaseItem>>> filteredItemList;
    public final SingleLiveEvent<Void> navigateToAddNote = new SingleLiveEvent<>();
    public final LiveData<Boolean> isEmpty;
    public final LiveData<Boolean> canAddNewNote;
    public final LiveData<String> subTitle;

    // Local fields
    private final SettingsDao _settingsDao;

    @Inject
    NoteListViewModel(EventBus eventBus,
                             ResourceProvider resourceProvider,
                             AddressRepository addressRepository,
                             SettingsDao settingsDao){
        _settingsDao = settingsDao;

        // eventBus and resourceProvider are fields inherited from NavigationViewModel.
        this.eventBus = eventBus;
        this.resourceProvider = resourceProvider;

        // Seeds the flag with false, so expired notes stay hidden until restoreSavedFilter or
        // showExpiredNotes changes it.
        showExpiredNotes.setValue(false);

        // switchMap drops the previous address's load and follows the repository LiveData only for
        // the newest id.
        LiveData<Resource<NotesPackage>> notesPackage = Transformations.switchMap(_addressId, addressRepository::loadNotesForAddress);

        // Rebuilds the item list whenever either the package or the flag emits; a null flag counts
        // as false.
        filteredItemList = Transformations.map(LiveDataUtils.aggregate(notesPackage, showExpiredNotes), listAndFlag -> mapNotesPackageToItemList(listAndFlag.first, Boolean.TRUE.equals(listAndFlag.second)));

        isEmpty = Transformations.map(filteredItemList,
                                      listResource ->
                                              ResourceUtils.ifHasData(listResource, List::isEmpty));

        // True only once data is present and the package reports writable groups; a resource
        // without data gives false.
        canAddNewNote = Transformations.map(notesPackage, resource -> ResourceUtils.hasData(resource) && resource.data.hasWritableGroups());

        // Yields the no-entries text for an empty list and null for a non-empty one.
        subTitle = Transformations.map(filteredItemList, listResource -> ResourceUtils.ifHasData(listResource, list -> list.isEmpty() ? resourceProvider.getString(R.string.card_note_title_no_entries): null));
    }

    /**
     * Example: groups B and A, with notes only in A, give [header A, A's notes in sorted order]; B
     * gets no header because no notes are left for it after filtering.
     */
    private static Resource<List<BaseItem>> mapNotesPackageToItemList(Resource<NotesPackage> resourceNotePackage, boolean showExpiredNotes){
        List<BaseItem> itemList = null;

        if (resourceNotePackage != null && resourceNotePackage.data != null){
            itemList = new ArrayList<>();

            NotesPackage notesPackage = resourceNotePackage.data;

            List<Group> groups = notesPackage.getGroups();
            // Sorts the group list in place by Group's natural order, which fixes the header
            // order.
            Collections.sort(groups);

            HashMap<UUID, ArrayList<Note>> groupIdToNotes = groupNotesByGroupId(notesPackage.getNotes(), showExpiredNotes);
            for (Group group : groups) {
                ArrayList<Note> groupNotes = groupIdToNotes.get(group.getGroupId());

                // Skips groups with no remaining notes, so no empty sub-header appears; notes
                // whose group id matches no group are never shown.
                if (groupNotes == null) continue;

                itemList.add(mapGroupToListItem(group));

                Collections.sort(groupNotes);
                for (Note note : groupNotes) itemList.add(mapNoteToListItem(note));
            }
        }

        // A package without data still produces a resource, so its status and message reach the
        // view with a null list.
        return resourceNotePackage != null ? new Resource<>(resourceNotePackage.status, resourceNotePackage.message, itemList) : null;
    }

    private static HashMap<UUID, ArrayList<Note>> groupNotesByGroupId(List<Note> notes, boolean showExpiredNotes){
        // A null note list is treated as empty, which gives an empty map.
        List<Note> filteredNotes = filterItemList(notes != null ? notes : Collections.emptyList(), showExpiredNotes);

        HashMap<UUID, ArrayList<Note>> sortedNotes = new HashMap<>();
        for (Note note : filteredNotes){
            UUID groupId = note.getGroupId();

            ArrayList<Note> items = sortedNotes.get(groupId);
            // Creates the bucket the first time a group id is seen; notes keep their filtered
            // order here and are sorted per group later.
            if (items == null) sortedNotes.put(groupId, items = new ArrayList<>());

            items.add(note);
        }

        return sortedNotes;
    }

    /**
     * A note is kept if it is valid or future; an expired note is kept only when
     * includeExpiredActivities is true, and a note with none of the three flags is always dropped.
     */
    private static ArrayList<Note> filterItemList(List<Note> items, boolean includeExpiredActivities){
        return Aggregate.of(items).where(note ->
                note.getIsValid() ||
                        note.getIsFuture() ||
                        (includeExpiredActivities && note.getIsExpired())).toList();
    }

    private static BaseItem mapGroupToListItem(Group group) {
        return new SubHeaderItem(group.getName());
    }

    /**
     * Updates the filter and saves the choice, so restoreSavedFilter can bring it back later.
     */
    public void showExpiredNotes(final boolean showExpiredNotes){
        // postValue hands the value to the main thread later, so this method may be called from
        // any thread.
        this.showExpiredNotes.postValue(showExpiredNotes);
        _settingsDao.saveShowExpiredNotes(showExpiredNotes);
    }

    public void restoreSavedFilter() {
        // setValue delivers immediately and must be called on the main thread.
        showExpiredNotes.setValue(_settingsDao.getShowExpiredNotes());
    }

    public void addNote(){
        // Fires the one-shot navigateToAddNote event; the payload is null because the event
        // carries no data.
        navigateToAddNote.setValue(null);
    }

    /**
     * Copies the note's display and identifying fields onto a new NoteItem without transforming
     * any of them.
     */
    private static BaseItem mapNoteToListItem(Note note){
        NoteItem item = new NoteItem();
        item.setTitle(note.getText());
        item.setValidFrom(note.getValidFrom());
        item.setValidThru(note.getValidThru());
        item.setImportant(note.getIsImportant());
        item.setFuture(note.getIsFuture());
        item.setExpired(note.getIsExpired());
        item.setValid(note.getIsValid());
        item.setId(note.getNoteId());
        item.setAddressId(note.getAddressId());
        item.setGroupId(note.getGroupId());

        return item;
    }

    public void setAddressId(final UUID addressId) {
        // addressId must not be null. Setting the current id again is ignored, so the switchMap
        // does not reload the notes.
        if (!addressId.equals(_addressId.getValue())) _addressId.setValue(addressId);
    }
}
