/*
 * Describes a finished work cycle: customer, start time and items come from a tracked work, while
 * the duration is passed in separately.
 */
package ch.root.perigonmobile.domain.timetracking.vos

import ch.root.perigonmobile.domain.timetracking.realtime.Item
import ch.root.perigonmobile.domain.timetracking.realtime.TrackedWork
import org.joda.time.DateTime

/**
 * Finished work cycle along with all the items tracked during the work cycle.
 */
data class StoppedWork private constructor(
    val customer: Customer,
    val startedAt: DateTime,
    val duration: Minutes,
    val items: List<Item>
) {
    constructor(
        work: TrackedWork,
        stoppedMinutes: Minutes
    ) : this(work.customer, work.startedAt, stoppedMinutes, work.items)
    companion object {
        // Placeholder for no stopped work: epoch start time, zero minutes and no items.
        val NOTHING = StoppedWork(Customer.EMPTY, DateTime(0), Minutes.ZERO, listOf())
    }
}
