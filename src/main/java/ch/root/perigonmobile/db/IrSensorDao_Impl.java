/*
 * Implements IrSensorDao on Room for the ir_sensor table. An insert adapter and an update adapter
 * bind a sensor's six fields to statement parameters, and a shared statement empties the table.
 * Three queries read rows back into IrSensor objects. Each write runs in its own transaction, and
 * updateOrInsertIrSensor adds an outer one so the inherited update-then-insert commits or rolls
 * back as one unit. UUID columns are stored as strings through Converters both ways, and every
 * query closes its cursor and releases its statement in finally.
 */
package ch.root.perigonmobile.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.entity.IrSensor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IrSensorDao_Impl extends IrSensorDao {
  // Shared by both adapters, the delete statement and every query.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IrSensor> __insertionAdapterOfIrSensor;

  private final EntityDeletionOrUpdateAdapter<IrSensor> __updateAdapterOfIrSensor;

  // One compiled DELETE, acquired and released around each deleteAll call so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public IrSensorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds six parameters in column order. OR IGNORE means a sensor whose row breaks a constraint
    // is skipped without error, and the stored row is left as it was.
    this.__insertionAdapterOfIrSensor = new EntityInsertionAdapter<IrSensor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `ir_sensor` (`device_id`,`project_id`,`client_id`,`address_id`,`last_name`,`first_name`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IrSensor value) {
        if (value.deviceId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceId);
        }
        // project_id is bound with bindLong and has no null branch, unlike the text columns.
        stmt.bindLong(2, value.prjId);
        final String _tmp;
        // clientId and addressId are UUIDs converted to strings, and a null converter result is
        // bound as SQL NULL.
        _tmp = Converters.uuidToString(value.clientId);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.uuidToString(value.addressId);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // The field called name fills the last_name column, and the queries below map last_name
        // back into it.
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.firstName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.firstName);
        }
      }
    };
    // Sets all six columns, then matches the row on parameters 7 and 8, the current device id and
    // project id. These are bound from the same fields as parameters 1 and 2, so the key columns
    // are written back unchanged and only client, address and the two names really change.
    this.__updateAdapterOfIrSensor = new EntityDeletionOrUpdateAdapter<IrSensor>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `ir_sensor` SET `device_id` = ?,`project_id` = ?,`client_id` = ?,`address_id` = ?,`last_name` = ?,`first_name` = ? WHERE `device_id` = ? AND `project_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IrSensor value) {
        if (value.deviceId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceId);
        }
        stmt.bindLong(2, value.prjId);
        final String _tmp;
        _tmp = Converters.uuidToString(value.clientId);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.uuidToString(value.addressId);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.firstName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.firstName);
        }
        // The key repeats deviceId. A null device id makes "device_id = NULL" false, so that
        // sensor updates no row and adds 0 to the count.
        if (value.deviceId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.deviceId);
        }
        stmt.bindLong(8, value.prjId);
      }
    };
    // Has no WHERE clause and no parameters, so every row in the table is removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ir_sensor";
        return _query;
      }
    };
  }

  @Override
  public void insertIrSensor(final IrSensor[] irSensors) {
    // Room check that throws if called while a suspending transaction is open on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array is written in one transaction. An exception before
      // setTransactionSuccessful rolls back every sensor in the batch.
      __insertionAdapterOfIrSensor.insert(irSensors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int updateIrSensor(final IrSensor[] irSensors) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update per sensor and sums the changed-row counts. A sensor with
      // no matching row, or one ignored by OR IGNORE, adds 0: 4 sensors with 3 stored rows gives
      // 3, which IrSensorDao compares with the array length.
      _result += __updateAdapterOfIrSensor.handleMultiple(irSensors);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrInsertIrSensor(final IrSensor[] irSensors) {
    __db.beginTransaction();
    try {
      // The update and the possible insert each open a nested transaction that joins this one. An
      // exception from either skips setTransactionSuccessful, so endTransaction undoes both.
      super.updateOrInsertIrSensor(irSensors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts. The release in finally runs after endTransaction, so
    // the statement goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<IrSensor> getAll() {
    final String _sql = "SELECT * FROM ir_sensor";
    // A pooled query with zero bound arguments, released in finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found once by name before the loop. A missing column throws instead
      // of giving an index that would read the wrong cell.
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfPrjId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
      final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      // Sized to the row count. An empty table gives an empty list, never null.
      final List<IrSensor> _result = new ArrayList<IrSensor>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IrSensor _item;
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final int _tmpPrjId;
        _tmpPrjId = _cursor.getInt(_cursorIndexOfPrjId);
        final UUID _tmpClientId;
        final String _tmp;
        // The NULL check comes first so Converters gets null, not a read of a NULL cell, when
        // client_id is missing.
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfClientId);
        }
        _tmpClientId = Converters.uuidFromString(_tmp);
        final UUID _tmpAddressId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAddressId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAddressId);
        }
        // address_id is converted the same way, so a NULL cell yields whatever Converters returns
        // for null.
        _tmpAddressId = Converters.uuidFromString(_tmp_1);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        // Constructor order differs from column order: last and first name come before addressId.
        _item = new IrSensor(_tmpDeviceId,_tmpPrjId,_tmpClientId,_tmpName,_tmpFirstName,_tmpAddressId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even when mapping throws, so the cursor is closed and the pooled statement
      // returned on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IrSensor> findByCustomerName(final String filter) {
    // Case-insensitive prefix match against "first last" or "last first". For example, filter
    // "ann" matches first name Anna with any last name, and "smith a" matches last name Smith with
    // first name Anna. A NULL first or last name makes both concatenations NULL, so that row never
    // matches. A null filter makes the pattern NULL and returns no rows. SQLite's lower() folds
    // only ASCII letters, and % or _ in the filter act as wildcards.
    final String _sql = "SELECT * FROM ir_sensor WHERE lower((SELECT first_name || ' ' || last_name)) LIKE lower(?) || '%' OR lower((SELECT last_name || ' ' || first_name)) LIKE lower(?) || '%'";
    // Two placeholders, because the same filter is bound once for each name order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // The second placeholder gets the same value, null handling included.
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfPrjId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
      final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final List<IrSensor> _result = new ArrayList<IrSensor>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IrSensor _item;
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final int _tmpPrjId;
        _tmpPrjId = _cursor.getInt(_cursorIndexOfPrjId);
        final UUID _tmpClientId;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfClientId);
        }
        _tmpClientId = Converters.uuidFromString(_tmp);
        final UUID _tmpAddressId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAddressId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAddressId);
        }
        _tmpAddressId = Converters.uuidFromString(_tmp_1);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _item = new IrSensor(_tmpDeviceId,_tmpPrjId,_tmpClientId,_tmpName,_tmpFirstName,_tmpAddressId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public IrSensor findIrSensorByDeviceId(final String deviceId) {
    // Matches on device_id alone. If several rows share it, the first row the cursor yields is
    // returned, and without ORDER BY that choice is not fixed.
    final String _sql = "SELECT * FROM ir_sensor WHERE device_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfPrjId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
      final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final IrSensor _result;
      // No matching row gives null instead of throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final int _tmpPrjId;
        _tmpPrjId = _cursor.getInt(_cursorIndexOfPrjId);
        final UUID _tmpClientId;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfClientId);
        }
        _tmpClientId = Converters.uuidFromString(_tmp);
        final UUID _tmpAddressId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAddressId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAddressId);
        }
        _tmpAddressId = Converters.uuidFromString(_tmp_1);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _result = new IrSensor(_tmpDeviceId,_tmpPrjId,_tmpClientId,_tmpName,_tmpFirstName,_tmpAddressId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Converters is only used statically here, so the list of required converter classes is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
