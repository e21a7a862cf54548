package ch.root.perigonmobile.bindings;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import ch.root.perigonmobile.data.IBesaEnum;
import ch.root.perigonmobile.data.enumeration.QuestionFeasibilitiesProperty;
import ch.root.perigonmobile.ui.customcontrols.BesaQuestionView;
import ch.root.perigonmobile.ui.customcontrols.CheckBoxTriStates;
import ch.root.perigonmobile.ui.customcontrols.ChoiceQuestionBaseView;
import ch.root.perigonmobile.ui.customcontrols.ChoiceQuestionView;
import ch.root.perigonmobile.ui.customcontrols.MultipleChoiceQuestionView;
import ch.root.perigonmobile.vo.ui.BesaFollowUpMasterQuestionData;

import java.util.Set;

/**
 * Binding Adapter for BESA related Custom Controls.
 */
public class BesaBindingAdapter {

    /**
     * ChoiceQuestionView: Define InverseBindingListener which should be invoked, if the selected item of the control gets changed
     */
    @InverseBindingAdapter(attribute = "selectedItem", event = "selectedItemAttrChanged")
    public static IBesaEnum getSelectedItem(ChoiceQuestionView choiceQuestion) {
        // Data binding reads the value back through this after selectedItemAttrChanged fires, then
        // writes it into the bound field.
        return choiceQuestion.getSelectedItem();
    }

    /**
     * A null listener adds nothing and removes no callback added earlier. Each call with a
     * non-null listener adds one more callback to the view.
     */
    @BindingAdapter("selectedItemAttrChanged")
    public static void setListener(ChoiceQuestionView choiceQuestion, final InverseBindingListener listener) {
        if (listener != null) {
            //Adds a listener to invoke the inverse binding listener
            choiceQuestion.addButtonCheckedChangeListener((buttonView, index) -> listener.onChange());
        }
    }

    /**
     * This may run with the value the view has just reported, so setSelectedItem should tolerate
     * being given its current selection.
     */
    @BindingAdapter("selectedItem")
    public static void setSelectedItem(ChoiceQuestionView choiceQuestion, IBesaEnum value) {
        choiceQuestion.setSelectedItem(value);
    }

    /**
     * MultipleChoiceQuestionView: Define InverseBindingListener which should be invoked, if one of the selected items of the control gets changed
     */
    @InverseBindingAdapter(attribute = "selectedItems", event = "selectedItemsAttrChanged")
    public static Set getSelectedItems(MultipleChoiceQuestionView multipleChoiceQuestion) {
        return multipleChoiceQuestion.getSelectedItems();
    }

    /**
     * The listener fires once per checkbox toggle, so a change touching several boxes reports
     * several times.
     */
    @BindingAdapter("selectedItemsAttrChanged")
    public static void setListener(MultipleChoiceQuestionView multipleChoiceQuestion, final InverseBindingListener listener) {
        if (listener != null) {
            //Adds a listener to invoke the inverse binding listener
            multipleChoiceQuestion.addCheckboxCheckedChangeListener((buttonView, isChecked) -> listener.onChange());
        }
    }

    /**
     * The raw Set matches the return type of getSelectedItems, which data binding needs to pair
     * the setter and getter for two-way binding.
     */
    @BindingAdapter("selectedItems")
    public static void setSelectedItems(MultipleChoiceQuestionView multipleChoiceQuestion, Set value) {
        multipleChoiceQuestion.setSelectedItems(value);
    }

    /**
     * ChoiceQuestionBaseView: Define InverseBindingListener which should be invoked, if the text of the edit text field of the custom other behavior gets changed
     */
    @InverseBindingAdapter(attribute = "otherText", event = "otherTextAttrChanged")
    public static String getOtherText(ChoiceQuestionBaseView choiceQuestion) {
        return choiceQuestion.getOtherText();
    }

    /**
     * A null listener adds no watcher, and watchers added by earlier calls stay attached.
     */
    @BindingAdapter("otherTextAttrChanged")
    public static void setOtherTextListener(ChoiceQuestionBaseView choiceQuestion, final InverseBindingListener listener) {
        if (listener != null) {
            //Adds a Text Watcher to invoke the inverse binding listener
            choiceQuestion.addOtherTextTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                // Reporting from onTextChanged updates the bound string on every edit, not only
                // when focus leaves the field.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    listener.onChange();
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });
        }
    }

    @BindingAdapter("otherTextErrorText")
    public static void setOtherTextErrorText(ChoiceQuestionBaseView choiceQuestion, String value) {
        choiceQuestion.setOtherTextErrorText(value);
    }

    @BindingAdapter("otherText")
    public static void setOtherText(ChoiceQuestionBaseView choiceQuestion, String value) {
        choiceQuestion.setOtherText(value);
    }

    /**
     *  BesaQuestionView: Define InverseBindingListener which should be invoked, if the selected feasibility gets changed
     */
    @InverseBindingAdapter(attribute = "selectedFeasibility", event = "selectedFeasibilityAttrChanged")
    public static QuestionFeasibilitiesProperty getSelectedFeasibility(BesaQuestionView choiceQuestion) {
        return choiceQuestion.getSelectedFeasibility();
    }

    /**
     * A null listener leaves whatever feasibility listener the view already has.
     */
    @BindingAdapter(value = {"selectedFeasibilityAttrChanged"})
    public static void setSelectedFeasibilityListener(BesaQuestionView choiceQuestion, final InverseBindingListener listener) {
        if (listener != null) {
            // The bound value updates on each feasibility selection before the lambda returns
            // false.
            choiceQuestion.setOnFeasibilitySelectedListener(item -> {
                listener.onChange();

                return false;
            });
        }
    }

    @BindingAdapter("selectedFeasibility")
    public static void setSelectedFeasibility(BesaQuestionView choiceQuestion, QuestionFeasibilitiesProperty value) {
        choiceQuestion.setSelectedFeasibility(value);
    }


    @BindingAdapter("masterQuestionData")
    public static void setMasterQuestionData(BesaQuestionView choiceQuestion, BesaFollowUpMasterQuestionData value) {
        choiceQuestion.setMasterQuestionData(value);
    }

    /**
     * CheckBoxTriStates: Define InverseBindingListener which should be invoked, if the value of the control gets changed
     */
    @InverseBindingAdapter(attribute = "triState", event = "triStateAttrChanged")
    public static Boolean getTreState(CheckBoxTriStates view) {
        // Boolean rather than boolean, so null passes through both ways as the third state.
        return view.getTriState();
    }

    @BindingAdapter("triStateAttrChanged")
    public static void setTreStateListener(CheckBoxTriStates checkBoxTriStates, final InverseBindingListener listener) {
        // A null listener leaves the checked-change listener already on the view untouched.
        if (listener != null) {
            //Adds a listener to invoke the inverse binding listener
            checkBoxTriStates.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onChange());
        }
    }

    @BindingAdapter("triState")
    public static void setTreState(CheckBoxTriStates view, Boolean value) {
        view.setTriState(value);
    }
}
