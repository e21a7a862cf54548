/*
 * Click handler for a day's tri-state checkbox that reports the day of the assignment at index to
 * onSelectItemGroup.
 */
package ch.root.perigonmobile.schedule.selfplanning

import androidx.compose.ui.state.ToggleableState
import ch.root.perigonmobile.domain.schedule.Assignment
import org.joda.time.LocalDate

internal class ShowAssignmentListGroupCheck(
    private val parentCheckboxState: ToggleableState,
    private val onSelectItemGroup: (LocalDate, Boolean) -> Unit,
    private val assignments: List<Assignment>,
    private val index: Int,
) : () -> Unit {
    /**
     * Off or Indeterminate sends true, while On sends false.
     */
    override fun invoke() =
        onSelectItemGroup(assignments[index].startDate, parentCheckboxState != ToggleableState.On)
}
