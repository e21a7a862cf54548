package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.enumeration.NotePermission;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

/**
 * An instance of this class holds the notes and groups that are necessary to
 * display all relevant note information.
 */
public class NotesPackage implements Parcelable {

    // region Fields
    private UUID addressId;
    private ArrayList<Note> Notes;
    private final ArrayList<Group> Groups;
    private HashMap<UUID, Group> _groupsById;
    // endregion

    // region Constructors
    private NotesPackage(Parcel in) {
        Notes = ParcelableT.readArrayList(in, Note.CREATOR);
        Groups = ParcelableT.readArrayList(in, Group.CREATOR);
        addressId = ParcelableT.readUUID(in);
    }

    /**
     * Null lists become empty. Non-null lists are kept by reference, not copied, so changes the
     * caller makes to them show here.
     */
    public NotesPackage(UUID addressId, ArrayList<Note> notes, ArrayList<Group> groups) {
        this.addressId = addressId;
        if (notes != null) {
            Notes = notes;
        } else {
            Notes = new ArrayList<>();
        }
        if (groups != null) {
            Groups = groups;
        } else {
            Groups = new ArrayList<>();
        }
    }
    // endregion

    // region Public Methods
    public void addNote(Note note) {
        Notes.add(note);
    }

    public ArrayList<Note> getNotes() {
        return Notes;
    }

    public void setNotes(ArrayList<Note> notes) {
        Notes = notes;
    }

    public ArrayList<Group> getGroups() {
        return Groups;
    }

    /**
     * Gets the associated group for a note.
     *
     * @param note the note
     * @return the group of the note, or null
     */
    public Group getGroup(Note note) {
        final Group result;
        if (note == null) {
            result = null;
        } else {
            // Ensure dictionary does contain necessary data
            if (_groupsById != null && !_groupsById.containsKey(note.getGroupId())) {
                _groupsById = null;
            }

            // Build dictionary
            if (_groupsById == null) {
                _groupsById = new HashMap<>();
                if (Groups != null) {
                    for (Group group : Groups) {
                        _groupsById.put(group.getGroupId(), group);
                    }
                }
            }

            // Get group from dictionary
            result = _groupsById.get(note.getGroupId());
        }

        return result;
    }

    /**
     * Only looks in the cache built by getGroup(Note). Before that method has run once, this
     * returns null.
     */
    public Group getGroup(UUID groupId) {
        return groupId != null && _groupsById != null
                ? _groupsById.get(groupId)
                : null;
    }

    public UUID getAddressId() {
        return addressId;
    }

    public void setAddressId(UUID addressId) {
        this.addressId = addressId;
    }

    /**
     * Removes a note from the NotesPackage
     *
     * @param oNote note to remove
     */
    public void removeNote(Note oNote) {
        // Notes are matched by id, and only the first match is removed. The break ends the loop
        // right after the removal, so iteration never continues over the modified list.
        for (Note note : Notes) {
            if (note.getNoteId().equals(oNote.getNoteId())) {
                Notes.remove(note);
                break;
            }
        }
    }

    /**
     * Updates a note in the NotesPackage
     *
     * @param oNote New note
     */
    public void updateNote(Note oNote) {
        // Copies only the validity dates, the text and the importance flag. Group and creator stay
        // unchanged. If the id is not found, nothing happens.
        for (Note note : Notes) {
            if (note.getNoteId().equals(oNote.getNoteId())) {
                note.setValidFrom(oNote.getValidFrom());
                note.setValidThru(oNote.getValidThru());
                note.setText(oNote.getText());
                note.setIsImportant(oNote.getIsImportant());
                return;
            }
        }
    }

    /**
     * Gets whether the case has past notes.
     *
     * @return true if the case has past notes
     */
    public boolean hasPastNotes() {
        if (Notes != null) {
            for (Note note : Notes) {
                if (note.getIsExpired()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gets whether the employee is allowed to modify notes and has inside the NotesPackage at least one group
     * with the permission to write a note.
     */
    public boolean hasWritableGroups() {
        // Requires both the application-wide modify permission and at least one group holding
        // Modify.
        if (Groups == null || !PerigonMobileApplication.getInstance().isAllowedToModifyNotes()) {
            return false;
        }

        return Aggregate.of(Groups).any(group -> group.isInRole(NotePermission.Modify));
    }

    /**
     * Gets whether there are important notes to display
     *
     * @return true, if there are important notes
     */
    public boolean hasImportantInformation(LocalDate date) {
        // Validity is checked against the given date, not against today.
        return Aggregate.of(Notes).any(note -> isImportantInformation(note, date));
    }

    private boolean isImportantInformation(Note note, LocalDate date) {
        return isValidNote(note, date) && isImportantNote(note);
    }

    private static boolean isValidNote(Note note, LocalDate date) {
        return note != null && note.isValid(date);
    }

    private boolean isImportantNote(Note note) {
        // A note is important through its own flag or through a group that makes its notes
        // important.
        return note != null && (note.getIsImportant() || isImportantBecauseOfGroupMembership(note));
    }

    private boolean isImportantBecauseOfGroupMembership(Note note) {
        final Group group = getGroup(note);
        return group != null && group.makesNotesImportant();
    }

    /**
     * Gets all important notes that are valid on the given date
     *
     * @return Important notes
     */
    public List<Note> getImportantInformationNotes(LocalDate date) {
        return Aggregate.of(Notes)
                .where(note -> isImportantInformation(note, date))
                .toList();
    }

    // endregion

    // region Implementation of interface Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeArrayList(dest, Notes);
        ParcelableT.writeArrayList(dest, Groups);
        ParcelableT.writeUUID(dest, addressId);
    }

    public static final Parcelable.Creator<NotesPackage> CREATOR = new Parcelable.Creator<NotesPackage>() {
        @Override
        public NotesPackage createFromParcel(Parcel in) {
            return new NotesPackage(in);
        }

        @Override
        public NotesPackage[] newArray(int size) {
            return new NotesPackage[size];
        }
    };
    // endregion
}
