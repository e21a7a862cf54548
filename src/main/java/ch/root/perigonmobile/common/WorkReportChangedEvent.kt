package ch.root.perigonmobile.common

/**
 * Event signalling that a work report changed.
 */
class WorkReportChangedEvent
