/*
 * Stores, deletes and reads contact rows in a Room-managed SQLite database, and builds overview
 * objects from them. Each write binds Contact fields or an address id to a reusable statement and
 * runs in its own transaction. The two reads return LiveData, which runs its query again whenever
 * one of its listed tables changes. The private overview also loads the address's relations, and
 * for each relation the formal names of the related address, through two batched IN queries inside
 * the same transaction. UUIDs are passed as strings through Converters in both directions.
 */
package ch.root.perigonmobile.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.entity.Contact;
import ch.root.perigonmobile.db.entity.ContactDialogOverview;
import ch.root.perigonmobile.db.entity.PrivateContactOverview;
import ch.root.perigonmobile.db.entity.RelationWithAddressName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Implements ContactDao on the RoomDatabase it is given. Writes block the calling thread until
 * their transaction ends. Reads hand back LiveData whose query runs later, each time a table it
 * watches is invalidated.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  // Every statement, query and transaction here goes through this database, and it also supplies
  // the invalidation tracker behind both LiveData reads.
  private final RoomDatabase __db;

  // Binds one Contact to the INSERT OR REPLACE statement. Only insert uses it.
  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  // Reusable statement for deleteAll. Each use acquires it and must release it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement for delete, with a single address_id placeholder.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Only sets up providers of SQL text. The statements themselves are prepared from createQuery
  // when they are first used.
  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a key or unique constraint
        // replaces it, so inserting a known contact again overwrites the stored copy.
        return "INSERT OR REPLACE INTO `contact` (`contact_id`,`address_id`,`description`,`perigon_mobile`,`phone_business`,`phone_business_description`,`phone_private`,`phone_private_description`,`fax_business`,`fax_business_description`,`fax_private`,`fax_private_description`,`mobile_phone_business`,`mobile_phone_business_description`,`mobile_phone_private`,`mobile_phone_private_description`,`email_business`,`email_business_description`,`email_private`,`email_private_description`,`web_business`,`web_business_description`,`web_private`,`web_private_description`,`main_entry`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        final String _tmp;
        // UUIDs are stored as text. A null from the converter is bound as NULL rather than as a
        // string.
        _tmp = Converters.uuidToString(value.contactId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.uuidToString(value.addressId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        if (value.perigonMobile == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.perigonMobile);
        }
        if (value.phoneBusiness == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.phoneBusiness);
        }
        if (value.phoneBusinessDescription == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.phoneBusinessDescription);
        }
        if (value.phonePrivate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.phonePrivate);
        }
        if (value.phonePrivateDescription == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.phonePrivateDescription);
        }
        if (value.faxBusiness == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.faxBusiness);
        }
        if (value.faxBusinessDescription == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.faxBusinessDescription);
        }
        if (value.faxPrivate == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.faxPrivate);
        }
        if (value.faxPrivateDescription == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.faxPrivateDescription);
        }
        if (value.mobilePhoneBusiness == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.mobilePhoneBusiness);
        }
        if (value.mobilePhoneBusinessDescription == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.mobilePhoneBusinessDescription);
        }
        if (value.mobilePhonePrivate == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.mobilePhonePrivate);
        }
        if (value.mobilePhonePrivateDescription == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.mobilePhonePrivateDescription);
        }
        if (value.emailBusiness == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.emailBusiness);
        }
        if (value.emailBusinessDescription == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.emailBusinessDescription);
        }
        if (value.emailPrivate == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.emailPrivate);
        }
        if (value.emailPrivateDescription == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.emailPrivateDescription);
        }
        if (value.webBusiness == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.webBusiness);
        }
        if (value.webBusinessDescription == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.webBusinessDescription);
        }
        if (value.webPrivate == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.webPrivate);
        }
        if (value.webPrivateDescription == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.webPrivateDescription);
        }
        final int _tmp_2;
        // main_entry is stored as an integer, 1 for true and 0 for false. The reads turn any
        // non-zero value back into true.
        _tmp_2 = value.mainEntry ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so the whole contact table is emptied.
        final String _query = "DELETE FROM contact";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every contact of one address. delete fills the ? before running it.
        final String _query = "DELETE FROM contact WHERE address_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Contact... contacts) {
    // Refuses to run inside a suspending transaction, because this method uses the blocking
    // transaction calls.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(contacts);
      // Success must be marked before endTransaction runs, or the finally block rolls the inserts
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and handed back in finally, even if execution throws,
    // so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(final UUID addressId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    final String _tmp;
    // The id must be converted to the same string form used at insert time, or the text comparison
    // in the WHERE clause finds no rows.
    _tmp = Converters.uuidToString(addressId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    // Binding happens before the transaction starts; only the execution has to be inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ContactDialogOverview>> findContactDialogOverview(final UUID addressId) {
    // ORDER BY main_entry DESC puts rows with 1 before rows with 0, and ties are sorted by
    // description. For example, a main entry 'Home' comes before 'Office', which comes before
    // 'Parents'. The last two columns are correlated subqueries on the contact's address_id.
    final String _sql = "SELECT contact_id, address_id, description, perigon_mobile, phone_business, phone_business_description, phone_private, phone_private_description, fax_business, fax_business_description, fax_private, fax_private_description, mobile_phone_business, mobile_phone_business_description, mobile_phone_private, mobile_phone_private_description, email_business, email_business_description, email_private, email_private_description, web_business, web_business_description, web_private, web_private_description, main_entry, (SELECT employee.employee_id FROM employee WHERE employee.address_id = contact.address_id) AS employee_id, (SELECT project.project_id FROM project WHERE project.address_id = contact.address_id) AS project_id FROM contact WHERE address_id = ? ORDER BY main_entry DESC, description";
    // This query object is reused by every rerun of the LiveData, so it is released only in
    // finalize, not after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.uuidToString(addressId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The LiveData reruns call whenever employee, project or contact changes, since the result
    // reads all three. The false means no transaction is opened around each run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"employee","project","contact"}, false, new Callable<List<ContactDialogOverview>>() {
      @Override
      public List<ContactDialogOverview> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count. An address without contacts yields an empty
          // list, never null.
          final List<ContactDialogOverview> _result = new ArrayList<ContactDialogOverview>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContactDialogOverview _item;
            final Contact _tmpContact;
            final boolean _tmp_1;
            // The Contact is set to null only when all 25 contact columns, 0 to 24, are null. A
            // row with even one non-null column builds a full Contact, with its null fields kept.
            _tmp_1 = _cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24);
            if (_tmp_1) {
              _tmpContact = null;
            } else {
              final UUID _tmpContactId;
              final String _tmp_2;
              if (_cursor.isNull(0)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(0);
              }
              _tmpContactId = Converters.uuidFromString(_tmp_2);
              final UUID _tmpAddressId;
              final String _tmp_3;
              if (_cursor.isNull(1)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(1);
              }
              _tmpAddressId = Converters.uuidFromString(_tmp_3);
              final String _tmpDescription;
              if (_cursor.isNull(2)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(2);
              }
              final String _tmpPerigonMobile;
              if (_cursor.isNull(3)) {
                _tmpPerigonMobile = null;
              } else {
                _tmpPerigonMobile = _cursor.getString(3);
              }
              final String _tmpPhoneBusiness;
              if (_cursor.isNull(4)) {
                _tmpPhoneBusiness = null;
              } else {
                _tmpPhoneBusiness = _cursor.getString(4);
              }
              final String _tmpPhoneBusinessDescription;
              if (_cursor.isNull(5)) {
                _tmpPhoneBusinessDescription = null;
              } else {
                _tmpPhoneBusinessDescription = _cursor.getString(5);
              }
              final String _tmpPhonePrivate;
              if (_cursor.isNull(6)) {
                _tmpPhonePrivate = null;
              } else {
                _tmpPhonePrivate = _cursor.getString(6);
              }
              final String _tmpPhonePrivateDescription;
              if (_cursor.isNull(7)) {
                _tmpPhonePrivateDescription = null;
              } else {
                _tmpPhonePrivateDescription = _cursor.getString(7);
              }
              final String _tmpFaxBusiness;
              if (_cursor.isNull(8)) {
                _tmpFaxBusiness = null;
              } else {
                _tmpFaxBusiness = _cursor.getString(8);
              }
              final String _tmpFaxBusinessDescription;
              if (_cursor.isNull(9)) {
                _tmpFaxBusinessDescription = null;
              } else {
                _tmpFaxBusinessDescription = _cursor.getString(9);
              }
              final String _tmpFaxPrivate;
              if (_cursor.isNull(10)) {
                _tmpFaxPrivate = null;
              } else {
                _tmpFaxPrivate = _cursor.getString(10);
              }
              final String _tmpFaxPrivateDescription;
              if (_cursor.isNull(11)) {
                _tmpFaxPrivateDescription = null;
              } else {
                _tmpFaxPrivateDescription = _cursor.getString(11);
              }
              final String _tmpMobilePhoneBusiness;
              if (_cursor.isNull(12)) {
                _tmpMobilePhoneBusiness = null;
              } else {
                _tmpMobilePhoneBusiness = _cursor.getString(12);
              }
              final String _tmpMobilePhoneBusinessDescription;
              if (_cursor.isNull(13)) {
                _tmpMobilePhoneBusinessDescription = null;
              } else {
                _tmpMobilePhoneBusinessDescription = _cursor.getString(13);
              }
              final String _tmpMobilePhonePrivate;
              if (_cursor.isNull(14)) {
                _tmpMobilePhonePrivate = null;
              } else {
                _tmpMobilePhonePrivate = _cursor.getString(14);
              }
              final String _tmpMobilePhonePrivateDescription;
              if (_cursor.isNull(15)) {
                _tmpMobilePhonePrivateDescription = null;
              } else {
                _tmpMobilePhonePrivateDescription = _cursor.getString(15);
              }
              final String _tmpEmailBusiness;
              if (_cursor.isNull(16)) {
                _tmpEmailBusiness = null;
              } else {
                _tmpEmailBusiness = _cursor.getString(16);
              }
              final String _tmpEmailBusinessDescription;
              if (_cursor.isNull(17)) {
                _tmpEmailBusinessDescription = null;
              } else {
                _tmpEmailBusinessDescription = _cursor.getString(17);
              }
              final String _tmpEmailPrivate;
              if (_cursor.isNull(18)) {
                _tmpEmailPrivate = null;
              } else {
                _tmpEmailPrivate = _cursor.getString(18);
              }
              final String _tmpEmailPrivateDescription;
              if (_cursor.isNull(19)) {
                _tmpEmailPrivateDescription = null;
              } else {
                _tmpEmailPrivateDescription = _cursor.getString(19);
              }
              final String _tmpWebBusiness;
              if (_cursor.isNull(20)) {
                _tmpWebBusiness = null;
              } else {
                _tmpWebBusiness = _cursor.getString(20);
              }
              final String _tmpWebBusinessDescription;
              if (_cursor.isNull(21)) {
                _tmpWebBusinessDescription = null;
              } else {
                _tmpWebBusinessDescription = _cursor.getString(21);
              }
              final String _tmpWebPrivate;
              if (_cursor.isNull(22)) {
                _tmpWebPrivate = null;
              } else {
                _tmpWebPrivate = _cursor.getString(22);
              }
              final String _tmpWebPrivateDescription;
              if (_cursor.isNull(23)) {
                _tmpWebPrivateDescription = null;
              } else {
                _tmpWebPrivateDescription = _cursor.getString(23);
              }
              final boolean _tmpMainEntry;
              // Any non-zero stored value counts as the main entry.
              _tmpMainEntry = _cursor.getInt(24) != 0;
              _tmpContact = new Contact(_tmpContactId,_tmpAddressId,_tmpDescription,_tmpPerigonMobile,_tmpPhoneBusiness,_tmpPhoneBusinessDescription,_tmpPhonePrivate,_tmpPhonePrivateDescription,_tmpFaxBusiness,_tmpFaxBusinessDescription,_tmpFaxPrivate,_tmpFaxPrivateDescription,_tmpMobilePhoneBusiness,_tmpMobilePhoneBusinessDescription,_tmpMobilePhonePrivate,_tmpMobilePhonePrivateDescription,_tmpEmailBusiness,_tmpEmailBusinessDescription,_tmpEmailPrivate,_tmpEmailPrivateDescription,_tmpWebBusiness,_tmpWebBusinessDescription,_tmpWebPrivate,_tmpWebPrivateDescription,_tmpMainEntry);
            }
            // Column 25 comes from the employee subquery. NULL, meaning no employee on this
            // address, stays null.
            final String _tmpEmployeeId;
            if (_cursor.isNull(25)) {
              _tmpEmployeeId = null;
            } else {
              _tmpEmployeeId = _cursor.getString(25);
            }
            // project_id is read as an integer, unlike the text employee id. No matching project
            // gives null.
            final Integer _tmpProjectId;
            if (_cursor.isNull(26)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getInt(26);
            }
            // Every row yields one overview, even when its Contact is null.
            _item = new ContactDialogOverview(_tmpContact,_tmpEmployeeId,_tmpProjectId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally so it is freed even if building a row throws.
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
  public LiveData<PrivateContactOverview> findPrivateContactOverview(final UUID addressId) {
    // The same addressId fills all three ?: the COUNT subquery, the LIMIT 1 main-entry subquery
    // and the outer WHERE. more is true when any of the eight concatenated fields of the main
    // entry is non-empty, or when any other contact exists. For example, a main entry holding only
    // phone_private and no other contact gives length 0 and count 0, so more is false. Without a
    // main entry the join supplies NULLs, and only the count decides.
    final String _sql = "SELECT address.address_id, phone_private, phone_private_description, mobile_phone_private, mobile_phone_private_description, (   LENGTH(COALESCE(email_business, '')     || COALESCE(email_private, '')     || COALESCE(fax_business, '')     || COALESCE(fax_private, '')     || COALESCE(mobile_phone_business, '')     || COALESCE(phone_business, '')     || COALESCE(web_business, '')     || COALESCE(web_private, '')) > 0   OR (SELECT COUNT(*) FROM contact WHERE contact.address_id = ? AND main_entry = 0) > 0) AS more FROM address LEFT OUTER JOIN (SELECT * FROM contact WHERE contact.address_id = ? AND main_entry = 1 LIMIT 1) WHERE address.address_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final String _tmp;
    _tmp = Converters.uuidToString(addressId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Placeholder 2 sits in the joined subquery and placeholder 3 in the outer WHERE. All three
    // must stay bound to the same id.
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = Converters.uuidToString(addressId);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2;
    _tmp_2 = Converters.uuidToString(addressId);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    // Reruns on changes to address, address_relation or contact. With true, each run is wrapped in
    // a transaction, and call opens one too, so the main query and the relation queries see the
    // same data.
    return __db.getInvalidationTracker().createLiveData(new String[]{"address","address_relation","contact"}, true, new Callable<PrivateContactOverview>() {
      @Override
      public PrivateContactOverview call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Maps each address_id string in the result to the list its relations will be added
            // to.
            final ArrayMap<String, ArrayList<RelationWithAddressName>> _collectionRelationshipaddressRelation = new ArrayMap<String, ArrayList<RelationWithAddressName>>();
            while(_cursor.moveToNext()) {
              final String _tmpKey;
              // This first pass only gathers keys. The cursor is then rewound to before the first
              // row so it can be read a second time.
              _tmpKey = _cursor.getString(0);
              ArrayList<RelationWithAddressName> _tmpRelation = _collectionRelationshipaddressRelation.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<RelationWithAddressName>();
                _collectionRelationshipaddressRelation.put(_tmpKey, _tmpRelation);
              }
            }
            _cursor.moveToPosition(-1);
            // Fills the lists in the map in place with batched queries. It must run before the
            // rows are read, so the relations are complete when attached.
            __fetchRelationshipaddressRelationAschRootPerigonmobileDbEntityRelationWithAddressName(_collectionRelationshipaddressRelation);
            final PrivateContactOverview _result;
            // Only the first row becomes the result. With no row, the result is null.
            if(_cursor.moveToFirst()) {
              final UUID _tmpAddressId;
              final String _tmp_3;
              if (_cursor.isNull(0)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(0);
              }
              _tmpAddressId = Converters.uuidFromString(_tmp_3);
              final String _tmpPhonePrivate;
              if (_cursor.isNull(1)) {
                _tmpPhonePrivate = null;
              } else {
                _tmpPhonePrivate = _cursor.getString(1);
              }
              final String _tmpPhonePrivateDescription;
              if (_cursor.isNull(2)) {
                _tmpPhonePrivateDescription = null;
              } else {
                _tmpPhonePrivateDescription = _cursor.getString(2);
              }
              final String _tmpMobilePhonePrivate;
              if (_cursor.isNull(3)) {
                _tmpMobilePhonePrivate = null;
              } else {
                _tmpMobilePhonePrivate = _cursor.getString(3);
              }
              final String _tmpMobilePhonePrivateDescription;
              if (_cursor.isNull(4)) {
                _tmpMobilePhonePrivateDescription = null;
              } else {
                _tmpMobilePhonePrivateDescription = _cursor.getString(4);
              }
              final boolean _tmpMore;
              // more arrives as the 0 or 1 of the SQL boolean expression.
              _tmpMore = _cursor.getInt(5) != 0;
              _result = new PrivateContactOverview(_tmpAddressId,_tmpPhonePrivate,_tmpPhonePrivateDescription,_tmpMobilePhonePrivate,_tmpMobilePhonePrivateDescription,_tmpMore);
              ArrayList<RelationWithAddressName> _tmpRelationsCollection;
              final String _tmpKey_1;
              // Column 0 is read again as the key, the same string used when the map was filled.
              _tmpKey_1 = _cursor.getString(0);
              _tmpRelationsCollection = _collectionRelationshipaddressRelation.get(_tmpKey_1);
              // An address without relations gets an empty list, so relations is never null on a
              // returned result.
              if (_tmpRelationsCollection == null) {
                _tmpRelationsCollection = new ArrayList<RelationWithAddressName>();
              }
              _result.relations = _tmpRelationsCollection;
            } else {
              _result = null;
            }
            // Marks the read transaction successful before the finally blocks close the cursor and
            // end it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, because the Converters methods used here are all called statically and
  // no converter instance has to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Adds to each list in _map the FormalAddressName rows of the address whose id is that list's
  // key. Does nothing for an empty map.
  private void __fetchRelationshipaddressAschRootPerigonmobileDbFormalAddressName(
      final ArrayMap<String, ArrayList<FormalAddressName>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps the number of bind parameters per statement, so a larger map is split into
    // chunks of at most MAX_BIND_PARAMETER_CNT keys, each fetched by a recursive call. With the
    // limit of 999, 2,100 keys go out as 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<FormalAddressName>> _tmpInnerMap = new ArrayMap<String, ArrayList<FormalAddressName>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Values are passed on as the same list objects, so rows found for a chunk still end up in
        // the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipaddressAschRootPerigonmobileDbFormalAddressName(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<FormalAddressName>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the leftover keys of a final, partly filled chunk.
      if(_tmpIndex > 0) {
        __fetchRelationshipaddressAschRootPerigonmobileDbFormalAddressName(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `address_id`,`first_name`,`last_name`,`prefix`,`title` FROM `address` WHERE `address_id` IN (");
    final int _inputSize = _map.size();
    // One ? per key; for example, three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Key i is bound at position i + 1, in map order, matching the placeholders.
    for (int i = 0; i < _map.size(); i++) {
      final String _item = _map.keyAt(i);
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "address_id");
      // Without an address_id column no row can be matched to a key, so the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the SELECT column order above.
      final int _cursorIndexOfAddressId = 0;
      final int _cursorIndexOfFirstName = 1;
      final int _cursorIndexOfLastName = 2;
      final int _cursorIndexOfPrefix = 3;
      final int _cursorIndexOfTitle = 4;
      while(_cursor.moveToNext()) {
        // Rows are matched to lists by the address_id text. Every matching row is added, in cursor
        // order.
        final ArrayList<FormalAddressName> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final FormalAddressName _item_1;
          final UUID _tmpAddressId;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfAddressId)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfAddressId);
          }
          _tmpAddressId = Converters.uuidFromString(_tmp);
          final String _tmpFirstName;
          if (_cursor.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
          }
          final String _tmpLastName;
          if (_cursor.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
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
          _item_1 = new FormalAddressName(_tmpAddressId,_tmpFirstName,_tmpLastName,_tmpPrefix,_tmpTitle);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Uses the same batching as the name fetch, but loads address_relation rows whose
  // from_address_id is a key. Each relation is also given the formal names of its to_address_id
  // address.
  private void __fetchRelationshipaddressRelationAschRootPerigonmobileDbEntityRelationWithAddressName(
      final ArrayMap<String, ArrayList<RelationWithAddressName>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<RelationWithAddressName>> _tmpInnerMap = new ArrayMap<String, ArrayList<RelationWithAddressName>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Lists are shared by reference, so each chunk's recursive call fills the original lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipaddressRelationAschRootPerigonmobileDbEntityRelationWithAddressName(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<RelationWithAddressName>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipaddressRelationAschRootPerigonmobileDbEntityRelationWithAddressName(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `to_address_id`,`relation_name`,`position`,`comment`,`from_address_id` FROM `address_relation` WHERE `from_address_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final String _item = _map.keyAt(i);
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "from_address_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfToAddressId = 0;
      final int _cursorIndexOfRelationName = 1;
      final int _cursorIndexOfPosition = 2;
      final int _cursorIndexOfComment = 3;
      final int _cursorIndexOfFromAddressId = 4;
      // Collects every to_address_id in the result, so names for all related addresses load in one
      // batched call instead of one query per relation.
      final ArrayMap<String, ArrayList<FormalAddressName>> _collectionAddressName = new ArrayMap<String, ArrayList<FormalAddressName>>();
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfToAddressId);
        ArrayList<FormalAddressName> _tmpAddressNamesItem = _collectionAddressName.get(_tmpKey);
        if (_tmpAddressNamesItem == null) {
          _tmpAddressNamesItem = new ArrayList<FormalAddressName>();
          _collectionAddressName.put(_tmpKey, _tmpAddressNamesItem);
        }
      }
      // Rewinds so the second pass below can read the same rows again once the names are fetched.
      _cursor.moveToPosition(-1);
      __fetchRelationshipaddressAschRootPerigonmobileDbFormalAddressName(_collectionAddressName);
      while(_cursor.moveToNext()) {
        // Keyed by from_address_id, so each relation joins the list of the address it starts from.
        final ArrayList<RelationWithAddressName> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final RelationWithAddressName _item_1;
          final UUID _tmpToAddressId;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfToAddressId)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfToAddressId);
          }
          _tmpToAddressId = Converters.uuidFromString(_tmp);
          final String _tmpRelationName;
          if (_cursor.isNull(_cursorIndexOfRelationName)) {
            _tmpRelationName = null;
          } else {
            _tmpRelationName = _cursor.getString(_cursorIndexOfRelationName);
          }
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          ArrayList<FormalAddressName> _tmpAddressNameCollection;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfToAddressId);
          _tmpAddressNameCollection = _collectionAddressName.get(_tmpKey_1);
          // A related address with no matching address row gets an empty name list rather than
          // null.
          if (_tmpAddressNameCollection == null) {
            _tmpAddressNameCollection = new ArrayList<FormalAddressName>();
          }
          _item_1 = new RelationWithAddressName(_tmpToAddressId,_tmpRelationName,_tmpPosition,_tmpComment);
          // This is the list filled by the name fetch. Relations that point to the same address
          // share the same list object.
          _item_1.addressName = _tmpAddressNameCollection;
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
