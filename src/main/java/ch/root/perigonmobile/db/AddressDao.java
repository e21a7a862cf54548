/*
 * Room access to address rows. It bulk-inserts, upserts and deletes them, and offers LiveData
 * queries that turn rows into name, address-book, location and customer shapes. Writes go through
 * insertOrUpdate, which needs the IGNORE insert to report a conflict so it can fall back to an
 * update. Each name lookup wraps a raw projection query and maps each emitted row to its display
 * string, so observers get a String rather than the projection object. The address-book queries
 * read address_list instead of address. The customer-name lookup reaches addresses through the
 * project table.
 */
package ch.root.perigonmobile.db;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import ch.root.perigonmobile.db.entity.Address;
import ch.root.perigonmobile.db.entity.AddressLocation;
import ch.root.perigonmobile.db.entity.CustomerAddress;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;

import java.util.List;
import java.util.UUID;

@Dao
public abstract class AddressDao {
    /**
     * With IGNORE, a row whose key already exists is skipped and Room returns -1 instead of a row
     * id; insertOrUpdate depends on that value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insertAddress(Address address);

    /**
     * Batch form: conflicting rows are skipped without error, so addresses already stored keep
     * their current values.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertAddress(Address[] addressList);

    /**
     * ABORT makes a constraint violation during the update throw rather than pass unnoticed.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    public abstract void updateAddress(Address address);

    /**
     * Per-row upsert, e.g. for two addresses where only the second exists: the first insert
     * returns a row id (>= 0) and is kept, the second returns -1 and is then written with
     * updateAddress.
     */
    public void insertOrUpdate(Address[] addresses) {
        for (Address address : addresses) {
            if (insertAddress(address) < 0) {
                updateAddress(address);
            }
        }
    }

    @Query("DELETE FROM address")
    public abstract void deleteAll();

    /**
     * Emits the matching row reduced to its getValue() result through ObjectUtils.tryGet, and
     * emits again each time the underlying query LiveData does.
     */
    public LiveData<String> findFormalName(UUID addressId) {
        return Transformations.map(findFormalAddressName(addressId), n -> ObjectUtils.tryGet(n, FormalAddressName::getValue));
    }

    public LiveData<String> findMinimalName(UUID addressId) {
        return Transformations.map(findMinimalAddressName(addressId), n -> ObjectUtils.tryGet(n, MinimalAddressName::getValue));
    }

    /**
     * Looks up the address of a project's customer rather than an address by id, and wraps the
     * result with DistinctLiveData.wrapOne instead of Transformations.map.
     */
    public LiveData<String> findMinimalCustomerName(int projectId) {
        return DistinctLiveData.wrapOne(findMinimalAddressNameForCustomer(projectId),
                n -> ObjectUtils.tryGet(n, MinimalAddressName::getValue));
    }

    /**
     * Projection for FormalAddressName; isBillingAddress is a computed expression, not a stored
     * column.
     */
    @Query("SELECT 1046437558 IS NOT NULL " +
           "AS isBillingAddress, address_id, address_use, formal_name FROM address " +
           "WHERE address_id=:addressId")
    abstract LiveData<FormalAddressName> findFormalAddressName(UUID addressId);

    /**
     * Selects only the address parts MinimalAddressName needs; no id column is returned.
     */
    @Query("SELECT neighborhood, zip, municipality, street, number_from, letter_from " +
            "FROM address " +
            "WHERE address_id=:addressId")
    abstract LiveData<MinimalAddressName> findMinimalAddressName(UUID addressId);

    /**
     * The project's customer_id is matched against address_id, so a project with no matching
     * address row yields no row and the LiveData emits null.
     */
    @Query("SELECT a.neighborhood, a.zip, a.municipality, a.street, a.number_from, a.letter_from " +
           "FROM address a " +
           "INNER JOIN project p ON p.customer_id = a.address_id " +
           "WHERE p.project_id=:projectId")
    abstract LiveData<MinimalAddressName> findMinimalAddressNameForCustomer(int projectId);

    /**
     * Each filter is optional: a null argument makes its IS NULL branch true and drops that
     * condition. Name and city use LIKE, so callers add any wildcards themselves, e.g. "Mü%"
     * matches names beginning with that prefix.
     */
    @Query("SELECT address_id, address_use, salutation_code, title, first_name, name, formal_name, neighborhood, zip, municipality, street, number_from, letter_from " +
           "FROM address_list "                                      +
           "WHERE (:nameFilter IS NULL OR name LIKE :nameFilter) "   +
           "  AND (:cityFilter IS NULL OR city LIKE :cityFilter) "   +
           "  AND (:addressUseFilter IS NULL OR address_use=:addressUseFilter) " +
           "ORDER BY name, first_name, city")
    public abstract LiveData<List<AddressBookAddress>> loadAddressBookWithFilter(
            String nameFilter,
            String cityFilter,
            Integer addressUseFilter);

    /**
     * Same column set as the address-book list, for one address by id.
     */
    @Query("SELECT address_id, address_use, salutation_code, title, first_name, name, formal_name, neighborhood, zip, municipality, street, number_from, letter_from " +
           "FROM address_list "                                      +
           "WHERE address_id=:addressId")
    public abstract LiveData<AddressBookAddress> findAddressBookAddress(UUID addressId);

    /**
     * Ids with no row are simply absent, and the rows carry no id; an empty list matches nothing.
     */
    @Query("SELECT neighborhood, zip, municipality, street, number_from, letter_from " +
           "FROM address " +
           "WHERE address_id IN (:addressIds)")
    public abstract LiveData<List<MinimalAddressName>> findMinimalAddressNames(List<UUID> addressIds);

    /**
     * Returns the id with each coordinate pair so callers can match locations back to the
     * requested ids.
     */
    @Query("SELECT address_id, latitude, longitude FROM address " +
            "WHERE address_id IN (:addressIds)")
    public abstract LiveData<List<AddressLocation>> findAddressLocations(List<UUID> addressIds);

    /**
     * Loads the whole row into CustomerAddress; emits null when no row matches.
     */
    @Query("SELECT * FROM address WHERE address_id=:addressId")
    public abstract LiveData<CustomerAddress> findCustomerAddress(UUID addressId);
}
