/*
 * Builds BesaAssessmentViewModel instances. get() draws a bus, a resource provider, the BESA
 * repository and the BESA logic from four providers and constructs through newInstance. It then
 * passes a separate resource provider and event bus to the NavigationViewModel setters.
 * Construction precedes both setter calls, and create() stores the six providers without querying
 * any of them.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.care.besa.BesaLogic;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.BesaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BesaAssessmentViewModel_Factory implements Factory<BesaAssessmentViewModel> {
  private final Provider<EventBus> busProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<BesaRepository> besaRepositoryProvider;

  /**
   * The only dependency here beyond those of the list view model's factory; it is passed straight
   * to the constructor as its fourth argument.
   */
  private final Provider<BesaLogic> besaLogicProvider;

  private final Provider<ResourceProvider> memberResourceProvider;

  private final Provider<EventBus> memberEventBusProvider;

  public BesaAssessmentViewModel_Factory(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<BesaRepository> besaRepositoryProvider, Provider<BesaLogic> besaLogicProvider,
      Provider<ResourceProvider> memberResourceProvider,
      Provider<EventBus> memberEventBusProvider) {
    this.busProvider = busProvider;
    this.resourceProvider = resourceProvider;
    this.besaRepositoryProvider = besaRepositoryProvider;
    this.besaLogicProvider = besaLogicProvider;
    this.memberResourceProvider = memberResourceProvider;
    this.memberEventBusProvider = memberEventBusProvider;
  }

  @Override
  public BesaAssessmentViewModel get() {
    // A fresh get() on each provider per call; whether instances are shared depends on provider
    // scope.
    BesaAssessmentViewModel instance = newInstance(busProvider.get(), resourceProvider.get(), besaRepositoryProvider.get(), besaLogicProvider.get());
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, memberResourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, memberEventBusProvider.get());
    return instance;
  }

  /**
   * Argument order must line up with the constructor's six parameters, since it is forwarded
   * positionally.
   */
  public static BesaAssessmentViewModel_Factory create(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<BesaRepository> besaRepositoryProvider, Provider<BesaLogic> besaLogicProvider,
      Provider<ResourceProvider> memberResourceProvider,
      Provider<EventBus> memberEventBusProvider) {
    return new BesaAssessmentViewModel_Factory(busProvider, resourceProvider, besaRepositoryProvider, besaLogicProvider, memberResourceProvider, memberEventBusProvider);
  }

  /**
   * Performs constructor injection only, without the setter calls that get() adds.
   */
  public static BesaAssessmentViewModel newInstance(EventBus bus,
      ResourceProvider resourceProvider, BesaRepository besaRepository, BesaLogic besaLogic) {
    return new BesaAssessmentViewModel(bus, resourceProvider, besaRepository, besaLogic);
  }
}
