/*
 * Holds one person's address record and turns it into display text in several layouts. The record
 * covers name parts, postal address, birth date, civil status, citizenship and geocoded
 * coordinates. The four-, three- and two-line texts all start from getTitlePrefixFullName, which
 * reads the lazily built getFullName. The four- and three-line forms share getAddressText and
 * differ only in whether the responsible person is included. Instances travel as a Parcel, and the
 * private Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.data.enumeration.CivilStatus;
import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.Date;
import java.util.UUID;

import org.joda.time.LocalDate;

public class Address implements Comparable<Address>, Parcelable {
    /**
     * Rebuilds an Address through the private Parcel constructor; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Parcelled as an int with -1 standing for null, so an id of -1 itself reads back as null.
     */
    private Integer AdrId;
    private UUID AddressId;
    /**
     * This field and civilStatus and geocodeAccuracy start at non-null defaults because
     * writeToParcel calls getValue on each; setting any of them to null makes parcelling throw.
     */
    private AddressType addressType = AddressType.Null;
    private String City;
    private String Comment;
    private String CitizenshipCountryId;
    private String Citizenship;
    private String Extension;
    private String FirstName;
    private String LastName;
    private String Responsible;
    private String PostalCode;
    private CivilStatus civilStatus = CivilStatus.OTHER;
    private String SSN;
    private String Street;
    private String Title;
    private String Prefix;
    private Date Birthdate;
    private Double Longitude;
    private Double Latitude;
    private GeocodeAccuracy geocodeAccuracy = GeocodeAccuracy.None;
    /**
     * Cache for getFullName. It is transient and not parcelled, so each new instance starts with
     * null and rebuilds it on first use. setFirstName and setLastName reset it.
     */
    private transient String fullName;

    public Address() {

    }

    /**
     * Each read must match the corresponding write in writeToParcel; reading a value out of turn
     * shifts every later field.
     */
    private Address(Parcel in) {
        AdrId = in.readInt();
        // -1 is the marker writeToParcel uses for a null id.
        if (AdrId == -1) {
            AdrId = null;
        }
        addressType = AddressType.fromInt(in.readInt());
        AddressId = ParcelableT.readUUID(in);
        City = in.readString();
        Extension = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        PostalCode = in.readString();
        SSN = in.readString();
        Street = in.readString();
        Title = in.readString();
        Prefix = in.readString();
        Birthdate = ParcelableT.readDate(in);
        Comment = in.readString();
        Responsible = in.readString();
        civilStatus = CivilStatus.fromInt(in.readInt());
        CitizenshipCountryId = in.readString();
        Citizenship = in.readString();
        Latitude = ParcelableT.readDouble(in);
        Longitude = ParcelableT.readDouble(in);
        geocodeAccuracy = GeocodeAccuracy.fromInt(in.readInt());
    }

    /**
     * Builds a postal address with coordinates; the id, title, prefix and remaining fields stay
     * null, and addressType and civilStatus keep their defaults.
     */
    public Address(String firstName, String lastName, String street, String postalCode, String city, Double longitude,
                   Double latitude, GeocodeAccuracy coordinateAccuracy) {
        FirstName = firstName;
        LastName = lastName;
        Street = street;
        PostalCode = postalCode;
        City = city;
        Longitude = longitude;
        Latitude = latitude;
        geocodeAccuracy = coordinateAccuracy;
    }

    public Address(UUID addressId, String firstName, String lastName) {
        AddressId = addressId;
        FirstName = firstName;
        LastName = lastName;
    }

    /**
     * Copies the identity and postal fields of a search result via the three-argument constructor;
     * AdrId, birth date and coordinates stay unset.
     */
    public Address(AddressSearchItem addressSearchItem) {
        this(addressSearchItem.getAddressId(), addressSearchItem.getFirstName(), addressSearchItem.getLastName());
        City = addressSearchItem.getCity();
        PostalCode = addressSearchItem.getPostalCode();
        Prefix = addressSearchItem.getPrefix();
        Street = addressSearchItem.getStreet();
        Title = addressSearchItem.getTitle();
        Extension = addressSearchItem.getExtension();
    }

    /**
     * Builds lines in this order: title/prefix/name, optionally the responsible person, street,
     * then "PostalCode City". Each part is trimmed and skipped when null or blank, so missing
     * parts leave no empty lines. Example: name "Muster Anna", street "Hauptstr. 1", postal code
     * "3000", city "Bern", without the responsible person, gives three lines ending in "3000
     * Bern".
     */
    private CharSequence getAddressText(boolean appendResponsible) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getTitlePrefixFullName());
        // A separator follows only a non-empty name line, so an unnamed address starts directly
        // with the next part.
        if (stringBuilder.length() > 0) {
            stringBuilder.append(System.lineSeparator());
        }
        if (appendResponsible && !StringT.isNullOrWhiteSpace(Responsible)) {
            stringBuilder.append(Responsible.trim());
            stringBuilder.append(System.lineSeparator());
        }
        if (!StringT.isNullOrWhiteSpace(Street)) {
            stringBuilder.append(Street.trim());
            stringBuilder.append(System.lineSeparator());
        }
        if (!StringT.isNullOrWhiteSpace(PostalCode)) {
            stringBuilder.append(PostalCode.trim());
            stringBuilder.append(" ");
        }
        if (!StringT.isNullOrWhiteSpace(City)) {
            stringBuilder.append(City.trim());
        }
        return stringBuilder;
    }

    @Override
    public int compareTo(Address another) {
        // Uses String.compareTo, which is case-sensitive and compares character codes, so "muster"
        // sorts after "Zeller".
        return this.getFullName().compareTo(another.getFullName());
    }

    /**
     * @return multi line address for the view: title, prefix and name, responsible,
     * street, postal code and city
     */
    public CharSequence getAddressFourLine() {
        return getAddressText(true);
    }

    public UUID getAddressId() {
        return AddressId;
    }

    public void setAddressId(UUID value) {
        AddressId = value;
    }

    public AddressType getAddressType() {
        return addressType;
    }

    public void setAddressType(AddressType addressType) {
        this.addressType = addressType;
    }

    /**
     * @return single line address for the view: "Street, PostalCode City"
     */
    public CharSequence getAddressSingleLine() {
        StringBuilder stringBuilder = new StringBuilder();
        // Trims and writes back the stored field, not a local copy, so calling this method changes
        // the object's street, postal code and city.
        Street = Street != null ? Street.trim() : null;
        if (!StringT.isNullOrEmpty(Street)) {
            stringBuilder.append(Street);
        }
        PostalCode = PostalCode != null ? PostalCode.trim() : null;
        if (!StringT.isNullOrEmpty(PostalCode)) {
            // Separators are added only when text already precedes: ", " before the postal code
            // and " " before the city. Example: " Hauptstr. 1 ", "3000", "Bern" give "Hauptstr. 1,
            // 3000 Bern"; without a street the result is "3000 Bern".
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(PostalCode);
        }
        City = City != null ? City.trim() : null;
        if (!StringT.isNullOrEmpty(City)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(City);
        }
        return stringBuilder;
    }

    /**
     * @return multi line address for the view: title, prefix and name,
     * street, postal code and city
     */
    public CharSequence getAddressThreeLine() {
        return getAddressText(false);
    }

    /**
     * @return 2 line address for the view: title, prefix and name, then the single line address
     */
    public CharSequence getAddressTwoLine() {
        // Plain concatenation, so the line separator is present even when the name part is empty,
        // unlike getAddressText.
        return getTitlePrefixFullName() +
                System.lineSeparator() +
                getAddressSingleLine();
    }

    public Integer getAdrId() {
        return AdrId;
    }

    public Date getBirthdateDotNetUtcCorrected() {
        // Passes the stored date through DateHelper.getDotNetUtcSanitizedDate and converts that
        // result back to a java.util.Date with toDate, both via ObjectUtils.tryGet.
        return ObjectUtils.tryGet(DateHelper.getDotNetUtcSanitizedDate(Birthdate), date -> date.toDate());
    }

    public void setBirthDate(LocalDate birthDate) {
        // The field is a java.util.Date, so the Joda LocalDate is converted with toDate, which
        // gives midnight in the default time zone.
        this.Birthdate = ObjectUtils.tryGet(birthDate, LocalDate::toDate);
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public CivilStatus getCivilStatus() {
        return civilStatus;
    }

    public void setCivilStatus(CivilStatus civilStatus) {
        this.civilStatus = civilStatus;
    }

    public String getCitizenshipCountryId() {
        return CitizenshipCountryId;
    }

    public String getCitizenship() {
        return Citizenship;
    }

    public String getComment() {
        return Comment;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
        // Clears the cached full name so getFullName rebuilds it from the new value.
        fullName = null;
    }

    /**
     * Built as "LastName FirstName", each part trimmed and joined by a single space only when both
     * are present. Example: " Muster " and "Anna" give "Muster Anna". Once computed, the value is
     * kept and returned on later calls until a name setter clears it.
     */
    public String getFullName() {
        if (fullName == null) {
            fullName = "";
            // The last name is tested by length rather than by isNullOrWhiteSpace, so a blank last
            // name trims to "" and adds nothing.
            if (LastName != null && LastName.length() > 0) {
                fullName = fullName + LastName.trim();
            }
            if (!StringT.isNullOrWhiteSpace(FirstName)) {
                if (fullName.length() > 0) {
                    fullName = fullName + " ";
                }
                fullName = fullName + FirstName.trim();
            }
        }
        return fullName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
        fullName = null;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getSSN() {
        return SSN;
    }

    public void setSSN(String SSN) {
        this.SSN = SSN;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPrefix() {
        return Prefix;
    }

    /**
     * returns title + prefix + fullName
     */
    public String getTitlePrefixFullName() {
        // Title and prefix are each trimmed and followed by one space, then the full name is
        // appended. Example: Title "Dr.", Prefix "von", LastName "Muster", FirstName "Anna" give
        // "Dr. von Muster Anna"; with both blank, the result is just getFullName().
        String titlePrefixShortName = null;
        if (!StringT.isNullOrWhiteSpace(Title)) {
            titlePrefixShortName = Title.trim() + " ";
        }
        if (!StringT.isNullOrWhiteSpace(Prefix)) {
            if (titlePrefixShortName == null) {
                titlePrefixShortName = Prefix.trim() + " ";
            } else {
                titlePrefixShortName += Prefix.trim() + " ";
            }
        }
        if (titlePrefixShortName != null) {
            return titlePrefixShortName + getFullName();
        }
        return getFullName();
    }

    /**
     * returns title + prefix + fullName - adrId
     */
    public String getTitlePrefixFullNameId() {
        // String concatenation turns a null AdrId into the text "null", as in "Muster Anna -
        // null".
        return getTitlePrefixFullName() + " - " + AdrId;
    }

    public boolean hasCoordinates() {
        // Both values are required; a latitude without a longitude counts as having no
        // coordinates.
        return this.Latitude != null && this.Longitude != null;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public GeocodeAccuracy getGeocodeAccuracy() {
        return geocodeAccuracy;
    }

    public void setGeocodeAccuracy(GeocodeAccuracy geocodeAccuracy) {
        this.geocodeAccuracy = geocodeAccuracy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(AdrId == null ? -1 : AdrId);
        // Enums are parcelled as their numeric values and mapped back with fromInt in the Parcel
        // constructor.
        dest.writeInt(addressType.getValue());
        ParcelableT.writeUUID(dest, AddressId);
        dest.writeString(City);
        dest.writeString(Extension);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        dest.writeString(PostalCode);
        dest.writeString(SSN);
        dest.writeString(Street);
        dest.writeString(Title);
        dest.writeString(Prefix);
        ParcelableT.writeDate(dest, Birthdate);
        dest.writeString(Comment);
        dest.writeString(Responsible);
        dest.writeInt(civilStatus.getValue());
        dest.writeString(CitizenshipCountryId);
        dest.writeString(Citizenship);
        ParcelableT.writeDouble(dest, Latitude);
        ParcelableT.writeDouble(dest, Longitude);
        dest.writeInt(geocodeAccuracy.getValue());
    }
}
