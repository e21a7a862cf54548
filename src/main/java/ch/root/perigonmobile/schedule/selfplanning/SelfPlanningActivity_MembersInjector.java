/*
 * Fills two fields of a SelfPlanningActivity from Dagger providers. injectMembers draws one value
 * from each provider and hands it to a static setter that assigns the field directly. The static
 * setters can also be called on their own with ready values, without going through any provider.
 */
package ch.root.perigonmobile.schedule.selfplanning;

import ch.root.perigonmobile.common.EventMediator;
import ch.root.perigonmobile.schedule.selfplanning.di.SelfPlanningAssistedFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelfPlanningActivity_MembersInjector implements MembersInjector<SelfPlanningActivity> {
  private final Provider<SelfPlanningAssistedFactory> selfPlanningAssistedFactoryProvider;

  private final Provider<EventMediator> eventMediatorProvider;

  public SelfPlanningActivity_MembersInjector(
      Provider<SelfPlanningAssistedFactory> selfPlanningAssistedFactoryProvider,
      Provider<EventMediator> eventMediatorProvider) {
    this.selfPlanningAssistedFactoryProvider = selfPlanningAssistedFactoryProvider;
    this.eventMediatorProvider = eventMediatorProvider;
  }

  public static MembersInjector<SelfPlanningActivity> create(
      Provider<SelfPlanningAssistedFactory> selfPlanningAssistedFactoryProvider,
      Provider<EventMediator> eventMediatorProvider) {
    return new SelfPlanningActivity_MembersInjector(selfPlanningAssistedFactoryProvider, eventMediatorProvider);
  }

  @Override
  public void injectMembers(SelfPlanningActivity instance) {
    // Each call asks the providers anew, so whether activities share one factory or mediator
    // depends on how the providers are scoped, not on this class. The factory is set before the
    // event mediator.
    injectSelfPlanningAssistedFactory(instance, selfPlanningAssistedFactoryProvider.get());
    injectEventMediator(instance, eventMediatorProvider.get());
  }

  public static void injectSelfPlanningAssistedFactory(SelfPlanningActivity instance,
      SelfPlanningAssistedFactory selfPlanningAssistedFactory) {
    // The field is written directly, which works only because it is not private and this class is
    // in the same package.
    instance.selfPlanningAssistedFactory = selfPlanningAssistedFactory;
  }

  public static void injectEventMediator(SelfPlanningActivity instance, EventMediator eventMediator) {
    instance.eventMediator = eventMediator;
  }
}
