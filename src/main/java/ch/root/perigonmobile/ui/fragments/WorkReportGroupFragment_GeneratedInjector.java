/*
 * Declares the Hilt hook that injects dependencies into WorkReportGroupFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface WorkReportGroupFragment_GeneratedInjector {
  void injectWorkReportGroupFragment(WorkReportGroupFragment workReportGroupFragment);
}
