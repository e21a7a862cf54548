/*
 * Assignment selection handler that ignores its id and checked flag, returning Unit.
 */
package ch.root.perigonmobile.schedule.selfplanning

import ch.root.perigonmobile.domain.common.AssignmentId

internal object PreviewSelfPlanningAssignmentSelect : (AssignmentId, Boolean) -> Unit {
    override fun invoke(assignmentId: AssignmentId, checked: Boolean) = Unit
}
