/*
 * Pairs a work report group id with a Joda time interval as one immutable value.
 */
package ch.root.perigonmobile.timetracking.binassignment.dto

import ch.root.perigonmobile.domain.common.WorkReportGroupId
import org.joda.time.Interval

data class WorkReportToBinAssignmentDto(
    val workReportGroupId: WorkReportGroupId,
    val interval: Interval,
)
