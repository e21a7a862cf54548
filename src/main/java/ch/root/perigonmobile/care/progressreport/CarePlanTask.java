package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.data.entity.CarePlanTaskLookup;
import ch.root.perigonmobile.data.type.CarePlanTaskId;

import java.util.Objects;

/**
 * A care plan task identified by its {@link CarePlanTaskId}, together with a name to display.
 * Two instances are equal if they have the same id.
 */
final class CarePlanTask {

    /**
     * Identifies the {@link CarePlanTask}
     */
    private final CarePlanTaskId _carePlanTaskId;

    /**
     * The name shown to the user for this task.
     */
    private final String _name;

    /**
     * Both public constructors convert the entity's UUID into a CarePlanTaskId.
     */
    private CarePlanTask(CarePlanTaskId carePlanTaskId,
                         String name) {
        _carePlanTaskId = carePlanTaskId;
        _name = name;
    }

    public CarePlanTask(ch.root.perigonmobile.data.entity.CarePlanTask carePlanTask) {
        this(CarePlanTaskId.fromUuid(carePlanTask.getCarePlanTaskId()), carePlanTask.getName());
    }

    public CarePlanTask(CarePlanTaskLookup carePlanTask) {
        // Lookup entries supply their display text as the name; entities supply getName.
        this(CarePlanTaskId.fromUuid(carePlanTask.getCarePlanTaskId()), carePlanTask.getDisplayText());
    }

    /**
     * Create a {@link CarePlanTask} whose name is the string form of the provided
     * {@code carePlanTaskId}.
     *
     * @param carePlanTaskId to create an instance for.
     *
     * @return the instance
     */
    static CarePlanTask createUnknownCarePlanTask(CarePlanTaskId carePlanTaskId) {
        return new CarePlanTask(carePlanTaskId, carePlanTaskId.toString());
    }

    public CarePlanTaskId getCarePlanTaskId() {
        return _carePlanTaskId;
    }

    public String getName() {
        return _name;
    }

    /**
     * Only the id is compared; two tasks with different names but equal ids are equal, consistent
     * with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        CarePlanTask task = (CarePlanTask) obj;
        return _carePlanTaskId.equals(task._carePlanTaskId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_carePlanTaskId);
    }
}
