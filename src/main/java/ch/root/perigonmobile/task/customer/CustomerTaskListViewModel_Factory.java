/*
 * Supplies CustomerTaskListViewModel instances by taking a TaskRepository from the stored provider
 * and passing it to the constructor. Each get call builds a new view model.
 */
package ch.root.perigonmobile.task.customer;

import ch.root.perigonmobile.domain.task.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerTaskListViewModel_Factory implements Factory<CustomerTaskListViewModel> {
  private final Provider<TaskRepository> _repositoryProvider;

  public CustomerTaskListViewModel_Factory(Provider<TaskRepository> _repositoryProvider) {
    this._repositoryProvider = _repositoryProvider;
  }

  @Override
  public CustomerTaskListViewModel get() {
    // The repository is fetched on every call, so whether view models share one depends on the
    // provider's scoping.
    return newInstance(_repositoryProvider.get());
  }

  public static CustomerTaskListViewModel_Factory create(Provider<TaskRepository> _repositoryProvider) {
    return new CustomerTaskListViewModel_Factory(_repositoryProvider);
  }

  public static CustomerTaskListViewModel newInstance(TaskRepository _repository) {
    return new CustomerTaskListViewModel(_repository);
  }
}
