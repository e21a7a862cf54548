/*
 * Defines the supported numeric precisions from zero to three decimal digits. Each constant pairs
 * its stored code with a digit count and builds one reusable java.text.DecimalFormat through
 * DoubleT when the enum is initialised. fromInt and the TypeAdapterEnum hook fromValue turn a
 * stored code back into a constant.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.tools.DoubleT;

public enum DecimalFormat implements TypeAdapterEnum<DecimalFormat>
{
    INTEGER(0, 0),
    ONE_DIGIT(1, 1),
    TWO_DIGITS(2, 2),
    THREE_DIGITS(3, 3);

    /**
     * These mirror the codes passed to the constructors so that fromInt can switch on constant
     * expressions.
     */
    private static final int INTEGER_AS_INT = 0;
    private static final int ONE_DIGIT_AS_INT = 1;
    private static final int TWO_DIGITS_AS_INT = 2;
    private static final int THREE_DIGITS_AS_INT = 3;

    private final int _value;
    private final int _numberOfDecimalDigits;
    private final java.text.DecimalFormat _textDecimalFormat;

    DecimalFormat(int value, int numberOfDecimalDigits)
    {
        _value = value;
        _numberOfDecimalDigits = numberOfDecimalDigits;
        // This line reads the digit count through the getter, so _numberOfDecimalDigits must be
        // assigned before it.
        _textDecimalFormat = DoubleT.createDecimalFormat(getNumberOfDecimalDigits());
    }

    /**
     * This instance method lets any constant decode codes for TypeAdapterEnum by delegating to the
     * static lookup.
     */
    @Override
    public DecimalFormat fromValue(int value)
    {
        return DecimalFormat.fromInt(value);
    }

    public int getNumberOfDecimalDigits()
    {
        return _numberOfDecimalDigits;
    }

    public java.text.DecimalFormat getTextDecimalFormat()
    {
        return _textDecimalFormat;
    }

    public boolean hasDecimalDigit()
    {
        return getNumberOfDecimalDigits() != 0;
    }

    /**
     * Unrecognised codes fall back to INTEGER. Example: 2 gives TWO_DIGITS, while 7 or -1 give
     * INTEGER, which has zero digits.
     */
    public static DecimalFormat fromInt(int value)
    {
        switch (value)
        {
            case ONE_DIGIT_AS_INT:
                return DecimalFormat.ONE_DIGIT;
            case TWO_DIGITS_AS_INT:
                return DecimalFormat.TWO_DIGITS;
            case THREE_DIGITS_AS_INT:
                return DecimalFormat.THREE_DIGITS;
            default:
                return DecimalFormat.INTEGER;
        }
    }

    @Override
    public int getValue()
    {
        return _value;
    }
}
