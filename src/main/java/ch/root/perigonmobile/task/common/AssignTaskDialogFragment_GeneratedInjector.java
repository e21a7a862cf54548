/*
 * Declares the one method through which an AssignTaskDialogFragment receives its injected
 * dependencies.
 */
package ch.root.perigonmobile.task.common;

public interface AssignTaskDialogFragment_GeneratedInjector {
  void injectAssignTaskDialogFragment(AssignTaskDialogFragment assignTaskDialogFragment);
}
