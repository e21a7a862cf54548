/*
 * An enumeration control whose items pair any object value with display text. Items come either
 * from sortable enums, ordered by their sort position, or from a ready-made list. setValue selects
 * the first item whose value equals the given one.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.util.AttributeSet;

import ch.root.perigonmobile.tools.EnumUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Enumeration edit view.
 */
public class EditEnumeration extends EnumerationControl<EditEnumeration.EnumerationItem, Object> {

    public EditEnumeration(Context context) {
        this(context, (AttributeSet) null);
    }

    public EditEnumeration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(Object value) {
        List<EnumerationItem> items = getItems();
        int count = items.size();

        for (int i = 0; i < count; i++) {
            EnumerationItem item = items.get(i);
            // A null value matches an item with a null value. If nothing matches, the current
            // selection stays as it is.
            if (item != null && ((item.getValue() == null && value == null) || (value != null && value.equals(item.getValue())))) {
                setSelection(i);
                break;
            }
        }
    }

    @Override
    public void addItem(Object identifier, String text) {
        addItem(new EnumerationItem(identifier, text));
    }

    @Override
    protected EnumerationItem createEmptyItem() {
        // The empty item's value is the string "nullIdentifier", not null, so setValue(null) does
        // not select it.
        return new EnumerationItem("nullIdentifier", "");
    }

    public <T extends EnumUtils.SortableEnum> void setItems(T[] items) {
        // Sort by enum class' sort order
        T[] sortedItems = Arrays.copyOf(items, items.length);
        Arrays.sort(sortedItems, Comparator.comparing(EnumUtils.SortableEnum::getSortPosition));

        clearItems();
        for (EnumUtils.SortableEnum obj : sortedItems) {
            addItem(obj, obj.toString());
        }
        setSelection(0);
    }

    public void setItems(List<EnumerationItem> items) {
        clearItems();
        // Unlike the enum overload, this keeps the list's order and does not reset the selection.
        items.forEach(this::addItem);
    }

    public static class EnumerationItem extends EnumerationControlItem<Object> {
        public EnumerationItem(Object value, String text) {
            super(value, text);
        }
    }
}
