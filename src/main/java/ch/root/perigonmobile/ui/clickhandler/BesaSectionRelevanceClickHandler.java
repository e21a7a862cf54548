/*
 * Callback for a click on a Besa assessment relevance header item.
 */
package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.BesaAssessmentRelevanceHeaderItem;

public interface BesaSectionRelevanceClickHandler {
    void onBesaSectionRelevanceClicked(BesaAssessmentRelevanceHeaderItem besaAssessmentItem);
}
