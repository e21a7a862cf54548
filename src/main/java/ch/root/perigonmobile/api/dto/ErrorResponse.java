/*
 * Top-level wrapper that Gson maps to a JSON object holding a single error entry.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse
{
	@SerializedName("error")
	public final Error error;

	public ErrorResponse(Error error)
	{
		this.error = error;
	}
}
