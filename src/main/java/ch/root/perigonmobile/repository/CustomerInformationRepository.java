package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.data.entity.Customer;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Provides operations for accessing the data of customers.
 */
public interface CustomerInformationRepository {

    /**
     * Returns a list of all {@link Customer}s for the given address ids.
     */
    LiveData<List<Customer>> findCustomersByAddressIds(Collection<UUID> addressIds);
}
