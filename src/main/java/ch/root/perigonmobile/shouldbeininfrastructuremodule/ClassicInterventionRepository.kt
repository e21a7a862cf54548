/*
 * Builds an Intervention for an InterventionId by looking up the care plan task for its template
 * id in the shared CarePlanData instance. The task's raiKlv7 type is mapped onto Klv. When no task
 * is found, the result still carries both ids but has an empty name, Klv.None and zero minutes.
 */
package ch.root.perigonmobile.shouldbeininfrastructuremodule

import ch.root.perigonmobile.care.careplan.CarePlanData
import ch.root.perigonmobile.data.entity.CarePlanTask
import ch.root.perigonmobile.domain.common.InterventionId
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Klv
import ch.root.perigonmobile.domain.timetracking.vos.Minutes
import ch.root.perigonmobile.infrastructure.timetracking.InterventionRepository

import javax.inject.Inject

class ClassicInterventionRepository @Inject constructor() : InterventionRepository {

    override suspend fun find(interventionId: InterventionId): Intervention {
        val data = CarePlanData.getInstance()
        // Only the template id drives the lookup; the assignment id is copied into the result
        // unchanged.
        val carePlanTaskEntity = data.getCarePlanTask(interventionId.templateId.value)

        return Intervention(
            templateId = interventionId.templateId,
            name = carePlanTaskEntity?.name.orEmpty(),
            klvType = carePlanTaskEntity?.raiKlv7?.let { raiKlv7 -> mapToKlv(raiKlv7) } ?: Klv.None,
            plannedDuration = carePlanTaskEntity
                ?.let { Minutes(value = it.plannedDuration) }
                ?: Minutes.ZERO,
            assignmentId = interventionId.assignmentId
        )
    }

    /**
     * Only A, B and C have a Klv counterpart; any other raiKlv7 value becomes Klv.None.
     */
    private fun mapToKlv(raiKlv7: CarePlanTask.RaiKlv7Type): Klv =
        when (raiKlv7) {
            CarePlanTask.RaiKlv7Type.A -> Klv.A
            CarePlanTask.RaiKlv7Type.B -> Klv.B
            CarePlanTask.RaiKlv7Type.C -> Klv.C
            else -> Klv.None
        }
}
