/*
 * Pairs a day number with an optional weekday. It stores the pair as the number's decimal text
 * followed by a three-letter weekday code, and omits the code when the weekday is ANY.
 * fromSavableString reverses this: it detects a weekday suffix, strips it and parses the rest
 * through DayNumber. Both methods depend on DayOfWeek's codes staying distinct.
 */
package ch.root.perigonmobile.domain.task.recurrence

data class DayOfMonth(
    val number: DayNumber,
    val dayOfWeek: DayOfWeek,
) {

    /**
     * Defaults the weekday to ANY, which is stored as the bare number.
     */
    constructor(number: DayNumber) : this(number, DayOfWeek.ANY)

    fun asSavableString(): String {
        val builder = StringBuilder(number.asSavableString())
        // ANY is never written, so a value with no suffix reads back as ANY. For example, (2,
        // TUESDAY) gives "2TUE" and LAST_DAY_OF_MONTH gives "-1".
        if (dayOfWeek != DayOfWeek.ANY) {
            builder.append(dayOfWeek.asSavableString())
        }
        return builder.toString()
    }

    companion object {

        val LAST_DAY_OF_MONTH = DayOfMonth(DayNumber.LAST)

        fun fromSavableString(dayOfMonthAsString: String): DayOfMonth {
            val dayOfWeek: DayOfWeek
            val lastIndex: Int
            // lastIndex holds the length of the matched suffix. ANY's code is not checked here
            // because it is never written.
            if (dayOfMonthAsString.endsWith(DayOfWeek.MONDAY.asSavableString())) {
                dayOfWeek = DayOfWeek.MONDAY
                lastIndex = DayOfWeek.MONDAY.asSavableString().length
            } else if (dayOfMonthAsString.endsWith(DayOfWeek.TUESDAY.asSavableString())) {
                dayOfWeek = DayOfWeek.TUESDAY
                lastIndex = DayOfWeek.TUESDAY.asSavableString().length
            } else if (dayOfMonthAsString.endsWith(DayOfWeek.WEDNESDAY.asSavableString())) {
                dayOfWeek = DayOfWeek.WEDNESDAY
                lastIndex = DayOfWeek.WEDNESDAY.asSavableString().length
            } else if (dayOfMonthAsString.endsWith(DayOfWeek.THURSDAY.asSavableString())) {
                dayOfWeek = DayOfWeek.THURSDAY
                lastIndex = DayOfWeek.THURSDAY.asSavableString().length
            } else if (dayOfMonthAsString.endsWith(DayOfWeek.FRIDAY.asSavableString())) {
                dayOfWeek = DayOfWeek.FRIDAY
                lastIndex = DayOfWeek.FRIDAY.asSavableString().length
            } else if (dayOfMonthAsString.endsWith(DayOfWeek.SATURDAY.asSavableString())) {
                dayOfWeek = DayOfWeek.SATURDAY
                lastIndex = DayOfWeek.SATURDAY.asSavableString().length
            } else if (dayOfMonthAsString.endsWith(DayOfWeek.SUNDAY.asSavableString())) {
                dayOfWeek = DayOfWeek.SUNDAY
                lastIndex = DayOfWeek.SUNDAY.asSavableString().length
            } else {
                dayOfWeek = DayOfWeek.ANY
                lastIndex = 0
            }

            // For example, "2TUE" matches TUESDAY with lastIndex 3, so substring(0, 1) is "2". A
            // non-numeric remainder makes parseInt throw NumberFormatException.
            val number = DayNumber.fromSavableString(dayOfMonthAsString.substring(0, dayOfMonthAsString.length - lastIndex))
            return DayOfMonth(
                number = number,
                dayOfWeek = dayOfWeek,
            )
        }
    }
}
