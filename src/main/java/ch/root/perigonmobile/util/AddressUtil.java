/*
 * Builds display strings for people and locations: formal names with blank parts dropped, single-
 * and two-line address texts, a spannable name with a bold surname, and birthday checks with an
 * age string. The name builders share joinNonWhitespaceStrings, which filters out blank parts
 * before StringT.join. The location and spannable builders append trimmed parts by hand and add a
 * separator only once something precedes it. getBirthDayInfo computes the age against the current
 * device date and leaves the formatting to SwissDateFormatHelper.
 */
package ch.root.perigonmobile.util;

import static android.graphics.Typeface.BOLD;
import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.db.FormalAddressName;
import ch.root.perigonmobile.tools.StringT;

import org.joda.time.LocalDate;
import org.joda.time.Years;

public class AddressUtil {

    public static String getFullFormalName(String title,String firstNamePrefix, String firstName, String lastName)
    {
        return joinNonWhitespaceStrings(" ", title, firstNamePrefix, firstName, lastName);
    }

    public static String getFullFormalName(FormalAddressName name) {
        return getFullFormalName(name.title, name.prefix, name.firstName, name.lastName);
    }

    /**
     * The alias comes before the first name in the result.
     */
    public static String getSimpleFormalName(String firstName, String aliasName) {
        return joinNonWhitespaceStrings(" ", aliasName, firstName);
    }

    public static String getSimpleFormalNameWithProjectId(String firstName, String aliasName, Integer projectId) {
        String res = getSimpleFormalName(firstName, aliasName);
        // A null project id leaves the name unchanged; otherwise the id is appended after " - ",
        // e.g. alias "Al", first name "Bea" and project 12 give "Al Bea - 12".
        return null != projectId ? joinNonWhitespaceStrings(" - ", res, String.valueOf(projectId)) : res;
    }

    private static String joinNonWhitespaceStrings(String delimiter, String... values) {
        // Positions stay aligned with the input: a blank value leaves its slot null rather than
        // shrinking the array, so how nulls are rendered is up to StringT.join.
        String[] items = new String[values.length];
        for (int i=0; i<values.length;i++)
        {
            if (!StringT.isNullOrWhiteSpace(values[i])) {
                items[i] = values[i];
            }
        }
        return StringT.join(delimiter, items);
    }

    /**
     * Compares only day and month, so the birth year is ignored; a null birth date gives false,
     * while date itself must not be null.
     */
    public static boolean isBirthDay(LocalDate birthDate, LocalDate date) {
        return null != birthDate
                && birthDate.getDayOfMonth() == date.getDayOfMonth()
                && birthDate.getMonthOfYear() == date.getMonthOfYear();
    }

    public static String getBirthDayInfo(LocalDate birthDate, ResourceProvider resourceProvider)
    {
        if (null == birthDate) {
            return "";
        }

        int age = getAge(birthDate);
        return SwissDateFormatHelper.createBirthDateAgeString(birthDate, age, resourceProvider);
    }

    /**
     * Counts whole years elapsed up to today, so the day before the 30th birthday still gives 29.
     */
    private static int getAge(LocalDate birthDate)
    {
        final LocalDate today = new LocalDate();
        Years years = Years.yearsBetween(birthDate, today);
        return years.getYears();
    }

    /**
     * Street and city are separated by ", ", and city and town by a space, e.g. ("Road 1", "8000",
     * "Town") gives "Road 1, 8000 Town". Null or blank parts are skipped together with their
     * separator, so with no city the street and town are joined by a space.
     */
    public static String getSingleLineLocationText(String street, String city, String town) {
        StringBuilder res = new StringBuilder();
        if (null != street) {
            String s = street.trim();
            if (s.length() > 0) {
                res.append(s);
            }
        }

        if (null != city) {
            String s = city.trim();
            if (s.length() > 0) {
                if (res.length() > 0) {
                    res.append(", ");
                }
                res.append(s);
            }
        }

        if (null != town) {
            String s = town.trim();
            if (s.length() > 0) {
                if (res.length() > 0) {
                    res.append(" ");
                }
                res.append(s);
            }
        }
        return res.toString();
    }

    public static String getTwoLineAddressText(String addressName, String locationText) {
        StringBuilder res = new StringBuilder();
        if (!StringT.isNullOrWhiteSpace(addressName)) {
            res.append(addressName);
        }
        // The line separator is always written, so the result has two lines even when both parts
        // are blank.
        res.append(System.lineSeparator());
        if (!StringT.isNullOrWhiteSpace(locationText)) {
            res.append(locationText);
        }
        return res.toString();
    }


    /**
     * Only the surname gets the bold span, covering exactly its trimmed length, e.g. ("Bea",
     * "Muster", 7) gives "Muster, Bea - 7" with "Muster" in bold.
     */
    public static SpannableString getSimpleFormalNameAsSpannable(String firstName, String lastName, Integer prjId) {
        SpannableStringBuilder res = new SpannableStringBuilder();
        if (!StringT.isNullOrWhiteSpace(lastName)) {
            res.append(lastName.trim());
            StyleSpan style = new StyleSpan(BOLD);
            res.setSpan(style, 0, res.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!StringT.isNullOrWhiteSpace(firstName)) {
            if (res.length() > 0) {
                res.append(", ");
            }
            res.append(firstName.trim());
        }

        if (null != prjId) {
            if (res.length() > 0) {
                res.append(" - ");
            }
            res.append(prjId.toString());
        }

        return SpannableString.valueOf(res);
    }
}
