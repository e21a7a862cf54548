/*
 * Base view state for a questionnaire question. It builds a display number and a property name
 * from the perspective, group, question group and optional identifier. Both strings are cached
 * lazily, and each of the four setters for those parts clears both caches so the next call
 * rebuilds them. Enabled feasibilities are folded into one summed property, and the selected
 * feasibility starts at NONE. Attaching master question data marks the question disabled and
 * refreshes all bindings. Subclasses supply deleteAnswer, which the delete click handler forwards
 * to.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.databinding.Bindable;

import ch.root.perigonmobile.BR;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilities;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty;

import java.util.Locale;
import java.util.Set;

/**
 * View object for a question.
 */
public abstract class BesaQuestionItem extends BaseItem {
    private int _question;
    private int _group;
    private int _questionGroup;
    private Integer _questionIdentifier;
    private char _perspective;
    private int _textInsteadOfQuestion;
    /**
     * Defaults to true, so a question counts as required until told otherwise.
     */
    private boolean _isRequiredForTerminate = true;
    private boolean _readOnly;

    private String _questionNumber;
    private String _questionPropertyNumber;
    private BesaFollowUpMasterQuestionData _followUpMasterQuestionData;

    public BesaFollowUpMasterQuestionData getFollowUpMasterQuestionData() {
        return _followUpMasterQuestionData;
    }

    public void setFollowUpMasterQuestionData(BesaFollowUpMasterQuestionData followUpMasterQuestionData) {
        _followUpMasterQuestionData = followUpMasterQuestionData;
        // Uses notifyChange rather than a single property, since the disabled state is derived
        // from this field.
        notifyChange();
    }

    /**
     * Disabled whenever any master data is attached, whatever that data contains.
     */
    public boolean isDisabledByMasterQuestion() {
        return _followUpMasterQuestionData != null;
    }

    private QuestionFeasibilitiesProperty _enabledFeasibilities;
    private QuestionFeasibilitiesProperty _selectedFeasibility = new QuestionFeasibilitiesProperty(QuestionFeasibilities.NONE);

    public boolean isRequiredForTerminate() {
        return _isRequiredForTerminate;
    }

    public int getQuestion() {
        return _question;
    }

    public void setQuestion(int question) {
        _question = question;
    }

    public void setRequiredForTerminate(boolean _isRequiredForTerminate) {
        this._isRequiredForTerminate = _isRequiredForTerminate;
    }

    public String getQuestionNumber() {
        // Example: perspective 'A', group 3, question group 12 and identifier 4 give "A3 12.4".
        // Without an identifier the result is "A3 12".
        if (_questionNumber == null) {
            _questionNumber = String.valueOf(_perspective)
                    + _group
                    + " "
                    + _questionGroup
                    + (_questionIdentifier != null ? "." + _questionIdentifier : "");
        }

        return _questionNumber;
    }

    public String getPropertyName() {
        // Example: perspective 'A', group 3, question group 12 and identifier 4 give "a030412".
        // Each number is padded to at least two digits, and wider values keep all their digits, so
        // 123 stays "123".
        if (_questionPropertyNumber == null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(String.valueOf(_perspective).toLowerCase(Locale.getDefault()));
            stringBuilder.append(String.format(Locale.getDefault(), "%02d", _group));
            stringBuilder.append(String.format(Locale.getDefault(), "%02d", _questionGroup));

            if (_questionIdentifier != null) {
                stringBuilder.append(String.format(Locale.getDefault(), "%02d", _questionIdentifier));
            }

            _questionPropertyNumber = stringBuilder.toString();
        }

        return _questionPropertyNumber;
    }

    public String getFeasibilityPropertyName() {
        // Reuses the cached property name, so it follows the same cache clearing as
        // getPropertyName.
        return getPropertyName() + "Feasibility";
    }

    public char getPerspective() {
        return _perspective;
    }

    public void setPerspective(char perspective) {
        _perspective = perspective;
        // Both cached strings depend on this value, so they are dropped here and rebuilt on the
        // next getter call.
        _questionNumber = null;
        _questionPropertyNumber = null;
    }

    public int getGroup() {
        return _group;
    }

    public void setGroup(int group) {
        _group = group;
        _questionNumber = null;
        _questionPropertyNumber = null;
    }

    public int getQuestionGroup() {
        return _questionGroup;
    }

    public void setQuestionGroup(int questionGroup) {
        _questionGroup = questionGroup;
        _questionNumber = null;
        _questionPropertyNumber = null;
    }

    public Integer getQuestionIdentifier() {
        return _questionIdentifier;
    }

    public void setQuestionIdentifier(Integer questionIdentifier) {
        _questionIdentifier = questionIdentifier;
        _questionNumber = null;
        _questionPropertyNumber = null;
    }

    @Bindable
    public int getTextInsteadOfQuestion() {
        return _textInsteadOfQuestion;
    }

    public void setTextInsteadOfQuestion(int textInsteadOfQuestion) {
        _textInsteadOfQuestion = textInsteadOfQuestion;
        notifyPropertyChanged(BR.textInsteadOfQuestion);
    }

    public boolean hasNotRelevantText() {
        // Only a positive value counts. Zero, the default, or a negative value means no
        // replacement text.
        return _textInsteadOfQuestion > 0;
    }

    public QuestionFeasibilitiesProperty getEnabledFeasibilities() {
        return _enabledFeasibilities;
    }

    /**
     * Private overload that stores the summed property built by the public Set overload.
     */
    private void setEnabledFeasibilities(QuestionFeasibilitiesProperty enabledFeasibilities) {
        _enabledFeasibilities = enabledFeasibilities;
    }

    @Bindable
    public QuestionFeasibilitiesProperty getSelectedFeasibility() {
        return _selectedFeasibility;
    }

    public void setEnabledFeasibilities(Set<QuestionFeasibilities> enabledFeasibilities) {
        // Adds the values of IMPOSSIBLE, REFUSED and CANT_JUDGE if they are in the set and ignores
        // any other member. An empty set gives 0, and a null set throws on contains. No binding
        // notification is raised.
        int enabled = 0;

        if (enabledFeasibilities.contains(QuestionFeasibilities.IMPOSSIBLE)) {
            enabled += QuestionFeasibilities.IMPOSSIBLE.getValue();
        }

        if (enabledFeasibilities.contains(QuestionFeasibilities.REFUSED)) {
            enabled += QuestionFeasibilities.REFUSED.getValue();
        }

        if (enabledFeasibilities.contains(QuestionFeasibilities.CANT_JUDGE)) {
            enabled += QuestionFeasibilities.CANT_JUDGE.getValue();
        }

        setEnabledFeasibilities(new QuestionFeasibilitiesProperty(enabled));
    }

    public void setSelectedFeasibility(QuestionFeasibilitiesProperty feasibility) {
        // Unlike the enabled feasibilities, this setter notifies the binding so the view reflects
        // the choice.
        _selectedFeasibility = feasibility;
        notifyPropertyChanged(BR.selectedFeasibility);
    }

    @Bindable
    public boolean isReadOnly() {
        return _readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
        notifyPropertyChanged(BR.readOnly);
    }

    public void onAnswerDeleteClicked() {
        // The answer is actually cleared by each subclass's deleteAnswer.
        deleteAnswer();
    }

    public abstract void deleteAnswer();
}
