/*
 * Declares the one method through which a TaskListFilterDialogFragment receives its injected
 * dependencies.
 */
package ch.root.perigonmobile.task.all;

public interface TaskListFilterDialogFragment_GeneratedInjector {
  void injectTaskListFilterDialogFragment(
      TaskListFilterDialogFragment taskListFilterDialogFragment);
}
