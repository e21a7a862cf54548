/*
 * Drives the screen that takes assignments in self-planning and exposes the outcome as Compose
 * state. take starts a coroutine that collects the repository's flow of Resource values, and each
 * one that carries data replaces uiState. reset puts the screen back to TakeState.START, for
 * example before another attempt.
 */
package ch.root.perigonmobile.schedule.selfplanning.take

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.Resource
import ch.root.perigonmobile.domain.common.ResourceId
import ch.root.perigonmobile.domain.schedule.PersonType
import ch.root.perigonmobile.domain.schedule.TakeState
import ch.root.perigonmobile.infrastructure.selfplanning.SelfPlanningRepositoryImpl

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
internal class SelfPlanningTakeViewModel @Inject constructor(
    private val _selfPlanningRepositoryImpl: SelfPlanningRepositoryImpl
) : ViewModel() {
    /**
     * Compose observes this state, so each assignment triggers recomposition; only this class can
     * write it.
     */
    var uiState by mutableStateOf(TakeUiState(TakeState.START))
        private set

    fun reset() {
        uiState = TakeUiState(TakeState.START)
    }

    /**
     * The returned Job lets a caller cancel or await the collection, which otherwise ends when the
     * flow completes or viewModelScope is cleared.
     */
    fun take(
        resourceId: ResourceId,
        personType: PersonType,
        assignmentIds: List<AssignmentId>
    ): Job = viewModelScope.launch {
        // The boolean flag passed to the repository is true only for PersonType.Customer.
        _selfPlanningRepositoryImpl.takeAssignments(
            resourceId,
            assignmentIds,
            personType == PersonType.Customer
        ).collect { resource ->
            refreshUiState(resource)
        }
    }

    private fun refreshUiState(resource: Resource<out TakeState>) {
        // A resource without data leaves the previous state in place, so an error that carries no
        // TakeState never reaches the UI.
        if (resource.hasData()) {
            uiState = TakeUiState(
                takeState = resource.data!!,
                errorMessage = resource.message.orEmpty()
            )
        }
    }
}
