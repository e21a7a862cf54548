/*
 * Declares the method through which the fragment receives its injected members.
 */
package ch.root.perigonmobile.care.besa;

public interface BesaAssessmentFragment_GeneratedInjector {
  void injectBesaAssessmentFragment(BesaAssessmentFragment besaAssessmentFragment);
}
