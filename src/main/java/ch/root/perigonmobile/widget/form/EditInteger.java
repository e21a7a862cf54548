/*
 * An integer field built on the text-edit base. It reads and writes the value as text, limits
 * typing with an integer range filter, and checks the range again in validate. Min and max come
 * from layout attributes and setters. Every range filter passed to setFilter writes its bounds
 * back into the fields and chooses the keyboard input type, so the filter and the fields stay in
 * step. When validation is switched off, validate always succeeds and leaves the error untouched.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.inputfilter.IntegerRangeInputFilter;

public class EditInteger extends ch.root.perigonmobile.widget.form.EditText {
    // Properties
    private boolean _validationActive = true;
    /**
     * Both start at 0, so without attributes or setters the allowed range is 0 to 0.
     */
    private int _minValue, _maxValue;

    public EditInteger(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.EditInteger);
            // A missing attribute keeps 0.
            _minValue = typedArray.getInt(R.styleable.EditInteger_integerMinValue, _minValue);
            _maxValue = typedArray.getInt(R.styleable.EditInteger_integerMaxValue, _maxValue);
            typedArray.recycle();
        }

        // The filter restricts input to the allowed value range
        setFilter(new IntegerRangeInputFilter(_minValue, _maxValue));
    }

    public Integer getIntegerValue() {
        final String value = getValue();
        // A lone minus sign, typed before any digits, counts as empty. For example, "-" gives null
        // and "-12" gives -12.
        return StringT.isNullOrWhiteSpace(value) || value.equals("-") ? null : Integer.parseInt(value);
    }

    public void setIntegerValue(Integer value) {
        // Null writes empty text, so getIntegerValue then returns null.
        setText("" + (value == null ? "" : value));
    }

    public void setValidationActive(boolean value) {
        _validationActive = value;
    }

    public int getMaxValue() {
        return _maxValue;
    }

    public void setMaxValue(int value) {
        // Rebuilds the filter only when the bound really changes. setFilter then copies both
        // bounds back from it.
        if (_maxValue != value) {
            _maxValue = value;
            setFilter(new IntegerRangeInputFilter(_minValue, _maxValue));
        }
    }

    public int getMinValue() {
        return _minValue;
    }

    public void setMinValue(int value) {
        if (_minValue != value) {
            _minValue = value;
            setFilter(new IntegerRangeInputFilter(_minValue, _maxValue));
        }
    }

    @Override
    public void setFilter(InputFilter inputFilter) {
        super.setFilter(inputFilter);

        if (inputFilter instanceof IntegerRangeInputFilter) {
            // Adjust input type to limited value range
            IntegerRangeInputFilter filter = (IntegerRangeInputFilter) inputFilter;
            _minValue = filter.getMin();
            _maxValue = filter.getMax();

            // A negative minimum adds the signed flag. For example, min -5 allows a minus key,
            // while min 0 allows digits only.
            final int inputType = InputType.TYPE_CLASS_NUMBER
                    | (_minValue >= 0 ? 0 : InputType.TYPE_NUMBER_FLAG_SIGNED);
            _editView.setInputType(inputType);
        }
    }

    @Override
    public boolean validate() {
        if (_validationActive) {
            boolean isEmpty = getIntegerValue() == null;
            // Read as (empty and required) or (filled and out of range). With min 1 and max 10,
            // empty and not required passes, while 0 or 11 fails and both bounds are formatted
            // into InfoValidValueRequired.
            if (isEmpty && isRequired() || (!isEmpty && !DoubleT.isInRange(_minValue, _maxValue, getIntegerValue()))) {
                setError(String.format(getContext().getString(R.string.InfoValidValueRequired), _minValue, _maxValue));
                return false;
            }
            // A passing check clears any earlier error.
            setError(null);
        }
        return true;
    }
}
