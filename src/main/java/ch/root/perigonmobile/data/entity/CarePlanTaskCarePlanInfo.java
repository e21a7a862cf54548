/*
 * Links one care plan task to one care plan info by their ids, under a random link id of its own,
 * and carries the three ids through an Android Parcel in a fixed order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class CarePlanTaskCarePlanInfo implements Parcelable {
    private UUID CarePlanTaskCarePlanInfoId;
    private UUID CarePlanInfoId;
    private UUID CarePlanTaskId;

    private CarePlanTaskCarePlanInfo() {
        CarePlanTaskCarePlanInfoId = UUID.randomUUID();
    }

    /**
     * The task id is the first argument and the info id the second. The link id is a new random
     * UUID on each call, so calling create twice for the same pair yields two distinct links.
     */
    public static CarePlanTaskCarePlanInfo create(UUID carePlanTaskId, UUID carePlanInfoId) {
        CarePlanTaskCarePlanInfo carePlanTaskCarePlanInfo = new CarePlanTaskCarePlanInfo();

        carePlanTaskCarePlanInfo.CarePlanTaskCarePlanInfoId = UUID.randomUUID();
        carePlanTaskCarePlanInfo.CarePlanInfoId = carePlanInfoId;
        carePlanTaskCarePlanInfo.CarePlanTaskId = carePlanTaskId;

        return carePlanTaskCarePlanInfo;
    }

    public static final Parcelable.Creator<CarePlanTaskCarePlanInfo> CREATOR = new Parcelable.Creator<CarePlanTaskCarePlanInfo>() {
        @Override
        public CarePlanTaskCarePlanInfo createFromParcel(Parcel in) {
            return new CarePlanTaskCarePlanInfo(in);
        }

        @Override
        public CarePlanTaskCarePlanInfo[] newArray(int size) {
            return new CarePlanTaskCarePlanInfo[size];
        }
    };

    /**
     * Reads the link id, then the info id, then the task id, matching writeToParcel; the private
     * constructor's random id plays no part on this path.
     */
    public CarePlanTaskCarePlanInfo(Parcel container) {
        CarePlanTaskCarePlanInfoId = ParcelableT.readUUID(container);
        CarePlanInfoId = ParcelableT.readUUID(container);
        CarePlanTaskId = ParcelableT.readUUID(container);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UUID getCarePlanInfoId() {
        return CarePlanInfoId;
    }

    public UUID getCarePlanTaskCarePlanInfoId() {
        return CarePlanTaskCarePlanInfoId;
    }

    public UUID getCarePlanTaskId() {
        return CarePlanTaskId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, CarePlanTaskCarePlanInfoId);
        ParcelableT.writeUUID(dest, CarePlanInfoId);
        ParcelableT.writeUUID(dest, CarePlanTaskId);
    }
}
