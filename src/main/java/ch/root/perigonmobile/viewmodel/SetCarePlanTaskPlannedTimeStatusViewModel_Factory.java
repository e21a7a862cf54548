/*
 * Builds SetCarePlanTaskPlannedTimeStatusViewModel instances from six injected providers:
 * schedule, progress report, care plan and work report repositories, the work report group
 * modifier, and resources. A factory is created through create or the constructor, both of which
 * only store the providers. Each call to get asks every provider for a value at that moment and
 * passes the values to newInstance. Whether those values are shared or freshly made depends on
 * each provider, not on this class.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.CarePlanRepository;
import ch.root.perigonmobile.repository.ProgressReportRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.workreport.workreportmodifier.WorkReportGroupModifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetCarePlanTaskPlannedTimeStatusViewModel_Factory implements Factory<SetCarePlanTaskPlannedTimeStatusViewModel> {
  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<ProgressReportRepository> progressReportRepositoryProvider;

  private final Provider<CarePlanRepository> carePlanRepositoryProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<WorkReportGroupModifier> workReportGroupModifierProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Stores providers without calling them, so no dependency is resolved until get runs.
   */
  public SetCarePlanTaskPlannedTimeStatusViewModel_Factory(
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ProgressReportRepository> progressReportRepositoryProvider,
      Provider<CarePlanRepository> carePlanRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<WorkReportGroupModifier> workReportGroupModifierProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.progressReportRepositoryProvider = progressReportRepositoryProvider;
    this.carePlanRepositoryProvider = carePlanRepositoryProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.workReportGroupModifierProvider = workReportGroupModifierProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SetCarePlanTaskPlannedTimeStatusViewModel get() {
    // Values are taken in a fixed order: schedule, progress report, care plan, work report,
    // modifier, resources. That order must match newInstance's parameter list because the
    // parameters are matched by position.
    return newInstance(scheduleRepositoryProvider.get(), progressReportRepositoryProvider.get(), carePlanRepositoryProvider.get(), workReportRepositoryProvider.get(), workReportGroupModifierProvider.get(), resourceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It keeps callers independent of how the
   * factory is instantiated.
   */
  public static SetCarePlanTaskPlannedTimeStatusViewModel_Factory create(
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ProgressReportRepository> progressReportRepositoryProvider,
      Provider<CarePlanRepository> carePlanRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<WorkReportGroupModifier> workReportGroupModifierProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new SetCarePlanTaskPlannedTimeStatusViewModel_Factory(scheduleRepositoryProvider, progressReportRepositoryProvider, carePlanRepositoryProvider, workReportRepositoryProvider, workReportGroupModifierProvider, resourceProvider);
  }

  /**
   * Calls the ViewModel constructor directly with the same six arguments in the same order. A
   * change to that constructor's signature must be reflected here, in get and in the fields.
   */
  public static SetCarePlanTaskPlannedTimeStatusViewModel newInstance(
      ScheduleRepository scheduleRepository, ProgressReportRepository progressReportRepository,
      CarePlanRepository carePlanRepository, WorkReportRepository workReportRepository,
      WorkReportGroupModifier workReportGroupModifier, ResourceProvider resourceProvider) {
    return new SetCarePlanTaskPlannedTimeStatusViewModel(scheduleRepository, progressReportRepository, carePlanRepository, workReportRepository, workReportGroupModifier, resourceProvider);
  }
}
