/*
 * Holds one snapshot of a running time tracker: whether it is tracking, minutes counted, current
 * work, next product and customer.
 */
package ch.root.perigonmobile.timetracking.realtime.service

import ch.root.perigonmobile.domain.timetracking.realtime.TrackedWork
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Minutes
import ch.root.perigonmobile.domain.timetracking.vos.Product

/**
 * As a data class, states with equal fields compare equal, and copy() can change single fields.
 */
data class TimeTrackerServiceState(
    val isTracking: Boolean,
    val trackedMinutes: Minutes,
    val trackedWork: TrackedWork,
    val nextProduct: Product,
    val customer: Customer)
