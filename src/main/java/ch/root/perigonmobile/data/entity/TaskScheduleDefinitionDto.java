package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

/**
 * It represents the definition of a time frame in which a {@link TaskDefinitionDto} might be done.
 */
public class TaskScheduleDefinitionDto implements Parcelable {

    public UUID TaskScheduleId;
    public UUID TaskId;
    public Date ValidFrom;
    public Date ValidThru;
    public int StartTimeOfDay;
    public int Duration;

    public static final Creator<TaskScheduleDefinitionDto> CREATOR
            = new Creator<TaskScheduleDefinitionDto>() {

        @Override
        public TaskScheduleDefinitionDto createFromParcel(Parcel in) {
            return new TaskScheduleDefinitionDto(in);
        }

        @Override
        public TaskScheduleDefinitionDto[] newArray(int size) {
            return new TaskScheduleDefinitionDto[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes: schedule id, task id, valid-from,
     * valid-thru, start time of day, duration. A Parcel keeps no names, so swapping two fields of
     * the same type gives no error and silently mixes up their values.
     */
    public TaskScheduleDefinitionDto(Parcel in) {
        this.TaskScheduleId = ParcelableT.readUUID(in);
        this.TaskId = ParcelableT.readUUID(in);
        this.ValidFrom = ParcelableT.readDate(in);
        this.ValidThru = ParcelableT.readDate(in);
        this.StartTimeOfDay = in.readInt();
        this.Duration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep in step with the Parcel constructor. The two UUIDs, the two Dates and the two ints
        // are easy to swap unnoticed.
        ParcelableT.writeUUID(dest, TaskScheduleId);
        ParcelableT.writeUUID(dest, TaskId);
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
        dest.writeInt(StartTimeOfDay);
        dest.writeInt(Duration);
    }
}
