/*
 * Dagger factory that builds ImportantNoticeViewModel: get fetches the six constructor
 * dependencies from their providers, calls the constructor through newInstance, then hands the
 * instance to the NavigationViewModel setter injectors with values from two further providers.
 * Providers are only read when get runs, so create and the constructor just store them, and each
 * get call yields a new view model.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.PerigonInfoRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.util.PerigonMobileSessionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ImportantNoticeViewModel_Factory implements Factory<ImportantNoticeViewModel> {
  private final Provider<EventBus> busProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<PerigonInfoRepository> perigonInfoRepositoryProvider;

  private final Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider;

  /**
   * Supplies the value for the NavigationViewModel resource-provider setter; it is distinct from
   * resourceProvider, which feeds the constructor, even though both have the same type.
   */
  private final Provider<ResourceProvider> memberResourceProvider;

  /**
   * Supplies the value for the NavigationViewModel event-bus setter, separate from busProvider,
   * which feeds the constructor.
   */
  private final Provider<EventBus> memberEventBusProvider;

  public ImportantNoticeViewModel_Factory(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<PerigonInfoRepository> perigonInfoRepositoryProvider,
      Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider,
      Provider<ResourceProvider> memberResourceProvider, Provider<EventBus> memberEventBusProvider) {
    this.busProvider = busProvider;
    this.resourceProvider = resourceProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.perigonInfoRepositoryProvider = perigonInfoRepositoryProvider;
    this.sessionInfoProvider = sessionInfoProvider;
    this.memberResourceProvider = memberResourceProvider;
    this.memberEventBusProvider = memberEventBusProvider;
  }

  @Override
  public ImportantNoticeViewModel get() {
    // The constructor runs first, so the setter injection below sees an instance whose constructor
    // has already assigned eventBus and resourceProvider; the setters then receive the member
    // providers' values.
    ImportantNoticeViewModel instance = newInstance(busProvider.get(), resourceProvider.get(), addressRepositoryProvider.get(), scheduleRepositoryProvider.get(), perigonInfoRepositoryProvider.get(), sessionInfoProvider.get());
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, memberResourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, memberEventBusProvider.get());
    return instance;
  }

  public static ImportantNoticeViewModel_Factory create(Provider<EventBus> busProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<PerigonInfoRepository> perigonInfoRepositoryProvider,
      Provider<PerigonMobileSessionInfoProvider> sessionInfoProvider,
      Provider<ResourceProvider> memberResourceProvider, Provider<EventBus> memberEventBusProvider) {
    return new ImportantNoticeViewModel_Factory(busProvider, resourceProvider, addressRepositoryProvider, scheduleRepositoryProvider, perigonInfoRepositoryProvider, sessionInfoProvider, memberResourceProvider, memberEventBusProvider);
  }

  /**
   * Constructs without the setter injection; a caller using newInstance directly must run
   * NavigationViewModel_MembersInjector itself to match what get produces.
   */
  public static ImportantNoticeViewModel newInstance(EventBus eventBus,
      ResourceProvider resourceProvider, AddressRepository addressRepository,
      ScheduleRepository scheduleRepository, PerigonInfoRepository perigonInfoRepository,
      PerigonMobileSessionInfoProvider sessionInfoProvider) {
    return new ImportantNoticeViewModel(eventBus, resourceProvider, addressRepository, scheduleRepository, perigonInfoRepository, sessionInfoProvider);
  }
}
