package ch.root.perigonmobile.db.pojo;

import java.util.Objects;
import java.util.UUID;

/**
 * Resource group meta data including whether the group has a relation to the user.
 */
public class ResourceGroup {

    private final UUID resourceGroupId;
    private final String name;
    private final boolean relationToUser;

    /**
     * Creates a new resource group meta data object
     *
     * @param resourceGroupId The resource group id
     * @param name            Resource group name
     * @param relationToUser  Whether this resource group has relation to the user.
     */
    public ResourceGroup(UUID resourceGroupId, String name, boolean relationToUser) {
        this.resourceGroupId = resourceGroupId;
        this.name = name;
        this.relationToUser = relationToUser;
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

    /**
     * Gets a value indicating whether this resource group has relation to the user.
     *
     * @return whether this resource group has relation to the user.
     */
    public boolean hasRelationToUser() {
        return relationToUser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceGroup that = (ResourceGroup) o;
        // Equality ignores relationToUser, so the same group with and without a relation compares
        // equal. A null id or name on this side throws NullPointerException.
        return resourceGroupId.equals(that.resourceGroupId) && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; keep the two in step.
        return Objects.hash(resourceGroupId, name);
    }
}
