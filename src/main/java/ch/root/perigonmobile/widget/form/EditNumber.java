package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.inputfilter.DecimalRangeInputFilter;

/**
 * A field that may contain a number with a maximal number of decimal places.
 */
public class EditNumber extends EditText {
	//region Variables
	private int _decimalPlaces;
	/**
	 * Min and max stay 0 unless set through attributes or setters.
	 */
	private double _maxValue;
	private double _minValue;
	//endregion

	//region Constructors
	/**
	 * Constructor for the {@link EditNumber}.
	 * @param context The context, where the <b>EditNumber</b> is running in.
	 * @param attrs The attributes of the XML tag that is inflating the <b>EditNumber</b>.
	 */
	public EditNumber(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray;
		if (attrs != null) {
			typedArray = getResources().obtainAttributes(attrs, R.styleable.EditNumber);
			// Min and max are strings, so a non-numeric value throws NumberFormatException at
			// inflation.
			if (typedArray.hasValue(R.styleable.EditNumber_numberMinValue))
				_minValue = Double.parseDouble(typedArray.getString(R.styleable.EditNumber_numberMinValue));
			if (typedArray.hasValue(R.styleable.EditNumber_numberMaxValue))
				_maxValue = Double.parseDouble(typedArray.getString(R.styleable.EditNumber_numberMaxValue));
			_decimalPlaces = typedArray.getInt(R.styleable.EditNumber_numberDecimalPlaces, _decimalPlaces);

			typedArray.recycle();
		}

		// The filter is installed even without attributes, so the field always accepts numbers
		// only.
		setFilter(new DecimalRangeInputFilter(_minValue, _maxValue, _decimalPlaces));
	}
	//endregion

	//region Methods
	//region Properties
	/**
	 * Gets the maximum number of valid digits after the decimal point.
	 * @return The maximal number of decimal places.
	 */
	public int getDecimalPlaces() { return _decimalPlaces; }

	/**
	 * Sets the maximum number of valid digits after the decimal point.
	 * @param value The maximal number of decimal places.
	 */
	public void setDecimalPlaces(int value) {
		// The filter is rebuilt only on a real change.
		if (_decimalPlaces != value) {
			_decimalPlaces = value;
			setFilter(new DecimalRangeInputFilter(_minValue, _maxValue, _decimalPlaces));
		}
	}

	/**
	 * Gets the numeric value that is represented by the current text. If the text can not be parsed,
	 * then <b>null</b> is returned
	 * @return The current value as double or <b>null</b> on error.
	 */
	public Double getDoubleValue() { return DoubleT.tryParseDouble(getValue()); }

	/**
	 * Sets the value represented by the current text.
	 * @param value The numeric value that will be formated to a text.
	 */
	public void setDoubleValue(Double value) {
		// For 2 decimal places, 3.14159 becomes "3.14"; the default locale decides the decimal
		// separator.
		setText(value == null ? "" : String.format("%." + _decimalPlaces + "f", value));
	}

	/**
	 * The maximal allowed value.
	 */
	public double getMaxValue() { return _maxValue; }

	/**
	 * Sets the maximal allowed value.
	 * @param value The maximal value that will be set.
	 */
	public void setMaxValue(double value) {
		if (_maxValue != value) {
			_maxValue = value;
			setFilter(new DecimalRangeInputFilter(_minValue, _maxValue, _decimalPlaces));
		}
	}

	/**
	 * The minimal allowed value.
	 */
	public double getMinValue() { return _minValue; }

	/**
	 * Sets the minimal allowed value.
	 * @param value The minimal value that will be set.
	 */
	public void setMinValue(double value) {
		if (_minValue != value) {
			_minValue = value;
			setFilter(new DecimalRangeInputFilter(_minValue, _maxValue, _decimalPlaces));
		}
	}

	@Override
	public void setFilter(final InputFilter inputFilter) {
		super.setFilter(inputFilter);
		// The filter is the source of truth: min, max and places are copied back from it.
		if (inputFilter instanceof DecimalRangeInputFilter) {
			DecimalRangeInputFilter filter = (DecimalRangeInputFilter)inputFilter;
			_minValue = filter.getMin();
			_maxValue = filter.getMax();
			_decimalPlaces = filter.getDecimalPlaces();

			// Signed input only for a negative minimum, decimal input only for places above 0; for
			// min -5 and 0 places the type is number plus signed.
			_editView.setInputType(InputType.TYPE_CLASS_NUMBER
					| (_minValue >= 0 ? 0 : InputType.TYPE_NUMBER_FLAG_SIGNED)
					| (_decimalPlaces > 0 ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
		}
	}
	//endregion

	//region Overwrites
	/**
	 * Validiert das Feld, das Min- Max-Value stimmt und required wird eingehalten.
	 */
	@Override
	public boolean validate() {
		// Text that cannot be parsed counts as empty here.
		boolean isEmpty = (getDoubleValue() == null);
		if (isEmpty && isRequired() || !isEmpty && !DoubleT.isInRange(_minValue, _maxValue, getDoubleValue())) {
			// The message receives min and max as format arguments.
			setError(String.format(getContext().getString(R.string.InfoValidValueRequired), _minValue, _maxValue));
			return false;
		} else {
			setError(null);
			return true;
		}
	}
	//endregion
	//endregion
}
