/*
 * Wraps a group identifier; new() creates a group whose id is a fresh random UUID.
 */
package ch.root.perigonmobile.domain.timetracking.entities

import ch.root.perigonmobile.domain.common.WorkReportGroupId
import java.util.UUID

data class WorkReportGroup(val workReportGroupId: WorkReportGroupId) {
    companion object {
        fun new(): WorkReportGroup {
            return WorkReportGroup(WorkReportGroupId(UUID.randomUUID()))
        }
    }
}
