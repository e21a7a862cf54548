/*
 * Wraps a nullable birth date that can be serialized and prints as dd.MM.YYYY, or as empty text
 * when null.
 */
package ch.root.perigonmobile.domain.schedule

import java.io.Serializable

import org.joda.time.DateTime

data class Birthdate(val date: DateTime?) : Serializable {

    override fun toString(): String {
        return if (date == null) "" else date.toString("dd.MM.YYYY")
    }

    companion object {

        /**
         * The empty value is not a null date: it prints as 01.01.1900.
         */
        val EMPTY = Birthdate(DateTime(1900, 1, 1, 0, 0))
    }

}
