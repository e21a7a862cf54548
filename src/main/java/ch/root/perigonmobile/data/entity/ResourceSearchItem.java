package ch.root.perigonmobile.data.entity;

import java.util.List;
import java.util.UUID;

/**
 * Resource search item.
 */
public class ResourceSearchItem {
    private UUID ResourceId;
    private String Name;
    private List<UUID> ResourceGroupIds;

    public UUID getResourceId() {
        return ResourceId;
    }

    public String getName() {
        return Name;
    }

    /**
     * Gets the list of resource group IDs.
     */
    public List<UUID> getResourceGroupIds() {
        // Returns the stored list itself. It is null when never set, and a caller's changes affect
        // this item.
        return ResourceGroupIds;
    }
}
