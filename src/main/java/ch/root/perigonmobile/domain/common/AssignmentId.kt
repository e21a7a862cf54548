/*
 * Serializable, value-compared assignment id around a UUID; each read of EMPTY creates a fresh,
 * equal instance.
 */
package ch.root.perigonmobile.domain.common

import java.io.Serializable
import java.util.UUID

data class AssignmentId(val value: UUID) : Serializable {

    companion object {

        val EMPTY: AssignmentId
            get() = AssignmentId(EMPTY_UUID)
    }

}
