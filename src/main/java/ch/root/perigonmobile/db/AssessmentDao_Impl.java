/*
 * Room implementation of AssessmentDao. The constructor builds the write machinery once: an INSERT
 * OR IGNORE adapter, an UPDATE OR ABORT adapter keyed on assessment_id, and three reusable DELETE
 * statements. Each delete acquires its statement, binds it, runs it in a transaction and releases
 * it. Reads build a RoomSQLiteQuery, bind its arguments once, and hand a Callable to the
 * invalidation tracker, which returns LiveData that reruns the query whenever the assessment table
 * changes. UUID columns travel as strings in both directions through Converters, with SQL NULL
 * standing for a null UUID.
 */
package ch.root.perigonmobile.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.entity.Assessment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssessmentDao_Impl extends AssessmentDao {
  private final RoomDatabase db;

  // Holds the INSERT OR IGNORE statement reused for every inserted row.
  private final EntityInsertionAdapter<Assessment> insertionAdapterOfAssessment;

  // Its statement binds all five columns plus the key for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Assessment> updateAdapterOfAssessment;

  // Shared statements are handed out by acquire(); each must be released after use so the next
  // call can reuse it.
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement preparedStmtOfDeleteAssessmentsOfClient;

  private final SharedSQLiteStatement preparedStmtOfDeleteAssessment;

  public AssessmentDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfAssessment = new EntityInsertionAdapter<Assessment>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `assessment` (`assessment_id`,`client_id`,`form_definition_id`,`work_report_item_id`,`care_plan_task_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Assessment value) {
        // Five placeholders in column order: assessment id, client, form definition, work report
        // item, care plan task.
        final String _tmp;
        _tmp = Converters.uuidToString(value.assessmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.uuidToString(value.clientId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = Converters.uuidToString(value.formDefinitionId);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.uuidToString(value.workReportItemId);
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = Converters.uuidToString(value.carePlanTaskId);
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
      }
    };
    this.updateAdapterOfAssessment = new EntityDeletionOrUpdateAdapter<Assessment>(db) {
      @Override
      public String createQuery() {
        // The key column is assigned too; the sixth placeholder selects the row in WHERE.
        return "UPDATE OR ABORT `assessment` SET `assessment_id` = ?,`client_id` = ?,`form_definition_id` = ?,`work_report_item_id` = ?,`care_plan_task_id` = ? WHERE `assessment_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Assessment value) {
        final String _tmp;
        _tmp = Converters.uuidToString(value.assessmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.uuidToString(value.clientId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = Converters.uuidToString(value.formDefinitionId);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.uuidToString(value.workReportItemId);
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = Converters.uuidToString(value.carePlanTaskId);
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        final String _tmp_5;
        // The WHERE key comes from the same assessmentId as placeholder 1, so the update targets
        // the row with that id.
        _tmp_5 = Converters.uuidToString(value.assessmentId);
        if (_tmp_5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_5);
        }
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assessment";
        return _query;
      }
    };
    this.preparedStmtOfDeleteAssessmentsOfClient = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assessment WHERE client_id == ? AND form_definition_id == ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteAssessment = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM assessment WHERE assessment_id == ?";
        return _query;
      }
    };
  }

  @Override
  long insertAssessment(final Assessment assessment) {
    // Room checks that no suspending transaction is open on this thread before starting a blocking
    // one.
    db.assertNotSuspendingTransaction();
    long _result;
    db.beginTransaction();
    try {
      // insertAndReturnId yields the new row id, or -1 when OR IGNORE skipped the row because its
      // key already exists.
      _result = insertionAdapterOfAssessment.insertAndReturnId(assessment);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return _result;
  }

  @Override
  void updateAssessment(final Assessment assessment) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle runs the UPDATE for the entity; a constraint violation throws before
      // setTransactionSuccessful, so the change is rolled back.
      updateAdapterOfAssessment.handle(assessment);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final Assessment[] assessments) {
    // Wrapping the loop makes each per-row insert and update join this outer transaction, so the
    // batch commits together. An exception from any row ends the transaction unmarked and rolls
    // back every row written so far.
    db.beginTransaction();
    try {
      super.insertOrUpdate(assessments);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  void deleteAll() {
    db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement returns to its shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAssessmentsOfClient(final UUID clientId, final UUID formDefinitionId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAssessmentsOfClient.acquire();
    // Arguments are bound before the transaction starts. If a conversion yields null, the argument
    // is bound as NULL, which == never matches, so no row is deleted.
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.uuidToString(clientId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = Converters.uuidToString(formDefinitionId);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAssessmentsOfClient.release(_stmt);
    }
  }

  @Override
  public void deleteAssessment(final UUID assessmentId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAssessment.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.uuidToString(assessmentId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAssessment.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Assessment>> findAll() {
    final String _sql = "SELECT * FROM assessment";
    // No arguments, so the query is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker reruns the Callable each time the "assessment" table is invalidated and posts
    // the new list; false means the query does not run inside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"assessment"}, false, new Callable<List<Assessment>>() {
      @Override
      public List<Assessment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are looked up once per run; a missing column throws rather than reading
          // the wrong cell.
          final int _cursorIndexOfAssessmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment_id");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfFormDefinitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_definition_id");
          final int _cursorIndexOfWorkReportItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "work_report_item_id");
          final int _cursorIndexOfCarePlanTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "care_plan_task_id");
          // Sized from the cursor's row count; an empty table yields an empty list, not null.
          final List<Assessment> _result = new ArrayList<Assessment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UUID _item;
            final String _tmp;
            // Null cells stay null before conversion, so any UUID field of the resulting
            // Assessment may be null.
            if (_cursor.isNull(_cursorIndexOfAssessmentId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAssessmentId);
            }
            _item = Converters.uuidFromString(_tmp);
            final UUID _item_1;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfClientId);
            }
            _item_1 = Converters.uuidFromString(_tmp_1);
            final UUID _item_2;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFormDefinitionId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFormDefinitionId);
            }
            _item_2 = Converters.uuidFromString(_tmp_2);
            final UUID _item_3;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfWorkReportItemId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfWorkReportItemId);
            }
            _item_3 = Converters.uuidFromString(_tmp_3);
            final UUID _item_4;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCarePlanTaskId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCarePlanTaskId);
            }
            _item_4 = Converters.uuidFromString(_tmp_4);
            // Constructor arguments follow the column order: id, client, form definition, work
            // report item, care plan task.
            _result.add(new Assessment(_item,_item_1,_item_2,_item_3,_item_4));
          }
          return _result;
        } finally {
          // Closed in finally so a conversion error still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is garbage collected, because the
        // LiveData may rerun it any number of times.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Assessment>> getAssessments(final UUID clientId, final UUID formDefinitionId,
      final Collection<UUID> workReportItemFilter) {
    // The SQL is built per call because the IN list needs one placeholder per filter element.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM assessment WHERE client_id == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND form_definition_id == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND work_report_item_id IN (");
    // workReportItemFilter must not be null, since its size is read directly.
    final int _inputSize = workReportItemFilter.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per filter element, e.g. three work report item ids give "IN
    // (?,?,?)" and five bind slots, with the ids at indexes 3, 4 and 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.uuidToString(clientId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = Converters.uuidToString(formDefinitionId);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    // Ids are bound in the collection's iteration order; the order does not change which rows
    // match.
    for (UUID _item : workReportItemFilter) {
      final String _tmp_2;
      _tmp_2 = Converters.uuidToString(_item);
      if (_tmp_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_2);
      }
      _argIndex ++;
    }
    // Arguments bound above stay on the statement, so every rerun after an invalidation uses the
    // same client, form and filter.
    return db.getInvalidationTracker().createLiveData(new String[]{"assessment"}, false, new Callable<List<Assessment>>() {
      @Override
      public List<Assessment> call() throws Exception {
        // Rows are read exactly as in findAll, each UUID column converted back through Converters.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfAssessmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment_id");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfFormDefinitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_definition_id");
          final int _cursorIndexOfWorkReportItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "work_report_item_id");
          final int _cursorIndexOfCarePlanTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "care_plan_task_id");
          final List<Assessment> _result = new ArrayList<Assessment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UUID _item_1;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAssessmentId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAssessmentId);
            }
            _item_1 = Converters.uuidFromString(_tmp_3);
            final UUID _item_2;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfClientId);
            }
            _item_2 = Converters.uuidFromString(_tmp_4);
            final UUID _item_3;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFormDefinitionId)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFormDefinitionId);
            }
            _item_3 = Converters.uuidFromString(_tmp_5);
            final UUID _item_4;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfWorkReportItemId)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfWorkReportItemId);
            }
            _item_4 = Converters.uuidFromString(_tmp_6);
            final UUID _item_5;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCarePlanTaskId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCarePlanTaskId);
            }
            _item_5 = Converters.uuidFromString(_tmp_7);
            _result.add(new Assessment(_item_1,_item_2,_item_3,_item_4,_item_5));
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
  public LiveData<Integer> getAssessmentCountForWorkReportItem(final UUID workReportItemId) {
    // The same id fills both placeholders: once for the IS NOT NULL guard and once for the
    // comparison.
    final String _sql = "SELECT COUNT(assessment_id) FROM assessment WHERE ? IS NOT NULL AND work_report_item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.uuidToString(workReportItemId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = Converters.uuidToString(workReportItemId);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // Observes only the assessment table, so the count refreshes after any insert, update or
    // delete there.
    return db.getInvalidationTracker().createLiveData(new String[]{"assessment"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT always yields one row, so the result is a number, 0 when nothing matches; the
          // null branches cover a missing row or a NULL cell.
          if (_cursor.moveToFirst()) {
            final Integer _tmp_2;
            if (_cursor.isNull(0)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(0);
            }
            _result = _tmp_2;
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
}
