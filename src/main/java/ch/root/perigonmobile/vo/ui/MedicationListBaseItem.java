/*
 * Immutable display row for one medication: drug name, preformatted schedule, duration and
 * extra-information texts, plus a flag telling whether the start date lies in the future.
 */
package ch.root.perigonmobile.vo.ui;

public class MedicationListBaseItem extends BaseItem
{
	public final String nameOfDrug;
	public final String scheduleText;
	public final String additionalInformation;
	public final String durationText;
	public final boolean isStartDateInFuture;

	public MedicationListBaseItem(String nameOfDrug,
								  String scheduleText,
								  String additionalInformation,
								  String durationText,
								  boolean isStartDateInFuture)
	{
		this.nameOfDrug = nameOfDrug;
		this.scheduleText = scheduleText;
		this.additionalInformation = additionalInformation;
		this.durationText = durationText;
		this.isStartDateInFuture = isStartDateInFuture;
	}
}
