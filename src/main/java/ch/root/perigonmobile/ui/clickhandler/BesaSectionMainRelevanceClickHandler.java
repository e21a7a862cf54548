/*
 * Callback for a relevance click on a Besa main relevance header, receiving the header item and
 * the SectionRelevances value chosen.
 */
package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.data.enumeration.SectionRelevances;
import ch.root.perigonmobile.vo.ui.BesaAssessmentMainRelevanceHeaderItem;

public interface BesaSectionMainRelevanceClickHandler {
    void onBesaSectionRelevanceClicked(BesaAssessmentMainRelevanceHeaderItem besaAssessmentItem, SectionRelevances sectionRelevance);
}
