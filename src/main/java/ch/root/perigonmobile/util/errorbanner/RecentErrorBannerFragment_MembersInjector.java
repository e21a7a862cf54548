/*
 * Fills RecentErrorBannerFragment's injected field. injectMembers asks the Navigator provider for
 * an instance on every call and passes it to inject_navigator, which assigns the package-visible
 * _navigator field directly. create is a static factory that wraps a given provider.
 */
package ch.root.perigonmobile.util.errorbanner;

import ch.root.perigonmobile.navigation.Navigator;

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
public final class RecentErrorBannerFragment_MembersInjector implements MembersInjector<RecentErrorBannerFragment> {
  private final Provider<Navigator> _navigatorProvider;

  public RecentErrorBannerFragment_MembersInjector(Provider<Navigator> _navigatorProvider) {
    this._navigatorProvider = _navigatorProvider;
  }

  public static MembersInjector<RecentErrorBannerFragment> create(
      Provider<Navigator> _navigatorProvider) {
    return new RecentErrorBannerFragment_MembersInjector(_navigatorProvider);
  }

  @Override
  public void injectMembers(RecentErrorBannerFragment instance) {
    // Each injection calls get again, so whether fragments share one Navigator depends on the
    // provider.
    inject_navigator(instance, _navigatorProvider.get());
  }

  @InjectedFieldSignature("ch.root.perigonmobile.util.errorbanner.RecentErrorBannerFragment._navigator")
  public static void inject_navigator(RecentErrorBannerFragment instance,
      Navigator _navigator) {
    instance._navigator = _navigator;
  }
}
