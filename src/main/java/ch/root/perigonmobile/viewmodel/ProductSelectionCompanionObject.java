/*
 * Carries the identifiers and flags for a product selection step between Android components by
 * writing itself into a Parcel and rebuilding itself from one. writeToParcel writes six values in
 * a fixed order: task id, task planned-time id, status as a nullable integer, planned time id,
 * work report group id, then the progress flag. The Parcel constructor reads them back in exactly
 * that order, so both sides must change together or every later field is read from the wrong slot.
 * All fields are final, so an instance does not change after construction.
 */
package ch.root.perigonmobile.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.Objects;
import java.util.UUID;

public class ProductSelectionCompanionObject implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor, and
     * to allocate typed arrays of the right size.
     */
    public static final Creator<ProductSelectionCompanionObject> CREATOR = new Creator<ProductSelectionCompanionObject>() {
        @Override
        public ProductSelectionCompanionObject createFromParcel(Parcel sourceParcel) {
            return new ProductSelectionCompanionObject(sourceParcel);
        }

        @Override
        public ProductSelectionCompanionObject[] newArray(int size) {
            return new ProductSelectionCompanionObject[size];
        }
    };
    public final UUID carePlanTaskId;
    public final UUID carePlanTaskPlannedTimeId;
    public final CarePlanTaskPlannedTimeStatus initialStatus;
    public final boolean isProgressReportRequired;
    public final UUID plannedTimeId;
    public final UUID workReportGroupId;

    /**
     * Status and task planned-time id may be null. The other three ids are expected non-null
     * because the Parcel constructor rejects a null for any of them.
     */
    public ProductSelectionCompanionObject(@Nullable CarePlanTaskPlannedTimeStatus initialStatus,
                                           @NonNull UUID plannedTimeId,
                                           @NonNull UUID carePlanTaskId,
                                           @Nullable UUID carePlanTaskPlannedTimeId,
                                           @NonNull UUID workReportGroupId,
                                           boolean isProgressReportRequired) {
        this.initialStatus = initialStatus;
        this.plannedTimeId = plannedTimeId;
        this.carePlanTaskId = carePlanTaskId;
        this.carePlanTaskPlannedTimeId = carePlanTaskPlannedTimeId;
        this.workReportGroupId = workReportGroupId;
        this.isProgressReportRequired = isProgressReportRequired;
    }

    /**
     * The read order mirrors writeToParcel field for field. The three non-null ids go through
     * requireNonNull, so a null read for any of them throws NullPointerException instead of
     * yielding a partly filled object.
     */
    protected ProductSelectionCompanionObject(Parcel sourceParcel) {
        this.carePlanTaskId = Objects.requireNonNull(ParcelableT.readUUID(sourceParcel));
        this.carePlanTaskPlannedTimeId = ParcelableT.readUUID(sourceParcel);
        Integer statusValue = ParcelableT.readInteger(sourceParcel);
        // When the status integer was written as null, the integer of
        // CarePlanTaskExecutionStatus.NONE is passed to fromInt instead, so null is never handed
        // to fromInt.
        this.initialStatus = CarePlanTaskPlannedTimeStatus.fromInt(statusValue != null
                ? statusValue
                : CarePlanTaskExecutionStatus.NONE.getValue());
        this.plannedTimeId = Objects.requireNonNull(ParcelableT.readUUID(sourceParcel));
        this.workReportGroupId = Objects.requireNonNull(ParcelableT.readUUID(sourceParcel));
        this.isProgressReportRequired = ParcelableT.readBoolean(sourceParcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destinationParcel, int flags) {
        ParcelableT.writeUUID(destinationParcel, this.carePlanTaskId);
        ParcelableT.writeUUID(destinationParcel, this.carePlanTaskPlannedTimeId);
        // The status travels as its integer value from getValue, wrapped in a nullable Integer.
        // The reading constructor handles a null Integer with its NONE fallback.
        ParcelableT.writeInteger(destinationParcel, ObjectUtils.tryGet(this.initialStatus, CarePlanTaskPlannedTimeStatus::getValue));
        ParcelableT.writeUUID(destinationParcel, this.plannedTimeId);
        ParcelableT.writeUUID(destinationParcel, this.workReportGroupId);
        ParcelableT.writeBoolean(destinationParcel, this.isProgressReportRequired);
    }
}
