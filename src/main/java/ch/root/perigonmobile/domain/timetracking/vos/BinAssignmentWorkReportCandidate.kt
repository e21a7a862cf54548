/*
 * Groups several work report group ids under one shared start and end time.
 */
package ch.root.perigonmobile.domain.timetracking.vos

import ch.root.perigonmobile.domain.common.WorkReportGroupId
import org.joda.time.DateTime

data class BinAssignmentWorkReportCandidate(
    val ids: List<WorkReportGroupId>,
    val start: DateTime,
    val end: DateTime,
)
