/*
 * Holds one product with its interventions; both operations copy the list and return a new Item
 * instead of changing this one, so callers must keep the returned value.
 */
package ch.root.perigonmobile.domain.timetracking.realtime

import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.InterventionTemplateId
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Product

import java.io.Serializable
import java.util.UUID

data class Item(
    val product: Product,
    val interventions: List<Intervention>
) : Serializable {

    internal fun plusIntervention(intervention: Intervention): Item {
        val product = this.product
        val interventions = this.interventions.toMutableList().apply {
            // Drops any intervention the new one counts as the same, so adding it replaces the old
            // entry and moves it last instead of duplicating.
            removeIf { intervention.isSame(it) }
            add(intervention)
        }
        return Item(product, interventions)
    }

    internal fun minusIntervention(interventionTemplateId: UUID, assignmentId: UUID): Item {
        val interventions = this.interventions.toMutableList()
        // When nothing matched, the same instance is returned unchanged.
        return if (interventions.removeIf { it.isSame(InterventionTemplateId(interventionTemplateId), AssignmentId(assignmentId)) }) {
            Item(product, interventions)
        } else this
    }
}
