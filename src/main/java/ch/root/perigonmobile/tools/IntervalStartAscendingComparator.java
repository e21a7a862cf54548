package ch.root.perigonmobile.tools;

import java.util.Comparator;

import org.joda.time.Interval;

/**
 * Ascending, compares the start of the intervals
 * */
public class IntervalStartAscendingComparator implements Comparator<Interval>
{
	/**
	 * Equal starts give 0 whatever the ends; a null interval throws NullPointerException.
	 */
	@Override
	public int compare(final Interval lhs, final Interval rhs)
	{
		return lhs.getStart().compareTo(rhs.getStart());
	}
}
