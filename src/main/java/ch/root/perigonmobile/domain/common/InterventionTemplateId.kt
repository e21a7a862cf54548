/*
 * UUID-backed intervention template id; each read of EMPTY builds a fresh, value-equal instance.
 */
package ch.root.perigonmobile.domain.common

import java.io.Serializable
import java.util.UUID

data class InterventionTemplateId(val value: UUID) : Serializable {

    companion object {

        val EMPTY: InterventionTemplateId
            get() = InterventionTemplateId(EMPTY_UUID)
    }

}
