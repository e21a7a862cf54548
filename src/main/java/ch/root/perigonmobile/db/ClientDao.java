/*
 * Room data access for clients: an upsert built from a counted update followed by an ignoring
 * insert, and a live lookup joining a client with its address and project.
 */
package ch.root.perigonmobile.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import ch.root.perigonmobile.db.entity.Client;
import ch.root.perigonmobile.db.entity.MinimalCustomerInfo;

import java.util.UUID;

@Dao
public abstract class ClientDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract void insertClient(Client[] clients);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract int updateClient(Client[] clients);

    @Transaction
    public void updateOrInsertClient(Client[] clients) {
        // Example: three clients, two already stored; the update changes two rows, 2 < 3, so all
        // three go to the insert, where rows hitting a constraint are skipped by IGNORE.
        int updatedRecords = updateClient(clients);
        if (updatedRecords < clients.length) {
            insertClient(clients);
        }
    }

    /**
     * Left joins keep the client row when its address or project is missing, giving nulls in those
     * columns.
     */
    @Query("SELECT client.client_id, project.project_id , address.first_name, address.last_name, address.birth_date " +
            "FROM client " +
            "LEFT OUTER JOIN address ON client.address_id = address.address_id " +
            "LEFT OUTER JOIN project ON client.address_id = project.address_id " +
            "WHERE client.client_id = :clientId")
    public abstract LiveData<MinimalCustomerInfo> findMinimalCustomerInfo(UUID clientId);
}
