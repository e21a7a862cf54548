/*
 * Builds AssignTaskViewModel objects for Dagger. It keeps a TaskRepository provider and passes the
 * repository that provider returns into the view model constructor.
 */
package ch.root.perigonmobile.task.common;

import ch.root.perigonmobile.domain.task.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssignTaskViewModel_Factory implements Factory<AssignTaskViewModel> {
  private final Provider<TaskRepository> _repositoryProvider;

  public AssignTaskViewModel_Factory(Provider<TaskRepository> _repositoryProvider) {
    this._repositoryProvider = _repositoryProvider;
  }

  @Override
  public AssignTaskViewModel get() {
    // Calls the provider each time, so every call returns a new view model.
    return newInstance(_repositoryProvider.get());
  }

  public static AssignTaskViewModel_Factory create(Provider<TaskRepository> _repositoryProvider) {
    return new AssignTaskViewModel_Factory(_repositoryProvider);
  }

  /**
   * Static constructor path for callers that already hold a repository.
   */
  public static AssignTaskViewModel newInstance(TaskRepository _repository) {
    return new AssignTaskViewModel(_repository);
  }
}
