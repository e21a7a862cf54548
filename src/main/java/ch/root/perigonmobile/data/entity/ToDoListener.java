package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.ToDoListenerType;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

public class ToDoListener implements Parcelable {

    private UUID ToDoListenerId;
    private Date Accepted;
    private Date Completed;
    private Date Deleted;
    /**
     * A null IsGroup is treated the same as false by hasToDoStatus.
     */
    private Boolean IsGroup;
    private Date Modified;
    private Date Sent;
    private UUID SuperVisorId;
    private UUID SystemUserId;
    private UUID ToDoId;
    private ToDoListenerType Type;

    ToDoListener(UUID toDoId, ToDoStatus newToDoStatus) {
        Accepted = newToDoStatus.Accepted;
        Completed = newToDoStatus.Completed;
        Deleted = newToDoStatus.Deleted;
        Modified = newToDoStatus.Modified;
        Sent = newToDoStatus.Sent;
        SystemUserId = newToDoStatus.SystemUserId;
        ToDoId = toDoId;
        ToDoListenerId = UUID.randomUUID();
        Type = newToDoStatus.Type;
    }

    /**
     * Starts with every timestamp null, so the new listener is not yet accepted, completed,
     * deleted or sent.
     */
    public ToDoListener(UUID toDoId, UUID systemUserId, UUID superVisorId, ToDoListenerType type, Boolean isGroup) {
        ToDoListenerId = UUID.randomUUID();
        SystemUserId = systemUserId;
        SuperVisorId = superVisorId;
        ToDoId = toDoId;
        Type = type;
        IsGroup = isGroup;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving a read on either side
     * shifts every later value.
     */
    public ToDoListener(Parcel in) {
        ToDoListenerId = ParcelableT.readUUID(in);
        Accepted = ParcelableT.readDate(in);
        Completed = ParcelableT.readDate(in);
        Deleted = ParcelableT.readDate(in);
        IsGroup = ParcelableT.readBoolean(in);
        Modified = ParcelableT.readDate(in);
        Sent = ParcelableT.readDate(in);
        SuperVisorId = ParcelableT.readUUID(in);
        SystemUserId = ParcelableT.readUUID(in);
        ToDoId = ParcelableT.readUUID(in);
        Type = ToDoListenerType.fromInt(in.readInt());
    }

    /**
     * A snapshot matches only if its SystemUserId equals ours, with two nulls counting as equal,
     * and its Type equals ours.
     */
    private boolean isValidToDoStatus(ToDoStatus todoStatus) {
        return todoStatus != null &&
                (SystemUserId == null ? todoStatus.SystemUserId == null : SystemUserId.equals(todoStatus.SystemUserId))
                && Type.equals(todoStatus.Type);
    }

    /**
     * The incoming date wins when it is a different object and either we have no date yet or it is
     * strictly later. Example: ours 10:00 and incoming 10:05 gives true; incoming null gives
     * false; the same Date instance gives false.
     */
    private boolean isObsolete(Date modified) {
        return Modified != modified && (Modified == null || modified != null && modified.after(Modified));
    }

    /**
     * Copies only the timestamps; user, type and ids stay as they are, and the return value tells
     * the caller whether anything was applied.
     */
    boolean tryUpdate(ToDoStatus toDoStatus) {
        if (isValidToDoStatus(toDoStatus)) {
            if (isObsolete(toDoStatus.Modified)) {
                Accepted = toDoStatus.Accepted;
                Completed = toDoStatus.Completed;
                Deleted = toDoStatus.Deleted;
                Modified = toDoStatus.Modified;
                Sent = toDoStatus.Sent;
                return true;
            }
        }
        return false;
    }

    /**
     * Stamps Deleted only once, so repeated calls keep the first deletion time.
     */
    void delete() {
        if (!isDeleted())
            Deleted = DateHelper.getNow();
    }

    /**
     * Returns true only on the first acceptance; later calls leave the original Accepted date and
     * return false.
     */
    public boolean assume() {
        if (!isAccepted()) {
            Accepted = DateHelper.getNow();
            return true;
        }
        return false;
    }

    public Boolean complete() {
        if (!isCompleted()) {
            Completed = DateHelper.getNow();
            return true;
        }
        return false;
    }

    public Date getAccepted() {
        return Accepted;
    }

    public Date getCompleted() {
        return Completed;
    }

    public Date getDeleted() {
        return Deleted;
    }

    public Date getModified() {
        return Modified;
    }

    public void setModified(Date modified) {
        Modified = modified;
    }

    public Date getSent() {
        return Sent;
    }

    public UUID getSystemUserId() {
        return SystemUserId;
    }

    public ToDoListenerType getType() {
        return Type;
    }

    /**
     * True only for a single named user, that is a SystemUserId is set and the listener is not
     * flagged as a group.
     */
    public boolean hasToDoStatus() {
        return SystemUserId != null && (IsGroup == null || !IsGroup);
    }

    public boolean isAccepted() {
        return Accepted != null;
    }

    public boolean isCompleted() {
        return Completed != null;
    }

    public boolean isDeleted() {
        return Deleted != null;
    }

    void setDeleted() {
        if (!isDeleted()) {
            Deleted = DateHelper.getNow();
        }
    }

    /**
     * A rejection is a deletion without an acceptance; reject produces exactly this state by
     * clearing Accepted before stamping Deleted.
     */
    public boolean isRejected() {
        return Accepted == null && Deleted != null;
    }

    public void reject() {
        if (isAccepted()) {
            Accepted = null;
        }
        setDeleted();
    }

    /**
     * Clears the acceptance without deleting, so the item can be accepted again; returns false if
     * it was not accepted.
     */
    public Boolean returnToPool() {
        if (isAccepted()) {
            Accepted = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like assume, stamps Sent only the first time and reports whether it did.
     */
    public boolean setSent() {
        if (Sent == null) {
            Sent = DateHelper.getNow();
            return true;
        }
        return false;
    }

    void setGroup(Boolean isGroup) {
        IsGroup = isGroup;
    }

    public static final Creator<ToDoListener> CREATOR = new Creator<ToDoListener>() {
        @Override
        public ToDoListener createFromParcel(Parcel in) {
            return new ToDoListener(in);
        }

        @Override
        public ToDoListener[] newArray(int size) {
            return new ToDoListener[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, ToDoListenerId);
        ParcelableT.writeDate(dest, Accepted);
        ParcelableT.writeDate(dest, Completed);
        ParcelableT.writeDate(dest, Deleted);
        ParcelableT.writeBoolean(dest, IsGroup);
        ParcelableT.writeDate(dest, Modified);
        ParcelableT.writeDate(dest, Sent);
        ParcelableT.writeUUID(dest, SuperVisorId);
        ParcelableT.writeUUID(dest, SystemUserId);
        ParcelableT.writeUUID(dest, ToDoId);
        // A null Type is written as the Unknown value so that the int is always present for the
        // reading side.
        dest.writeInt((Type == null ? ToDoListenerType.Unknown : Type).getValue());
    }
}
