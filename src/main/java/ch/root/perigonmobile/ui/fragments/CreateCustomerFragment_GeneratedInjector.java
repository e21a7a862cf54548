/*
 * Declares the method through which dependency injection fills a CreateCustomerFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface CreateCustomerFragment_GeneratedInjector {
  void injectCreateCustomerFragment(CreateCustomerFragment createCustomerFragment);
}
