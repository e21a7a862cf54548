/*
 * Shows an error message in the theme's error color and caption type, with a preview of sample
 * text.
 */
package ch.root.perigonmobile.common.ui.composables

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun ErrorText(errorText: String) {
    // Both values follow whichever MaterialTheme wraps the call.
    Text(
        text = errorText,
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.caption
    )
}


@Preview
@Composable
fun PreviewTextComposables() {
    ErrorText(errorText = "Behold the beauty of the error message.")
}
