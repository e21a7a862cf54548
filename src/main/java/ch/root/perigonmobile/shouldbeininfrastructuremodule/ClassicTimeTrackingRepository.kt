/*
 * Backs time tracking with two stores: customer lookups go through IrSensorDao, and the running
 * tracked work is saved and restored through RealTimeTrackerStatePersister. TrackedWork.EMPTY
 * stands for no tracked work in both directions. A missing persisted state restores as EMPTY, and
 * updating with EMPTY deletes the stored state instead of persisting it.
 */
package ch.root.perigonmobile.shouldbeininfrastructuremodule

import ch.root.perigonmobile.db.IrSensorDao
import ch.root.perigonmobile.domain.common.ClientId
import ch.root.perigonmobile.domain.common.CustomerId
import ch.root.perigonmobile.domain.timetracking.realtime.TimeTrackingRepository
import ch.root.perigonmobile.domain.timetracking.realtime.TrackedWork
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.infrastructure.timetracking.realtime.RealTimeTrackerStatePersister

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class ClassicTimeTrackingRepository @Inject constructor(
    private val _sensorDao: IrSensorDao,
    private val _statePersister: RealTimeTrackerStatePersister)
    : TimeTrackingRepository {

    /**
     * Resolves a sensor device id to its customer; an unknown device gives null. The display name
     * here is first name, then name.
     */
    override fun findCustomer(sensorId: String): Customer? {
        val irSensorEntity = _sensorDao.findIrSensorByDeviceId(sensorId) ?: return null
        return Customer(
            CustomerId(irSensorEntity.prjId),
            irSensorEntity.firstName + " " + irSensorEntity.name,
            ClientId(irSensorEntity.clientId))
    }

    /**
     * Blocks the caller while the query runs on the IO dispatcher. Names are built as name, then
     * first name, plus a trailing space, which differs from findCustomer.
     */
    override fun findCustomers(query: String): List<Customer> = runBlocking(Dispatchers.IO) {
        _sensorDao.findByCustomerName(query).map { irSensorEntity ->
            Customer(
                CustomerId(irSensorEntity.prjId),
                irSensorEntity.name + " " + irSensorEntity.firstName + " ",
                ClientId(irSensorEntity.clientId))
        }.toList()
    }

    /**
     * Uses the same mapping as findCustomers, applied to every sensor entry; runBlocking makes the
     * caller wait for the result.
     */
    @Throws(InterruptedException::class)
    override fun getAllCustomers(): List<Customer> = runBlocking(Dispatchers.IO) {
        _sensorDao.all.map { irSensorEntity ->
            Customer(
                CustomerId(irSensorEntity.prjId),
                irSensorEntity.name + " " + irSensorEntity.firstName + " ",
                ClientId(irSensorEntity.clientId))
        }.toList()
    }

    override suspend fun findTrackedWork(): TrackedWork =
         _statePersister.restore()?.let { state ->
            TrackedWork(state.customer, state.startedAt, state.items, state.defaultProduct)
        } ?: TrackedWork.EMPTY

    override suspend fun updateTrackedWork(trackedWork: TrackedWork) {
        // The items are copied into a new ArrayList so the persisted state holds its own list.
        if (trackedWork == TrackedWork.EMPTY) _statePersister.delete()
        else _statePersister.persist(
            RealTimeTrackerStatePersister.State(
                trackedWork.customer,
                trackedWork.startedAt,
                ArrayList(trackedWork.items),
                trackedWork.defaultProduct))
    }
}
