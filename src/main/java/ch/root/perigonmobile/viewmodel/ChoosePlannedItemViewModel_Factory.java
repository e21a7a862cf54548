/*
 * Builds ChoosePlannedItemViewModel instances for the Dagger graph from three providers: the
 * schedule repository, the resource provider and the work report repository. get() resolves all
 * three and forwards them through newInstance to the view model's constructor. create only stores
 * the providers, so nothing is resolved until the first get().
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChoosePlannedItemViewModel_Factory implements Factory<ChoosePlannedItemViewModel> {
  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  public ChoosePlannedItemViewModel_Factory(
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider) {
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
  }

  @Override
  public ChoosePlannedItemViewModel get() {
    // Arguments are passed in constructor order (schedule, resources, work reports). Each call
    // yields a new view model.
    return newInstance(scheduleRepositoryProvider.get(), resourceProvider.get(), workReportRepositoryProvider.get());
  }

  public static ChoosePlannedItemViewModel_Factory create(
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider) {
    // The providers are stored, not queried, so their dependencies are resolved later, on each
    // get().
    return new ChoosePlannedItemViewModel_Factory(scheduleRepositoryProvider, resourceProvider, workReportRepositoryProvider);
  }

  public static ChoosePlannedItemViewModel newInstance(ScheduleRepository scheduleRepository,
      ResourceProvider resourceProvider, WorkReportRepository workReportRepository) {
    // This skips the providers entirely, letting a caller build the view model from instances it
    // already holds.
    return new ChoosePlannedItemViewModel(scheduleRepository, resourceProvider, workReportRepository);
  }
}
