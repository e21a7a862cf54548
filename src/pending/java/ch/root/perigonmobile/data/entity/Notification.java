package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

/**
 * Base of the notifications the server sends; subclasses parcel their own fields after these.
 */
public abstract class Notification implements Parcelable {
    public UUID NotificationId;

    protected Notification() {
    }

    protected Notification(Parcel in) {
        NotificationId = ParcelableT.readUUID(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, NotificationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
