/*
 * Declares Room access to resources, including a combined write that updates stored rows and falls
 * back to inserting.
 */
package ch.root.perigonmobile.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Transaction;
import androidx.room.Update;

import ch.root.perigonmobile.db.entity.Resource;

@Dao
public abstract class ResourceDao {
	@Insert(onConflict = OnConflictStrategy.IGNORE)
	public abstract void insertResource(Resource... resources);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertResource(Resource resource);

	@Update(onConflict = OnConflictStrategy.IGNORE)
	abstract int updateResource(Resource... resources);

    @Transaction
    public void updateOrInsertResource(final Resource... resources) {
        // If fewer rows were updated than given, e.g. 2 of 3, all resources are inserted; the two
        // already stored collide with their key and are skipped by IGNORE.
        if (updateResource(resources) < resources.length) {
            insertResource(resources);
        }
    }
}
