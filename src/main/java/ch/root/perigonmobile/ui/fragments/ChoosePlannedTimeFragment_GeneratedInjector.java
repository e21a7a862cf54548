/*
 * Declares one method that injects dependencies into a ChoosePlannedTimeFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface ChoosePlannedTimeFragment_GeneratedInjector {
  void injectChoosePlannedTimeFragment(ChoosePlannedTimeFragment fragment);
}
