package ch.root.perigonmobile.db.entity.enumeration;

/**
 * State of a report
 */
public enum ReportState {
    NONE,
    RUNNING,
    REPORTED
}
