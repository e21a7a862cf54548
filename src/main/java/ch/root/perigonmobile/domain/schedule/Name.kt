/*
 * Holds a first name, last name and address number, and offers two display formats.
 */
package ch.root.perigonmobile.domain.schedule

import java.io.Serializable

data class Name(
    val firstName: String,
    val lastName: String,
    val addressNumber: Int
) : Serializable {

    /**
     * Puts the last name first: first "Ann", last "Lee", number 7 gives "Lee Ann - 7".
     */
    val nameWithAddressNumber: String
        get() = "$lastName $firstName - $addressNumber"

    val nameWithoutAddressNumber: String
        get() = "$firstName $lastName"

    companion object {

        val EMPTY = Name("", "", -1)
    }

}
