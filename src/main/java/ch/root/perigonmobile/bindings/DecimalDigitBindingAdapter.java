/*
 * Limits an EditText's decimal input through one range filter built from the bound digit count.
 */
package ch.root.perigonmobile.bindings;

import android.text.InputFilter;
import android.widget.EditText;

import androidx.databinding.BindingAdapter;

import ch.root.perigonmobile.tools.inputfilter.DecimalRangeInputFilter;

public final class DecimalDigitBindingAdapter {
    /**
     * Holds only static adapters and is never instantiated.
     */
    private DecimalDigitBindingAdapter() {
    }

    @BindingAdapter("decimalDigits")
    public static void setDecimalDigits(EditText editText, Integer decimalDigits) {
        if (decimalDigits != null) {
            InputFilter decimalRangeInputFilter = new DecimalRangeInputFilter(0, Double.MAX_VALUE, decimalDigits);
            // setFilters replaces the whole filter array, so any filter set earlier is dropped. A
            // null value keeps the existing filters.
            editText.setFilters(new InputFilter[]{decimalRangeInputFilter});
        }
    }
}
