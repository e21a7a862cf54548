/*
 * Maps rows of the SQLite `address` table to and from Java objects through Room. Writes go through
 * two reusable adapters and one shared delete statement, and each write opens and closes its own
 * transaction. Each read binds the caller's arguments into a pooled RoomSQLiteQuery once and wraps
 * it in LiveData from the invalidation tracker. The tracker reruns that same bound statement
 * whenever a listed table changes, so the arguments stay fixed for the life of each returned
 * LiveData. Several reads join employee, project, client and resource by address_id to add linked
 * ids. UUIDs, dates, coordinate accuracy and address type pass through converter methods, and
 * nearly every column is checked with isNull so SQL NULL becomes a Java null.
 */
package ch.root.perigonmobile.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.data.enumeration.DegreeOfHelplessness;
import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;
import ch.root.perigonmobile.db.entity.Address;
import ch.root.perigonmobile.db.entity.AddressLocation;
import ch.root.perigonmobile.db.entity.CustomerAddress;
import ch.root.perigonmobile.db.entity.enumeration.AddressConverters;
import ch.root.perigonmobile.db.entity.enumeration.ClientConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.joda.time.LocalDate;

/**
 * Room DAO for the address table. Every public write opens and ends its own transaction on __db.
 * Every LiveData query returns its pooled statement to Room only when its callable is finalized.
 */
@SuppressWarnings("unchecked")
public final class AddressDao_Impl extends AddressDao {
  /**
   * Database whose transactions, invalidation tracker and query helper every method uses. It is
   * set once by the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 17 Address columns for INSERT OR IGNORE. A row that hits a key or uniqueness
   * conflict is skipped rather than overwritten or reported as an error.
   */
  private final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

  /**
   * Binds the same 17 columns as the insert adapter, then binds address_id again as argument 18
   * for the WHERE clause of UPDATE OR ABORT.
   */
  private final EntityDeletionOrUpdateAdapter<Address> __updateAdapterOfAddress;

  /**
   * Reusable DELETE statement with no arguments. It must be acquired before each use and released
   * afterwards, as deleteAll does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapter and statement objects. No SQL runs until one of the methods below is
   * called.
   */
  public AddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indices 1 to 17 used in bind below. Adding
        // or moving a column means renumbering every bind call to match, in this adapter and in
        // the update adapter.
        return "INSERT OR IGNORE INTO `address` (`address_id`,`address_number`,`first_name`,`first_name_normalized`,`last_name`,`last_name_normalized`,`street`,`postal_code`,`city`,`prefix`,`title`,`birth_date`,`social_security_number`,`longitude`,`latitude`,`coordinate_accuracy`,`address_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        final String _tmp;
        // The key goes through Converters.uuidToString. A null string binds SQL NULL for
        // address_id.
        _tmp = Converters.uuidToString(value.addressId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // Nullable numeric fields need the explicit null branch, because bindLong and bindDouble
        // take primitives and would fail on unboxing a null.
        if (value.addressNumber == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.addressNumber);
        }
        if (value.firstName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.firstName);
        }
        if (value.firstNameNormalized == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.firstNameNormalized);
        }
        if (value.lastName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lastName);
        }
        if (value.lastNameNormalized == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lastNameNormalized);
        }
        if (value.street == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.street);
        }
        if (value.postalCode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.postalCode);
        }
        if (value.city == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.city);
        }
        if (value.prefix == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.prefix);
        }
        if (value.title == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.title);
        }
        final String _tmp_1;
        // birthDate is stored as the string returned by Converters.localDateToString, and a null
        // string binds NULL.
        _tmp_1 = Converters.localDateToString(value.birthDate);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        if (value.socialSecurityNumber == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.socialSecurityNumber);
        }
        if (value.longitude == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.longitude);
        }
        if (value.latitude == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.latitude);
        }
        // Bound with no null branch, through the int conversion, so both adapters always write a
        // value to coordinate_accuracy. findCustomerAddress reads this column without an isNull
        // check.
        stmt.bindLong(16, Converters.convertCoordinateAccuracyToInt(value.coordinateAccuracy));
        final Integer _tmp_2;
        // address_type is stored as the Integer returned by AddressConverters.productTypeToString.
        // A null result binds SQL NULL.
        _tmp_2 = AddressConverters.productTypeToString(value.addressType);
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_2);
        }
      }
    };
    this.__updateAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        // Every column, including address_id, is set from the entity. The WHERE clause uses the
        // entity's own address_id, so the key is rewritten with the same value. An entity with no
        // matching row changes nothing.
        return "UPDATE OR ABORT `address` SET `address_id` = ?,`address_number` = ?,`first_name` = ?,`first_name_normalized` = ?,`last_name` = ?,`last_name_normalized` = ?,`street` = ?,`postal_code` = ?,`city` = ?,`prefix` = ?,`title` = ?,`birth_date` = ?,`social_security_number` = ?,`longitude` = ?,`latitude` = ?,`coordinate_accuracy` = ?,`address_type` = ? WHERE `address_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        final String _tmp;
        _tmp = Converters.uuidToString(value.addressId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.addressNumber == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.addressNumber);
        }
        if (value.firstName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.firstName);
        }
        if (value.firstNameNormalized == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.firstNameNormalized);
        }
        if (value.lastName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lastName);
        }
        if (value.lastNameNormalized == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lastNameNormalized);
        }
        if (value.street == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.street);
        }
        if (value.postalCode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.postalCode);
        }
        if (value.city == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.city);
        }
        if (value.prefix == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.prefix);
        }
        if (value.title == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.title);
        }
        final String _tmp_1;
        _tmp_1 = Converters.localDateToString(value.birthDate);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        if (value.socialSecurityNumber == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.socialSecurityNumber);
        }
        if (value.longitude == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.longitude);
        }
        if (value.latitude == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.latitude);
        }
        stmt.bindLong(16, Converters.convertCoordinateAccuracyToInt(value.coordinateAccuracy));
        final Integer _tmp_2;
        _tmp_2 = AddressConverters.productTypeToString(value.addressType);
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_2);
        }
        final String _tmp_3;
        // Index 18 is the WHERE argument and repeats the conversion done for index 1. A null
        // addressId therefore matches no row, because address_id = NULL is never true.
        _tmp_3 = Converters.uuidToString(value.addressId);
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause and no arguments, so every run empties the address table.
        final String _query = "DELETE FROM address";
        return _query;
      }
    };
  }

  @Override
  public long insertAddress(final Address address) {
    // Room check that throws if the thread is inside a coroutine-based transaction, where this
    // blocking begin/end pair must not be used.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row. Because the statement is INSERT OR IGNORE, a
      // skipped row gives -1 instead of an exception.
      final long _result = __insertionAdapterOfAddress.insertAndReturnId(address);
      // Without this call, endTransaction rolls the insert back. An exception from the adapter
      // jumps past it, so the finally block discards the write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAddress(final Address[] address) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are inserted in one transaction, each with OR IGNORE. Conflicting rows are
      // skipped one by one while the rest still commit, and an empty array commits nothing.
      __insertionAdapterOfAddress.insert(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAddress(final Address address) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE once for this entity. Zero matching rows is not an error. A
      // constraint failure under OR ABORT throws, and the finally block then rolls back.
      __updateAdapterOfAddress.handle(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final Address[] addressList) {
    // Wraps the superclass logic in one transaction, so all of its reads and writes commit
    // together, or roll back together if it throws.
    __db.beginTransaction();
    try {
      super.insertOrUpdate(addressList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins. It is released in the
    // finally block after the transaction ends, so it is returned for reuse even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AddressBookAddress>> loadAddressBookWithFilter(final String firstSearchTerm,
      final String secondSearchTerm, final Integer addressNumber) {
    // The WHERE clause has two alternatives. If addressNumber is null, a row must match the first
    // term on last or first normalized name and, unless the second term is an empty string, also
    // match the second term. If addressNumber is set, only address_number equality counts. Terms
    // are used as LIKE patterns as given, with no wildcards added. The scalar subqueries add the
    // linked employee and project ids, or NULL when none exists.
    final String _sql = "SELECT address.address_id, address_number, first_name, last_name, street, postal_code, city,(SELECT employee.employee_id FROM employee WHERE employee.address_id = address.address_id) AS employee_id, (SELECT project.project_id FROM project WHERE project.address_id = address.address_id) AS project_id FROM address WHERE (? IS NULL AND (lower(last_name_normalized) LIKE ? OR lower(first_name_normalized) LIKE ?) AND (length(?) == 0 OR lower(last_name_normalized) LIKE ? OR lower(first_name_normalized) LIKE ?)) OR (? IS NOT NULL AND address_number == ?)";
    // Eight placeholders: 1, 7 and 8 take addressNumber, 2 and 3 take firstSearchTerm, and 4 to 6
    // take secondSearchTerm. Example: addressNumber 42 makes the first '? IS NULL' false, so only
    // rows with address_number 42 are returned, whatever the terms hold.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    if (addressNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, addressNumber);
    }
    _argIndex = 2;
    // A null firstSearchTerm makes both LIKE tests NULL. With no addressNumber as well, the query
    // then returns no rows.
    if (firstSearchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, firstSearchTerm);
    }
    _argIndex = 3;
    if (firstSearchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, firstSearchTerm);
    }
    _argIndex = 4;
    // A null secondSearchTerm makes length(?) and both of its LIKE tests NULL, so the name branch
    // matches nothing. Pass an empty string to skip the second term instead.
    if (secondSearchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secondSearchTerm);
    }
    _argIndex = 5;
    if (secondSearchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secondSearchTerm);
    }
    _argIndex = 6;
    if (secondSearchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secondSearchTerm);
    }
    _argIndex = 7;
    if (addressNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, addressNumber);
    }
    _argIndex = 8;
    if (addressNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, addressNumber);
    }
    // call() reruns whenever employee, project or address changes, since all three appear in the
    // query. The arguments bound above never change, so a different filter needs a new call to
    // this method. false means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"employee","project","address"}, false, new Callable<List<AddressBookAddress>>() {
      @Override
      public List<AddressBookAddress> call() throws Exception {
        // Runs the bound statement with no cancellation signal. The cursor is closed in finally
        // even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized by the cursor's row count. No matches gives an empty list, never
          // null.
          final List<AddressBookAddress> _result = new ArrayList<AddressBookAddress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AddressBookAddress _item;
            final UUID _tmpAddressId;
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _tmpAddressId = Converters.uuidFromString(_tmp);
            final Integer _tmpAddressNumber;
            if (_cursor.isNull(1)) {
              _tmpAddressNumber = null;
            } else {
              // address_number is read with getInt only after the isNull check, so a NULL column
              // stays a null Integer instead of becoming 0.
              _tmpAddressNumber = _cursor.getInt(1);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(2)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(2);
            }
            final String _tmpLastName;
            if (_cursor.isNull(3)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(3);
            }
            final String _tmpStreet;
            if (_cursor.isNull(4)) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(4);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(5)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(5);
            }
            final String _tmpCity;
            if (_cursor.isNull(6)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(6);
            }
            // employee_id is read as text and project_id as an integer. Each stays null when its
            // subquery found no linked row.
            final String _tmpEmployeeId;
            if (_cursor.isNull(7)) {
              _tmpEmployeeId = null;
            } else {
              _tmpEmployeeId = _cursor.getString(7);
            }
            final Integer _tmpProjectId;
            if (_cursor.isNull(8)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getInt(8);
            }
            _item = new AddressBookAddress(_tmpAddressId,_tmpAddressNumber,_tmpFirstName,_tmpLastName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpEmployeeId,_tmpProjectId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to Room only when this callable is garbage-collected. The bound
        // statement therefore stays available for as long as the LiveData may rerun it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<AddressBookAddress> findAddressBookAddress(final UUID addressId) {
    // Same columns and subqueries as loadAddressBookWithFilter, limited to one address_id. A null
    // id binds NULL and matches nothing.
    final String _sql = "SELECT address.address_id, address_number, first_name, last_name, street, postal_code, city,(SELECT employee.employee_id FROM employee WHERE employee.address_id = address.address_id) AS employee_id, (SELECT project.project_id FROM project WHERE project.address_id = address.address_id) AS project_id FROM address WHERE address_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.uuidToString(addressId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"employee","project","address"}, false, new Callable<AddressBookAddress>() {
      @Override
      public AddressBookAddress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final AddressBookAddress _result;
          // Only the first row is mapped. A missing address gives a null LiveData value rather
          // than an exception.
          if(_cursor.moveToFirst()) {
            final UUID _tmpAddressId;
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _tmpAddressId = Converters.uuidFromString(_tmp);
            final Integer _tmpAddressNumber;
            if (_cursor.isNull(1)) {
              _tmpAddressNumber = null;
            } else {
              _tmpAddressNumber = _cursor.getInt(1);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(2)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(2);
            }
            final String _tmpLastName;
            if (_cursor.isNull(3)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(3);
            }
            final String _tmpStreet;
            if (_cursor.isNull(4)) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(4);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(5)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(5);
            }
            final String _tmpCity;
            if (_cursor.isNull(6)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(6);
            }
            final String _tmpEmployeeId;
            if (_cursor.isNull(7)) {
              _tmpEmployeeId = null;
            } else {
              _tmpEmployeeId = _cursor.getString(7);
            }
            final Integer _tmpProjectId;
            if (_cursor.isNull(8)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getInt(8);
            }
            _result = new AddressBookAddress(_tmpAddressId,_tmpAddressNumber,_tmpFirstName,_tmpLastName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpEmployeeId,_tmpProjectId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  LiveData<FormalAddressName> findFormalAddressName(final UUID addressId) {
    // The select list order is title, prefix, last name, first name, id. The cursor indices below
    // must stay in step with this list, not with the constructor's parameter order.
    final String _sql = "SELECT title, prefix, last_name, first_name, address_id FROM address WHERE address_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.uuidToString(addressId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"address"}, false, new Callable<FormalAddressName>() {
      @Override
      public FormalAddressName call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final FormalAddressName _result;
          if(_cursor.moveToFirst()) {
            final String _tmpTitle;
            if (_cursor.isNull(0)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(0);
            }
            final String _tmpPrefix;
            if (_cursor.isNull(1)) {
              _tmpPrefix = null;
            } else {
              _tmpPrefix = _cursor.getString(1);
            }
            final String _tmpLastName;
            if (_cursor.isNull(2)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(2);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(3)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(3);
            }
            final UUID _tmpAddressId;
            final String _tmp;
            if (_cursor.isNull(4)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(4);
            }
            _tmpAddressId = Converters.uuidFromString(_tmp);
            // Values are passed in id, first name, last name, prefix, title order, which differs
            // from the column order of the query.
            _result = new FormalAddressName(_tmpAddressId,_tmpFirstName,_tmpLastName,_tmpPrefix,_tmpTitle);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  LiveData<MinimalAddressName> findMinimalAddressNameForCustomer(final int projectId) {
    // The INNER JOIN keeps only addresses that the given project points to. If none exists the
    // LiveData value is null, and if several rows match only the first is used.
    final String _sql = "SELECT last_name, first_name, address.address_id FROM address INNER JOIN project ON project.address_id == address.address_id WHERE project.project_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    // project is tracked as well as address, because a change to a project's address_id can change
    // which name is returned.
    return __db.getInvalidationTracker().createLiveData(new String[]{"address","project"}, false, new Callable<MinimalAddressName>() {
      @Override
      public MinimalAddressName call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MinimalAddressName _result;
          if(_cursor.moveToFirst()) {
            final String _tmpLastName;
            if (_cursor.isNull(0)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(0);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(1)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(1);
            }
            final UUID _tmpAddressId;
            final String _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(2);
            }
            _tmpAddressId = Converters.uuidFromString(_tmp);
            _result = new MinimalAddressName(_tmpAddressId,_tmpFirstName,_tmpLastName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  LiveData<MinimalAddressName> findMinimalAddressName(final UUID addressId) {
    final String _sql = "SELECT last_name, first_name, address_id FROM address WHERE address_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.uuidToString(addressId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"address"}, false, new Callable<MinimalAddressName>() {
      @Override
      public MinimalAddressName call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final MinimalAddressName _result;
          if(_cursor.moveToFirst()) {
            final String _tmpLastName;
            if (_cursor.isNull(0)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(0);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(1)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(1);
            }
            final UUID _tmpAddressId;
            final String _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(2);
            }
            _tmpAddressId = Converters.uuidFromString(_tmp);
            _result = new MinimalAddressName(_tmpAddressId,_tmpFirstName,_tmpLastName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<CustomerAddress> findCustomerAddress(final UUID addressId) {
    // The LEFT OUTER JOINs attach project, client and resource rows by address_id. The WHERE
    // filter keeps the address only if at least one of the three exists. An address with several
    // linked rows produces several result rows, and only the first is mapped below.
    final String _sql = "SELECT address.address_id, address.first_name, address.last_name, address.street, address.postal_code, address.city, address.longitude, address.latitude, address.coordinate_accuracy, address.birth_date, address.social_security_number, client.client_id, project.project_id, address.address_type, client.helplessness_degree FROM address LEFT OUTER JOIN project ON address.address_id = project.address_id LEFT OUTER JOIN client ON address.address_id = client.address_id LEFT OUTER JOIN resource ON address.address_id = resource.address_id WHERE address.address_id = ? AND (project_id IS NOT NULL OR client_id IS NOT NULL OR resource_id IS NOT NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.uuidToString(addressId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // resource is tracked even though none of its columns are selected, because it decides whether
    // the address passes the filter.
    return __db.getInvalidationTracker().createLiveData(new String[]{"address","project","client","resource"}, false, new Callable<CustomerAddress>() {
      @Override
      public CustomerAddress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final CustomerAddress _result;
          if(_cursor.moveToFirst()) {
            final UUID _tmpAddressId;
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _tmpAddressId = Converters.uuidFromString(_tmp);
            final String _tmpFirstName;
            if (_cursor.isNull(1)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(1);
            }
            final String _tmpLastName;
            if (_cursor.isNull(2)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(2);
            }
            final String _tmpStreet;
            if (_cursor.isNull(3)) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(3);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(4)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(4);
            }
            final String _tmpCity;
            if (_cursor.isNull(5)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(5);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(6)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(6);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(7)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(7);
            }
            final GeocodeAccuracy _tmpCoordinateAccuracy;
            final int _tmp_1;
            // Read with getInt and no isNull check. Both adapters always bind this column, and the
            // int is converted to GeocodeAccuracy by Converters.convertStringToCoordinateAccuracy.
            _tmp_1 = _cursor.getInt(8);
            _tmpCoordinateAccuracy = Converters.convertStringToCoordinateAccuracy(_tmp_1);
            final LocalDate _tmpBirthDate;
            final String _tmp_2;
            if (_cursor.isNull(9)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(9);
            }
            _tmpBirthDate = Converters.localDateFromString(_tmp_2);
            final String _tmpSocialSecurityNumber;
            if (_cursor.isNull(10)) {
              _tmpSocialSecurityNumber = null;
            } else {
              _tmpSocialSecurityNumber = _cursor.getString(10);
            }
            final UUID _tmpClientId;
            final String _tmp_3;
            if (_cursor.isNull(11)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(11);
            }
            // client_id is stored as text and turned into a UUID, while project_id below is read
            // as an Integer.
            _tmpClientId = Converters.uuidFromString(_tmp_3);
            final Integer _tmpProjectId;
            if (_cursor.isNull(12)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getInt(12);
            }
            final AddressType _tmpAddressType;
            final Integer _tmp_4;
            if (_cursor.isNull(13)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(13);
            }
            // address_type comes back as an Integer, or null for NULL, and is converted by
            // AddressConverters.productTypeFromString.
            _tmpAddressType = AddressConverters.productTypeFromString(_tmp_4);
            final DegreeOfHelplessness _tmpHelplessnessDegree;
            final String _tmp_5;
            if (_cursor.isNull(14)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(14);
            }
            // helplessness_degree comes from the client join. For an address linked only to a
            // project or resource it is NULL, so null is passed to
            // ClientConverters.getHelplessnessFromString.
            _tmpHelplessnessDegree = ClientConverters.getHelplessnessFromString(_tmp_5);
            _result = new CustomerAddress(_tmpAddressId,_tmpFirstName,_tmpLastName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpLongitude,_tmpLatitude,_tmpCoordinateAccuracy,_tmpBirthDate,_tmpSocialSecurityNumber,_tmpClientId,_tmpProjectId,_tmpAddressType,_tmpHelplessnessDegree);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MinimalAddressName>> findMinimalAddressNames(final List<UUID> addressIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built at call time with one placeholder per id. For example, three ids give
    // IN (?,?,?).
    _stringBuilder.append("SELECT address_id, first_name, last_name FROM address WHERE address_id IN (");
    final int _inputSize = addressIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The count starts at 0 because the fixed part of the query has no placeholders. Three ids
    // give an argument count of 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1. A null id binds SQL NULL, which IN never
    // matches. An empty list gives IN (), which SQLite accepts and which returns no rows.
    for (UUID _item : addressIds) {
      final String _tmp;
      _tmp = Converters.uuidToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    // Rows come back in database order, not in the order of addressIds. An id repeated in the
    // input still yields only one row per matching address.
    return __db.getInvalidationTracker().createLiveData(new String[]{"address"}, false, new Callable<List<MinimalAddressName>>() {
      @Override
      public List<MinimalAddressName> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<MinimalAddressName> _result = new ArrayList<MinimalAddressName>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MinimalAddressName _item_1;
            final UUID _tmpAddressId;
            final String _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(0);
            }
            _tmpAddressId = Converters.uuidFromString(_tmp_1);
            final String _tmpFirstName;
            if (_cursor.isNull(1)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(1);
            }
            final String _tmpLastName;
            if (_cursor.isNull(2)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(2);
            }
            _item_1 = new MinimalAddressName(_tmpAddressId,_tmpFirstName,_tmpLastName);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AddressLocation>> findAddressLocations(final List<UUID> addressIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same IN-list construction and binding as findMinimalAddressNames, but only the location
    // columns are selected.
    _stringBuilder.append("SELECT address_id, street, postal_code, city FROM address WHERE address_id IN (");
    final int _inputSize = addressIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (UUID _item : addressIds) {
      final String _tmp;
      _tmp = Converters.uuidToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"address"}, false, new Callable<List<AddressLocation>>() {
      @Override
      public List<AddressLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AddressLocation> _result = new ArrayList<AddressLocation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AddressLocation _item_1;
            final UUID _tmpAddressId;
            final String _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(0);
            }
            _tmpAddressId = Converters.uuidFromString(_tmp_1);
            final String _tmpStreet;
            if (_cursor.isNull(1)) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(1);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(2)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(2);
            }
            final String _tmpCity;
            if (_cursor.isNull(3)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(3);
            }
            // Coordinates are not selected here, so an AddressLocation holds only the id, street,
            // postal code and city.
            _item_1 = new AddressLocation(_tmpAddressId,_tmpStreet,_tmpPostalCode,_tmpCity);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list: every converter used above is called statically, so Room has no
   * converter instances to provide to this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
