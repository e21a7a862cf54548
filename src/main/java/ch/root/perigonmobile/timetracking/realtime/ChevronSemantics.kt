/*
 * Semantics block that sets the test tag "ToggleIsExpandedButton", so UI tests can find that node
 * by its tag.
 */
package ch.root.perigonmobile.timetracking.realtime

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object ChevronSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "ToggleIsExpandedButton"
    }
}
