/*
 * Supplies WorkReportItemOverlapValidator instances through Dagger's Factory interface. create
 * stores providers for the repository and the resource provider. get pulls one value from each and
 * passes them to newInstance, which calls the injectable constructor directly. Every get call
 * therefore produces a new validator.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportItemOverlapValidator_Factory implements Factory<WorkReportItemOverlapValidator> {
  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public WorkReportItemOverlapValidator_Factory(
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public WorkReportItemOverlapValidator get() {
    // The repository provider is queried before the resource provider, matching the order of the
    // constructor's parameters.
    return newInstance(workReportRepositoryProvider.get(), resourceProvider.get());
  }

  public static WorkReportItemOverlapValidator_Factory create(
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new WorkReportItemOverlapValidator_Factory(workReportRepositoryProvider, resourceProvider);
  }

  /**
   * Static entry for building the validator from dependencies that are already resolved, without
   * going through the providers.
   */
  public static WorkReportItemOverlapValidator newInstance(
      WorkReportRepository workReportRepository, ResourceProvider resourceProvider) {
    return new WorkReportItemOverlapValidator(workReportRepository, resourceProvider);
  }
}
