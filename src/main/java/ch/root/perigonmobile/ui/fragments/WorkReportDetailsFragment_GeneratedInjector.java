/*
 * Hilt entry point installed in the fragment component, with one method that fills the injected
 * fields of WorkReportDetailsFragment.
 */
package ch.root.perigonmobile.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WorkReportDetailsFragment_GeneratedInjector {
  void injectWorkReportDetailsFragment(WorkReportDetailsFragment workReportDetailsFragment);
}
