/*
 * Declares Room access to resource groups and their memberships. The single-row inserts report a
 * row id, and the two default methods use it to choose between insert and update for each element.
 * The @Transaction annotation makes each loop run as one transaction. deleteAll clears the
 * resource_group table.
 */
package ch.root.perigonmobile.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import ch.root.perigonmobile.db.entity.ResourceGroup;
import ch.root.perigonmobile.db.entity.ResourceGroupMembership;

import java.util.UUID;

@Dao
public interface ResourceGroupDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertResourceGroupMembership(ResourceGroupMembership resourceGroupMembership);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertResourceGroup(ResourceGroup resourceGroup);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateResourceGroupMembership(ResourceGroupMembership resourceGroupMembership);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateResourceGroup(ResourceGroup resourceGroup);

    /**
     * EXISTS always yields one row holding 0 or 1.
     */
    @Query("SELECT EXISTS(SELECT * FROM resource_group WHERE resource_group_id = :id)")
    Boolean existsResourceGroup(UUID id);

    @Transaction
    default void updateOrInsertResourceGroupMemberships(final ResourceGroupMembership... resourceGroupMemberships) {
        // Only memberships of already stored resource groups are inserted or updated
        for (ResourceGroupMembership membership : resourceGroupMemberships) {
            // A membership whose group is not stored is dropped without error.
            if (existsResourceGroup(membership.resourceGroupId)) {
                // A negative id means OR IGNORE skipped the row on a conflict, so the membership
                // is updated instead; a new membership gets a row id of 0 or more and is not
                // updated.
                if (insertResourceGroupMembership(membership) < 0) {
                    updateResourceGroupMembership(membership);
                }
            }
        }
    }

    @Transaction
    default void updateOrInsertResourceGroup(final ResourceGroup... resourceGroups) {
        for (ResourceGroup resourceGroup : resourceGroups) {
            // Same insert-first pattern for groups: an ignored insert returns -1 and triggers an
            // ABORT update, which throws on a constraint conflict and undoes the whole loop.
            if (insertResourceGroup(resourceGroup) < 0) {
                updateResourceGroup(resourceGroup);
            }
        }
    }

    @Query("DELETE FROM resource_group")
    void deleteAll();
}
