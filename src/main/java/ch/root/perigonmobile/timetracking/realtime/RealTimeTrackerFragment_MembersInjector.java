/*
 * Fills the EventBus field of RealTimeTrackerFragment. injectMembers asks the provider for a bus
 * on each call and passes it to injectEventBus. That method writes the field directly, so the
 * field cannot be private.
 */
package ch.root.perigonmobile.timetracking.realtime;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RealTimeTrackerFragment_MembersInjector implements MembersInjector<RealTimeTrackerFragment> {
  private final Provider<EventBus> eventBusProvider;

  public RealTimeTrackerFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<RealTimeTrackerFragment> create(Provider<EventBus> eventBusProvider) {
    return new RealTimeTrackerFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(RealTimeTrackerFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(RealTimeTrackerFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
