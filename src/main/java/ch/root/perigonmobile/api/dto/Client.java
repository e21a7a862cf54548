/*
 * Gson-mapped link between a client id and the address id it belongs to.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Client
{
	@SerializedName("addressId")
	public UUID addressId;

	@SerializedName("clientId")
	public UUID clientId;
}
