/*
 * Creates TaskDetailViewModel objects for Dagger. It keeps a TaskRepository provider and passes
 * the repository that provider returns to the view model constructor.
 */
package ch.root.perigonmobile.task.common;

import ch.root.perigonmobile.domain.task.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskDetailViewModel_Factory implements Factory<TaskDetailViewModel> {
  private final Provider<TaskRepository> _repositoryProvider;

  public TaskDetailViewModel_Factory(Provider<TaskRepository> _repositoryProvider) {
    this._repositoryProvider = _repositoryProvider;
  }

  @Override
  public TaskDetailViewModel get() {
    // Asks the provider again on each call, so every call yields a new view model.
    return newInstance(_repositoryProvider.get());
  }

  public static TaskDetailViewModel_Factory create(Provider<TaskRepository> _repositoryProvider) {
    return new TaskDetailViewModel_Factory(_repositoryProvider);
  }

  /**
   * Static route for callers that already hold a repository and have no provider.
   */
  public static TaskDetailViewModel newInstance(TaskRepository _repository) {
    return new TaskDetailViewModel(_repository);
  }
}
