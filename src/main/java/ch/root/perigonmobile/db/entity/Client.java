/*
 * Holds a client: its id, the address it belongs to and its degree of helplessness. Factories
 * build clients from customers and from address search items, and skip sources that carry no
 * client id. Equality and hashing use the two ids and leave out the helplessness degree.
 */
package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.enumeration.DegreeOfHelplessness;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class Client {

    public static final String COLUMN_CLIENT_ID = "client_id";
    public static final String COLUMN_HELPLESSNESS_DEGREE = "helplessness_degree";
    public static final String COLUMN_ADDRESS_ID = "address_id";

    /**
     * Unique identifier of the client
     */
    public final UUID clientId;

    /**
     * Unique identifier of Address of the client
     *
     * @see Address#addressId
     */
    public final UUID addressId;

    /**
     * Search items set this to DegreeOfHelplessness.UNKNOWN because they carry no degree.
     */
    public final DegreeOfHelplessness helplessnessDegree;

    public Client(UUID clientId, UUID addressId, DegreeOfHelplessness helplessnessDegree) {
        this.addressId = addressId;
        this.clientId = clientId;
        this.helplessnessDegree = helplessnessDegree;
    }

    /**
     * Returns null for a customer without a client id, so callers can tell customers that are not
     * clients apart.
     */
    public static Client createFromCustomer(Customer customer) {
        if (customer.getClientId() == null) {
            return null;
        } else {
            return new Client(customer.getClientId(), customer.getAddressId(),
                customer.getHelplessnessDegree());
        }
    }

    public static Client[] createFromCustomer(Iterable<Customer> customers) {
        // Converts each customer and drops the nulls, so customers without a client id are left
        // out of the array.
        return Aggregate.of(customers).map(Client::createFromCustomer).where(Objects::nonNull)
            .toList().toArray(new Client[0]);
    }

    public static Client[] fromAddressSearchItems(Iterable<AddressSearchItem> addressSearchItems) {
        var clients = new ArrayList<Client>();

        // Keeps iteration order. An empty iterable or one without client ids gives an empty array.
        for (var item : addressSearchItems) {
            // Check if addressSearchItem is a client
            if (item.getClientId() != null) {
                var client = new Client(item.getClientId(), item.getAddressId(),
                    DegreeOfHelplessness.UNKNOWN);
                clients.add(client);
            }
        }

        return clients.toArray(new Client[0]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        var client = (Client) o;
        // Compares only clientId and addressId, so two clients that differ only in helplessness
        // degree are equal. Both ids must be non-null on this object.
        return !(!clientId.equals(client.clientId) || !addressId.equals(client.addressId));
    }

    @Override
    public int hashCode() {
        // Hashes the same two ids that equals compares.
        return Objects.hash(clientId, addressId);
    }
}
