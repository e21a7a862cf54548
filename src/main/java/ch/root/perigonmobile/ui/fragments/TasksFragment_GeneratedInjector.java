/*
 * Declares the entry point that injects a TasksFragment's members.
 */
package ch.root.perigonmobile.ui.fragments;

public interface TasksFragment_GeneratedInjector {

  void injectTasksFragment(TasksFragment tasksFragment);
}
