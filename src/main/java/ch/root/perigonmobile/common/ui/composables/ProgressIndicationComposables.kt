/*
 * Shows a blocking loading dialog: the app theme wraps a fixed-size, rounded white card with an
 * indeterminate spinner centered in it.
 */
package ch.root.perigonmobile.common.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import ch.root.perigonmobile.common.R
import ch.root.perigonmobile.common.theme.PerigonMobileTheme

@Composable
fun ProgressIndicationDialog() {
  PerigonMobileTheme {
    // The dismiss callback is empty, so back presses and taps outside leave the dialog showing;
    // the caller hides it only by no longer composing it.
    Dialog(onDismissRequest = { }) {
      // Padding follows size, so the 4.dp inset lies inside the 280 by 240 bounds rather than
      // adding to them.
      Card(
        modifier = Modifier
          .size(width = 280.dp, height = 240.dp)
          .padding(4.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = colorResource(R.color.materialWhite)
      ) {
        Box(
          contentAlignment = Alignment.Center
        ) {
          CircularProgressIndicator()
        }
      }
    }
  }
}

@Preview
@Composable
fun PreviewLoadingDialog() {
  ProgressIndicationDialog()
}
