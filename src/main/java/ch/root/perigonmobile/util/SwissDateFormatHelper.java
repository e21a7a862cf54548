/*
 * Formats Joda dates and times as display strings using fixed patterns. Four DateFormat instances
 * sit in nested holder classes, and each is built the first time its getter is called. The create
 * methods combine these instances with string resources into date, time, range, duration, age and
 * relative-day texts. Both patterns that include a weekday use the dot-free abbreviations from
 * getShortWeekdays. The getters return the same shared instance on every call.
 */
package ch.root.perigonmobile.util;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.tools.DateHelper;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Contains extended methods to handle with dates.
 */

public class SwissDateFormatHelper {

    private static final String LONG_DATE_TIME_FORMAT_PATTERN = "E, dd.MM.yyyy HH:mm";
    private static final String LONG_DATE_FORMAT_PATTERN = "E, dd.MM.yyyy";
    private static final String TIME_FORMAT_PATTERN = "HH:mm";
    private static final String SHORT_TIME_FORMAT_PATTERN = "H:mm";

    private static class DateInstanceHolder {
        private static final DateFormat INSTANCE;

        // use lazy-initialization on demand to avoid unneeded creation of DateFormat instances
        static {
            SimpleDateFormat df = new SimpleDateFormat(LONG_DATE_FORMAT_PATTERN, Locale.getDefault());
            // Cloning means setShortWeekdays changes only this copy and not the object that
            // getInstance returned. The symbols come from the default locale, like the
            // SimpleDateFormat itself.
            DateFormatSymbols dfs = (DateFormatSymbols) DateFormatSymbols.getInstance().clone();
            // Only the short weekdays are replaced, so only the "E" field of the pattern changes:
            // a weekday is printed without its trailing dot.
            dfs.setShortWeekdays(getShortWeekdays());
            df.setDateFormatSymbols(dfs);
            INSTANCE = df;
        }
    }

    private static class LongDateTimeInstanceHolder {
        private static final DateFormat INSTANCE;

        // use lazy-initialization on demand to avoid unneeded creation of DateFormat instances
        static {
            SimpleDateFormat df = new SimpleDateFormat(LONG_DATE_TIME_FORMAT_PATTERN, Locale.getDefault());
            DateFormatSymbols dfs = (DateFormatSymbols) DateFormatSymbols.getInstance().clone();
            // The symbol setup is the same as in the date holder, so date strings and date-time
            // strings show weekdays the same way.
            dfs.setShortWeekdays(getShortWeekdays());
            df.setDateFormatSymbols(dfs);
            INSTANCE = df;
        }
    }

    private static class TimeInstanceHolder {
        private static final DateFormat INSTANCE;

        // use lazy-initialization on demand to avoid unneeded creation of DateFormat instances
        static {
            INSTANCE = new SimpleDateFormat(TIME_FORMAT_PATTERN, Locale.getDefault());
        }
    }

    private static class ShortTimeInstanceHolder {
        private static final DateFormat INSTANCE;

        // use lazy-initialization on demand to avoid unneeded creation of DateFormat instances
        static {
            INSTANCE = new SimpleDateFormat(SHORT_TIME_FORMAT_PATTERN, Locale.getDefault());
        }
    }

    /**
     * @return The shared {@link DateFormat} instance for the date pattern (weekday, day, month and year).
     */
    public static DateFormat getDateInstance() {
        return DateInstanceHolder.INSTANCE;
    }

    /**
     * @return The shared {@link DateFormat} instance for the date pattern including hours and minutes.
     */
    public static DateFormat getLongDateTimeInstance() {
        return LongDateTimeInstanceHolder.INSTANCE;
    }

    /**
     * @return The shared {@link DateFormat} instance for the time pattern with two-digit hours.
     */
    public static DateFormat getTimeInstance() {
        return TimeInstanceHolder.INSTANCE;
    }

    /**
     * @return The shared {@link DateFormat} instance for the time pattern without leading zero for hours.
     */
    public static DateFormat getShortTimeInstance() {
        return ShortTimeInstanceHolder.INSTANCE;
    }

    public static String createBirthDateAgeString(LocalDate dob, int age, ResourceProvider resourceProvider) {
        // The plural form is chosen by age, and the formatted birth date and the age are passed as
        // format arguments. A null dob throws.
        return resourceProvider.getQuantityString(R.plurals.all_birth_date_and_age, age, getDateInstance().format(dob.toDate()), age);
    }

    public static String createDateTimeRangeString(DateTime startDate, DateTime endDate) {
        String startDateDisplayString = null;
        if (startDate != null && endDate != null) {
            // Only the end's time is printed, never its date, so an end on a later day is not
            // visible. The result looks like "weekday, dd.MM.yyyy 08:00 - 09:30" and is null when
            // either bound is missing.
            startDateDisplayString = getLongDateTimeInstance().format(startDate.toDate()) + " - " + getTimeInstance().format(endDate.toDate());
        }
        return startDateDisplayString;
    }

    public static String createTimeRangeString(LocalDateTime startTime, LocalDateTime endTime) {
        String startTimeDisplayString = null;
        if (startTime != null && endTime != null) {
            startTimeDisplayString = getTimeInstance().format(startTime.toDate()) + " - " + getTimeInstance().format(endTime.toDate());
        }
        return startTimeDisplayString;
    }

    public static String createDateTimeRangeWithDurationString(DateTime startDate, DateTime endDate) {
        String startDateDisplayString = null;
        if (startDate != null && endDate != null) {
            // The minute difference is narrowed with intValue before formatting. For example,
            // 08:00 to 09:30 passes 90 minutes, and the duration text is appended in parentheses
            // after the range.
            startDateDisplayString = createDateTimeRangeString(startDate, endDate) + " (" + DateHelper.createHourMinuteDurationString(DateHelper.getMinuteDifference(startDate.toDate(), endDate.toDate()).intValue()) + ")";
        }
        return startDateDisplayString;
    }

    public static String createDateDisplayString(LocalDate date) {
        String dateString = null;
        if (date != null) {
            dateString = getDateInstance().format(date.toDate());
        }
        return dateString;
    }

    public static String createTimeString(DateTime date) {
        // The H:mm pattern drops the leading zero, so 08:05 becomes "8:05". Unlike the other
        // helpers, there is no null check here.
        return getShortTimeInstance().format(date.toDate());
    }

    public static String createRelativeDateDisplayString(LocalDate date, ResourceProvider resourceProvider) {
        
        String dateString = createDateDisplayString(date);

        LocalDate currentDate = new LocalDate();
        if (currentDate.equals(date)) {
            dateString += " (" + resourceProvider.getString(R.string.all_time_today) + ")";
        } else if (Days.daysBetween(currentDate, date).getDays() == 1) {
            dateString += " (" + resourceProvider.getString(R.string.all_time_tomorrow) + ")";
        }
        
        return dateString;
    }

    public static String createRelativeDateTimeDisplayString(LocalDateTime dateTime, ResourceProvider resourceProvider) {
        if (dateTime == null) {
            return null;
        }

        LocalDate datePart = dateTime.toLocalDate();
        String dateString = createDateDisplayString(datePart);
        // The result is negative for past dates and is counted from the device's current local
        // date. For example, yesterday at 23:10 gives -1, so the output is the date, the
        // lowercased yesterday label in parentheses, then ", " and the clock label.
        int numberOfDaysAwayFromToday = Days.daysBetween(new LocalDate(), datePart).getDays();

        if (numberOfDaysAwayFromToday == 0) {
            dateString += " (" + resourceProvider.getString(R.string.all_time_today).toLowerCase() + ")";
        } else if (numberOfDaysAwayFromToday == -1) {
            dateString += " (" + resourceProvider.getString(R.string.all_time_yesterday).toLowerCase() + ")";
        }

        // The time in H:mm form is the format argument of the clock label resource.
        String timeString = resourceProvider.getString(R.string.LabelClock, getShortTimeInstance().format(dateTime.toDate()));
        return dateString + ", " + timeString;
    }

    public static String[] getShortWeekdays() {
        // The array is indexed by weekday number, and its first slot is the empty string. Each
        // entry loses every dot, so an abbreviation such as "Mo." becomes "Mo".
        String[] shortWeekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        String[] newShortWeekdays = new String[shortWeekdays.length];
        for (int i = 0; i < shortWeekdays.length; i++) {
            newShortWeekdays[i] = shortWeekdays[i].replace(".", "");
        }
        return newShortWeekdays;
    }
}
