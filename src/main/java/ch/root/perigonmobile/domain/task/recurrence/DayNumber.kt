/*
 * Wraps an integer day number and converts it to and from decimal text for storage.
 */
package ch.root.perigonmobile.domain.task.recurrence

data class DayNumber(val value: Int) {

    fun asSavableString(): String =
        value.toString()

    companion object {
        val ANY = DayNumber(0)
        val LAST = DayNumber(-1)

        fun fromSavableString(dayNumberAsString: String): DayNumber {
            // Throws NumberFormatException on non-numeric text.
            return DayNumber(Integer.parseInt(dayNumberAsString))
        }
    }
}
