/*
 * Holds one person-and-address search result whose fields come from JSON keys named by the
 * SerializedName annotations, or from a Parcel. Display text is built on demand: getFullName
 * assembles and caches "last first", getTitlePrefixFullName puts title and prefix in front of it,
 * and getAddressSingleLine hands street, postal code and city to AddressUtil. compareTo sorts by
 * that full name. writeToParcel and the private Parcel constructor must keep the same field order,
 * since the Parcel carries no field names.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.AddressUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AddressSearchItem implements Comparable<AddressSearchItem>, Parcelable {

    /**
     * Rebuilds an item through the private Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<AddressSearchItem> CREATOR = new Parcelable.Creator<AddressSearchItem>() {

		@Override
        public AddressSearchItem createFromParcel(Parcel in) {
            return new AddressSearchItem(in);
        }

		@Override
		public AddressSearchItem[] newArray(int size) {
			return new AddressSearchItem[size];
		}
    };

    @SerializedName("AddressId")
    private UUID _addressId;

    @SerializedName("AdrId")
    private Integer _adrId;

    @SerializedName("ResId")
    private String _resId;

    @SerializedName("ClientId")
    private UUID _clientId;

    @SerializedName("PrjId")
    private Integer _prjId;

    @SerializedName("City")
    private String _city;

    @SerializedName("Extension")
    private String _extension;

    @SerializedName("FirstName")
    private String _firstName;

    @SerializedName("LastName")
    private String _lastName;

    @SerializedName("PostalCode")
    private String _postalCode;

    @SerializedName("Street")
    private String _street;

    @SerializedName("Title")
    private String _title;

    @SerializedName("Prefix")
    private String _prefix;

    @SerializedName("CustomerResourceId")
    private UUID _customerResourceId;

    @SerializedName("CustomerResourceGroupIds")
    private ArrayList<UUID> _customerResourceGroupIds;

    /**
     * Cache for getFullName, filled on the first call and reused afterwards. Being transient, Gson
     * skips it, and it is not written to the Parcel, so an unparceled copy builds it again.
     */
    private transient String _fullName;

	@Override
	public int compareTo(AddressSearchItem another) {
		// Compares the built full names with String.compareTo, so the order is by character code
		// and case-sensitive: "Muster Hans" sorts before "muster anna".
		return getFullName().compareTo(another.getFullName());
	}

	@Override
	public int describeContents() {
		return 0;
	}

    public UUID getAddressId() {
        return _addressId;
    }

	public CharSequence getAddressSingleLine() {
        return AddressUtil.getSingleLineLocationText(_street, _postalCode, _city);
    }

    public Integer getAdrId() {
        return _adrId;
    }

	public String getCity() {
		return _city;
	}

	public UUID getClientId() {
		return _clientId;
	}

	/**
	 * String concatenation turns a null part into the text "null"; for example, a missing res id
	 * gives "null Muster Hans".
	 */
	public String getEmployeeFullName() {
        return getResId() + " " + getLastName() + " " + getFirstName();
    }

	public String getExtension() {
		return _extension;
    }

	public String getFirstName() {
        return _firstName;
    }

	/**
	 * Only the first name is checked for whitespace-only; the last name is added whenever it is
	 * non-empty and is trimmed either way. The space goes in only if something came before it.
	 * Examples: " Muster " and "Hans" give "Muster Hans"; a null last name and "Hans" give "Hans";
	 * both null give "".
	 */
	public String getFullName() {
		if (_fullName == null) {
			_fullName = "";
            if (_lastName != null && _lastName.length() > 0)
                _fullName += _lastName.trim();
            if (!StringT.isNullOrWhiteSpace(_firstName)) {
                if (_fullName.length() > 0)
                    _fullName += " ";
                _fullName += _firstName.trim();
            }
        }

		return _fullName;
    }

	public String getLastName() {
        return _lastName;
    }

	public String getPostalCode() {
		return _postalCode;
	}

	public String getPrefix() {
		return _prefix;
	}

	public Integer getPrjId() {
        return _prjId;
	}

	public String getResId() {
        return _resId;
    }

	public String getStreet() {
		return _street;
	}

	public String getTitle() {
        return _title;
    }

	/**
	 * Title and prefix are each trimmed and followed by one space, and whitespace-only values are
	 * skipped; the full name comes last. Example: title "Dr.", prefix "von", last "Muster", first
	 * "Hans" gives "Dr. von Muster Hans". With neither title nor prefix, the result is just
	 * getFullName().
	 */
	public String getTitlePrefixFullName() {
		String result = null;

		String trimmedPrefix = _title;
        if (!StringT.isNullOrWhiteSpace(trimmedPrefix)) {
            trimmedPrefix = trimmedPrefix.trim();
            result = trimmedPrefix + " ";
        }
        trimmedPrefix = _prefix;
        if (!StringT.isNullOrWhiteSpace(trimmedPrefix)) {
            trimmedPrefix = trimmedPrefix.trim();
            if (result == null) {
                result = trimmedPrefix + " ";
            } else {
                result = result + trimmedPrefix + " ";
            }
        }

        String fullName = getFullName();
        if (result != null) {
            result = result + fullName;
        } else {
            result = fullName;
        }

        return result;
    }

	/**
	 * An item counts as a customer when it has a PrjId and as an employee when it has a ResId; the
	 * two checks are independent, so both can be true.
	 */
	public boolean isCustomer() {
        return _prjId != null;
    }

	public boolean isEmployee() {
		return _resId != null;
	}

	/**
	 * Gets ID of the customer's resource. {@code null} if no resource is defined.
	 */
	public UUID getCustomerResourceId() {
        return _customerResourceId;
    }

	/**
	 * Gets IDs of the customer's resource's groups. {@code null} if no resource is defined.
	 */
	public List<UUID> getCustomerResourceGroupIds() {
        // Returns a read-only view over the stored list, so callers cannot change it; a missing
        // list stays null.
        return _customerResourceGroupIds == null ? null : Collections.unmodifiableList(_customerResourceGroupIds);

    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Calls toString on the address id, so that id must be non-null here or the write throws
		// NullPointerException.
		dest.writeString(_addressId.toString());
        // -1 stands for a null Integer. An id that really is -1 therefore reads back as null.
        dest.writeInt(_adrId == null ? -1 : _adrId);
        dest.writeString(_resId);
        ParcelableT.writeUUID(dest, _clientId);
        dest.writeInt(_prjId == null ? -1 : _prjId);
        dest.writeString(_city);
        dest.writeString(_extension);
        dest.writeString(_firstName);
        dest.writeString(_lastName);
        dest.writeString(_postalCode);
        dest.writeString(_street);
        dest.writeString(_title);
        dest.writeString(_prefix);
        ParcelableT.writeUUID(dest, _customerResourceId);
        ParcelableT.writeArrayListObject(dest, _customerResourceGroupIds);
	}

	private AddressSearchItem(Parcel in) {
        // Reads in exactly the order writeToParcel writes. The -1 markers are turned back into
        // null for both integer ids.
        _addressId = UUID.fromString(in.readString());
        _adrId = in.readInt();
        if (_adrId == -1)
            _adrId = null;
        _resId = in.readString();
        _clientId = ParcelableT.readUUID(in);
        _prjId = in.readInt();
        if (_prjId == -1)
            _prjId = null;
        _city = in.readString();
        _extension = in.readString();
        _firstName = in.readString();
        _lastName = in.readString();
        _postalCode = in.readString();
        _street = in.readString();
        _title = in.readString();
        _prefix = in.readString();
        _customerResourceId = ParcelableT.readUUID(in);
        _customerResourceGroupIds = ParcelableT.readArrayListObject(in, UUID.class);
    }

	/**
	 * Leaves every field null. No setters exist, so values arrive only through reflection, as Gson
	 * does, or through the Parcel constructor.
	 */
	public AddressSearchItem() {}
}
