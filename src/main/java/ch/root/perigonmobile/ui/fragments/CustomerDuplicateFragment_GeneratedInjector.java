/*
 * Declares one method that injects dependencies into a CustomerDuplicateFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface CustomerDuplicateFragment_GeneratedInjector {
  void injectCustomerDuplicateFragment(CustomerDuplicateFragment customerDuplicateFragment);
}
