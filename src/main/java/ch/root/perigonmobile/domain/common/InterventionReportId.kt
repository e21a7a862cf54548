/*
 * Wraps a UUID naming an intervention report; EMPTY builds a new instance on every read.
 */
package ch.root.perigonmobile.domain.common

import java.io.Serializable
import java.util.UUID

data class InterventionReportId(val value: UUID) : Serializable {

    companion object {

        val EMPTY: InterventionReportId
            get() = InterventionReportId(EMPTY_UUID)
    }

}
