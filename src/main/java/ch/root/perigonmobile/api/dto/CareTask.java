/*
 * Gson-mapped reference to a care-plan task that holds only its id.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class CareTask
{
	@SerializedName("carePlanTaskId")
	public UUID carePlanTaskId;
}
