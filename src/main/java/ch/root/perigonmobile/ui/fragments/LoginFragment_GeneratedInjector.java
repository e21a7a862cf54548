/*
 * Declares the hook through which a component injects a LoginFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
