/*
 * Helpers for doubles: parsing with the default locale's decimal separator, DecimalFormat
 * patterns, null-tolerant comparison, tolerance-based equality and inclusive range checks.
 * checkNumberInput uses the range check to validate values that may still be being typed.
 */
package ch.root.perigonmobile.tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;

/**
 * Tool class for Double helpers.
 */
public class DoubleT {

    public static final double EPSILON_DEFAULT = 1e-6;
    public static final DecimalFormat FORMAT_TWO_DECIMAL_DIGITS = new DecimalFormat("#.##");
    public static final DecimalFormat FORMAT_INTEGER = new DecimalFormat("#");

    public static boolean checkNumberInput(double lowerBound, double upperBound, double input) {
        // Non-negative input is checked against upperBound only, negative input against lowerBound
        // only.
        if (input >= 0 ? input > upperBound : input < lowerBound) {
            return false;
        }

        // Input counts as complete only when its String.valueOf text is as long as the bound's.
        // For bounds 10 and 100 the bound text is "100.0" (5 chars), so 5 ("5.0") passes as
        // partial input, while 100 ("100.0") gets the full isInRange check.
        String complete = String.valueOf((input >= 0) ? upperBound : lowerBound);
        String currentValue = String.valueOf(input);

        if (complete.length() == currentValue.length()) {
            return isInRange(lowerBound, upperBound, input);
        }

        return true;
    }

    /**
     * Nulls sort before any value and two nulls compare equal; for example, compare(null, 1.0)
     * returns -1.
     */
    public static int compare(Double lhs, Double rhs) {
        if (lhs != null && rhs != null) {
            return Double.compare(lhs, rhs);
        }

        if (lhs == rhs) {
            return 0;
        }

        return (lhs == null) ? -1 : 1;
    }

    public static Character getSeparator() {
        return new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator();
    }

    public static boolean isMinusSign(String input) {
        return ("" + DecimalFormatSymbols.getInstance().getMinusSign()).equals(input);
    }

    /**
     * Replaces the default locale's separator with '.' before parsing, so "3,5" with a comma
     * separator becomes 3.5; unparseable text returns null.
     */
    public static Double tryParseDouble(String str) {
        try {
            Character decimalSeparator = getSeparator();
            if (decimalSeparator != '.') {
                String regex = decimalSeparator.toString();
                str = str.replaceAll(regex, ".");
            }

            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A count of 0 returns the shared FORMAT_INTEGER. A count n gives "#." plus n hashes, so 2
     * gives "#.##". A negative count makes Collections.nCopies throw IllegalArgumentException.
     */
    public static DecimalFormat createDecimalFormat(int decimalDigitsQuantity) {
        if (decimalDigitsQuantity == 0) {
            return FORMAT_INTEGER;
        }

        String pattern = "#." + String.join("", Collections.nCopies(decimalDigitsQuantity, "#"));
        return new DecimalFormat(pattern);
    }

    /**
     * True when the values differ by at most |epsilon|. For example, 1.0 and 1.0000005 with 1e-6
     * gives 1.0 >= 0.9999995, so they count as equal.
     */
    public static boolean isEqual(double expected, double actual, double epsilon) {
        if (expected > actual) {
            return expected <= actual + Math.abs(epsilon);
        } else if (expected < actual) {
            return expected >= actual - Math.abs(epsilon);
        } else {
            return true;
        }
    }

    /**
     * Inclusive at both ends; inverted bounds always give false.
     */
    public static boolean isInRange(double min, double max, double value) {
        if (max < min) {
            return false;
        }

        return value >= min && value <= max;
    }
}
