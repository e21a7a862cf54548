/*
 * Room implementation of AddressRelationDao. One insertion adapter holds an INSERT OR REPLACE
 * statement plus a bind routine that copies each AddressRelation field into its placeholder.
 * insert runs the whole batch inside a single database transaction. UUIDs and dates are stored as
 * strings through Converters, and null values are bound as SQL NULL.
 */
package ch.root.perigonmobile.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.entity.AddressRelation;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AddressRelationDao_Impl implements AddressRelationDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<AddressRelation> insertionAdapterOfAddressRelation;

  public AddressRelationDao_Impl(RoomDatabase db) {
    this.db = db;
    // The adapter is built once per DAO and reuses its statement for every row it inserts.
    this.insertionAdapterOfAddressRelation = new EntityInsertionAdapter<AddressRelation>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `address_relation` (`from_address_id`,`to_address_id`,`relation_name`,`position`,`comment`,`valid_from`,`valid_thru`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressRelation value) {
        // Placeholders follow the column list: 1 from, 2 to, 3 relation name, 4 position, 5
        // comment, 6 valid from, 7 valid thru.
        final String _tmp;
        _tmp = Converters.uuidToString(value.fromAddressId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.uuidToString(value.toAddressId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.relationName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.relationName);
        }
        // position is bound directly as a long, with no null branch.
        stmt.bindLong(4, value.position);
        if (value.comment == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.comment);
        }
        final String _tmp_2;
        // Dates go through the same string conversion as UUIDs; a null result leaves the column
        // NULL.
        _tmp_2 = Converters.localDateToString(value.validFrom);
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.localDateToString(value.validThru);
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
      }
    };
  }

  @Override
  public void insert(final AddressRelation... addressRelations) {
    db.assertNotSuspendingTransaction();
    // One transaction per call: if any row throws, endTransaction in the finally block runs
    // without setTransactionSuccessful, and every row of the call is rolled back.
    db.beginTransaction();
    try {
      insertionAdapterOfAddressRelation.insert(addressRelations);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Returns an empty list: this DAO declares no extra converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
