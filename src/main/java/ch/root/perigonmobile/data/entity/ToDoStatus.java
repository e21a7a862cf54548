package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.ToDoListenerType;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

public class ToDoStatus implements Parcelable {

    public final Date Accepted;
    public final Date Completed;
    public final Date Deleted;
    public final Date Modified;
    public final Date Sent;
    public final UUID SystemUserId;
    public final ToDoListenerType Type;

    /**
     * Reads five dates, then the user id, then the type as an int, in exactly the order
     * writeToParcel writes them; any change must be made on both sides.
     */
    protected ToDoStatus(Parcel in) {
        Accepted = ParcelableT.readDate(in);
        Completed = ParcelableT.readDate(in);
        Deleted = ParcelableT.readDate(in);
        Modified = ParcelableT.readDate(in);
        Sent = ParcelableT.readDate(in);
        SystemUserId = ParcelableT.readUUID(in);
        Type = ToDoListenerType.fromInt(in.readInt());
    }

    /**
     * Type must be non-null for a snapshot that will be written to a Parcel, because writeToParcel
     * calls getValue on it.
     */
    ToDoStatus(Date accepted, Date completed, Date deleted, Date modified, Date sent, UUID systemUserId, ToDoListenerType type) {
        Accepted = accepted;
        Completed = completed;
        Deleted = deleted;
        Modified = modified;
        Sent = sent;
        SystemUserId = systemUserId;
        Type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeDate(dest, Accepted);
        ParcelableT.writeDate(dest, Completed);
        ParcelableT.writeDate(dest, Deleted);
        ParcelableT.writeDate(dest, Modified);
        ParcelableT.writeDate(dest, Sent);
        ParcelableT.writeUUID(dest, SystemUserId);
        dest.writeInt(Type.getValue());
    }

    public final static Creator<ToDoStatus> CREATOR = new Creator<ToDoStatus>() {
        @Override
        public ToDoStatus createFromParcel(Parcel source) {
            return new ToDoStatus(source);
        }

        @Override
        public ToDoStatus[] newArray(int size) {
            return new ToDoStatus[size];
        }
    };
}
