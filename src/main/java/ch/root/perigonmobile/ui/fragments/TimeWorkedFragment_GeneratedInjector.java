/*
 * Hilt entry point in the fragment component that declares the method used to inject a
 * TimeWorkedFragment's members, tied to that fragment by OriginatingElement.
 */
package ch.root.perigonmobile.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TimeWorkedFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TimeWorkedFragment_GeneratedInjector {
  void injectTimeWorkedFragment(TimeWorkedFragment timeWorkedFragment);
}
