package ch.root.perigonmobile.data.entity;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.EnumSet;

/**
 * Lists the possible outcomes of a planned care plan task, each with a stable integer code for
 * parceling. It also translates from the API's execution status and into display labels.
 */
public enum CarePlanTaskPlannedTimeStatus {
    DONE(0),
    NOT_DONE(1),
    DEFERRED_NEXT_PLANNED_TIME(2),
    DEFERRED_OTHER_TASK_SCHEDULE(3),
    TERMINATED(4),
    PENDING(5);

    private final int _value;

    CarePlanTaskPlannedTimeStatus(int value) {
        _value = value;
    }

    public static CarePlanTaskPlannedTimeStatus fromInt(int value) {
        // Scans every constant for a matching code and falls back to PENDING: fromInt(2) gives
        // DEFERRED_NEXT_PLANNED_TIME, and fromInt(9) gives PENDING.
        return ObjectUtils.ifNull(
                Aggregate.of(EnumSet.allOf(CarePlanTaskPlannedTimeStatus.class))
                        .firstOrNull(status -> status.getValue() == value),
                PENDING);
    }

    public static CarePlanTaskPlannedTimeStatus fromCarePlanTaskExecutionStatus(CarePlanTaskExecutionStatus carePlanTaskExecutionStatus) {
        // Only PENDING and EXECUTED map directly; every other execution status counts as NOT_DONE,
        // and a null argument throws from the switch.
        switch (carePlanTaskExecutionStatus) {
            case PENDING: return PENDING;
            case EXECUTED: return DONE;
            default: return NOT_DONE;
        }
    }

    public int getValue() {
        return _value;
    }

    public CharSequence getLabelText() {
        // Only DONE, NOT_DONE and PENDING have a label; the two deferred states and TERMINATED
        // show an empty string.
        return switch (this) {
            case DONE -> PerigonMobileApplication.getInstance().getText(R.string.CarePlanTaskPlannedTimeStatus_LabelDone);
            case NOT_DONE -> PerigonMobileApplication.getInstance().getText(R.string.CarePlanTaskPlannedTimeStatus_LabelNotDone);
            case PENDING -> PerigonMobileApplication.getInstance().getText(R.string.CarePlanTaskPlannedTimeStatus_LabelPending);
            default -> "";
        };
    }
}
