/*
 * Declares a single method that receives the application instance whose members are to be filled
 * in.
 */
package ch.root.perigonmobile;

public interface PerigonMobileHiltApplication_GeneratedInjector {
  void injectPerigonMobileHiltApplication(PerigonMobileHiltApplication perigonMobileHiltApplication);
}
