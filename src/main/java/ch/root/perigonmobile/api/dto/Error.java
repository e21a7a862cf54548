/*
 * Immutable error body from the server: code, message, target, an optional nested inner error and
 * a localized message.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

public class Error
{
	@SerializedName("code")
	public final String code;

	@SerializedName("message")
	public final String message;

	@SerializedName("target")
	public final String target;

	/**
	 * May chain further InnerError objects, each with its own code.
	 */
	@SerializedName("innerError")
	public final InnerError innerError;

	@SerializedName("localizedMessage")
	public final String localizedMessage;

	public Error(String code, String message, String target, InnerError inner, String localizedMessage)
	{
		this.code = code;
		this.message = message;
		this.target = target;
		this.innerError = inner;
		this.localizedMessage = localizedMessage;
	}
}
