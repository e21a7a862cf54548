package ch.root.perigonmobile.domain.timetracking.realtime

import ch.root.perigonmobile.domain.timetracking.vos.Customer

/**
 * Stores all data of the [RealTimeTracker].
 */
interface TimeTrackingRepository {

    /**
     * Finds the Customer that matches the [sensorId]; null when there is none.
     */
    fun findCustomer(sensorId: String): Customer?

    /**
     * Finds the Customers that matches the [query].
     */
    fun findCustomers(query: String): List<Customer>

    /**
     * Returns all Customers.
     */
    @Throws(InterruptedException::class)
    fun getAllCustomers(): List<Customer>

    /**
     * Finds the tracked work.
     */
    suspend fun findTrackedWork(): TrackedWork

    /**
     * Saves the current state of [ch.root.perigonmobile.domain.timetracking.realtime.RealTimeTracker.tracking].
     */
    suspend fun updateTrackedWork(trackedWork: TrackedWork)
}
