/*
 * Holds a beneficiary code with an ID and a validity window. It is restored from and written to a
 * Parcel in the order ID, code, from, thru, and it sorts by code.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.Date;
import java.util.UUID;

public class TacsBeneficiary implements Parcelable, Comparable<TacsBeneficiary>
{
    private UUID TacsBeneficiaryId;
    private String BeneficiaryCode;
    private Date ValidFrom;
    private Date ValidThru;

    /**
     * Leaves all fields null, and the class offers no setters.
     */
    public TacsBeneficiary()
    {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; the dates go through
     * ParcelableT's date helpers on both sides.
     */
    public TacsBeneficiary(Parcel parcel)
    {
        TacsBeneficiaryId = ParcelableT.readUUID(parcel);
        BeneficiaryCode = parcel.readString();
        ValidFrom = ParcelableT.readDate(parcel);
        ValidThru = ParcelableT.readDate(parcel);
    }

    /**
     * Sorting looks only at BeneficiaryCode, through StringT.compare with its flag set. The ID and
     * validity dates play no part, so entries whose codes compare equal are not told apart by
     * their dates.
     */
    @Override
    public int compareTo(TacsBeneficiary tacsBeneficiary)
    {
        return StringT.compare(this.BeneficiaryCode, tacsBeneficiary.BeneficiaryCode, true);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getBeneficiaryCode()
    {
        return BeneficiaryCode;
    }

    public UUID getTacsBeneficiaryId()
    {
        return TacsBeneficiaryId;
    }

    public Date getValidFrom()
    {
        return ValidFrom;
    }

    public Date getValidThru()
    {
        return ValidThru;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelableT.writeUUID(dest, TacsBeneficiaryId);
        dest.writeString(BeneficiaryCode);
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
    }

    public static final Parcelable.Creator<TacsBeneficiary> CREATOR = new Parcelable.Creator<TacsBeneficiary>()
    {
        public TacsBeneficiary createFromParcel(Parcel source)
        {
            return new TacsBeneficiary(source);
        }

        public TacsBeneficiary[] newArray(int size)
        {
            return new TacsBeneficiary[size];
        }
    };
}
