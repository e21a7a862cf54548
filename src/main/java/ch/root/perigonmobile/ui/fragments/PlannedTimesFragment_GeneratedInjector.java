/*
 * Declares the hook that injects a PlannedTimesFragment's members.
 */
package ch.root.perigonmobile.ui.fragments;

public interface PlannedTimesFragment_GeneratedInjector {
  void injectPlannedTimesFragment(PlannedTimesFragment plannedTimesFragment);
}
