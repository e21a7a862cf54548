/*
 * Immutable medication import request: the data as a string and whether to import it as a draft.
 * It exposes no getters, only serialized fields.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

public class MedicationImportRequest
{
	@SerializedName("data")
	private final String _data;

	@SerializedName("draft")
	private final boolean _draft;

	public MedicationImportRequest(String data, boolean draft)
	{
		_data = data;
		_draft = draft;
	}
}
