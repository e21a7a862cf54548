/*
 * Holds a title and the warning lines for one medication import, keeping the list as passed,
 * without a copy.
 */
package ch.root.perigonmobile.vo.ui;

import java.util.List;

public class MedicationImportWarningItem extends BaseItem
{
	public final String title;
	public final List<String> warnings;

	public MedicationImportWarningItem(String title, List<String> warnings)
	{
		this.title = title;
		this.warnings = warnings;
	}
}
