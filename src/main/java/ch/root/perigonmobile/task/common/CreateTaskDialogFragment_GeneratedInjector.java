/*
 * Declares the one method through which a CreateTaskDialogFragment receives its injected
 * dependencies.
 */
package ch.root.perigonmobile.task.common;

public interface CreateTaskDialogFragment_GeneratedInjector {
  void injectCreateTaskDialogFragment(CreateTaskDialogFragment createTaskDialogFragment);
}
