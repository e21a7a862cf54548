/*
 * Lists the three commands a SwitchRealTimeTrackingEvent can carry.
 */
package ch.root.perigonmobile.common

enum class RealTimeTrackingEventCommand {
    SHOW_RTT_AND_START_TRAVEL_TIME,
    SHOW_RTT_AND_START_ASSIGNMENT,
    SHOW_RTT2
}
