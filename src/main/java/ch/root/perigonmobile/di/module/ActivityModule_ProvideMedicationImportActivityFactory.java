/*
 * Adapts ActivityModule.provideMedicationImportActivity to a Factory. get() fetches the Activity
 * from its provider on every call, casts it through the module method and rejects null. create()
 * and the constructor both simply wrap the given provider.
 */
package ch.root.perigonmobile.di.module;

import android.app.Activity;

import ch.root.perigonmobile.ui.activities.MedicationImportActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideMedicationImportActivityFactory implements Factory<MedicationImportActivity> {
  private final Provider<Activity> activityProvider;

  public ActivityModule_ProvideMedicationImportActivityFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public MedicationImportActivity get() {
    // No caching: two calls may return different objects if the provider's Activity changes
    // between them.
    return provideMedicationImportActivity(activityProvider.get());
  }

  public static ActivityModule_ProvideMedicationImportActivityFactory create(Provider<Activity> activityProvider) {
    return new ActivityModule_ProvideMedicationImportActivityFactory(activityProvider);
  }

  public static MedicationImportActivity provideMedicationImportActivity(Activity activity) {
    // The cast happens inside the module method, and a null result triggers a NullPointerException
    // here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(ActivityModule.provideMedicationImportActivity(activity));
  }
}
