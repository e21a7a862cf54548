/*
 * Fills the fragment's two @Inject fields, navigator and configurationProvider, from Dagger
 * Providers. injectMembers asks each provider for a value once per call and assigns it through the
 * static setters. The setters write the package-visible fields directly and can also be called
 * alone to set one field.
 */
package ch.root.perigonmobile.cerebral.task;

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
    "rawtypes"
})
public final class CerebralTaskListFragment_MembersInjector implements MembersInjector<CerebralTaskListFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public CerebralTaskListFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.navigatorProvider = navigatorProvider;
    this.configurationProvider = configurationProvider;
  }

  public static MembersInjector<CerebralTaskListFragment> create(
      Provider<Navigator> navigatorProvider, Provider<ConfigurationProvider> configurationProvider) {
    return new CerebralTaskListFragment_MembersInjector(navigatorProvider, configurationProvider);
  }

  @Override
  public void injectMembers(CerebralTaskListFragment instance) {
    // Each call takes a value from each provider; whether it is a new instance depends on how that
    // provider is scoped.
    injectNavigator(instance, navigatorProvider.get());
    injectConfigurationProvider(instance, configurationProvider.get());
  }

  // Records which fragment field this setter fills.
  @InjectedFieldSignature("ch.root.perigonmobile.cerebral.task.CerebralTaskListFragment.navigator")
  public static void injectNavigator(CerebralTaskListFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("ch.root.perigonmobile.cerebral.task.CerebralTaskListFragment.configurationProvider")
  public static void injectConfigurationProvider(CerebralTaskListFragment instance,
      ConfigurationProvider configurationProvider) {
    instance.configurationProvider = configurationProvider;
  }
}
