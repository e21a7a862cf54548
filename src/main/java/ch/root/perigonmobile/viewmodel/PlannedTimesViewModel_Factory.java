/*
 * Dagger factory that creates a `PlannedTimesViewModel`: `get()` first calls the constructor with
 * six provided dependencies. It then injects the resource provider and event bus again through
 * `NavigationViewModel`'s member setters. Those two values come from separate providers, so they
 * replace what the constructor assigned. Each call to `get()` yields a new instance.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.PerigonInfoRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PlannedTimesViewModel_Factory implements Factory<PlannedTimesViewModel> {
  /**
   * Event bus passed to the constructor; `eventBusProvider` below supplies the one injected
   * afterwards.
   */
  private final Provider<EventBus> busProvider;

  /**
   * Resource provider for the constructor; `memberResourceProvider` supplies the one set by member
   * injection.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<PerigonInfoRepository> perigonInfoRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  /**
   * Used only for member injection after construction.
   */
  private final Provider<ResourceProvider> memberResourceProvider;

  /**
   * Used only for member injection after construction; it replaces the constructor's event bus.
   */
  private final Provider<EventBus> eventBusProvider;

  public PlannedTimesViewModel_Factory(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<PerigonInfoRepository> perigonInfoRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ResourceProvider> memberResourceProvider, Provider<EventBus> eventBusProvider) {
    this.busProvider = busProvider;
    this.resourceProvider = resourceProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.perigonInfoRepositoryProvider = perigonInfoRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.memberResourceProvider = memberResourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public PlannedTimesViewModel get() {
    // Construction must come before member injection, because the setters overwrite fields that
    // the constructor already set.
    PlannedTimesViewModel instance = newInstance(busProvider.get(), resourceProvider.get(), scheduleRepositoryProvider.get(), workReportRepositoryProvider.get(), perigonInfoRepositoryProvider.get(), addressRepositoryProvider.get());
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, memberResourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no dependency is resolved until `get()` runs.
   */
  public static PlannedTimesViewModel_Factory create(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<PerigonInfoRepository> perigonInfoRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ResourceProvider> memberResourceProvider, Provider<EventBus> eventBusProvider) {
    return new PlannedTimesViewModel_Factory(busProvider, resourceProvider, scheduleRepositoryProvider, workReportRepositoryProvider, perigonInfoRepositoryProvider, addressRepositoryProvider, memberResourceProvider, eventBusProvider);
  }

  /**
   * Builds through the constructor alone, without the member injection that `get()` adds.
   */
  public static PlannedTimesViewModel newInstance(EventBus eventBus,
      ResourceProvider resourceProvider, ScheduleRepository scheduleRepository,
      WorkReportRepository workReportRepository, PerigonInfoRepository perigonInfoRepository,
      AddressRepository addressRepository) {
    return new PlannedTimesViewModel(eventBus, resourceProvider, scheduleRepository, workReportRepository, perigonInfoRepository, addressRepository);
  }
}
