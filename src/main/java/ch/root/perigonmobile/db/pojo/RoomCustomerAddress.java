/*
 * Implements CustomerAddress as an immutable value: the constructor stores the address id, client
 * id, names and address number, and each overridden getter returns its field unchanged.
 */
package ch.root.perigonmobile.db.pojo;

import ch.root.perigonmobile.cerebral.customer.CustomerAddress;

import java.util.UUID;

public final class RoomCustomerAddress implements CustomerAddress {

    private final UUID _addressId;
    private final UUID _clientId;
    private final String _firstName;
    private final String _lastName;
    private final int _addressNumber;

    /**
     * The parameter order differs from CerebralCustomerInfo: the ids come first, the names next
     * and the address number last, so callers must follow this order.
     */
    public RoomCustomerAddress(UUID addressId, UUID clientId, String firstName, String lastName, int addressNumber) {
        _addressId = addressId;
        _clientId = clientId;
        _firstName = firstName;
        _lastName = lastName;
        _addressNumber = addressNumber;
    }

    @Override
    public UUID getAddressId() {
        return _addressId;
    }

    @Override
    public UUID getClientId() {
        return _clientId;
    }

    @Override
    public String getFirstName() {
        return _firstName;
    }

    @Override
    public String getLastName() {
        return _lastName;
    }

    @Override
    public int getAddressNumber() {
        return _addressNumber;
    }
}
