/*
 * Dagger members injector for WorkReportDetailsFragment. It keeps one provider for each of the
 * fragment's two @Inject fields, and injectMembers takes a value from each provider and writes it
 * straight into the field. The field writes work because the static helpers sit in the same
 * package as the fragment's package-private fields.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class WorkReportDetailsFragment_MembersInjector implements MembersInjector<WorkReportDetailsFragment> {
  // Providers are held instead of values, so each injectMembers call asks the provider again for
  // the configuration provider and the navigator.
  private final Provider<ConfigurationProvider> _configurationProvider;

  private final Provider<Navigator> navigatorProvider;

  public WorkReportDetailsFragment_MembersInjector(
      Provider<ConfigurationProvider> _configurationProvider,
      Provider<Navigator> navigatorProvider) {
    this._configurationProvider = _configurationProvider;
    this.navigatorProvider = navigatorProvider;
  }

  // Static factory that passes both providers to the constructor unchanged.
  public static MembersInjector<WorkReportDetailsFragment> create(
      Provider<ConfigurationProvider> _configurationProvider,
      Provider<Navigator> navigatorProvider) {
    return new WorkReportDetailsFragment_MembersInjector(_configurationProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(WorkReportDetailsFragment instance) {
    // Injects _configurationProvider first and navigator second, each with its provider's current
    // value.
    inject_configurationProvider(instance, _configurationProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  // Each static helper assigns one field directly; the annotation names the exact field it writes.
  @InjectedFieldSignature("ch.root.perigonmobile.ui.fragments.WorkReportDetailsFragment._configurationProvider")
  public static void inject_configurationProvider(WorkReportDetailsFragment instance,
      ConfigurationProvider _configurationProvider) {
    instance._configurationProvider = _configurationProvider;
  }

  @InjectedFieldSignature("ch.root.perigonmobile.ui.fragments.WorkReportDetailsFragment.navigator")
  public static void injectNavigator(WorkReportDetailsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
