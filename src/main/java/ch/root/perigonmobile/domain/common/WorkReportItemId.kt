/*
 * Wraps a UUID in a distinct type; EMPTY yields a new but equal instance on each read.
 */
package ch.root.perigonmobile.domain.common

import java.util.UUID

data class WorkReportItemId(val value: UUID) {

    companion object {

        val EMPTY: WorkReportItemId
            get() = WorkReportItemId(EMPTY_UUID)
    }

}
