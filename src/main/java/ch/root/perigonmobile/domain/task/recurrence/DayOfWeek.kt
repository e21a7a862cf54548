/*
 * Enumerates the weekdays plus an ANY wildcard, each mapped to a fixed three-letter code that is
 * used in stored recurrence strings. Each constant overrides asSavableString with its code, and
 * fromSavableString maps a code back by exact match, so the two must stay in step.
 */
package ch.root.perigonmobile.domain.task.recurrence

enum class DayOfWeek {

    ANY {
        override fun asSavableString() = ANY_AS_STRING
    }, MONDAY {
        override fun asSavableString() = MONDAY_AS_STRING
    }, TUESDAY {
        override fun asSavableString() = TUESDAY_AS_STRING
    }, WEDNESDAY {
        override fun asSavableString() = WEDNESDAY_AS_STRING
    }, THURSDAY {
        override fun asSavableString() = THURSDAY_AS_STRING
    }, FRIDAY {
        override fun asSavableString() = FRIDAY_AS_STRING
    }, SATURDAY {
        override fun asSavableString() = SATURDAY_AS_STRING
    }, SUNDAY {
        override fun asSavableString() = SUNDAY_AS_STRING
    };

    companion object {

        /**
         * These codes are persisted and also matched as suffixes by DayOfMonth, so changing one
         * breaks the reading of saved values.
         */
        private const val ANY_AS_STRING = "ANY"
        private const val MONDAY_AS_STRING = "MON"
        private const val TUESDAY_AS_STRING = "TUE"
        private const val WEDNESDAY_AS_STRING = "WED"
        private const val THURSDAY_AS_STRING = "THU"
        private const val FRIDAY_AS_STRING = "FRI"
        private const val SATURDAY_AS_STRING = "SAT"
        private const val SUNDAY_AS_STRING = "SUN"

        /**
         * Matching is exact and case-sensitive. Any unrecognised string throws
         * IllegalArgumentException rather than falling back to ANY.
         */
        fun fromSavableString(dayOfWeekAsString: String): DayOfWeek {
            return when (dayOfWeekAsString) {
                ANY_AS_STRING -> {
                    ANY
                }
                MONDAY_AS_STRING -> {
                    MONDAY
                }
                TUESDAY_AS_STRING -> {
                    TUESDAY
                }
                WEDNESDAY_AS_STRING -> {
                    WEDNESDAY
                }
                THURSDAY_AS_STRING -> {
                    THURSDAY
                }
                FRIDAY_AS_STRING -> {
                    FRIDAY
                }
                SATURDAY_AS_STRING -> {
                    SATURDAY
                }
                SUNDAY_AS_STRING -> {
                    SUNDAY
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }
    }

    /**
     * Abstract, so every constant must supply its own code.
     */
    abstract fun asSavableString(): String
}
