/*
 * Marker exception with no message or fields, told apart only by its type.
 */
package ch.root.perigonmobile.domain.task.exceptions

class InvalidDayManagerRequiredToAssignTaskException : Exception()
