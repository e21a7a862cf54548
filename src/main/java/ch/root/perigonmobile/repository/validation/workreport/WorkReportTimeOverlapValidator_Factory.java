/*
 * Dagger factory for WorkReportTimeOverlapValidator. get resolves the ResourceProvider from its
 * Provider on each call and hands it to newInstance, so each get returns a newly constructed
 * validator; create only wraps the provider.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportTimeOverlapValidator_Factory implements Factory<WorkReportTimeOverlapValidator> {
  private final Provider<ResourceProvider> resourceProvider;

  public WorkReportTimeOverlapValidator_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public WorkReportTimeOverlapValidator get() {
    return newInstance(resourceProvider.get());
  }

  public static WorkReportTimeOverlapValidator_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    return new WorkReportTimeOverlapValidator_Factory(resourceProvider);
  }

  public static WorkReportTimeOverlapValidator newInstance(ResourceProvider resourceProvider) {
    return new WorkReportTimeOverlapValidator(resourceProvider);
  }
}
