/*
 * Stores single session values as rows of the session table through Room, each under a fixed text
 * id written into its SQL. A save converts its value to text with the static Converters methods,
 * or to an integer for the flag and the count. It then binds that value into a shared INSERT OR
 * REPLACE statement and runs it in its own transaction, so a later save for a key overwrites the
 * earlier one. Reads either query once on the calling thread or return LiveData that re-queries
 * whenever the session table changes. A key with no row reads back as null, and deleteAll removes
 * every key at once.
 */
package ch.root.perigonmobile.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.Converters;
import ch.root.perigonmobile.timetracking.realtime.TimeTrackingDurationTypeProvider;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Room DAO implementation of the session store: one row of the session table per natural key,
 * the value stored as text. Each save replaces the row of its key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl extends SessionDao {
  // The database that owns every statement and transaction here; each method first checks that it
  // is not being called from a suspending transaction.
  private final RoomDatabase __db;

  // Each statement field holds one reusable insert for a single key. It is acquired before binding
  // and released in a finally block, so one save never holds it past its own call.
  private final SharedSQLiteStatement __preparedStmtOfSaveCameraPosition;

  private final SharedSQLiteStatement __preparedStmtOfSaveRunningWorkReportGroupId;

  private final SharedSQLiteStatement __preparedStmtOfSaveTimeTrackingDurationTypeProvider;

  private final SharedSQLiteStatement __preparedStmtOfSaveLastUserInteractionTimestamp;

  private final SharedSQLiteStatement __preparedStmtOfSaveNewScheduleAvailable;

  private final SharedSQLiteStatement __preparedStmtOfSaveLastServerNotificationRequestedOn;

  private final SharedSQLiteStatement __preparedStmtOfSaveLastServerNotificationRespondedOn;

  private final SharedSQLiteStatement __preparedStmtOfSaveLastServerNotificationResponseTimestamp;

  private final SharedSQLiteStatement __preparedStmtOfSaveUnreadMessageCount;

  // The only statement that is not keyed: it clears the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds one SharedSQLiteStatement per key. Each key is a literal in its SQL, so the value at
  // parameter index 1 is the only thing bound.
  public SessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfSaveCameraPosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE turns a second save of the same id into a replacement rather than a
        // second row; every key below follows this pattern.
        final String _query = "INSERT OR REPLACE INTO session (id, value) VALUES ('camera_position', ?)";
        return _query;
      }
    };
    this.__preparedStmtOfSaveRunningWorkReportGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO session (id, value) VALUES ('running_work_report_group_id', ?)";
        return _query;
      }
    };
    this.__preparedStmtOfSaveTimeTrackingDurationTypeProvider = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO session (id, value) VALUES ('time_tracking_duration_type_provider', ?)";
        return _query;
      }
    };
    this.__preparedStmtOfSaveLastUserInteractionTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO session (id, value) VALUES ('last_interaction_from_user_timestamp', ?)";
        return _query;
      }
    };
    this.__preparedStmtOfSaveNewScheduleAvailable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO session (id, value) VALUES ('is_new_schedule_available', ?)";
        return _query;
      }
    };
    this.__preparedStmtOfSaveLastServerNotificationRequestedOn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO session (id, value) VALUES ('server_notification_last_request', ?)";
        return _query;
      }
    };
    this.__preparedStmtOfSaveLastServerNotificationRespondedOn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO session (id, value) VALUES ('server_notification_last_response', ?)";
        return _query;
      }
    };
    this.__preparedStmtOfSaveLastServerNotificationResponseTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO session (id, value) VALUES ('server_notification_last_response_timestamp', ?)";
        return _query;
      }
    };
    this.__preparedStmtOfSaveUnreadMessageCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO session (id, value) VALUES ('unread_message_count', ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every id in session goes, including any key written by other code.
        final String _query = "DELETE FROM session";
        return _query;
      }
    };
  }

  @Override
  public void saveCameraPosition(final CameraPosition cameraPosition) {
    // Rejects a call made from inside a suspending transaction, because this blocking write would
    // not take part in it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveCameraPosition.acquire();
    int _argIndex = 1;
    // The converter's result picks the binding: a null string binds SQL NULL, so the row still
    // exists but holds NULL.
    final String _tmp = Converters.fromCameraPositionToString(cameraPosition);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    // Each save runs in its own transaction; if the caller already holds one, the write joins it.
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      // Without this mark, endTransaction rolls the insert back; an exception from executeInsert
      // skips the mark, so a failed write is not committed.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when the insert throws, so the transaction is always closed and the shared
      // statement can be acquired by the next save.
      __db.endTransaction();
      __preparedStmtOfSaveCameraPosition.release(_stmt);
    }
  }

  @Override
  public CameraPosition getCameraPosition() {
    // Runs directly on the calling thread, unlike the LiveData getters, so the caller must already
    // be off the main thread if Room enforces that.
    final String _sql = "SELECT value FROM session WHERE id = 'camera_position'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CameraPosition _result;
      // With no row for the key (never saved, or cleared by deleteAll), the result is null and the
      // converter is not called.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        // A stored NULL reaches the converter as a null string; what it returns then depends on
        // Converters.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = Converters.fromStringToCameraPosition(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The statement is released right after its single use, unlike the LiveData getters, which
      // keep theirs.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveRunningWorkReportGroupId(final UUID runningWorkReportGroupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveRunningWorkReportGroupId.acquire();
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(runningWorkReportGroupId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveRunningWorkReportGroupId.release(_stmt);
    }
  }

  @Override
  public LiveData<UUID> getRunningWorkReportGroupId() {
    final String _sql = "SELECT value FROM session WHERE id = 'running_work_report_group_id'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Returns at once. The Callable runs later on Room's query executor, first when the LiveData
    // becomes active and again each time the session table is invalidated. A write to any key
    // triggers a re-run, not just a write to this one.
    return __db.getInvalidationTracker().createLiveData(new String[]{"session"}, false, new Callable<UUID>() {
      @Override
      public UUID call() throws Exception {
        // The same _statement serves every re-run, so it is released only in finalize, never after
        // a query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UUID _result;
          if(_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            // Example: a row holding a UUID's text parses back to that UUID; a saved null UUID
            // binds NULL and reaches the converter as null.
            _result = Converters.uuidFromString(_tmp);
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
  public void saveTimeTrackingDurationTypeProvider(final TimeTrackingDurationTypeProvider provider) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveTimeTrackingDurationTypeProvider.acquire();
    int _argIndex = 1;
    final String _tmp = Converters.fromTimeTrackingDurationTypeProviderToString(provider);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveTimeTrackingDurationTypeProvider.release(_stmt);
    }
  }

  @Override
  public LiveData<TimeTrackingDurationTypeProvider> getTimeTrackingDurationTypeProvider() {
    final String _sql = "SELECT value FROM session WHERE id = 'time_tracking_duration_type_provider'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Follows the same invalidation pattern as the UUID getter: the provider is rebuilt from its
    // stored text on every re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"session"}, false, new Callable<TimeTrackingDurationTypeProvider>() {
      @Override
      public TimeTrackingDurationTypeProvider call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final TimeTrackingDurationTypeProvider _result;
          if(_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = Converters.fromStringToTimeTrackingDurationTypeProvider(_tmp);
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
  public void saveLastUserInteractionTimestamp(final DateTime lastInteractionFromUserTimestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveLastUserInteractionTimestamp.acquire();
    int _argIndex = 1;
    // The timestamp is stored as the text Converters produces, so it only reads back correctly
    // through the matching dateTimeFromString.
    final String _tmp = Converters.dateTimeToString(lastInteractionFromUserTimestamp);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveLastUserInteractionTimestamp.release(_stmt);
    }
  }

  @Override
  public DateTime getLastUserInteractionTimestamp() {
    final String _sql = "SELECT value FROM session WHERE id = 'last_interaction_from_user_timestamp'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DateTime _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = Converters.dateTimeFromString(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveNewScheduleAvailable(final boolean isNewScheduleAvailable) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveNewScheduleAvailable.acquire();
    int _argIndex = 1;
    // The flag is stored as an integer, true as 1 and false as 0, so this save never writes NULL.
    final int _tmp = isNewScheduleAvailable ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveNewScheduleAvailable.release(_stmt);
    }
  }

  @Override
  public LiveData<Boolean> getIsNewScheduleAvailable() {
    final String _sql = "SELECT value FROM session WHERE id = 'is_new_schedule_available'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"session"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Any non-zero integer reads as true and 0 as false. A NULL value or a missing row
            // gives null rather than false, so observers must handle three states.
            _result = _tmp == null ? null : _tmp != 0;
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

  // The three server-notification saves differ only in their key, so each timestamp is kept and
  // replaced independently of the other two.
  @Override
  public void saveLastServerNotificationRequestedOn(final DateTime requestedOn) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveLastServerNotificationRequestedOn.acquire();
    int _argIndex = 1;
    final String _tmp = Converters.dateTimeToString(requestedOn);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveLastServerNotificationRequestedOn.release(_stmt);
    }
  }

  @Override
  public DateTime getLastServerNotificationRequestedOn() {
    final String _sql = "SELECT value FROM session WHERE id = 'server_notification_last_request'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DateTime _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        // Read once on the calling thread, like the interaction timestamp; a caller that needs
        // updates must call again.
        _result = Converters.dateTimeFromString(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveLastServerNotificationRespondedOn(final DateTime respondedOn) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveLastServerNotificationRespondedOn.acquire();
    int _argIndex = 1;
    final String _tmp = Converters.dateTimeToString(respondedOn);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveLastServerNotificationRespondedOn.release(_stmt);
    }
  }

  @Override
  public DateTime getLastServerNotificationRespondedOn() {
    final String _sql = "SELECT value FROM session WHERE id = 'server_notification_last_response'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DateTime _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = Converters.dateTimeFromString(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveLastServerNotificationResponseTimestamp(final DateTime responseTimestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveLastServerNotificationResponseTimestamp.acquire();
    int _argIndex = 1;
    final String _tmp = Converters.dateTimeToString(responseTimestamp);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveLastServerNotificationResponseTimestamp.release(_stmt);
    }
  }

  @Override
  public DateTime getLastServerNotificationResponseTimestamp() {
    final String _sql = "SELECT value FROM session WHERE id = 'server_notification_last_response_timestamp'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DateTime _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = Converters.dateTimeFromString(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveUnreadMessageCount(final Integer unreadMessageCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveUnreadMessageCount.acquire();
    int _argIndex = 1;
    // A null count stores NULL rather than 0, and it reads back as null.
    if (unreadMessageCount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The Integer is unboxed and widened to long; for example, 3 is stored as the integer 3.
      _stmt.bindLong(_argIndex, unreadMessageCount);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveUnreadMessageCount.release(_stmt);
    }
  }

  @Override
  public LiveData<Integer> getUnreadMessageCount() {
    final String _sql = "SELECT value FROM session WHERE id = 'unread_message_count'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"session"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // No converter is involved: the integer is read directly, and both NULL and a missing
          // row give null.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is discarded.
      _stmt.executeUpdateDelete();
      // Once committed, every active LiveData getter re-queries, finds no row, and emits null.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns an empty list because all Converters calls above are static, so no converter instance
  // has to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
