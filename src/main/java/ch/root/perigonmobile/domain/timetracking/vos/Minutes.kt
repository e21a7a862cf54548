/*
 * Inline Int wrapper for minute counts that supports strict comparison and addition.
 */
package ch.root.perigonmobile.domain.timetracking.vos

import java.io.Serializable

@JvmInline
value class Minutes(val value: Int) : Serializable {

    /**
     * Strict comparison: Minutes(10).exceeds(Minutes(10)) is false.
     */
    fun exceeds(duration: Minutes) = value > duration.value

    operator fun plus(minutes: Minutes) = Minutes(value + minutes.value)

    companion object {
        val ZERO get() = Minutes(value = 0)
    }
}
