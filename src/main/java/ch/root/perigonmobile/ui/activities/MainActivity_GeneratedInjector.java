/*
 * Declares the method used to inject dependencies into a MainActivity.
 */
package ch.root.perigonmobile.ui.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
