/*
 * Holds the outcome of a resource search: the matching items, which refer to groups by ID, and the
 * resource groups themselves. The getters return the lists as stored, which may be null.
 */
package ch.root.perigonmobile.data.entity;

import java.util.List;

/**
 * Resource search result.
 */
public class ResourceSearchResult {
    private List<ResourceSearchItem> ResourceSearchItems;
    private List<ResourceGroup> ResourceGroups;

    public List<ResourceSearchItem> getResourceSearchItems() {
        return ResourceSearchItems;
    }

    public List<ResourceGroup> getResourceGroups() {
        return ResourceGroups;
    }
}
