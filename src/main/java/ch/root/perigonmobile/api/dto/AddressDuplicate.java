/*
 * Gson-read entry from a duplicate-address check: the matching address with its contacts, flags
 * for an existing client or customer address group, and a match percentage. The getters replace
 * missing JSON values with defaults.
 */
package ch.root.perigonmobile.api.dto;

import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.util.ObjectUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AddressDuplicate
{
	@SerializedName("Address")
	private Address _address;

	@SerializedName("Contacts")
	private List<AddressContact> _contacts;

	@SerializedName("HasClient")
	private Boolean _hasClient;

	@SerializedName("HasCustomerAddressGroup")
	private Boolean _hasCustomerAddressGroup;

	@SerializedName("DuplicateValue")
	private Integer _percentageOfDuplicateMatch;

	public Address getAddress()
	{
		if(_address == null)
		{
			// Lazily creates a placeholder with a random id and two empty strings, then caches it,
			// so repeated calls return the same object.
			_address = new Address(UUID.randomUUID(), "", "");
		}

		return _address;
	}

	public List<AddressContact> getContacts()
	{
		// When no contacts were sent, an empty list is returned in place of null.
		return ObjectUtils.tryGet(_contacts, Collections::unmodifiableList, Collections.emptyList());
	}

	public boolean hasClient()
	{
		return Boolean.TRUE.equals(_hasClient);
	}

	public boolean hasCustomerAddressGroup()
	{
		return Boolean.TRUE.equals(_hasCustomerAddressGroup);
	}

	public int getPercentageOfDuplicateMatch()
	{
		// A missing DuplicateValue reads as 0 percent.
		return ObjectUtils.ifNull(_percentageOfDuplicateMatch, 0);
	}
}
