/*
 * Renders one BESA question inside a card whose header shows the formatted question text, a number
 * colored by its leading letter and a context-menu button. Children declared in XML are moved into
 * the card's container when inflation finishes, and only then are attributes read and views bound.
 * A popup menu lets the user mark the question as cannot-judge, refused or impossible, or delete
 * the answer, and choosing the current mark again clears it. The setters for text, number, master
 * data, read-only state and selection each call refreshUi, which decides whether the answer
 * container or a replacement text is shown.
 */
package ch.root.perigonmobile.ui.customcontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilities;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionBaseItem;
import ch.root.perigonmobile.vo.ui.BesaFollowUpMasterQuestionData;

import java.security.InvalidParameterException;

public class BesaQuestionView extends LinearLayout {

    /**
     * String resource id used as a format string with the question number as its argument; 0 means
     * no question text is set.
     */
    private int _questionText;
    private String _questionNumber;
    /**
     * String resource id shown in place of the answer container; when non-zero it takes precedence
     * over every other replacement text.
     */
    private int _textInsteadOfQuestion;
    private boolean _readOnly;

    /**
     * Which feasibility items the popup shows; null keeps the visibility declared in the menu
     * resource.
     */
    private QuestionFeasibilitiesProperty _enabledFeasibilities;
    private QuestionFeasibilitiesProperty _selectedFeasibility = new QuestionFeasibilitiesProperty(QuestionFeasibilities.NONE);

    private FrameLayout _containerLayout;

    /**
     * Held from the constructor until init reads it; init recycles it and clears the field, so it
     * is used once.
     */
    private TypedArray _styledAttributes;

    private TextView _questionTextView;
    private TextView _questionNumberView;
    private TextView _textInsteadOfQuestionView;

    private ImageButton _imageButton;

    /**
     * Notified after the view has updated its own selection; its return value becomes the popup
     * click result.
     */
    PopupMenu.OnMenuItemClickListener _menuItemClickListener;
    private View.OnClickListener _onAnswerDeleteClickListener;

    /**
     * Any non-null value disables the question and replaces the answer with one not-relevant line
     * per master question.
     */
    private BesaFollowUpMasterQuestionData _masterQuestionData;

    /**
     * Constructors only obtain the styled attributes. Attributes and child views are bound in
     * onFinishInflate, so this view is meant to be inflated from XML.
     */
    public BesaQuestionView(Context context) {
        super(context);
    }

    public BesaQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BesaQuestionView, 0, 0);
    }

    public BesaQuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BesaQuestionView, defStyle, 0);
    }

    public BesaQuestionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        _styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BesaQuestionView, defStyleAttr, defStyleRes);
    }

    private void init() {
        // After the context-only constructor no attributes were obtained, so the styleable is read
        // with no attribute set, leaving both text ids 0, the number null and read-only false.
        TypedArray attributes = _styledAttributes != null ? _styledAttributes : getContext().obtainStyledAttributes(null, R.styleable.BesaQuestionView, -1, 0);
        _questionText = attributes.getInt(R.styleable.BesaQuestionView_besaQuestionText, 0);
        _questionNumber = attributes.getString(R.styleable.BesaQuestionView_besaQuestionNumber);
        _textInsteadOfQuestion = attributes.getInt(R.styleable.BesaQuestionView_besaTextInsteadOfQuestion, 0);
        _readOnly = attributes.getBoolean(R.styleable.BesaQuestionView_besaReadOnly, false);
        attributes.recycle();
        _styledAttributes = null;

        // These lookups find the card's views only once the card layout is inflated into this
        // view, which is why init runs from onFinishInflate.
        _questionTextView = findViewById(R.id.choice_question_text);
        _questionNumberView = findViewById(R.id.choice_question_question_number);
        _textInsteadOfQuestionView = findViewById(R.id.besa_question_text_instead_of_question_text_view);
        _containerLayout = findViewById(R.id.besa_question_container);

        _imageButton = findViewById(R.id.choice_question_image_button);

        addListenerOnPopUpButton();

        refreshUi();
    }

    @Override
    protected void onFinishInflate() {
        // Inflate the existing layout with the enclosing card view (surface)
        int childrenCount = getChildCount();
        View[] childrenCache = new View[childrenCount];

        // Move childrens to childrenCache
        for (int i = childrenCount - 1; i >= 0; i--) {
            childrenCache[i] = getChildAt(i);
        }

        // Children must be detached before being re-added, because addView rejects a view that
        // still has a parent; afterwards the inflated card becomes the only direct child.
        detachAllViewsFromParent();

        // Inflating with attachToRoot true returns this view itself, so the container is then
        // found inside the freshly attached card.
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.card_view_besa_question, this, true);
        ViewGroup containerLayout = parentView.findViewById(R.id.besa_question_container);

        // Add childrens from childrenCache
        for (int i = 0; i < childrenCount; i++) {
            // Children are re-added in their original XML order, now inside the card's container.
            containerLayout.addView(childrenCache[i]);
        }

        init();

        super.onFinishInflate();
    }

    private void addListenerOnPopUpButton() {
        View popUpButton = findViewById(R.id.choice_question_image_button);
        popUpButton.setOnClickListener(this::showPopupMenu);
    }

    private void refreshUi() {
        // Text and color are applied only once the view is bound and both a text resource and a
        // number exist. The number's first character selects the color, so it must be non-empty
        // and start with A, B or C, or setQuestionColor throws.
        if (_questionTextView != null && _questionText != 0 && _questionNumber != null) {
            _questionTextView.setText(getContext().getString(_questionText, _questionNumber));
            setQuestionColor(_questionNumber.charAt(0), _readOnly);
        }

        refreshTextInsteadOfQuestionView();

        if (_imageButton != null) {
            // The menu button is active only when editable and not disabled by master data; for
            // example, read-only false with master data set still gives a disabled button with the
            // disabled icon.
            boolean enabled = !_readOnly && !isDisabledByMasterQuestion();

            _imageButton.setEnabled(enabled);
            _imageButton.setImageResource(enabled ? R.drawable.all_context_menu_accent : R.drawable.all_context_menu_disabled);
        }
    }

    private void refreshTextInsteadOfQuestionView() {
        // Checked in order: a fixed replacement text wins over master-question text, which wins
        // over a non-feasible mark, and only when none applies is the answer container shown.
        if (_textInsteadOfQuestion != 0) {
            _textInsteadOfQuestionView.setText(_textInsteadOfQuestion);
            setTextInsteadOfQuestionVisible(true);
        }
        else if (isDisabledByMasterQuestion()) {
            StringBuilder followUpNotRelevantText = new StringBuilder();

            for (BesaChoiceQuestionBaseItem question : _masterQuestionData.getMasterQuestion()) {
                // The feasibility variant is used only when the master data marks feasibility as
                // relevant and that master question's mark is not feasible; otherwise the generic
                // not-relevant text names its number.
                if (_masterQuestionData.isFeasibilityRelevant() && !question.getSelectedFeasibility().isFeasible()) {
                    followUpNotRelevantText.append(getContext().getString(R.string.LabelFeasibilityFollowUpNotRelevant, question.getQuestionNumber()));
                }
                else {
                    followUpNotRelevantText.append(getContext().getString(R.string.LabelFollowUpNotRelevant, question.getQuestionNumber()));
                }

                // Each master question gets its own line, so the text ends with a newline.
                followUpNotRelevantText.append("\n");
            }

            _textInsteadOfQuestionView.setText(followUpNotRelevantText.toString());
            setTextInsteadOfQuestionVisible(true);
        }
        else if (!_selectedFeasibility.isFeasible()) {
            // Shows the mark's toString, not a string resource.
            _textInsteadOfQuestionView.setText(_selectedFeasibility.getFeasibility().toString());
            setTextInsteadOfQuestionVisible(true);
        }
        else {
            setTextInsteadOfQuestionVisible(false);
        }
    }

    private void setQuestionColor(char perspectiveLetter, boolean readOnly) {
        int color;

        // Each valid perspective letter has an editable and a read-only color, applied as the
        // number view's background.
        switch (perspectiveLetter) {
            case 'A':
                color = ContextCompat.getColor(getContext(), readOnly ? R.color.besa_question_customer_observation_readonly : R.color.besa_question_customer_observation);
                break;
            case 'B':
                color = ContextCompat.getColor(getContext(), readOnly ? R.color.besa_question_attachment_figure_interrogation_readonly : R.color.besa_question_attachment_figure_interrogation);
                break;
            case 'C':
                color = ContextCompat.getColor(getContext(), readOnly ? R.color.besa_question_customer_interrogation_readonly : R.color.besa_question_customer_interrogation);
                break;
            default:
                throw new InvalidParameterException("Perspective letter '" + perspectiveLetter + "' is invalid.");
        }

        _questionNumberView.setBackgroundColor(color);
    }

    public void setQuestionText(int questionText) {
        _questionText = questionText;
        refreshUi();
    }

    public void setQuestionNumber(String questionNumber) {
        _questionNumber = questionNumber;
        refreshUi();
    }

    public void setMasterQuestionData(BesaFollowUpMasterQuestionData masterQuestionData) {
        _masterQuestionData = masterQuestionData;
        refreshUi();
    }

    /**
     * Presence alone counts; the content of the master data is not inspected here.
     */
    private boolean isDisabledByMasterQuestion() {
        return _masterQuestionData != null;
    }

    private void showPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(getContext(), v, Gravity.TOP);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_besa_question, popup.getMenu());

        popup.setOnMenuItemClickListener(item -> {
            // Each click starts from a new NONE property, so the held selection object is never
            // used as the clicked value.
            QuestionFeasibilitiesProperty clickedFeasibility = new QuestionFeasibilitiesProperty(QuestionFeasibilities.NONE);

            switch (item.getItemId()) {
                case R.id.besa_question_menu_select_can_judge:
                    clickedFeasibility.setValue(QuestionFeasibilities.CANT_JUDGE);
                    break;

                case R.id.besa_question_menu_select_refused:
                    clickedFeasibility.setValue(QuestionFeasibilities.REFUSED);
                    break;

                case R.id.besa_question_menu_select_impossible:
                    clickedFeasibility.setValue(QuestionFeasibilities.IMPOSSIBLE);
                    break;

                case R.id.besa_question_menu_delete_answer:
                    // Deleting also notifies the delete listener with the anchor view, before the
                    // selection is updated.
                    clickedFeasibility.setValue(QuestionFeasibilities.NONE);

                    if (_onAnswerDeleteClickListener != null) {
                        _onAnswerDeleteClickListener.onClick(v);
                    }

                    break;

                default:
                    // Unknown items return unhandled without touching the selection or calling the
                    // external listener.
                    return false;
            }

            // Choosing the current mark again clears it: with REFUSED held, tapping refused sets
            // it to NONE, while tapping impossible replaces it with the new IMPOSSIBLE property.
            // The reset goes through the held object, which may be the one passed to
            // setSelectedFeasibility.
            if (_selectedFeasibility != null && _selectedFeasibility.getValue() == clickedFeasibility.getValue()) {
                _selectedFeasibility.setValue(QuestionFeasibilities.NONE);
            }
            else {
                _selectedFeasibility = clickedFeasibility;
            }

            refreshUi();

            if (_menuItemClickListener != null) {
                return _menuItemClickListener.onMenuItemClick(item);
            }

            return true;
        });

        // Styled after the listener is set and just before show, so visibility and checks reflect
        // the state when the menu opens.
        styleMenuItem(_enabledFeasibilities, _selectedFeasibility, popup);

        popup.show();
    }

    public void setOnAnswerDeleteClick(View.OnClickListener onClickListener) {
        _onAnswerDeleteClickListener = onClickListener;
    }

    private void styleMenuItem(QuestionFeasibilitiesProperty enabledFeasibilities, QuestionFeasibilitiesProperty selectedFeasibility, PopupMenu menu) {
        MenuItem canNotJudgeMenuItem = menu.getMenu().findItem(R.id.besa_question_menu_select_can_judge);
        MenuItem refuseMenuItem = menu.getMenu().findItem(R.id.besa_question_menu_select_refused);
        MenuItem impossibleMenuItem = menu.getMenu().findItem(R.id.besa_question_menu_select_impossible);

        if (enabledFeasibilities != null) {
            canNotJudgeMenuItem.setVisible(enabledFeasibilities.getEnumSet().contains(QuestionFeasibilities.CANT_JUDGE));
            impossibleMenuItem.setVisible(enabledFeasibilities.getEnumSet().contains(QuestionFeasibilities.IMPOSSIBLE));
            refuseMenuItem.setVisible(enabledFeasibilities.getEnumSet().contains(QuestionFeasibilities.REFUSED));
        }

        // A null selection clears all three checks; the delete item is never checked here.
        if (selectedFeasibility != null) {
            canNotJudgeMenuItem.setChecked(selectedFeasibility.getEnumSet().contains(QuestionFeasibilities.CANT_JUDGE));
            impossibleMenuItem.setChecked(selectedFeasibility.getEnumSet().contains(QuestionFeasibilities.IMPOSSIBLE));
            refuseMenuItem.setChecked(selectedFeasibility.getEnumSet().contains(QuestionFeasibilities.REFUSED));
        }
        else {
            canNotJudgeMenuItem.setChecked(false);
            impossibleMenuItem.setChecked(false);
            refuseMenuItem.setChecked(false);
        }
    }

    public void setTextInsteadOfQuestion(int textInsteadOfQuestion) {
        _textInsteadOfQuestion = textInsteadOfQuestion;
        refreshUi();
    }

    /**
     * Refreshes nothing; the value is only read the next time the popup opens.
     */
    public void setEnabledFeasibilities(QuestionFeasibilitiesProperty enabledFeasibilities) {
        _enabledFeasibilities = enabledFeasibilities;
    }

    public QuestionFeasibilitiesProperty getSelectedFeasibility() {
        return _selectedFeasibility;
    }

    /**
     * Keeps the given object itself; a later repeat click in the popup calls setValue on this same
     * object.
     */
    public void setSelectedFeasibility(QuestionFeasibilitiesProperty selectedFeasibility) {
        _selectedFeasibility = selectedFeasibility;
        refreshUi();
    }

    public void setOnFeasibilitySelectedListener(PopupMenu.OnMenuItemClickListener menuItemClickListener) {
        _menuItemClickListener = menuItemClickListener;
    }

    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
        refreshUi();
    }

    private void setTextInsteadOfQuestionVisible(boolean textInsteadOfQuestionVisible) {
        if (textInsteadOfQuestionVisible){
            // INVISIBLE keeps the container's layout space, while the replacement text uses GONE
            // when hidden and takes no space.
            _containerLayout.setVisibility(View.INVISIBLE);
            _textInsteadOfQuestionView.setVisibility(View.VISIBLE);
        }
        else {
            _containerLayout.setVisibility(View.VISIBLE);
            _textInsteadOfQuestionView.setVisibility(View.GONE);
        }
    }
}
