/*
 * Stores customers in the DataCache singleton keyed by their address id and exposes them as
 * LiveData through the nested Live reader. Both the single-address and multi-address queries rely
 * on that keying. getInstance returns one lazily built instance, while injection creates others.
 */
package ch.root.perigonmobile.dao.cache;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.dao.CustomerDao;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public final class CacheCustomerDao implements CustomerDao {

    private final Live _live = new Live();

    @Inject
    CacheCustomerDao() {
    }

    public static CacheCustomerDao getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void save(final Iterable<Customer> customers) {
        // The map key is the customer's address id, not a customer id. This is the key
        // findByAddress and findByAddressIds look up.
        DataCache.getInstance().customers.putAll(Aggregate.of(customers).toMap(customer -> ObjectUtils.tryGet(customer, Customer::getAddressId)), false);
    }

    @Override
    public CustomerDao.Live live() {
        return _live;
    }

    private static class InstanceHolder {
        private static final CacheCustomerDao INSTANCE = new CacheCustomerDao();
    }

    private static class Live implements CustomerDao.Live {
        /**
         * Resolved once, when the enclosing dao builds its Live object.
         */
        private final DataCache _cache = DataCache.getInstance();

        @Override
        public LiveData<Customer> findByAddress(final UUID addressId) {
            return LiveDataAdapter.of(_cache.customers).getValue(addressId);
        }

        @Override
        public LiveData<List<Customer>> findByAddressIds(final Collection<UUID> addressIds) {
            // The adapter selects the entries stored under the given address ids from the
            // customers map.
            return LiveDataAdapter.of(_cache.customers).values(addressIds);
        }
    }
}
