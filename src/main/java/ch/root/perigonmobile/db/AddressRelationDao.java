/*
 * Inserts address relations with REPLACE, so a row whose key already exists is overwritten by the
 * new one.
 */
package ch.root.perigonmobile.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import ch.root.perigonmobile.db.entity.AddressRelation;

@Dao
public interface AddressRelationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AddressRelation... addressRelations);
}
