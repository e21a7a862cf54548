/*
 * Links BESA follow-up questions to the answers of the questions that control them. setItems
 * indexes every BesaQuestionItem by property name, then runs setFollowUpMasterQuestionData for
 * each choice question. That method can also be called on its own to recompute one master's
 * follow-ups from its current answer. For a known master it checks whether the answer matches a
 * given enum value or is marked not feasible, then writes either a BesaFollowUpMasterQuestionData
 * or null into each listed follow-up. The index is kept between calls, so any later lookup needs
 * setItems to have run first.
 */
package ch.root.perigonmobile.care.besa;

import ch.root.perigonmobile.data.enumeration.Activities;
import ch.root.perigonmobile.data.enumeration.BesaFrequency;
import ch.root.perigonmobile.data.enumeration.BesaFrequencySimple;
import ch.root.perigonmobile.data.enumeration.BesaWeeklyFrequencyC;
import ch.root.perigonmobile.data.enumeration.CommunicationAids;
import ch.root.perigonmobile.data.enumeration.Fall;
import ch.root.perigonmobile.data.enumeration.ObservableSigns;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionBaseItem;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaFollowUpMasterQuestionData;
import ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaQuestionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BesaFollowUpMasterQuestionManager {
    //region Fields
    private Map<String, BesaQuestionItem> _questionPropertyNumberQuestionItemMap = new HashMap<>();
    //endregion

    //region Public Methods

    public void setItems(List<BaseItem> allItems) {
        for (BaseItem baseItem : allItems) {
            if (baseItem instanceof BesaQuestionItem) {
                final BesaQuestionItem besaQuestionItem = (BesaQuestionItem) baseItem;
                _questionPropertyNumberQuestionItemMap.put(besaQuestionItem.getPropertyName(), besaQuestionItem);
            }
        }

        // Indexing must finish before this pass, because a master may name follow-ups, or a
        // partner master, that appear later in the list.
        updateAllItems(allItems);
    }

    //endregion

    //region Private Methods

    private void updateAllItems(List<BaseItem> allItems) {
        // loop through all items to set follow up master question data on follow up questions
        for (BaseItem baseItem : allItems) {
            // only choice question base items can have follow up dependencies
            if (baseItem instanceof BesaChoiceQuestionBaseItem) {
                final BesaChoiceQuestionBaseItem besaChoiceQuestionBaseItem = ((BesaChoiceQuestionBaseItem) baseItem);

                // set follow up data on question's corresponding follow up question, if there is any
                setFollowUpMasterQuestionData(besaChoiceQuestionBaseItem);
            }
        }
    }

    /**
     * Property names not listed below fall through with no effect. Each listed master, and each
     * follow-up it names, must be in the index, or getChoiceItem or getItem throws
     * StringIndexOutOfBoundsException. Example: a0201 answered with ObservableSigns.NO gives data
     * for both a020201 and a020202; any other answer that is feasible writes null to both.
     */
    public void setFollowUpMasterQuestionData(BesaChoiceQuestionBaseItem masterQuestion) {
        // set follow up master question data
        switch (masterQuestion.getPropertyName()) {
            case "a0201":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("a0201"), true, ObservableSigns.NO), "a020201", "a020202");
                break;
            case "b0201":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("b0201"), true, BesaFrequencySimple.ALWAYS), "b020201", "b020202");
                break;
            case "a0601":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("a0601"), true, BesaFrequency.ALWAYS), "a0602");
                break;
            case "b0601":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("b0601"), false, BesaFrequencySimple.ALWAYS), "b0602");
                break;
            case "a0701":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("a0701"), true, BesaFrequency.ALWAYS), "a0702");
                break;
            case "a0703":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("a0703"), false, BesaWeeklyFrequencyC.NEVER), "a0704");
                break;
            case "a1004":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("a1004"), false, Fall.NO), "b1004");
                break;
            case "a1201":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("a1201"), false, BesaFrequency.ALWAYS), "a1202");
                break;
            case "a1204":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("a1204"), true, BesaFrequency.ALWAYS), "a1205");
                break;
            case "b1501":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("b1501"), false, BesaFrequencySimple.ALWAYS), "b1502");
                break;
            case "a1501":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("a1501"), true, BesaFrequency.ALWAYS), "a1502", "c1502");
                break;
            case "a1602":
            case "a1603":
                // both master questions together control the follow-up question
                setFollowUpMaster(getFollowUpMasterQuestionData(Arrays.asList(getChoiceItem("a1602"), getChoiceItem("a1603")), true, BesaFrequency.ALWAYS), "a1604");
                break;
            case "a140101":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("a140101"), false, BesaFrequency.ALWAYS), "a140102");
                break;
            case "a140201":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("a140201"), false, BesaFrequency.ALWAYS), "a140202");
                break;
            case "b140101":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("b140101"), false, BesaFrequencySimple.ALWAYS), "b140102");
                break;
            case "b140201":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("b140201"), false, BesaFrequencySimple.ALWAYS), "b140202");
                break;
            case "b110201":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("b110201"), false, Activities.NO), "b110202");
                break;
            case "b050201":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("b050201"), false, BesaFrequencySimple.ALWAYS), "b050202");
                break;
            case "b050301":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("b050301"), true, BesaFrequencySimple.ALWAYS), "b050302");
                break;
            case "b050401":
                setFollowUpMaster(getFollowUpMasterQuestionData(getChoiceItem("b050401"), false, CommunicationAids.NO), "b050402");
                break;
        }
    }

    /**
     * A null argument is passed on as well, so every listed follow-up is updated whether or not
     * the master deactivates it.
     */
    private void setFollowUpMaster(BesaFollowUpMasterQuestionData besaFollowUpMasterQuestionData, String... followUpQuestionStrings) {
        for (String followUpQuestionString : followUpQuestionStrings) {
            getItem(followUpQuestionString).setFollowUpMasterQuestionData(besaFollowUpMasterQuestionData);
        }
    }

    /**
     * Unlike getChoiceItem, this accepts any question type.
     */
    private BesaQuestionItem getItem(String questionNumber) {
        final BesaQuestionItem destinationItem = _questionPropertyNumberQuestionItemMap.get(questionNumber);

        if (destinationItem == null)
            throw new StringIndexOutOfBoundsException("Question \"" + questionNumber + "\" doesn't exist!");

        return destinationItem;
    }

    /**
     * A missing entry and a non-choice item both fail the instanceof test, because instanceof is
     * false for null.
     */
    private BesaChoiceQuestionBaseItem getChoiceItem(String questionNumber) {
        final BesaQuestionItem destinationItem = _questionPropertyNumberQuestionItemMap.get(questionNumber);

        if (!(destinationItem instanceof BesaChoiceQuestionBaseItem))
            throw new StringIndexOutOfBoundsException("Question \"" + questionNumber + "\" doesn't exist or is not a BESA choice question base item");

        return (BesaChoiceQuestionBaseItem) destinationItem;
    }

    private BesaFollowUpMasterQuestionData getFollowUpMasterQuestionData(BesaChoiceQuestionBaseItem masterQuestionItem, boolean isFeasibilityRelevant, Enum masterEnumItem) {
        return getFollowUpMasterQuestionData(Collections.singletonList(masterQuestionItem), isFeasibilityRelevant, masterEnumItem);
    }

    /**
     * A master that is neither a multiple-choice nor a single-choice item is never counted, so a
     * group containing one always returns null. The boolean is passed unchanged into the result.
     */
    private BesaFollowUpMasterQuestionData getFollowUpMasterQuestionData(List<BesaChoiceQuestionBaseItem> masterQuestionItems, boolean isFeasibilityRelevant, Enum masterEnumItem) {
        List<BesaChoiceQuestionBaseItem> deactivatingQuestion = new ArrayList<>();

        // Loop through all master questions and check which questions are deactivating the follow-up question
        for (BesaChoiceQuestionBaseItem masterQuestionItem : masterQuestionItems) {
            if (masterQuestionItem instanceof BesaMultipleChoiceQuestionItem) {
                if (isMultipleChoiceQuestionDeactivating((BesaMultipleChoiceQuestionItem) masterQuestionItem, masterEnumItem)) {
                    deactivatingQuestion.add(masterQuestionItem);
                }
            } else if (masterQuestionItem instanceof BesaChoiceQuestionItem) {
                if (isChoiceQuestionDeactivating((BesaChoiceQuestionItem) masterQuestionItem, masterEnumItem)) {
                    deactivatingQuestion.add(masterQuestionItem);
                }
            }
        }

        // Only if all master questions are deactivating, create the follow-up master question data.
        if (deactivatingQuestion.size() == masterQuestionItems.size()) {
            // The returned data lists only the deactivating masters, which at this point means all
            // of them, in input order.
            return new BesaFollowUpMasterQuestionData(deactivatingQuestion, isFeasibilityRelevant);
        }

        return null;
    }

    /**
     * Deactivates when the chosen set contains the given value or the chosen feasibility is not
     * feasible; a null selection set can deactivate only through feasibility.
     */
    private static boolean isMultipleChoiceQuestionDeactivating(BesaMultipleChoiceQuestionItem multipleChoiceQuestionItem, Enum masterEnumItem) {
        return (multipleChoiceQuestionItem.getSelectedItems() != null
                && multipleChoiceQuestionItem.getSelectedItems().contains(masterEnumItem))
                || !multipleChoiceQuestionItem.getSelectedFeasibility().isFeasible();
    }

    /**
     * Same rule for a single answer: it must equal the given value, or the feasibility must be not
     * feasible. A null answer falls back to the feasibility check.
     */
    private static boolean isChoiceQuestionDeactivating(BesaChoiceQuestionItem choiceQuestionItem, Enum masterEnumItem) {
        return (choiceQuestionItem.getSelectedItem() != null
                && choiceQuestionItem.getSelectedItem().equals(masterEnumItem))
                || !choiceQuestionItem.getSelectedFeasibility().isFeasible();
    }

    //endregion
}
