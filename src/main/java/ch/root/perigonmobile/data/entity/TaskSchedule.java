package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * Links a schedule to the Task it belongs to.
 */
public class TaskSchedule implements Comparable<TaskSchedule>, Parcelable {

    public static final Parcelable.Creator<TaskSchedule> CREATOR
            = new Parcelable.Creator<TaskSchedule>() {

        @Override
        public TaskSchedule createFromParcel(Parcel in) {
            return new TaskSchedule(in);
        }

        @Override
        public TaskSchedule[] newArray(int size) {
            return new TaskSchedule[size];
        }
    };
    private UUID TaskScheduleId;
    private UUID TaskId;

    /**
     * Reads the two ids as strings, schedule id first, in the order writeToParcel writes them.
     */
    private TaskSchedule(Parcel in) {
        TaskScheduleId = UUID.fromString(in.readString());
        TaskId = UUID.fromString(in.readString());
    }

    /**
     * Both ids start as null. writeToParcel and compareTo call methods on them, so they must be
     * set before either is used.
     */
    public TaskSchedule() {
    }

    @Override
    public int compareTo(TaskSchedule another) {
        // Orders by schedule id alone. Two schedules with the same schedule id compare as equal
        // even if their task ids differ.
        return getTaskScheduleId().compareTo(another.getTaskScheduleId());
    }

    public UUID getTaskScheduleId() {
        return TaskScheduleId;
    }

    public UUID getTaskId() {
        return TaskId;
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
        // Ids are sent in their string form; the constructor parses them back with
        // UUID.fromString.
        dest.writeString(TaskScheduleId.toString());
        dest.writeString(TaskId.toString());
    }
}
