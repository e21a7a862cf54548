package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

/**
 * Records the status of one care plan task at one planned time, tying a task id to a planned time
 * id under its own id. Instances come from create or from an Android Parcel, and the status is the
 * only field that can change afterwards.
 */
public class CarePlanTaskPlannedTime implements Parcelable {
    private UUID CarePlanTaskPlannedTimeId;
    private UUID CarePlanTaskId;
    private UUID PlannedTimeId;
    /**
     * DONE is the starting value, but create always overwrites it with its status argument, even
     * when that argument is null.
     */
    private CarePlanTaskPlannedTimeStatus Status = CarePlanTaskPlannedTimeStatus.DONE;

    private CarePlanTaskPlannedTime() { }

    public static CarePlanTaskPlannedTime create(UUID careplanTaskPlannedTimeId, UUID carePlanTaskId, UUID plannedTimeId, CarePlanTaskPlannedTimeStatus status) {
        CarePlanTaskPlannedTime carePlanTaskPlannedTime = new CarePlanTaskPlannedTime();

        // A null id makes a new random UUID; a given id is reused as is.
        carePlanTaskPlannedTime.CarePlanTaskPlannedTimeId = careplanTaskPlannedTimeId == null ? UUID.randomUUID() : careplanTaskPlannedTimeId;
        carePlanTaskPlannedTime.CarePlanTaskId = carePlanTaskId;
        carePlanTaskPlannedTime.PlannedTimeId = plannedTimeId;
        carePlanTaskPlannedTime.Status = status;

        return carePlanTaskPlannedTime;
    }

    public static final Creator<CarePlanTaskPlannedTime> CREATOR = new Creator<>() {
        @Override
        public CarePlanTaskPlannedTime createFromParcel(Parcel in) {
            return new CarePlanTaskPlannedTime(in);
        }

        @Override
        public CarePlanTaskPlannedTime[] newArray(int size) {
            return new CarePlanTaskPlannedTime[size];
        }
    };

    public CarePlanTaskPlannedTime(Parcel container) {
        CarePlanTaskPlannedTimeId = ParcelableT.readUUID(container);
        CarePlanTaskId = ParcelableT.readUUID(container);
        PlannedTimeId = ParcelableT.readUUID(container);
        // Status goes through fromInt, so an unrecognised integer becomes PENDING rather than
        // failing.
        Status = CarePlanTaskPlannedTimeStatus.fromInt(container.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UUID getCarePlanTaskId() {
        return CarePlanTaskId;
    }

    public UUID getCarePlanTaskPlannedTimeId() {
        return CarePlanTaskPlannedTimeId;
    }

    public CarePlanTaskPlannedTimeStatus getCarePlanTaskPlannedTimeStatus() {
        return Status;
    }

    public void setCarePlanTaskPlannedTimeStatus(CarePlanTaskPlannedTimeStatus status) {
        Status = status;
    }

    public UUID getPlannedTimeId() {
        return PlannedTimeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, CarePlanTaskPlannedTimeId);
        ParcelableT.writeUUID(dest, CarePlanTaskId);
        ParcelableT.writeUUID(dest, PlannedTimeId);
        // Status is dereferenced and written as a plain int, so it must be non-null; the order of
        // the four writes must match the Parcel constructor.
        dest.writeInt(Status.getValue());
    }
}
