/*
 * Dagger Factory for WorkReportLoader. It holds one Provider per constructor dependency, and on
 * every get call it resolves all five and passes them to newInstance, which calls the
 * package-private constructor. The static create and newInstance methods let injection code build
 * the factory, or a loader, directly without going through get.
 */
package ch.root.perigonmobile.util.workreport;

import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.CarePlanRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportLoader_Factory implements Factory<WorkReportLoader> {
  /**
   * The providers are kept unresolved; nothing is fetched until get runs.
   */
  private final Provider<CarePlanRepository> carePlanRepositoryProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  public WorkReportLoader_Factory(Provider<CarePlanRepository> carePlanRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    this.carePlanRepositoryProvider = carePlanRepositoryProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.permissionInfoProvider = permissionInfoProvider;
  }

  @Override
  public WorkReportLoader get() {
    // Arguments follow the constructor's order: care plan, work report, schedule, address, then
    // permission info. Each call yields a new WorkReportLoader.
    return newInstance(carePlanRepositoryProvider.get(), workReportRepositoryProvider.get(), scheduleRepositoryProvider.get(), addressRepositoryProvider.get(), permissionInfoProvider.get());
  }

  /**
   * Only wraps the five providers. No dependency is resolved and no loader is built here.
   */
  public static WorkReportLoader_Factory create(
      Provider<CarePlanRepository> carePlanRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<PermissionInfoProvider> permissionInfoProvider) {
    return new WorkReportLoader_Factory(carePlanRepositoryProvider, workReportRepositoryProvider, scheduleRepositoryProvider, addressRepositoryProvider, permissionInfoProvider);
  }

  /**
   * Direct construction path for already resolved dependencies. It sits in the same package so it
   * can reach the package-private constructor.
   */
  public static WorkReportLoader newInstance(CarePlanRepository carePlanRepository,
      WorkReportRepository workReportRepository, ScheduleRepository scheduleRepository,
      AddressRepository addressRepository, PermissionInfoProvider permissionInfoProvider) {
    return new WorkReportLoader(carePlanRepository, workReportRepository, scheduleRepository, addressRepository, permissionInfoProvider);
  }
}
