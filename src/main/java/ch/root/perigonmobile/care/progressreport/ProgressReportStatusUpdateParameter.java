/*
 * Holds a care plan task ID, a planned time ID and the execution status to record for them, in
 * public final fields set once by the constructor, so an instance can be passed around as a
 * Serializable value.
 */
package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;

import java.io.Serializable;
import java.util.UUID;

public final class ProgressReportStatusUpdateParameter implements Serializable {

    public final UUID carePlanTaskId;
    public final UUID plannedTimeId;
    public final CarePlanTaskExecutionStatus carePlanTaskExecutionStatus;

    public ProgressReportStatusUpdateParameter(UUID carePlanTaskId, UUID plannedTimeId, CarePlanTaskExecutionStatus carePlanTaskExecutionStatus) {
        this.carePlanTaskId = carePlanTaskId;
        this.plannedTimeId = plannedTimeId;
        this.carePlanTaskExecutionStatus = carePlanTaskExecutionStatus;
    }
}
