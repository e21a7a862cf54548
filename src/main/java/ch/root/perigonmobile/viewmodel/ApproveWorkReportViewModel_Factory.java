/*
 * Builds ApproveWorkReportViewModel for Dagger: get() reads the repository, the resource provider
 * and the current user from their providers and passes them, in that order, to newInstance, which
 * invokes the view model's package-private constructor.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.vo.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApproveWorkReportViewModel_Factory implements Factory<ApproveWorkReportViewModel> {
  private final Provider<WorkReportRepository> repositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * The user is read per get(), so each view model keeps the user that was current when it was
   * built.
   */
  private final Provider<User> currentUserProvider;

  public ApproveWorkReportViewModel_Factory(Provider<WorkReportRepository> repositoryProvider,
      Provider<ResourceProvider> resourceProvider, Provider<User> currentUserProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.currentUserProvider = currentUserProvider;
  }

  @Override
  public ApproveWorkReportViewModel get() {
    return newInstance(repositoryProvider.get(), resourceProvider.get(), currentUserProvider.get());
  }

  /**
   * create() only wraps the three providers; no view model is built until get() is called.
   */
  public static ApproveWorkReportViewModel_Factory create(
      Provider<WorkReportRepository> repositoryProvider,
      Provider<ResourceProvider> resourceProvider, Provider<User> currentUserProvider) {
    return new ApproveWorkReportViewModel_Factory(repositoryProvider, resourceProvider, currentUserProvider);
  }

  public static ApproveWorkReportViewModel newInstance(WorkReportRepository repository,
      ResourceProvider resourceProvider, User currentUser) {
    return new ApproveWorkReportViewModel(repository, resourceProvider, currentUser);
  }
}
