/*
 * A notification that adds a track scope and the start and end of an affected period, and can
 * travel through a Parcel. The base Notification handles its own fields first, so both the
 * constructor and writeToParcel call super before the type code and the two dates, in the same
 * order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.TrackScope;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;

public class ChangeTrackNotification extends Notification implements Parcelable {
    public TrackScope Type;
    public Date AffectedStart;
    public Date AffectedEnd;

    // region Parcelable
    public ChangeTrackNotification(Parcel in) {
        super(in);
        // The scope travels as its integer code from getValue and is turned back into a TrackScope
        // by fromInt.
        Type = TrackScope.fromInt(in.readInt());
        AffectedStart = ParcelableT.readDate(in);
        AffectedEnd = ParcelableT.readDate(in);
    }

    public static final Parcelable.Creator<ChangeTrackNotification> CREATOR = new Parcelable.Creator<ChangeTrackNotification>() {
        public ChangeTrackNotification createFromParcel(Parcel in) {
            return new ChangeTrackNotification(in);
        }

        public ChangeTrackNotification[] newArray(int size) {
            return new ChangeTrackNotification[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(Type.getValue());
        ParcelableT.writeDate(dest, AffectedStart);
        ParcelableT.writeDate(dest, AffectedEnd);
    }
    // endregion
}
