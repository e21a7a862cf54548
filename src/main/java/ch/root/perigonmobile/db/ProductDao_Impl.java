/*
 * Maps Product objects to and from rows of the SQLite product table through Room. The constructor
 * prepares two reusable statements on the shared RoomDatabase: an insert-or-replace statement
 * whose bind step turns each field into one of eleven column values, and a delete-everything
 * statement. The synchronous readers build a query, bind its arguments, run it on the calling
 * thread and rebuild each Product column by column. The LiveData readers bind their arguments once
 * and hand a query callable to the invalidation tracker, which reruns it whenever the product
 * table changes. Enums, UUIDs and booleans become text or integers on the way in and are converted
 * back on the way out.
 */
package ch.root.perigonmobile.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.data.enumeration.DecimalFormat;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.db.entity.Product;
import ch.root.perigonmobile.db.entity.enumeration.DecimalFormatConverter;
import ch.root.perigonmobile.db.entity.enumeration.ProductConverters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the product table. Products are looked up by article id or by
 * product id; an insert replaces the row of the same product id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  // Database that every statement and transaction in this DAO runs against; the same instance
  // supplies the invalidation tracker that drives the LiveData queries.
  private final RoomDatabase __db;

  // Reusable insert statement holder; its bind step fills the eleven placeholders in the column
  // order written in its SQL text.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  // Holder for the deleteAll statement, acquired and released on each call so the compiled
  // statement can be reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and creates the statement holders; no SQL runs here, because each
  // holder asks createQuery for its text only when a statement is acquired.
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete a row that conflicts on a unique or primary key
        // before inserting, so writing an existing product overwrites it instead of failing. The
        // column order here must match the bind indices used below.
        return "INSERT OR REPLACE INTO `product` (`article_id`,`bfs_relevance`,`billable`,`for_trainees`,`name`,`product_id`,`product_type`,`unit`,`tacs_code`,`note`,`decimal_format`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Placeholders are 1-based. A null article id is bound as SQL NULL, because Android's
        // bindString rejects a null value with an exception.
        if (value.artId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.artId);
        }
        // The relevance enum is stored as the text ProductConverters produces; whenever the
        // converter yields null, the column gets NULL.
        final String _tmp = ProductConverters.bfsRelevanceToString(value.bfsRelevance);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Booleans are stored as integers, true as 1 and false as 0, and the readers map any
        // nonzero value back to true. Both fields are primitives, so they have no null branch.
        final int _tmp_1 = value.billable ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2 = value.forTrainees ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        // The product id UUID is stored as the text from Converters.uuidToString, and the readers
        // parse it back with Converters.uuidFromString, so the two conversions must stay inverse
        // to each other for lookups to round-trip.
        final String _tmp_3 = Converters.uuidToString(value.productId);
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        // The product type enum is stored as text through ProductConverters; a null result leaves
        // column 7 NULL.
        final String _tmp_4 = ProductConverters.productTypeToString(value.productType);
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        if (value.unit == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.unit);
        }
        if (value.tacsCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.tacsCode);
        }
        if (value.note == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.note);
        }
        // Unlike the other enums, the decimal format goes into an integer column: a null result is
        // bound as NULL, and otherwise the boxed value is unboxed and widened to long for
        // bindLong.
        final Integer _tmp_5 = DecimalFormatConverter.decimalFormatToInteger(value.decimalFormat);
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
      }
    };
    // Statement that removes every row of the product table; it takes no arguments, so nothing is
    // bound before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product";
        return _query;
      }
    };
  }

  // Writes the whole array in one transaction: either every product is stored or, if any insert
  // throws, endTransaction rolls all of them back because setTransactionSuccessful was never
  // reached.
  @Override
  public void insertProducts(final Product[] products) {
    // Room's check that this blocking call is not made from inside a suspending coroutine
    // transaction; it runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds and executes it once per element, then releases
      // it, so a 50-element array runs 50 inserts inside this single transaction.
      __insertionAdapterOfProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same as the array overload, but walks any Iterable; an empty one still opens and commits a
  // transaction that changes nothing.
  @Override
  public void insertProducts(final Iterable<Product> products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements are inserted in iteration order, so when two elements conflict on a key, the
      // later one wins under INSERT OR REPLACE.
      __insertionAdapterOfProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every product row in one transaction. The statement is acquired before the transaction
  // begins and released in the finally block after it ends, so it returns to its holder even when
  // the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which this method does not use.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the first row whose article_id equals the argument, which is named productId, or null
  // when no row matches. With a null argument the condition is article_id = NULL, which SQL never
  // treats as true, so null is returned.
  @Override
  public Product get(final String productId) {
    final String _sql = "SELECT * FROM product WHERE article_id = ?";
    // Takes a pooled query with room for one argument; it must be released once finished, which
    // the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    // Room's blocking-call check runs after binding and before the query touches the database.
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread; false means the cursor is not copied
    // into memory first, and null means no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read; each lookup throws
      // IllegalArgumentException if the result lacks that column.
      final int _cursorIndexOfArtId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _cursorIndexOfBfsRelevance = CursorUtil.getColumnIndexOrThrow(_cursor, "bfs_relevance");
      final int _cursorIndexOfBillable = CursorUtil.getColumnIndexOrThrow(_cursor, "billable");
      final int _cursorIndexOfForTrainees = CursorUtil.getColumnIndexOrThrow(_cursor, "for_trainees");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfTacsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tacs_code");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDecimalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "decimal_format");
      final Product _result;
      // Only the first row is read; if several rows share the article id the rest are ignored, and
      // an empty result yields null.
      if (_cursor.moveToFirst()) {
        final String _tmpArtId;
        // Each nullable column is checked with isNull first, so a stored NULL stays null instead
        // of being read as an empty or default value.
        if (_cursor.isNull(_cursorIndexOfArtId)) {
          _tmpArtId = null;
        } else {
          _tmpArtId = _cursor.getString(_cursorIndexOfArtId);
        }
        final BfsRelevance _tmpBfsRelevance;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfBfsRelevance)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfBfsRelevance);
        }
        // The stored text, possibly null, goes to ProductConverters to rebuild the enum; how null
        // or unknown text is handled is decided there.
        _tmpBfsRelevance = ProductConverters.bfsRelevanceFromString(_tmp_10);
        final boolean _tmpBillable;
        final int _tmp_11;
        // Any nonzero integer is true: a stored 1 gives true, a stored 0 gives false.
        _tmp_11 = _cursor.getInt(_cursorIndexOfBillable);
        _tmpBillable = _tmp_11 != 0;
        final boolean _tmpForTrainees;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfForTrainees);
        _tmpForTrainees = _tmp_12 != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final UUID _tmpProductId;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfProductId);
        }
        // Parses the product_id text back into a UUID, the inverse of the conversion used when
        // binding the insert.
        _tmpProductId = Converters.uuidFromString(_tmp_13);
        final ProductType _tmpProductType;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfProductType);
        }
        // Rebuilds the product type from its stored text, the inverse of productTypeToString in
        // the insert.
        _tmpProductType = ProductConverters.productTypeFromString(_tmp_14);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _tmpTacsCode;
        if (_cursor.isNull(_cursorIndexOfTacsCode)) {
          _tmpTacsCode = null;
        } else {
          _tmpTacsCode = _cursor.getString(_cursorIndexOfTacsCode);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final DecimalFormat _tmpDecimalFormat;
        final Integer _tmp_15;
        if (_cursor.isNull(_cursorIndexOfDecimalFormat)) {
          _tmp_15 = null;
        } else {
          // decimal_format is read as an int and boxed, so a NULL column stays distinct from a
          // stored 0 before conversion.
          _tmp_15 = _cursor.getInt(_cursorIndexOfDecimalFormat);
        }
        // The boxed integer, possibly null, is passed to DecimalFormatConverter to rebuild the
        // DecimalFormat value.
        _tmpDecimalFormat = DecimalFormatConverter.decimalFormatFromString(_tmp_15);
        // Arguments are passed in the same order as the insert's column list, so adding a column
        // means changing both places.
        _result = new Product(_tmpArtId,_tmpBfsRelevance,_tmpBillable,_tmpForTrainees,_tmpName,_tmpProductId,_tmpProductType,_tmpUnit,_tmpTacsCode,_tmpNote,_tmpDecimalFormat);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when a column lookup or
      // converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of get: it matches article_id and emits the first matching product, or null, and
  // recomputes it whenever the product table is invalidated while the LiveData is observed.
  @Override
  public LiveData<Product> find(final String productId) {
    final String _sql = "SELECT * FROM product WHERE article_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, outside the callable; every rerun reuses this bound statement,
    // so the article id is fixed for the life of this LiveData.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    // The table array tells the invalidation tracker which writes trigger a rerun, and false means
    // the query is not wrapped in a transaction. The callable runs on Room's query executor, not
    // on the caller's thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        // Each rerun opens a new cursor over the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArtId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
          final int _cursorIndexOfBfsRelevance = CursorUtil.getColumnIndexOrThrow(_cursor, "bfs_relevance");
          final int _cursorIndexOfBillable = CursorUtil.getColumnIndexOrThrow(_cursor, "billable");
          final int _cursorIndexOfForTrainees = CursorUtil.getColumnIndexOrThrow(_cursor, "for_trainees");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfTacsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tacs_code");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDecimalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "decimal_format");
          final Product _result;
          // As in get, only the first row counts, and no match delivers null to observers.
          if (_cursor.moveToFirst()) {
            final String _tmpArtId;
            if (_cursor.isNull(_cursorIndexOfArtId)) {
              _tmpArtId = null;
            } else {
              _tmpArtId = _cursor.getString(_cursorIndexOfArtId);
            }
            final BfsRelevance _tmpBfsRelevance;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfBfsRelevance)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfBfsRelevance);
            }
            _tmpBfsRelevance = ProductConverters.bfsRelevanceFromString(_tmp_10);
            final boolean _tmpBillable;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfBillable);
            _tmpBillable = _tmp_11 != 0;
            final boolean _tmpForTrainees;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfForTrainees);
            _tmpForTrainees = _tmp_12 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final UUID _tmpProductId;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfProductId);
            }
            _tmpProductId = Converters.uuidFromString(_tmp_13);
            final ProductType _tmpProductType;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfProductType);
            }
            // Same type conversion as in get; both readers must change together if the stored form
            // changes.
            _tmpProductType = ProductConverters.productTypeFromString(_tmp_14);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpTacsCode;
            if (_cursor.isNull(_cursorIndexOfTacsCode)) {
              _tmpTacsCode = null;
            } else {
              _tmpTacsCode = _cursor.getString(_cursorIndexOfTacsCode);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final DecimalFormat _tmpDecimalFormat;
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfDecimalFormat)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfDecimalFormat);
            }
            _tmpDecimalFormat = DecimalFormatConverter.decimalFormatFromString(_tmp_15);
            _result = new Product(_tmpArtId,_tmpBfsRelevance,_tmpBillable,_tmpForTrainees,_tmpName,_tmpProductId,_tmpProductType,_tmpUnit,_tmpTacsCode,_tmpNote,_tmpDecimalFormat);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays bound for later reruns.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage collected, because
      // every invalidation may run it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every product whose product_id is among the given UUIDs, in whatever order SQLite
  // yields them. The IN list gets one placeholder per element because its length is known only at
  // call time.
  @Override
  public List<Product> getAll(final Collection<UUID> productIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM product WHERE product_id IN (");
    // size() fixes the placeholder count; a null collection throws NullPointerException here, and
    // an empty one appends no placeholders, so no row can match.
    final int _inputSize = productIds.size();
    // For three ids the text becomes SELECT * FROM product WHERE product_id IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the list, so the count equals the collection size: three ids
    // give three bindings.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in iteration order starting at 1, and the index advances even for null
    // entries so later ids keep their slots. A duplicate id fills one more placeholder but does
    // not duplicate the matching row.
    for (UUID _item : productIds) {
      // Each UUID is turned into the same text form the insert stores, so the comparison is
      // between strings produced the same way.
      final String _tmp = Converters.uuidToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfArtId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _cursorIndexOfBfsRelevance = CursorUtil.getColumnIndexOrThrow(_cursor, "bfs_relevance");
      final int _cursorIndexOfBillable = CursorUtil.getColumnIndexOrThrow(_cursor, "billable");
      final int _cursorIndexOfForTrainees = CursorUtil.getColumnIndexOrThrow(_cursor, "for_trainees");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfTacsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tacs_code");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDecimalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "decimal_format");
      // getCount sizes the list up front; when nothing matches, an empty list is returned rather
      // than null.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, the first
      // included, exactly once.
      while (_cursor.moveToNext()) {
        final Product _item_1;
        final String _tmpArtId;
        if (_cursor.isNull(_cursorIndexOfArtId)) {
          _tmpArtId = null;
        } else {
          _tmpArtId = _cursor.getString(_cursorIndexOfArtId);
        }
        final BfsRelevance _tmpBfsRelevance;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfBfsRelevance)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfBfsRelevance);
        }
        _tmpBfsRelevance = ProductConverters.bfsRelevanceFromString(_tmp_10);
        final boolean _tmpBillable;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfBillable);
        _tmpBillable = _tmp_11 != 0;
        final boolean _tmpForTrainees;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfForTrainees);
        _tmpForTrainees = _tmp_12 != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final UUID _tmpProductId;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfProductId);
        }
        _tmpProductId = Converters.uuidFromString(_tmp_13);
        final ProductType _tmpProductType;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfProductType);
        }
        _tmpProductType = ProductConverters.productTypeFromString(_tmp_14);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _tmpTacsCode;
        if (_cursor.isNull(_cursorIndexOfTacsCode)) {
          _tmpTacsCode = null;
        } else {
          _tmpTacsCode = _cursor.getString(_cursorIndexOfTacsCode);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final DecimalFormat _tmpDecimalFormat;
        final Integer _tmp_15;
        if (_cursor.isNull(_cursorIndexOfDecimalFormat)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getInt(_cursorIndexOfDecimalFormat);
        }
        _tmpDecimalFormat = DecimalFormatConverter.decimalFormatFromString(_tmp_15);
        _item_1 = new Product(_tmpArtId,_tmpBfsRelevance,_tmpBillable,_tmpForTrainees,_tmpName,_tmpProductId,_tmpProductType,_tmpUnit,_tmpTacsCode,_tmpNote,_tmpDecimalFormat);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of getAll: it emits the list of products whose product_id is among the given
  // UUIDs, recomputed whenever the product table changes.
  @Override
  public LiveData<List<Product>> findAll(final Collection<UUID> productIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM product WHERE product_id IN (");
    final int _inputSize = productIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The ids are converted and bound once here; later changes to the passed collection do not
    // affect the query.
    for (UUID _item : productIds) {
      final String _tmp = Converters.uuidToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    // Each invalidation of the product table reruns the IN query and emits a newly built list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArtId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
          final int _cursorIndexOfBfsRelevance = CursorUtil.getColumnIndexOrThrow(_cursor, "bfs_relevance");
          final int _cursorIndexOfBillable = CursorUtil.getColumnIndexOrThrow(_cursor, "billable");
          final int _cursorIndexOfForTrainees = CursorUtil.getColumnIndexOrThrow(_cursor, "for_trainees");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfTacsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tacs_code");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDecimalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "decimal_format");
          // An empty match emits an empty list to observers, not null.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Product _item_1;
            final String _tmpArtId;
            if (_cursor.isNull(_cursorIndexOfArtId)) {
              _tmpArtId = null;
            } else {
              _tmpArtId = _cursor.getString(_cursorIndexOfArtId);
            }
            final BfsRelevance _tmpBfsRelevance;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfBfsRelevance)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfBfsRelevance);
            }
            _tmpBfsRelevance = ProductConverters.bfsRelevanceFromString(_tmp_10);
            final boolean _tmpBillable;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfBillable);
            _tmpBillable = _tmp_11 != 0;
            final boolean _tmpForTrainees;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfForTrainees);
            _tmpForTrainees = _tmp_12 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final UUID _tmpProductId;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfProductId);
            }
            _tmpProductId = Converters.uuidFromString(_tmp_13);
            final ProductType _tmpProductType;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfProductType);
            }
            _tmpProductType = ProductConverters.productTypeFromString(_tmp_14);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpTacsCode;
            if (_cursor.isNull(_cursorIndexOfTacsCode)) {
              _tmpTacsCode = null;
            } else {
              _tmpTacsCode = _cursor.getString(_cursorIndexOfTacsCode);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final DecimalFormat _tmpDecimalFormat;
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfDecimalFormat)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfDecimalFormat);
            }
            _tmpDecimalFormat = DecimalFormatConverter.decimalFormatFromString(_tmp_15);
            _item_1 = new Product(_tmpArtId,_tmpBfsRelevance,_tmpBillable,_tmpForTrainees,_tmpName,_tmpProductId,_tmpProductType,_tmpUnit,_tmpTacsCode,_tmpNote,_tmpDecimalFormat);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the bound statement is kept for the next rerun.
          _cursor.close();
        }
      }

      // Releases the pooled statement once this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData of every product whose article_id is in the given collection. Article ids are plain
  // strings, so they are bound as they are, with no converter.
  @Override
  public LiveData<List<Product>> findAllWithArtId(final Collection<String> articleIdsForCustomer) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM product WHERE article_id IN (");
    // A null collection throws NullPointerException here; an empty one yields an IN list with no
    // placeholders, which matches nothing.
    final int _inputSize = articleIdsForCustomer.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : articleIdsForCustomer) {
      // A null element is bound as NULL; article_id IN (NULL) is never true, so such an entry adds
      // no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Reruns on every write to the product table and emits a fresh list built from the rows
    // returned.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfArtId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
          final int _cursorIndexOfBfsRelevance = CursorUtil.getColumnIndexOrThrow(_cursor, "bfs_relevance");
          final int _cursorIndexOfBillable = CursorUtil.getColumnIndexOrThrow(_cursor, "billable");
          final int _cursorIndexOfForTrainees = CursorUtil.getColumnIndexOrThrow(_cursor, "for_trainees");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfTacsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tacs_code");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDecimalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "decimal_format");
          // An empty match emits an empty list, not null.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Product _item_1;
            final String _tmpArtId;
            if (_cursor.isNull(_cursorIndexOfArtId)) {
              _tmpArtId = null;
            } else {
              _tmpArtId = _cursor.getString(_cursorIndexOfArtId);
            }
            final BfsRelevance _tmpBfsRelevance;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfBfsRelevance)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfBfsRelevance);
            }
            _tmpBfsRelevance = ProductConverters.bfsRelevanceFromString(_tmp_10);
            final boolean _tmpBillable;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfBillable);
            _tmpBillable = _tmp_11 != 0;
            final boolean _tmpForTrainees;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfForTrainees);
            _tmpForTrainees = _tmp_12 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final UUID _tmpProductId;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfProductId);
            }
            _tmpProductId = Converters.uuidFromString(_tmp_13);
            final ProductType _tmpProductType;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfProductType);
            }
            _tmpProductType = ProductConverters.productTypeFromString(_tmp_14);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpTacsCode;
            if (_cursor.isNull(_cursorIndexOfTacsCode)) {
              _tmpTacsCode = null;
            } else {
              _tmpTacsCode = _cursor.getString(_cursorIndexOfTacsCode);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final DecimalFormat _tmpDecimalFormat;
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfDecimalFormat)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfDecimalFormat);
            }
            _tmpDecimalFormat = DecimalFormatConverter.decimalFormatFromString(_tmp_15);
            _item_1 = new Product(_tmpArtId,_tmpBfsRelevance,_tmpBillable,_tmpForTrainees,_tmpName,_tmpProductId,_tmpProductType,_tmpUnit,_tmpTacsCode,_tmpNote,_tmpDecimalFormat);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released when this callable is garbage collected, since each
      // invalidation may run it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Synchronous counterpart of findAllWithArtId: returns the products whose article_id is in the
  // collection, queried once on the calling thread.
  @Override
  public List<Product> getAllWithArtId(final Collection<String> articleIdsForCustomer) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM product WHERE article_id IN (");
    final int _inputSize = articleIdsForCustomer.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Article ids are bound from index 1 in iteration order; the index advances for null entries
    // too.
    for (String _item : articleIdsForCustomer) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Room's blocking-call check runs only after the statement is fully bound.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfArtId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _cursorIndexOfBfsRelevance = CursorUtil.getColumnIndexOrThrow(_cursor, "bfs_relevance");
      final int _cursorIndexOfBillable = CursorUtil.getColumnIndexOrThrow(_cursor, "billable");
      final int _cursorIndexOfForTrainees = CursorUtil.getColumnIndexOrThrow(_cursor, "for_trainees");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfTacsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tacs_code");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDecimalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "decimal_format");
      // Each matching row becomes one Product; no match returns an empty list.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Product _item_1;
        final String _tmpArtId;
        if (_cursor.isNull(_cursorIndexOfArtId)) {
          _tmpArtId = null;
        } else {
          _tmpArtId = _cursor.getString(_cursorIndexOfArtId);
        }
        final BfsRelevance _tmpBfsRelevance;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfBfsRelevance)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfBfsRelevance);
        }
        _tmpBfsRelevance = ProductConverters.bfsRelevanceFromString(_tmp_10);
        final boolean _tmpBillable;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfBillable);
        _tmpBillable = _tmp_11 != 0;
        final boolean _tmpForTrainees;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfForTrainees);
        _tmpForTrainees = _tmp_12 != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final UUID _tmpProductId;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfProductId);
        }
        _tmpProductId = Converters.uuidFromString(_tmp_13);
        final ProductType _tmpProductType;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfProductType);
        }
        _tmpProductType = ProductConverters.productTypeFromString(_tmp_14);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _tmpTacsCode;
        if (_cursor.isNull(_cursorIndexOfTacsCode)) {
          _tmpTacsCode = null;
        } else {
          _tmpTacsCode = _cursor.getString(_cursorIndexOfTacsCode);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final DecimalFormat _tmpDecimalFormat;
        final Integer _tmp_15;
        if (_cursor.isNull(_cursorIndexOfDecimalFormat)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getInt(_cursorIndexOfDecimalFormat);
        }
        _tmpDecimalFormat = DecimalFormatConverter.decimalFormatFromString(_tmp_15);
        _item_1 = new Product(_tmpArtId,_tmpBfsRelevance,_tmpBillable,_tmpForTrainees,_tmpName,_tmpProductId,_tmpProductType,_tmpUnit,_tmpTacsCode,_tmpNote,_tmpDecimalFormat);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor closes, returning it to Room's pool for reuse.
      _statement.release();
    }
  }

  // Returns products whose bfs_relevance equals the given relevance, whose product_type is one of
  // the given types, and whose billable column holds 1 when includeUnavailable is true or 0 when
  // it is false, sorted by name without regard to letter case.
  @Override
  public List<Product> findProducts(final BfsRelevance deviceRelevance,
      final ProductType[] productTypes, final boolean includeUnavailable) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built in three parts: one fixed placeholder for relevance, a variable list for
    // product types, then one fixed placeholder for billable.
    _stringBuilder.append("SELECT * FROM product WHERE bfs_relevance = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND product_type IN (");
    // A null array throws NullPointerException here; an empty one appends no type placeholders, so
    // the IN list is empty and no row can match.
    final int _inputSize = productTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND billable = ");
    _stringBuilder.append("?");
    // LOWER(name) sorts without regard to case for ASCII letters; rows whose name is NULL come
    // first, because SQLite orders NULL before other values in ascending order.
    _stringBuilder.append(" ORDER BY LOWER(name)");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per type: with three types the statement has five placeholders,
    // relevance at 1, types at 2 to 4 and billable at 5.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null relevance, or one the converter maps to null, binds NULL, and bfs_relevance = NULL
    // matches no row, so the result is then empty.
    final String _tmp = ProductConverters.bfsRelevanceToString(deviceRelevance);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Type placeholders start right after the single relevance slot.
    _argIndex = 2;
    for (ProductType _item : productTypes) {
      // Each type is converted to the same text the insert stores; a null element binds NULL and
      // matches no row.
      final String _tmp_1 = ProductConverters.productTypeToString(_item);
      if (_tmp_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_1);
      }
      _argIndex++;
    }
    // The third argument fills the billable slot, as ProductRepository passes it.
    _argIndex = 2 + _inputSize;
    // true binds 1 and false binds 0, the same encoding bind uses; with three types this lands at
    // index 2 + 3 = 5, the last placeholder.
    final int _tmp_2 = includeUnavailable ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread; the statement is released in the finally block
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfArtId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
      final int _cursorIndexOfBfsRelevance = CursorUtil.getColumnIndexOrThrow(_cursor, "bfs_relevance");
      final int _cursorIndexOfBillable = CursorUtil.getColumnIndexOrThrow(_cursor, "billable");
      final int _cursorIndexOfForTrainees = CursorUtil.getColumnIndexOrThrow(_cursor, "for_trainees");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfTacsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tacs_code");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDecimalFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "decimal_format");
      // Rows are added in the order the ORDER BY returns them, so the list keeps the
      // case-insensitive name sort.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Product _item_1;
        final String _tmpArtId;
        if (_cursor.isNull(_cursorIndexOfArtId)) {
          _tmpArtId = null;
        } else {
          _tmpArtId = _cursor.getString(_cursorIndexOfArtId);
        }
        final BfsRelevance _tmpBfsRelevance;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfBfsRelevance)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfBfsRelevance);
        }
        _tmpBfsRelevance = ProductConverters.bfsRelevanceFromString(_tmp_10);
        final boolean _tmpBillable;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfBillable);
        _tmpBillable = _tmp_11 != 0;
        final boolean _tmpForTrainees;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfForTrainees);
        _tmpForTrainees = _tmp_12 != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final UUID _tmpProductId;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfProductId);
        }
        _tmpProductId = Converters.uuidFromString(_tmp_13);
        final ProductType _tmpProductType;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfProductType);
        }
        _tmpProductType = ProductConverters.productTypeFromString(_tmp_14);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _tmpTacsCode;
        if (_cursor.isNull(_cursorIndexOfTacsCode)) {
          _tmpTacsCode = null;
        } else {
          _tmpTacsCode = _cursor.getString(_cursorIndexOfTacsCode);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final DecimalFormat _tmpDecimalFormat;
        final Integer _tmp_15;
        if (_cursor.isNull(_cursorIndexOfDecimalFormat)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getInt(_cursorIndexOfDecimalFormat);
        }
        _tmpDecimalFormat = DecimalFormatConverter.decimalFormatFromString(_tmp_15);
        _item_1 = new Product(_tmpArtId,_tmpBfsRelevance,_tmpBillable,_tmpForTrainees,_tmpName,_tmpProductId,_tmpProductType,_tmpUnit,_tmpTacsCode,_tmpNote,_tmpDecimalFormat);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor closes, even if building a Product throws.
      _statement.release();
    }
  }

  // Returns an empty list, so this DAO needs no type converter instances from the database; every
  // conversion here is a static call on the converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
