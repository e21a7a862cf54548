/*
 * Recomputes a work report group's start time and total duration in minutes when its start or end
 * is moved. With variable time, the duration grows to cover the new span but never drops below the
 * current total.
 */
package ch.root.perigonmobile.workreport;

import ch.root.perigonmobile.tools.DateHelper;

import java.util.Date;

public class WorkReportGroupStartEndChangeHelper
{
	public Result changeStart(Date newStart, Date end, int currentTotalTime, boolean variableTime)
	{
		int totalDuration = variableTime
				? Math.max(currentTotalTime, DateHelper.getMinuteDifference(newStart, end).intValue())
				: currentTotalTime;

		return new Result(newStart, totalDuration);
	}

	public Result changeEnd(Date newEnd, Date start, int currentTotalTime, boolean variableTime)
	{
		int totalDuration = variableTime
				? Math.max(currentTotalTime, DateHelper.getMinuteDifference(start, newEnd).intValue())
				: currentTotalTime;

		// The start is worked out backwards from the new end. For example, an end of 9:00 with a
		// fixed total of 30 gives a start of 8:30.
		Date newStart = DateHelper.addMinutesToDate(newEnd, -totalDuration);

		return new Result(newStart, totalDuration);
	}

	public static class Result
	{
		public Result(Date start, int totalDuration)
		{
			this.start = start;
			this.totalDuration = totalDuration;
		}

		public final Date start;
		public final int totalDuration;
	}
}
