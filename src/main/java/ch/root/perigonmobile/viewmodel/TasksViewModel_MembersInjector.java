/*
 * Performs setter injection of the resource provider and event bus on an existing TasksViewModel.
 * Both Providers are resolved on each injectMembers call, and the actual assignment is delegated
 * to NavigationViewModel_MembersInjector's static helpers.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TasksViewModel_MembersInjector implements MembersInjector<TasksViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  public TasksViewModel_MembersInjector(Provider<ResourceProvider> resourceProvider,
      Provider<EventBus> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<TasksViewModel> create(Provider<ResourceProvider> resourceProvider,
      Provider<EventBus> eventBusProvider) {
    return new TasksViewModel_MembersInjector(resourceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(TasksViewModel instance) {
    // Same steps, in the same order, as TasksViewModel_Factory.get runs after construction, so
    // both paths leave the instance with the same members set.
    NavigationViewModel_MembersInjector.injectSetResourceProvider(instance, resourceProvider.get());
    NavigationViewModel_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
  }
}
