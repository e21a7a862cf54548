/*
 * Holds the client id, address id and project id that identify a customer, copied from a Customer
 * entity.
 */
package ch.root.perigonmobile.vo;

import ch.root.perigonmobile.data.entity.Customer;

import java.util.UUID;

public class CustomerIdentity {
    public final UUID clientId;
    public final UUID addressId;
    public final Integer projectId;

    /**
     * Parameter order is address, client, project, which differs from the field order.
     */
    CustomerIdentity(UUID addressId, UUID clientId, Integer projectId) {
        this.clientId = clientId;
        this.addressId = addressId;
        this.projectId = projectId;
    }

    public CustomerIdentity(Customer customer) {
        this(customer.getAddressId(), customer.getClientId(), customer.getPrjId());
    }
}
