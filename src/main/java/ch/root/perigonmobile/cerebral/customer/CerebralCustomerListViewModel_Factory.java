/*
 * Builds CerebralCustomerListViewModel instances. get() first creates the view model through
 * newInstance from the repository and the work-report repository. It then injects the
 * ResourceProvider and the EventBus through the inherited NavigationViewModel setters. Because
 * those setters run only after the constructor returns, anything the constructor does
 * synchronously would see both members unset. create wraps the four providers.
 */
package ch.root.perigonmobile.cerebral.customer;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.viewmodel.NavigationViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CerebralCustomerListViewModel_Factory implements Factory<CerebralCustomerListViewModel> {
  private final Provider<CerebralCustomerListRepository> repositoryProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public CerebralCustomerListViewModel_Factory(
      Provider<CerebralCustomerListRepository> repositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CerebralCustomerListViewModel get() {
    // Constructor injection comes first, and member injection follows on the finished instance.
    CerebralCustomerListViewModel instance = newInstance(repositoryProvider.get(), workReportRepositoryProvider.get());
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
    return instance;
  }

  public static CerebralCustomerListViewModel_Factory create(
      Provider<CerebralCustomerListRepository> repositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ResourceProvider> resourceProvider, Provider<EventBus> eventBusProvider) {
    return new CerebralCustomerListViewModel_Factory(repositoryProvider, workReportRepositoryProvider, resourceProvider, eventBusProvider);
  }

  // The repository parameter is typed Object and cast, so an argument of any other type fails at
  // runtime with a ClassCastException.
  public static CerebralCustomerListViewModel newInstance(Object repository,
      WorkReportRepository workReportRepository) {
    return new CerebralCustomerListViewModel((CerebralCustomerListRepository) repository, workReportRepository);
  }
}
