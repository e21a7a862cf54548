/*
 * Restricts an edit field to whole numbers between a minimum and a maximum. Each edit first passes
 * a character-count cap, then the text it would produce is rebuilt and parsed. Blank text and,
 * when negatives are allowed, a lone minus sign pass, so the field can be cleared or a negative
 * number started. Its null and empty-string constants are the accept and reject results that
 * DecimalRangeInputFilter also uses.
 */
package ch.root.perigonmobile.tools.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.StringT;

public class IntegerRangeInputFilter implements InputFilter {
    // Accept the replacement and don't filter
    static final String ACCEPT_REPLACEMENT = null;

    // Reject the replacement
    static final String REJECT_REPLACEMENT = "";

    private final InputFilter.LengthFilter _lengthFilter;
    private int _min, _max;

    public IntegerRangeInputFilter(int min, int max) {
        _min = min;
        _max = max;

        // For example, min -50 and max 200 give lengths 3 and 3, and 1 more for the minus sign
        // makes a cap of 4.
        int minLength = (_min + "").length();
        int maxLength = (_max + "").length();

        int length = Math.max(minLength, maxLength);
        boolean allowMinusSign = _min < 0;

        _lengthFilter = new InputFilter.LengthFilter(length + (allowMinusSign ? 1 : 0));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence accept = _lengthFilter.filter(source, start, end, dest, dstart, dend);
        if (accept == "") {
            return accept;
        }

        CharSequence adjustedSource = accept == ACCEPT_REPLACEMENT
                ? source.subSequence(start, end)
                : accept;

        String input = dest.subSequence(0, dstart).toString()
                + adjustedSource
                + dest.subSequence(dend, dest.length());

        if (StringT.isNullOrWhiteSpace(input)
                || (_min < 0 && DoubleT.isMinusSign(input))) {
            return ACCEPT_REPLACEMENT;
        }

        try {
            // Throws for non-digits, for a lone minus when negatives are not allowed, and for
            // values beyond int range, all of which end in the rejection below.
            int parsedNumber = Integer.parseInt(input);
            return DoubleT.checkNumberInput(_min, _max, parsedNumber) ? accept : REJECT_REPLACEMENT;
        } catch (NumberFormatException nfe) { }
        return REJECT_REPLACEMENT;
    }

    public int getMax() {
        return _max;
    }

    public int getMin() {
        return _min;
    }
}
