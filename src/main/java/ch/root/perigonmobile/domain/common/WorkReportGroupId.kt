/*
 * Wraps a UUID in a distinct type; EMPTY yields a new but equal instance on each read.
 */
package ch.root.perigonmobile.domain.common

import java.util.UUID

data class WorkReportGroupId(val value: UUID) {

    companion object {

        val EMPTY: WorkReportGroupId
            get() = WorkReportGroupId(EMPTY_UUID)
    }

}
