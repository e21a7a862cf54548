/*
 * Builds MedicationImportNavigationController instances for Dagger: the factory keeps a provider
 * of the activity, and each get() asks it for the activity and passes that to the controller's
 * constructor, so each controller's fragment manager is fixed when it is built.
 */
package ch.root.perigonmobile.ui.common;

import ch.root.perigonmobile.ui.activities.MedicationImportActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationImportNavigationController_Factory implements Factory<MedicationImportNavigationController> {
  private final Provider<MedicationImportActivity> activityProvider;

  public MedicationImportNavigationController_Factory(
      Provider<MedicationImportActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public MedicationImportNavigationController get() {
    return newInstance(activityProvider.get());
  }

  public static MedicationImportNavigationController_Factory create(
      Provider<MedicationImportActivity> activityProvider) {
    return new MedicationImportNavigationController_Factory(activityProvider);
  }

  public static MedicationImportNavigationController newInstance(MedicationImportActivity activity) {
    return new MedicationImportNavigationController(activity);
  }
}
