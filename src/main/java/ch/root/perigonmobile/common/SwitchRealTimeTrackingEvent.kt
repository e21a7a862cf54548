/*
 * Event that wraps one RealTimeTrackingEventCommand and is compared by value as a data class.
 */
package ch.root.perigonmobile.common

data class SwitchRealTimeTrackingEvent(val command: RealTimeTrackingEventCommand)
