package ch.root.perigonmobile.viewmodel;

/**
 * Possible states while approving work report
 */
public enum ApproveState{
    /**
     * Only START and RETRY let a click start a new check. STRESS_LEVEL waits for a stress level
     * selection.
     */
    APPROVED, CONFLICTS, LOADING, RETRY, START, STRESS_LEVEL;

    ApproveState(){}
}
