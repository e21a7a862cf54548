/*
 * Gives callers plain methods, and one CompletableFuture, over the real-time tracker service. The
 * tracking state comes directly from RealTimeTrackerService. add loads the care plan task, finds
 * the default product for the task's KLV type, and wraps the task in an Intervention before
 * passing both to the service. remove, start and stop pass through unchanged.
 */
package ch.root.perigonmobile.cerebral.task

import ch.root.perigonmobile.PerigonMobileApplication
import ch.root.perigonmobile.care.careplan.CarePlanData
import ch.root.perigonmobile.data.entity.CarePlanTask
import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.InterventionTemplateId
import ch.root.perigonmobile.domain.timetracking.realtime.TimeTrackingRepository
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Klv
import ch.root.perigonmobile.domain.timetracking.vos.Minutes
import ch.root.perigonmobile.shouldbeininfrastructuremodule.ClassicBinAssignmentRepository
import ch.root.perigonmobile.timetracking.realtime.service.RealTimeTrackerService
import java.util.UUID
import java.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future
import org.joda.time.DateTime

class JavaKotlinRealTimeTrackerWrapper @Inject constructor(
    private val _classicBinAssignmentRepository: ClassicBinAssignmentRepository,
    private val _realTimeTrackerService: RealTimeTrackerService,
    private val _timeTrackingRepository: TimeTrackingRepository
) {

    fun isTracking(): Boolean {
        return _realTimeTrackerService.isTracking
    }

    /**
     * Returns false when nothing is tracked or clientId is null. Otherwise it looks up the tracked
     * customer in the application-wide customer cache and compares that customer's clientId with
     * the given one.
     */
    fun isCurrentlyTrackingForClient(clientId: UUID?): Boolean {
        if (_realTimeTrackerService.isTracking && clientId != null) {
            val trackingCustomerId = _realTimeTrackerService.tracking.customer.id
            val cachedCustomer = PerigonMobileApplication.getInstance().customerData.getCustomer(trackingCustomerId.value)

            return clientId == cachedCustomer.clientId
        }

        return false
    }

    fun add(carePlanTaskId: UUID, plannedTimeId: UUID): CompletableFuture<Any> {
        // The block runs in GlobalScope. The future completes with the result of the service's
        // add, or completes exceptionally if any step throws.
        return GlobalScope.future {
            val foundCarePlanTask = CarePlanData.getInstance().getCarePlanTask(carePlanTaskId)

            val product = _classicBinAssignmentRepository.findDefaultProduct(translateToKlvType(foundCarePlanTask.raiKlv7))
                ?: TODO("a dialog should be shown with the product selection when the default product could not be found.")

            // The care plan task id serves as the intervention template id, and the planned time
            // id serves as the assignment id; remove takes the same two ids.
            val intervention = Intervention(
                InterventionTemplateId(carePlanTaskId),
                foundCarePlanTask.name,
                translateToKlvType(foundCarePlanTask.raiKlv7),
                Minutes(foundCarePlanTask.plannedDuration),
                AssignmentId(plannedTimeId)
            )

            _realTimeTrackerService.add(product, intervention)
        }
    }

    fun remove(carePlanTaskId: UUID, plannedTimeId: UUID) {
        _realTimeTrackerService.remove(
            carePlanTaskId,
            plannedTimeId
        )
    }

    /**
     * KLV A, B and C map one to one, and every other RaiKlv7Type value becomes Klv.None.
     */
    private fun translateToKlvType(klv: CarePlanTask.RaiKlv7Type): Klv {
        return when (klv) {
            CarePlanTask.RaiKlv7Type.A -> Klv.A
            CarePlanTask.RaiKlv7Type.B -> Klv.B
            CarePlanTask.RaiKlv7Type.C -> Klv.C
            else -> Klv.None
        }
    }

    fun start() = _realTimeTrackerService.startTracking()
    /**
     * stopAt has no default and must be given (null stops now); without the flag, a zero-minute tracking is not
     * discarded.
     */
    fun stop(discardIfElapsedMinutesEqualsZero: Boolean = false, stopAt: DateTime?) = _realTimeTrackerService.stopTracking(discardIfElapsedMinutesEqualsZero, stopAt)
}
