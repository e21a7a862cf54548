/*
 * Wraps a repeat count and converts it to and from decimal text; SINGLE has a count of 1.
 */
package ch.root.perigonmobile.domain.task.recurrence

data class Interval(val times: Int) {

    fun asSavableString(): String =
        times.toString()

    companion object {
        val SINGLE = Interval(1)

        fun fromSavableString(intervalAsString: String): Interval {
            return Interval(Integer.parseInt(intervalAsString))
        }
    }
}
