/*
 * Client id holding one UUID, serializable and equal by value; EMPTY is rebuilt on each access.
 */
package ch.root.perigonmobile.domain.common

import java.io.Serializable
import java.util.UUID

data class ClientId(val value: UUID) : Serializable {

    companion object {

        val EMPTY: ClientId
            get() = ClientId(EMPTY_UUID)
    }

}
