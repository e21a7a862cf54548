/*
 * Enumerates the three tracker states: tracking, stopped or suspended.
 */
package ch.root.perigonmobile.domain.timetracking.vos

enum class TrackingState {
    TRACKING, STOPPED, SUSPENDED
}
