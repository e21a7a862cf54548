/*
 * Declares the injection method that receives an ImportantNotesOfTheDayFragment to populate.
 */
package ch.root.perigonmobile.ui.fragments;

public interface ImportantNotesOfTheDayFragment_GeneratedInjector {
  void injectImportantNotesOfTheDayFragment(ImportantNotesOfTheDayFragment param0);
}
