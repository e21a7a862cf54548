/*
 * Two-way binding between an EditEnumeration and an EnumerationItem. setItems fills the choices,
 * setValue selects one, the registered listener reports user changes, and getValue reads the
 * selection back. Items must be bound before a value can match one of them.
 */
package ch.root.perigonmobile.bindings;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import ch.root.perigonmobile.widget.form.EditEnumeration;

import java.util.List;
import java.util.Objects;

/**
 * Binding Adapter for EditEnumeration values.
 */
public class EditEnumerationBindingAdapter {

    /**
     * Define InverseBindingListener and value of InverseBindingAdapter
     */
    @BindingAdapter(value = {"valueAttrChanged"})
    public static void addListener(EditEnumeration view, final InverseBindingListener listener) {
        // With a null listener nothing is registered.
        if (listener != null) {
            //Adds a listener to invoke the inverse binding listener
            view.addValueChangedListener((sender, property) -> listener.onChange());
        }
    }

    @BindingAdapter(value = {"items"})
    public static void setItems(EditEnumeration view, List<EditEnumeration.EnumerationItem> items) {
        // Clearing first makes rebinding replace the choices instead of appending to them. A null
        // list leaves the view empty.
        view.clear();

        if (items != null) {
            // Each item is added with its value as key and its toString as label.
            for (EditEnumeration.EnumerationItem i : items)
                view.addItem(i.getValue(), i.toString());
        }
    }

    @BindingAdapter("value")
    public static void setValue(EditEnumeration view, EditEnumeration.EnumerationItem item) {
        // Skips setValue when the selection already equals the item, so a value that came back
        // through the inverse adapter is not applied again.
        if (item != null && !Objects.equals(view.getSelectedItem(), item)) {
            view.setValue(item.getValue());
        }

        //If null is selected, set empty value
        if (item == null) {
            // Null clears the selection.
            view.setValue(null);
        }
    }

    /**
     * The event name defaults to valueAttrChanged, which addListener registers.
     */
    @InverseBindingAdapter(attribute = "value")
    public static EditEnumeration.EnumerationItem getValue(EditEnumeration view) {
        return view.getSelectedItem();
    }
}
