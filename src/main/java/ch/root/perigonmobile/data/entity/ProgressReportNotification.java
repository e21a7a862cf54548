/*
 * Notification that also carries the id of the client it concerns, parcelled after the fields of
 * Notification.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class ProgressReportNotification extends Notification implements Parcelable {

    public static final Parcelable.Creator<ProgressReportNotification> CREATOR = new Parcelable.Creator<ProgressReportNotification>() {
        @Override
        public ProgressReportNotification createFromParcel(Parcel source) {
            return new ProgressReportNotification(source);
        }

        @Override
        public ProgressReportNotification[] newArray(int size) {
            return new ProgressReportNotification[size];
        }
    };

    public UUID ClientId;

    public ProgressReportNotification(Parcel in) {
        super(in);
        // ClientId must be read after super(in), because writeToParcel writes the superclass
        // fields first. Changing either order breaks unparcelling.
        this.ClientId = ParcelableT.readUUID(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelableT.writeUUID(dest, this.ClientId);
    }
}
