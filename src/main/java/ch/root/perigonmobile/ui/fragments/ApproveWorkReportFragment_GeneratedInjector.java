/*
 * Declares one hook that injects the dependencies of an ApproveWorkReportFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface ApproveWorkReportFragment_GeneratedInjector {
  void injectApproveWorkReportFragment(ApproveWorkReportFragment approveWorkReportFragment);
}
