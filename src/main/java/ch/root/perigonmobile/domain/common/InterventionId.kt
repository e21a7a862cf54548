package ch.root.perigonmobile.domain.common

import java.io.Serializable

/**
 * An intervention is a template done within one assignment.
 */
data class InterventionId(
    val templateId: InterventionTemplateId,
    val assignmentId: AssignmentId
) : Serializable
