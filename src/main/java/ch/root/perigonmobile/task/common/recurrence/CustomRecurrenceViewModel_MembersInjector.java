/*
 * Fills the resourceProvider field of a CustomRecurrenceViewModel.
 * CustomRecurrenceViewModel_Factory.get calls the static injectResourceProvider right after
 * construction, and injectMembers does the same with a value drawn from the stored provider.
 */
package ch.root.perigonmobile.task.common.recurrence;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomRecurrenceViewModel_MembersInjector implements MembersInjector<CustomRecurrenceViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  public CustomRecurrenceViewModel_MembersInjector(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  public static MembersInjector<CustomRecurrenceViewModel> create(
      Provider<ResourceProvider> resourceProvider) {
    return new CustomRecurrenceViewModel_MembersInjector(resourceProvider);
  }

  @Override
  public void injectMembers(CustomRecurrenceViewModel instance) {
    // Draws a value from the provider at each call instead of caching one.
    injectResourceProvider(instance, resourceProvider.get());
  }

  public static void injectResourceProvider(CustomRecurrenceViewModel instance,
      ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
