/*
 * Declares the entry point that injects members into a MapFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
