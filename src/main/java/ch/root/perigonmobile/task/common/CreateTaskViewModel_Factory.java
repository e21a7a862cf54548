/*
 * Builds CreateTaskViewModel objects for Dagger. It holds a TaskRepository provider and gives the
 * repository that provider returns to the view model constructor.
 */
package ch.root.perigonmobile.task.common;

import ch.root.perigonmobile.domain.task.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTaskViewModel_Factory implements Factory<CreateTaskViewModel> {
  private final Provider<TaskRepository> _repositoryProvider;

  public CreateTaskViewModel_Factory(Provider<TaskRepository> _repositoryProvider) {
    this._repositoryProvider = _repositoryProvider;
  }

  @Override
  public CreateTaskViewModel get() {
    // Queries the provider on every call and returns a new view model each time.
    return newInstance(_repositoryProvider.get());
  }

  public static CreateTaskViewModel_Factory create(Provider<TaskRepository> _repositoryProvider) {
    return new CreateTaskViewModel_Factory(_repositoryProvider);
  }

  /**
   * Static path for callers that already have a repository and need no provider.
   */
  public static CreateTaskViewModel newInstance(TaskRepository _repository) {
    return new CreateTaskViewModel(_repository);
  }
}
