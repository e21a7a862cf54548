/*
 * Holds an address id with first and last names and builds a display string from them once,
 * caching it for later getValue and toString calls. Subclasses change that string by overriding
 * createValue. Hashing uses the address id alone, while equality also needs matching names and
 * display strings.
 */
package ch.root.perigonmobile.db;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.util.AddressUtil;

import java.util.Objects;
import java.util.UUID;

/**
 * Simple address name, formatted lazily on first access.
 *
 * @see FormalAddressName
 */
public class MinimalAddressName {
    public final static String COLUMN_ADDRESS_ID = "address_id";
    public final UUID addressId;
    public final String firstName;
    public final String lastName;

    /**
     * Cache for createValue, where null means not built yet. A createValue that returns null is
     * therefore run again on every call.
     */
    private String _value;

    MinimalAddressName(UUID addressId, String firstName, String lastName) {
        this.addressId = addressId;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public UUID getAddressId() {
        return addressId;
    }

    @Override
    @NonNull
    public String toString() {
        return getValue();
    }

    public String getValue() {
        if (_value == null) {
            _value = createValue();
        }
        return _value;
    }

    String createValue() {
        return AddressUtil.getSimpleFormalName(firstName, lastName);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MinimalAddressName)) {
            return false;
        }
        MinimalAddressName otherMinAddress = (MinimalAddressName) obj;

        // Comparing hashes first rejects different address ids cheaply. Comparing getValue makes a
        // FormalAddressName and a MinimalAddressName with the same id and names unequal whenever
        // their display strings differ.
        return this.hashCode() == otherMinAddress.hashCode() &&
                Objects.equals(this.firstName, otherMinAddress.firstName) &&
                Objects.equals(this.lastName, otherMinAddress.lastName) &&
                Objects.equals(this.getValue(), otherMinAddress.getValue());
    }

    @Override
    public int hashCode() {
        return addressId.hashCode();
    }
}
