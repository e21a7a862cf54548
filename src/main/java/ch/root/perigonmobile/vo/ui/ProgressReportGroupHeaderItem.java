/*
 * Group header for progress report lists, equal to another header only when both are exactly this
 * class and their titles match; hashCode hashes that same title so equal headers hash alike.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.tools.StringT;

import java.util.Objects;

public class ProgressReportGroupHeaderItem
{
	public final String title;
	
	public ProgressReportGroupHeaderItem(String title)
	{
		this.title = title;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		
		ProgressReportGroupHeaderItem other = getClass() == obj.getClass() ? (ProgressReportGroupHeaderItem)obj : null;
		
		return other != null && StringT.equal(title, other.title);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(title);
	}
}
