/*
 * Declares the Dagger assisted factory that builds a SelfPlanningViewModel from a person's
 * resource id, type, name and birthdate plus the logged-in resource id, all supplied at call time
 * rather than from the graph.
 */
package ch.root.perigonmobile.schedule.selfplanning.di

import ch.root.perigonmobile.domain.common.ResourceId
import ch.root.perigonmobile.domain.schedule.Birthdate
import ch.root.perigonmobile.domain.schedule.Name
import ch.root.perigonmobile.domain.schedule.PersonType
import ch.root.perigonmobile.schedule.selfplanning.SelfPlanningViewModel

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory

// Provide ViewModel as Dagger DI
@AssistedFactory
interface SelfPlanningAssistedFactory {
    fun create(
        @Assisted("resourceId") resourceId: ResourceId,
        personType: PersonType,
        name: Name,
        birthdate: Birthdate,
        @Assisted("loggedInResourceId") loggedInResourceId: ResourceId,
    ): SelfPlanningViewModel
}
