/*
 * Declares the hook Hilt's component uses to inject a CustomerTaskListFragment.
 */
package ch.root.perigonmobile.task.customer;

public interface CustomerTaskListFragment_GeneratedInjector {
  void injectCustomerTaskListFragment(CustomerTaskListFragment customerTaskListFragment);
}
