/*
 * Turns care plan task planned time entities into small immutable values that hold only the task
 * id and its status. The static factory converts a whole list in one pass and keeps the input
 * order.
 */
package ch.root.perigonmobile.util.workreport.simpledataobjects;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The status of a care plan task within a planned time.
 */
public final class SimpleCarePlanTaskPlannedTime {
    /**
     * No null check is made, so a null id from the entity is kept as it is.
     */
    public final UUID carePlanTaskId;
    public final CarePlanTaskPlannedTimeStatus status;

    public SimpleCarePlanTaskPlannedTime(UUID carePlanTaskId, CarePlanTaskPlannedTimeStatus status) {
        this.carePlanTaskId = carePlanTaskId;
        this.status = status;
    }

    /**
     * Null gives an empty list; null entries are skipped.
     */
    public static List<SimpleCarePlanTaskPlannedTime> createCarePlanTaskPlannedTimes(List<CarePlanTaskPlannedTime> carePlanTaskPlannedTimes) {
        // A new list is returned even for null input, so callers can loop over it without a null
        // check.
        final List<SimpleCarePlanTaskPlannedTime> result = new ArrayList<>();
        if (carePlanTaskPlannedTimes != null) {
            for (CarePlanTaskPlannedTime carePlanTaskPlannedTime : carePlanTaskPlannedTimes) {
                if (carePlanTaskPlannedTime != null) {
                    // Example: the entries [A, null, B] give two values, one for A and one for B,
                    // in that order.
                    result.add(new SimpleCarePlanTaskPlannedTime(carePlanTaskPlannedTime.getCarePlanTaskId(),
                            carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeStatus()));
                }
            }
        }
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "SimpleCarePlanTaskPlannedTime{carePlanTaskId=" + carePlanTaskId + ", status=" + status + "}";
    }
}
