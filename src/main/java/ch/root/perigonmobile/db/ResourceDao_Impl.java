/*
 * Writes Resource rows to the resource table through two adapters built in the constructor: one
 * inserts with OR IGNORE, the other updates by resource_id with OR IGNORE. Each public write opens
 * its own transaction. updateOrInsertResource opens an outer transaction around the base class
 * logic, so its update and fallback insert nest inside it and commit or roll back as one.
 */
package ch.root.perigonmobile.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.entity.Resource;
import ch.root.perigonmobile.db.entity.enumeration.ResourceTypeConverter;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResourceDao_Impl extends ResourceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Resource> __insertionAdapterOfResource;

  private final EntityDeletionOrUpdateAdapter<Resource> __updateAdapterOfResource;

  public ResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResource = new EntityInsertionAdapter<Resource>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `resource` (`resource_id`,`address_id`,`resource_type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Resource value) {
        // The ids and the resource type are converted to strings, and a null result from a
        // converter binds SQL NULL at that position.
        final String _tmp = Converters.uuidToString(value.getResourceId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.uuidToString(value.getAddressId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = ResourceTypeConverter.resourceTypeToString(value.getResourceType());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
      }
    };
    this.__updateAdapterOfResource = new EntityDeletionOrUpdateAdapter<Resource>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `resource` SET `resource_id` = ?,`address_id` = ?,`resource_type` = ? WHERE `resource_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Resource value) {
        final String _tmp = Converters.uuidToString(value.getResourceId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.uuidToString(value.getAddressId());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = ResourceTypeConverter.resourceTypeToString(value.getResourceType());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        // Position 4 feeds the WHERE clause with the same resource id as position 1, so an update
        // only touches the row whose key matches the entity.
        final String _tmp_3 = Converters.uuidToString(value.getResourceId());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
      }
    };
  }

  @Override
  public void insertResource(final Resource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfResource.insert(resources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The single-object overload uses the same insertion adapter and query as the array overload.
  @Override
  public void insertResource(final Resource resource) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfResource.insert(resource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int updateResource(final Resource... resources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Counts only rows actually changed: a resource whose id is not stored adds 0, and so does a
      // row that OR IGNORE skips on a constraint conflict.
      _total += __updateAdapterOfResource.handleMultiple(resources);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrInsertResource(final Resource... resources) {
    __db.beginTransaction();
    try {
      // If the base logic throws, success is never marked and endTransaction rolls back both the
      // update and any insert made during this call.
      super.updateOrInsertResource(resources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list, so this DAO declares no converter classes as required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
