/*
 * Gson-mapped address record exchanged with the server: each public field binds to the JSON key in
 * its @SerializedName. The nested client, employee and project objects carry the ids that link
 * this address to those roles.
 */
package ch.root.perigonmobile.api.dto;

import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import org.joda.time.LocalDate;

public class Address
{
	@SerializedName("addressId")
	public UUID addressId;

	@SerializedName("addressNumber")
	public Integer addressNumber;

	@SerializedName("addressType")
	public AddressType addressType;

	@SerializedName("birthDate")
	public LocalDate birthDate;

	@SerializedName("city")
	public String city;

	@SerializedName("client")
	public Client client;

	@SerializedName("employee")
	public Employee employee;

	@SerializedName("firstName")
	public String firstName;

	@SerializedName("geocodeAccuracy")
	public GeocodeAccuracy geocodeAccuracy;

	@SerializedName("lastName")
	public String lastName;

	/**
	 * Boxed Double, so an address without a latitude key stays null instead of reading as 0; the
	 * same holds for longitude and the other boxed fields.
	 */
	@SerializedName("latitude")
	public Double latitude;

	@SerializedName("longitude")
	public Double longitude;

	@SerializedName("postalCode")
	public String postalCode;

	@SerializedName("prefix")
	public String prefix;

	@SerializedName("project")
	public Project project;

	@SerializedName("ssn")
	public String ssn;

	@SerializedName("street")
	public String street;

	@SerializedName("title")
	public String title;
}
