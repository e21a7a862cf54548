/*
 * Semantics block that sets the test tag "TimeTrackingButton", so UI tests can select that node by
 * its tag.
 */
package ch.root.perigonmobile.timetracking.realtime

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object StartStopButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "TimeTrackingButton"
    }
}
