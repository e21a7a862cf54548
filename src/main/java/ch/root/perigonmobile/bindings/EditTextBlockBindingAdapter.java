package ch.root.perigonmobile.bindings;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import ch.root.perigonmobile.widget.form.EditTextBlock;

import java.util.Objects;

/**
 * Binding Adapter for EditTextBlock values.
 */
public class EditTextBlockBindingAdapter {

    /**
     * Define InverseBindingListener and value of InverseBindingAdapter
     */
    @BindingAdapter(value = {"valueAttrChanged"})
    public static void addListener(EditTextBlock view, final InverseBindingListener listener) {
        if (listener != null) {
            //Adds a listener to invoke the inverse binding listener
            view.addValueChangedListener((sender, property) -> listener.onChange());
        }
    }

    @BindingAdapter("value")
    public static void setValue(EditTextBlock view, String text) {
        // The comparison keeps a write-back of identical text from calling setText again.
        if (text != null && !Objects.equals(view.getText().toString(), text)) {
            view.setText(text);
        }

        //If null is set, set empty value
        if (text == null) {
            view.setText(null);
        }
    }

    @InverseBindingAdapter(attribute = "value")
    public static String getValue(EditTextBlock view) {
        return view.getText().toString();
    }
}
