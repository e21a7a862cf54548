/*
 * Immutable link between a resource id, an address id and a ResourceType, kept in private fields
 * behind getters. Four factories fill it. createFromResources copies each source resource
 * including its type. createFromCustomer, createFromCustomers and fromAddressSearchItems always
 * set ResourceType.Customer and leave out sources without a resource id. createFromCustomers
 * reuses createFromCustomer and passes its results through where(Objects::nonNull), so both paths
 * share one null rule.
 */
package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Resource data for an address.
 */
public final class Resource {
    public static final String COLUMN_RESOURCE_ID = "resource_id";
    public static final String COLUMN_ADDRESS_ID = "address_id";
    private static final String COLUMN_RESOURCE_TYPE = "resource_type";

    private final UUID _resourceId;

    private final UUID _addressId;

    private final ResourceType _resourceType;

    public Resource(UUID resourceId, UUID addressId, ResourceType resourceType)
    {
        _resourceId = resourceId;
        _addressId = addressId;
        _resourceType = resourceType;
    }

    /**
     * Creates a list of {@link Resource}s from an iterable.
     * @param source The source {@link ch.root.perigonmobile.data.entity.Resource}s for which the resources should be created.
     * @return An array of {@link Resource}s for {@code source}.
     */
    public static Resource[] createFromResources(Iterable<ch.root.perigonmobile.data.entity.Resource> source) {
        // No filtering here: every source entry yields one Resource, null ids included, so the
        // array length equals the number of source items.
        var resources = new ArrayList<Resource>();

        for (var sourceResource : source) {
            resources.add(new Resource(sourceResource.getResourceId(), sourceResource.getAddressId(), sourceResource.getResourceType()));
        }

        return resources.toArray(new Resource[0]);
    }

    public static Resource[] createFromCustomers(Iterable<Customer> source) {
        return Aggregate.of(source)
            .map(Resource::createFromCustomer)
            .where(Objects::nonNull)
            .toList()
            .toArray(new Resource[0]);
    }

    public static Resource createFromCustomer(Customer source) {
        // Returns null rather than a Resource when the customer has no resource id; direct callers
        // must check the result.
        return source.getResourceId() == null? null : new Resource(source.getResourceId(), source.getAddressId(), ResourceType.Customer);
    }

    public static Resource[] fromAddressSearchItems(Iterable<AddressSearchItem> addressSearchItems) {
        List<Resource> resources = new ArrayList<>();

        for (var item : addressSearchItems) {
            // Takes the item's customer resource id, so items where it is null are left out of the
            // array.
            var resourceId = item.getCustomerResourceId();

            if (resourceId == null) {
                continue;
            }

            resources.add(new Resource(resourceId, item.getAddressId(), ResourceType.Customer));
        }

        return resources.toArray(new Resource[0]);
    }

    public UUID getResourceId() {
        return _resourceId;
    }

    public UUID getAddressId() {
        return _addressId;
    }

    public ResourceType getResourceType() {
        return _resourceType;
    }
}
