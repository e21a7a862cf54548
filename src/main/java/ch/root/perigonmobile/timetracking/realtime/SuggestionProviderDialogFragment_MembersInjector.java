/*
 * Supplies SuggestionProviderDialogFragment's ConfigurationProvider dependency. injectMembers
 * takes a value from the held Provider on each call and writes it directly into the fragment's
 * package-visible _configurationProvider field, which the emergency-customer handling reads later.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SuggestionProviderDialogFragment_MembersInjector implements MembersInjector<SuggestionProviderDialogFragment> {
  private final Provider<ConfigurationProvider> _configurationProvider;

  public SuggestionProviderDialogFragment_MembersInjector(
      Provider<ConfigurationProvider> _configurationProvider) {
    this._configurationProvider = _configurationProvider;
  }

  public static MembersInjector<SuggestionProviderDialogFragment> create(
      Provider<ConfigurationProvider> _configurationProvider) {
    return new SuggestionProviderDialogFragment_MembersInjector(_configurationProvider);
  }

  @Override
  public void injectMembers(SuggestionProviderDialogFragment instance) {
    // The Provider is asked again on every injection, so whether instances share one
    // ConfigurationProvider depends on how it is bound.
    inject_configurationProvider(instance, _configurationProvider.get());
  }

  public static void inject_configurationProvider(SuggestionProviderDialogFragment instance,
      ConfigurationProvider _configurationProvider) {
    instance._configurationProvider = _configurationProvider;
  }
}
