/*
 * Exception signalling that tracking is already running; its message defaults to a fixed text.
 */
package ch.root.perigonmobile.domain.timetracking.exceptions

class TrackingAlreadyStartedException(message: String = "Already tracking.") : Exception(message)
