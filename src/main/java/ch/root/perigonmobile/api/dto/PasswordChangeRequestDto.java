/*
 * Immutable request body that carries only the new password, under the JSON key newPassword.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

public class PasswordChangeRequestDto
{
	@SerializedName("newPassword")
	public final String newPassword;

	public PasswordChangeRequestDto(String newPassword)
	{
		this.newPassword = newPassword;
	}
}
