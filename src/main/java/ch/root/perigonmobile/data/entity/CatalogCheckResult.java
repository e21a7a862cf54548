/*
 * Holds one answer to a catalog check: a classification ID, a CatalogStatus of Delete, Update or
 * None, and a token. In the Parcel the status sits between the UUID and the token as its integer
 * code. It is written from the enum's value and read back through CatalogStatus.fromInt.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

@SuppressWarnings("unused")
public class CatalogCheckResult implements Parcelable {
    public final UUID ClassificationId;
    public final CatalogStatus UpdateInformation;
    public final String Token;

    // region Parcelable
    private CatalogCheckResult(Parcel in) {
        ClassificationId = ParcelableT.readUUID(in);
        UpdateInformation = CatalogStatus.fromInt(in.readInt());
        Token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, ClassificationId);
        dest.writeInt(UpdateInformation._value);
        dest.writeString(Token);
    }

    public static final Parcelable.Creator<CatalogCheckResult> CREATOR = new Parcelable.Creator<CatalogCheckResult>() {
        public CatalogCheckResult createFromParcel(Parcel in) {
            return new CatalogCheckResult(in);
        }

        public CatalogCheckResult[] newArray(int size) {
            return new CatalogCheckResult[size];
        }
    };
    // endregion

    public enum CatalogStatus {
        Delete(0),
        Update(1),
        None(2);

        private final int _value;

        CatalogStatus(int value) {
            _value = value;
        }

        /**
         * Every code other than 0 and 1 maps to None, so an unknown code such as 5 is read back as
         * None instead of failing.
         */
        public static CatalogStatus fromInt(int value) {
            switch (value) {
                case 0:
                    return Delete;
                case 1:
                    return Update;
                default:
                    return None;
            }
        }

        public int getValue() {
            return _value;
        }
    }
}
