/*
 * Holds the state of a multiple-choice question for data binding: the set of chosen enum answers,
 * an optional exclusive answer with its group, and a list of selectable options built lazily. The
 * option list is derived once from the enum class given to the constructor and leaves out every
 * constant whose value is 0. Setting the selection first informs the inherited answer-changed
 * handler, if one is set, and then raises the binding change. Deleting the answer clears the
 * selection through that same setter, so both notifications fire.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.databinding.Bindable;

import ch.root.perigonmobile.BR;
import ch.root.perigonmobile.care.besa.EnumItem;
import ch.root.perigonmobile.data.IBesaEnum;
import ch.root.perigonmobile.util.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * View object for a multiple choice question.
 */
public class BesaMultipleChoiceQuestionItem<T extends IBesaEnum> extends BesaChoiceQuestionBaseItem<T> {
    private final Class<T> _typeParameterClass;
    /**
     * Built on the first getEnumItems call and cached after that. An enum whose values are 0, 1
     * and 2 yields two items. If getEnumConstants returns null because the class is not an enum,
     * the list is empty.
     */
    private final Lazy<List<EnumItem<T>>> _lazyEnumItems = new Lazy<>(() -> {
        List<EnumItem<T>> enumItemList = new ArrayList<>();
        T[] values = getEnumValues();
        if (values != null) {
            for (T value : values) {
                if (value.getValue() != 0) {
                    EnumItem<T> enumKeyValuePair = new EnumItem<>();
                    enumKeyValuePair.setText(value.toString());
                    enumKeyValuePair.setValue(value);
                    enumItemList.add(enumKeyValuePair);
                }
            }
        }
        return enumItemList;
    });

    /**
     * Null until a selection is set, and null again after deleteAnswer.
     */
    private Set<IBesaEnum> _selectedItems;
    private IBesaEnum _exclusiveEnumItem;
    private Set<T> _exclusiveEnumItemGroup;

    public BesaMultipleChoiceQuestionItem(Class<T> typeParameterClass) {
        _typeParameterClass = typeParameterClass;
    }

    private T[] getEnumValues() {
        return _typeParameterClass.getEnumConstants();
    }

    @Bindable
    public Set<IBesaEnum> getSelectedItems() {
        return _selectedItems;
    }

    public List<EnumItem<T>> getEnumItems() {
        return _lazyEnumItems.getValue();
    }

    @Bindable
    public void setSelectedItems(Set<IBesaEnum> selectedItem) {
        _selectedItems = selectedItem;

        if (getAnswerChangedHandler() != null) {
            getAnswerChangedHandler().onAnswerChanged(this);
        }

        notifyPropertyChanged(BR.selectedItems);
    }

    @Override
    public boolean isOtherItemSelected() {
        // Compares by reference against the other item, so only that exact constant counts.
        // Returns false when the question has no other text or nothing is selected.
        Set<IBesaEnum> selectedItems = getSelectedItems();
        if (isHasOtherText() && selectedItems != null) {
            for (IBesaEnum selectedItem : selectedItems) {
                if (selectedItem == getOtherEnumItem()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Bindable
    public IBesaEnum getExclusiveEnumItem() {
        return _exclusiveEnumItem;
    }

    @Bindable
    public void setExclusiveEnumItem(IBesaEnum exclusiveEnumItem) {
        _exclusiveEnumItem = exclusiveEnumItem;
    }

    public Set<T> getExclusiveEnumItemGroup() {
        return _exclusiveEnumItemGroup;
    }

    public void setExclusiveEnumItemGroup(Set<T> exclusiveEnumItemGroup) {
        _exclusiveEnumItemGroup = exclusiveEnumItemGroup;
    }

    @Override
    public void deleteAnswer() {
        super.deleteAnswer();
        // Goes through the setter so the answer-changed handler and the binding notification also
        // fire for the cleared value.
        setSelectedItems(null);
    }
}
