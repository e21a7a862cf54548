/*
 * Builds BesaAssessmentListViewModel instances. get() passes an event bus, a resource provider and
 * the BESA repository to the constructor through newInstance. It then hands a second event bus and
 * resource provider, drawn from the member providers, to the NavigationViewModel setters. The
 * constructor itself already stores the bus and resource provider it receives, so the instance
 * gets both kinds of value in that order: constructor first, setters after.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.BesaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BesaAssessmentListViewModel_Factory implements Factory<BesaAssessmentListViewModel> {
  /**
   * Supplies the constructor's bus; memberEventBusProvider supplies the one given to the setter.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<BesaRepository> besaRepositoryProvider;

  /**
   * Queried only for the setter step in get().
   */
  private final Provider<ResourceProvider> memberResourceProvider;

  private final Provider<EventBus> memberEventBusProvider;

  public BesaAssessmentListViewModel_Factory(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<BesaRepository> besaRepositoryProvider,
      Provider<ResourceProvider> memberResourceProvider,
      Provider<EventBus> memberEventBusProvider) {
    this.busProvider = busProvider;
    this.resourceProvider = resourceProvider;
    this.besaRepositoryProvider = besaRepositoryProvider;
    this.memberResourceProvider = memberResourceProvider;
    this.memberEventBusProvider = memberEventBusProvider;
  }

  @Override
  public BesaAssessmentListViewModel get() {
    // All five providers are queried on every call, so sharing across instances depends on their
    // scopes.
    BesaAssessmentListViewModel instance = newInstance(busProvider.get(), resourceProvider.get(), besaRepositoryProvider.get());
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, memberResourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, memberEventBusProvider.get());
    return instance;
  }

  /**
   * Stores the providers unqueried; argument order must match the constructor's.
   */
  public static BesaAssessmentListViewModel_Factory create(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<BesaRepository> besaRepositoryProvider,
      Provider<ResourceProvider> memberResourceProvider,
      Provider<EventBus> memberEventBusProvider) {
    return new BesaAssessmentListViewModel_Factory(busProvider, resourceProvider, besaRepositoryProvider, memberResourceProvider, memberEventBusProvider);
  }

  /**
   * Constructor only; callers using this directly skip the two setter calls that get() makes.
   */
  public static BesaAssessmentListViewModel newInstance(EventBus bus,
      ResourceProvider resourceProvider, BesaRepository besaRepository) {
    return new BesaAssessmentListViewModel(bus, resourceProvider, besaRepository);
  }
}
