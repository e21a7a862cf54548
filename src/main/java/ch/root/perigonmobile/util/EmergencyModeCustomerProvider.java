/*
 * Answers whether a customer is held as an offline-mode customer in the app's customer data. The
 * lookup goes directly by address id or, for a customer id, through that customer's address id.
 */
package ch.root.perigonmobile.util;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.Customer;

import java.util.UUID;

public class EmergencyModeCustomerProvider {
    private final PerigonMobileApplication _app;

    public EmergencyModeCustomerProvider(PerigonMobileApplication app) {
        _app = app;
    }

    public boolean isLoadedByAddressId(UUID addressId) {
        return _app.getCustomerData().isOfflineModeCustomer(addressId);
    }

    /**
     * An unknown customer, or one without an address id, yields false without an offline-mode
     * lookup.
     */
    public boolean isLoadedByCustomerId(UUID customerId) {
        Customer customer = _app.getCustomerData().getCustomerOnBaseOfClientId(customerId);
        return null == customer
                || null == customer.getAddressId()
                ? false
                : _app.getCustomerData().isOfflineModeCustomer(customer.getAddressId());
    }
}
