/*
 * Builds AssignmentOverviewViewModel instances for the injection graph. get() takes one value from
 * each of six constructor providers, builds the view model through newInstance, and then hands a
 * resource provider and an event bus from two separate member providers to the NavigationViewModel
 * setters. Construction always comes before the two setter calls, so the setters act on a fully
 * built instance. create() only stores the providers; none of them is queried until get() runs.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.PerigonMobileSessionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AssignmentOverviewViewModel_Factory implements Factory<AssignmentOverviewViewModel> {
  /**
   * Feeds the constructor's EventBus argument; it is held apart from memberEventBusProvider, which
   * feeds the setter, and both are queried on every get().
   */
  private final Provider<EventBus> busProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Used only for the setter step in get(), never for the constructor.
   */
  private final Provider<ResourceProvider> memberResourceProvider;

  private final Provider<EventBus> memberEventBusProvider;

  public AssignmentOverviewViewModel_Factory(Provider<EventBus> busProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ResourceProvider> memberResourceProvider,
      Provider<EventBus> memberEventBusProvider) {
    this.busProvider = busProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.sessionInfoProvider = sessionInfoProvider;
    this.resourceProvider = resourceProvider;
    this.memberResourceProvider = memberResourceProvider;
    this.memberEventBusProvider = memberEventBusProvider;
  }

  @Override
  public AssignmentOverviewViewModel get() {
    // Every provider's get() is called on each invocation, so whether two view models share a
    // repository or bus depends on how those providers are scoped.
    AssignmentOverviewViewModel instance = newInstance(busProvider.get(), scheduleRepositoryProvider.get(), workReportRepositoryProvider.get(), addressRepositoryProvider.get(), sessionInfoProvider.get(), resourceProvider.get());
    // The resource provider setter runs before the event bus setter, the same order the members
    // injector uses.
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, memberResourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, memberEventBusProvider.get());
    return instance;
  }

  /**
   * Wraps the eight providers without calling any of them; the argument order must match the
   * constructor's parameter order.
   */
  public static AssignmentOverviewViewModel_Factory create(Provider<EventBus> busProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ResourceProvider> memberResourceProvider,
      Provider<EventBus> memberEventBusProvider) {
    return new AssignmentOverviewViewModel_Factory(busProvider, scheduleRepositoryProvider, workReportRepositoryProvider, addressRepositoryProvider, sessionInfoProvider, resourceProvider, memberResourceProvider, memberEventBusProvider);
  }

  /**
   * Does constructor injection only; a caller that uses this directly gets an instance on which
   * the two NavigationViewModel setters were never called.
   */
  public static AssignmentOverviewViewModel newInstance(EventBus bus,
      ScheduleRepository scheduleRepository, WorkReportRepository workReportRepository,
      AddressRepository addressRepository, PerigonMobileSessionInfoProvider sessionInfoProvider,
      ResourceProvider resourceProvider) {
    return new AssignmentOverviewViewModel(bus, scheduleRepository, workReportRepository, addressRepository, sessionInfoProvider, resourceProvider);
  }
}
