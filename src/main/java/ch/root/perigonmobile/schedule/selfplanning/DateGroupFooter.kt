package ch.root.perigonmobile.schedule.selfplanning

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ch.root.perigonmobile.schedule.R
import org.joda.time.LocalDate

/**
 * Closes the assignments of one date: the date and an "all" checkbox that (de)selects the whole
 * date group.
 */
@Composable
internal fun DateGroupFooter(
    date: LocalDate,
    checked: Boolean,
    onSelectItemGroup: (date: LocalDate, checked: Boolean) -> Unit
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
        Text(text = stringResource(R.string.self_planning_all))
        Checkbox(
            checked = checked,
            onCheckedChange = { onSelectItemGroup(date, it) }
        )
    }
}
