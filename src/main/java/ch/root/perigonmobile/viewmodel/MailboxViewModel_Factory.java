/*
 * Creates MailboxViewModel in two steps: newInstance calls the constructor with an event bus,
 * resource provider, info repository and permission provider, then get sets the
 * NavigationViewModel members through NavigationViewModel_MembersInjector. For that reason it
 * holds two providers each for EventBus and ResourceProvider, one set for the constructor and one
 * for member injection.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.PerigonInfoRepository;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MailboxViewModel_Factory implements Factory<MailboxViewModel> {
  private final Provider<EventBus> busProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<PerigonInfoRepository> repositoryProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  /**
   * Used only for the member-injection step in get; resourceProvider feeds the constructor.
   */
  private final Provider<ResourceProvider> resourceProvider2;

  /**
   * Used only for the member-injection step in get; busProvider feeds the constructor.
   */
  private final Provider<EventBus> eventBusProvider;

  public MailboxViewModel_Factory(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<PerigonInfoRepository> repositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ResourceProvider> resourceProvider2, Provider<EventBus> eventBusProvider) {
    this.busProvider = busProvider;
    this.resourceProvider = resourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.permissionInfoProvider = permissionInfoProvider;
    this.resourceProvider2 = resourceProvider2;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public MailboxViewModel get() {
    // The instance must exist before member injection can run, and the injected setters run after
    // the constructor has already assigned eventBus and resourceProvider, so the injected values
    // are the ones left in place.
    MailboxViewModel instance = newInstance(busProvider.get(), resourceProvider.get(), repositoryProvider.get(), permissionInfoProvider.get());
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider2.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    return instance;
  }

  public static MailboxViewModel_Factory create(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<PerigonInfoRepository> repositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ResourceProvider> resourceProvider2, Provider<EventBus> eventBusProvider) {
    return new MailboxViewModel_Factory(busProvider, resourceProvider, repositoryProvider, permissionInfoProvider, resourceProvider2, eventBusProvider);
  }

  /**
   * Builds without member injection, so a caller using this directly gets only the constructor
   * assignments.
   */
  public static MailboxViewModel newInstance(EventBus eventBus, ResourceProvider resourceProvider,
      PerigonInfoRepository perigonInfoRepository, PermissionInfoProvider permissionInfoProvider) {
    return new MailboxViewModel(eventBus, resourceProvider, perigonInfoRepository, permissionInfoProvider);
  }
}
