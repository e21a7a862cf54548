/*
 * Gson-mapped login settings for a tenant: authority, client id and whether sign-in uses OIDC.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class AuthorizationMethod
{
	@SerializedName("authority")
	public String authority;

	@SerializedName("clientId")
	public String clientId;

	@SerializedName("isOidc")
	public boolean isOidc;

	@SerializedName("tenantId")
	public UUID tenantId;
}
