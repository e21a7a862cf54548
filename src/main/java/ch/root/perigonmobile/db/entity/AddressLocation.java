/*
 * Immutable value pairing an address id with its street, postal code and city; all four fields are
 * public and final, set once by the constructor, and two instances are equal only when every field
 * matches, nulls included.
 */
package ch.root.perigonmobile.db.entity;

import java.util.Objects;
import java.util.UUID;

/**
 * Street, postal code and city of an address.
 */
public class AddressLocation {
    public final UUID addressId;
    public final String street;
    public final String postalCode;
    public final String city;

    public AddressLocation(UUID addressId, String street, String postalCode, String city) {
        this.addressId = addressId;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddressLocation)) return false;
        AddressLocation other = (AddressLocation) o;
        return Objects.equals(addressId, other.addressId) &&
                Objects.equals(street, other.street) &&
                Objects.equals(postalCode, other.postalCode) &&
                Objects.equals(city, other.city);
    }

    @Override
    public int hashCode() {
        // Hashing only addressId stays consistent with equals, since equal instances always share
        // it.
        return Objects.hashCode(addressId);
    }
}
