/*
 * Hilt entry point in the fragment component; its one method lets Hilt inject
 * BesaNetGraphicFragment's dependencies.
 */
package ch.root.perigonmobile.care.besa;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BesaNetGraphicFragment_GeneratedInjector {
  void injectBesaNetGraphicFragment(BesaNetGraphicFragment besaNetGraphicFragment);
}
