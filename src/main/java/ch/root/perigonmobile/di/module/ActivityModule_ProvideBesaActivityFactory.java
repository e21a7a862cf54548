/*
 * Adapts ActivityModule.provideBesaActivity to a Factory: get() takes the current Activity from
 * the supplied provider, casts it through the module method and rejects a null result. The
 * constructor and create() build equivalent instances.
 */
package ch.root.perigonmobile.di.module;

import android.app.Activity;

import ch.root.perigonmobile.care.besa.BesaActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideBesaActivityFactory implements Factory<BesaActivity> {
  private final Provider<Activity> activityProvider;

  public ActivityModule_ProvideBesaActivityFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public BesaActivity get() {
    // The Activity is looked up again on every call, so the result follows whatever the provider
    // currently returns.
    return provideBesaActivity(activityProvider.get());
  }

  public static ActivityModule_ProvideBesaActivityFactory create(Provider<Activity> activityProvider) {
    return new ActivityModule_ProvideBesaActivityFactory(activityProvider);
  }

  public static BesaActivity provideBesaActivity(Activity activity) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // which happens only if the given Activity is null.
    return Preconditions.checkNotNullFromProvides(ActivityModule.provideBesaActivity(activity));
  }
}
