/*
 * Enumerates recurrence frequencies, each with a fixed storage code, and parses codes back into
 * constants.
 */
package ch.root.perigonmobile.domain.task.recurrence

enum class Frequency {

    DAY {
        override fun asSavableString() = DAY_AS_STRING
    }, WEEK {
        override fun asSavableString() = WEEK_AS_STRING
    }, MONTH {
        override fun asSavableString() = MONTH_AS_STRING
    }, YEAR {
        override fun asSavableString() = YEAR_AS_STRING
    }, NO_FREQUENCY {
        override fun asSavableString() = NO_FREQUENCY_AS_STRING
    };

    companion object {

        private const val DAY_AS_STRING = "DAY"
        private const val WEEK_AS_STRING = "WEEK"
        private const val MONTH_AS_STRING = "MONTH"
        private const val YEAR_AS_STRING = "YEAR"
        /**
         * Stored as "-", which fromSavableString reaches through its fallback branch rather than
         * through a case of its own.
         */
        private const val NO_FREQUENCY_AS_STRING = "-"

        fun fromSavableString(frequencyAsString: String): Frequency {
            return when (frequencyAsString) {
                DAY_AS_STRING -> {
                    DAY
                }
                WEEK_AS_STRING -> {
                    WEEK
                }
                MONTH_AS_STRING -> {
                    MONTH
                }
                YEAR_AS_STRING -> {
                    YEAR
                }
                else -> {
                    NO_FREQUENCY
                }
            }
        }
    }

    abstract fun asSavableString(): String
}
