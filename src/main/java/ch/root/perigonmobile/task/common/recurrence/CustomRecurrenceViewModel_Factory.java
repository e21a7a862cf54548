/*
 * Builds CustomRecurrenceViewModel instances in two steps. The constructor receives the caller's
 * base date, and then the ResourceProvider field is set through the members injector; the assisted
 * factory implementation reaches both steps by calling get.
 */
package ch.root.perigonmobile.task.common.recurrence;

import ch.root.perigonmobile.common.ResourceProvider;

import javax.inject.Provider;

import org.joda.time.DateTime;

public final class CustomRecurrenceViewModel_Factory {
  private final Provider<ResourceProvider> resourceProvider;

  public CustomRecurrenceViewModel_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  public CustomRecurrenceViewModel get(DateTime baseDate) {
    CustomRecurrenceViewModel instance = newInstance(baseDate);
    // Injection runs only after construction, so the view model's constructor cannot see the
    // injected resourceProvider.
    CustomRecurrenceViewModel_MembersInjector.injectResourceProvider(instance, resourceProvider.get());
    return instance;
  }

  public static CustomRecurrenceViewModel_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    return new CustomRecurrenceViewModel_Factory(resourceProvider);
  }

  public static CustomRecurrenceViewModel newInstance(DateTime baseDate) {
    return new CustomRecurrenceViewModel(baseDate);
  }
}
