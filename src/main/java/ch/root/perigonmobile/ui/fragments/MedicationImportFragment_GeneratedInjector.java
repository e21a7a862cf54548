/*
 * Declares the entry point that injects members into a MedicationImportFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface MedicationImportFragment_GeneratedInjector {
  void injectMedicationImportFragment(MedicationImportFragment medicationImportFragment);
}
