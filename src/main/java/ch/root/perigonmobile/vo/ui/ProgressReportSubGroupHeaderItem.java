/*
 * Date sub-header for progress reports: the constructor keeps the date as a Joda LocalDateTime and
 * builds a day-and-month title through DateHelper.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;

import java.util.Date;
import java.util.Objects;

import org.joda.time.LocalDateTime;

public class ProgressReportSubGroupHeaderItem
{
	private final LocalDateTime _date;
	
	public final String title;
	
	public ProgressReportSubGroupHeaderItem(Date date)
	{
		_date = new LocalDateTime(date);
		title = DateHelper.getDateDisplayText(date, DateHelper.getDayMonthLongFormat());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;

		ProgressReportSubGroupHeaderItem other = getClass() == obj.getClass() ? (ProgressReportSubGroupHeaderItem)obj : null;

		// Compares only the calendar day, not the time, so headers made from two times on the same
		// day are equal; hashCode uses the same title and day so equal headers hash alike.
		return other != null && StringT.equal(title, other.title) && Objects.equals(_date.toLocalDate(), other._date.toLocalDate());
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(title, _date.toLocalDate());
	}
}
