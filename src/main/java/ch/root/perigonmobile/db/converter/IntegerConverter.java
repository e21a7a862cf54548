/*
 * Turns text into an Integer for database conversion. It tries a plain integer parse first and
 * falls back to a decimal parse that cuts off the fraction. Input that neither parse accepts gives
 * null and a logged warning.
 */
package ch.root.perigonmobile.db.converter;

import ch.root.perigonmobile.tools.log.LogT;

/**
 * Converts attributes to integer
 */
public final class IntegerConverter {

    /**
     * Tag for the warnings logged when a value cannot be read as a plain integer.
     */
    private static final String LOG_TAG = "IntegerConverter";

    /**
     * Private so the class is used only through its static method.
     */
    private IntegerConverter() {
    }

    /**
     * Converts string to integer
     *
     * @param value String that will be converted to integer.
     * @return Integer or null if a non convertable string passed.
     */
    public static Integer integerFromString(String value) {
        if (value == null) {
            return null;
        }

        Integer result = null;
        // A fast path for plain integer text, such as "42" giving 42.
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Second try for text Integer.parseInt rejects. Double.parseDouble also accepts
            // surrounding whitespace and exponents, so " 5" gives 5.
            Double decimalValue = getAsDoubleOrNull(value);
            if (decimalValue == null) {
                LogT.w(LOG_TAG, "Could not convert string: '" + value + "' to integer. " +
                        "Make sure that you're using the converter correctly.");
            } else {
                // intValue truncates toward zero, so "3.7" gives 3 and "-2.9" gives -2.
                // Out-of-range values saturate, so "1e10" gives Integer.MAX_VALUE.
                result = decimalValue.intValue();
                LogT.w(LOG_TAG, "Could partially convert string: '" + value + "' to " +
                        "integer by truncating decimal places. " +
                        "Make sure that you're using the converter correctly.");

            }
        }
        return result;
    }

    /**
     * Gives null instead of throwing, so the caller can tell text that is not a number from a
     * parsed decimal.
     */
    private static Double getAsDoubleOrNull(String value) {
        Double result;
        try {
            result = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            result = null;
        }
        return result;
    }
}
