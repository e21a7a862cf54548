/*
 * Names two time-tracking states: tracking and stopped.
 */
package ch.root.perigonmobile.timetracking.realtime

enum class TimeTrackingState {
    TRACKING,
    STOPPED
}
