/*
 * Gson-mapped link between a numeric project id and its address id.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Project
{
	@SerializedName("addressId")
	public UUID addressId;

	@SerializedName("projectId")
	public Integer projectId;
}
