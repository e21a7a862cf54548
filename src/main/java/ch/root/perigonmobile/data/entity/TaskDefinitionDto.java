package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

/**
 * It represents the definition of a Task.
 */
public class TaskDefinitionDto implements Parcelable {

    public UUID TaskId;
    public String Name;

    public static final Creator<TaskDefinitionDto> CREATOR
            = new Creator<TaskDefinitionDto>() {

        @Override
        public TaskDefinitionDto createFromParcel(Parcel in) {
            return new TaskDefinitionDto(in);
        }

        @Override
        public TaskDefinitionDto[] newArray(int size) {
            return new TaskDefinitionDto[size];
        }
    };

    /**
     * Reads the task id and then the name, the order writeToParcel writes them. A Parcel keeps no
     * field names, so changing the order in one method alone makes every field read from the wrong
     * position.
     */
    public TaskDefinitionDto(Parcel in) {
        this.TaskId = ParcelableT.readUUID(in);
        this.Name = ParcelableT.readString(in);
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
        // Keep this order in step with the Parcel constructor.
        ParcelableT.writeUUID(dest, TaskId);
        ParcelableT.writeString(dest, Name);
    }
}
