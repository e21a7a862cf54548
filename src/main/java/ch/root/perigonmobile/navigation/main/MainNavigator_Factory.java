/*
 * A Dagger Factory for MainNavigator: get() reads a MainActivity and an IAuthStateStorage from its
 * two providers and passes them to the package-private constructor. The static create and
 * newInstance methods wrap the providers or call that constructor directly.
 */
package ch.root.perigonmobile.navigation.main;

import ch.root.perigonmobile.authorization.IAuthStateStorage;
import ch.root.perigonmobile.ui.activities.MainActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainNavigator_Factory implements Factory<MainNavigator> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<IAuthStateStorage> authStateStorageProvider;

  public MainNavigator_Factory(Provider<MainActivity> activityProvider,
      Provider<IAuthStateStorage> authStateStorageProvider) {
    this.activityProvider = activityProvider;
    this.authStateStorageProvider = authStateStorageProvider;
  }

  @Override
  public MainNavigator get() {
    // The providers are read on each get() call rather than in the constructor, and newInstance
    // always constructs, so every call returns a new MainNavigator.
    return newInstance(activityProvider.get(), authStateStorageProvider.get());
  }

  public static MainNavigator_Factory create(Provider<MainActivity> activityProvider,
      Provider<IAuthStateStorage> authStateStorageProvider) {
    return new MainNavigator_Factory(activityProvider, authStateStorageProvider);
  }

  public static MainNavigator newInstance(MainActivity activity,
      IAuthStateStorage authStateStorage) {
    return new MainNavigator(activity, authStateStorage);
  }
}
