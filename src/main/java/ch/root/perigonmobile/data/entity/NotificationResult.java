/*
 * Bundles a timestamp with three arrays of notification kinds so they can be written to and
 * rebuilt from a Parcel.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;

/**
 * A package of different notifications
 */
public class NotificationResult implements Parcelable {
    // region Public Fields
    public Date DateTime;
    public ChangeTrackNotification[] ChangeTrackNotifications;
    public RootMessageNotification[] RootMessageNotifications;
    public ProgressReportNotification[] ProgressReportNotifications;
    // endregion

    // region Implementation of interface Parcelable
    public NotificationResult(Parcel in) {
        // Fields are read in the order writeToParcel writes them, and each array read is given its
        // element class.
        DateTime = ParcelableT.readDate(in);
        ChangeTrackNotifications = ParcelableT.readArray(in, ChangeTrackNotification.class);
        RootMessageNotifications = ParcelableT.readArray(in, RootMessageNotification.class);
        ProgressReportNotifications = ParcelableT.readArray(in, ProgressReportNotification.class);
    }

    public static final Creator<NotificationResult> CREATOR = new Creator<NotificationResult>() {
        @Override
        public NotificationResult createFromParcel(Parcel in) {
            return new NotificationResult(in);
        }

        @Override
        public NotificationResult[] newArray(int size) {
            return new NotificationResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay aligned with the Parcel constructor, which reads DateTime
        // first and then the three arrays in this same order.
        ParcelableT.writeDate(dest, DateTime);
        ParcelableT.writeArray(dest, ChangeTrackNotifications);
        ParcelableT.writeArray(dest, RootMessageNotifications);
        ParcelableT.writeArray(dest, ProgressReportNotifications);
    }
    // endregion
}
