/*
 * Immutable pair of the address and customer created from a customer initial entry. It is filled
 * either through the constructor or by Gson from the Address and Customer keys.
 */
package ch.root.perigonmobile.api.dto;

import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;

import com.google.gson.annotations.SerializedName;

public final class CreateCustomerInitialEntryResult
{
	@SerializedName("Address")
	private final Address _address;

	@SerializedName("Customer")
	private final Customer _customer;

	public CreateCustomerInitialEntryResult(Address address, Customer customer)
	{
		_address = address;
		_customer = customer;
	}

	public Address getAddress()
	{
		return _address;
	}

	public Customer getCustomer()
	{
		return _customer;
	}
}
