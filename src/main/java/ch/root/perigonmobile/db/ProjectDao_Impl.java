/*
 * Stores Project rows in the project table and looks up a project id by address. The constructor
 * builds two adapters that hold the insert and update SQL and map entity fields to statement
 * positions. insertProject and updateProject each run one adapter inside their own transaction.
 * updateOrInsertProject runs the base class's combined logic inside one outer transaction, so the
 * calls it makes nest in it and commit or roll back together. getProjectIdForAddress returns
 * observable data that re-queries whenever the project table changes.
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

import ch.root.perigonmobile.db.entity.Project;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectDao_Impl extends ProjectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Project> __insertionAdapterOfProject;

  private final EntityDeletionOrUpdateAdapter<Project> __updateAdapterOfProject;

  public ProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE skips a row whose key already exists instead of raising an error, so insertProject
    // accepts a mix of new and already stored projects.
    this.__insertionAdapterOfProject = new EntityInsertionAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `project` (`project_id`,`address_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        // A null projectId binds SQL NULL; otherwise the boxed id is bound as a long.
        if (value.projectId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.projectId);
        }
        final String _tmp = Converters.uuidToString(value.addressId);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__updateAdapterOfProject = new EntityDeletionOrUpdateAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `project` SET `project_id` = ?,`address_id` = ? WHERE `project_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        if (value.projectId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.projectId);
        }
        final String _tmp = Converters.uuidToString(value.addressId);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Position 3 feeds the WHERE clause from the same projectId as position 1, so a project
        // only rewrites the row with its own id; a project with no stored row changes nothing and
        // adds 0 to the count.
        if (value.projectId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.projectId);
        }
      }
    };
  }

  @Override
  public void insertProject(final Project... projects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProject.insert(projects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int updateProject(final Project... projects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the rows changed across all given projects, e.g. 3 projects of
      // which 2 are stored give 2, which callers can compare against the array length.
      int _total = 0;
      _total += __updateAdapterOfProject.handleMultiple(projects);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrInsertProject(final Project... projects) {
    __db.beginTransaction();
    try {
      // The inserts and updates made by the base logic open nested transactions inside this one;
      // if any throws, setTransactionSuccessful is skipped and endTransaction rolls back every
      // change made by this call.
      super.updateOrInsertProject(projects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  LiveData<Integer> getProjectIdForAddress(final UUID addressId) {
    final String _sql = "SELECT project_id FROM project WHERE address_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(addressId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The argument is bound once here and the Callable re-runs the query each time the project
    // table is invalidated; false means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"project"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Only the first row is read: an address with no match yields null, and a NULL
          // project_id also yields null rather than 0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            _result = _tmp_1;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every re-run of the query shares this statement, so it is released only when the Callable
      // itself is finalized, not after each read.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, so this DAO declares no converter classes as required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
