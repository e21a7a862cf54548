/*
 * Builds WorkReportEndTimeOverlapValidator instances for Dagger injection. It holds one Provider
 * for each constructor argument, and get() resolves them and passes them through newInstance to
 * the package-private constructor.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory fields stay fixed after construction, and no dependency is resolved until get() runs.
 */
public final class WorkReportEndTimeOverlapValidator_Factory implements Factory<WorkReportEndTimeOverlapValidator> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<WorkReportTimeOverlapValidator> workReportTimeOverlapValidatorProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  public WorkReportEndTimeOverlapValidator_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<WorkReportTimeOverlapValidator> workReportTimeOverlapValidatorProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider) {
    this.resourceProvider = resourceProvider;
    this.workReportTimeOverlapValidatorProvider = workReportTimeOverlapValidatorProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
  }

  @Override
  public WorkReportEndTimeOverlapValidator get() {
    // Each call asks all three providers for values in constructor order and returns a new
    // validator.
    return newInstance(resourceProvider.get(), workReportTimeOverlapValidatorProvider.get(), workReportRepositoryProvider.get());
  }

  /**
   * Wraps the providers into a factory without resolving any of them.
   */
  public static WorkReportEndTimeOverlapValidator_Factory create(
      Provider<ResourceProvider> resourceProvider,
      Provider<WorkReportTimeOverlapValidator> workReportTimeOverlapValidatorProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider) {
    return new WorkReportEndTimeOverlapValidator_Factory(resourceProvider, workReportTimeOverlapValidatorProvider, workReportRepositoryProvider);
  }

  /**
   * Constructs directly from resolved values, passing them in the constructor's parameter order.
   */
  public static WorkReportEndTimeOverlapValidator newInstance(ResourceProvider resourceProvider,
      WorkReportTimeOverlapValidator workReportTimeOverlapValidator,
      WorkReportRepository workReportRepository) {
    return new WorkReportEndTimeOverlapValidator(resourceProvider, workReportTimeOverlapValidator, workReportRepository);
  }
}
