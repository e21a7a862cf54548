/*
 * Creates SetupNavigationController instances for Dagger. get() passes the provider itself, not an
 * activity, to the constructor, so each controller resolves the activity anew on every navigation
 * call.
 */
package ch.root.perigonmobile.ui.common;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupNavigationController_Factory implements Factory<SetupNavigationController> {
  private final Provider<FragmentActivity> activityProvider;

  public SetupNavigationController_Factory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public SetupNavigationController get() {
    return newInstance(activityProvider);
  }

  public static SetupNavigationController_Factory create(
      Provider<FragmentActivity> activityProvider) {
    return new SetupNavigationController_Factory(activityProvider);
  }

  public static SetupNavigationController newInstance(Provider<FragmentActivity> activityProvider) {
    return new SetupNavigationController(activityProvider);
  }
}
