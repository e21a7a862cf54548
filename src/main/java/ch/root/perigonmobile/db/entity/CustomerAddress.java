/*
 * Immutable snapshot of a customer's address record: name, street, postal code and city, optional
 * coordinates with their geocode accuracy, birth date, social security number, client and project
 * ids, address type and helplessness degree. getName hands first name, last name and project id to
 * AddressUtil to build a display name. The hash is taken from addressId alone, while equals
 * compares every other field. Because equals also demands equal hashes, two instances match only
 * when their addressId hashes agree and all other fields are equal.
 */
package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.data.enumeration.DegreeOfHelplessness;
import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;
import ch.root.perigonmobile.util.AddressUtil;

import java.util.Objects;
import java.util.UUID;

import org.joda.time.LocalDate;

public class CustomerAddress {
    public final UUID addressId;

    public final String firstName;

    public final String lastName;

    public final String street;

    public final String postalCode;

    public final String city;

    /**
     * Boxed Double so a missing coordinate can be null; equals compares it with Objects.equals, so
     * two null coordinates count as equal.
     */
    public final Double longitude;

    public final Double latitude;

    public final GeocodeAccuracy coordinateAccuracy;

    public final LocalDate birthDate;

    public final String socialSecurityNumber;

    public final UUID clientId;

    public final Integer projectId;

    public final AddressType addressType;

    public final DegreeOfHelplessness helplessnessDegree;

    public CustomerAddress(
            UUID addressId,
            String firstName,
            String lastName,
            String street,
            String postalCode,
            String city,
            Double longitude,
            Double latitude,
            GeocodeAccuracy coordinateAccuracy,
            LocalDate birthDate,
            String socialSecurityNumber,
            UUID clientId,
            Integer projectId,
            AddressType addressType,
            DegreeOfHelplessness helplessnessDegree) {
        this.addressId = addressId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordinateAccuracy = coordinateAccuracy;
        this.birthDate = birthDate;
        this.socialSecurityNumber = socialSecurityNumber;
        this.clientId = clientId;
        this.projectId = projectId;
        this.addressType = addressType;
        this.helplessnessDegree = helplessnessDegree;
    }

    public String getName() {
        return AddressUtil.getSimpleFormalNameWithProjectId(this.firstName, this.lastName, this.projectId);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also accepts subclass instances, since the class is not final.
        if (obj instanceof CustomerAddress) {
            var customerAddress = (CustomerAddress)obj;
            // Comparing hash codes first is a cheap check on addressId before the fourteen
            // Objects.equals calls, each of which treats null on both sides as a match.
            return hashCode() == customerAddress.hashCode()
                    && Objects.equals(firstName, customerAddress.firstName)
                    && Objects.equals(lastName, customerAddress.lastName)
                    && Objects.equals(street, customerAddress.street)
                    && Objects.equals(postalCode, customerAddress.postalCode)
                    && Objects.equals(city, customerAddress.city)
                    && Objects.equals(longitude, customerAddress.longitude)
                    && Objects.equals(latitude, customerAddress.latitude)
                    && Objects.equals(coordinateAccuracy, customerAddress.coordinateAccuracy)
                    && Objects.equals(birthDate, customerAddress.birthDate)
                    && Objects.equals(socialSecurityNumber, customerAddress.socialSecurityNumber)
                    && Objects.equals(clientId, customerAddress.clientId)
                    && Objects.equals(projectId, customerAddress.projectId)
                    && Objects.equals(addressType, customerAddress.addressType)
                    && Objects.equals(helplessnessDegree, customerAddress.helplessnessDegree);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Requires a non-null addressId: a null id throws NullPointerException here, and so also
        // in equals and in any hash-based collection.
        return addressId.hashCode();
    }
}
