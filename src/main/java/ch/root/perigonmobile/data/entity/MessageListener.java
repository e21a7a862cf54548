/*
 * Holds one recipient's delivery state for a message (sent, received, read and deleted times) and
 * keeps it in step with server data. A listener is created either fresh for a message and user, or
 * from a MessageStatus. Later statuses are merged in through tryUpdate, but only when they name
 * the same recipient and carry a newer modified time. Local actions stamp the current time once
 * and never overwrite an existing stamp, and the Parcelable code copies the fields in a fixed
 * order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.MessageListenerType;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public class MessageListener implements Parcelable {

    // region Fields
    @SerializedName("MessageListenerId")
    private final UUID _messageListenerId;
    @SerializedName("Deleted")
    private Date _deleted;
    @SerializedName("Email")
    private final String _email;
    @SerializedName("IsGroup")
    private final Boolean _isGroup;
    @SerializedName("MessageId")
    private final UUID _messageId;
    @SerializedName("Modified")
    private Date _modified;
    @SerializedName("Read")
    private Date _read;
    @SerializedName("Received")
    private Date _received;
    @SerializedName("Sent")
    private Date _sent;
    @SerializedName("SystemUserId")
    private final UUID _systemUserId;
    @SerializedName("Type")
    private final MessageListenerType _type;
    // endregion

    // region Constructors
    MessageListener(UUID messageId, UUID systemUserId, MessageListenerType type,
                    boolean isGroup) {
        // A fresh listener gets its own random id, and every timestamp stays null, so it starts
        // out neither sent, received, read nor deleted.
        _messageListenerId = UUID.randomUUID();
        _isGroup = isGroup;
        _email = "";
        _messageId = messageId;
        _systemUserId = systemUserId;
        _type = type;
    }

    /**
     * Copies every status field and generates only the listener id; the message id comes from the
     * caller because a status carries none.
     */
    MessageListener(UUID messageId, MessageStatus messageStatus) {
        _deleted = messageStatus.deleted;
        _email = messageStatus.email;
        _messageId = messageId;
        _messageListenerId = UUID.randomUUID();
        _modified = messageStatus.modified;
        _read = messageStatus.read;
        _received = messageStatus.received;
        _sent = messageStatus.sent;
        _systemUserId = messageStatus.systemUserId;
        _type = messageStatus.type;
        _isGroup = messageStatus.isGroupSystemUserId;
    }
    // endregion

    // region Private Methods
    private boolean isValidMessageStatus(MessageStatus messageStatus) {
        if (messageStatus == null) {
            return false;
        }

        // A status is accepted only when user id, email (per StringT.compare with its flag set)
        // and type all match; these identifying fields are final and tryUpdate never changes them.
        if (!Objects.equals(_systemUserId, messageStatus.systemUserId)) {
            return false;
        }

        if (StringT.compare(_email, messageStatus.email, true) != 0) {
            return false;
        }

        if (messageStatus.type != _type) {
            return false;
        }

        return true;
    }

    /**
     * True when the given time is strictly newer than the stored one, meaning this listener's data
     * is out of date. A null stored time with a non-null given time counts as newer; a null given
     * time never does. Example: stored 10:00 and given 10:05 gives true, while given 10:00 or
     * 09:55 gives false.
     */
    private boolean isObsolete(Date modified) {
        return _modified != modified &&
                (_modified == null ||
                modified != null && modified.after(_modified));
    }
    // endregion

    // region Package Methods
    void confirmReceived() {
        if (!isReceived()) {
            _received = DateHelper.getNow();
        }
    }

    boolean tryUpdate(MessageStatus messageStatus) {
        // Equal or older status data is ignored and reported as false.
        if (!isValidMessageStatus(messageStatus) || !isObsolete(messageStatus.modified)) {
            return false;
        }

        // Only the timestamps are replaced, and null values from the status overwrite local
        // stamps, for example removing a local read time.
        _deleted = messageStatus.deleted;
        _modified = messageStatus.modified;
        _read = messageStatus.read;
        _received = messageStatus.received;
        _sent = messageStatus.sent;
        return true;
    }

    void setSent() {
        if (_sent == null) {
            _sent = DateHelper.getNow();
        }
    }
    // endregion

    // region Public Methods
    public void delete() {
        if (!isDeleted()) {
            _deleted = DateHelper.getNow();
        }
    }

    public Date getRead() {
        return _read == null ? null : (Date) _read.clone();
    }

    public Date getReceived() {
        return _received == null ? null : (Date) _received.clone();
    }

    public Date getSent() {
        return _sent == null ? null : (Date) _sent.clone();
    }

    public UUID getSystemUserId() {
        return _systemUserId;
    }

    public MessageListenerType getType() {
        return _type;
    }

    /**
     * Only an individual, non-group recipient has per-person delivery state; a null group flag
     * counts as not a group.
     */
    public boolean hasDeliveryStatus() {
        return _systemUserId != null && !Boolean.TRUE.equals(_isGroup);
    }

    public boolean isDeleted() {
        return _deleted != null;
    }

    public boolean isRead() {
        return _read != null;
    }

    public boolean isReceived() {
        return _received != null;
    }

    public boolean isSent() {
        return _sent != null;
    }

    public void read() {
        if (!isRead()) {
            // Reading also moves the modified time, so a later status must be strictly newer than
            // this read time to replace it in tryUpdate.
            _modified = _read = DateHelper.getNow();
        }
    }
    // endregion

    // region Implementation of interface Parcelable
    public static final Parcelable.Creator<MessageListener> CREATOR
            = new Parcelable.Creator<MessageListener>() {
        @Override
        public MessageListener createFromParcel(Parcel in) {
            return new MessageListener(in);
        }

        @Override
        public MessageListener[] newArray(int size) {
            return new MessageListener[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side alone
     * shifts every following field.
     */
    private MessageListener(Parcel in) {
        _messageListenerId = ParcelableT.readUUID(in);
        _deleted = ParcelableT.readDate(in);
        _email = in.readString();
        _isGroup = ParcelableT.readBoolean(in);
        _messageId = ParcelableT.readUUID(in);
        _modified = ParcelableT.readDate(in);
        _read = ParcelableT.readDate(in);
        _received = ParcelableT.readDate(in);
        _sent = ParcelableT.readDate(in);
        _systemUserId = ParcelableT.readUUID(in);
        _type = MessageListenerType.fromInt(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, _messageListenerId);
        ParcelableT.writeDate(dest, _deleted);
        dest.writeString(_email);
        // A null group flag is written as false and so comes back as false.
        ParcelableT.writeBoolean(dest, Boolean.TRUE.equals(_isGroup));
        ParcelableT.writeUUID(dest, _messageId);
        ParcelableT.writeDate(dest, _modified);
        ParcelableT.writeDate(dest, _read);
        ParcelableT.writeDate(dest, _received);
        ParcelableT.writeDate(dest, _sent);
        ParcelableT.writeUUID(dest, _systemUserId);

        // A null type is written as Unknown, so the int always maps to a defined value.
        final MessageListenerType type = _type == null
                ? MessageListenerType.Unknown
                : _type;

        dest.writeInt(type.getValue());
    }
    // endregion
}
