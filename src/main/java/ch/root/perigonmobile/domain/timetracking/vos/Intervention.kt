/*
 * Describes an intervention template used within one assignment, along with its Klv type and
 * planned duration. For matching, identity rests only on the template id and the assignment id.
 */
package ch.root.perigonmobile.domain.timetracking.vos

import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.InterventionTemplateId
import java.io.Serializable
import java.util.UUID

data class Intervention(
    val templateId: InterventionTemplateId,
    val name: String,
    val klvType: Klv,
    val plannedDuration: Minutes,
    val assignmentId: AssignmentId,
) : Serializable {
    /**
     * Delegates to the two-id overload, so a differing name, klvType or plannedDuration does not
     * matter here, unlike data-class equals.
     */
    fun isSame(other: Intervention) =
        isSame(templateId = other.templateId, assignmentId = other.assignmentId)

    fun isSame(templateId: InterventionTemplateId, assignmentId: AssignmentId): Boolean =
        this.templateId == templateId && this.assignmentId == assignmentId

    companion object {
        /**
         * This placeholder's plannedDuration is Minutes(10), not Minutes.ZERO.
         */
        val EMPTY = Intervention(
            templateId = InterventionTemplateId(UUID.fromString("84618D99-E2D9-455A-9F06-0216CB6FDD11")),
            name = "",
            klvType = Klv.None,
            plannedDuration = Minutes(value = 10),
            assignmentId = AssignmentId(UUID.fromString("85618D99-E2D9-455A-9F06-0216CB6FDD11")),
        )
    }
}
