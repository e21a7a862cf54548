/*
 * Draws one labelled radio option whose selected state and click handling both come from the
 * caller, so it keeps no state of its own. The row is made selectable with the radio role, so a
 * tap on the label acts like a tap on the button.
 */
package ch.root.perigonmobile.common.ui.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun RadioButtonItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.selectable(
            selected = selected,
            role = Role.RadioButton,
            onClick = onClick // The row reports clicks on the label and on the merged radio item
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Gets the same callback, so a tap on the circle itself also reaches the caller, who must
        // flip `selected` to show the change.
        RadioButton(
            selected = selected,
            onClick = onClick
        )

        Text(text = text)
    }
}

@Preview
@Composable
fun PreviewRadioButton() {
    RadioButtonItem(text = "Option 1", selected = true, onClick = {})
    RadioButtonItem(text = "Option 2", selected = false, onClick = {})
}
