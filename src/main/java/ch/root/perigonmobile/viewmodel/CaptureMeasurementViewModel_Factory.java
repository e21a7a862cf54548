/*
 * Builds CaptureMeasurementViewModel instances for Dagger from eight providers, one for each
 * constructor dependency. The constructor only stores the providers. get() resolves every provider
 * and passes the results to newInstance, which calls the view model's package-private constructor;
 * that call works because the factory lives in the same package. create() is a static alternative
 * to the constructor. newInstance lets callers that already hold the dependencies build the view
 * model without providers.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AssessmentRepository;
import ch.root.perigonmobile.repository.CarePlanRepository;
import ch.root.perigonmobile.repository.FormDefinitionRepository;
import ch.root.perigonmobile.repository.ProgressReportRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CaptureMeasurementViewModel_Factory implements Factory<CaptureMeasurementViewModel> {
  // Holds providers rather than instances, so each dependency is resolved again on every get()
  // call, subject to that provider's own scoping.
  private final Provider<CarePlanRepository> carePlanRepositoryProvider;

  private final Provider<AssessmentRepository> assessmentRepositoryProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<ProgressReportRepository> progressReportRepositoryProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<FormDefinitionRepository> formDefinitionRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public CaptureMeasurementViewModel_Factory(
      Provider<CarePlanRepository> carePlanRepositoryProvider,
      Provider<AssessmentRepository> assessmentRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ProgressReportRepository> progressReportRepositoryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<FormDefinitionRepository> formDefinitionRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.carePlanRepositoryProvider = carePlanRepositoryProvider;
    this.assessmentRepositoryProvider = assessmentRepositoryProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.progressReportRepositoryProvider = progressReportRepositoryProvider;
    this.configurationProvider = configurationProvider;
    this.formDefinitionRepositoryProvider = formDefinitionRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  // Each call builds a new view model. The arguments follow the constructor's parameter order, and
  // because every parameter has a distinct type, the compiler catches any mix-up.
  @Override
  public CaptureMeasurementViewModel get() {
    return newInstance(carePlanRepositoryProvider.get(), assessmentRepositoryProvider.get(), workReportRepositoryProvider.get(), scheduleRepositoryProvider.get(), progressReportRepositoryProvider.get(), configurationProvider.get(), formDefinitionRepositoryProvider.get(), resourceProvider.get());
  }

  // Same as the constructor: it stores the providers and resolves nothing until get() is called.
  public static CaptureMeasurementViewModel_Factory create(
      Provider<CarePlanRepository> carePlanRepositoryProvider,
      Provider<AssessmentRepository> assessmentRepositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ProgressReportRepository> progressReportRepositoryProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<FormDefinitionRepository> formDefinitionRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new CaptureMeasurementViewModel_Factory(carePlanRepositoryProvider, assessmentRepositoryProvider, workReportRepositoryProvider, scheduleRepositoryProvider, progressReportRepositoryProvider, configurationProvider, formDefinitionRepositoryProvider, resourceProvider);
  }

  // Involves no providers; the caller supplies all eight dependencies directly, and this path
  // passes them on without null checks.
  public static CaptureMeasurementViewModel newInstance(CarePlanRepository carePlanRepository,
      AssessmentRepository assessmentRepository, WorkReportRepository workReportRepository,
      ScheduleRepository scheduleRepository, ProgressReportRepository progressReportRepository,
      ConfigurationProvider configurationProvider,
      FormDefinitionRepository formDefinitionRepository, ResourceProvider resourceProvider) {
    return new CaptureMeasurementViewModel(carePlanRepository, assessmentRepository, workReportRepository, scheduleRepository, progressReportRepository, configurationProvider, formDefinitionRepository, resourceProvider);
  }
}
