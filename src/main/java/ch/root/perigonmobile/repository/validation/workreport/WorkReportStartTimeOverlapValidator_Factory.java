/*
 * Lets Dagger build WorkReportStartTimeOverlapValidator, whose constructor is package-private,
 * from providers of its three dependencies. create wraps the providers in a factory. get pulls one
 * value from each provider and passes them to newInstance, which calls the constructor with the
 * parameters in the same order. Each get call therefore yields a new validator, together with
 * whatever delegate overlap validator and repository the providers hand out.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportStartTimeOverlapValidator_Factory implements Factory<WorkReportStartTimeOverlapValidator> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<WorkReportTimeOverlapValidator> workReportTimeOverlapValidatorProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  public WorkReportStartTimeOverlapValidator_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<WorkReportTimeOverlapValidator> workReportTimeOverlapValidatorProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider) {
    this.resourceProvider = resourceProvider;
    this.workReportTimeOverlapValidatorProvider = workReportTimeOverlapValidatorProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
  }

  @Override
  public WorkReportStartTimeOverlapValidator get() {
    // Providers are read in the order of the constructor's parameters: resource provider, then
    // overlap validator, then repository.
    return newInstance(resourceProvider.get(), workReportTimeOverlapValidatorProvider.get(), workReportRepositoryProvider.get());
  }

  public static WorkReportStartTimeOverlapValidator_Factory create(
      Provider<ResourceProvider> resourceProvider,
      Provider<WorkReportTimeOverlapValidator> workReportTimeOverlapValidatorProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider) {
    return new WorkReportStartTimeOverlapValidator_Factory(resourceProvider, workReportTimeOverlapValidatorProvider, workReportRepositoryProvider);
  }

  /**
   * Static entry for building the validator from dependencies that are already resolved, without
   * going through the providers; it compiles only because it sits in the validator's package.
   */
  public static WorkReportStartTimeOverlapValidator newInstance(ResourceProvider resourceProvider,
      WorkReportTimeOverlapValidator workReportTimeOverlapValidator,
      WorkReportRepository workReportRepository) {
    return new WorkReportStartTimeOverlapValidator(resourceProvider, workReportTimeOverlapValidator, workReportRepository);
  }
}
