/*
 * Gson-mapped link between an employee id, held as a string, and its address id.
 */
package ch.root.perigonmobile.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Employee
{
	@SerializedName("addressId")
	public UUID addressId;

	@SerializedName("employeeId")
	public String employeeId;
}
