/*
 * Adapts ActivityModule.provideSetupActivity to a Factory: get() reads the Activity from its
 * provider, casts it to SetupActivity through the module method and throws on a null result.
 * create() is a static alternative to the constructor.
 */
package ch.root.perigonmobile.di.module;

import android.app.Activity;

import ch.root.perigonmobile.ui.activities.SetupActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideSetupActivityFactory implements Factory<SetupActivity> {
  private final Provider<Activity> activityProvider;

  public ActivityModule_ProvideSetupActivityFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public SetupActivity get() {
    // The provider is consulted on each call; nothing is stored between calls.
    return provideSetupActivity(activityProvider.get());
  }

  public static ActivityModule_ProvideSetupActivityFactory create(Provider<Activity> activityProvider) {
    return new ActivityModule_ProvideSetupActivityFactory(activityProvider);
  }

  public static SetupActivity provideSetupActivity(Activity activity) {
    // A null Activity becomes a NullPointerException here instead of an injected null.
    return Preconditions.checkNotNullFromProvides(ActivityModule.provideSetupActivity(activity));
  }
}
