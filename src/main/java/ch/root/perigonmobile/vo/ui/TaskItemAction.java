package ch.root.perigonmobile.vo.ui;

/**
 * Represents the set of all possible actions on a {@link TaskItem}.
 */
public enum TaskItemAction {
    /**
     * Declaration order decides the iteration order of actions held in an EnumSet.
     */
    SET_TASK_NOT_DONE,
    CAPTURE_MEASUREMENT,
    CAPTURE_MEASUREMENT_FOR_REPORT,
    SET_TASK_DONE,
    SET_TASK_PENDING,
    OPEN_PROGRESS_REPORT,
    SET_TASK_DONE_WITH_PROGRESS_REPORT,
    OPEN_WOUND_DOCUMENTATION,
    OPEN_CARE_PLAN_TASK
}
