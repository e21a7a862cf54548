/*
 * Implements the task DAO's three live queries against one RoomDatabase. The assignment query
 * joins client, assignment and care-plan-task link rows inside a time window, and it also loads
 * each assignment's employee addresses through a junction table. It does this in two passes over
 * the cursor inside one transaction: the first pass collects assignment ids, the relation fetch
 * fills one address list per id, and the second pass builds the results. The other two queries
 * return only the first row, or null when there is none. Each LiveData reruns its callable when a
 * listed table changes, and each statement is released when its callable is collected.
 */
package ch.root.perigonmobile.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskInfo;
import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;
import ch.root.perigonmobile.db.entity.Address;
import ch.root.perigonmobile.db.entity.enumeration.AddressConverters;
import ch.root.perigonmobile.db.pojo.CerebralCustomerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CerebralTaskRoomDao_Impl extends CerebralTaskRoomDao {
  private final RoomDatabase db;

  public CerebralTaskRoomDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  @Override
  LiveData<List<AssignmentTaskInfo>> findAssignmentTaskInformation(final UUID clientId,
      final DateTime start, final DateTime end) {
    // An assignment is kept when it starts before the range end and ends after the range start,
    // which means it overlaps the range. For a range of 08:00 to 12:00, an assignment from 11:00
    // to 13:00 is kept, and one from 12:00 to 13:00 is not. The comparison is done on the strings
    // that Converters.dateTimeToString produces.
    final String _sql = "SELECT \n"
            + "   assignment_to_care_plan_task.care_plan_task_id, \n"
            + "   assignment.assignment_id, \n"
            + " assignment.start, \n"
            + "assignment.`end`\n"
            + "FROM client\n"
            + "INNER JOIN assignment ON assignment.customer_address_id = client.address_id\n"
            + "INNER JOIN assignment_to_care_plan_task ON assignment.assignment_id = assignment_to_care_plan_task.assignment_id\n"
            + "WHERE client.client_id = ? \n"
            + "AND start < ? \n"
            + "AND `end` > ?";
    final int _inputSize = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    final String _tmpClientId = Converters.uuidToString(clientId);
    if (_tmpClientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpClientId);
    }
    _argIndex = 2;
    // The second placeholder gets end and the third gets start, matching "start < ?" and "`end` >
    // ?" in that order.
    final String _tmp = Converters.dateTimeToString(end);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final String _tmp_1 = Converters.dateTimeToString(start);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // The junction and address tables are listed because the relation fetch reads them, so a
    // change to employee addresses also triggers a rerun. Passing true makes the tracker expect
    // the callable to run in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"assignment_to_employee_address","address","client","assignment","assignment_to_care_plan_task"}, true, new Callable<List<AssignmentTaskInfo>>() {
      @Override
      public List<AssignmentTaskInfo> call() throws Exception {
        // The main query and the relation query share one transaction, so the addresses match the
        // assignment rows read in the same run.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            // The map is keyed by assignment_id as a string. Several task rows can share one
            // assignment, so rows (t1,a1), (t2,a1) and (t3,a2) create just the two keys a1 and a2,
            // each with an empty list.
            final ArrayMap<String, ArrayList<Address>> _collectionEmployeeAddresses = new ArrayMap<String, ArrayList<Address>>();
            while(_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(1);
              ArrayList<Address> _tmpEmployeeAddressesCollection = _collectionEmployeeAddresses.get(_tmpKey);
              if (_tmpEmployeeAddressesCollection == null) {
                _tmpEmployeeAddressesCollection = new ArrayList<Address>();
                _collectionEmployeeAddresses.put(_tmpKey, _tmpEmployeeAddressesCollection);
              }
            }
            // The cursor is rewound to before the first row so that the second moveToNext loop
            // starts at row 0 again.
            _cursor.moveToPosition(-1);
            // Fills the lists already held in the map in place, so the second pass reads them
            // through get().
            __fetchRelationshipaddressAschRootPerigonmobileDbEntityAddress(_collectionEmployeeAddresses);
            final List<AssignmentTaskInfo> _result = new ArrayList<AssignmentTaskInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final AssignmentTaskInfo _item;
              final UUID _tmpCarePlanTaskId;
              final String _tmp_2;
              _tmp_2 = _cursor.isNull(0) ? null : _cursor.getString(0);
              _tmpCarePlanTaskId = Converters.uuidFromString(_tmp_2);
              final UUID _tmpAssignmentId;
              final String _tmp_3;
              _tmp_3 = _cursor.isNull(1) ? null : _cursor.getString(1);
              _tmpAssignmentId = Converters.uuidFromString(_tmp_3);
              final DateTime _tmpStart;
              final String _tmp_4;
              _tmp_4 = _cursor.isNull(2) ? null : _cursor.getString(2);
              _tmpStart = Converters.dateTimeFromString(_tmp_4);
              final DateTime _tmpEnd;
              final String _tmp_5;
              _tmp_5 = _cursor.isNull(3) ? null : _cursor.getString(3);
              _tmpEnd = Converters.dateTimeFromString(_tmp_5);
              final ArrayList<Address> _tmpEmployeeAddressesCollection_1;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(1);
              _tmpEmployeeAddressesCollection_1 = _collectionEmployeeAddresses.get(_tmpKey_1);
              // Rows with the same assignment share the same list instance. A fresh empty list is
              // used only when the key is missing from the map.
              _item = new AssignmentTaskInfo(_tmpCarePlanTaskId,_tmpAssignmentId,_tmpStart,_tmpEnd,_tmpEmployeeAddressesCollection_1 != null ? _tmpEmployeeAddressesCollection_1 : new ArrayList<Address>());
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<CerebralCustomerInfo> findCustomerInfo(final UUID customerId) {
    final String _sql = "SELECT \n"
            + "last_name, \n"
            + "first_name, \n"
            + "address_number, \n"
            + "client.address_id\n"
            + "FROM client\n"
            + "LEFT JOIN address ON address.address_id = client.address_id\n"
            + "WHERE client.client_id = ?";
    final int _inputSize = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    final String _tmpCustomerId = Converters.uuidToString(customerId);
    if (_tmpCustomerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpCustomerId);
    }
    return db.getInvalidationTracker().createLiveData(new String[]{"client","address"}, false, new Callable<CerebralCustomerInfo>() {
      @Override
      public CerebralCustomerInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final CerebralCustomerInfo _result;
          // Only the first row is read, and no matching client gives a null value. Because of the
          // LEFT JOIN, the names can be null when no address row exists, while address_id always
          // comes from client.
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
            final int _tmpAddressNumber;
            // address_number is read with no null check.
            _tmpAddressNumber = _cursor.getInt(2);
            final UUID _tmpAddressId;
            final String _tmp;
            _tmp = _cursor.isNull(3) ? null : _cursor.getString(3);
            _tmpAddressId = Converters.uuidFromString(_tmp);
            _result = new CerebralCustomerInfo(_tmpAddressId,_tmpAddressNumber,_tmpFirstName,_tmpLastName);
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
  public LiveData<UUID> findCustomerResourceOfClient(final UUID clientId) {
    // The subquery finds the client's address, and the resource must be of type 'Customer'. Only
    // the first resource_id is returned; "Client" is resolved case-insensitively by SQLite, both
    // here and in the table list below.
    final String _sql = "SELECT resource_id FROM resource WHERE address_id = (SELECT address_id FROM Client WHERE client_id = ?) \n"
            + " AND resource_type = 'Customer'";
    final int _inputSize = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    final String _tmpClientId = Converters.uuidToString(clientId);
    if (_tmpClientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpClientId);
    }
    return db.getInvalidationTracker().createLiveData(new String[]{"resource","Client"}, false, new Callable<UUID>() {
      @Override
      public UUID call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final UUID _result;
          if(_cursor.moveToFirst()) {
            final UUID _tmpResourceId;
            final String _tmp;
            _tmp = _cursor.isNull(0) ? null : _cursor.getString(0);
            _tmpResourceId = Converters.uuidFromString(_tmp);
            _result = _tmpResourceId;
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in the map with the addresses linked to that assignment id through
  // assignment_to_employee_address. It runs inside the caller's transaction and opens none itself.
  // An empty map returns without querying.
  private void __fetchRelationshipaddressAschRootPerigonmobileDbEntityAddress(
      final ArrayMap<String, ArrayList<Address>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Larger maps are split into chunks of MAX_BIND_PARAMETER_CNT keys, and the method recurses on
    // each chunk. With the limit at 999, 2100 keys give calls of 999, 999 and 102. The chunks hold
    // the same ArrayList values, so every recursive call fills the original lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<Address>> _tmpInnerMap = new ArrayMap<String, ArrayList<Address>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipaddressAschRootPerigonmobileDbEntityAddress(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Address>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipaddressAschRootPerigonmobileDbEntityAddress(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The seventeen address columns are followed by the junction's assignment_id, which becomes
    // column 17 and is used as the lookup key.
    _stringBuilder.append("SELECT `address`.`address_id` AS `address_id`,`address`.`address_number` AS `address_number`,`address`.`first_name` AS `first_name`,`address`.`first_name_normalized` AS `first_name_normalized`,`address`.`last_name` AS `last_name`,`address`.`last_name_normalized` AS `last_name_normalized`,`address`.`street` AS `street`,`address`.`postal_code` AS `postal_code`,`address`.`city` AS `city`,`address`.`prefix` AS `prefix`,`address`.`title` AS `title`,`address`.`birth_date` AS `birth_date`,`address`.`social_security_number` AS `social_security_number`,`address`.`longitude` AS `longitude`,`address`.`latitude` AS `latitude`,`address`.`coordinate_accuracy` AS `coordinate_accuracy`,`address`.`address_type` AS `address_type`,_junction.`assignment_id` FROM `assignment_to_employee_address` AS _junction INNER JOIN `address` ON (_junction.`address_id` = `address`.`address_id`) WHERE _junction.`assignment_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // These indexes follow the column order of the SELECT above and must change with it.
      final int _itemKeyIndex = 17;
      final int _cursorIndexOfAddressId = 0;
      final int _cursorIndexOfAddressNumber = 1;
      final int _cursorIndexOfFirstName = 2;
      final int _cursorIndexOfFirstNameNormalized = 3;
      final int _cursorIndexOfLastName = 4;
      final int _cursorIndexOfLastNameNormalized = 5;
      final int _cursorIndexOfStreet = 6;
      final int _cursorIndexOfPostalCode = 7;
      final int _cursorIndexOfCity = 8;
      final int _cursorIndexOfPrefix = 9;
      final int _cursorIndexOfTitle = 10;
      final int _cursorIndexOfBirthDate = 11;
      final int _cursorIndexOfSocialSecurityNumber = 12;
      final int _cursorIndexOfLongitude = 13;
      final int _cursorIndexOfLatitude = 14;
      final int _cursorIndexOfCoordinateAccuracy = 15;
      final int _cursorIndexOfAddressType = 16;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<Address> _tmpRelation = _map.get(_tmpKey);
        // Rows whose assignment id is not among this call's keys are skipped.
        if (_tmpRelation != null) {
          final Address _item_1;
          final UUID _tmpAddressId;
          final String _tmp;
          _tmp = _cursor.isNull(_cursorIndexOfAddressId) ? null : _cursor.getString(_cursorIndexOfAddressId);
          _tmpAddressId = Converters.uuidFromString(_tmp);
          final Integer _tmpAddressNumber;
          if (_cursor.isNull(_cursorIndexOfAddressNumber)) {
            _tmpAddressNumber = null;
          } else {
            _tmpAddressNumber = _cursor.getInt(_cursorIndexOfAddressNumber);
          }
          final String _tmpFirstName;
          if (_cursor.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
          }
          final String _tmpFirstNameNormalized;
          if (_cursor.isNull(_cursorIndexOfFirstNameNormalized)) {
            _tmpFirstNameNormalized = null;
          } else {
            _tmpFirstNameNormalized = _cursor.getString(_cursorIndexOfFirstNameNormalized);
          }
          final String _tmpLastName;
          if (_cursor.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
          }
          final String _tmpLastNameNormalized;
          if (_cursor.isNull(_cursorIndexOfLastNameNormalized)) {
            _tmpLastNameNormalized = null;
          } else {
            _tmpLastNameNormalized = _cursor.getString(_cursorIndexOfLastNameNormalized);
          }
          final String _tmpStreet;
          if (_cursor.isNull(_cursorIndexOfStreet)) {
            _tmpStreet = null;
          } else {
            _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
          }
          final String _tmpPostalCode;
          if (_cursor.isNull(_cursorIndexOfPostalCode)) {
            _tmpPostalCode = null;
          } else {
            _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
          }
          final String _tmpCity;
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
          }
          final String _tmpPrefix;
          if (_cursor.isNull(_cursorIndexOfPrefix)) {
            _tmpPrefix = null;
          } else {
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final LocalDate _tmpBirthDate;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfBirthDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfBirthDate);
          }
          _tmpBirthDate = Converters.localDateFromString(_tmp_1);
          final String _tmpSocialSecurityNumber;
          if (_cursor.isNull(_cursorIndexOfSocialSecurityNumber)) {
            _tmpSocialSecurityNumber = null;
          } else {
            _tmpSocialSecurityNumber = _cursor.getString(_cursorIndexOfSocialSecurityNumber);
          }
          final Double _tmpLongitude;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          }
          final Double _tmpLatitude;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          }
          final GeocodeAccuracy _tmpCoordinateAccuracy;
          final int _tmp_2;
          // coordinate_accuracy is read as an int with no null check, while address_type below
          // keeps NULL as a null Integer.
          _tmp_2 = _cursor.getInt(_cursorIndexOfCoordinateAccuracy);
          _tmpCoordinateAccuracy = Converters.convertStringToCoordinateAccuracy(_tmp_2);
          final AddressType _tmpAddressType;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfAddressType)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfAddressType);
          }
          _tmpAddressType = AddressConverters.productTypeFromString(_tmp_3);
          // The constructor takes prefix and title before street, and birth date and social
          // security number after coordinate accuracy, so the argument order differs from the
          // column order.
          _item_1 = new Address(_tmpAddressId,_tmpAddressNumber,_tmpFirstName,_tmpFirstNameNormalized,_tmpLastName,_tmpLastNameNormalized,_tmpPrefix,_tmpTitle,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpLongitude,_tmpLatitude,_tmpCoordinateAccuracy,_tmpBirthDate,_tmpSocialSecurityNumber,_tmpAddressType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
