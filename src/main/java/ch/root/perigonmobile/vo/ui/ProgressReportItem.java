/*
 * Immutable progress report row: title and subtitle text, a drawable resource id for the left
 * side, and an importance flag, all fixed at construction.
 */
package ch.root.perigonmobile.vo.ui;

public class ProgressReportItem extends BaseItem
{
	public final String title;
	public final String subTitle;
	public final int leftDrawableResourceId;
	public final boolean isImportant;
	
	public ProgressReportItem(String title,
							  String subTitle,
							  int leftDrawableResourceId,
							  boolean isImportant)
	{
		this.title = title;
		this.subTitle = subTitle;
		this.leftDrawableResourceId = leftDrawableResourceId;
		this.isImportant = isImportant;
	}
}
