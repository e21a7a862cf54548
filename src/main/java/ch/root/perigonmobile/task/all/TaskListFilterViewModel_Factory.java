/*
 * Builds TaskListFilterViewModel objects for Dagger. It keeps a provider of TaskRepository and
 * passes the repository that provider returns to the view model constructor.
 */
package ch.root.perigonmobile.task.all;

import ch.root.perigonmobile.domain.task.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskListFilterViewModel_Factory implements Factory<TaskListFilterViewModel> {
  private final Provider<TaskRepository> _repositoryProvider;

  public TaskListFilterViewModel_Factory(Provider<TaskRepository> _repositoryProvider) {
    this._repositoryProvider = _repositoryProvider;
  }

  @Override
  public TaskListFilterViewModel get() {
    // Asks the provider again on every call, so each call returns a new view model.
    return newInstance(_repositoryProvider.get());
  }

  public static TaskListFilterViewModel_Factory create(
      Provider<TaskRepository> _repositoryProvider) {
    return new TaskListFilterViewModel_Factory(_repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the view model without a provider.
   */
  public static TaskListFilterViewModel newInstance(TaskRepository _repository) {
    return new TaskListFilterViewModel(_repository);
  }
}
