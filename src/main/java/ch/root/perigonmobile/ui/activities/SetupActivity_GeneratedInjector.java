/*
 * Declares the method used to inject dependencies into a SetupActivity.
 */
package ch.root.perigonmobile.ui.activities;

public interface SetupActivity_GeneratedInjector {
  void injectSetupActivity(SetupActivity setupActivity);
}
