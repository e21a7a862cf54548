/*
 * Builds SelfPlanningViewModel objects by pairing a repository taken from a provider with five
 * values the caller supplies on each call: customer id, type, name, birthdate and assignment id.
 * get draws the repository and hands everything to newInstance, which runs the constructor. create
 * wraps a provider into a new factory.
 */
package ch.root.perigonmobile.schedule.selfplanning;

import ch.root.perigonmobile.domain.common.ResourceId;
import ch.root.perigonmobile.domain.schedule.Birthdate;
import ch.root.perigonmobile.domain.schedule.Name;
import ch.root.perigonmobile.domain.schedule.PersonType;
import ch.root.perigonmobile.infrastructure.selfplanning.SelfPlanningRepositoryImpl;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelfPlanningViewModel_Factory {
  private final Provider<SelfPlanningRepositoryImpl> _selfPlanningRepositoryProvider;

  public SelfPlanningViewModel_Factory(
      Provider<SelfPlanningRepositoryImpl> _selfPlanningRepositoryProvider) {
    this._selfPlanningRepositoryProvider = _selfPlanningRepositoryProvider;
  }

  // A repository is requested from the provider on every call, and the five arguments pass through
  // unchanged and in the same order.
  public SelfPlanningViewModel get(ResourceId customerId, PersonType customerType,
      Name customerName, Birthdate customerBirthdate, ResourceId assignmentId) {
    return newInstance(_selfPlanningRepositoryProvider.get(), customerId, customerType, customerName, customerBirthdate, assignmentId);
  }

  public static SelfPlanningViewModel_Factory create(
      Provider<SelfPlanningRepositoryImpl> _selfPlanningRepositoryProvider) {
    return new SelfPlanningViewModel_Factory(_selfPlanningRepositoryProvider);
  }

  // The argument order matches the view model constructor. Swapping customerId and assignmentId
  // would still compile because both are ResourceId, so keep them in place.
  public static SelfPlanningViewModel newInstance(
      SelfPlanningRepositoryImpl _selfPlanningRepository, ResourceId customerId,
      PersonType customerType, Name customerName, Birthdate customerBirthdate,
      ResourceId assignmentId) {
    return new SelfPlanningViewModel(_selfPlanningRepository, customerId, customerType, customerName, customerBirthdate, assignmentId);
  }
}
