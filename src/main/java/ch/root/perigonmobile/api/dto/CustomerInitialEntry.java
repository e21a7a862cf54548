/*
 * Draft of a new customer gathered on the device: an address entity, its contacts and an optional
 * address group id. It is serialized with Gson and passed between Android components as a
 * Parcelable. Callers fill it step by step through setAddressData, setAdditionalData and
 * addContact, and all of them write into the same Address object fixed at construction. The static
 * helpers turn an entry into readable text. getCustomerInfo picks the first private phone and
 * mobile contacts and hands them, with the address, to getAllInformation. That method adds one
 * formatted line for each non-empty field through appendData.
 */
package ch.root.perigonmobile.api.dto;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.data.enumeration.CivilStatus;
import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.joda.time.LocalDate;

public class CustomerInitialEntry implements Parcelable
{
	/**
	 * Only male and female are offered as address types for a new customer; callers see this set
	 * read-only through getAllowedAddressTypes.
	 */
	private static final Set<AddressType> ALLOWED_ADDRESS_TYPES = EnumSet.of(AddressType.Male, AddressType.Female);

	/**
	 * Recreates an entry through the Parcel constructor, which reads the fields in the order
	 * writeToParcel writes them.
	 */
	public static final Parcelable.Creator<CustomerInitialEntry> CREATOR = new Parcelable.Creator<CustomerInitialEntry>()
	{
		@Override
		public CustomerInitialEntry createFromParcel(Parcel in)
		{
			return new CustomerInitialEntry(in);
		}

		@Override
		public CustomerInitialEntry[] newArray(int size)
		{
			return new CustomerInitialEntry[size];
		}
	};

	@SerializedName("Address")
	private final Address _address;

	@SerializedName("Contacts")
	private final List<AddressContact> _contacts;

	@SerializedName("AddressGroupId")
	private UUID _addressGroupId;

	public CustomerInitialEntry()
	{
		// Passes null so the next constructor creates a fresh address; the cast selects the
		// Address overload over the Parcel one.
		this((Address) null);
	}

	public CustomerInitialEntry(Address address)
	{
		if(address == null)
		{
			// A new address gets a random id, an unspecified civil status and no geocode accuracy
			// before any user input is applied.
			Address newAddress = new Address();
			_address = newAddress;
			newAddress.setAddressId(UUID.randomUUID());
			newAddress.setCivilStatus(CivilStatus.UNSPECIFIED);
			newAddress.setGeocodeAccuracy(GeocodeAccuracy.None);
		}
		else
		{
			_address = address;
		}

		// Contacts always start empty, even when an existing address is passed in.
		_contacts = new ArrayList<>();
		_addressGroupId = null;
	}

	public CustomerInitialEntry(Parcel in)
	{
		// The order must match writeToParcel: address, then contact list, then group id.
		_address = (Address) ParcelableT.readParcelable(in, Thread.currentThread().getContextClassLoader());
		_contacts = ParcelableT.readArrayList(in, AddressContact.CREATOR);
		_addressGroupId = ParcelableT.readUUID(in);
	}

	/**
	 * Overwrites the fields of the held address in place; surname becomes the last name and name
	 * becomes the first name.
	 */
	public void setAddressData(String surname, String name, String title, String street, String postalCode, String city)
	{
		_address.setLastName(surname);
		_address.setFirstName(name);
		_address.setTitle(title);
		_address.setStreet(street);
		_address.setPostalCode(postalCode);
		_address.setCity(city);
	}

	public Address getAddress()
	{
		return _address;
	}

	public List<AddressContact> getContacts()
	{
		// Read-only view, so new contacts must go through addContact.
		return Collections.unmodifiableList(_contacts);
	}

	public UUID getAddressGroupId()
	{
		return _addressGroupId;
	}

	/**
	 * Birth date, SSN and type go onto the address, while the group id is kept on the entry
	 * itself.
	 */
	public void setAdditionalData(LocalDate birthdate, String ssn, AddressType addressType, UUID addressGroupId)
	{
		_address.setBirthDate(birthdate);
		_address.setSSN(ssn);
		_address.setAddressType(addressType);
		_addressGroupId = addressGroupId;
	}

	public void addContact(String contact, String description, AddressContact.ContactType contactType)
	{
		// Each call appends a new contact without checking for an existing one of the same type.
		AddressContact newContact = new AddressContact();
		newContact.setType(contactType);
		newContact.setContact(contact);
		newContact.setDescription(description);
		_contacts.add(newContact);
	}

	public static Set<AddressType> getAllowedAddressTypes()
	{
		return Collections.unmodifiableSet(ALLOWED_ADDRESS_TYPES);
	}

	/**
	 * Returns the first contact in list order that has the given type, a non-empty value and no
	 * business flag; returns null when none matches. Example: for a business phone followed by a
	 * private phone, the second contact is returned.
	 */
	public static AddressContact tryGetPrivateContact(List<AddressContact> addressContacts, AddressContact.ContactType contactType)
	{
		return (AddressContact) Aggregate.of(addressContacts)
		                .firstOrNull(x -> x.getType() == contactType && !StringT.isNullOrEmpty(x.getContact()) && !x.isBusiness());
	}

	public static String getCustomerInfo(ResourceProvider resourceProvider, CustomerInitialEntry customerInitialEntry)
	{
		Address address = customerInitialEntry.getAddress();

		AddressContact privatePhone = tryGetPrivateContact(customerInitialEntry.getContacts(), AddressContact.ContactType.Phone);

		AddressContact privateMobile = tryGetPrivateContact(customerInitialEntry.getContacts(), AddressContact.ContactType.Mobile);

		String fallbackCustomerInfo = resourceProvider.getString(R.string.LabelCustomerInitialEntryFallbackEmergencyCustomerInfo);
		// The text is the full name, a blank line, a localized fallback label, and then the detail
		// lines from getAllInformation.
		return address.getFullName() + System.lineSeparator() + System.lineSeparator() + fallbackCustomerInfo + System.lineSeparator() + CustomerInitialEntry.getAllInformation(resourceProvider, address, privatePhone, privateMobile);
	}

	public static CharSequence getAllInformation(ResourceProvider resourceProvider, Address address, AddressContact privatePhone, AddressContact privateMobile)
	{
		StringBuilder builder = new StringBuilder();

		// Only the values that get toString or formatting are null-checked; plain strings are
		// passed on, because appendData skips null or empty ones.
		if(address.getAdrId() != null)
			appendData(R.string.customer_initial_entry_adr_id, address.getAdrId().toString(), resourceProvider, builder);

		appendData(R.string.customer_initial_entry_name, address.getLastName(), resourceProvider, builder);
		appendData(R.string.customer_initial_entry_first_name, address.getFirstName(), resourceProvider, builder);

		// The enum's toString is shown as is, not as a localized label.
		if(address.getAddressType() != null)
			appendData(R.string.customer_initial_entry_address_type, address.getAddressType().toString(), resourceProvider, builder);

		appendData(R.string.customer_initial_entry_title, address.getTitle(), resourceProvider, builder);
		appendData(R.string.customer_initial_entry_street, address.getStreet(), resourceProvider, builder);
		appendData(R.string.customer_initial_entry_postal_code, address.getPostalCode(), resourceProvider, builder);
		appendData(R.string.customer_initial_entry_city, address.getCity(), resourceProvider, builder);

		if(address.getBirthdateDotNetUtcCorrected() != null)
		{
			// Uses the corrected birth date rather than the raw one, formatted with the shared
			// date format.
			String birthday = DateHelper.dateFormat.format(address.getBirthdateDotNetUtcCorrected());
			appendData(R.string.all_birthday, birthday, resourceProvider, builder);
		}

		appendData(R.string.all_social_security_number, address.getSSN(), resourceProvider, builder);

		// Contact lines come last and appear only when a phone or mobile contact is passed.
		appendContactData(privatePhone, privateMobile, resourceProvider, builder);

		return builder.toString();
	}

	private static void appendContactData(AddressContact privatePhone, AddressContact privateMobile, ResourceProvider resourceProvider, StringBuilder builder)
	{
		boolean containsContactData = (privatePhone != null || privateMobile != null);
		if(containsContactData)
		{
			// A blank line and a localized heading separate the contact block from the address
			// fields.
			builder.append(System.lineSeparator());
			builder.append(resourceProvider.getString(R.string.customer_initial_entry_contact_information)).append(System.lineSeparator());

			if(privatePhone != null)
			{
				appendData(R.string.customer_initial_entry_phone_private, privatePhone.getContact(), resourceProvider, builder);

				// The description line is added only for a non-empty description; appendData still
				// drops the value line itself if the contact value is empty.
				if(!StringT.isNullOrEmpty(privatePhone.getDescription()))
					appendData(R.string.customer_initial_entry_phone_private_description, privatePhone.getDescription(), resourceProvider, builder);
			}
			if(privateMobile != null)
			{
				appendData(R.string.customer_initial_entry_mobile_private, privateMobile.getContact(), resourceProvider, builder);

				if(!StringT.isNullOrEmpty(privateMobile.getDescription()))
					appendData(R.string.customer_initial_entry_mobile_private_description, privateMobile.getDescription(), resourceProvider, builder);
			}
		}
	}

	/**
	 * Writes nothing for null or empty data, so an absent field leaves no bare label. Otherwise
	 * the localized template receives the localized label and the value as its two arguments, and
	 * a line separator ends the line.
	 */
	private static void appendData(int dataDescriptionResId, String data, ResourceProvider resourceProvider, StringBuilder builder)
	{
		if(!StringT.isNullOrEmpty(data))
		{
			builder.append(String.format(resourceProvider.getString(R.string.customer_initial_entry_information), resourceProvider.getString(dataDescriptionResId), data)).append(System.lineSeparator());
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This write order is read back by the Parcel constructor and must stay in step with it.
		ParcelableT.writeParcelable(dest, _address, flags);
		ParcelableT.writeArrayList(dest, _contacts);
		ParcelableT.writeUUID(dest, _addressGroupId);
	}
}
