/*
 * Renders one row of a lazy assignment list backed by a shared assignment list. A row that starts
 * a new day first draws a gray header with the date. For employees, that header also holds a
 * tri-state checkbox whose click goes through ShowAssignmentListGroupCheck. The assignment itself
 * is always drawn by ServiceListItem, which receives onSelectItem.
 */
package ch.root.perigonmobile.schedule.selfplanning

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import ch.root.perigonmobile.common.theme.Colors
import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.schedule.Assignment
import ch.root.perigonmobile.domain.schedule.PersonType
import ch.root.perigonmobile.schedule.R
import org.joda.time.LocalDate

// Item content of the assignment list: a day header precedes the first assignment of each day.
internal class ShowAssignmentListItem(
    private val assignments: List<Assignment>,
    private val onSelectItem: (AssignmentId, Boolean) -> Unit,
    private val scheduleUiState: ScheduleUiState,
    private val onSelectItemGroup: (LocalDate, Boolean) -> Unit,
) {
    /**
     * Called for each lazy-list index, and index must lie in 0 until assignments.size or the list
     * lookups throw IndexOutOfBoundsException.
     */
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val assignment = assignments[index]
        // Dates [Mon, Mon, Tue] give headers at indices 0 and 2, so assignments of one day must be
        // adjacent or that day gets a second header.
        val showHeader = index == 0 || assignments[index - 1].startDate != assignment.startDate
        if (showHeader) {
            Box(
                modifier = Modifier
                    .background(Colors.lightGray)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 12 * 1.dp, top = 0.dp, end = 8 * 1.dp, bottom = 0.dp)
                        .defaultMinSize(minHeight = 48.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Joda pattern for full weekday, two-digit day, a dot and full month name in
                    // the default locale, for example "Monday 05. March". The text comes from
                    // startTime, while grouping compares startDate.
                    Text(
                        text = assignment.startTime.toString("EEEE dd. MMMM"),
                        fontWeight = FontWeight.Bold
                    )
                    // Only allow employees to select all assignments of a day
                    if (scheduleUiState.personType == PersonType.Employee) {
                        // The weight-1 spacer pushes the label and checkbox to the row's end.
                        Spacer(
                            modifier = Modifier.weight(1f)
                        )
                        Text(text = stringResource(R.string.self_planning_all), fontWeight = FontWeight.Bold)
                        // This single state value is both displayed and passed to the click
                        // handler, which uses it to choose between selecting and clearing the day.
                        val parentCheckboxStateForDay = scheduleUiState.getParentCheckboxStateForDay(assignments[index].startDate)
                        TriStateCheckbox(
                            state = parentCheckboxStateForDay,
                            onClick = ShowAssignmentListGroupCheck(
                                parentCheckboxStateForDay,
                                onSelectItemGroup,
                                assignments,
                                index
                            )
                        )
                    }
                }
            }
        }
        // Drawn for every index, after the header when one is shown, so each assignment appears
        // exactly once.
        ServiceListItem(
            assignment = assignments[index],
            onSelectItem = onSelectItem
        )
    }
}
