package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

/**
 * Base of the notifications the server sends; subclasses parcel their own fields after these.
 */
public abstract class Notification implements Parcelable {
    public UUID NotificationId;
    /** When the server sent the notification. */
    public Date DateTime;

    protected Notification() {
    }

    protected Notification(Parcel in) {
        NotificationId = ParcelableT.readUUID(in);
        DateTime = ParcelableT.readDate(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, NotificationId);
        ParcelableT.writeDate(dest, DateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
