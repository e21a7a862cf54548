/*
 * Shows a single-choice question as a radio group whose buttons, taken from the inflated layout,
 * are bound in order to a list of enum items, with an optional free-text "other" field.
 * setEnumItems stores the items, and refreshUi rebuilds two maps between buttons and values.
 * getSelectedItem and setSelectedItem use these maps to translate between the checked button id
 * and a value. The click listener and the text watcher keep the button and the field in step:
 * typing selects the value from getLastEnumValue, and clicking any other button clears the text.
 * Read-only mode makes the buttons unclickable and greys their text.
 */
package ch.root.perigonmobile.ui.customcontrols;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.besa.EnumItem;
import ch.root.perigonmobile.data.IBesaEnum;
import ch.root.perigonmobile.tools.inputfilter.Windows1252InputFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceQuestionView<T extends Enum<T> & IBesaEnum> extends ChoiceQuestionBaseView<T> {

    private RadioGroup _radioGroup;
    private ArrayList<RadioButton> _listOfRadioButtons;
    /**
     * Both maps are rebuilt on every refreshRadioButton and stay null until enum items are set and
     * refreshUi has run, so the click listener and the selection methods need setEnumItems to have
     * been called first.
     */
    private Map<RadioButton, IBesaEnum> _enumByRadioButton;
    private Map<IBesaEnum, RadioButton> _radioButtonByEnum;

    /**
     * Button text colours: the disabled one is used when _readOnly is set at the time the buttons
     * are refreshed.
     */
    private final int _textColor = getResources().getColor(R.color.TextColorLight);
    private final int _textColorDisabled = getResources().getColor(R.color.primary_svg_tint_light);

    public ChoiceQuestionView(Context context) {
        super(context);
    }

    public ChoiceQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceQuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(AttributeSet attrs) {
        // The layout is inflated into this view itself, so the findViewById calls below search its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.besa_choice_question_control, this);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ChoiceQuestionView, -1, 0);
        // Without an AttributeSet these values come only from the theme.
        _hasOtherText = a.getBoolean(R.styleable.ChoiceQuestionView_choiceHasOtherText, false);
        _readOnly = a.getBoolean(R.styleable.ChoiceQuestionView_choiceReadOnly, false);
        // Both attribute values are copied into fields before the TypedArray is recycled; it must
        // not be read after this.
        a.recycle();

        _otherTextView = findViewById(R.id.choice_question_other_text);
        // setFilters replaces any filters the field had with this single one.
        _otherTextView.setFilters(new InputFilter[]{Windows1252InputFilter.getInstance()});

        _radioGroup = findViewById(R.id.choice_question_radio_group);
        // Only direct RadioButton children of the group are collected, and their layout order
        // decides which enum item each one shows.
        _listOfRadioButtons = getListOfRadioButtons();

        // If no enum items are set yet, refreshUi skips the buttons and only applies the
        // visibility of the other-text field.
        refreshUi();
        addListenerOnButton();
        addListenerOnOtherText();
    }

    /**
     * Other child types are skipped, so a button's index in the list can differ from its child
     * index in the group.
     */
    private ArrayList<RadioButton> getListOfRadioButtons() {
        int radioButtonCount = _radioGroup.getChildCount();
        ArrayList<RadioButton> listOfRadioButtons = new ArrayList<>();

        for (int i = 0; i < radioButtonCount; i++) {
            View child = _radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                listOfRadioButtons.add((RadioButton) child);
            }
        }

        return listOfRadioButtons;
    }

    private void addListenerOnButton() {
        for (RadioButton rb : _listOfRadioButtons) {
            // The listener only manages the other-text field; the checked state itself is changed
            // by the RadioGroup.
            rb.setOnClickListener(view -> {
                if (view instanceof RadioButton) {

                    if (_hasOtherText) {
                        // if the last ("other") item is clicked then request focus, otherwise reset the text
                        IBesaEnum value = _enumByRadioButton.get(view);
                        // Reference comparison is enough because enum constants exist only once
                        // each.
                        if (value == getLastEnumValue()) {
                            _otherTextView.requestFocus();
                        } else {
                            // Clearing the text fires the watcher with an empty string, which
                            // leaves the selection as it is because the watcher only acts on
                            // non-empty text.
                            _otherTextView.setText(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * When nothing is checked the RadioGroup reports -1, findViewById finds no view for it, and
     * null is returned.
     */
    private IBesaEnum getValueFromRadioButton(int id){
        View view = findViewById(id);

        if (view instanceof RadioButton){
            return _enumByRadioButton.get(view);
        } else {
            return null;
        }
    }


    private void addListenerOnOtherText() {
        _otherTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text selects the other value, so typing into the field checks its
                // button; each further keystroke finds it already selected and changes nothing.
                if (s.length() > 0) setSelectedItem(getLastEnumValue());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void refreshUi() {
        // Refresh Radio Buttons
        if (_enumItems != null && _listOfRadioButtons != null) {
            refreshRadioButton(_enumItems);
            refreshRadioButtonClickability();
        }

        if (_otherTextView != null) {
            if (_hasOtherText) {
                _otherTextView.setVisibility(View.VISIBLE);
            } else {
                _otherTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onReadOnlyChanged() {
        // Only clickability follows a read-only change here; the text colour follows it at the
        // next refreshUi.
        refreshRadioButtonClickability();
    }

    private void refreshRadioButtonClickability() {
        for (RadioButton rb : _listOfRadioButtons) {
            rb.setClickable(!_readOnly);
        }
    }

    /**
     * Buttons beyond the item count are hidden and items beyond the button count are ignored.
     * Example: with 5 buttons and 3 items, buttons 0 to 2 show items 0 to 2, and buttons 3 and 4
     * are gone.
     */
    private void refreshRadioButton(List<EnumItem<T>> items) {
        _enumByRadioButton = new HashMap<>();
        _radioButtonByEnum = new HashMap<>();

        for (int i = 0; i < _listOfRadioButtons.size(); i++) {
            RadioButton rb = _listOfRadioButtons.get(i);
            if (i < items.size()) {
                EnumItem item = items.get(i);
                _enumByRadioButton.put(rb, item.getValue());
                _radioButtonByEnum.put(item.getValue(), rb);
                rb.setText(item.getText());
                // Each button's radio circle is tinted with the colour of its item.
                rb.setButtonTintList(ColorStateList.valueOf(item.getColor()));
                rb.setVisibility(View.VISIBLE);
                rb.setTextColor(_readOnly ? _textColorDisabled : _textColor);
            } else {
                rb.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Provides the possible enum items to the view
     */
    public void setEnumItems(List<EnumItem<T>> enums) {
        _enumItems = enums;
        refreshUi();
    }

    /**
     * Returns the selected item
     */
    public IBesaEnum getSelectedItem() {
        return getValueFromRadioButton(_radioGroup.getCheckedRadioButtonId());
    }

    /**
     * Checks the radio button of the given item
     */
    public void setSelectedItem(IBesaEnum enums) {
        // check if currently selected item is different from the item provided
        if (enums != null && (getSelectedItem() == null || !getSelectedItem().equals(enums))) {
            // set to new value
            RadioButton rb = _radioButtonByEnum.get(enums);
            if (rb != null) {
                _radioGroup.check(rb.getId());
            } else {
                _radioGroup.clearCheck();
            }
        } else if (enums == null && getSelectedItem() != null) {
            _radioGroup.clearCheck();
        }
    }


   /**
   * Sets the OnCheckedChangeListener on the RadioGroup
   * the event receives all changes because only one RadioButton can be checked at a time
   **/
    public void addButtonCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        // setOnCheckedChangeListener replaces any earlier listener, so only the latest one is
        // held.
        _radioGroup.setOnCheckedChangeListener(listener);
    }

}
