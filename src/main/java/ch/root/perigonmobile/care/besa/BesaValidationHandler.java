/*
 * Tracks whether each question of an assessment form is answered well enough to finish, rolls
 * those per-question states up into one state per group, and tells registered listeners when a
 * group's state may have changed. trackValidation resets the maps and files each item under its
 * group. It computes each item's first state without notifying, and hooks a property callback so
 * later edits revalidate that item. Only after all items are in does it aggregate and notify once
 * per group. Per-question states are keyed by question number, so items sharing a number share one
 * state entry.
 */
package ch.root.perigonmobile.care.besa;

import androidx.databinding.Observable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;
import ch.root.perigonmobile.data.enumeration.NavigationViewItemValidationStatus;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionBaseItem;
import ch.root.perigonmobile.vo.ui.BesaChoiceQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaMultipleChoiceQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaQuestionItem;
import ch.root.perigonmobile.vo.ui.BesaTextQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class BesaValidationHandler {
    /**
     * Listeners are only ever added here, and they are called in registration order.
     */
    private final ArrayList<IBesaValidationListener> _listeners = new ArrayList<>();
    private final HashMap<Integer, NavigationViewItemValidationStatus> _validationStatePerGroup = new HashMap<>();
    private final HashMap<Integer, ArrayList<BesaQuestionItem>> _questionItemsPerGroup = new HashMap<>();
    /**
     * Keyed by question number rather than by item; refreshAggregatedGroupState finds each grouped
     * item's state through its number.
     */
    private final HashMap<String, NavigationViewItemValidationStatus> _validationStatePerQuestion = new HashMap<>();

    /**
     * True only when every aggregated group state is Completed. With no tracked groups the loop
     * does nothing and the result is true.
     */
    public boolean isValidForTerminate(){
        for (NavigationViewItemValidationStatus state : _validationStatePerGroup.values()) {
            if (state != NavigationViewItemValidationStatus.Completed) {
                return false;
            }
        }
        return true;
    }

    public void clear(){
        _validationStatePerGroup.clear();
        _validationStatePerQuestion.clear();
        _questionItemsPerGroup.clear();
    }

    public void trackValidation(Iterable<BesaQuestionItem> besaQuestionItems) {
        // Clearing first drops groups and states left from any earlier call.
        clear();

        for (BesaQuestionItem item : besaQuestionItems) {
            addItemToGroupMap(item);
            // propertyChanged is false here, so no aggregation or listener call happens per item;
            // the loop at the end does that once per group after all items are known.
            validate(item, false);

            // The callback is how later edits reach the group state and the listeners: a change to
            // one of the listed property ids revalidates this item with propertyChanged true.
            item.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int changeId) {
                    // data binding property ids that affect the validation state
                    boolean changedFields = changeId == 56
                            || changeId == 57
                            || changeId == 55
                            || changeId == 40
                            || changeId == 20
                            || changeId == 68
                            || changeId == 67;

                    if (changedFields) {
                        validate(item, true);
                    }
                }
            });
        }

        // Every tracked group is aggregated and announced, even when all its questions are already
        // Completed.
        for (Integer group : _questionItemsPerGroup.keySet()) {
            refreshAggregatedGroupState(group);
            onValidationStateChanged(group);
        }
    }

    private void addItemToGroupMap(BesaQuestionItem item) {
        // A group's list is created on its first item; items keep insertion order within the
        // group.
        ArrayList<BesaQuestionItem> itemsList = _questionItemsPerGroup.get(item.getGroup());

        if(itemsList == null){
            itemsList = new ArrayList<>();
            _questionItemsPerGroup.put(item.getGroup(), itemsList);
        }

        itemsList.add(item);
    }

    private void validate(BesaQuestionItem item, boolean propertyChanged) {
        // Precedence is Error, then Completed, then the default Nothing. Example: an answered
        // choice question with its other option picked but blank other text becomes Completed on
        // the first check, then Error on the second.
        NavigationViewItemValidationStatus newState = NavigationViewItemValidationStatus.Nothing;
        if (isQuestionCompleteForTermination(item)) {
            newState = NavigationViewItemValidationStatus.Completed;
        }

        // isOtherTextComplete also sets or clears the item's error text, so it must run on every
        // validation, not only when the question is incomplete.
        if(!isOtherTextComplete(item)){
            newState = NavigationViewItemValidationStatus.Error;
        }

        String questionNumber = item.getQuestionNumber();

        NavigationViewItemValidationStatus oldState = _validationStatePerQuestion.get(questionNumber);
        // A question with no recorded state yet always counts as changed.
        boolean stateChanged = oldState != null ? !oldState.equals(newState) : true;
        _validationStatePerQuestion.put(questionNumber, newState);

        // Only callback-driven validations whose state actually changed re-aggregate and notify;
        // edits that leave the state unchanged stay silent.
        if (propertyChanged && stateChanged) {
            refreshAggregatedGroupState(item.getGroup());
            onValidationStateChanged(item.getGroup());
        }
    }

    /**
     * Aggregates the state of all questions of the group
     * @param group group
     */
    private void refreshAggregatedGroupState(Integer group) {
        // An unknown group is left out of the group state map entirely.
        ArrayList<BesaQuestionItem> questionItems = _questionItemsPerGroup.get(group);
        if(questionItems == null){
            return;
        }

        // Starts at Completed and is lowered by the scan. Error ends the scan at once because
        // nothing outranks it; Nothing is kept while the scan goes on looking for an Error.
        // Example: Completed, Nothing, Error gives Error; Completed, Nothing gives Nothing.
        NavigationViewItemValidationStatus completeStatus = NavigationViewItemValidationStatus.Completed;

        for (BesaQuestionItem questionItem : questionItems) {
            NavigationViewItemValidationStatus questionStatus = _validationStatePerQuestion.get(questionItem.getQuestionNumber());

            // Questions without a recorded state are skipped and do not block completion.
            if(questionStatus == null){
                continue;
            }

            if (questionStatus == NavigationViewItemValidationStatus.Error) {
                completeStatus = questionStatus;
                break;
            }

            if (questionStatus == NavigationViewItemValidationStatus.Nothing) {
                completeStatus = questionStatus;
            }
        }

        _validationStatePerGroup.put(group, completeStatus);
    }

    private boolean isQuestionCompleteForTermination(BesaQuestionItem besaQuestionItem) {
        // The question counts as done without an answer when it is marked not relevant, disabled
        // by its master question, not required for termination, or has a feasibility with a
        // non-zero value. Otherwise it needs a real answer.
        if(besaQuestionItem.hasNotRelevantText() ||
                besaQuestionItem.isDisabledByMasterQuestion() ||
                !besaQuestionItem.isRequiredForTerminate() ||
                (null != besaQuestionItem.getSelectedFeasibility() && besaQuestionItem.getSelectedFeasibility().getValue() != 0)){
            return true;
        }

        return hasAnswer(besaQuestionItem);
    }

    private boolean hasAnswer(BesaQuestionItem besaQuestionItem) {
        if(besaQuestionItem instanceof BesaTextQuestion){
            BesaTextQuestion text = (BesaTextQuestion)besaQuestionItem;
            return !StringT.isNullOrWhiteSpace(text.getText());

        } else if(besaQuestionItem instanceof BesaChoiceQuestionItem) {
            BesaChoiceQuestionItem choice = (BesaChoiceQuestionItem)besaQuestionItem;
            // A selection whose value is 0 counts as no answer, the same as no selection.
            return null != choice.getSelectedItem() &&
                    choice.getSelectedItem().getValue() != 0;

        } else if(besaQuestionItem instanceof BesaMultipleChoiceQuestionItem){
            BesaMultipleChoiceQuestionItem<?> multipleChoice = (BesaMultipleChoiceQuestionItem<?>)besaQuestionItem;
            Set<?> selectedItems = multipleChoice.getSelectedItems();

            if (null == selectedItems) {
                return false;
            }

            // One selected entry with a non-zero value is enough. An empty set, or a set holding
            // only zero values, counts as unanswered.
            for (IBesaEnum selectedItem : (Set<IBesaEnum>) selectedItems) {
                if (selectedItem.getValue() != 0) {
                    return true;
                }
            }

            return false;
        }

        // Item types other than the three handled above never count as answered.
        return false;
    }

    private boolean isOtherTextComplete(BesaQuestionItem besaQuestionItem) {
        // Only choice-based items carry an other text, so every other type passes.
        if(!(besaQuestionItem instanceof BesaChoiceQuestionBaseItem)){
            return true;
        }

        BesaChoiceQuestionBaseItem choiceItem = (BesaChoiceQuestionBaseItem) besaQuestionItem;

        // Incomplete only when all four hold: the other text is null or blank, the question is not
        // marked not relevant, it is not disabled by its master, and the other option is selected.
        boolean complete = !(StringT.isNullOrWhiteSpace(choiceItem.getOtherText()) &&
                !choiceItem.hasNotRelevantText() &&
                !choiceItem.isDisabledByMasterQuestion() &&
                choiceItem.isOtherItemSelected());

        // Setting null on success removes a message left from an earlier failed check once the
        // user fixes the text.
        choiceItem.setOtherTextErrorText(complete ? null : PerigonMobileApplication.getInstance().getString(R.string.LabelOtherTextRequired));

        return complete;
    }

    public NavigationViewItemValidationStatus getValidationStatus(int group) {
        // Groups that are not tracked report Completed, matching how isValidForTerminate treats an
        // empty map.
        return _validationStatePerGroup.containsKey(group) ? _validationStatePerGroup.get(group) : NavigationViewItemValidationStatus.Completed;
    }

    private void onValidationStateChanged(int group) {
        for (IBesaValidationListener listener : _listeners) {
            listener.onValidationStateChanged(group);
        }
    }

    public void registerValidationListener(IBesaValidationListener listener) {
        _listeners.add(listener);
    }
}
