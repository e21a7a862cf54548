/*
 * Defines the stored, Gson-mapped form of an address. It keeps names, street, city, coordinates,
 * birth date, social security number and type. Each static factory takes a different source: a
 * data entity, an API DTO, search items, a service user or a customer. All of them go through
 * createSanitizedAddress, so text fields and the normalized name forms are produced the same way.
 * Equality and hashing cover the same fifteen fields.
 */
package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ObjectUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.LocalDate;

public class Address {

    /**
     * Database column names. The public ones are visible outside the package, and the
     * package-private ones only to code in this package.
     */
    public static final String COLUMN_ADDRESS_ID = "address_id";
    public static final String COLUMN_ADDRESS_NUMBER = "address_number";
    public static final String COLUMN_FIRST_NAME = "first_name";
    public static final String COLUMN_LAST_NAME = "last_name";    
    public static final String COLUMN_STREET = "street";
    public static final String COLUMN_CITY = "city";
    public static final String COLUMN_POSTAL_CODE = "postal_code";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_PREFIX = "prefix";
    static final String COLUMN_BIRTH_DATE = "birth_date";
    static final String COLUMN_SOCIAL_SECURITY_NUMBER = "social_security_number";
    static final String COLUMN_TYPE = "address_type";
    static final String COLUMN_LATITUDE = "latitude";
    static final String COLUMN_LONGITUDE = "longitude";
    static final String COLUMN_COORDINATE_ACCURACY = "coordinate_accuracy";

    public static final String JSON_FIRST_NAME = "FirstName";
    public static final String JSON_FIRST_NAME_NORMALIZED = "FirstNameNormalized";
    public static final String JSON_LAST_NAME = "LastName";
    public static final String JSON_LAST_NAME_NORMALIZED = "LastNameNormalized";

    /**
     * Unique identifier of Address
     */
    @SerializedName("AddressId")
    public final UUID addressId;

    /**
     * The numeric address number, as opposed to the UUID above. It is mapped from the "AdrId" key.
     */
    @SerializedName("AdrId")
    public final Integer addressNumber;

    @SerializedName(JSON_FIRST_NAME)
    public final String firstName;

    /**
     * Set by createSanitizedAddress from StringT.normalizeToAscii of the raw first name, not from
     * the stored firstName.
     */
    @SerializedName(JSON_FIRST_NAME_NORMALIZED)
    public final String firstNameNormalized;

    @SerializedName(JSON_LAST_NAME_NORMALIZED)
    public final String lastNameNormalized;

    @SerializedName(JSON_LAST_NAME)
    public final String lastName;
    
    @SerializedName("Street")
    public final String street;

    @SerializedName("PostalCode")
    public final String postalCode;

    @SerializedName("City")
    public final String city;

    @SerializedName("Longitude")
    public final Double longitude;

    @SerializedName("Latitude")
    public final Double latitude;

    /**
     * Factories that carry no coordinates set this to GeocodeAccuracy.None rather than null.
     */
    @SerializedName("GeocodeAccuracy")
    public final GeocodeAccuracy coordinateAccuracy;

    @SerializedName("Prefix")
    public final String prefix;

    @SerializedName("Title")
    public final String title;

    @SerializedName("Birthdate")
    public final LocalDate birthDate;

    @SerializedName("SSN")
    public final String socialSecurityNumber;

    @SerializedName("AddressType")
    public final AddressType addressType;

    /**
     * Stores every argument as given, with no processing. Use the factories when text fields
     * should go through StringT.getEmptyIfNull and the normalized names should be derived.
     */
    public Address(UUID addressId, Integer addressNumber, String firstName,
                   String firstNameNormalized, String lastName, String lastNameNormalized,
                   String prefix, String title, String street, String postalCode, String city,
                   Double longitude, Double latitude, GeocodeAccuracy coordinateAccuracy,
                   LocalDate birthDate, String socialSecurityNumber, AddressType addressType) {
        this.addressId = addressId;
        this.addressNumber = addressNumber;
        this.firstName = firstName;
        this.firstNameNormalized = firstNameNormalized;
        this.lastNameNormalized = lastNameNormalized;
        this.lastName = lastName;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordinateAccuracy = coordinateAccuracy;
        this.prefix = prefix;
        this.title = title;
        this.birthDate = birthDate;
        this.socialSecurityNumber = socialSecurityNumber;
        this.addressType = addressType;
    }

    /**
     * Uses the birth date from getBirthdateDotNetUtcCorrected on the data entity. The other fields
     * are copied one for one.
     */
    public static Address fromAddress(ch.root.perigonmobile.data.entity.Address address) {
        return createSanitizedAddress(
            address.getAddressId(),
            address.getAdrId(),
            address.getFirstName(),
            address.getLastName(),
            address.getPrefix(),
            address.getTitle(),
            address.getStreet(),
            address.getPostalCode(),
            address.getCity(),
            address.getLongitude(),
            address.getLatitude(),
            address.getGeocodeAccuracy(),
            address.getBirthdateDotNetUtcCorrected(),
            address.getSSN(),
            address.getAddressType());
    }

    public static Address fromAddress(ch.root.perigonmobile.api.dto.Address address) {
        // A null DTO birth date gives null directly. Otherwise the Joda date is turned into a
        // Date, passed to DateHelper.getDotNetUtcSanitizedDate, and the result is turned back into
        // a Date through ObjectUtils.tryGet.
        var birtDate = address.birthDate != null
                ? ObjectUtils.tryGet(
            DateHelper.getDotNetUtcSanitizedDate(address.birthDate.toDate()), date -> date.toDate())
                : null;

        return createSanitizedAddress(
                address.addressId,
                address.addressNumber,
                address.firstName,
                address.lastName,
                address.prefix,
                address.title,
                address.street,
                address.postalCode,
                address.city,
                address.longitude,
                address.latitude,
                address.geocodeAccuracy,
                birtDate,
                address.ssn,
                address.addressType);
    }

    /**
     * Builds one address per search item, in iteration order. An empty iterable gives an empty
     * array.
     */
    public static Address[] fromAddressSearchItem(Iterable<AddressSearchItem> addressSearchItems) {
        var address = new ArrayList<Address>();

        for (var item : addressSearchItems) {
            // Search items give only identity, names and postal fields. Coordinates, birth date
            // and social security number are null, accuracy is None and the type is
            // AddressType.Null.
            var sanitizedAddress = createSanitizedAddress(
                item.getAddressId(),
                item.getAdrId(),
                item.getFirstName(),
                item.getLastName(),
                item.getPrefix(),
                item.getTitle(),
                item.getStreet(),
                item.getPostalCode(),
                item.getCity(),
                null,
                null,
                GeocodeAccuracy.None,
                null,
                null,
                AddressType.Null);

            address.add(sanitizedAddress);
        }

        return address.toArray(new Address[0]);
    }

    /**
     * Returns null when the service user has no address id. Otherwise only the id, number and
     * names are filled, and the rest take the same defaults as search items.
     */
    public static Address fromServiceUser(ServiceUser serviceUser) {
        return serviceUser.getAddressId() != null ? createSanitizedAddress(
                serviceUser.getAddressId(),
                serviceUser.getAddressNumber(),
                serviceUser.getFirstName(),
                serviceUser.getLastName(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                GeocodeAccuracy.None,
                null,
                null,
                AddressType.Null) : null;
    }

    /**
     * The shared path for every factory. Text fields pass through StringT.getEmptyIfNull, and the
     * normalized names come from StringT.normalizeToAscii of the raw first and last names. The
     * java.util.Date birth date becomes a Joda LocalDate via LocalDate.fromDateFields inside
     * ObjectUtils.tryGet.
     */
    private static Address createSanitizedAddress(UUID addressId, Integer addressNumber,
            String firstName, String lastName, String prefix, String title, String street,
            String postalCode, String city, Double longitude, Double latitude,
            GeocodeAccuracy coordinateAccuracy, Date birthDate, String socialSecurityNumber,
            AddressType addressType) {
        return new Address(
            addressId,
            addressNumber,
            StringT.getEmptyIfNull(firstName),
            StringT.normalizeToAscii(firstName),
            StringT.getEmptyIfNull(lastName),
            StringT.normalizeToAscii(lastName),
            StringT.getEmptyIfNull(prefix),
            StringT.getEmptyIfNull(title),
            StringT.getEmptyIfNull(street),
            StringT.getEmptyIfNull(postalCode),
            StringT.getEmptyIfNull(city),
            longitude,
            latitude,
            coordinateAccuracy,
            ObjectUtils.tryGet(birthDate, d -> LocalDate.fromDateFields(d)),
            StringT.getEmptyIfNull(socialSecurityNumber),
            addressType);
    }

    /**
     * Returns null when the customer has no address id. Otherwise it gives an address that carries
     * only that id, with every other field defaulted as in fromServiceUser.
     */
    public static Address fromCustomer(Customer customer) {
        return customer.getAddressId() != null ? createSanitizedAddress(
                customer.getAddressId(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                GeocodeAccuracy.None,
                null,
                null,
                AddressType.Null) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        var address = (Address) o;
        // Compares every field except the two normalized names, which the factories derive from
        // firstName and lastName.
        return !(!addressId.equals(address.addressId) ||
                !Objects.equals(addressNumber, address.addressNumber) ||
                !Objects.equals(firstName, address.firstName) ||
                !Objects.equals(lastName, address.lastName) ||
                !Objects.equals(street, address.street) ||
                !Objects.equals(postalCode, address.postalCode) ||
                !Objects.equals(city, address.city) ||
                !Objects.equals(prefix, address.prefix) ||
                !Objects.equals(title, address.title) ||
                !Objects.equals(birthDate, address.birthDate) ||
                !Objects.equals(socialSecurityNumber, address.socialSecurityNumber) ||
                !Objects.equals(longitude, address.longitude) ||
                !Objects.equals(latitude, address.latitude) ||
                coordinateAccuracy != address.coordinateAccuracy ||
                !Objects.equals(addressType, address.addressType));
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields that equals compares, so equal addresses always hash
        // alike.
        return Objects.hash(addressId, addressNumber, firstName, lastName, street, postalCode, city,
                prefix, title, birthDate, socialSecurityNumber, longitude, latitude,
                coordinateAccuracy, addressType);
    }
}
