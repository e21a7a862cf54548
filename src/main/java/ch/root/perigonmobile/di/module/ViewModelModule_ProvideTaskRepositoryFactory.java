/*
 * Builds TaskRepository instances by resolving the DAO, the task service and the executors from
 * their providers. It hands them to ViewModelModule.provideTaskRepository, which wraps them in a
 * RoomTaskRepository. Because get() calls the module method each time, every call yields a new
 * repository object. create wires the factory once with the three providers.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.common.AppExecutors;
import ch.root.perigonmobile.domain.task.TaskRepository;
import ch.root.perigonmobile.infrastructure.task.api.TaskService;
import ch.root.perigonmobile.infrastructure.task.db.TaskDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideTaskRepositoryFactory implements Factory<TaskRepository> {
  /**
   * Held as a provider so that the DAO is obtained only when a repository is requested.
   */
  private final Provider<TaskDao> taskDaoProvider;

  private final Provider<TaskService> taskServiceProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ViewModelModule_ProvideTaskRepositoryFactory(Provider<TaskDao> taskDaoProvider,
      Provider<TaskService> taskServiceProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.taskDaoProvider = taskDaoProvider;
    this.taskServiceProvider = taskServiceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public TaskRepository get() {
    return provideTaskRepository(taskDaoProvider.get(), taskServiceProvider.get(), appExecutorsProvider.get());
  }

  public static ViewModelModule_ProvideTaskRepositoryFactory create(
      Provider<TaskDao> taskDaoProvider, Provider<TaskService> taskServiceProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new ViewModelModule_ProvideTaskRepositoryFactory(taskDaoProvider, taskServiceProvider, appExecutorsProvider);
  }

  public static TaskRepository provideTaskRepository(TaskDao taskDao, TaskService taskService,
      AppExecutors appExecutors) {
    // The non-null check applies to the constructed repository. The module builds it with new,
    // which never yields null, so the check passes whenever construction succeeds.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.provideTaskRepository(taskDao, taskService, appExecutors));
  }
}
