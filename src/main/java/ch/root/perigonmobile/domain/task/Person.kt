/*
 * Identifies a person by id and names; EMPTY has a fixed id and blank names.
 */
package ch.root.perigonmobile.domain.task

import java.util.UUID

data class Person(val id: UUID, val firstName: String, val lastName: String) {

    companion object {
        val EMPTY = Person(UUID.fromString("8061EC2F-33F6-45B1-AE42-75CD55689EE6"), "", "")
    }

    /**
     * Last name first: lastName "Doe", firstName "Ann" gives "Doe Ann".
     */
    val name: String
        get() = "$lastName $firstName"

    override fun toString(): String = name
}
