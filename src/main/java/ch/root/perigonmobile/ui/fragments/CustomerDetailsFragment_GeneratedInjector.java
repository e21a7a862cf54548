/*
 * Declares the method through which dependency injection fills a CustomerDetailsFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface CustomerDetailsFragment_GeneratedInjector {
  void injectCustomerDetailsFragment(CustomerDetailsFragment customerDetailsFragment);
}
