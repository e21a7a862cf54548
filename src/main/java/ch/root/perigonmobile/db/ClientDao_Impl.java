/*
 * Implements ClientDao on a RoomDatabase: two statement adapters turn Client objects into INSERT
 * OR IGNORE and UPDATE OR IGNORE rows, converting UUIDs and the helplessness degree to strings or
 * NULL. insertClient and updateClient each run in their own transaction, and updateOrInsertClient
 * wraps both in an outer one. findMinimalCustomerInfo binds the client id once and returns
 * LiveData that reruns the join whenever client, address or project changes.
 */
package ch.root.perigonmobile.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.entity.Client;
import ch.root.perigonmobile.db.entity.MinimalCustomerInfo;
import ch.root.perigonmobile.db.entity.enumeration.ClientConverters;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.joda.time.LocalDate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientDao_Impl extends ClientDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Client> __insertionAdapterOfClient;

  private final EntityDeletionOrUpdateAdapter<Client> __updateAdapterOfClient;

  public ClientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the three columns in the order of the INSERT column list; a null id or degree becomes
    // SQL NULL instead of a string.
    this.__insertionAdapterOfClient = new EntityInsertionAdapter<Client>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `client` (`client_id`,`address_id`,`helplessness_degree`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Client value) {
        final String _tmp;
        _tmp = Converters.uuidToString(value.clientId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.uuidToString(value.addressId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = ClientConverters.getStringFormHelplessness(value.helplessnessDegree);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
      }
    };
    this.__updateAdapterOfClient = new EntityDeletionOrUpdateAdapter<Client>(__db) {
      @Override
      public String createQuery() {
        // The row is found by its client_id in the fourth placeholder; the same id is also written
        // back unchanged as the first column.
        return "UPDATE OR IGNORE `client` SET `client_id` = ?,`address_id` = ?,`helplessness_degree` = ? WHERE `client_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Client value) {
        final String _tmp;
        _tmp = Converters.uuidToString(value.clientId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.uuidToString(value.addressId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = ClientConverters.getStringFormHelplessness(value.helplessnessDegree);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        // If clientId is null this binds NULL, and client_id = NULL matches no row, so that client
        // adds zero to the updated count.
        _tmp_3 = Converters.uuidToString(value.clientId);
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
      }
    };
  }

  @Override
  void insertClient(final Client[] clients) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfClient.insert(clients);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int updateClient(final Client[] clients) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // handleMultiple returns the sum of rows changed across the array; ignored rows and unknown
      // ids add nothing, and this total is what the upsert in ClientDao compares with the array
      // length.
      _result += __updateAdapterOfClient.handleMultiple(clients);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrInsertClient(final Client[] clients) {
    // The outer transaction makes update and insert one unit: if either throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back both.
    __db.beginTransaction();
    try {
      ClientDao_Impl.super.updateOrInsertClient(clients);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<MinimalCustomerInfo> findMinimalCustomerInfo(final UUID clientId) {
    final String _sql = "SELECT client.client_id, project.project_id , address.first_name, address.last_name, address.birth_date FROM client LEFT OUTER JOIN address ON client.address_id = address.address_id LEFT OUTER JOIN project ON client.address_id = project.address_id WHERE client.client_id = ?";
    // The query holds one bind slot for the client id; it is reused on every rerun of the
    // callable, so it is released only in finalize rather than after the first call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.uuidToString(clientId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Listing the three joined tables means a write to any of them triggers a requery; false means
    // the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"client","address","project"}, false, new Callable<MinimalCustomerInfo>() {
      @Override
      public MinimalCustomerInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _tmpProjectId;
          final String _tmpFirstName;
          final String _tmpLastName;
          final LocalDate _tmpDateOfBirth;
          final MinimalCustomerInfo _result;
          // Only the first row is read: if the address has several projects the other rows are
          // dropped, and if no client matches, null is emitted.
          if(_cursor.moveToFirst()) {
            final UUID _tmpClientId;
            final String _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(0);
            }
            _tmpClientId = Converters.uuidFromString(_tmp_1);
            // Checking isNull first keeps a missing project as null instead of relying on what
            // getInt returns for a NULL column.
            if (_cursor.isNull(1)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getInt(1);
            }
            if (_cursor.isNull(2)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(3);
            }
            final String _tmp_2;
            if (_cursor.isNull(4)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(4);
            }
            // The birth date is stored as text and parsed back through Converters; a NULL column
            // hands null to the converter.
            _tmpDateOfBirth = Converters.localDateFromString(_tmp_2);
            _result = new MinimalCustomerInfo(_tmpClientId,_tmpProjectId,_tmpFirstName,_tmpLastName,_tmpDateOfBirth);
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

  // Returns an empty list since conversions here are static calls on Converters and
  // ClientConverters, so no converter instances need supplying.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
