/*
 * Computes when a client's medicaments are due, for daily, weekly and monthly intervals, either as
 * all administrations in a date range or as the nearest due date after or before a given date.
 * Each public entry point picks a per-interval helper by the medicament's interval type. That
 * helper first aligns a calendar on the grid of intervals counted from the valid-from date, then
 * steps by the interval and tests each candidate through isAnyScheduleValid. Intake times come
 * from schedule strings, parsed as HH:mm or matched against localized texts, and are cached per
 * calculator instance. Every calendar comes from the CalendarProvider and is mutated freely, so
 * each call must return its own instance.
 */
package ch.root.perigonmobile.tools;

import android.content.Context;

import ch.root.perigonmobile.data.entity.ClientMedicament;
import ch.root.perigonmobile.data.entity.ClientMedicamentSchedule;
import ch.root.perigonmobile.data.entity.MedicamentAdministration;
import ch.root.perigonmobile.data.enumeration.DosageInterval;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Calculates medicament administrations based on the intervals and schedules of client medicaments.
 */
public final class MedicamentAdministrationCalculator
{
    /** Provides instances of Calendar. */
    public interface CalendarProvider
    {
        /**
         * Must return a new Calendar on every call, because callers set its time and fields, and
         * setToDayOfMonth holds two provider calendars at once.
         */
        public Calendar get();
    }

    /** Provides strings from resources. */
    public class ResourceProvider
    {
        /**
         * May be null; getString then yields null for every id, so only HH:mm intake strings are
         * recognised and all other strings fall back to the midnight default.
         */
        private final Context _context;

        private ResourceProvider(Context context)
        {
            _context = context;
        }

        /**
         * Returns null instead of throwing when no Context was given, which computeIntakeTime
         * checks before building a pattern from the result.
         */
        String getString(int resId)
        {
            return _context == null ? null : _context.getString(resId);
        }
    }

    /**
     * Pattern for allowing time (24h) values.
     */
    private static final String EXPRESSION_TIME = "^(([01][0-9])|(2[0-3])):[0-5][0-9]$";

    /**
     * Source of every Calendar used here; its first day of week also fixes the order of checked
     * weekdays.
     */
    private final CalendarProvider _calendarProvider;
    /**
     * Created by the constructor around the given Context, even when that Context is null.
     */
    private final ResourceProvider _resourceProvider;

    /** Mapping for intake time strings */
    private final Map<String, ClientMedicamentSchedule.IntakeTime> _timeStringMapping = new HashMap<String, ClientMedicamentSchedule.IntakeTime>();

    // ----------------------------------------------------------------------------------------------------
    // Instantiation
    // ----------------------------------------------------------------------------------------------------

    /** Initializes a new instance of the {@link MedicamentAdministrationCalculator} class. */
    public MedicamentAdministrationCalculator(Context context, CalendarProvider calendarProvider)
    {
        // The inner ResourceProvider is instantiated through this calculator, since it is a
        // non-static inner class with a private constructor.
        _resourceProvider = new ResourceProvider(context);
        _calendarProvider = calendarProvider;
    }

    /** Initializes a new instance of the {@link MedicamentAdministrationCalculator} class. */
    public MedicamentAdministrationCalculator(Context context)
    {
        // Calendar.getInstance creates a fresh calendar for the default time zone and locale on
        // each call, which meets the provider's one-instance-per-call need.
        this(context, () -> Calendar.getInstance());
    }

    // ----------------------------------------------------------------------------------------------------
    // Static Fields and Methods
    // ----------------------------------------------------------------------------------------------------

    private static Date getValidFrom(ClientMedicament clientMedicament)
    {
        // A missing start date becomes DateHelper.DATE_MIN, so open-ended medicaments align their
        // interval grid on that minimum.
        return clientMedicament.getValidFrom() == null ? DateHelper.DATE_MIN : clientMedicament.getValidFrom();
    }

    private static Date getValidThrough(ClientMedicament clientMedicament)
    {
        // A missing end date becomes DateHelper.DATE_MAX, so the run-until bounds fall back to the
        // caller's lastDay or to the next value.
        return clientMedicament.getValidThrough() == null ? DateHelper.DATE_MAX : clientMedicament.getValidThrough();
    }

    /**
     * Uses Calendar day constants (SUNDAY = 1 to SATURDAY = 7); any other value matches no flag
     * and yields false.
     */
    private static boolean isDayOfWeekChecked(ClientMedicament clientMedicament, int dayOfWeek)
    {
        return (dayOfWeek == Calendar.MONDAY && clientMedicament.getIntervalMonday())
                || (dayOfWeek == Calendar.TUESDAY && clientMedicament.getIntervalTuesday())
                || (dayOfWeek == Calendar.WEDNESDAY && clientMedicament.getIntervalWednesday())
                || (dayOfWeek == Calendar.THURSDAY && clientMedicament.getIntervalThursday())
                || (dayOfWeek == Calendar.FRIDAY && clientMedicament.getIntervalFriday())
                || (dayOfWeek == Calendar.SATURDAY && clientMedicament.getIntervalSaturday())
                || (dayOfWeek == Calendar.SUNDAY && clientMedicament.getIntervalSunday());
    }

    /**
     * Loop guard for the forward searches: a candidate is worth testing only while it is earlier
     * than the best result so far and not past the valid-through date.
     */
    private static boolean isPossibleNextAdministrationDate(Date date, ClientMedicament clientMedicament, Date next)
    {
        return date.before(next) && !DateHelper.afterDate(date, getValidThrough(clientMedicament));
    }

    /**
     * Mirror of the forward guard: a candidate is worth testing only while it is later than the
     * best result so far and not before the valid-from date.
     */
    private static boolean isPossiblePreviousAdministrationDate(Date date, ClientMedicament clientMedicament, Date previous)
    {
        return date.after(previous) && !DateHelper.beforeDate(date, getValidFrom(clientMedicament));
    }

    /** Maps the index 0..6 to a {@link Calendar} day of week, counting from <code>firstDayOfWeek</code>. */
    private static int mapDayOfWeek(int index, int firstDayOfWeek)
    {
        // With Monday (2) as first day, index 0 gives (2 - 1 + 0) % 7 + 1 = 2, Monday, and index 6
        // gives (1 + 6) % 7 + 1 = 1, Sunday, so the week wraps past Saturday.
        return (firstDayOfWeek - 1 + index) % 7 + 1;
    }

    /** Sets <code>calendar</code> to the <code>monthDay</code>-th day of its month or, if a week day is given
     * (<code>firstCheckedDayOfWeek</code> other than -1), to that week day in the <code>monthDay</code>-th week of its month. */
    private void setToDayOfMonth(Calendar calendar, int firstCheckedDayOfWeek, int monthDay)
    {
        if (firstCheckedDayOfWeek == -1)
        {
            // Clamping keeps a day past the month's length inside the month, so day 31 becomes 28
            // or 29 in February instead of rolling into March.
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(monthDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        else
        {
            // For a month starting on Thursday, weeks become days 1–7, 8–14 and so on, so
            // WEEK_OF_MONTH 2 with Tuesday is the 13th.
            Calendar helpCalendar = _calendarProvider.get();
            helpCalendar.setTime(calendar.getTime());
            helpCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // Let the weeks start at the first day of the month, so WEEK_OF_MONTH counts the occurrences of the week day.
            helpCalendar.setFirstDayOfWeek(helpCalendar.get(Calendar.DAY_OF_WEEK));
            helpCalendar.set(Calendar.DAY_OF_WEEK, firstCheckedDayOfWeek);
            // Asking for more occurrences than the month has weeks is clamped to the last week,
            // which the check below may still move back.
            helpCalendar.set(Calendar.WEEK_OF_MONTH, Math.min(monthDay, helpCalendar.getActualMaximum(Calendar.WEEK_OF_MONTH)));
            // A short last week may lack the week day; then its occurrence in the week before is used.
            if (helpCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH))
            {
                // For a 30-day month starting on Thursday, week 5 spans only the 29th and 30th, so
                // Tuesday in it resolves into the next month and is moved back one week to Tuesday
                // the 27th.
                helpCalendar.add(Calendar.WEEK_OF_MONTH, -1);
            }
            calendar.setTime(helpCalendar.getTime());
        }
    }

    // ----------------------------------------------------------------------------------------------------
    // Implementation
    // ----------------------------------------------------------------------------------------------------

    private List<Integer> getCheckedDaysOfWeek(ClientMedicament clientMedicament)
    {
        // The list follows the week order of the provider's calendars, so the weekly loops can set
        // DAY_OF_WEEK day by day and move forward through one week.
        List<Integer> checkedDaysOfWeek = new ArrayList<Integer>();
        // Reads the first day of week from a fresh provider calendar, which is the same setting
        // the loop calendars use when they are set to a day of week.
        int firstDayOfWeek = _calendarProvider.get().getFirstDayOfWeek();

        for (int index = 0; index < 7; index++)
        {
            int dayOfWeek = mapDayOfWeek(index, firstDayOfWeek);
            if (isDayOfWeekChecked(clientMedicament, dayOfWeek))
            {
                checkedDaysOfWeek.add(dayOfWeek);
            }
        }
        return checkedDaysOfWeek;
    }

    /**
     * Returns -1 when no weekday is ticked, which setToDayOfMonth reads as plain day-of-month
     * mode; otherwise monthly dates fall on the N-th occurrence of the earliest ticked day in week
     * order.
     */
    private int getFirstCheckedDayOfWeek(ClientMedicament clientMedicament)
    {
        int firstChecked = -1;
        int firstDayOfWeek = _calendarProvider.get().getFirstDayOfWeek();
        for (int index = 0; index < 7 && firstChecked == -1; index++)
        {
            int dayOfWeek = mapDayOfWeek(index, firstDayOfWeek);
            if (isDayOfWeekChecked(clientMedicament, dayOfWeek))
            {
                firstChecked = dayOfWeek;
            }
        }
        return firstChecked;
    }

    private Set<Date> computeDailyAdministrationDates(ClientMedicament clientMedicament, Date firstDay, Date lastDay)
    {
        Calendar calendar = _calendarProvider.get();
        // Counting starts at the valid-from day, so every administration day lies a whole number
        // of intervals after it.
        calendar.setTime(DateHelper.getDate(getValidFrom(clientMedicament)));

        if (calendar.getTime().before(firstDay))
        {
            // Add remaining days to the next interval considering current date
            int remainingDays = DateHelper.getDayDifference(calendar.getTime(), firstDay) % clientMedicament.getInterval();
            // With interval 3 and a 10-day difference, the remainder is 1, so the calendar moves 2
            // days past firstDay, 12 days after the start, back on the grid; a remainder of 0
            // keeps firstDay itself.
            calendar.setTime(firstDay);
            if (remainingDays > 0)
            {
                calendar.add(Calendar.DAY_OF_YEAR, clientMedicament.getInterval() - remainingDays);
            }
        }

        Set<Date> administrationDates = new HashSet<Date>();
        // The walk stops at whichever comes first, lastDay or the valid-through date.
        Date runUntilDate = DateHelper.Min(lastDay, getValidThrough(clientMedicament));
        while (!calendar.getTime().after(runUntilDate))
        {
            // Days strictly inside the validity always pass; the first and last valid days pass
            // only if some schedule's intake time is inside the validity.
            if (isAnyScheduleValid(calendar.getTime(), clientMedicament))
            {
                administrationDates.add(calendar.getTime());
            }

            // Adding to DAY_OF_WEEK moves the date by that many days, the same step as DAY_OF_YEAR
            // in the other daily helpers.
            calendar.add(Calendar.DAY_OF_WEEK, clientMedicament.getInterval());
        }
        return administrationDates;
    }

    /**
     * Computes the days on which the specified {@link ClientMedicament} is administered within the specified date range.
     *
     * @param firstDay     The first date to generate the information at.
     * @param lastDay      The last date to generate the information at.
     * @return A set of administration days.
     */
    private Set<Date> computeDatesOfAdministration(ClientMedicament clientMedicament, Date firstDay, Date lastDay)
    {
        // Consider invalid dates
        firstDay = DateHelper.getDate(DateHelper.Max(firstDay, DateHelper.DATE_MIN));
        // Clamping to the DateHelper limits keeps both bounds in the range the loops compare
        // against, before DateHelper.getDate is applied.
        lastDay = DateHelper.getDate(DateHelper.Min(lastDay, DateHelper.DATE_MAX));

        // Go through the days by day, week or month
        Set<Date> datesOfAdministration = new HashSet<Date>();
        // Any other interval type, such as Reserve, and a monthly interval without a positive day
        // of month keep the empty set.
        if (clientMedicament.getIntervalType() == DosageInterval.Daily)
        {
            datesOfAdministration = computeDailyAdministrationDates(clientMedicament, firstDay, lastDay);
        }
        else if (clientMedicament.getIntervalType() == DosageInterval.Weekly)
        {
            datesOfAdministration = computeWeeklyAdministrations(clientMedicament, firstDay, lastDay);
        }
        else if (clientMedicament.getIntervalType() == DosageInterval.Monthly && clientMedicament.getIntervalDayOfMonth() > 0)
        {
            datesOfAdministration = computeMonthlyAdministrationDates(clientMedicament, firstDay, lastDay);
        }

        return datesOfAdministration;
    }

    private ClientMedicamentSchedule.IntakeTime computeIntakeTime(ClientMedicamentSchedule clientMedicamentSchedule)
    {
        String intakeTime = clientMedicamentSchedule.getIntakeTimeLanguageIndependent();
        // The cache is keyed by the raw language-independent string, a null key included, so each
        // distinct string is resolved once per calculator.
        ClientMedicamentSchedule.IntakeTime time = _timeStringMapping.get(intakeTime);
        if (time == null)
        {
            // A valid HH:mm string wins over the localized texts.
            time = tryParseIntakeTime(intakeTime);
            // If this was no time/date, check if it matches a known enumeration.
            if (time == null)
            {
                // Try to match the localized text of a known intake time.
                for (Map.Entry<Integer, ClientMedicamentSchedule.IntakeTime> mapping : ClientMedicamentSchedule.TEXT_ID_TIME_MAPPING.entrySet())
                {
                    // String.matches needs the whole input to match, so with the quoted text this
                    // is a case-insensitive equality test, not a prefix test.
                    if (intakeTime != null && _resourceProvider.getString(mapping.getKey()) != null
                            && intakeTime.matches("(?i)^" + Pattern.quote(_resourceProvider.getString(mapping.getKey()))))
                    {
                        time = mapping.getValue();
                        break;
                    }
                }
                // If still not found, default to 00:00
                if (time == null)
                {
                    // The fallback is midnight, with 24 * 60 = 1440 as the third argument where
                    // parsed times pass 0.
                    time = new ClientMedicamentSchedule.IntakeTime(0, 0, 24 * 60);
                }
            }
            // The fallback is cached too, so a string that later gains a localized match still
            // resolves to midnight for this instance.
            _timeStringMapping.put(clientMedicamentSchedule.getIntakeTimeLanguageIndependent(), time);
        }
        return time;
    }

    private static ClientMedicamentSchedule.IntakeTime tryParseIntakeTime(String intakeTime)
    {
        ClientMedicamentSchedule.IntakeTime time = null;
        // Only try parse if it is simple time pattern like "01:23".
        if (intakeTime != null && intakeTime.matches(EXPRESSION_TIME))
        {
            // Fixed two-digit positions are safe here because the pattern demands "HH:mm"; "07:30"
            // yields hour 7, minute 30 and 0 as the third argument.
            time = new ClientMedicamentSchedule.IntakeTime(Integer.parseInt(intakeTime.substring(0, 2)), Integer.parseInt(intakeTime.substring(3, 5)), 0);
        }
        return time;
    }

    private Set<Date> computeMonthlyAdministrationDates(ClientMedicament clientMedicament, Date firstDay, Date lastDay)
    {
        Calendar calendar = _calendarProvider.get();
        // Months are counted from the valid-from day, so the due months are the start month plus
        // multiples of the interval.
        calendar.setTime(DateHelper.getDate(getValidFrom(clientMedicament)));

        if (calendar.getTime().before(firstDay))
        {
            // Add remaining months to the next interval considering current date
            int remainingMonths = DateHelper.getMonthDifference(calendar.getTime(), firstDay) % clientMedicament.getInterval();
            calendar.setTime(firstDay);
            if (remainingMonths > 0)
            {
                calendar.add(Calendar.MONTH, clientMedicament.getInterval() - remainingMonths);
                // Starting at day 1 lets setToDayOfMonth clamp and count weekday occurrences from
                // the head of the month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            }
        }

        Set<Date> administrationDates = new HashSet<Date>();
        // Computed once outside the loop because it only depends on the medicament's weekday
        // flags.
        int firstCheckedDayOfWeek = getFirstCheckedDayOfWeek(clientMedicament);
        Date runUntilDate = DateHelper.Min(lastDay, DateHelper.getDate(getValidThrough(clientMedicament)));
        // The guard tests the start of each month; the day chosen inside it may still lie after
        // runUntilDate, so it is checked again below.
        while (!calendar.getTime().after(runUntilDate))
        {
            setToDayOfMonth(calendar, firstCheckedDayOfWeek, clientMedicament.getIntervalDayOfMonth());

            // The firstDay check matters when the remainder was 0 and the calendar started
            // mid-month, because the chosen day may fall before firstDay.
            if (!calendar.getTime().before(firstDay) && !calendar.getTime().after(runUntilDate)
                    && isAnyScheduleValid(calendar.getTime(), clientMedicament))
            {
                administrationDates.add(calendar.getTime());
            }

            // Resetting to the 1st after the jump keeps a clamped day such as February 28 from
            // shifting later months' arithmetic.
            calendar.add(Calendar.MONTH, clientMedicament.getInterval());
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }

        return administrationDates;
    }

    private Set<Date> computeWeeklyAdministrations(ClientMedicament clientMedicament, Date firstDay, Date lastDay)
    {
        Calendar calendar = _calendarProvider.get();
        // Weeks are counted from the valid-from day, so only every interval-th week after it is
        // scanned.
        calendar.setTime(DateHelper.getDate(getValidFrom(clientMedicament)));

        if (calendar.getTime().before(firstDay))
        {
            // Add remaining weeks to the next interval considering current date
            int remainingWeeks = DateHelper.getWeekDifference(calendar.getTime(), firstDay) % clientMedicament.getInterval();
            calendar.setTime(firstDay);
            if (remainingWeeks > 0)
            {
                // The jump lands on the first day of the next due week, so no day of a skipped
                // week is tested.
                calendar.add(Calendar.WEEK_OF_YEAR, clientMedicament.getInterval() - remainingWeeks);
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            }
        }

        Set<Date> administrationDates = new HashSet<Date>();
        List<Integer> checkedDaysOfWeek = getCheckedDaysOfWeek(clientMedicament);
        Date runUntilDate = DateHelper.Min(lastDay, getValidThrough(clientMedicament));
        while (!calendar.getTime().after(runUntilDate))
        {
            for (Integer checkedDayOfWeek : checkedDaysOfWeek)
            {
                // Setting DAY_OF_WEEK stays inside the current week, so days before firstDay or
                // after runUntilDate in the edge weeks are filtered by the check below.
                calendar.set(Calendar.DAY_OF_WEEK, checkedDayOfWeek);
                if (!calendar.getTime().before(firstDay) && !calendar.getTime().after(runUntilDate)
                        && isAnyScheduleValid(calendar.getTime(), clientMedicament))
                {
                    administrationDates.add(calendar.getTime());
                }
            }

            // Adding to WEEK_OF_MONTH moves the date by whole weeks, then the calendar is reset to
            // the week's first day for the next scan.
            calendar.add(Calendar.WEEK_OF_MONTH, clientMedicament.getInterval());
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        }

        return administrationDates;
    }

    private Date getNextDailyAdministrationDate(ClientMedicament clientMedicament, Date knownDate, Date next)
    {
        Calendar calendar = _calendarProvider.get();
        calendar.setTime(DateHelper.getDate(getValidFrom(clientMedicament)));

        if (calendar.getTime().before(knownDate))
        {
            // Add remaining days to the next interval considering current date
            int remainingDays = DateHelper.getDayDifference(calendar.getTime(), knownDate) % clientMedicament.getInterval();
            calendar.setTime(knownDate);
            calendar.add(Calendar.DAY_OF_YEAR, clientMedicament.getInterval() - remainingDays);
        }

        while (isPossibleNextAdministrationDate(calendar.getTime(), clientMedicament, next))
        {
            // Once a date is accepted as next, the following step lies past it and the loop guard
            // ends the loop, so the first valid candidate is the result.
            if (isValidNextAdministrationDate(calendar.getTime(), clientMedicament, knownDate, next))
            {
                // Only a date earlier than the incoming next is taken, which is how several
                // medicaments narrow one shared result.
                next = calendar.getTime();
            }
            calendar.add(Calendar.DAY_OF_YEAR, clientMedicament.getInterval());
        }

        return next;
    }

    private Date getNextMonthlyAdministrationDate(ClientMedicament clientMedicament, Date knownDate, Date next)
    {
        Calendar calendar = _calendarProvider.get();
        calendar.setTime(DateHelper.getDate(getValidFrom(clientMedicament)));

        if (calendar.getTime().before(knownDate))
        {
            // Add remaining months to the next interval considering current date
            int remainingMonths = DateHelper.getMonthDifference(calendar.getTime(), knownDate) % clientMedicament.getInterval();
            calendar.setTime(knownDate);
            if (remainingMonths > 0)
            {
                calendar.add(Calendar.MONTH, clientMedicament.getInterval() - remainingMonths);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // Matches computeMonthlyAdministrationDates, so next and previous searches land on the
        // same day of each due month.
        int firstCheckedDayOfWeek = getFirstCheckedDayOfWeek(clientMedicament);
        while (isPossibleNextAdministrationDate(calendar.getTime(), clientMedicament, next))
        {
            // The candidate may end up before knownDate inside the first month;
            // isValidNextAdministrationDate rejects it and the loop moves on.
            setToDayOfMonth(calendar, firstCheckedDayOfWeek, clientMedicament.getIntervalDayOfMonth());
            if (isValidNextAdministrationDate(calendar.getTime(), clientMedicament, knownDate, next))
            {
                next = calendar.getTime();
            }
            calendar.add(Calendar.MONTH, clientMedicament.getInterval());
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }

        return next;
    }

    private Date getNextWeeklyAdministrationDate(ClientMedicament clientMedicament, Date knownDate, Date next)
    {
        Calendar calendar = _calendarProvider.get();
        calendar.setTime(DateHelper.getDate(getValidFrom(clientMedicament)));

        if (calendar.getTime().before(knownDate))
        {
            // Add remaining weeks to the next interval considering current date
            int remainingWeeks = DateHelper.getWeekDifference(calendar.getTime(), knownDate) % clientMedicament.getInterval();
            calendar.setTime(knownDate);
            if (remainingWeeks > 0)
            {
                calendar.add(Calendar.WEEK_OF_YEAR, clientMedicament.getInterval() - remainingWeeks);
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            }
        }

        while (isPossibleNextAdministrationDate(calendar.getTime(), clientMedicament, next))
        {
            // Only check checked weekdays
            List<Integer> checkedDaysOfWeek = getCheckedDaysOfWeek(clientMedicament);
            for (Integer dayOfWeekChecked : checkedDaysOfWeek)
            {
                // When no interval week was skipped, the calendar still sits in knownDate's week,
                // and days up to knownDate are rejected by the after-knownDate test.
                calendar.set(Calendar.DAY_OF_WEEK, dayOfWeekChecked);
                if (isValidNextAdministrationDate(calendar.getTime(), clientMedicament, knownDate, next))
                {
                    next = calendar.getTime();
                    break;
                }
            }

            // Stepping the week field moves by whole interval weeks; the guard then stops the loop
            // once this week starts on or after next.
            calendar.add(Calendar.WEEK_OF_MONTH, clientMedicament.getInterval());
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        }
        return next;
    }

    private Date getPreviousDailyAdministrationDate(ClientMedicament clientMedicament, Date knownDate, Date previous)
    {
        Calendar calendar = _calendarProvider.get();
        // The search starts at knownDate, or at the valid-through day if that is earlier.
        calendar.setTime(DateHelper.Min(knownDate, DateHelper.getDate(getValidThrough(clientMedicament))));
        // Jump back to the last date matching the interval.
        calendar.add(Calendar.DAY_OF_YEAR, -(DateHelper.getDayDifference(getValidFrom(clientMedicament), calendar.getTime()) % clientMedicament.getInterval()));

        while (isPossiblePreviousAdministrationDate(calendar.getTime(), clientMedicament, previous))
        {
            // After a date is accepted, the next step back lies before it and the loop guard ends
            // the loop, so the latest valid date is the result.
            if (isValidPreviousAdministrationDate(calendar.getTime(), clientMedicament, knownDate, previous))
            {
                previous = calendar.getTime();
            }
            calendar.add(Calendar.DAY_OF_YEAR, -clientMedicament.getInterval());
        }

        return previous;
    }

    private Date getPreviousMonthlyAdministrationDate(ClientMedicament clientMedicament, Date knownDate, Date previous)
    {
        Calendar calendar = _calendarProvider.get();
        calendar.setTime(DateHelper.Min(knownDate, DateHelper.getDate(getValidThrough(clientMedicament))));
        // Jump back to the last month matching the interval.
        calendar.add(Calendar.MONTH, -(DateHelper.getMonthDifference(getValidFrom(clientMedicament), calendar.getTime()) % clientMedicament.getInterval()));
        int firstCheckedDayOfWeek = getFirstCheckedDayOfWeek(clientMedicament);
        // The day is fixed before the loop, so the guard already tests the real candidate day
        // rather than the month's start.
        setToDayOfMonth(calendar, firstCheckedDayOfWeek, clientMedicament.getIntervalDayOfMonth());

        while (isPossiblePreviousAdministrationDate(calendar.getTime(), clientMedicament, previous))
        {
            if (isValidPreviousAdministrationDate(calendar.getTime(), clientMedicament, knownDate, previous))
            {
                previous = calendar.getTime();
                // The explicit break ends the search at the latest valid date, since earlier
                // months can only be earlier.
                break;
            }
            calendar.add(Calendar.MONTH, -clientMedicament.getInterval());
            // The day is chosen again after each jump because month lengths and weekday positions
            // differ from month to month.
            setToDayOfMonth(calendar, firstCheckedDayOfWeek, clientMedicament.getIntervalDayOfMonth());
        }
        return previous;
    }

    private Date getPreviousWeeklyAdministrationDate(ClientMedicament clientMedicament, Date knownDate, Date previous)
    {
        Calendar calendar = _calendarProvider.get();
        calendar.setTime(DateHelper.Min(knownDate, DateHelper.getDate(getValidThrough(clientMedicament))));
        // Jump back to the last week matching the interval.
        calendar.add(Calendar.WEEK_OF_YEAR, -(DateHelper.getWeekDifference(getValidFrom(clientMedicament), calendar.getTime()) % clientMedicament.getInterval()));

        // A do-while scans the starting week once without the guard, whose test is only made on
        // later weeks.
        do
        {
            // Only check checked weekdays
            List<Integer> checkedDaysOfWeek = getCheckedDaysOfWeek(clientMedicament);
            // Walking the checked days from last to first finds the latest valid day of the week
            // first.
            for (int i = checkedDaysOfWeek.size(); i > 0; i--)
            {
                calendar.set(Calendar.DAY_OF_WEEK, checkedDaysOfWeek.get(i - 1));
                if (isValidPreviousAdministrationDate(calendar.getTime(), clientMedicament, knownDate, previous))
                {
                    previous = calendar.getTime();
                    break;
                }
            }

            calendar.add(Calendar.WEEK_OF_YEAR, -clientMedicament.getInterval());
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            // First day of week plus 6 days is the week's last day, so the guard compares the
            // latest day of that earlier week with previous.
            calendar.add(Calendar.DAY_OF_YEAR, 6);
        }
        while (isPossiblePreviousAdministrationDate(calendar.getTime(), clientMedicament, previous));
        return previous;
    }

    private boolean isAnyScheduleValid(Date date, ClientMedicament clientMedicament)
    {
        Date fromDate = DateHelper.getDate(getValidFrom(clientMedicament));
        Date throughDate = DateHelper.getDate(getValidThrough(clientMedicament));
        // Days strictly between the two validity days need no intake-time check.
        boolean valid = fromDate.before(date) && throughDate.after(date);
        // Days outside the validity range stay invalid; only the first and last valid days check
        // intake times.
        if (!valid && (fromDate.equals(date) || throughDate.equals(date)))
        {
            ClientMedicamentSchedule.IntakeTime intakeTime = null;
            // The loop stops at the first schedule whose intake time lies inside the validity;
            // null schedules leave boundary days invalid.
            for (int index = 0; !valid && clientMedicament.getClientMedicamentSchedules() != null && index < clientMedicament.getClientMedicamentSchedules().size(); index++)
            {
                intakeTime = computeIntakeTime(clientMedicament.getClientMedicamentSchedules().get(index));
                valid = isDateValidForClientMedicament(DateHelper.setTimeOfDay(date, intakeTime.getHourOfDay(), intakeTime.getMinute()), intakeTime.getTolerance(), clientMedicament);
            }
        }
        return valid;
    }

    private static boolean isDateValidForClientMedicament(Date date, int tolerance, ClientMedicament clientMedicament)
    {
        // On the end side no tolerance applies: any intake after the valid-through moment is
        // rejected.
        boolean isValid = clientMedicament.getValidThrough() == null ? true : !date.after(clientMedicament.getValidThrough());
        if (isValid)
        {
            // An intake before valid-from passes only with a positive tolerance reaching past it:
            // with valid-from 08:00, an intake at 07:30 with tolerance 60 ends at 08:30 and
            // passes, while tolerance 20 ends at 07:50 and fails.
            isValid = clientMedicament.getValidFrom() == null ? true :
                    (date.before(clientMedicament.getValidFrom()) && (tolerance <= 0 || !DateHelper.addMinutesToDate(date, tolerance).after(clientMedicament.getValidFrom())) ? false : true);
        }
        return isValid;
    }

    private boolean isValidNextAdministrationDate(Date date, ClientMedicament clientMedicament, Date knownDate, Date next)
    {
        // Both bounds are exclusive, so knownDate and the current best date are never taken again.
        return date.before(next) && date.after(knownDate) && isAnyScheduleValid(date, clientMedicament);
    }

    private boolean isValidPreviousAdministrationDate(Date date, ClientMedicament clientMedicament, Date knownDate, Date previous)
    {
        // Mirror of the forward test, with knownDate and the current best date excluded.
        return date.after(previous) && date.before(knownDate) && isAnyScheduleValid(date, clientMedicament);
    }

    /** Calculates the administrations of a ClientMedicament in the specified date range.
     * @param firstDay First day of the range (inclusive).
     * @param lastDay Last day of the range (inclusive).
     * @return A list of all administrations in the specified date range. */
    public List<MedicamentAdministration> computeAdministrations(Date firstDay, Date lastDay, ClientMedicament clientMedicament)
    {
        List<MedicamentAdministration> administrations = new ArrayList<MedicamentAdministration>();
        // As in the next and previous searches, an interval below 1 gives nothing, since the
        // per-type computations divide by it and step by it.
        if (clientMedicament.getClientMedicamentSchedules() == null || clientMedicament.getInterval() < 1)
        {
            return administrations;
        }

        // The dates come from a HashSet, so the list is not in date order.
        for (Date specificDate : computeDatesOfAdministration(clientMedicament, firstDay, lastDay))
        {
            for (ClientMedicamentSchedule clientMedicamentSchedule : clientMedicament.getClientMedicamentSchedules())
            {
                ClientMedicamentSchedule.IntakeTime intakeTime = computeIntakeTime(clientMedicamentSchedule);
                // Each administration day is combined with each schedule's intake time, so one day
                // with two schedules gives up to two administrations.
                Date date = DateHelper.setTimeOfDay(specificDate, intakeTime.getHourOfDay(), intakeTime.getMinute());
                // The intake moment is tested again because a boundary day may hold both valid and
                // invalid schedules.
                if (isDateValidForClientMedicament(date, intakeTime.getTolerance(), clientMedicament))
                {
                    administrations.add(
                            new MedicamentAdministration(
                                    clientMedicament,
                                    clientMedicamentSchedule.getIntakeTime(),
                                    clientMedicamentSchedule.getQuantityString(),
                                    date));
                }
            }
        }
        return administrations;
    }

    /** Returns the next date after <code>knownDate</code>, at which any of the <code>clientMedicaments</code> must be administered.
     * It is guaranteed that no medicament has to be administered until the returned date (exclusive).
     * @param clientMedicaments A set of medicaments whose administration dates are to be checked
     * @param knownDate A known date with a known administration
     * @return The next date after <code>knownDate</code>, at which any of the <code>clientMedicaments</code> must be administered. Is null if there is no administration. */
    public Date getNextAdministrationDate(Collection<ClientMedicament> clientMedicaments, Date knownDate)
    {
        // When either argument is null, knownDate is returned unchanged.
        Date next = knownDate;
        if (clientMedicaments != null && knownDate != null)
        {
            knownDate = DateHelper.getDate(knownDate);
            // DATE_MAX marks no result yet; every helper only accepts dates before the current
            // next, so it ends as the earliest date over all medicaments.
            next = DateHelper.DATE_MAX;
            for (ClientMedicament clientMedicament : clientMedicaments)
            {
                // The overlap test uses the narrowed next, so medicaments whose validity starts
                // after the best date so far are skipped.
                if (DateHelper.isOverlappingDate(clientMedicament.getValidFrom(), clientMedicament.getValidThrough(), knownDate, next) &&
                        clientMedicament.getIntervalType() != DosageInterval.Reserve &&
                        clientMedicament.getClientMedicamentSchedules() != null &&
                        clientMedicament.getClientMedicamentSchedules().size() != 0 &&
                        clientMedicament.getInterval() >= 1)
                {
                    if (clientMedicament.getIntervalType() == DosageInterval.Daily)
                    {
                        next = getNextDailyAdministrationDate(clientMedicament, knownDate, next);
                    }
                    else if (clientMedicament.getIntervalType() == DosageInterval.Weekly)
                    {
                        next = getNextWeeklyAdministrationDate(clientMedicament, knownDate, next);
                    }
                    else if (clientMedicament.getIntervalType() == DosageInterval.Monthly && clientMedicament.getIntervalDayOfMonth() > 0)
                    {
                        next = getNextMonthlyAdministrationDate(clientMedicament, knownDate, next);
                    }
                }
            }
            // If no medicament found a date, DATE_MAX is turned into null.
            next = DateHelper.DATE_MAX.equals(next) ? null : next;
        }
        return next;
    }

    /** Returns the previous date before <code>knownDate</code>, at which any of the <code>clientMedicaments</code> must be administered.
     * It is guaranteed that no medicament has to be administered between the returned date (exclusive) and <code>knownDate</code> (exclusive).
     * @param clientMedicaments A set of medicaments whose administration dates are to be checked
     * @param knownDate The date for which the last administration date should be found
     * @return The previous date before <code>knownDate</code>, at which any of the <code>clientMedicaments</code> is to be administered. Is null if there is no administration. */
    public Date getPreviousAdministrationDate(Collection<ClientMedicament> clientMedicaments, Date knownDate)
    {
        // When either argument is null, knownDate is returned unchanged.
        Date previous = knownDate;
        if (clientMedicaments != null && knownDate != null)
        {
            knownDate = DateHelper.getDate(knownDate);
            // DATE_MIN marks no result yet; every helper only accepts later dates, so it ends as
            // the latest date over all medicaments.
            previous = DateHelper.DATE_MIN;

            for (ClientMedicament clientMedicament : clientMedicaments)
            {
                // The overlap window grows from below as previous rises, so medicaments that ended
                // before the best date so far are skipped.
                if (DateHelper.isOverlappingDate(clientMedicament.getValidFrom(), clientMedicament.getValidThrough(), previous, knownDate) &&
                        clientMedicament.getIntervalType() != DosageInterval.Reserve &&
                        clientMedicament.getClientMedicamentSchedules() != null &&
                        clientMedicament.getClientMedicamentSchedules().size() != 0 &&
                        clientMedicament.getInterval() >= 1)
                {
                    if (clientMedicament.getIntervalType() == DosageInterval.Daily)
                    {
                        previous = getPreviousDailyAdministrationDate(clientMedicament, knownDate, previous);
                    }
                    else if (clientMedicament.getIntervalType() == DosageInterval.Weekly)
                    {
                        previous = getPreviousWeeklyAdministrationDate(clientMedicament, knownDate, previous);
                    }
                    else if (clientMedicament.getIntervalType() == DosageInterval.Monthly && clientMedicament.getIntervalDayOfMonth() > 0)
                    {
                        previous = getPreviousMonthlyAdministrationDate(clientMedicament, knownDate, previous);
                    }
                }
            }
            // If no medicament found a date, DATE_MIN is turned into null.
            previous = DateHelper.DATE_MIN.equals(previous) ? null : previous;
        }
        return previous;
    }
}
