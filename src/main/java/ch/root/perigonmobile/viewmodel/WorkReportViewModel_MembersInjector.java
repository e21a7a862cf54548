/*
 * Injects members into WorkReportViewModel. It keeps providers for ResourceProvider and EventBus,
 * and in injectMembers it pulls a value from each and hands it to the setter injection methods of
 * NavigationViewModel_MembersInjector.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WorkReportViewModel_MembersInjector implements MembersInjector<WorkReportViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public WorkReportViewModel_MembersInjector(Provider<ResourceProvider> resourceProvider,
      Provider<EventBus> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Only stores the providers. Their get calls are deferred to each injectMembers call.
   */
  public static MembersInjector<WorkReportViewModel> create(
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new WorkReportViewModel_MembersInjector(resourceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(WorkReportViewModel instance) {
    // Both setters are reached through NavigationViewModel's injector, with the resource provider
    // set before the event bus.
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
  }
}
