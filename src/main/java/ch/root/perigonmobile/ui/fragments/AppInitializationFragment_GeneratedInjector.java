/*
 * Hilt entry point, installed in the fragment component, whose method injects
 * AppInitializationFragment's fields, here its navigation controller.
 */
package ch.root.perigonmobile.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AppInitializationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AppInitializationFragment_GeneratedInjector {
  void injectAppInitializationFragment(AppInitializationFragment appInitializationFragment);
}
