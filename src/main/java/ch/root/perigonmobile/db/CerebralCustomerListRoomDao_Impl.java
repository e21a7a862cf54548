/*
 * Runs three Room queries against one RoomDatabase: a live list of customer addresses in one
 * resource group, leaving out up to two projects, and two one-shot lists of resource groups that
 * each carry a flag saying whether any membership row points at the group. The live query binds
 * its arguments once and hands a Callable to the invalidation tracker, which runs it again
 * whenever one of the listed tables changes. The one-shot queries run on the caller's thread and
 * release their statement after the cursor is closed. Converters maps UUIDs to and from their
 * stored string form in both directions.
 */
package ch.root.perigonmobile.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import ch.root.perigonmobile.db.pojo.ResourceGroup;
import ch.root.perigonmobile.db.pojo.RoomCustomerAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CerebralCustomerListRoomDao_Impl extends CerebralCustomerListRoomDao {
  // Shared by every query in the class; both the live callable and the one-shot methods read
  // through it.
  private final RoomDatabase db;

  public CerebralCustomerListRoomDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  @Override
  LiveData<List<RoomCustomerAddress>> getExternalCustomers(final int projectId,
      final Integer emergencyProjectId, final UUID resourceGroupId) {
    // The inner query keeps only resources of type 'Customer' whose membership row names the bound
    // group. Because the WHERE tests a column of the LEFT JOINed membership table, resources
    // without such a row drop out. client_id and project_id can still be NULL, and a NULL
    // project_id makes "? <> customer.project_id" NULL, so such rows are excluded by the outer
    // WHERE.
    final String _sql = "\n"
            + "SELECT \taddress.address_id AS address_id, \n"
            + " address.first_name AS first_name, \n"
            + " address.last_name AS last_name, \n"
            + " address.address_number AS address_number, \n"
            + " customer.client_id AS client_id\n"
            + "FROM \n"
            + "  address\n"
            + "  JOIN\n"
            + "    (\n"
            + "      SELECT resource.address_id, client.client_id, project.project_id\n"
            + "      FROM resource \n"
            + "        LEFT JOIN client ON resource.address_id = client.address_id\n"
            + "        LEFT JOIN project ON resource.address_id = project.address_id\n"
            + "        LEFT JOIN resource_group_membership ON resource.resource_id = resource_group_membership.resource_id\n"
            + "      WHERE resource.resource_type = 'Customer'\n"
            + "        AND resource_group_membership.resource_group_id = ?\n"
            + "    ) AS customer ON address.address_id = customer.address_id\n"
            + "WHERE ? <> customer.project_id\n"
            + "  AND (? IS NULL OR ? <> customer.project_id)\n"
            + "        ";
    // There are four placeholders for three parameters because emergencyProjectId fills both the
    // third and the fourth one.
    final int _inputSize = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // The first placeholder is the group id. A null UUID binds NULL, and "= NULL" matches no row,
    // so the list comes back empty.
    final String _tmpResourceGroupId = Converters.uuidToString(resourceGroupId);
    if (_tmpResourceGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpResourceGroupId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, projectId);
    _argIndex = 3;
    // With no emergency project, "? IS NULL" is true and only projectId is excluded. With
    // emergencyProjectId = 7, for example, rows whose project_id is 7 are dropped as well.
    if (emergencyProjectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, emergencyProjectId);
    }
    _argIndex = 4;
    if (emergencyProjectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, emergencyProjectId);
    }
    // The callable runs again on each invalidation of these five tables while the LiveData is
    // observed. It reuses the same bound statement, so the statement must outlive any single run.
    return db.getInvalidationTracker().createLiveData(new String[]{"address","resource","client","project","resource_group_membership"}, false, new Callable<List<RoomCustomerAddress>>() {
      @Override
      public List<RoomCustomerAddress> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<RoomCustomerAddress> _result = new ArrayList<RoomCustomerAddress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomCustomerAddress _item;
            final UUID _tmpAddressId;
            final String _tmp = _cursor.isNull(0) ? null : _cursor.getString(0);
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
            final int _tmpAddressNumber;
            // Unlike the name columns, address_number is read with no null check.
            _tmpAddressNumber = _cursor.getInt(3);
            final UUID _tmpClientId;
            final String _tmp_1 = _cursor.isNull(4) ? null : _cursor.getString(4);
            _tmpClientId = Converters.uuidFromString(_tmp_1);
            _item = new RoomCustomerAddress(_tmpAddressId,_tmpClientId,_tmpFirstName,_tmpLastName,_tmpAddressNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable itself is collected, since every rerun
      // needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  protected List<ResourceGroup> getAllResourceGroups() {
    // EXISTS yields 1 or 0, and this is turned into the boolean relation_to_user further down by
    // testing for != 0.
    final String _sql = "SELECT resource_group_id, name, EXISTS(SELECT * FROM resource_group_membership WHERE resource_group_membership.resource_group_id = \n"
            + "  resource_group.resource_group_id) AS relation_to_user FROM resource_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<ResourceGroup> _result = new ArrayList<ResourceGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ResourceGroup _item;
        final UUID _tmpId;
        final String _tmp;
        _tmp = _cursor.isNull(0) ? null : _cursor.getString(0);
        _tmpId = Converters.uuidFromString(_tmp);
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final boolean _tmpRelationToUser;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(2);
        _tmpRelationToUser = _tmp_1 != 0;
        _item = new ResourceGroup(_tmpId,_tmpName,_tmpRelationToUser);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement is used only once, so it is released right after the cursor closes.
      _statement.release();
    }
  }

  @Override
  protected List<ResourceGroup> getResourceGroupsWithReadPermission(
      final List<UUID> resourceGroupIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT resource_group_id, name, EXISTS(SELECT * FROM resource_group_membership WHERE resource_group_membership.resource_group_id = \n");
    // read_access is used directly as a truth value, and the id list is appended as one
    // placeholder per element.
    _stringBuilder.append("  resource_group.resource_group_id) AS relation_to_user FROM resource_group WHERE read_access AND resource_group_id IN (");
    // A null list throws here. An empty list produces "IN ()". With three ids the SQL ends in "IN
    // (?,?,?)", and the ids bind to indexes 1 to 3 in iteration order.
    final int _inputSize = resourceGroupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (UUID _item : resourceGroupIds) {
      final String _tmp;
      _tmp = Converters.uuidToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex ++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<ResourceGroup> _result = new ArrayList<ResourceGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ResourceGroup _item_1;
        final UUID _tmpId;
        final String _tmp_1;
        _tmp_1 = _cursor.isNull(0) ? null : _cursor.getString(0);
        _tmpId = Converters.uuidFromString(_tmp_1);
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final boolean _tmpRelationToUser;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(2);
        _tmpRelationToUser = _tmp_2 != 0;
        _item_1 = new ResourceGroup(_tmpId,_tmpName,_tmpRelationToUser);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so no converter classes are reported as required for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
