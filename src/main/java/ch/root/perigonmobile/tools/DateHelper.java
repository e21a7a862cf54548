package ch.root.perigonmobile.tools;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.util.ObjectUtils;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Enthält Hilfsfunktionen zum Umgang mit Datums.
 */

public class DateHelper
{
	/**
	 * Anzahl Minuten in einem Tag (=1440 (60*24))
	 */
	public static final int DAY_IN_MINUTE = 24 * 60;

	/**
	 * Anzahl Stunden in einem Tag (=24)
	 */
	public static final int DAY_IN_HOUR = 24;

	/**
	 * Anzahl Minuten in einer Stunde (=60)
	 */
	public static final int HOUR_IN_MINUTE = 60;

	/**
	 * Anzahl Millisekunden in einem Tag (=60 * 60 * 24 * 1000 = 86400000)
	 */
	public static final long DAY_IN_MILLISECOND = 60 * 60 * 24 * 1000;

	/**
	 * Anzahl Millisekunden in einer Stunde (=60 * 60 * 1000 = 3600000)
	 */
	public static final long HOUR_IN_MILLISECOND = 60 * 60 * 1000;

	/**
	 * Anzahl Millisekunden in einer Minute (=60 * 1000 = 60000)
	 */
	public static final long MINUTE_IN_MILLISECOND = 60 * 1000;

	private static final Locale		LOCALE_SWITZERLAND_GERMAN	= new Locale("de", "CH");

	/**
	 * GregorianCalendar months are 0-based: 0 is January and 11 is December. These values are
	 * built in the default time zone when the class loads.
	 */
	public static final Date		DATE_MAX					= new GregorianCalendar(2100, 0, 1).getTime();
	public static final Date		DATE_MIN					= new GregorianCalendar(1900, 0, 1).getTime();
	
	public static final Date		DATE_MAX_2099				= new GregorianCalendar(2099, 11, 31).getTime();

	/**
	 * Formats created with Locale.getDefault() capture the locale at class load. Later locale
	 * changes affect only the getters below, which build a new instance on each call.
	 */
	public static final SimpleDateFormat	FormDefElementDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	public static final SimpleDateFormat	FormDefElementDateFormat	= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	/**
	 * The fixed de-CH locale keeps the ISO formats independent of the device language.
	 */
	public static final SimpleDateFormat	ISO_DATE_FORMAT				= new SimpleDateFormat("yyyy-MM-dd", LOCALE_SWITZERLAND_GERMAN);

	public static final SimpleDateFormat	ISO_DATE_TIME_FORMAT		= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", LOCALE_SWITZERLAND_GERMAN);

	private static SimpleDateFormat			hourMinuteSecondFormat		= new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
	public static SimpleDateFormat			dateFormat					= new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
	public static SimpleDateFormat			longDateTimeFormat			= new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
	public static SimpleDateFormat			longTimeFormat				= new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
	public static SimpleDateFormat			shortDateFormat				= new SimpleDateFormat("dd.MM", Locale.getDefault());
	public static SimpleDateFormat			shortDayMonthFormat			= new SimpleDateFormat("dd. MMM", Locale.getDefault());
	public static SimpleDateFormat			shortDateTimeFormat			= new SimpleDateFormat("dd.MMM HH:mm", Locale.getDefault());
	public static SimpleDateFormat			shortWeekDayDateFormat		= new SimpleDateFormat("EE dd.MM", Locale.getDefault());
	public static SimpleDateFormat			timeFormat					= new SimpleDateFormat("HH:mm", Locale.getDefault());
	public static SimpleDateFormat			transferDateFormat			= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
	public static SimpleDateFormat			weekDayDateFormat			= new SimpleDateFormat("EEEE, dd.MM.yyyy", Locale.getDefault());
	public static SimpleDateFormat			weekDayDateTimeFormat		= new SimpleDateFormat("EEEE, dd.MM.yyyy HH:mm", Locale.getDefault());

	/**
	 * A fresh instance is returned, so the caller may change its zone or pattern without touching
	 * shared state.
	 */
	public static SimpleDateFormat getShortWeekDayFormat()
	{
		return new SimpleDateFormat("EE", Locale.getDefault());
	}

	public static SimpleDateFormat getLongMonthYearFormat()
	{
		return new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
	}

	public static SimpleDateFormat getLongMonthFormat()
	{
		return new SimpleDateFormat("MMMM", Locale.getDefault());
	}

	public static SimpleDateFormat getShortMonthFormat()
	{
		return new SimpleDateFormat("MMM", Locale.getDefault());
	}

	public static SimpleDateFormat getDayMonthLongFormat()
	{
		return new SimpleDateFormat("EEEE, dd. MMMM", Locale.getDefault());
	}

	/**
	 * Return a {@link SimpleDateFormat} for ISO8601 extended format, e.g. '2017-07-17T15:30:00.000Z'
	 */
	public static SimpleDateFormat getIso8601DateTimeFormat()
	{
		// The 'Z' is a literal character, so the zone is set to UTC to make the text match it. A
		// new instance is built on every call.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
		final TimeZone timeZone = TimeZone.getTimeZone("UTC");
		format.setTimeZone(timeZone);
		return format;
	}

	public static String getTimeRangeString(Date start, Date end)
	{
		return timeFormat.format(start) + " - " + timeFormat.format(end);
	}

	public static String getIntervalString(Interval interval)
	{
		return getTimeRangeString(interval.getStart().toDate(), interval.getEnd().toDate());
	}
	/**
	 * Liefert den gösseren Wert, von zwei Datumswerten
	 *
	 * @param left  1. Zeitpunkt
	 * @param right 2. Zeitpunkt
	 * @return Der Zeitpunkt mit der grösseren Zeit. Ist ein Wert NULL, wird der andere geliefert.
	 */
	@Nullable
	public static Date Max(@Nullable Date left, @Nullable Date right)
	{
		// Ist ein Wert NULL, wird der andere geliefert
		Date result;
		if ((left == null) || (right == null))
		{
			// Ties in Max return left; with one argument null the other is returned, and with both
			// null the result is null.
			result = (right != null)
					? right
					: left;
		}
		else
		{
			// Die grössere Datumszeit wird gewählt
			result = right.after(left)
					? right
					: left;
		}

		return result;
	}


	/**
	 *
	 * Liefert den kleineren Wert, von zwei Datumswerten
	 *
	 * @param left  vergleichsdatum 1
	 * @param right vergleichsdatum 2
	 * @return Günstigstes Datum. Ist ein Wert NULL, wird der andere geliefert.
	 */
	@Nullable
	public static Date Min(@Nullable Date left, @Nullable Date right)
	{
		// Ist ein Wert NULL, wird der andere geliefert
		Date result;
		if ((left == null) || (right == null))
		{
			// Ties in Min return left; null handling matches Max.
			result = (right != null)
					? right
					: left;
		}
		else
		{
			// Die kleinere Datumszeit wird gewählt
			result = right.before(left)
					? right
					: left;
		}

		return result;
	}

	/**
	 * Erhöht das angegebene Datum um Anzahl Tage
	 *
	 * @param date        Angabedatum
	 * @param amountDays Anzahl Tage, um welche das Datum erhöht wird.
	 * @return Datum
	 */
	@Nullable
	public static Date addDaysToDate(@Nullable final Date date, final int amountDays)
	{
		if (date == null)
		{
			// Null passes through and zero returns the same instance rather than a copy.
			return null;
		}
		else if (amountDays == 0)
		{
			// The same Date instance is returned, so a caller changing it also changes the
			// argument.
			return date;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, amountDays);

		return cal.getTime();
	}

	public static Date addHoursToDate(Date date, Double amountHours) {
		// A null date, a null or NaN amount, or zero returns the given date unchanged. A null date
		// therefore yields null.
		if (date != null && amountHours != null && !Double.isNaN(amountHours) && amountHours != 0) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			// The product is cast to int, so the shift is limited to the int range of
			// milliseconds, about ±596 hours. Sub-millisecond fractions are dropped. Example: 1.5
			// h adds 5400000 ms.
			cal.add(Calendar.MILLISECOND, (int) (amountHours * 60 * 60 * 1000));

			date = cal.getTime();
		}
		return date;
	}

	public static Date addMillisecondsToDate(Date date, int amountMilliseconds) {
		if (date == null) {
			return null;
		} else if (amountMilliseconds == 0) {
			return date;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MILLISECOND, amountMilliseconds);

		return cal.getTime();
	}

	@Nullable
	public static Date addMinutesToDate(@Nullable final Date date, final Double amountMinutes) {
		if (amountMinutes == null) {
			return date;
		} else {
			// intValue() truncates toward zero: 1.9 becomes 1 minute and -1.9 becomes -1. A null
			// amount returns the date unchanged.
			return addMinutesToDate(date, amountMinutes.intValue());
		}
	}

	public static Date addMinutesToDate(Date date, int amountMinutes) {
		if (date == null) {
			return null;
		} else if (amountMinutes == 0) {
			return date;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MINUTE, amountMinutes);

		return cal.getTime();
	}

	/**
	 * Checks if the date is after the compareDate. The time part is not considered in this comparision.
	 *
	 * @param date        date to check
	 * @param compareDate the date to compare
	 * @return {@code true} if the date is after the compareDate. Otherwise {@code false}
	 */
	public static boolean afterDate(Date date, Date compareDate)
	{
		return getDate(date).after(getDate(compareDate));
	}

	/**
	 * Checks if the date is before the compareDate. The time part is not considered in this comparision.
	 *
	 * @param date        date to check
	 * @param compareDate the date to compare
	 * @return {@code true} if the date is before the compareDate. Otherwise {@code false}
	 */
	public static boolean beforeDate(Date date, Date compareDate)
	{
		return getDate(date).before(getDate(compareDate));
	}

	/**
	 * Compares two dates.
	 *
	 * @param first  First date.
	 * @param second Second date.
	 * @return -1, 0 or 1, null values are lower than their non-NULL counter part.
	 * <ul>
	 * <li>-1, if the first date is before the second date or when only the first date is {@code null}</li>
	 * <li>0, if the second date is equal to the first date. This is also the case when both dates are {@code null}</li>
	 * <li>1, if the first date is after the second date or when only the second date is {@code null}</li>
	 * </ul>
	 */
	public static int compare(@Nullable Date first, @Nullable Date second)
	{
		// Nulls sort before any date and two nulls are equal. Non-null dates use Date.compareTo,
		// whose result is -1, 0 or 1.
		return (first != null) && (second != null) ? first.compareTo(second) : first == second ? 0 : (first == null ? -1 : 1);
	}

	/**
	 * Return given {@link Date} as string with format "HH:mm:ss"
	 *
	 * @param date the {@link Date} to format
	 * @return the formatted string
	 */
	public static String formatToHourMinuteSecond(Date date)
	{
		return hourMinuteSecondFormat.format(date);
	}

	/**
	 * Liefert den passenden Tag, dass heisst, die Stunden etc. werden auf Null gesetzt
	 *
	 * @param givenDate Angabedatum
	 * @return Datum (dd.mm.yyyy 00:00:000)
	 */
	@Nullable
	public static Date getDate(@Nullable final Date givenDate)
	{
		// Datum ist schon korrekt
		if (givenDate == null || ((givenDate.getTime() + TimeZone.getDefault().getOffset(givenDate.getTime())) % DAY_IN_MILLISECOND) == 0)
		{
			return givenDate;
		}
		Calendar givenCal = Calendar.getInstance();
		givenCal.setTime(givenDate);
		Calendar tempCal = Calendar.getInstance();
		// clear() zeroes hour, minute, second and millisecond. Without it, set(y, m, d) would keep
		// the current time of day from getInstance().
		tempCal.clear();
		tempCal.set(givenCal.get(Calendar.YEAR), givenCal.get(Calendar.MONTH), givenCal.get(Calendar.DAY_OF_MONTH));
		return tempCal.getTime();
	}

	/**
	 * Parse the immutable ISO date format e.g. 2018-01-15. The time part is ignored.
	 *
	 * @param ISODate ISO date format e.g. 2018-01-15
	 * @return {@link Date} of the parseable string. Otherwise {@code null}
	 */
	@Nullable
	public static Date getDateFromISODateFormatString(String ISODate)
	{
		return tryParseDate(ISODate, ISO_DATE_FORMAT);
	}

	public static String getDateRangeString(Date start, @Nullable Date end)
	{
		StringBuilder dateString = new StringBuilder(longDateTimeFormat.format(start));
		dateString.append(" - ");
		if (end == null)
		{
			// A null end is shown with the "unlimited" label from the application resources.
			final PerigonMobileApplication application = PerigonMobileApplication.getInstance();
			dateString.append(application.getString(R.string.LabelUnlimited));
		}
		else
		{
			dateString.append(longDateTimeFormat.format(end));
		}
		return dateString.toString();
	}

	/**
	 * Convert a local datetime string in the format defined in the form definition into a {@link Date}.
	 *
	 * @param formDefElementDefaultDate local datetime string in the format defined in the form definition
	 * @return {@link Date} of the parseable string. Otherwise {@code null}
	 */
	@Nullable
	public static Date getDateTimeFromFormDefElementDefaultFormatString(String formDefElementDefaultDate)
	{
		return tryParseDate(formDefElementDefaultDate, FormDefElementDateTimeFormat);
	}

	/**
	 * Liefert den Tag des Datums
	 *
	 * @param givenDate Datum
	 * @return Tag des datums
	 */
	public static int getDay(@Nullable final Date givenDate)
	{
		final Calendar cal = Calendar.getInstance();
		cal.setTime(givenDate);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Gibt die Anzahl Tage zwischen zwei Zeitpunkten zurück Fakt: end-Datum ist bereits ausserhalb start-end. Z.B.: 1.1.2013 (start) und 10.1.2013 (end) ergeben 9 Tage. Für 10 Tage mit
	 * enddatum 10.1. muss der Parameter inclusive als true gesetzt werden (siehe {@link #getDayDifference(Date, Date, boolean)}).
	 *
	 * @param start Erster Zeitpunkt
	 * @param end   Zweiter Zeitpunkt
	 * @return Anzahl Tage zwischen dem ersten und zweiten Zeitpunkt. Ist start oder end NULL wird 0 zurückgegeben
	 */
	public static int getDayDifference(@Nullable final Date start, @Nullable final Date end)
	{
		// Null on either side gives 0, not an exception.
		if ((start == null) || (end == null))
		{
			return 0;
		}

		Date sanitizedStart = getDate(start);
		Date sanitizedEnd = getDate(end);

		// Clone der Startzeit und auf denselben Tag wie die Endzeit setzen
		long delta = sanitizedEnd.getTime() - sanitizedStart.getTime();
		// This coarse count divides by a fixed 24-hour day. Across a switch to summer time the
		// span is one hour short, so 9 days yield 8 here; the calendar loops below correct that.
		int amountDays = (int) (delta / DAY_IN_MILLISECOND);
		sanitizedStart = DateHelper.addDaysToDate(sanitizedStart, amountDays);
		// Stepping by Calendar.DATE moves by calendar days whatever their length (23, 24 or 25
		// hours). The result is therefore exact and can be negative when end lies before start.
		Calendar calStart = Calendar.getInstance();
		calStart.setTime(sanitizedStart);
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTime(sanitizedEnd);

		// Feiner Abgleich ueber Kalender. Dadurch wird eine Sommerzeit-Winterzeit-Umstellung
		// korrekt beruecksichtigt. Wochentag +/- 1 Tag!
		while (calStart.before(calEnd))
		{
			calStart.add(Calendar.DATE, 1);
			amountDays++;
		}
		while (calStart.after(calEnd))
		{
			calStart.add(Calendar.DATE, -1);
			amountDays--;
		}

		return amountDays;
	}

	/**
	 * Gibt die Anzahl Tage zwischen zwei Zeitpunkten zurück. Zusätzlich kann bestimmt werden, ob die letzte wert inclusive oder exklusive
	 *
	 * @param start     Erster Zeitpunkt
	 * @param end       Zweiter Zeitpunkt
	 * @param inclusive <code>true</code> um den Endtag einzuschliessen. Beispiel 1.1.2013-10.1.2013 ergeben 10 Tage
	 * @return Anzahl Tage zwischen dem ersten Zeitpunkt. Ist start oder end NULL wird 0 zurückgegeben
	 */
	public static int getDayDifference(@Nullable final Date start, @Nullable final Date end,
									   final boolean inclusive)
	{
		// With a null start or end the base difference is 0, so inclusive still returns 1.
		int amountDays = getDayDifference(start, end);
		if (inclusive)
		{
			amountDays++;
		}

		return amountDays;
	}

	/**
	 * Format a {@link Date} into a local datetime string in the format defined in the form definition.
	 *
	 * @param date date get a formatted string for
	 * @return formatted date time in yyyy-MM-dd HH:mm format
	 */
	@NonNull
	public static String getFormDefElementDefaultFormatDateTimeString(
			@NonNull Date date)
	{
		return FormDefElementDateTimeFormat.format(date);
	}

	/**
	 * Liefert den korrekten Zeitpunkt der Stunde
	 *
	 * @param time Datum
	 * @return Stunde des Tages
	 */
	public static int getHourOfDay(@Nullable final Date time)
	{
		final Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Liefert das ISO Datumsformat yyyy-MM-dd
	 *
	 * @param date Datum
	 * @return Datum formatiert als yyyy-MM-dd
	 */
	public static String getISODateFormatString(Date date)
	{
		return ISO_DATE_FORMAT.format(date);
	}

	/**
	 * Liefert die Minute des Datums
	 *
	 * @param time Datum
	 * @return Minute der Stunde des Datums
	 */
	public static int getMinute(@Nullable final Date time)
	{
		final Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		return cal.get(Calendar.MINUTE);
	}

	/**
	 * Liefert die Anzahl Minuten zwischen zwei Zeitpunkten
	 *
	 * @param start Erster Zeitpunkt
	 * @param end   Zweiter Zeitpunkt
	 * @return Anzahl Minuten zwischen dem ersten und zweiten Zeitpunkt. Ist start oder end NULL wird 0 zurückgegeben
	 */
	public static Integer getMinuteDifference(@Nullable final Date start, @Nullable final Date end)
	{
		if ((start == null) || (end == null))
		{
			return 0;
		}

		// Beider zeitpunkte werden wieder in Millisekunden zerlegt
		Calendar calStart = Calendar.getInstance();
		calStart.setTime(start);
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTime(end);

		// Die Anzahl Minuten zwischen den beiden Zeitpunkten wird zurückgegeben
		long delta = (calEnd.getTimeInMillis() - calStart.getTimeInMillis()) / MINUTE_IN_MILLISECOND;
		// Integer division truncates toward zero: 90 s gives 1 and -90 s gives -1. Null input
		// gives 0.
		return (int) delta;
	}

	/**
	 * Liefert den Monat eines Datums
	 *
	 * @param givenDate Angabedatum
	 * @return Monat
	 */
	public static int getMonth(@Nullable final Date givenDate)
	{
		final Calendar cal = Calendar.getInstance();
		cal.setTime(givenDate);
		return cal.get(Calendar.MONTH);
	}

	/**
	 * Gibt die Anzahl Monat zwischen zwei Zeitpunkten zurück
	 *
	 * @param start Erster Zeitpunkt
	 * @param end   Zweiter Zeitpunkt
	 * @return Anzahl Monate zwischen dem ersten und zweiten Zeitpunkt. Ist start oder end NULL wird 0 zurückgegeben
	 */
	public static int getMonthDifference(@Nullable final Date start, @Nullable final Date end)
	{
		if ((start == null) || (end == null))
		{
			return 0;
		}

		// Beide Daten in Kalender schreiben
		Calendar calStart = Calendar.getInstance();
		calStart.setTime(start);
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTime(end);

		// Only the year and month fields are compared; the day is ignored. Example: 31.01 to 01.02
		// gives 1, and 01.01 to 31.01 gives 0.
		int amountYears = calEnd.get(Calendar.YEAR) - calStart.get(Calendar.YEAR);
		int amountMonths = calEnd.get(Calendar.MONTH) - calStart.get(Calendar.MONTH);

		// Beide Daten in der Anzahl Monate schreiben
		return amountYears * 12 + amountMonths;
	}

	/**
	 * Liefert einen Datentext, welche nahe am Vergleichsdatum liegt und nicht nur einfach Datum heisst
	 *
	 * @param theDate Das zu formatierende Datum
	 * @return Dattext, welche unter umständen Heute etc. enthält.
	 */
	public static CharSequence getNearTodayDateText(Date theDate)
	{
		CharSequence result;

		// Heute wird sofort als Text zurückgegeben
		final Date today = getToday();
		// equals() matches only a value exactly at today's 00:00. A today value with a time part
		// falls through to the day difference, which yields 0 and the dd.MM.yy branch.
		if (theDate.equals(today))
		{
			result = PerigonMobileApplication.getInstance().getText(R.string.LabelToday);
		}
		else
		{
			// Liegt das Datum innerhalb der letzten 7 Tage, wird der Wochentag geliefert
			int dayDifference = getDayDifference(theDate, today);
			// Only the 1 to 6 days before today show a weekday name. Future dates and older dates
			// use dd.MM.yy.
			if ((dayDifference > 0) && (dayDifference < 7))
			{
				result = new SimpleDateFormat("EEEE", Locale.getDefault()).format(theDate);
			}
			else
			{
				Format weekMediumFormater = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
				result = weekMediumFormater.format(theDate);
			}
		}

		return result;
	}

	/**
	 * Liefert die ungefähre Systemzeit
	 *
	 * @return Aktuelle system Zeit
	 */
	public static Date getNow()
	{
		// Aktuelle Systemzeit wird zurückgegeben
		return new Date();
	}

	/**
	 * Liefert die ungefähre Systemzeit als "Truncated Minute"
	 *
	 * @return Aktuelle system Zeit
	 */
	public static Date getNowMinute()
	{
		return DateHelper.truncateAfterMinutes(DateHelper.getNow());
	}

	/**
	 * Liefert die Minute einer Stunde
	 *
	 * @param time Zeitpunkt
	 * @return Minute der Stunde
	 */
	public static int getMinuteOfHour(@Nullable final Date time)
	{
		final Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		return cal.get(Calendar.MINUTE);
	}

	/**
	 * Liefert die Sekunden einer Minute
	 *
	 * @param time Zeitpunkt
	 * @return Sekunde der Minute
	 */
	public static int getSecond(@Nullable final Date time)
	{
		final Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		return cal.get(Calendar.SECOND);
	}

	/**
	 * Liefert einen lange TimeRangeText
	 *
	 * @param context Ui Context
	 * @param start   Startzeit
	 * @param end     Endzeit
	 * @param format  Zeitformat.
	 * @return Lange Good Timerange wie: 08:15 - 20:15.
	 * Ist start Null, wird Unbekannt geliefert; ist end Null, wird Unbegrenzt geliefert
	 */
	public static String getTimeRangeText(final Context context, final Date start, final Date end, final SimpleDateFormat format)
	{
		// Anfangs und Endzeit eines Eintrags
		String beginTimeString = start == null
				? context.getString(R.string.LabelUnknown)
				: format.format(start);

		// A null start shows the "unknown" label and a null end shows the "unlimited" label.
		String endTimeString = end == null
				? context.getString(R.string.LabelUnlimited)
				: format.format(end);

		return String.format("%1$s - %2$s", beginTimeString, endTimeString);
	}

	/**
	 * Liefert genau mein Datum von Heute, ohne die Zeitanteile (dass heisst, die Uhrzeit ist auf 00:00 gesetzt)
	 *
	 * @return Todaydatum mit allen Zeit angaben auf null gesetzt
	 */
	public static Date getToday()
	{
		Date result = getDate(new Date());
		return result;
	}

	/**
	 * Gibt die Anzahl Wochen zwischen zwei Zeitpunkten (start, end) zurück
	 *
	 * @param start Erster Zeitpunkt
	 * @param end   Zweiter Zeitpunkt
	 * @return Anzahl Wochen zwischen dem ersten und zweiten Zeitpunkt
	 */
	public static int getWeekDifference(final Date start, final Date end)
	{
		// Müssen zuerst auf Anfang der Woche setzen
		Calendar calStart = Calendar.getInstance();
		calStart.setTime(start);
		// Both ends are moved to the locale's first day of the week, so dividing the day
		// difference by 7 counts whole week boundaries. Integer division truncates toward zero.
		calStart.set(Calendar.DAY_OF_WEEK, calStart.getFirstDayOfWeek());


		// Dito gilt für das EndDatum
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTime(end);
		calEnd.set(Calendar.DAY_OF_WEEK, calEnd.getFirstDayOfWeek());

		return getDayDifference(calStart.getTime(), calEnd.getTime()) / 7;
	}

	/**
	 * Liefert das Jahr des Datums
	 *
	 * @param givenDate Angabedatum
	 * @return Jahreszahl
	 */
	public static int getYear(@Nullable final Date givenDate)
	{
		final Calendar cal = Calendar.getInstance();
		cal.setTime(givenDate);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Checkt ob ein Datum in einer bestimmten range ist
	 *
	 * @param checkDate Datum das Kontrolliert wird
	 * @param startDate Der Start-Zeitpunkt der Range. Ist der Zeitpunkt NULL, wird keine Start-Wert verwendet.
	 * @param endDate   Der End-Zeitpunkt der Range. Ist der Zeitpunkt NULL, wird keine End-Wert verwendet.
	 * @return true, wenn das Datum sich in der Range befindet. Bei Übereinstimmung auf den Randwerten wird immer "true" geliefert
	 */
	public static boolean isBetween(@Nullable Date checkDate, @Nullable Date startDate, @Nullable Date endDate)
	{
		return isBetween(checkDate, startDate, endDate, false);
	}

	/**
	 * Checkt ob ein Datum in einer bestimmten Range ist
	 *
	 * @param checkDate     Datum das Kontrolliert wird
	 * @param startDate     Der Start-Zeitpunkt der Range. Ist der Zeitpunkt NULL, wird keine Start-Wert verwendet.
	 * @param endDate       Der End-Zeitpunkt der Range. Ist der Zeitpunkt NULL, wird keine End-Wert verwendet.
	 * @param strictBetween <true> Start und Enddatum sind ausgeschlossen
	 *                      <false> Start und Enddatum sind eingeschlossen
	 * @return true, wenn das Datum sich in der Range befindet.
	 */
	public static boolean isBetween(@Nullable Date checkDate, @Nullable Date startDate, @Nullable Date endDate, boolean strictBetween)
	{
		// Prüfe, ob das CheckDate ungleich Null ist
		if (checkDate == null)
		{
			// A null checkDate is never in range. Null bounds leave that side open.
			return false;
		}

		// Prüfe, ob das StartDate ungleich Null ist
		if ((startDate != null) &&
				!(strictBetween ? startDate.before(checkDate) : !startDate.after(checkDate)))
		{
			// With strictBetween a date equal to startDate is rejected; otherwise it is accepted.
			// The end bound follows the same rule.
			return false;
		}

		// Prüfe, ob das EndDate ungleich Null ist
		return (endDate == null) ||
				(strictBetween ? endDate.after(checkDate) : !endDate.before(checkDate));
	}

	/**
	 * Prüft, ob das Geburtstagsdatum dem aktuellen Datum entspricht. Das Jahr wird hierbei ignoriert.
	 *
	 * @param birthday Das Geburtstagsdatum.
	 * @return true - Hat heute Geburtstag. false - Hat heute keinen Geburtstag.
	 * ACHTUNG! Achtung, bei Leapyear (29.2.85) wird nur am 29.2.
	 */
	public static boolean isBirthday(@Nullable final Date birthday)
	{
		return isBirthday(birthday, null);
	}

	/**
	 * Prüft, ob das Geburtstagsdatum dem Vergleichsdatum (oder dem aktuellen Datum) entspricht. Das Jahr wird hierbei ignoriert.
	 *
	 * @param birthday    Das Geburtstagsdatum.
	 * @param compareDate Das Vergleichsdatum. Ist es NULL, wird das aktuelle Datum verwendet.
	 * @return true - Hat Geburtstag. false - Hat keinen Geburtstag.
	 * ACHTUNG! Achtung, bei Leapyear (29.2.85) wird nur am 29.2. gemacht
	 */
	public static boolean isBirthday(@Nullable final Date birthday, @Nullable Date compareDate)
	{
		// Kein Birthday, kann auch nicht isBirthday sein
		boolean result = false;
		if (birthday != null)
		{
			// Benötigt die Jahreszeit von beiden Daten
			Calendar calBirthday = Calendar.getInstance();
			calBirthday.setTimeInMillis(birthday.getTime());
			Calendar calNow = Calendar.getInstance();
			// Without compareDate, calNow keeps the current time from getInstance(). A 29.02
			// birthday only matches on 29.02.
			if (compareDate != null)
			{
				calNow.setTime(compareDate);
			}

			// OK, wenn die Monate und Tages stimmen!
			if ((calBirthday.get(Calendar.MONTH) == calNow.get(Calendar.MONTH)) &&
					(calBirthday.get(Calendar.DAY_OF_MONTH) == calNow.get(Calendar.DAY_OF_MONTH)))
			{
				// Monat und Tag sind gleich worden => Heute ist Geburtstag
				result = true;
			}
		}
		return result;
	}

	/**
	 * Überprüft die Datumsrange, ob das Datum (start / end) valide ist
	 *
	 * @param start         Startzeit
	 * @param end           Endzeit
	 * @param allowZeroTime <true> Die Gleichheit wird nicht als Fehler betrachtet
	 *                      <false> die Gleichheit von start und end ist verboten (= Zeitdauer von 0 wär ein Fehler)
	 * @param allowNull     <true> start oder end können null sein
	 *                      <false> start und end können nicht null sein.
	 * @return true, das Datum start/End ist valid.
	 * End-Datum nicht vor dem Startdatum
	 * Einer der Parameter (start oder end) ist NULL und der Flag "allowNull" gesetzt (die Überprüfung wird nicht gemacht.)
	 * <br></br>
	 * false, das Datum start/End ist NICHT valid
	 * Einer der Parameter (start oder end) ist NULL und der Flag "allowNull" nicht gesetzt! (die Gültigkeit kann nicht überprüft werden.).
	 * End-Datum ist vor dem Startdatum
	 * Wenn der Flag "allowZeroTime" nicht gesetzt ist, dann ist die Gleichheit der Datum nicht erlaubt!
	 */
	public static boolean isDateRange(@Nullable Date start, @Nullable Date end, boolean allowZeroTime, boolean allowNull)
	{
		boolean isValid = true;
		// When allowNull is set and either end is null, the range counts as valid without further
		// checks. Otherwise both must be non-null and end must not precede start; equal values
		// pass only with allowZeroTime.
		if (!(allowNull && ((start == null) || (end == null))))
		{
			isValid = ((start != null) && (end != null) && !end.before(start) && (allowZeroTime || !(start.equals(end))));
		}
		return isValid;
	}

	/**
	 * Überprüft, ob die Datümer am selben Tag liegen. Die Uhrzeit wird nicht berücksichtigt.
	 *
	 * @param date  Datum 1
	 * @param date2 Datum 2
	 * @return true Wenn die beiden Datum dem selben Tag entsprechen.
	 */
	public static boolean isDayEqual(final Date date, final Date date2)
	{
		Calendar calDate = Calendar.getInstance();
		calDate.setTime(date);
		Calendar calDate2 = Calendar.getInstance();
		calDate2.setTime(date2);

		// Compared in the default time zone; unlike isSameDay, no null handling applies.
		return ((calDate.get(Calendar.YEAR) == calDate2.get(Calendar.YEAR)) &&
				(calDate.get(Calendar.MONTH) == calDate2.get(Calendar.MONTH)) &&
				(calDate.get(Calendar.DAY_OF_MONTH) == calDate2.get(Calendar.DAY_OF_MONTH)));
	}

	/**
	 * Prüft, ob sich zeiträume überlappen
	 *
	 * @param start1 Startzeitpunkt von Zeitraum 1.
	 * @param end1   Endzeitpunkt von Zeitraum 1.
	 * @param start2 Startzeitpunkt von Zeitraum 2.
	 * @param end2   Endzeitpunkt von Zeitraum 2.
	 * @return <true> die Zeiträume überlappen sich
	 * <false> die Zeiträume überlappen sich NICHT
	 */
	public static boolean isOverlapping(@Nullable final Date start1, @Nullable final Date end1, @Nullable final Date start2, @Nullable final Date end2)
	{
		// Prüft ob Überschneidungen vorhanden sind
		return ((start1 != null) && (end1 != null) && (start2 != null) && (end2 != null))
				&& !((start1.after(end1)) || (start2.after(end2)))
				&& (start1.before(end2) && start2.before(end1));
	}

	/**
	 * Prüft, ob sich zeiträume überlappen
	 *
	 * @param start1        Startzeitpunkt von Zeitraum 1.
	 * @param amountMinute1 Anzahl Minuten von Zeitraum 1
	 * @param start2        Startzeitpunkt von Zeitraum 2.
	 * @param amountMinute2 Anzahl Minuten von Zeitraum 2
	 * @return <true> die Zeiträume überlappen sich
	 * <false> die Zeiträume überlappen sich NICHT
	 */
	public static boolean isOverlapping(@Nullable final Date start1, @Nullable final Double amountMinute1, @Nullable final Date start2, @Nullable final Double amountMinute2)
	{
		if ((start1 == null) || (start2 == null))
		{
			return false;
		}
		final Calendar endTime1 = Calendar.getInstance();
		endTime1.setTime(start1);
		if (amountMinute1 != null)
		{
			// A null amount leaves the end equal to the start, so the range has zero length.
			// Fractional minutes are truncated by intValue().
			endTime1.add(Calendar.MINUTE, amountMinute1.intValue());
		}

		final Calendar endTime2 = Calendar.getInstance();
		endTime2.setTime(start2);
		if (amountMinute2 != null)
		{
			endTime2.add(Calendar.MINUTE, amountMinute2.intValue());
		}

		// The four-date overload returns false when any value is null or a range is reversed.
		// Ranges that only touch (end1 equal to start2) do not count as overlapping.
		return isOverlapping(start1, endTime1.getTime(), start2, endTime2.getTime());
	}

	/**
	 * Überprüft tagesgenau, ob zwei Datumsranges Überschneidungen haben. NULL-Werte gelten als offen.
	 *
	 * @param leftStart  Datumsrange 1. Start.
	 * @param leftEnd    Datumsrange 1. Ende.
	 * @param rightStart Datumsrange 2. Start.
	 * @param rightEnd   Datumsrange 2. Ende.
	 * @return false, wenn der Tag von leftStart nach dem Tag von rightEnd liegt oder der Tag von leftEnd vor dem Tag von rightStart liegt. Sonst true.
	 */
	public static boolean isOverlappingDate(final Date leftStart, final Date leftEnd, final Date rightStart, final Date rightEnd)
	{
		// Prüft, ob Überschneidungen vorhanden sind
		return ((leftStart == null) || (rightEnd == null) || (compare(getDate(leftStart), getDate(rightEnd)) != 1))
				&& ((leftEnd == null) || (rightStart == null) || (compare(getDate(leftEnd), getDate(rightStart)) != -1));
	}

	/**
	 * Checks if the given date is today.
	 *
	 * @param date Date to check.
	 * @return {@code true} if the date is today. Otherwise {@code false}
	 */
	public static boolean isToday(Date date)
	{
		Calendar calGiven = Calendar.getInstance();
		calGiven.setTime(date);
		Calendar calToday = Calendar.getInstance();

		boolean isDateYearEqualToday = calGiven.get(Calendar.YEAR) == calToday.get(Calendar.YEAR);
		boolean isDateMonthEqualToday = calGiven.get(Calendar.MONTH) == calToday.get(Calendar.MONTH);
		boolean isDateDayEqualToday = calGiven.get(Calendar.DAY_OF_MONTH) == calToday.get(Calendar.DAY_OF_MONTH);
		return isDateYearEqualToday && isDateMonthEqualToday && isDateDayEqualToday;
	}

	public static boolean isWeekend(long timeInMillis)
	{
		Calendar calGiven = Calendar.getInstance();
		calGiven.setTimeInMillis(timeInMillis);
		// The weekday is taken in the default time zone.
		int day = calGiven.get(Calendar.DAY_OF_WEEK);

		boolean isSaturday = day == Calendar.SATURDAY;
		boolean isSunday = day == Calendar.SUNDAY;
		return isSaturday || isSunday;
	}

	public static Calendar setStartOfWeek(Calendar calendar)
	{
		// getTime() makes the calendar compute its fields from any pending changes before the sets
		// below. The passed calendar is modified in place and the same instance is returned.
		calendar.getTime();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.clear(Calendar.MINUTE);
		calendar.clear(Calendar.SECOND);
		calendar.clear(Calendar.MILLISECOND);

		// This always uses Monday, independent of the calendar's getFirstDayOfWeek().
		calendar.set(Calendar.DAY_OF_WEEK,
				Calendar.MONDAY);

		return calendar;
	}

	/**
	 * Changes time of day of a date to a given hour and minute of the day.
	 *
	 * @param date   The date to change the time of.
	 * @param hour   The new hour of the day, which will be set on the date.
	 * @param minute The new minute of the day, which will be set on the date.
	 * @return The date with changed time of day.
	 */
	public static Date setTimeOfDay(final Date date, final int hour, final int minute)
	{
		final Calendar calendar = new GregorianCalendar(Locale.getDefault());

		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTime();
	}

	/**
	 * @param from Minuend
	 * @param what Subtrahend
	 * @return from - what
	 */
	public static long subtractDate(@Nullable final Date from, @Nullable final Date what)
	{
		long result = 0;
		if ((from != null) && (what != null))
		{
			final Calendar fromCal = Calendar.getInstance();
			fromCal.setTime(from);
			final Calendar whatCal = Calendar.getInstance();
			whatCal.setTime(what);
			// Null on either side gives 0. A positive result means from is later than what.
			result = fromCal.getTimeInMillis() - whatCal.getTimeInMillis();
		}
		return result;
	}

	/**
	 * Truncates the date after minutes.
	 *
	 * @param date the date to truncate
	 * @return the truncated date
	 */
	public static Date truncateAfterMinutes(Date date)
	{
		if (date == null)
		{
			return null;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		long time = calendar.getTimeInMillis();
		// Cuts seconds and milliseconds from the epoch value. Example: 12:34:56.789 becomes
		// 12:34:00.000.
		long truncated = time - (time % DateHelper.MINUTE_IN_MILLISECOND);

		return new Date(truncated);
	}

	/**
	 * Convert a String to a {@link Date}.
	 *
	 * @param dateString string to convert in a date
	 * @param format     Specifies how parsing and formatting are done.
	 * @return The date that corresponds to {@code dateString}, or {@code null} if the string cannot be parsed as a date
	 */
	@Nullable
	public static Date tryParseDate(String dateString, DateFormat format)
	{
		Date date = null;
		try
		{
			// Null or whitespace-only input returns null without calling parse. A ParseException
			// also yields null.
			if (!StringT.isNullOrWhiteSpace(dateString))
			{
				date = format.parse(dateString);
			}
		}
		catch (ParseException ignore)
		{
		}
		return date;
	}

	/**
	 * Convert a {@link Date} into iso-8601 format.
	 *
	 * @return iso-8601 representation of the given date
	 */
	public static String toIso8601(Date date)
	{
		return getIso8601DateTimeFormat().format(date);
	}

	/**
	 * Create a duration string with an unlimited number of minutes
	 * Each duration has a readable format: n h m min with 2 parts sample: 23 min, 24 h  12 min
	 *
	 * @param duration      duration in minute
	 * @param showZeroParts if true, hour and minute parts are shown even if they are 0
	 * @return String in the format xx h ss m
	 */
	public static String createHourMinuteDurationString(final int duration, final boolean showZeroParts)
	{
		// Duration info, Anzahl minuten in Stunden wie minuten geteilt
		int hoursDuration = duration / HOUR_IN_MINUTE;
		// Example: 135 gives 2 h and 15 min, shown as "2 h 15 min". 60 gives "1 h " with a
		// trailing space. 0 gives "" unless showZeroParts is set, which gives "0 h 0 min".
		int minutesDuration = duration % HOUR_IN_MINUTE;

		// Es muss noch die Anzahl Stunden mit in den String integriert werden
		String hourString = (showZeroParts || (hoursDuration > 0))
				? hoursDuration + " h "
				: "";
		// Negative durations give non-positive parts, so without showZeroParts they produce an
		// empty string.
		String minuteString = showZeroParts || (minutesDuration > 0)
				? minutesDuration + " min"
				: "";

		return hourString + minuteString;
	}

	/**
	 * Create a duration string with an unlimited number of minutes
	 * Each duration has a readable format: n h m min with 2 parts sample: 23 min, 24 h  12 min
	 *
	 * @param duration duration in minute
	 * @return String in the format xx h ss m
	 */
	public static String createHourMinuteDurationString(final int duration)
	{
		return createHourMinuteDurationString(duration, false);
	}

	/**
	 * Create a date object from the given parameters
	 *
	 * @param day    the day
	 * @param month  the month, 1-12
	 * @param year   the year
	 * @param hour   the hour, 0-23
	 * @param minute the minute, 0-59
	 */
	public static Date createDate(int year, int month, int day, int hour, int minute)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Calendar months are 0-based, hence month - 1. clear() above makes seconds and
		// milliseconds 0. Example: (2020, 1, 27, 8, 15) gives 27.01.2020 08:15:00.000.
		calendar.set(year, month - 1, day, hour, minute);
		return calendar.getTime();
	}

	/**
	 * Checks if both dates are on the same day or not
	 * @param firstDate
	 * @param secondDate
	 * @return <code>true</code> true if both dates are on the same day
	 */
	public static boolean isSameDay(Date firstDate, Date secondDate) {
		// Both sides are reduced to midnight first. If both are null, compare returns 0 and this
		// yields true.
		return compare(getDate(firstDate), getDate(secondDate)) == 0;
	}

	/**
	 * Checks if dateInQuestion is one day before date
	 * @param date date
	 * @param dateInQuestion dateInQuestion
	 * @return <code>true</code> if dateInQuestion is one day before date
	 */
	public static boolean isDayBefore(Date date, Date dateInQuestion) {
		// Stepping from midnight by calendar days keeps the result on the previous day even across
		// a time change.
		return isSameDay(addDaysToDate(getDate(date), -1), dateInQuestion);
	}

	/**
	 * Checks if dateInQuestion is one day after date
	 * @param date date
	 * @param dateInQuestion dateInQuestion
	 * @return <code>true</code> if dateInQuestion is one day after date
	 */
	public static boolean isDayAfter(Date date, Date dateInQuestion) {
		return isSameDay(addDaysToDate(getDate(date), 1), dateInQuestion);
	}

	/**
	 * Returns the end of the day of a given date
	 *
	 * @param dateTime the date time
	 * @return end of day
	 */
	public static Date getEndOfDay(final Date dateTime)
	{
		// Next midnight minus one millisecond. Example: 27.01 14:00 gives 27.01 23:59:59.999.
		return addMillisecondsToDate(addDaysToDate(getDate(dateTime), 1), -1);
	}

	/**
	 * Provides array of all dates between two inclusive
	 *
	 * @param startDate
	 * @param endDate
	 * @return array of dates
	 */
	public static Date[] getDates(Date startDate, Date endDate)
	{
		List<Date> dates = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTime(getDate(startDate));

		// The do-while always adds the start day, even when endDate is before startDate or null. A
		// null end compares as lower, so the result is then a single date.
		do
		{
			dates.add(calendar.getTime());
			calendar.add(Calendar.DATE, 1);
		}
		while (compare(calendar.getTime(), getDate(endDate)) <= 0);

		return dates.toArray(new Date[dates.size()]);
	}


	/**
	 * Returns true if the maximum date is reached.
	 *
	 * @param date
	 * @return If given date is on or after 2099-12-31.
	 */
	public static boolean isMaxDateReached(LocalDate date)
	{
		// Comparison is by calendar date only: the result is true for 2099-12-31 and later.
		LocalDate endOfDayOfDay = date.toDateTimeAtStartOfDay().toLocalDate();
		return !endOfDayOfDay.isBefore(new LocalDate(DATE_MAX_2099));
	}
	
	/**
	 * Returns true if the minimum date is reached.
	 *
	 * @param date
	 * @return If given date is on or before 1900-01-01.
	 */
	public static boolean isMinDateReached(LocalDate date)
	{
		// The result is true for 1900-01-01 and earlier.
		LocalDate startOfDayOfDay = date.toDateTimeAtStartOfDay().toLocalDate();
		return !startOfDayOfDay.isAfter(new LocalDate(DATE_MIN));
	}

	/**
	 * Creates a date object that equals the time of the given date except seconds and milliseconds where they will be set to 0.
	 * @param dateTime
	 * @return
	 */
	public static Date createDateWithHoursAndMinutes(Date dateTime)
	{
		int year = getYear(dateTime);
		// createDate expects a 1-based month
		int month = getMonth(dateTime) + 1;
		int day = getDay(dateTime);
		int hourOfDay = getHourOfDay(dateTime);
		int minute = getMinute(dateTime);
		
		return createDate(year, month, day, hourOfDay, minute);
	}

	/**
	 * Checks whether given dateTime is in the future.
	 *
	 * @param dateTime the date to compare
	 * @return Date in the future
	 */
	public static boolean isDateInFuture(@Nullable final Date dateTime) {
		return dateTime != null && dateTime.after(DateHelper.getNow());
	}

	/**
	 * Converts the given Date to LocalDate
	 *
	 * @param date
	 * @return LocalDate instance from Joda
	 */
	@Nullable
	public static LocalDate getDotNetUtcSanitizedDate(final Date date)
	{
		// Adding 12 hours before taking the local date keeps a value stored at 00:00 UTC on the
		// same calendar day in any zone within 12 hours of UTC. Example: 2020-01-27T00:00Z is
		// 26.01 19:00 in UTC-5; plus 12 h gives 27.01 07:00, so the result is 27.01.
		return ObjectUtils.tryGet(date, date1 -> new LocalDate(addHoursToDate(date1, 12D)));
	}

	/**
	 * Gets date display text and adds a suffix if it is near today.
	 * E.g. 27.01.2020 (heute) or 28.01.2020 (morgen).
	 *
	 * @param theDate    the date to get the text representation.
	 * @param dateFormat the date format to use
	 * @return the date display text including a today/tomorrow/yesterday suffix if neccessary.
	 */
	public static String getDateDisplayText(@Nullable Date theDate, DateFormat dateFormat)
	{
		String dateDisplayText = theDate != null
				? dateFormat.format(theDate)
				: "";

		if (theDate != null)
		{
			// Today takes precedence over tomorrow and yesterday. A null date yields an empty
			// string with no suffix.
			if (DateHelper.isToday(theDate))
			{
				dateDisplayText += " (" + PerigonMobileApplication.getInstance().getString(R.string.all_time_today) + ")";
			}
			else if (DateHelper.isSameDay(theDate, addDaysToDate(new Date(), 1)))
			{
				dateDisplayText += " (" + PerigonMobileApplication.getInstance().getString(R.string.all_time_tomorrow) + ")";
			}
			else if (DateHelper.isSameDay(theDate, addDaysToDate(new Date(), -1)))
			{
				dateDisplayText += " (" + PerigonMobileApplication.getInstance().getString(R.string.all_time_yesterday) + ")";
			}
		}

		return dateDisplayText;
	}
}
