/*
 * Creates TaskListViewModel objects for Dagger. It holds a TaskRepository provider and hands the
 * repository that provider returns to the view model constructor.
 */
package ch.root.perigonmobile.task.all;

import ch.root.perigonmobile.domain.task.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskListViewModel_Factory implements Factory<TaskListViewModel> {
  private final Provider<TaskRepository> _repositoryProvider;

  public TaskListViewModel_Factory(Provider<TaskRepository> _repositoryProvider) {
    this._repositoryProvider = _repositoryProvider;
  }

  @Override
  public TaskListViewModel get() {
    // Each call fetches from the provider and builds a new view model. Results are never cached
    // here.
    return newInstance(_repositoryProvider.get());
  }

  public static TaskListViewModel_Factory create(Provider<TaskRepository> _repositoryProvider) {
    return new TaskListViewModel_Factory(_repositoryProvider);
  }

  /**
   * Static route for callers that already have a repository and need no provider.
   */
  public static TaskListViewModel newInstance(TaskRepository _repository) {
    return new TaskListViewModel(_repository);
  }
}
