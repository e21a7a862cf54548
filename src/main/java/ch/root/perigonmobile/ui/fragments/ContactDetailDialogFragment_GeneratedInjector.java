/*
 * Declares one method that injects a ContactDetailDialogFragment's dependencies.
 */
package ch.root.perigonmobile.ui.fragments;

public interface ContactDetailDialogFragment_GeneratedInjector {
  void injectContactDetailDialogFragment(ContactDetailDialogFragment fragment);
}
