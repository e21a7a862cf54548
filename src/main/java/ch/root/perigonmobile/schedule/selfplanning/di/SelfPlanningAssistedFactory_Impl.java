/*
 * Implements SelfPlanningAssistedFactory by forwarding each create call to a
 * SelfPlanningViewModel_Factory, which supplies the repository and builds the view model. The
 * static create wraps one such object in an InstanceFactory, so every get on the returned provider
 * yields that same object.
 */
package ch.root.perigonmobile.schedule.selfplanning.di;

import ch.root.perigonmobile.domain.common.ResourceId;
import ch.root.perigonmobile.domain.schedule.Birthdate;
import ch.root.perigonmobile.domain.schedule.Name;
import ch.root.perigonmobile.domain.schedule.PersonType;
import ch.root.perigonmobile.schedule.selfplanning.SelfPlanningViewModel;
import ch.root.perigonmobile.schedule.selfplanning.SelfPlanningViewModel_Factory;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelfPlanningAssistedFactory_Impl implements SelfPlanningAssistedFactory {
  private final SelfPlanningViewModel_Factory delegateFactory;

  // The constructor is package-private, so code outside this package gets an instance only through
  // the static create.
  SelfPlanningAssistedFactory_Impl(SelfPlanningViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SelfPlanningViewModel create(ResourceId customerId, PersonType customerType,
      Name customerName, Birthdate customerBirthdate, ResourceId assignmentId) {
    // customerId stays first and assignmentId stays last, since both share the ResourceId type and
    // a swap would not be caught.
    return delegateFactory.get(customerId, customerType, customerName, customerBirthdate, assignmentId);
  }

  public static Provider<SelfPlanningAssistedFactory> create(
      SelfPlanningViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SelfPlanningAssistedFactory_Impl(delegateFactory));
  }
}
