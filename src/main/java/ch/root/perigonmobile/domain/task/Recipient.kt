/*
 * Names a recipient by id; prints as its name, and EMPTY gets a random id.
 */
package ch.root.perigonmobile.domain.task

import java.util.UUID

data class Recipient(val id: UUID, val name: String) {

    companion object {
        val EMPTY = Recipient(UUID.randomUUID(), "")
    }

    override fun toString(): String = name
}
