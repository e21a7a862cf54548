/*
 * Holds a statistic code with its description, ID and validity window. It travels through a Parcel
 * in the order ID, code, description, from, thru, and it sorts by code.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.Date;
import java.util.UUID;

public class TacsStatisticCode implements Parcelable, Comparable<TacsStatisticCode>
{
    private UUID TacsStatisticCodeId;
    private String StatisticCode;
    private String Description;
    private Date ValidFrom;
    private Date ValidThru;

    /**
     * Leaves all fields null; the class has no setters.
     */
    public TacsStatisticCode()
    {
    }

    /**
     * Must read in the same order as writeToParcel. Code and description are both plain strings,
     * so swapping them would go unnoticed and simply exchange their values.
     */
    public TacsStatisticCode(Parcel parcel)
    {
        TacsStatisticCodeId = ParcelableT.readUUID(parcel);
        StatisticCode = parcel.readString();
        Description = parcel.readString();
        ValidFrom = ParcelableT.readDate(parcel);
        ValidThru = ParcelableT.readDate(parcel);
    }

    /**
     * Only StatisticCode decides the order, compared with StringT.compare with its flag set.
     * Description, ID and dates are ignored, so a list sorted this way is grouped by code alone.
     */
    @Override
    public int compareTo(TacsStatisticCode tacsStatisticCode)
    {
        return StringT.compare(StatisticCode, tacsStatisticCode.StatisticCode, true);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getDescription()
    {
        return Description;
    }

    public String getStatisticCode()
    {
        return StatisticCode;
    }

    public UUID getTacsStatisticCodeId()
    {
        return TacsStatisticCodeId;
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
        ParcelableT.writeUUID(dest, TacsStatisticCodeId);
        dest.writeString(StatisticCode);
        dest.writeString(Description);
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
    }

    public static final Parcelable.Creator<TacsStatisticCode> CREATOR = new Parcelable.Creator<TacsStatisticCode>()
    {
        public TacsStatisticCode createFromParcel(Parcel source)
        {
            return new TacsStatisticCode(source);
        }

        public TacsStatisticCode[] newArray(int size)
        {
            return new TacsStatisticCode[size];
        }
    };
}
