/*
 * Declares synchronous lookups and saves for Address entities, plus an empty Live view reached
 * through BaseDao's live(). The interface is marked deprecated.
 */
package ch.root.perigonmobile.dao;

import ch.root.perigonmobile.data.entity.Address;

import java.util.Collection;
import java.util.UUID;

@Deprecated
public interface AddressDao extends BaseDao<AddressDao.Live> {
    Address findAddressId(UUID addressId);

    Iterable<Address> findAll(Collection<UUID> addressId);

    UUID findAddressIdForPlannedCustomer(UUID customerId);

    void save(Address address);

    void save(Iterable<Address> addresses);

    interface Live {
    }
}
