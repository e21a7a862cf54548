/*
 * Merges overlapping work report intervals into bin assignment candidates, each holding the group
 * ids of one merged block plus the block's earliest start and latest end. It sorts by start and
 * then end, and keeps a running start, a running maximum end and the ids of the current block.
 * Empty input returns an empty list.
 */
package ch.root.perigonmobile.timetracking.binassignment

import ch.root.perigonmobile.domain.common.WorkReportGroupId
import ch.root.perigonmobile.domain.timetracking.vos.BinAssignmentWorkReportCandidate
import ch.root.perigonmobile.timetracking.binassignment.dto.WorkReportToBinAssignmentDto
import org.joda.time.DateTime

class WorkReportToBinAssignmentConverter {
    companion object {
        // Groups sorted work reports into one candidate until a report starts after every earlier report of the group has ended.
        fun convert(workReportToBinAssignments: List<WorkReportToBinAssignmentDto>): List<BinAssignmentWorkReportCandidate> {
            val binAssignmentWorkReportCandidate = mutableListOf<BinAssignmentWorkReportCandidate>()

            var previousWorkReport: WorkReportToBinAssignmentDto? = null
            var currentStart: DateTime? = null
            var currentEnd: DateTime? = null
            val activeWorkReportIds = mutableListOf<WorkReportGroupId>()

            // Example: 8–10, 9–11, 11–12 and 13–14 give two candidates, 8–12 with three ids and
            // 13–14 with one, because touching ends (11 = 11) are not "before" and stay merged.
            workReportToBinAssignments.sortedWith(compareBy({ it.interval.start }, { it.interval.end })).forEachIndexed { i, wr ->
                if (previousWorkReport == null) {
                    currentStart = wr.interval.start
                    activeWorkReportIds.add(wr.workReportGroupId)
                } else {
                    if (currentEnd!!.isBefore(wr.interval.start)) {
                        addCandidate(binAssignmentWorkReportCandidate, activeWorkReportIds, currentStart, currentEnd)
                        activeWorkReportIds.clear()
                        // `currentEnd` is not reset here, but the next line still replaces it: the
                        // new report's end is at least its start, which is already after the old
                        // `currentEnd`.
                        currentStart = wr.interval.start
                    }
                    activeWorkReportIds.add(wr.workReportGroupId)
                }
                // Keeps the block's latest end, not just the last report's end, so a long report
                // is not cut off by a shorter one inside it.
                if (currentEnd == null || currentEnd!!.isBefore(wr.interval.end)) currentEnd = wr.interval.end

                // The sorted list has the same size as the input, so this marks the last report
                // and flushes the open block.
                if (i + 1 == workReportToBinAssignments.size) {
                    addCandidate(binAssignmentWorkReportCandidate, activeWorkReportIds, currentStart, currentEnd)
                    activeWorkReportIds.clear()
                }
                previousWorkReport = wr
            }
            return binAssignmentWorkReportCandidate
        }

        private fun addCandidate(binAssignmentWorkReportCandidate: MutableList<BinAssignmentWorkReportCandidate>,
                                 activeWorkReportIds: List<WorkReportGroupId>,
                                 currentStart: DateTime?,
                                 end: DateTime?) {
            // The ids are copied because the caller clears `activeWorkReportIds` right after
            // adding the candidate.
            binAssignmentWorkReportCandidate.add(BinAssignmentWorkReportCandidate(activeWorkReportIds.toMutableList(), DateTime(currentStart), DateTime(end)))
        }
    }
}
