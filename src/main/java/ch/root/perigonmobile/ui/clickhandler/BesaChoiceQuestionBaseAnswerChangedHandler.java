/*
 * Notifies a listener that the answer of a Besa choice question item has changed.
 */
package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionBaseItem;

/**
 * Handles answer changed event
 */
public interface BesaChoiceQuestionBaseAnswerChangedHandler {
    void onAnswerChanged(BesaChoiceQuestionBaseItem besaChoiceQuestionBaseItem);
}
