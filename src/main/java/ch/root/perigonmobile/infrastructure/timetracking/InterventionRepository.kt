package ch.root.perigonmobile.infrastructure.timetracking

import ch.root.perigonmobile.domain.common.InterventionId
import ch.root.perigonmobile.domain.timetracking.vos.Intervention

/**
 * Stores [Intervention]s.
 */
interface InterventionRepository {

    /**
     * @param interventionId - primary key of [intervention]
     * @return found [Intervention], null otherwise.
     */
    suspend fun find(interventionId: InterventionId): Intervention?
}
