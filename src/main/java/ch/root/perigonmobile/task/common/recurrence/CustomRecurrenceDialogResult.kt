/*
 * Carries a chosen recurrence through a Bundle as its savable string. fromBundle returns
 * ONE_TIME_ONLY when the key is missing, so a bundle without it still yields a result.
 */
package ch.root.perigonmobile.task.common.recurrence

import android.os.Bundle
import androidx.core.os.bundleOf
import ch.root.perigonmobile.domain.task.recurrence.Recurrence

data class CustomRecurrenceDialogResult(val recurrence: Recurrence) {
    companion object {
        private const val KEY_RECURRENCE = "CustomRecurrenceDialogResult::recurrenceKey"
        fun fromBundle(bundle: Bundle): CustomRecurrenceDialogResult =
            bundle.getString(KEY_RECURRENCE)?.run { CustomRecurrenceDialogResult(Recurrence.fromSavableString(this)) }
                ?: CustomRecurrenceDialogResult(Recurrence.ONE_TIME_ONLY)
    }

    fun asBundle(): Bundle {
        return bundleOf(KEY_RECURRENCE to recurrence.asSavableString())
    }
}
