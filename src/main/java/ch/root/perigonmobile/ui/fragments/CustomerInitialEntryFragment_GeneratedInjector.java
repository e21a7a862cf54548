/*
 * Declares the injection method that receives a CustomerInitialEntryFragment to populate.
 */
package ch.root.perigonmobile.ui.fragments;

public interface CustomerInitialEntryFragment_GeneratedInjector {
  void injectCustomerInitialEntryFragment(CustomerInitialEntryFragment param0);
}
