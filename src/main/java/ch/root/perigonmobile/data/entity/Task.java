/*
 * Identifies a task by its ID, work context and place-of-action address ID. It sorts by task ID
 * and passes through a Parcel as three UUID strings.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class Task implements Comparable<Task>, Parcelable
{
    private UUID TaskId;
    private UUID WorkContextId;
    private UUID PlaceOfActionAddressId;

    /**
     * Private, so only CREATOR rebuilds a Task from a Parcel. Each string is parsed with
     * UUID.fromString in the order writeToParcel writes them.
     */
    private Task(Parcel in)
    {
        this.TaskId = UUID.fromString(in.readString());
        this.WorkContextId = UUID.fromString(in.readString());
        this.PlaceOfActionAddressId = UUID.fromString(in.readString());
    }

    public Task(){}

    /**
     * Ordering uses UUID.compareTo on the task IDs alone; work context and address are ignored.
     */
    @Override
    public int compareTo(Task another)
    {
        return getTaskId().compareTo(another.getTaskId());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public UUID getTaskId()
    {
        return TaskId;
    }

    public UUID getWorkContextId()
    {
        return this.WorkContextId;
    }

    public UUID getTaskPlaceOfActionAddressId()
    {
        return PlaceOfActionAddressId;
    }

    /**
     * Calls toString on each ID, so all three must be non-null before the Task is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(TaskId.toString());
        dest.writeString(WorkContextId.toString());
        dest.writeString(PlaceOfActionAddressId.toString());
    }

    public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>()
    {
        public Task createFromParcel(Parcel in)
        {
            return new Task(in);
        }

        public Task[] newArray(int size)
        {
            return new Task[size];
        }
    };
}
