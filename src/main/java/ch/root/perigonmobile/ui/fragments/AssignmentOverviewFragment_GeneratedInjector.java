/*
 * Declares one hook that injects the dependencies of an AssignmentOverviewFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface AssignmentOverviewFragment_GeneratedInjector {
  void injectAssignmentOverviewFragment(AssignmentOverviewFragment assignmentOverviewFragment);
}
