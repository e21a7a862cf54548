/*
 * Holds a customer's id, person and room; prints as the person's name, and EMPTY gets a random id.
 */
package ch.root.perigonmobile.domain.task

import java.util.UUID

data class Customer(val id: UUID, val person: Person, val room: Room) {

    companion object {
        val EMPTY = Customer(UUID.randomUUID(), Person.EMPTY, Room.EMPTY)
    }

    override fun toString(): String = person.name

}
