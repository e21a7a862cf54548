/*
 * Single callback for deleting an assessment.
 */
package ch.root.perigonmobile.care.besa;

public interface IBesaAssessmentListener {
    void onDeleteBesaAssessment();
}
