/*
 * Models a customer's doctor's certificate with an id and a validity range, and lets it travel
 * through an Android Parcel and sort by start date. The Parcel constructor reads four values in
 * exactly the order writeToParcel writes them, so the two must change together. compareTo orders
 * certificates by ValidFrom, and puts those without a start date first.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;

public class DoctorsCertificate implements Comparable<DoctorsCertificate>, Parcelable {
    private int CertificateId;
    private int CustomerId;
    private Date ValidFrom;
    private Date ValidThru;

    public static final Parcelable.Creator<DoctorsCertificate> CREATOR = new Parcelable.Creator<DoctorsCertificate>() {

        @Override
        public DoctorsCertificate createFromParcel(Parcel in) {
            return new DoctorsCertificate(in);
        }

        @Override
        public DoctorsCertificate[] newArray(int size) {
            return new DoctorsCertificate[size];
        }
    };

    /**
     * Reads the two ids as plain ints, then both dates through ParcelableT; swapping any two reads
     * would shift every later value.
     */
    public DoctorsCertificate(Parcel in) {
        CertificateId = in.readInt();
        CustomerId = in.readInt();
        ValidFrom = ParcelableT.readDate(in);
        ValidThru = ParcelableT.readDate(in);
    }

    @Override
    public int compareTo(DoctorsCertificate another) {

        // A null argument, or one without ValidFrom, makes this certificate compare greater,
        // unless both certificates lack ValidFrom, in which case they compare equal.
        if (another == null || another.getValidFrom() == null) {
            return another != null && getValidFrom() == null ? 0 : 1;
        }
        if (getValidFrom() == null) {
            return -1;
        }
        // Both start dates are present here, so the result is plain chronological order, e.g. a
        // certificate starting in March sorts after one starting in January.
        return getValidFrom().compareTo(another.getValidFrom());
    }

    public int getCertificateId() {
        return CertificateId;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public Date getValidFrom() {
        return ValidFrom;
    }

    public Date getValidThru() {
        return ValidThru;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CertificateId);
        dest.writeInt(CustomerId);
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
    }
}
