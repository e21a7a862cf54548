package ch.root.perigonmobile.common.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

/**
 * Three-dot button whose pop-up lists one entry per map key, in the map's iteration order; each
 * value runs on click, then the menu closes. An empty map still shows the button, opening an empty
 * menu.
 */
@Composable
fun OverflowMenu(
  contentDescription: String,
  items: Map<String, () -> Unit>
) {
  // React to state changes on expanding the pop-up the menu
  var expanded by remember { mutableStateOf(false) }

  //Used to align where the menu will be on the screen
  Box(modifier = Modifier.wrapContentSize(Alignment.TopStart)) {

    // Using icon to show three dot menu (overflow menu)
    IconButton(onClick = { expanded = true }) {
      Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = contentDescription,
        tint = Color.White
      )
    }

    // Outside taps or back press close it without running any action.
    DropdownMenu(
      expanded = expanded,
      onDismissRequest = { expanded = false }
    ) {
      //Take the items map key and value and use it here
      items.forEach { (text, action) ->
        DropdownMenuItem(onClick = {
          action()
          expanded = false
        }) {
          Text(text = text)
        }
      }
    }
  }
}

@Preview
@Composable
fun PreviewMenu() {
  OverflowMenu("Some Actions", mapOf())
}
