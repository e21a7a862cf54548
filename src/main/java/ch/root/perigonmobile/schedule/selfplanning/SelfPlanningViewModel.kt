/*
 * Keeps the self-planning schedule state for one resource. On creation it starts collecting the
 * repository's assignment flow, and each emitted Resource replaces the whole UI state with
 * start-time-sorted assignments plus status and message. Checkbox actions rebuild the assignment
 * list with new checked flags, and the checked ids are read back from that list. A later emission
 * overwrites those flags with whatever the emitted data holds.
 */
package ch.root.perigonmobile.schedule.selfplanning

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.Resource
import ch.root.perigonmobile.domain.common.ResourceId
import ch.root.perigonmobile.domain.schedule.Assignment
import ch.root.perigonmobile.domain.schedule.Birthdate
import ch.root.perigonmobile.domain.schedule.Name
import ch.root.perigonmobile.domain.schedule.PersonType
import ch.root.perigonmobile.infrastructure.selfplanning.SelfPlanningRepositoryImpl

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import org.joda.time.LocalDate

class SelfPlanningViewModel @AssistedInject constructor(
    private val _selfPlanningRepository: SelfPlanningRepositoryImpl,
    @Assisted("resourceId") private val _resourceId: ResourceId,
    @Assisted private val _personType: PersonType,
    @Assisted private val _name: Name,
    @Assisted private val _birthdate: Birthdate,
    @Assisted("loggedInResourceId") private val _loggedInResourceId: ResourceId,
) : ViewModel() {

    /**
     * Compose-observable state that only this class writes, always by assigning a new value so
     * readers recompose.
     */
    var scheduleUiState by mutableStateOf(ScheduleUiState.EMPTY)
        private set

    /**
     * Recomputed from the current state on every read, so ids come back in start-time order.
     */
    val checkedAssignmentIds: List<AssignmentId>
        get() = scheduleUiState.assignments.filter { a -> a.checked }
            .map { a -> a.assignmentId }

    init {
        load()
    }

    /**
     * Each call launches another collector in viewModelScope. The returned Job lets a caller
     * cancel it, and all collectors stop when the ViewModel is cleared.
     */
    fun load(): Job = viewModelScope.launch {
        getAssignments().collect { refreshUiState(it) }
    }

    private fun getAssignments(): Flow<Resource<List<Assignment>>> {
        return _selfPlanningRepository.getAssignmentsForResourceId(_resourceId, _personType, _loggedInResourceId)
    }

    private fun refreshUiState(assignments: Resource<List<Assignment>>) {
        // Null data yields an empty schedule, and a null message becomes an empty string.
        val sortedAssignments = (assignments.data ?: emptyList()).sortedBy { a -> a.startTime }
        scheduleUiState = ScheduleUiState(_name, _birthdate,
            sortedAssignments,
            _personType, assignments.status, assignments.message ?: "")
    }

    /**
     * Sets the flag on every assignment starting that day; for example, three assignments on one
     * date all become value, and the others keep theirs.
     */
    fun selectAssignmentGroup(dayToSelect: LocalDate, value: Boolean) {
        val newAssignments = scheduleUiState.assignments.map { a ->
            if (a.startDate == dayToSelect) {
                a.copy(checked = value)
            } else {
                a
            }
        }

        scheduleUiState = scheduleUiState.copy(assignments = newAssignments)
    }

    /**
     * An unknown id leaves every flag unchanged, yet the state is still reassigned.
     */
    fun selectAssignment(assignmentId: AssignmentId, value: Boolean) {
        val newAssignments = scheduleUiState.assignments.map { a ->
            if (a.assignmentId == assignmentId) {
                a.copy(checked = value)
            } else {
                a
            }
        }

        scheduleUiState = scheduleUiState.copy(assignments = newAssignments)
    }
}
