/*
 * A Dagger assisted factory that builds CustomRecurrenceViewModel with a DateTime supplied at the
 * call site.
 */
package ch.root.perigonmobile.task.common.recurrence

import dagger.assisted.AssistedFactory
import org.joda.time.DateTime

@AssistedFactory
interface CustomRecurrenceAssistedFactory {
    fun create(time: DateTime): CustomRecurrenceViewModel
}
