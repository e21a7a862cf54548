/*
 * Declares the one method through which a TaskDetailDialogFragment receives its injected
 * dependencies.
 */
package ch.root.perigonmobile.task.common;

public interface TaskDetailDialogFragment_GeneratedInjector {
  void injectTaskDetailDialogFragment(TaskDetailDialogFragment taskDetailDialogFragment);
}
