/*
 * Adapts ActivityModule.provideMainActivity to a Factory: each get() reads the Activity from its
 * provider, casts it to MainActivity through the module method and refuses a null result. The
 * static method lets callers do the same without a factory instance.
 */
package ch.root.perigonmobile.di.module;

import android.app.Activity;

import ch.root.perigonmobile.ui.activities.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideMainActivityFactory implements Factory<MainActivity> {
  private final Provider<Activity> activityProvider;

  public ActivityModule_ProvideMainActivityFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public MainActivity get() {
    // A bound Activity of another subclass surfaces here as a ClassCastException from the module
    // cast.
    return provideMainActivity(activityProvider.get());
  }

  public static ActivityModule_ProvideMainActivityFactory create(Provider<Activity> activityProvider) {
    return new ActivityModule_ProvideMainActivityFactory(activityProvider);
  }

  public static MainActivity provideMainActivity(Activity activity) {
    // Throws a NullPointerException instead of returning null, so injected fields never receive a
    // null MainActivity.
    return Preconditions.checkNotNullFromProvides(ActivityModule.provideMainActivity(activity));
  }
}
