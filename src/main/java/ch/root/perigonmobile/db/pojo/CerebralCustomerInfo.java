/*
 * Holds a customer's client address id, address number, first name and last name, which are set
 * once in the constructor and read back unchanged through plain getters.
 */
package ch.root.perigonmobile.db.pojo;

import java.util.UUID;

/**
 * Represents a reference to a cerebral customer
 */
public class CerebralCustomerInfo {
    private final UUID _clientAddressId;
    /**
     * This is a primitive int, so an address number is always present and can never be null.
     */
    private final int _addressNumber;
    private final String _firstName;
    private final String _lastName;

    public CerebralCustomerInfo(UUID clientAddressId, int addressNumber, String firstName, String lastName) {
        _clientAddressId = clientAddressId;
        _addressNumber = addressNumber;
        _firstName = firstName;
        _lastName = lastName;
    }

    public UUID getClientAddressId() {
        return _clientAddressId;
    }

    public int getAddressNumber() {
        return _addressNumber;
    }

    public String getFirstName() {
        return _firstName;
    }

    public String getLastName() {
        return _lastName;
    }
}
