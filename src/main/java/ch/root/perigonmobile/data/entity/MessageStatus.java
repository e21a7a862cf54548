/*
 * Immutable snapshot of one recipient's message state as sent by the server, which MessageListener
 * uses to build or update its own copy. All fields are public and final; Gson fills them by
 * serialized name, and the Parcelable code copies them in a fixed order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.MessageListenerType;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

public final class MessageStatus implements Parcelable {

    // region Fields
    @SerializedName("Deleted")
    public final Date deleted;
    @SerializedName("Email")
    public final String email;
    @SerializedName("IsGroupSystemUserId")
    public final Boolean isGroupSystemUserId;
    @SerializedName("Modified")
    public final Date modified;
    @SerializedName("Read")
    public final Date read;
    @SerializedName("Received")
    public final Date received;
    @SerializedName("Sent")
    public final Date sent;
    @SerializedName("SystemUserId")
    public final UUID systemUserId;
    @SerializedName("Type")
    public final MessageListenerType type;
    // endregion

    // region Constructors
    MessageStatus(Date deleted,
                  String email,
                  Date modified,
                  Date read,
                  Date received,
                  Date sent,
                  UUID systemUserId,
                  MessageListenerType type,
                  boolean isGroupSystemUserId) {
        // Dates are stored as passed in, without copying, and the public fields expose them
        // directly.
        this.deleted = deleted;
        this.email = email;
        // The primitive flag is boxed, so a status built through this constructor never holds a
        // null group flag.
        this.isGroupSystemUserId = isGroupSystemUserId;
        this.modified = modified;
        this.read = read;
        this.received = received;
        this.sent = sent;
        this.systemUserId = systemUserId;
        this.type = type;
    }
    // endregion

    // region Implementation of interface Parcelable
    public static final Parcelable.Creator<MessageStatus> CREATOR
            = new Parcelable.Creator<MessageStatus>() {
        @Override
        public MessageStatus createFromParcel(Parcel in) {
            return new MessageStatus(in);
        }

        @Override
        public MessageStatus[] newArray(int size) {
            return new MessageStatus[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; the type travels as a nullable integer, so a
     * missing type comes back as null instead of a default.
     */
    private MessageStatus(Parcel in) {
        deleted = ParcelableT.readDate(in);
        email = in.readString();
        isGroupSystemUserId = ParcelableT.readBoolean(in);
        modified = ParcelableT.readDate(in);
        read = ParcelableT.readDate(in);
        received = ParcelableT.readDate(in);
        sent = ParcelableT.readDate(in);
        systemUserId = ParcelableT.readUUID(in);
        Integer typeValue = ParcelableT.readInteger(in);
        type = typeValue == null ? null : MessageListenerType.fromInt(typeValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeDate(dest, deleted);
        dest.writeString(email);
        // A null group flag is written as false and is therefore read back as false.
        ParcelableT.writeBoolean(dest, Boolean.TRUE.equals(isGroupSystemUserId));
        ParcelableT.writeDate(dest, modified);
        ParcelableT.writeDate(dest, read);
        ParcelableT.writeDate(dest, received);
        ParcelableT.writeDate(dest, sent);
        ParcelableT.writeUUID(dest, systemUserId);
        ParcelableT.writeInteger(dest, type == null ? null : type.getValue());
    }
    // endregion
}
