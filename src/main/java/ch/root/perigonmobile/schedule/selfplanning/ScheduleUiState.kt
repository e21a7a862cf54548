/*
 * Holds the self-planning schedule screen's state (person details, assignments, load status and
 * error text) and derives a tri-state day checkbox from the assignments that can be toggled.
 */
package ch.root.perigonmobile.schedule.selfplanning

import androidx.compose.ui.state.ToggleableState
import ch.root.perigonmobile.domain.common.Status
import ch.root.perigonmobile.domain.schedule.Assignment
import ch.root.perigonmobile.domain.schedule.Birthdate
import ch.root.perigonmobile.domain.schedule.Name
import ch.root.perigonmobile.domain.schedule.PersonType
import org.joda.time.LocalDate

data class ScheduleUiState(
    val name: Name,
    val birthdate: Birthdate,
    val assignments: List<Assignment>,
    val personType: PersonType,
    val status: Status,
    val errorMessage: String
) {
    fun getParentCheckboxStateForDay(startDate: LocalDate): ToggleableState {
        // Read-only assignments are left out, so they never affect the parent checkbox.
        val checkableAssignments = assignments.filter { it.startDate == startDate && !it.readOnly }

        return when {
            // An empty list also yields On, because all{} is true on no elements; for example, one
            // checked of two gives Indeterminate.
            checkableAssignments.all { it.checked } -> ToggleableState.On
            checkableAssignments.none { it.checked } -> ToggleableState.Off
            else -> ToggleableState.Indeterminate
        }
    }

    companion object {
        /**
         * Initial state with empty fields and no error text.
         */
        val EMPTY = ScheduleUiState(
            name = Name.EMPTY,
            birthdate = Birthdate.EMPTY,
            assignments = emptyList(),
            personType = PersonType.None,
            status = Status.SUCCESS,
            errorMessage = ""
        )
    }
}
