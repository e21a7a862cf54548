/*
 * Declares the entry point that injects members into a MaterialOrderDialogFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface MaterialOrderDialogFragment_GeneratedInjector {
  void injectMaterialOrderDialogFragment(MaterialOrderDialogFragment materialOrderDialogFragment);
}
