/*
 * Sets the assisted-factory field of a CustomRecurrenceDialogFragment in one of two ways.
 * injectMembers takes the value from the stored provider, while the static helper is handed the
 * value directly.
 */
package ch.root.perigonmobile.task.common.recurrence;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomRecurrenceDialogFragment_MembersInjector implements MembersInjector<CustomRecurrenceDialogFragment> {
  private final Provider<CustomRecurrenceAssistedFactory> customRecurrenceAssistedFactoryProvider;

  public CustomRecurrenceDialogFragment_MembersInjector(
      Provider<CustomRecurrenceAssistedFactory> customRecurrenceAssistedFactoryProvider) {
    this.customRecurrenceAssistedFactoryProvider = customRecurrenceAssistedFactoryProvider;
  }

  public static MembersInjector<CustomRecurrenceDialogFragment> create(
      Provider<CustomRecurrenceAssistedFactory> customRecurrenceAssistedFactoryProvider) {
    return new CustomRecurrenceDialogFragment_MembersInjector(customRecurrenceAssistedFactoryProvider);
  }

  @Override
  public void injectMembers(CustomRecurrenceDialogFragment instance) {
    // The provider is asked again on each call, so whether fragments share one factory depends on
    // how that provider is scoped.
    injectCustomRecurrenceAssistedFactory(instance, customRecurrenceAssistedFactoryProvider.get());
  }

  public static void injectCustomRecurrenceAssistedFactory(
      CustomRecurrenceDialogFragment instance,
      CustomRecurrenceAssistedFactory customRecurrenceAssistedFactory) {
    // Assigns the field directly, so it must stay non-private and visible from this package for
    // this line to compile.
    instance.customRecurrenceAssistedFactory = customRecurrenceAssistedFactory;
  }
}
