/*
 * Dagger factory that builds a CustomerSelectionViewModel from a TimeTrackingRepository. get asks
 * the provider for a repository on every call and forwards it to newInstance, which calls the
 * constructor. create wraps a provider in a new factory, and newInstance also serves callers that
 * already hold a repository.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.domain.timetracking.realtime.TimeTrackingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerSelectionViewModel_Factory implements Factory<CustomerSelectionViewModel> {
  private final Provider<TimeTrackingRepository> _repositoryProvider;

  public CustomerSelectionViewModel_Factory(
      Provider<TimeTrackingRepository> _repositoryProvider) {
    this._repositoryProvider = _repositoryProvider;
  }

  @Override
  public CustomerSelectionViewModel get() {
    return newInstance(_repositoryProvider.get());
  }

  public static CustomerSelectionViewModel_Factory create(
      Provider<TimeTrackingRepository> _repositoryProvider) {
    return new CustomerSelectionViewModel_Factory(_repositoryProvider);
  }

  public static CustomerSelectionViewModel newInstance(TimeTrackingRepository _repository) {
    return new CustomerSelectionViewModel(_repository);
  }
}
