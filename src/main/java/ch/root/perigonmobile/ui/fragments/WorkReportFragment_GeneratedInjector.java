/*
 * Declares the method that injects dependencies into a WorkReportFragment.
 */
package ch.root.perigonmobile.ui.fragments;

public interface WorkReportFragment_GeneratedInjector {
    void injectWorkReportFragment(WorkReportFragment workReportFragment);
}
