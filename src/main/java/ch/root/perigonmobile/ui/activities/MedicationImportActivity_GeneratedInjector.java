/*
 * Declares the method used to inject dependencies into a MedicationImportActivity.
 */
package ch.root.perigonmobile.ui.activities;

public interface MedicationImportActivity_GeneratedInjector {
  void injectMedicationImportActivity(MedicationImportActivity medicationImportActivity);
}
