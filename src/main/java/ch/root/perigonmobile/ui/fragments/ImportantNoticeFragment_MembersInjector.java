/*
 * Injects the navigator field of ImportantNoticeFragment. Each injectMembers call asks the held
 * Provider for one Navigator and passes it to the static injectNavigator, which assigns the
 * package-visible field directly. The create factory and the public constructor build the same
 * injector.
 */
package ch.root.perigonmobile.ui.fragments;

import ch.root.perigonmobile.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportantNoticeFragment_MembersInjector implements MembersInjector<ImportantNoticeFragment> {
  private final Provider<Navigator> navigatorProvider;

  public ImportantNoticeFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ImportantNoticeFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new ImportantNoticeFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ImportantNoticeFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(ImportantNoticeFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
