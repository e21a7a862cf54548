/*
 * Restricts an edit field to decimal numbers within a min–max range, with a limited count of
 * digits after the locale separator. Each edit first passes a length cap computed in the
 * constructor. The text the edit would produce is then rebuilt from the destination and checked
 * for decimal places, blankness, a lone minus sign and range. It uses IntegerRangeInputFilter's
 * return convention, where null accepts the edit and the empty string rejects it.
 */
package ch.root.perigonmobile.tools.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.StringT;

public class DecimalRangeInputFilter implements InputFilter {
    private final InputFilter.LengthFilter _lengthFilter;
    private double _min, _max;
    private int _decimalPlaces;


    public DecimalRangeInputFilter(double min, double max, int decimalPlaces) {
        _min = min;
        _max = max;
        _decimalPlaces = decimalPlaces;
        int lengthSeparator = DoubleT.getSeparator().toString().length();

        // Lengths come from Java's double-to-string form. For example, min 0, max 100 and 2 places
        // give max(3, 5) = 5, plus 1 for the separator and 2 for the places, a cap of 8.
        int lengthMax = Math.max((_min + "").length(), (_max + "").length());
        int allowedLength = lengthMax + lengthSeparator + _decimalPlaces;
        boolean allowMinusSign = _min < 0;
        _lengthFilter = new InputFilter.LengthFilter(allowedLength + (allowMinusSign ? 1 : 0));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence accept = _lengthFilter.filter(source, start, end, dest, dstart, dend);
        // An empty result from the length filter rejects the edit and is returned unchanged. A
        // truncated result falls through and is validated as the new source.
        if (accept == "") {
            return accept;
        }

        // A null result means the whole source fits, so the inserted range itself is used.
        CharSequence adjustedSource = accept == IntegerRangeInputFilter.ACCEPT_REPLACEMENT
                ? source.subSequence(start, end)
                : accept;

        // Candidate text after the edit: the text before the replaced range, the new characters,
        // then the text after it.
        String input = dest.subSequence(0, dstart).toString()
                + adjustedSource
                + dest.subSequence(dend, dest.length());

        boolean isDecimalPlacesCheckSuccessful = true;
        int decimalIndex = input.indexOf(DoubleT.getSeparator().charValue());
        if (decimalIndex >= 0){
            String substring = input.substring(decimalIndex + 1);
            // Counts the characters after the first separator. With 2 places, "3.14" passes and
            // "3.141" fails.
            isDecimalPlacesCheckSuccessful = StringT.isNullOrWhiteSpace(substring)
                    || substring.length() <= _decimalPlaces;
        }

        if (StringT.isNullOrWhiteSpace(input)
                || (_min < 0 && DoubleT.isMinusSign(input))) {
            // Blank text or a lone minus sign passes without parsing, so the user can clear the
            // field or start a negative number.
            return IntegerRangeInputFilter.ACCEPT_REPLACEMENT;
        }

        Double parsedNumber = DoubleT.tryParseDouble(input);
        boolean containsInvalidNumber = parsedNumber == null;
        // Unparseable text is rejected here, because containsInvalidNumber makes isInRange false.
        boolean isInRange = !containsInvalidNumber && DoubleT.checkNumberInput(_min, _max,
                parsedNumber.doubleValue());
        if (isInRange && isDecimalPlacesCheckSuccessful) {
            // Returns the length filter's result, which may be null to accept the source
            // unchanged.
            return accept;
        } else {
            return "";
        }
    }

    public int getDecimalPlaces() {
        return _decimalPlaces;
    }

    public double getMax() {
        return _max;
    }

    public double getMin() {
        return _min;
    }
}
