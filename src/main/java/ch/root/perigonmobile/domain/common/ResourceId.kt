/*
 * UUID-wrapping resource id whose EMPTY getter builds a new, value-equal instance.
 */
package ch.root.perigonmobile.domain.common

import java.io.Serializable
import java.util.UUID

data class ResourceId(val value: UUID) : Serializable {

    companion object {

        val EMPTY: ResourceId
            get() = ResourceId(EMPTY_UUID)
    }

}
