/*
 * Wraps a UUID as a serializable address id compared by value; EMPTY builds a new instance on each
 * read.
 */
package ch.root.perigonmobile.domain.common

import java.io.Serializable
import java.util.UUID

data class AddressId(val value: UUID) : Serializable {

    companion object {

        val EMPTY: AddressId
            get() = AddressId(EMPTY_UUID)
    }

}
