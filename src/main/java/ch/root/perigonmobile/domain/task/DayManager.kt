/*
 * Wraps the person acting as day manager; equality follows that person.
 */
package ch.root.perigonmobile.domain.task

data class DayManager(val person: Person)
