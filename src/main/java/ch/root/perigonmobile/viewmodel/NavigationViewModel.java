/*
 * Base view model that gets an event bus and a resource provider through setter injection.
 * Subclasses may also assign eventBus themselves. When the view model is cleared, it unregisters
 * itself from whichever bus is set.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public abstract class NavigationViewModel extends BaseViewModel {
  protected EventBus eventBus;

  protected ResourceProvider resourceProvider;

  @Inject
  void setResourceProvider(ResourceProvider resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Inject
  void setEventBus(EventBus eventBus) {
    this.eventBus = eventBus;
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // The guard skips unregistering when no bus was ever assigned, by injection or by a subclass.
    if (null != eventBus) {
      eventBus.unregister(this);
    }
  }
}
