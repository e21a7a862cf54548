/*
 * Holds interventions in memory, keyed by an InterventionId built from each intervention's
 * templateId and assignmentId, and returns copies from find.
 */
package ch.root.perigonmobile.infrastructure.timetracking

import ch.root.perigonmobile.domain.common.InterventionId
import ch.root.perigonmobile.domain.timetracking.vos.Intervention

/**
 * Mock implementation of [InterventionRepository].
 */
class InMemoryInterventionRepository : InterventionRepository {
    private val _interventions: MutableMap<InterventionId, Intervention> = mutableMapOf()

    override suspend fun find(interventionId: InterventionId): Intervention? {
        val intervention = _interventions[interventionId]
        return intervention?.copy()
    }

    /**
     * putIfAbsent keeps the first intervention stored under a key and returns it, or null when
     * this one was inserted.
     */
    fun add(intervention: Intervention) =
        _interventions.putIfAbsent(
            InterventionId(intervention.templateId, intervention.assignmentId),
            intervention.copy()
        )
}
