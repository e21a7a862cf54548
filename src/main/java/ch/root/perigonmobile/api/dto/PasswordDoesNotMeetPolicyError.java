/*
 * Inner error that also reports the password policy that was not met: minimum length, required
 * character types, minimum distinct characters and whether reuse is allowed. As an InnerError
 * subclass, it can sit in an error chain and passes its code and nested error to the parent
 * constructor.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

public class PasswordDoesNotMeetPolicyError extends InnerError
{
	@SerializedName("minLength")
	public final int minLength;

	@SerializedName("characterTypes")
	public final String[] characterTypes;

	@SerializedName("minDistinctCharacters")
	public final int minDistinctCharacters;

	@SerializedName("passwordReuseAllowed")
	public final boolean passwordReuseAllowed;

	public PasswordDoesNotMeetPolicyError(String code, InnerError innerError, int minLength, String[] characterTypes, int minDistinctCharacters, boolean passwordReuseAllowed)
	{
		super(code, innerError);
		this.minLength = minLength;
		this.characterTypes = characterTypes;
		this.minDistinctCharacters = minDistinctCharacters;
		this.passwordReuseAllowed = passwordReuseAllowed;
	}
}
