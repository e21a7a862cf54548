/*
 * Nested error detail forming a chain: each level has a code and may hold a deeper InnerError.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

public class InnerError
{
	@SerializedName("code")
	public final String code;

	@SerializedName("innerError")
	public final InnerError innerError;

	public InnerError(String code, InnerError innerError)
	{
		this.code = code;
		this.innerError = innerError;
	}
}
