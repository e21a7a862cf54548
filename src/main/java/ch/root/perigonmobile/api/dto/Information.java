/*
 * Gson-mapped code and message pair, used as additional notes in a medication import response.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

public class Information
{
	@SerializedName("code")
	public String code;

	@SerializedName("message")
	public String message;
}
