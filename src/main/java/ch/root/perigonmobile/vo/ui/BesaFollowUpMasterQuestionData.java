package ch.root.perigonmobile.vo.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Finalized data of the master question required by a follow-up question item{@link
 * BesaSingleChoiceQuestionItem} or {@link BesaMultipleChoiceQuestionItem}.
 */
public class BesaFollowUpMasterQuestionData {
    private List<BesaChoiceQuestionBaseItem> _masterQuestion;
    private boolean _isFeasibilityRelevant;

    public BesaFollowUpMasterQuestionData(List<BesaChoiceQuestionBaseItem> masterQuestion, boolean isFeasibilityRelevant) {
        // Copies the given list, and the getter returns a fresh copy, so no caller can change the
        // stored master question. A null list throws NullPointerException.
        _masterQuestion = new ArrayList<>(masterQuestion);
        _isFeasibilityRelevant = isFeasibilityRelevant;
    }

    public List<BesaChoiceQuestionBaseItem> getMasterQuestion() {
        return new ArrayList<>(_masterQuestion);
    }

    public boolean isFeasibilityRelevant() {
        return _isFeasibilityRelevant;
    }
}
