/*
 * Stores resource groups and their memberships through Room. The constructor builds four entity
 * adapters that hold the insert and update SQL for groups and memberships, plus a reusable DELETE
 * statement. Each single write opens its own transaction. The two updateOrInsert methods open an
 * outer transaction and call the interface's default loops, so the existence checks, inserts and
 * updates those loops make nest inside it and commit or roll back together. existsResourceGroup
 * runs a synchronous query and turns its 0 or 1 result into a Boolean.
 */
package ch.root.perigonmobile.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.entity.ResourceGroup;
import ch.root.perigonmobile.db.entity.ResourceGroupMembership;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResourceGroupDao_Impl implements ResourceGroupDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ResourceGroupMembership> insertionAdapterOfResourceGroupMembership;

  private final EntityInsertionAdapter<ResourceGroup> insertionAdapterOfResourceGroup;

  private final EntityDeletionOrUpdateAdapter<ResourceGroupMembership> updateAdapterOfResourceGroupMembership;

  private final EntityDeletionOrUpdateAdapter<ResourceGroup> updateAdapterOfResourceGroup;

  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  public ResourceGroupDao_Impl(RoomDatabase db) {
    this.db = db;
    // With INSERT OR IGNORE, a membership already stored leaves the table unchanged, and
    // insertAndReturnId reports that as -1.
    this.insertionAdapterOfResourceGroupMembership = new EntityInsertionAdapter<ResourceGroupMembership>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `resource_group_membership` (`resource_id`,`resource_group_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceGroupMembership value) {
        final String _tmp = Converters.uuidToString(value.resourceId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.uuidToString(value.resourceGroupId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
      }
    };
    // Group columns are bound as the id string, the name or NULL, and read access as 1 or 0.
    this.insertionAdapterOfResourceGroup = new EntityInsertionAdapter<ResourceGroup>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `resource_group` (`resource_group_id`,`name`,`read_access`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceGroup value) {
        final String _tmp = Converters.uuidToString(value.getResourceGroupId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // The boolean column has no NULL case: true binds 1 and false binds 0.
        final int _tmp_1 = value.hasReadAccess() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
    // OR ABORT makes a constraint conflict during the update throw, so the enclosing transaction
    // is not marked successful.
    this.updateAdapterOfResourceGroupMembership = new EntityDeletionOrUpdateAdapter<ResourceGroupMembership>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `resource_group_membership` SET `resource_id` = ?,`resource_group_id` = ? WHERE `resource_id` = ? AND `resource_group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceGroupMembership value) {
        final String _tmp = Converters.uuidToString(value.resourceId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.uuidToString(value.resourceGroupId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // Positions 3 and 4 feed the WHERE clause and repeat the values bound at 1 and 2, so the
        // SET writes the matched membership row back with the same two ids.
        final String _tmp_2 = Converters.uuidToString(value.resourceId);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = Converters.uuidToString(value.resourceGroupId);
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
      }
    };
    this.updateAdapterOfResourceGroup = new EntityDeletionOrUpdateAdapter<ResourceGroup>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `resource_group` SET `resource_group_id` = ?,`name` = ?,`read_access` = ? WHERE `resource_group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceGroup value) {
        final String _tmp = Converters.uuidToString(value.getResourceGroupId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp_1 = value.hasReadAccess() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        // Position 4 selects the row by the entity's own group id; the values that can change are
        // name and read_access at positions 2 and 3.
        final String _tmp_2 = Converters.uuidToString(value.getResourceGroupId());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
      }
    };
    // The DELETE is compiled once and shared; acquire and release hand the same statement to
    // successive calls.
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM resource_group";
        return _query;
      }
    };
  }

  @Override
  public long insertResourceGroupMembership(final ResourceGroupMembership resourceGroupMembership) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row;
      // updateOrInsertResourceGroupMemberships treats a negative value as the cue to update.
      long _result = insertionAdapterOfResourceGroupMembership.insertAndReturnId(resourceGroupMembership);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertResourceGroup(final ResourceGroup resourceGroup) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Uses the same -1 result for groups, which updateOrInsertResourceGroup checks.
      long _result = insertionAdapterOfResourceGroup.insertAndReturnId(resourceGroup);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateResourceGroupMembership(final ResourceGroupMembership resourceGroupMembership) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle runs the UPDATE for one entity, and its changed-row count is not returned, so a
      // membership with no stored row is left alone without notice.
      updateAdapterOfResourceGroupMembership.handle(resourceGroupMembership);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateResourceGroup(final ResourceGroup resourceGroup) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapterOfResourceGroup.handle(resourceGroup);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateOrInsertResourceGroupMemberships(final ResourceGroupMembership... resourceGroupMemberships) {
    db.beginTransaction();
    try {
      // Each existence check, insert and update made by the default method opens a nested
      // transaction inside this one. An exception from any of them skips setTransactionSuccessful,
      // and endTransaction then rolls back every membership written in this call.
      ResourceGroupDao.super.updateOrInsertResourceGroupMemberships(resourceGroupMemberships);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateOrInsertResourceGroup(final ResourceGroup... resourceGroups) {
    db.beginTransaction();
    try {
      // For groups, an ABORT conflict in one group's update likewise undoes the groups inserted
      // earlier from the same array.
      ResourceGroupDao.super.updateOrInsertResourceGroup(resourceGroups);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so the next call can reuse it even when the delete throws.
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
  public Boolean existsResourceGroup(final UUID id) {
    final String _sql = "SELECT EXISTS(SELECT * FROM resource_group WHERE resource_group_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The read runs outside any explicit transaction, directly against the database.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final Boolean _result;
      // EXISTS returns one row of 0 or 1, so 1 maps to true and 0 to false; the null branches
      // apply only if no row or a NULL value comes back.
      if(_cursor.moveToFirst()) {
        final Integer _tmp_1;
        if (_cursor.isNull(0)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(0);
        }
        if (_tmp_1 == null) {
          _result = null;
        } else {
          _result = _tmp_1 != 0;
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query runs only once, so the statement is released as soon as the cursor is closed,
      // unlike the observed project query, which keeps its statement.
      _statement.release();
    }
  }

  // Returns an empty list, so this DAO declares no converter classes as required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
