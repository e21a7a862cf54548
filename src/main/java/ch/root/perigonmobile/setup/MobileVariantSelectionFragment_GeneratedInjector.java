/*
 * Hilt entry point installed in the fragment component; its single method lets that component fill
 * MobileVariantSelectionFragment's injected fields, such as its navigator.
 */
package ch.root.perigonmobile.setup;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MobileVariantSelectionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MobileVariantSelectionFragment_GeneratedInjector {
  void injectMobileVariantSelectionFragment(
      MobileVariantSelectionFragment mobileVariantSelectionFragment);
}
