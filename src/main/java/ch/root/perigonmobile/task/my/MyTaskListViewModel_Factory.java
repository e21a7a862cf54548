/*
 * Builds MyTaskListViewModel instances for Dagger: get pulls a TaskRepository from the provider
 * and passes it to newInstance, while the static create and newInstance let callers wrap a
 * provider or construct directly.
 */
package ch.root.perigonmobile.task.my;

import ch.root.perigonmobile.domain.task.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyTaskListViewModel_Factory implements Factory<MyTaskListViewModel> {
  private final Provider<TaskRepository> _repositoryProvider;

  public MyTaskListViewModel_Factory(Provider<TaskRepository> _repositoryProvider) {
    this._repositoryProvider = _repositoryProvider;
  }

  @Override
  public MyTaskListViewModel get() {
    // The repository is fetched on each call, so whether models share one depends on the provider.
    return newInstance(_repositoryProvider.get());
  }

  public static MyTaskListViewModel_Factory create(
      Provider<TaskRepository> _repositoryProvider) {
    return new MyTaskListViewModel_Factory(_repositoryProvider);
  }

  public static MyTaskListViewModel newInstance(TaskRepository _repository) {
    return new MyTaskListViewModel(_repository);
  }
}
