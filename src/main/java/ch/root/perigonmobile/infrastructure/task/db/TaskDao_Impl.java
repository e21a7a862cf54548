/*
 * Maps Task objects to rows of the tasks table and back. Writes go through one insertion adapter
 * and two shared UPDATE statements, and each is prepared once and then reused. Reads take a pooled
 * RoomSQLiteQuery, bind its arguments, then run a Callable that maps cursor rows column by column
 * into Task. One-shot suspending reads release their statement in a finally block after a single
 * run. Flow reads keep the statement for every re-run and release it only when the Callable is
 * finalized. Every write wraps its statement in a begin/success/end transaction, so a throw rolls
 * it back.
 */
package ch.root.perigonmobile.infrastructure.task.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * Room DAO implementation for the tasks table. Suspending methods run through
 * CoroutinesRoom.execute, Flow queries re-run whenever the tasks table changes. The DateTime
 * columns hold epoch milliseconds, as the due-soon query compares dateTime with a millisecond
 * count (see Task).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl extends TaskDao {
  // The one database that all statements, transactions and flows of this DAO run against; it is
  // set in the constructor and never replaced.
  private final RoomDatabase __db;

  // Prepared INSERT reused by insert, insertAll and insertAllSuspend; it binds the twelve Task
  // fields in the column order of its SQL.
  private final EntityInsertionAdapter<Task> __insertionAdapterOfTask;

  // Shared UPDATE used only by setAssignee; each acquire hands out the compiled statement and each
  // release takes it back.
  private final SharedSQLiteStatement __preparedStmtOfSetAssignee;

  // Shared UPDATE used only by setCompletedOn, with the same acquire/release pairing as the
  // assignee statement.
  private final SharedSQLiteStatement __preparedStmtOfSetCompletedOn;

  // Creates the write statements up front, but their SQL is compiled on first acquire rather than
  // here.
  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter prepares the INSERT once per insert call, then binds and executes it once per
    // Task, so a whole list shares one compiled statement.
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a table constraint is dropped without error while
        // the other rows still go in; an existing row is never overwritten by these inserts.
        return "INSERT OR IGNORE INTO `tasks` (`id`,`title`,`text`,`recipientId`,`customerId`,`serviceId`,`dateTime`,`duration`,`assigneeId`,`recurrence`,`endsBy`,`completedOn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // Each UUID is stored as the text from Converters.uuidToString, and a null result binds
        // SQL NULL. The read paths reject NULL for id, recipientId, customerId and serviceId.
        final String _tmp = Converters.uuidToString(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // title and text go through bindString with no null check, so a Task reaching this adapter
        // must have both set.
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getText());
        final String _tmp_1 = Converters.uuidToString(value.getRecipientId());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2 = Converters.uuidToString(value.getCustomerId());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3 = Converters.uuidToString(value.getServiceId());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        // getMillis turns 1970-01-01T00:00:10Z into 10000, the number the reads turn back into a
        // DateTime with new DateTime(long).
        final Long _tmp_4 = value.getDateTime() == null ? null : value.getDateTime().getMillis();
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        // duration is stored as the text from periodToString and read back through
        // periodFromString, so those two must stay inverse to each other.
        final String _tmp_5 = Converters.periodToString(value.getDuration());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        final String _tmp_6 = Converters.uuidToString(value.getAssigneeId());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_6);
        }
        // recurrence is stored unchanged as a string; NULL is allowed and reads back as null.
        if (value.getRecurrence() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRecurrence());
        }
        // A null endsBy becomes NULL rather than 0, which keeps "no end" apart from the epoch
        // instant.
        final Long _tmp_7 = value.getEndsBy() == null ? null : value.getEndsBy().getMillis();
        if (_tmp_7 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_7);
        }
        // findNumTasksTakenThatAreDueSoon filters on completedOn IS NULL, so a task without a
        // completion time must bind NULL here.
        final Long _tmp_8 = value.getCompletedOn() == null ? null : value.getCompletedOn().getMillis();
        if (_tmp_8 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_8);
        }
      }
    };
    // Compiled on first acquire. If another caller still holds it, acquire returns a freshly
    // compiled statement instead of waiting.
    this.__preparedStmtOfSetAssignee = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new assignee and placeholder 2 is the task id; setAssignee binds
        // them in that order.
        final String _query = "UPDATE tasks SET assigneeId = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetCompletedOn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the completion time in milliseconds or NULL, and placeholder 2 takes
        // the task id.
        final String _query = "UPDATE tasks SET completedOn = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object findTask(final UUID taskId, final Continuation<? super Task> continuation) {
    final String _sql = "SELECT * FROM tasks WHERE id = ?";
    // Takes a query object from Room's pool, sized for one argument. It must be released exactly
    // once, which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(taskId);
    // A null converter result binds NULL, and id = NULL is never true in SQL, so the lookup then
    // resolves to null.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction wraps this read. Room runs the Callable, normally on its query
    // executor, and resumes the continuation with the Callable's return value.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Task>() {
      @Override
      public Task call() throws Exception {
        // The cursor is owned here and closed in the finally on every path, including the
        // IllegalStateExceptions thrown during mapping.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name once, before any row is read; a column absent from
          // the result throws right here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
          final int _cursorIndexOfRecurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence");
          final int _cursorIndexOfEndsBy = CursorUtil.getColumnIndexOrThrow(_cursor, "endsBy");
          final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "completedOn");
          final Task _result;
          // Only the first row is mapped. With no row the result is null, and any further rows are
          // left unread.
          if (_cursor.moveToFirst()) {
            final UUID _tmpId;
            final String _tmp_10;
            // id is required. A NULL column, or text the converter turns into null, throws
            // IllegalStateException, so the awaiting caller fails instead of getting a partial
            // Task.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfId);
            }
            final UUID _tmp_11 = Converters.uuidFromString(_tmp_10);
            if (_tmp_11 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpId = _tmp_11;
            }
            final String _tmpTitle;
            // title and text are read with no isNull check, so a NULL column reaches the Task
            // constructor as null.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final UUID _tmpRecipientId;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfRecipientId)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfRecipientId);
            }
            // recipientId, customerId and serviceId follow the same required-UUID rule as id; a
            // null from any of them fails the whole lookup.
            final UUID _tmp_13 = Converters.uuidFromString(_tmp_12);
            if (_tmp_13 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpRecipientId = _tmp_13;
            }
            final UUID _tmpCustomerId;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfCustomerId);
            }
            final UUID _tmp_15 = Converters.uuidFromString(_tmp_14);
            if (_tmp_15 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpCustomerId = _tmp_15;
            }
            final UUID _tmpServiceId;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfServiceId);
            }
            final UUID _tmp_17 = Converters.uuidFromString(_tmp_16);
            if (_tmp_17 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpServiceId = _tmp_17;
            }
            final DateTime _tmpDateTime;
            final Long _tmp_18;
            // dateTime is read as a long, so a stored 10000 becomes new DateTime(10000), ten
            // seconds after the epoch in the default zone.
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final DateTime _tmp_19 = _tmp_18 == null ? null : new DateTime(_tmp_18);
            // A NULL dateTime throws, so every Task built here has a start time.
            if (_tmp_19 == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            } else {
              _tmpDateTime = _tmp_19;
            }
            final Period _tmpDuration;
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfDuration);
            }
            // duration is parsed back from its stored text; a null parse result throws, the same
            // as a NULL column.
            final Period _tmp_21 = Converters.periodFromString(_tmp_20);
            if (_tmp_21 == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Period', but it was NULL.");
            } else {
              _tmpDuration = _tmp_21;
            }
            final UUID _tmpAssigneeId;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfAssigneeId);
            }
            // assigneeId is the only UUID left optional. The converter's result goes into the Task
            // unchecked, so an unassigned task maps without error.
            _tmpAssigneeId = Converters.uuidFromString(_tmp_22);
            final String _tmpRecurrence;
            // recurrence, endsBy and completedOn are optional too, and NULL columns give null
            // fields.
            if (_cursor.isNull(_cursorIndexOfRecurrence)) {
              _tmpRecurrence = null;
            } else {
              _tmpRecurrence = _cursor.getString(_cursorIndexOfRecurrence);
            }
            final DateTime _tmpEndsBy;
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfEndsBy)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfEndsBy);
            }
            _tmpEndsBy = _tmp_23 == null ? null : new DateTime(_tmp_23);
            final DateTime _tmpCompletedOn;
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfCompletedOn);
            }
            _tmpCompletedOn = _tmp_24 == null ? null : new DateTime(_tmp_24);
            // Arguments follow the Task constructor's parameter order; the twelve locals map
            // one-to-one onto the selected columns.
            _result = new Task(_tmpId,_tmpTitle,_tmpText,_tmpRecipientId,_tmpCustomerId,_tmpServiceId,_tmpDateTime,_tmpDuration,_tmpAssigneeId,_tmpRecurrence,_tmpEndsBy,_tmpCompletedOn);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing here frees the cursor even when mapping threw.
          _cursor.close();
          // A one-shot read never runs again, so the pooled query goes back right after its single
          // use.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<Task> findTaskAsFlow(final UUID taskId) {
    final String _sql = "SELECT * FROM tasks WHERE id = ?";
    // The query is acquired and bound once, when the Flow is created. Every re-run reuses these
    // bindings, so taskId stays fixed for the Flow's life.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(taskId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The table list drives re-querying. Any write to tasks, even to another row, re-runs the
    // Callable and emits again, possibly a value equal to the last one.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tasks"}, new Callable<Task>() {
      @Override
      public Task call() throws Exception {
        // Each emission opens its own cursor on the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
          final int _cursorIndexOfRecurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence");
          final int _cursorIndexOfEndsBy = CursorUtil.getColumnIndexOrThrow(_cursor, "endsBy");
          final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "completedOn");
          final Task _result;
          // A missing row emits null rather than ending the Flow, so collectors see the task
          // vanish.
          if (_cursor.moveToFirst()) {
            final UUID _tmpId;
            final String _tmp_10;
            // This mapping repeats findTask column for column; a change to the tasks columns has
            // to be made in every copy in this class.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfId);
            }
            final UUID _tmp_11 = Converters.uuidFromString(_tmp_10);
            if (_tmp_11 == null) {
              // A required column that maps to null throws out of the Callable, which ends the
              // Flow with that exception.
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpId = _tmp_11;
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final UUID _tmpRecipientId;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfRecipientId)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfRecipientId);
            }
            final UUID _tmp_13 = Converters.uuidFromString(_tmp_12);
            if (_tmp_13 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpRecipientId = _tmp_13;
            }
            final UUID _tmpCustomerId;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfCustomerId);
            }
            final UUID _tmp_15 = Converters.uuidFromString(_tmp_14);
            if (_tmp_15 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpCustomerId = _tmp_15;
            }
            final UUID _tmpServiceId;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfServiceId);
            }
            final UUID _tmp_17 = Converters.uuidFromString(_tmp_16);
            if (_tmp_17 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpServiceId = _tmp_17;
            }
            final DateTime _tmpDateTime;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final DateTime _tmp_19 = _tmp_18 == null ? null : new DateTime(_tmp_18);
            if (_tmp_19 == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            } else {
              _tmpDateTime = _tmp_19;
            }
            final Period _tmpDuration;
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfDuration);
            }
            final Period _tmp_21 = Converters.periodFromString(_tmp_20);
            if (_tmp_21 == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Period', but it was NULL.");
            } else {
              _tmpDuration = _tmp_21;
            }
            final UUID _tmpAssigneeId;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfAssigneeId);
            }
            // A NULL assigneeId emits a Task with a null assignee, so collectors see the
            // assignment cleared as a field change.
            _tmpAssigneeId = Converters.uuidFromString(_tmp_22);
            final String _tmpRecurrence;
            if (_cursor.isNull(_cursorIndexOfRecurrence)) {
              _tmpRecurrence = null;
            } else {
              _tmpRecurrence = _cursor.getString(_cursorIndexOfRecurrence);
            }
            final DateTime _tmpEndsBy;
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfEndsBy)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfEndsBy);
            }
            _tmpEndsBy = _tmp_23 == null ? null : new DateTime(_tmp_23);
            final DateTime _tmpCompletedOn;
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfCompletedOn);
            }
            _tmpCompletedOn = _tmp_24 == null ? null : new DateTime(_tmp_24);
            _result = new Task(_tmpId,_tmpTitle,_tmpText,_tmpRecipientId,_tmpCustomerId,_tmpServiceId,_tmpDateTime,_tmpDuration,_tmpAssigneeId,_tmpRecurrence,_tmpEndsBy,_tmpCompletedOn);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; releasing the statement here would break the next
          // re-run.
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
  public Object setAssignee(final UUID assigneeId, final UUID taskId,
      final Continuation<? super Unit> continuation) {
    // true makes Room run the Callable on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrows the shared compiled UPDATE. The finally below must hand it back, or every later
        // call compiles a new statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetAssignee.acquire();
        int _argIndex = 1;
        final String _tmp = Converters.uuidToString(assigneeId);
        // A null assigneeId binds NULL, which clears the assignment. findAssignedTasks then no
        // longer returns the task, and the due-soon count drops it.
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        // Index 2 is the WHERE id placeholder, so the order of these two binds must match the SQL.
        _argIndex = 2;
        final String _tmp_1 = Converters.uuidToString(taskId);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        // setTransactionSuccessful must run before endTransaction for the UPDATE to commit. An
        // exception skips it, and endTransaction then rolls back.
        __db.beginTransaction();
        try {
          // The changed-row count is discarded, so an unknown task id changes nothing and raises
          // no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends before the statement is released, and both happen in finally, so
          // neither is left open when the update throws.
          __db.endTransaction();
          __preparedStmtOfSetAssignee.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object setCompletedOn(final UUID taskId, final DateTime completedOn,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetCompletedOn.acquire();
        int _argIndex = 1;
        // A DateTime is stored as its milliseconds, so 1970-01-01T00:01:00Z binds 60000. null
        // binds NULL, and the due-soon count then considers the task again.
        final Long _tmp = completedOn == null ? null : completedOn.getMillis();
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        // The task id goes to placeholder 2, matching WHERE id = ?.
        _argIndex = 2;
        final String _tmp_1 = Converters.uuidToString(taskId);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        __db.beginTransaction();
        try {
          // Same commit rule as setAssignee; no matching id means zero rows change and nothing is
          // thrown.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Handing the statement back lets the next setCompletedOn reuse the compiled UPDATE.
          __preparedStmtOfSetCompletedOn.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<Task>> findAssignedTasks(final UUID personId) {
    // There is no ORDER BY, so list order is whatever SQLite returns and may differ between
    // emissions.
    final String _sql = "SELECT * FROM tasks WHERE assigneeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(personId);
    // A null personId binds NULL, and assigneeId = NULL matches nothing. Unassigned tasks
    // therefore never appear, and the Flow emits empty lists.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Each emission is a new list built from a fresh query, never an edited earlier one.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tasks"}, new Callable<List<Task>>() {
      @Override
      public List<Task> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
          final int _cursorIndexOfRecurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence");
          final int _cursorIndexOfEndsBy = CursorUtil.getColumnIndexOrThrow(_cursor, "endsBy");
          final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "completedOn");
          // Presized to the row count, so adding every row never grows the list.
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. With no
          // rows the list stays empty and is never null.
          while (_cursor.moveToNext()) {
            final Task _item_1;
            final UUID _tmpId;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfId);
            }
            final UUID _tmp_11 = Converters.uuidFromString(_tmp_10);
            // One row with a NULL required column throws and ends the Flow, and the rows already
            // mapped are discarded.
            if (_tmp_11 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpId = _tmp_11;
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final UUID _tmpRecipientId;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfRecipientId)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfRecipientId);
            }
            final UUID _tmp_13 = Converters.uuidFromString(_tmp_12);
            if (_tmp_13 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpRecipientId = _tmp_13;
            }
            final UUID _tmpCustomerId;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfCustomerId);
            }
            final UUID _tmp_15 = Converters.uuidFromString(_tmp_14);
            if (_tmp_15 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpCustomerId = _tmp_15;
            }
            final UUID _tmpServiceId;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfServiceId);
            }
            final UUID _tmp_17 = Converters.uuidFromString(_tmp_16);
            if (_tmp_17 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpServiceId = _tmp_17;
            }
            final DateTime _tmpDateTime;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final DateTime _tmp_19 = _tmp_18 == null ? null : new DateTime(_tmp_18);
            if (_tmp_19 == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            } else {
              _tmpDateTime = _tmp_19;
            }
            final Period _tmpDuration;
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfDuration);
            }
            final Period _tmp_21 = Converters.periodFromString(_tmp_20);
            if (_tmp_21 == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Period', but it was NULL.");
            } else {
              _tmpDuration = _tmp_21;
            }
            final UUID _tmpAssigneeId;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfAssigneeId);
            }
            _tmpAssigneeId = Converters.uuidFromString(_tmp_22);
            final String _tmpRecurrence;
            if (_cursor.isNull(_cursorIndexOfRecurrence)) {
              _tmpRecurrence = null;
            } else {
              _tmpRecurrence = _cursor.getString(_cursorIndexOfRecurrence);
            }
            final DateTime _tmpEndsBy;
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfEndsBy)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfEndsBy);
            }
            _tmpEndsBy = _tmp_23 == null ? null : new DateTime(_tmp_23);
            final DateTime _tmpCompletedOn;
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfCompletedOn);
            }
            _tmpCompletedOn = _tmp_24 == null ? null : new DateTime(_tmp_24);
            // Each row becomes its own Task, and the list keeps the cursor's order.
            _item_1 = new Task(_tmpId,_tmpTitle,_tmpText,_tmpRecipientId,_tmpCustomerId,_tmpServiceId,_tmpDateTime,_tmpDuration,_tmpAssigneeId,_tmpRecurrence,_tmpEndsBy,_tmpCompletedOn);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor closes after every emission, while the statement stays bound for the next
          // one.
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
  public Flow<List<Task>> findCustomerTasks(final UUID customerId) {
    // As in findAssignedTasks there is no ORDER BY, so callers that need a stable order must sort.
    final String _sql = "SELECT * FROM tasks WHERE recipientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(customerId);
    // A null id binds NULL and yields empty lists, since recipientId = NULL is never true.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tasks"}, new Callable<List<Task>>() {
      @Override
      public List<Task> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
          final int _cursorIndexOfRecurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence");
          final int _cursorIndexOfEndsBy = CursorUtil.getColumnIndexOrThrow(_cursor, "endsBy");
          final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "completedOn");
          // When no task matches, the emission is an empty list.
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Task _item_1;
            final UUID _tmpId;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfId);
            }
            // A row that fails the required-UUID checks ends the Flow with IllegalStateException.
            final UUID _tmp_11 = Converters.uuidFromString(_tmp_10);
            if (_tmp_11 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpId = _tmp_11;
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final UUID _tmpRecipientId;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfRecipientId)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfRecipientId);
            }
            final UUID _tmp_13 = Converters.uuidFromString(_tmp_12);
            if (_tmp_13 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpRecipientId = _tmp_13;
            }
            final UUID _tmpCustomerId;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfCustomerId);
            }
            final UUID _tmp_15 = Converters.uuidFromString(_tmp_14);
            if (_tmp_15 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpCustomerId = _tmp_15;
            }
            final UUID _tmpServiceId;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfServiceId);
            }
            final UUID _tmp_17 = Converters.uuidFromString(_tmp_16);
            if (_tmp_17 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpServiceId = _tmp_17;
            }
            final DateTime _tmpDateTime;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfDateTime);
            }
            // Stored millis become a DateTime in the default zone, so 3600000 is one hour after
            // the epoch.
            final DateTime _tmp_19 = _tmp_18 == null ? null : new DateTime(_tmp_18);
            if (_tmp_19 == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            } else {
              _tmpDateTime = _tmp_19;
            }
            final Period _tmpDuration;
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfDuration);
            }
            final Period _tmp_21 = Converters.periodFromString(_tmp_20);
            if (_tmp_21 == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Period', but it was NULL.");
            } else {
              _tmpDuration = _tmp_21;
            }
            final UUID _tmpAssigneeId;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfAssigneeId);
            }
            // Unassigned tasks come through with a null assignee instead of being skipped.
            _tmpAssigneeId = Converters.uuidFromString(_tmp_22);
            final String _tmpRecurrence;
            if (_cursor.isNull(_cursorIndexOfRecurrence)) {
              _tmpRecurrence = null;
            } else {
              _tmpRecurrence = _cursor.getString(_cursorIndexOfRecurrence);
            }
            final DateTime _tmpEndsBy;
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfEndsBy)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfEndsBy);
            }
            _tmpEndsBy = _tmp_23 == null ? null : new DateTime(_tmp_23);
            final DateTime _tmpCompletedOn;
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfCompletedOn);
            }
            _tmpCompletedOn = _tmp_24 == null ? null : new DateTime(_tmp_24);
            _item_1 = new Task(_tmpId,_tmpTitle,_tmpText,_tmpRecipientId,_tmpCustomerId,_tmpServiceId,_tmpDateTime,_tmpDuration,_tmpAssigneeId,_tmpRecurrence,_tmpEndsBy,_tmpCompletedOn);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closed per emission; the bound statement stays for re-runs.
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
  public Flow<List<Task>> findTasks(final List<UUID> recipientIds) {
    // The SQL is built per call because the IN list needs one placeholder per id.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM tasks WHERE recipientId IN (");
    final int _inputSize = recipientIds.size();
    // For three ids this appends ?,?,? and gives IN (?,?,?) ORDER BY dateTime ASC. An empty list
    // gives IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // dateTime holds milliseconds, so ascending order is chronological: 60000 sorts before 120000
    // whatever the time zone.
    _stringBuilder.append(") ORDER BY dateTime ASC");
    final String _sql = _stringBuilder.toString();
    // The IN list holds the only placeholders, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    // The pooled query is sized to exactly that count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids in list order from index 1, and a null entry binds NULL, which matches no row.
    // Duplicate ids are harmless because IN matches each row once.
    for (UUID _item : recipientIds) {
      final String _tmp = Converters.uuidToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    // Re-runs reuse the values bound above, so ids added to the caller's list after this call are
    // not picked up.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tasks"}, new Callable<List<Task>>() {
      @Override
      public List<Task> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfAssigneeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assigneeId");
          final int _cursorIndexOfRecurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence");
          final int _cursorIndexOfEndsBy = CursorUtil.getColumnIndexOrThrow(_cursor, "endsBy");
          final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "completedOn");
          // Rows arrive already sorted by dateTime, and appending keeps that order.
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Task _item_1;
            final UUID _tmpId;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfId);
            }
            // Same required-UUID rule as the other reads; a bad row aborts this emission and the
            // Flow.
            final UUID _tmp_11 = Converters.uuidFromString(_tmp_10);
            if (_tmp_11 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpId = _tmp_11;
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final UUID _tmpRecipientId;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfRecipientId)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfRecipientId);
            }
            final UUID _tmp_13 = Converters.uuidFromString(_tmp_12);
            if (_tmp_13 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpRecipientId = _tmp_13;
            }
            final UUID _tmpCustomerId;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfCustomerId);
            }
            final UUID _tmp_15 = Converters.uuidFromString(_tmp_14);
            if (_tmp_15 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpCustomerId = _tmp_15;
            }
            final UUID _tmpServiceId;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfServiceId);
            }
            final UUID _tmp_17 = Converters.uuidFromString(_tmp_16);
            if (_tmp_17 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpServiceId = _tmp_17;
            }
            final DateTime _tmpDateTime;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfDateTime);
            }
            // A NULL dateTime cannot be sorted into place meaningfully here and throws instead of
            // producing a Task.
            final DateTime _tmp_19 = _tmp_18 == null ? null : new DateTime(_tmp_18);
            if (_tmp_19 == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            } else {
              _tmpDateTime = _tmp_19;
            }
            final Period _tmpDuration;
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfDuration);
            }
            // A null from periodFromString throws, the same as a NULL column.
            final Period _tmp_21 = Converters.periodFromString(_tmp_20);
            if (_tmp_21 == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Period', but it was NULL.");
            } else {
              _tmpDuration = _tmp_21;
            }
            final UUID _tmpAssigneeId;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfAssigneeId)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfAssigneeId);
            }
            // An optional assignee, so unassigned tasks of the listed recipients are included.
            _tmpAssigneeId = Converters.uuidFromString(_tmp_22);
            final String _tmpRecurrence;
            if (_cursor.isNull(_cursorIndexOfRecurrence)) {
              _tmpRecurrence = null;
            } else {
              _tmpRecurrence = _cursor.getString(_cursorIndexOfRecurrence);
            }
            final DateTime _tmpEndsBy;
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfEndsBy)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfEndsBy);
            }
            _tmpEndsBy = _tmp_23 == null ? null : new DateTime(_tmp_23);
            final DateTime _tmpCompletedOn;
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfCompletedOn);
            }
            // Completed and open tasks both appear, and completedOn is null for the open ones.
            _tmpCompletedOn = _tmp_24 == null ? null : new DateTime(_tmp_24);
            _item_1 = new Task(_tmpId,_tmpTitle,_tmpText,_tmpRecipientId,_tmpCustomerId,_tmpServiceId,_tmpDateTime,_tmpDuration,_tmpAssigneeId,_tmpRecurrence,_tmpEndsBy,_tmpCompletedOn);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closed after each emission; the statement is kept for re-runs.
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
  public Object insertAllSuspend(final List<Task> task, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction means one commit for all rows, and a failure partway leaves none of them
        // stored.
        __db.beginTransaction();
        try {
          // The adapter binds and executes each Task in list order on one compiled statement.
          __insertionAdapterOfTask.insert(task);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void insertAll(final List<Task> task) {
    // Room throws here if a suspending transaction is in progress; insertAllSuspend is the variant
    // for that case.
    __db.assertNotSuspendingTransaction();
    // The same all-or-nothing transaction as the suspending variant.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Even a single row goes through the adapter inside a transaction, so the commit happens
      // only after the insert succeeds.
      __insertionAdapterOfTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object findNumTasksTakenThatAreDueSoon(final int dueInMinutes, final UUID assigneeId,
      final Continuation<? super Integer> continuation) {
    // strftime('%s','now') is SQLite's current Unix time in seconds. Adding dueInMinutes*60 and
    // multiplying by 1000 gives a millisecond bound to compare with dateTime. For example, with
    // now at 1000000 s and dueInMinutes 15, the bound is (1000000 + 900) * 1000 = 1000900000, so a
    // task at 1000500000 counts and one at 1001000000 does not. A negative dueInMinutes moves the
    // bound into the past. The current time comes from SQLite, not from a Clock.
    final String _sql = "SELECT count(*) FROM tasks WHERE assigneeId = ? AND completedOn IS NULL AND dateTime <= (strftime('%s', 'now') + ? * 60) * 1000";
    // Two arguments: the assignee first, then the minute offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(assigneeId);
    // A null assignee binds NULL, and assigneeId = NULL matches nothing, so the count is 0.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // The int is bound as a 64-bit integer, so SQLite's arithmetic on it cannot overflow for any
    // int value.
    _statement.bindLong(_argIndex, dueInMinutes);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read without a transaction that resumes the caller with the count.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) yields exactly one row, so the 0 fallback is reached only if the cursor has
          // none.
          if (_cursor.moveToFirst()) {
            final int _tmp_2;
            // Column 0 is the only column, the count itself.
            _tmp_2 = _cursor.getInt(0);
            _result = _tmp_2;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // Both are freed after the single run, because this statement is never reused.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Converters is called through static methods, so this DAO lists no converter instances for Room
  // to supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
