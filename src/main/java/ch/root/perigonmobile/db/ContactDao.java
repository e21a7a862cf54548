/*
 * Room queries for contacts: bulk and single deletion, two live lookups joining a contact with its
 * address, and a replacing insert.
 */
package ch.root.perigonmobile.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ch.root.perigonmobile.db.entity.Contact;
import ch.root.perigonmobile.db.entity.ContactDialogOverview;
import ch.root.perigonmobile.db.entity.PrivateContactOverview;

import java.util.List;
import java.util.UUID;

@Dao
public interface ContactDao {
    @Query("DELETE FROM contact")
    void deleteAll();

    @Query("DELETE FROM contact WHERE contactId = :contactId")
    void delete(UUID contactId);

    /**
     * The inner join drops a contact whose address row is missing, so the LiveData then holds
     * null.
     */
    @Query("SELECT contact.gender, address.first_name, address.last_name, address.organisation, contact.contactId, address.address_id FROM contact " +
            "INNER JOIN address ON contact.address_id = address.address_id " +
            "WHERE contact.contactId = :personId")
    LiveData<PrivateContactOverview> findPrivateContactOverview(UUID personId);

    /**
     * Same join plus the phone columns, returned as a list that is empty when no row matches.
     */
    @Query("SELECT contact.gender, address.first_name, address.last_name, address.organisation, contact.contactId, contact.name, contact.phoneNumber, contact.mobileNumber, address.address_id FROM contact " +
            "INNER JOIN address ON contact.address_id = address.address_id " +
            "WHERE contact.contactId = :personId")
    LiveData<List<ContactDialogOverview>> findContactDialogOverview(UUID personId);

    /**
     * REPLACE removes a row with a conflicting key before inserting, so inserting a stored contact
     * again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Contact... contacts);
}
