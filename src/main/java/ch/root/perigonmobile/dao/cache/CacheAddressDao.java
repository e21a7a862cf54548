/*
 * Serves addresses from the shared DataCache singleton, which each method looks up again on every
 * call. Reads and writes use its addresses map keyed by address id. The planned-customer lookup
 * joins the planned-time resource links to the resource map. getInstance returns one lazily built
 * instance, while injection builds separate ones.
 */
package ch.root.perigonmobile.dao.cache;

import ch.root.perigonmobile.dao.AddressDao;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.Collection;
import java.util.UUID;

import javax.inject.Inject;

public final class CacheAddressDao implements AddressDao {

    private final Live _live = new Live();

    @Inject
    CacheAddressDao() {
    }

    @Override
    public Address findAddressId(final UUID addressId) {
        // A null id returns null without touching the cache.
        return addressId == null ? null : DataCache.getInstance().addresses.getValue(addressId);
    }

    @Override
    public Iterable<Address> findAll(final Collection<UUID> addressIds) {
        // Filters all cached addresses, so ids missing from the cache are simply absent from the
        // result; addressIds must be non-null whenever the cache holds any address.
        return Aggregate.of(DataCache.getInstance().addresses.values())
                .where(address -> addressIds.contains(address.getAddressId()))
                .toList();
    }

    @Override
    public UUID findAddressIdForPlannedCustomer(final UUID plannedTimeId) {
        var cache = DataCache.getInstance();
        // Keeps the links for this planned time and resolves each to its cached resource. Links
        // whose resource is missing or not a Customer are dropped. Returns the first remaining
        // address id in iteration order, or null.
        return Aggregate.of(cache.plannedTimeResources.values())
                .where(resource -> plannedTimeId.equals(resource.getPlannedTimeId()))
                .map(resource -> cache.resources.getValue(resource.getResourceId()))
                .where(resource -> resource != null && resource.getResourceType() != null && resource.getResourceType() == ResourceType.Customer)
                .map(Resource::getAddressId)
                .firstOrNull();
    }

    @Override
    public void save(final Iterable<Address> addresses) {
        DataCache.getInstance().addresses.putAll(Aggregate.of(addresses).toMap(address -> ObjectUtils.tryGet(address, Address::getAddressId)), false);
    }

    @Override
    public void save(final Address address) {
        // Keyed by the address's own id, the same key findAddressId reads back.
        DataCache.getInstance().addresses.put(address.getAddressId(), address);
    }

    @Override
    public CacheAddressDao.Live live() {
        return _live;
    }

    public static CacheAddressDao getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class Live implements AddressDao.Live {
    }

    private static class InstanceHolder {
        /**
         * Built when the holder class is first touched, so getInstance is lazy and the JVM's class
         * initialization runs it once.
         */
        private static final CacheAddressDao INSTANCE = new CacheAddressDao();
    }
}
