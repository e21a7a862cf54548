/*
 * Names a service by id; prints as its name, and EMPTY gets a random id.
 */
package ch.root.perigonmobile.domain.task

import java.util.UUID

data class Service(val id: UUID, val name: String) {

    companion object {
        val EMPTY = Service(UUID.randomUUID(), "")
    }

    override fun toString(): String = name
}
