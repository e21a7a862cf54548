/*
 * Abstract base for choice questions that adds an optional free-text "other" answer with its own
 * error text, and an optional handler told when the answer changes. Subclasses decide when the
 * other item counts as selected; the other enum item stored here only controls whether the other
 * text applies.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import ch.root.perigonmobile.BR;
import ch.root.perigonmobile.data.IBesaEnum;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.clickhandler.BesaChoiceQuestionBaseAnswerChangedHandler;

public abstract class BesaChoiceQuestionBaseItem<T extends IBesaEnum> extends BesaQuestionItem {

    private BesaChoiceQuestionBaseAnswerChangedHandler _answerChangedHandler;
    private String _otherText;
    private IBesaEnum _otherEnumItem;
    private String _otherTextErrorText;

    public void setAnswerChangedHandler(BesaChoiceQuestionBaseAnswerChangedHandler answerChangedHandler) {
        _answerChangedHandler = answerChangedHandler;
    }

    public abstract boolean isOtherItemSelected();

    /**
     * Package-private and nullable; callers must check for null before invoking it.
     */
    @Nullable BesaChoiceQuestionBaseAnswerChangedHandler getAnswerChangedHandler() {
        return _answerChangedHandler;
    }

    @Bindable
    public String getOtherText() {
        return _otherText;
    }

    public void setOtherText(String text) {
        _otherText = text;
        notifyPropertyChanged(BR.otherText);
    }

    public String getOtherPropertyName() {
        // Appends "Other" to the property name from BesaQuestionItem, so "abc" gives "abcOther".
        return getPropertyName() + "Other";
    }

    @Bindable
    public boolean isHasOtherText() {
        // True once a non-null other enum item is set; setOtherEnumItem notifies this property.
        return _otherEnumItem != null;
    }

    public void setOtherEnumItem(IBesaEnum otherItem) {
        _otherEnumItem = otherItem;
        notifyPropertyChanged(BR.hasOtherText);
    }

    IBesaEnum getOtherEnumItem() {
        return _otherEnumItem;
    }

    @Bindable
    public String getOtherTextErrorText() {
        return _otherTextErrorText;
    }

    public void setOtherTextErrorText(String otherTextErrorText) {
        // Notifies only when StringT.compare reports a difference, which avoids redundant
        // refreshes of bound error views.
        if (StringT.compare(_otherTextErrorText, otherTextErrorText, false) != 0) {
            _otherTextErrorText = otherTextErrorText;
            notifyPropertyChanged(BR.otherTextErrorText);
        }
    }

    @Override
    public void setSelectedFeasibility(QuestionFeasibilitiesProperty selectedFeasibility) {
        super.setSelectedFeasibility(selectedFeasibility);
        // The handler runs only after super.setSelectedFeasibility returns, and only if one is
        // set.
        if(null != getAnswerChangedHandler()) {
            getAnswerChangedHandler().onAnswerChanged(this);
        }
    }

    @Override
    public void deleteAnswer() {
        // Clears only the other text, which notifies binding; subclasses clear their own
        // selection.
        setOtherText("");
    }
}
