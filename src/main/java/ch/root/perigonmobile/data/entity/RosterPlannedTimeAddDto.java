/*
 * Carries a task ID, a date and the planned-time IDs to add to the roster, and lets Android pass
 * them between components as a Parcelable. writeToParcel flattens the three fields, and CREATOR
 * rebuilds an instance through the Parcel constructor.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

/**
 * Encapsulates data transfer object for adding roster planned time.
 */
public class RosterPlannedTimeAddDto implements Parcelable
{
    public UUID TaskId;
    public Date Date;
    public UUID[] PlannedTimeIds;

    public RosterPlannedTimeAddDto()
    {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    public RosterPlannedTimeAddDto(Parcel parcel)
    {
        TaskId = ParcelableT.readUUID(parcel);
        Date = ParcelableT.readDate(parcel);
        PlannedTimeIds = ParcelableT.readUUIDArray(parcel);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        ParcelableT.writeUUID(out, TaskId);
        ParcelableT.writeDate(out, Date);
        ParcelableT.writeUUIDArray(out, PlannedTimeIds);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<RosterPlannedTimeAddDto> CREATOR = new Parcelable.Creator<RosterPlannedTimeAddDto>()
    {
        public RosterPlannedTimeAddDto createFromParcel(Parcel in)
        {
            return new RosterPlannedTimeAddDto(in);
        }

        public RosterPlannedTimeAddDto[] newArray(int size)
        {
            return new RosterPlannedTimeAddDto[size];
        }
    };
}
