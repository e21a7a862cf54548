/*
 * Saves customers in bulk and, through the Live view returned by live(), observes customers by one
 * or several address IDs; marked deprecated.
 */
package ch.root.perigonmobile.dao;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.data.entity.Customer;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

@Deprecated
public interface CustomerDao {
    void save(Iterable<Customer> customers);

    Live live();

    interface Live {
        LiveData<List<Customer>> findByAddressIds(Collection<UUID> addressIds);

        LiveData<Customer> findByAddress(UUID addressId);
    }
}
