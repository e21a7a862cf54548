package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.data.entity.AddressSearchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Represents a resource group in the local database.
 */
public final class ResourceGroup {

    /**
     * Resource group id database column name
     */
    public static final String COLUMN_RESOURCE_GROUP_ID = "resource_group_id";

    /**
     * Resource group id
     */
    private final UUID resourceGroupId;

    /**
     * Resource group name
     */
    private final String name;

    /**
     * Indicates whether the data can be read or not(no write access)
     */
    private final boolean readAccess;

    /**
     * Creates a new instance of the {@link ResourceGroup} database entity.
     *
     * @param resourceGroupId Resource group id
     * @param name            Resource group name
     * @param readAccess      Indicates whether the data can be read or not(no write access)
     */
    public ResourceGroup(UUID resourceGroupId, String name, boolean readAccess) {
        // Nothing is validated here; equals and hashCode later assume the id and name are not
        // null.
        this.resourceGroupId = resourceGroupId;
        this.name = name;
        this.readAccess = readAccess;
    }

    /**
     * Gets the resource group id.
     *
     * @return the resource group id
     */
    public UUID getResourceGroupId() {
        return resourceGroupId;
    }

    /**
     * Gets the name of the resource group.
     *
     * @return the name of the resource group
     */
    public String getName() {
        return name;
    }

    public boolean hasReadAccess() {
        return readAccess;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceGroup that = (ResourceGroup) o;
        // Equality ignores readAccess, so two groups that differ only in access count as equal. A
        // null id or name on this side throws NullPointerException.
        return resourceGroupId.equals(that.resourceGroupId) && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Must hash the same two fields equals compares, or hash-based collections break.
        return Objects.hash(resourceGroupId, name);
    }

    /**
     * Creates a new array of resource group memberships out of the provided address search items (please note that a single item can produce
     * multiple memberships). Items without resource group ids or without customer resource id are skipped.
     *
     * @param addressSearchItems      the address search items
     * @return all memberships which can be built safely.
     */
    public static ResourceGroupMembership[] fromAddressSearchItems(Iterable<AddressSearchItem> addressSearchItems) {
        List<ResourceGroupMembership> resourceGroupMemberships = new ArrayList<>();

        for (AddressSearchItem searchItem : addressSearchItems) {
            List<UUID> ids = searchItem.getCustomerResourceGroupIds();

            // Items without group ids produce no membership.
            if (ids == null) {
                continue;
            }

            UUID resourceId = searchItem.getCustomerResourceId();

            // Checked after the ids, so an item with group ids but no resource id also contributes
            // nothing.
            if (resourceId == null) {
                continue;
            }

            // One membership per group id. For example, two ids give two memberships, and a
            // repeated id gives a duplicate.
            for (UUID id : ids) {
                resourceGroupMemberships.add(new ResourceGroupMembership(resourceId, id));
            }
        }

        // No usable items yields an empty array, never null.
        return resourceGroupMemberships.toArray(new ResourceGroupMembership[0]);
    }
}
