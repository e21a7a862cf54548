/*
 * Builds the parts of a modal dialog in Compose: black title and description text, a button bar
 * aligned to the right, and a frame that shows caller content on a white rounded surface inside a
 * platform Dialog. DialogFrame picks the window properties and wraps the content in
 * DialogContentFrame, which adds the shape, background and padding. Dismissal is reported only
 * through the onDismissRequest callback, so the caller must stop showing the frame itself.
 */
package ch.root.perigonmobile.common.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import ch.root.perigonmobile.common.theme.Colors

@Composable
fun DialogTitle(title: String) {
    Text(
        title,
        color = colorResource(android.R.color.black),
        style = MaterialTheme.typography.h5
    )
}

@Composable
fun DialogDescription(description: String) {
    Text(description, color = colorResource(android.R.color.black))
}

@Composable
fun DialogButtonBar(positiveButtonText: String, onPositiveButtonClick: () -> Unit, negativeButtonText: String = "", onNegativeButtonClick: () -> Unit = { }) {
    // Alignment.End pushes the row to the right edge, and the negative button comes before the
    // positive one.
    Column(modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The cancel button is only shown when a cancel text is given
            if (negativeButtonText.isNotEmpty()) {
                TextButton(onClick = onNegativeButtonClick) {
                    Text(negativeButtonText, color = Colors.blue900)
                }
            }
            TextButton(onClick = onPositiveButtonClick) {
                Text(positiveButtonText)
            }
        }
    }
}

@Composable
fun DialogFrame(hasDynamicHeight: Boolean = false, onDismissRequest: () -> Unit, content: @Composable () -> Unit) {
    if (hasDynamicHeight) {
        // With usePlatformDefaultWidth off, the window no longer uses the platform's default width
        // and takes its size from the content.
        Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            DialogContentFrame { content() }
        }
    } else {
        Dialog(onDismissRequest = onDismissRequest) {
            DialogContentFrame { content() }
        }
    }
}

@Composable
fun DialogContentFrame(content: @Composable () -> Unit) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = Color.White
    ) {
        // Content sits 24dp in from the sides and 8dp from the top and bottom.
        Box(modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp), contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewDialog() {
    // The content is empty, so the preview shows only the bare frame.
    DialogFrame(onDismissRequest = { }) {

    }
}
