/*
 * Lays out the error dialog body, aligned to the top and start: a title from the common error
 * string, the text of uiState.error, then a button bar given the okay label and a lambda that
 * calls onDismissError.
 */
package ch.root.perigonmobile.timetracking.realtime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import ch.root.perigonmobile.common.ui.composables.DialogButtonBar
import ch.root.perigonmobile.common.ui.composables.DialogTitle
import ch.root.perigonmobile.timetracking.R

/**
* Dialog content when an error occurred.
*/
internal class RealTimeTrackingWidgetErrorContent (
    private val uiState: TimeTrackingUiState,
    private val onDismissError: () -> Unit
){
    @Composable
    fun Content() {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            DialogTitle(stringResource(id = R.string.common_error))
            Text(text = uiState.error)
            // remember keyed on onDismissError returns the same lambda on recomposition and builds
            // a new one only when the callback instance changes.
            DialogButtonBar(
                stringResource(id = R.string.common_okay),
                remember(onDismissError) { { onDismissError() } },
            )
        }
    }
}
