/*
 * Declares the injection method that receives a CustomerInformationFragment to populate.
 */
package ch.root.perigonmobile.ui.fragments;

public interface CustomerInformationFragment_GeneratedInjector {
  void injectCustomerInformationFragment(CustomerInformationFragment param0);
}
