package ch.root.perigonmobile.task.my;

/** Generated entry point to support Hilt fragment injection. */
public interface MyTaskListFragment_GeneratedInjector {
  /** Injects Hilt members for {@link MyTaskListFragment}. */
  public void injectMyTaskListFragment(MyTaskListFragment myTaskListFragment);
}
