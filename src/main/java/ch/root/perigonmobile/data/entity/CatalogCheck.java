/*
 * Pairs a classification ID with a token as a Parcelable value. writeToParcel and the private
 * Parcel constructor handle the UUID first and the token second, and both must keep that order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class CatalogCheck implements Parcelable {
    private UUID ClassificationId;
    private String Token;

    private CatalogCheck(Parcel in) {
        ClassificationId = ParcelableT.readUUID(in);
        Token = in.readString();
    }

    /**
     * The catalogId argument is stored as the classification ID.
     */
    public CatalogCheck(UUID catalogId, String token) {
        ClassificationId = catalogId;
        Token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, ClassificationId);
        dest.writeString(Token);
    }

    public static final Parcelable.Creator<CatalogCheck> CREATOR = new Parcelable.Creator<CatalogCheck>() {
        public CatalogCheck createFromParcel(Parcel in) {
            return new CatalogCheck(in);
        }

        public CatalogCheck[] newArray(int size) {
            return new CatalogCheck[size];
        }
    };

}
