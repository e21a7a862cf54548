/*
 * Snapshot of one service item on a work report: its planned and current durations and how its
 * duration may change.
 */
package ch.root.perigonmobile.timetracking;

import java.util.UUID;

public class TimeTrackingServiceItem {
    public final UUID workReportItemId;
    public final int plannedDuration;
    public final int currentDuration;
    public final DurationType durationType;

    public TimeTrackingServiceItem(
        UUID workReportItemId,
        int plannedDuration,
        int currentDuration,
        DurationType durationType) {

        this.workReportItemId = workReportItemId;
        this.plannedDuration = plannedDuration;
        this.currentDuration = currentDuration;
        this.durationType = durationType;
    }

    /**
     * Both VARIABLE and VARIABLE_BY_USER count here, though only VARIABLE items get a fix
     * instruction from TimeTrackingUtils.
     */
    public boolean hasVariableDuration(){
        return durationType == DurationType.VARIABLE
            || durationType == DurationType.VARIABLE_BY_USER;
    }
}
