/*
 * Adapts the assisted factory to ViewModelProvider.Factory so the lifecycle library can create the
 * self-planning view model. The constructor captures the five arguments once, and each create call
 * forwards them unchanged to the assisted factory.
 */
package ch.root.perigonmobile.schedule.selfplanning.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ch.root.perigonmobile.domain.common.ResourceId
import ch.root.perigonmobile.domain.schedule.Birthdate
import ch.root.perigonmobile.domain.schedule.Name
import ch.root.perigonmobile.domain.schedule.PersonType

class SelfPlanningViewModelFactory(
    private val assistedFactory: SelfPlanningAssistedFactory,
    private val resourceId: ResourceId,
    private val personType: PersonType,
    private val name: Name,
    private val birthdate: Birthdate,
    private val loggedInResourceId: ResourceId,
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted: every call builds a new SelfPlanningViewModel through the
     * assisted factory and casts it to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(
            resourceId,
            personType,
            name,
            birthdate,
            loggedInResourceId
        ) as T
    }
}
