package ch.root.perigonmobile.db.entity;

import java.util.Objects;
import java.util.UUID;

/**
 * Represents the link between a resource group and its resources. The resources are referenced by their resource ids.
 */
public final class ResourceGroupMembership {

    /**
     * Resource id database column name
     */
    public static final String COLUMN_RESOURCE_ID = "resource_id";

    /**
     * Resource group id database column name
     */
    public static final String COLUMN_RESOURCE_GROUP_ID = "resource_group_id";

    /**
     * Resource id
     */
    public final UUID resourceId;

    /**
     * Resource group id
     */
    public final UUID resourceGroupId;

    /**
     * Creates a new instance of the {@link ResourceGroupMembership} database entity.
     *
     * @param resourceId      Resource id
     * @param resourceGroupId Resource group id
     */
    public ResourceGroupMembership(UUID resourceId, UUID resourceGroupId) {
        this.resourceId = resourceId;
        this.resourceGroupId = resourceGroupId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceGroupMembership that = (ResourceGroupMembership) o;
        // Equal only when both ids match. A null id on this side throws NullPointerException.
        return resourceId.equals(that.resourceId) && resourceGroupId.equals(that.resourceGroupId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; keep the two in step.
        return Objects.hash(resourceId, resourceGroupId);
    }
}
