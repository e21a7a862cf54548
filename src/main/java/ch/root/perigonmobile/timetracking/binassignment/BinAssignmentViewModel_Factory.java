/*
 * Dagger factory that builds a BinAssignmentViewModel from its repository. get pulls a repository
 * from the provider on every call and hands it to newInstance, which calls the constructor. create
 * wraps a provider in a new factory, and newInstance also lets callers build the view model from a
 * repository they already hold.
 */
package ch.root.perigonmobile.timetracking.binassignment;

import ch.root.perigonmobile.domain.timetracking.binassignment.BinAssignmentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BinAssignmentViewModel_Factory implements Factory<BinAssignmentViewModel> {
  private final Provider<BinAssignmentRepository> _repositoryProvider;

  public BinAssignmentViewModel_Factory(Provider<BinAssignmentRepository> _repositoryProvider) {
    this._repositoryProvider = _repositoryProvider;
  }

  @Override
  public BinAssignmentViewModel get() {
    return newInstance(_repositoryProvider.get());
  }

  public static BinAssignmentViewModel_Factory create(
      Provider<BinAssignmentRepository> _repositoryProvider) {
    return new BinAssignmentViewModel_Factory(_repositoryProvider);
  }

  public static BinAssignmentViewModel newInstance(BinAssignmentRepository _repository) {
    return new BinAssignmentViewModel(_repository);
  }
}
