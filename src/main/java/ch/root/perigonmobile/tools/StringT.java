package ch.root.perigonmobile.tools;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.text.Normalizer;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * This class provides a set of functions for character sequences.
 */
public class StringT {
    public static final String BULLET_POINT = "\u2022";

    // region Constants

    /**
     * {@link #NL} - newLine:String
     * <p>
     * The line separator of the system.
     */
    @Deprecated
    public static String NL = System.getProperty("line.separator");
    public static final String Empty = "";
    public static final String WHITESPACE = " ";
    private static final Collator _defaultCollator = Collator.getInstance(new Locale("ch"));
    /**
     * Returned by getEAN13CheckDigit when no check digit can be computed. isEAN13Valid rejects it
     * as an input check character.
     */
    private static final char EAN_13_INVALID_CHECK_DIGIT = ' ';
    private static final int EAN_13_LENGTH = 13;
    private static final int EAN_13_POSITION_CHECK_DIGIT = 12;
    private static final int EAN_13_LENGTH_DIGITS = 12;
    private static final String EAN_13_SEPARATOR = ".";
    private static final String ELLIPSE = "...";
    private static final int GAP_BULLET_POINT_IN_PIXEL = 15;

    // endregion

    // region Ctor

    private StringT() {
    }

    // endregion

    // region Methods

    /**
     * Performs a null safe comparison of two instances of type string using
     * a case sensible comparer (ignoreCase is set to false) or a non case sensible comparison (ignoreCase is set to true)
     * .
     */
    public static int compare(String strA, String strB, boolean ignoreCase) {
        // Nulls sort before any non-null string, and two nulls compare as equal.
        if (strA == null && strB == null) {
            return 0;
        }

        if (strA == null) {
            return -1;
        }

        if (strB == null) {
            return 1;
        }

        if (ignoreCase) {
            return strA.compareToIgnoreCase(strB);
        }

        return strA.compareTo(strB);
    }

    /**
     * Performs a null safe comparison of two instances of type string using a non case sensible string comparison.
     */
    public static boolean equal(String strA, String strB) {
        // Case-insensitive, so equal("ab", "AB") is true and equal(null, null) is true.
        return compare(strA, strB, true) == 0;
    }

    /*
     * Compares using a collator for the locale "ch"
     */
    public static int compareWithDefaultCollator(String left, String right) {
        return _defaultCollator.compare(left, right);
    }

    /**
     * Creates a bullet point list based on the list of strings.
     * <p>
     * Returns null if the collection is null or contains no non-blank items.
     */
    public static CharSequence createBulletListAsCharSequence(
            Collection<String> list) {
        // If we do not have a valid list of items, return null
        Collection<String> validList = getValidBulletListItems(list);

        if (validList.isEmpty()) {
            return null;
        }

        SpannableStringBuilder result = new SpannableStringBuilder();
        for (String item : validList) {
            // Each item becomes its own span range, including its trailing separator, so every
            // item is a separate bulleted paragraph.
            SpannableString line = new SpannableString(item + System.lineSeparator());
            line.setSpan(new BulletSpan(GAP_BULLET_POINT_IN_PIXEL), 0, line.length(), 0);
            result.append(line);
        }

        return result;
    }

    /**
     * Creates a bullet point list based on the list of strings.
     * <p>
     * Returns null if the collection is null or contains no non-blank items.
     */
    public static String createBulletListAsString(Collection<String> list) {
        // If we do not have a valid list of items, return null
        Collection<String> validList = getValidBulletListItems(list);

        if (validList.isEmpty()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        Aggregate.of(validList).forEach(i -> builder.append(BULLET_POINT).append(WHITESPACE).append(i).append(System.lineSeparator()));
        return builder.toString();
    }

    private static Collection<String> getValidBulletListItems(final Collection<String> list) {
        // Drops null, empty and whitespace-only items. A null list yields an empty collection,
        // never null.
        return list == null || list.isEmpty() ? Collections.emptyList() : Aggregate.of(list).where(i -> !isNullOrWhiteSpace(i)).toList();
    }

    /**
     * Upper-cases only the first char and leaves the rest unchanged. Null and "" are returned as
     * they are.
     */
    public static String firstLetterToUpper(String input) {
        if (isNullOrEmpty(input)) {
            return input;
        }

        char[] c = input.toCharArray();
        c[0] = Character.toUpperCase(c[0]);

        return new String(c);
    }

    /**
     * Gets the checksum digit of the supplied EAN13 string.
     */
    private static Character getEAN13CheckDigit(String ean13) {
        // Dots are removed before the length check, so only the 12 remaining digits count.
        ean13 = ean13.replace(EAN_13_SEPARATOR, Empty);
        if (ean13.length() != EAN_13_LENGTH_DIGITS) {
            return EAN_13_INVALID_CHECK_DIGIT;
        }

        // EAN-13s use alternating weights of 3, 1, 3, 1, 3, etc.
        int checksum = 0;
        // The digit next to the check digit (index 11) is weighted 3, index 10 is weighted 1, and
        // so on towards index 0.
        int factor = 3;

        // Loop through the barcode data
        for (int i = EAN_13_LENGTH_DIGITS - 1; i >= 0; i--) {
            // Get the digit at the current position
            char c = ean13.charAt(i);

            if (!Character.isDigit(c)) {
                return EAN_13_INVALID_CHECK_DIGIT;
            }

            // Subtract zero and add it to our running total
            int number = c - '0';
            checksum += number * factor;
            // Alternate the weights
            factor = 4 - factor;
        }

        // A checksum of 89 gives 10 - 9 = 1, so '1'. A checksum of 90 gives (10 - 0) % 10 = 0, so
        // '0'. The outer modulo maps 10 to 0.
        return (char) ((10 - checksum % 10) % 10 + '0');
    }

    @Deprecated
    public static CharSequence getCountOfEntriesText(Context context, int countNotFavorite) {
        StringBuilder result = new StringBuilder();
        // Zero gives only the LabelNone text, with no count and no ellipsis. A count of 1, and any
        // negative count, takes the singular LabelEntry.
        if (countNotFavorite == 0) {
            result.append(context.getString(R.string.LabelNone));
        } else {
            result.append(countNotFavorite).append(WHITESPACE);

            if (countNotFavorite > 1) {
                result.append(context.getString(R.string.LabelEntries));
            } else {
                result.append(context.getString(R.string.LabelEntry));
            }

            result.append(ELLIPSE);
        }

        return result.toString();
    }

    public static long getHttpRequestLength(String content) {
        if (content == null) {
            return 0;
        }

        try {
            // Returns the UTF-8 byte count, not the char count; for example, "ä" counts as 2.
            return getHttpRequestStringEntityInstance(content).getContentLength();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Also reached after an encoding failure. Null content gives 0 as well.
        return 0;
    }

    public static StringEntity getHttpRequestStringEntityInstance(String content) throws UnsupportedEncodingException {
        StringEntity entity = new StringEntity(content, "UTF-8");
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        return entity;
    }

    public static String getMinutesAsDurationString(Double minutes) {
        // The Double is truncated toward zero, so 90.9 becomes 90 and gives "1 h 30 min". Null
        // gives "0 min".
        return minutes != null ? getMinutesAsDurationString(minutes.intValue()) : getMinutesAsDurationString(0);
    }

    /**
     * 59 gives "59 min", 1440 gives "1 d 0 h 0 min", and 1500 gives "1 d 1 h 0 min". Hours and
     * minutes are always shown once hours is non-zero.
     */
    public static String getMinutesAsDurationString(int minutes) {
        final int minutesPerHour = 60;
        final int hoursPerDay = 24;

        int hours = minutes / minutesPerHour;
        int min = minutes % minutesPerHour;
        int days = 0;

        String time = min + " min";
        if (hours != 0) {
            if (hours >= hoursPerDay) {
                days = hours / hoursPerDay;
                hours = hours % hoursPerDay;
            }

            time = hours + " h " + time;

            if (days > 0) {
                time = days + " d " + time;
            }
        }

        return time;
    }

    /**
     * Gets a pattern to search with containing all words in the given search string to search with regular expressions
     * non case sensitive. Each letter is put into its own character class.
     *
     * @param searchString The search string entered by the user or the search conditions
     * @return The compiled {@link Pattern}
     */
    public static Pattern getSearchPattern(String searchString) {
        StringBuilder builder = new StringBuilder();

        // "ab c" yields "([a][b])|([c])". The words are alternatives, so a match on any one word
        // counts.
        String[] words = WhiteSpacePatternHolder.INSTANCE.split(searchString);
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                // Search every single word
                builder.append("|");
            }

            builder.append("(");
            for (int j = 0; j < word.length(); j++) {
                char letter = word.charAt(j);
                builder.append("[");
                // Every non-alphanumeric char is escaped, so "-" becomes "[\-]" and cannot form a
                // range inside the class.
                if (!Character.isLetterOrDigit(letter)) {
                    // Escape characters that may have a meaning within a character class
                    builder.append("\\");
                }
                builder.append(letter).append("]");
            }
            builder.append(")");
        }

        return Pattern.compile(builder.toString(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    }

    /**
     * Dots are removed first, and exactly 13 chars must remain. A null argument throws
     * NullPointerException.
     */
    public static Boolean isEAN13Valid(String ean13) {
        ean13 = ean13.replace(EAN_13_SEPARATOR, Empty);
        if (ean13.length() != EAN_13_LENGTH) {
            return Boolean.FALSE;
        }

        char checkDigit = ean13.charAt(EAN_13_POSITION_CHECK_DIGIT);
        // Without this check, a space in the check position would equal the sentinel returned for
        // invalid leading digits and pass validation.
        if (checkDigit == EAN_13_INVALID_CHECK_DIGIT) {
            return Boolean.FALSE;
        }

        return checkDigit == getEAN13CheckDigit(ean13.substring(0, EAN_13_POSITION_CHECK_DIGIT));
    }

    /**
     * Indicates whether the specified string is null or an empty string.
     */
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence sequence) {
        // Compares on toString(), so an Editable is checked by its current text.
        return sequence == null || isNullOrEmpty(sequence.toString());
    }

    public static boolean isNullOrWhiteSpace(CharSequence sequence) {
        return sequence == null || isNullOrWhiteSpace(sequence.toString());
    }

    /**
     * Indicates whether a specified string is null, empty, or consists only of white-space characters.
     */
    public static boolean isNullOrWhiteSpace(String string) {
        // trim() only strips chars up to U+0020, so a non-breaking space counts as content.
        return string == null || string.trim().length() == 0;
    }

    public static boolean isUUIDPattern(String string) {
        // The whole string must match five hex groups of 8-4-4-4-12 digits, separated by hyphens,
        // in either case, with no braces.
        return string != null && UuidPatternHolder.INSTANCE.matcher(string).matches();
    }

    /**
     * Joins all non-null list elements together using the given separator.
     */
    public static String join(String separator, Object... list) {
        StringBuilder text = new StringBuilder();

        if (list == null || separator == null || list.length < 1) {
            return text.toString();
        }

        for (Object o : list) {
            if (o != null) {
                if (text.length() > 0) {
                    text.append(separator);
                }

                text.append(o);
            }
        }

        return text.toString();
    }

    public static String normalizeToAscii(String text) {
        // NFD splits accented letters into a base letter plus a combining mark, and the mark is
        // then removed, so "é" becomes "e". Chars with no ASCII base, such as "ß", disappear. Null
        // gives "".
        return Normalizer.normalize(getEmptyIfNull(text), Normalizer.Form.NFD)
                         .replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * Shortens the text if too long and add ellipse.
     *
     * @param text The text to be shortened.
     * @return The shortened text with ellipsis.
     */
    public static String ellipsize(String text, int maxLength) {
        // ellipsize("abcdefghij", 8) gives "abcde...", 8 chars in total. A maxLength below 3 gives
        // just "...". Null is returned as null.
        if (text == null) {
            return text;
        }

        int breakAfter = -1;
        if (text.length() > maxLength) {
            // Break with ellipsis added
            breakAfter = Math.max(maxLength - ELLIPSE.length(), 0);
        }

        int lineSeparatorPosition = text.indexOf(System.lineSeparator());
        // Text within maxLength that contains a line separator is still cut at the first separator
        // and gets "...". A separator at position 0 leaves only "...".
        if (lineSeparatorPosition > -1 && (breakAfter == -1 || lineSeparatorPosition < breakAfter)) {
            // Break on first new line, except if an ellipsis will be added anyway because the text is longer
            // than allowed
            breakAfter = lineSeparatorPosition;
        }

        if (breakAfter > -1) {
            text = text.substring(0, breakAfter) + ELLIPSE;
        }

        return text;
    }

    public static String getEmptyIfNull(String text) {
        return text == null ? Empty : text;
    }

    // endregion

    // region Nested Types

    private static final class UuidPatternHolder {
        /**
         * The holder class defers compiling the pattern until its first use.
         */
        private static final Pattern INSTANCE = Pattern.compile("^[0-9a-fA-F]{8}(-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}$");
    }

    private static final class WhiteSpacePatternHolder {
        private static final Pattern INSTANCE = Pattern.compile("\\s+");
    }

    // endregion
}
