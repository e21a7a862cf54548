/*
 * Dagger factory for RoomTaskRepository, built from a TaskDao, a TaskService and AppExecutors. get
 * asks each provider for a value on every call, in that order, and hands them to newInstance,
 * which invokes the constructor. create wraps the three providers without resolving them. No
 * instance is kept, so every get builds a new repository.
 */
package ch.root.perigonmobile.infrastructure.task;

import ch.root.perigonmobile.common.AppExecutors;
import ch.root.perigonmobile.infrastructure.task.api.TaskService;
import ch.root.perigonmobile.infrastructure.task.db.TaskDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomTaskRepository_Factory implements Factory<RoomTaskRepository> {
  private final Provider<TaskDao> _daoProvider;

  private final Provider<TaskService> _serviceProvider;

  private final Provider<AppExecutors> _appExecutorsProvider;

  public RoomTaskRepository_Factory(Provider<TaskDao> _daoProvider,
      Provider<TaskService> _serviceProvider, Provider<AppExecutors> _appExecutorsProvider) {
    this._daoProvider = _daoProvider;
    this._serviceProvider = _serviceProvider;
    this._appExecutorsProvider = _appExecutorsProvider;
  }

  @Override
  public RoomTaskRepository get() {
    return newInstance(_daoProvider.get(), _serviceProvider.get(), _appExecutorsProvider.get());
  }

  public static RoomTaskRepository_Factory create(Provider<TaskDao> _daoProvider,
      Provider<TaskService> _serviceProvider, Provider<AppExecutors> _appExecutorsProvider) {
    return new RoomTaskRepository_Factory(_daoProvider, _serviceProvider, _appExecutorsProvider);
  }

  /**
   * Builds a repository from values already in hand, bypassing the providers.
   */
  public static RoomTaskRepository newInstance(TaskDao _dao, TaskService _service,
      AppExecutors _appExecutors) {
    return new RoomTaskRepository(_dao, _service, _appExecutors);
  }
}
