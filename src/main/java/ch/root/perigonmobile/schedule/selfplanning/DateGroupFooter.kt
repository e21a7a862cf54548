package ch.root.perigonmobile.schedule.selfplanning

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ch.root.perigonmobile.schedule.R
import org.joda.time.LocalDate

/**
 * Closes the assignments of one date: the date and, when selectable, an "all" checkbox that
 * shows the date group's state and (de)selects the whole date group.
 */
@Composable
internal fun DateGroupFooter(
    date: LocalDate,
    state: ToggleableState,
    selectable: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 8.dp)
            .defaultMinSize(minHeight = 48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = date.toString("EEEE dd. MMMM"), fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.weight(1f))
        // Only allow employees to select all assignments of a day
        if (selectable) {
            Text(text = stringResource(R.string.self_planning_all))
            TriStateCheckbox(
                state = state,
                onClick = onClick
            )
        }
    }
}
