/*
 * Read-only view of a customer address, which the view model turns into a list row.
 */
package ch.root.perigonmobile.cerebral.customer;

import java.util.UUID;

public interface CustomerAddress {
    UUID getAddressId();

    String getFirstName();

    String getLastName();

    int getAddressNumber();

    UUID getClientId();
}
