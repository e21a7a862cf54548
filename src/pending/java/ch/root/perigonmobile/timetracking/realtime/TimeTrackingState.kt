package ch.root.perigonmobile.timetracking.realtime

/**
 * Tracking has exactly two states: running or stopped.
 */
internal enum class TimeTrackingState {
    TRACKING,
    STOPPED
}
