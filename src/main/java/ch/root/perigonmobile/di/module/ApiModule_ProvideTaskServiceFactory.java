/*
 * Adapts ApiModule.provideTaskService to a stateless Factory. Because it has no dependencies, a
 * single shared instance serves every create() call.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.infrastructure.task.api.TaskService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideTaskServiceFactory implements Factory<TaskService> {
  @Override
  public TaskService get() {
    return provideTaskService();
  }

  public static ApiModule_ProvideTaskServiceFactory create() {
    // The nested holder class is initialised only on first access, which makes the shared instance
    // lazy and thread-safe under JVM class-initialisation rules.
    return InstanceHolder.INSTANCE;
  }

  public static TaskService provideTaskService() {
    // Each call still creates a new MockTaskService through the module; only the factory is
    // shared.
    return Preconditions.checkNotNullFromProvides(ApiModule.provideTaskService());
  }

  private static final class InstanceHolder {
    private static final ApiModule_ProvideTaskServiceFactory INSTANCE = new ApiModule_ProvideTaskServiceFactory();
  }
}
