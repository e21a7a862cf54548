/*
 * Immutable value for a person's address record: id, name parts, street, postal code, city, birth
 * date and social security number. getName hands name formatting to AddressUtil.
 */
package ch.root.perigonmobile.vo;

import ch.root.perigonmobile.util.AddressUtil;

import java.util.UUID;

import org.joda.time.LocalDate;

public class Address {
    public final UUID addressId;
    public final String firstName;
    public final String lastName;
    public final String street;
    public final String postalCode;
    public final String city;
    public final String socialSecurityNumber;
    public final LocalDate birthDate;

    /**
     * Parameter order puts birthDate before socialSecurityNumber, unlike the field order, so
     * positional callers must follow this signature.
     */
    public Address(
            UUID addressId,
            String firstName,
            String lastName,
            String street,
            String postalCode,
            String city,
            LocalDate birthDate,
            String socialSecurityNumber) {
        this.addressId = addressId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
        this.socialSecurityNumber = socialSecurityNumber;
        this.birthDate = birthDate;
    }

    /**
     * Formatting of first and last name, including any null handling, is left to
     * AddressUtil.getSimpleFormalName.
     */
    public String getName() {
        return AddressUtil.getSimpleFormalName(firstName, lastName);
    }
}
