/*
 * Declares the hook through which a ProgressReportFragment receives its injected dependencies.
 */
package ch.root.perigonmobile.ui.fragments;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public interface ProgressReportFragment_GeneratedInjector {
  void injectProgressReportFragment(ProgressReportFragment progressReportFragment);
}
