/*
 * Declares the one hook for filling a BesaAssessmentListFragment's injected fields.
 */
package ch.root.perigonmobile.care.besa;

public interface BesaAssessmentListFragment_GeneratedInjector {
  void injectBesaAssessmentListFragment(BesaAssessmentListFragment besaAssessmentListFragment);
}
