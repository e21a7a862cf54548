/*
 * Callbacks for an assessment list: start a new assessment, open one, or open a customer's net
 * graphic.
 */
package ch.root.perigonmobile.care.besa;

import ch.root.perigonmobile.vo.ui.BesaAssessmentItem;

import java.util.UUID;

public interface IBesaAssessmentListListener {
    void onNewBesaAssessment();
    void onOpenBesaAssessment(BesaAssessmentItem besaAssessment);
    void onOpenNetGraphic(UUID customerId, boolean result);
}
