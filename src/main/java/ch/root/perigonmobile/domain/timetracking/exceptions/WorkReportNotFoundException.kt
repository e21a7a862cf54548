/*
 * Exception whose message lists, comma-separated, the work report group IDs for which no report
 * was found.
 */
package ch.root.perigonmobile.domain.timetracking.exceptions

import ch.root.perigonmobile.domain.common.WorkReportGroupId

class WorkReportNotFoundException(ids: List<WorkReportGroupId>) :
    Exception("Work report couldn't be found for the work report group IDs: '${ids.joinToString()}'.")
