/*
 * Callbacks for a Besa assessment item: a plain click, and a request to navigate to its net
 * graphic.
 */
package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.BesaAssessmentItem;

public interface BesaAssessmentItemClickHandler {
    void onBesaAssessmentItemClicked(BesaAssessmentItem besaAssessmentItem);

    void onNavigateToNetGraphic(BesaAssessmentItem besaAssessmentItem);
}
