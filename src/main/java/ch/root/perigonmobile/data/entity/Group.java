package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.NotePermission;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Note group, sorted by note order and then by name ignoring case.
 */
public class Group implements Parcelable, Comparable<Group> {
    /**
     * Observation phase group id
     */
    public static final UUID OBSERVATION_PHASE_GROUP_ID = UUID.fromString("41B39077-6EFE-4F74-A407-585AE7C2088D");

    private final UUID GroupId;
    private final String Name;
    private final int NoteOrder;
    @SerializedName("MakesNotesImportant")
    private final boolean _makesNotesImportant;
    @SerializedName("NotePermission")
    private NotePermission _notePermission = NotePermission.Read;

    /**
     * Note order is 0 and notes are not marked important.
     */
    public Group(UUID groupId, String name) {
        GroupId = groupId;
        Name = name;
        NoteOrder = 0;
        _makesNotesImportant = false;
    }

    /**
     * Reads in the order writeToParcel writes: id, name, order, permission, important flag.
     */
    public Group(Parcel source) {
        GroupId = ParcelableT.readUUID(source);
        Name = ParcelableT.readString(source);
        NoteOrder = ParcelableT.readInteger(source);
        _notePermission = NotePermission.fromInt(source.readInt());
        _makesNotesImportant = ParcelableT.readBoolean(source);
    }

    /**
     * Lower note order sorts first. Equal orders fall back to name ignoring case, so order 2 "b"
     * sorts after order 2 "A".
     */
    public int compareTo(Group another) {
        int compareResult = getNoteOrder() - another.getNoteOrder();
        if (compareResult == 0) {
            compareResult = getName().compareToIgnoreCase(another.getName());
        }

        return compareResult;
    }

    /**
     * Gets the group id
     *
     * @return Id
     */
    public UUID getGroupId() {
        return GroupId;
    }

    /**
     * Gets the group name
     *
     * @return Name
     */
    public String getName() {
        return Name;
    }

    /**
     * Gets the note order
     *
     * @return Note order
     */
    public int getNoteOrder() {
        return NoteOrder;
    }

    /**
     * Indicates whether this group has at least the given role
     *
     * @return True, if group role fits
     */
    public boolean isInRole(NotePermission notePermissionToCheck) {
        // Compares numeric permission values. A group holds a role when its value is at least the
        // requested one, so value 2 satisfies a request for 1.
        return _notePermission.getValue() >= notePermissionToCheck.getValue();
    }

    /**
     * Indicates whether only reading is allowed
     *
     * @return True if only reading is allowed
     */
    public boolean isReadOnly() {
        return _notePermission == NotePermission.Read;
    }

    /**
     * Indicates whether the notes of the group should by displayed as important
     *
     * @return True if they should be displayed as important
     */
    public boolean makesNotesImportant() {
        return _makesNotesImportant;
    }

    /**
     * Order must mirror the parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, GroupId);
        ParcelableT.writeString(dest, Name);
        ParcelableT.writeInteger(dest, NoteOrder);
        dest.writeInt(_notePermission.getValue());
        ParcelableT.writeBoolean(dest, _makesNotesImportant);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
