/*
 * Declares the entry point that injects a TextInputDialogFragment's members.
 */
package ch.root.perigonmobile.ui.fragments;

public interface TextInputDialogFragment_GeneratedInjector {

  void injectTextInputDialogFragment(TextInputDialogFragment textInputDialogFragment);
}
