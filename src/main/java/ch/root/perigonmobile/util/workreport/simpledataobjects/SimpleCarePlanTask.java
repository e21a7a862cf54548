/*
 * Copies three values of a CarePlanTask into final fields: its id, raiKlv7Type and planned
 * duration. A static method converts a whole list of tasks, and toString prints all three fields.
 */
package ch.root.perigonmobile.util.workreport.simpledataobjects;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.data.entity.CarePlanTask;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The parts of a {@link CarePlanTask} that the work report distribution needs.
 */
public final class SimpleCarePlanTask {
    public final UUID carePlanTaskId;
    public final CarePlanTask.RaiKlv7Type raiKlv7Type;
    public final int plannedDuration;

    public SimpleCarePlanTask(UUID carePlanTaskId, CarePlanTask.RaiKlv7Type raiKlv7Type, int plannedDuration) {
        this.carePlanTaskId = carePlanTaskId;
        this.raiKlv7Type = raiKlv7Type;
        this.plannedDuration = plannedDuration;
    }

    /**
     * Null gives an empty list; null tasks are skipped.
     */
    public static List<SimpleCarePlanTask> createSimpleCarePlanTasks(List<CarePlanTask> carePlanTasks) {
        // A new list is built on every call, so callers can change the result without affecting
        // the input.
        final List<SimpleCarePlanTask> result = new ArrayList<>();
        if (carePlanTasks != null) {
            for (CarePlanTask carePlanTask : carePlanTasks) {
                // For example, [t1, null, t2] gives two entries, for t1 and t2, in input order.
                if (carePlanTask != null) {
                    result.add(new SimpleCarePlanTask(carePlanTask.getCarePlanTaskId(), carePlanTask.getRaiKlv7(), carePlanTask.getPlannedDuration()));
                }
            }
        }
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "SimpleCarePlanTask{carePlanTaskId=" + carePlanTaskId + ", raiKlv7Type=" + raiKlv7Type + ", plannedDuration=" + plannedDuration + "}";
    }
}
