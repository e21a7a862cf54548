/*
 * Declares the one method through which a TaskListFragment receives its injected dependencies.
 */
package ch.root.perigonmobile.task.all;

public interface TaskListFragment_GeneratedInjector {
  void injectTaskListFragment(TaskListFragment taskListFragment);
}
