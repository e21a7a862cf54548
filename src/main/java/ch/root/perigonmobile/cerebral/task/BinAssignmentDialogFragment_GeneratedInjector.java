/*
 * Declares the entry point that injects the members of BinAssignmentDialogFragment.
 */
package ch.root.perigonmobile.cerebral.task;

public interface BinAssignmentDialogFragment_GeneratedInjector {
  void injectBinAssignmentDialogFragment(
      BinAssignmentDialogFragment binAssignmentDialogFragment);
}
