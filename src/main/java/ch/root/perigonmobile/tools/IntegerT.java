package ch.root.perigonmobile.tools;

/**
 * Tool class for Integer helpers.
 */
public class IntegerT {

    /**
     * Returns null for null or text that is not an integer.
     */
    public static Integer tryParseInteger(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Returns 0 for null or text that is not an integer.
     */
    public static int safeParseInt(String str) {
        final Integer value = tryParseInteger(str);
        return value == null ? 0 : value;
    }
}
