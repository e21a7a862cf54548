/*
 * Room data access for products and assignments on one RoomDatabase. It writes products with
 * INSERT OR REPLACE and reads one assignment, one product or a filtered product list, each call
 * running as a suspending task through CoroutinesRoom.execute. The read methods bind parameters to
 * a pooled RoomSQLiteQuery before execution. The Callable then runs the query, converts each
 * column with the Converters, ProductConverters and DecimalFormatConverter helpers, and closes the
 * cursor and releases the statement in finally. The column order and conversions in the insert
 * binding must match the two product readers, or values will not survive a write and read back.
 */
package ch.root.perigonmobile.shouldbeininfrastructuremodule;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.data.enumeration.DecimalFormat;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.db.Converters;
import ch.root.perigonmobile.db.entity.Assignment;
import ch.root.perigonmobile.db.entity.Product;
import ch.root.perigonmobile.db.entity.enumeration.DecimalFormatConverter;
import ch.root.perigonmobile.db.entity.enumeration.ProductConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BinAssignmentDao_Impl extends BinAssignmentDao {
  // The one database used by every query; it is also handed to the insertion adapter.
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every insertProduct call.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  public BinAssignmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique or primary key replace the existing
        // row instead of failing. The eleven columns fix the placeholder positions that bind
        // fills.
        return "INSERT OR REPLACE INTO `product` (`article_id`,`bfs_relevance`,`billable`,`for_trainees`,`name`,`product_id`,`product_type`,`unit`,`tacs_code`,`note`,`decimal_format`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        if (value.artId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.artId);
        }
        // The enum is stored as text through its converter, and a null converter result becomes a
        // SQL NULL.
        final String _tmp = ProductConverters.bfsRelevanceToString(value.bfsRelevance);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers map any
        // nonzero value back to true.
        final int _tmp_1 = value.billable ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2 = value.forTrainees ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        // The product id is stored as text, matching how findProducts and findProduct read it back
        // through uuidFromString.
        final String _tmp_3 = Converters.uuidToString(value.productId);
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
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
        // The decimal format is stored as an integer, unlike the other enums, and the readers read
        // it back with getInt.
        final Integer _tmp_5 = DecimalFormatConverter.decimalFormatToInteger(value.decimalFormat);
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
      }
    };
  }

  @Override
  public Object insertProduct(final Product product, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back; on success it commits.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProduct.insert(product);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findAssignment(final UUID assignmentId,
      final Continuation<? super Assignment> continuation) {
    final String _sql = "SELECT * FROM assignment WHERE assignment_id = ?";
    // The statement comes from a pool sized for one argument and must be released afterwards,
    // which the finally block in call does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(assignmentId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The cancellation signal is handed to CoroutinesRoom so that cancelling the coroutine can
    // cancel the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Assignment>() {
      @Override
      public Assignment call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking up indexes by name throws at once if a column is renamed or missing, instead
          // of reading the wrong column.
          final int _cursorIndexOfAssignmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assignment_id");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfCustomerAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_address_id");
          final Assignment _result;
          // Only the first row is used; an empty result yields null.
          if (_cursor.moveToFirst()) {
            final UUID _tmpAssignmentId;
            final String _tmp_1;
            // Every nullable column follows the same pattern: check for NULL, read as text, then
            // convert, so a NULL column reaches the converter as null.
            if (_cursor.isNull(_cursorIndexOfAssignmentId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAssignmentId);
            }
            _tmpAssignmentId = Converters.uuidFromString(_tmp_1);
            final DateTime _tmpStart;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStart);
            }
            _tmpStart = Converters.dateTimeFromString(_tmp_2);
            final DateTime _tmpEnd;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEnd);
            }
            _tmpEnd = Converters.dateTimeFromString(_tmp_3);
            final UUID _tmpCustomerAddressId;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCustomerAddressId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCustomerAddressId);
            }
            _tmpCustomerAddressId = Converters.uuidFromString(_tmp_4);
            _result = new Assignment(_tmpAssignmentId,_tmpStart,_tmpEnd,_tmpCustomerAddressId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs even when mapping throws, so the cursor is always closed and the pooled statement
          // always returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findProducts(final BfsRelevance bfsRelevance, final ProductType[] productTypes,
      final boolean billable, final Continuation<? super List<? extends Product>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM product WHERE bfs_relevance = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND product_type IN (");
    // Reading length dereferences the array, so productTypes must not be null.
    final int _inputSize = productTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND billable = ");
    _stringBuilder.append("?");
    // LOWER sorts names without regard to ASCII letter case, so "apple" and "Apple" sort together.
    _stringBuilder.append(" ORDER BY LOWER(name)");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final String _tmp = ProductConverters.bfsRelevanceToString(bfsRelevance);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The index is reset explicitly because the IN placeholders always start right after the
    // single relevance argument.
    _argIndex = 2;
    for (ProductType _item : productTypes) {
      final String _tmp_1 = ProductConverters.productTypeToString(_item);
      if (_tmp_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_1);
      }
      _argIndex++;
    }
    // After the loop, billable's position is 2 + the number of types, for example 5 when there are
    // three types.
    _argIndex = 2 + _inputSize;
    final int _tmp_2 = billable ? 1 : 0;
    // Filters with 1 or 0, matching the values the insert binding stores.
    _statement.bindLong(_argIndex, _tmp_2);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends Product>>() {
      @Override
      public List<? extends Product> call() throws Exception {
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
          // Sized from the row count so the list need not grow while it is filled.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once;
          // with no rows the list is returned empty.
          while (_cursor.moveToNext()) {
            final Product _item_1;
            final String _tmpArtId;
            if (_cursor.isNull(_cursorIndexOfArtId)) {
              _tmpArtId = null;
            } else {
              _tmpArtId = _cursor.getString(_cursorIndexOfArtId);
            }
            final BfsRelevance _tmpBfsRelevance;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBfsRelevance)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBfsRelevance);
            }
            _tmpBfsRelevance = ProductConverters.bfsRelevanceFromString(_tmp_1);
            final boolean _tmpBillable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfBillable);
            // Any nonzero value is read as true, mirroring the 1/0 binding on insert.
            _tmpBillable = _tmp_2 != 0;
            final boolean _tmpForTrainees;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfForTrainees);
            _tmpForTrainees = _tmp_3 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final UUID _tmpProductId;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfProductId);
            }
            _tmpProductId = Converters.uuidFromString(_tmp_4);
            final ProductType _tmpProductType;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfProductType);
            }
            _tmpProductType = ProductConverters.productTypeFromString(_tmp_5);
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
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDecimalFormat)) {
              _tmp_6 = null;
            } else {
              // The integer is kept as a nullable Integer so a NULL column is passed on as null
              // rather than as 0.
              _tmp_6 = _cursor.getInt(_cursorIndexOfDecimalFormat);
            }
            _tmpDecimalFormat = DecimalFormatConverter.decimalFormatFromString(_tmp_6);
            // The arguments follow the Product constructor's parameter order, which is the same
            // order as the insert column list.
            _item_1 = new Product(_tmpArtId,_tmpBfsRelevance,_tmpBillable,_tmpForTrainees,_tmpName,_tmpProductId,_tmpProductType,_tmpUnit,_tmpTacsCode,_tmpNote,_tmpDecimalFormat);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  protected Object findProduct(final String artId,
      final Continuation<? super Product> continuation) {
    final String _sql = "SELECT * FROM product WHERE article_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (artId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, artId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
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
          // Only the first matching row is mapped, even if several rows share the article id.
          if (_cursor.moveToFirst()) {
            final String _tmpArtId;
            if (_cursor.isNull(_cursorIndexOfArtId)) {
              _tmpArtId = null;
            } else {
              _tmpArtId = _cursor.getString(_cursorIndexOfArtId);
            }
            final BfsRelevance _tmpBfsRelevance;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBfsRelevance)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBfsRelevance);
            }
            _tmpBfsRelevance = ProductConverters.bfsRelevanceFromString(_tmp);
            final boolean _tmpBillable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfBillable);
            _tmpBillable = _tmp_1 != 0;
            final boolean _tmpForTrainees;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfForTrainees);
            _tmpForTrainees = _tmp_2 != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final UUID _tmpProductId;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProductId);
            }
            _tmpProductId = Converters.uuidFromString(_tmp_3);
            final ProductType _tmpProductType;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfProductType);
            }
            _tmpProductType = ProductConverters.productTypeFromString(_tmp_4);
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
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDecimalFormat)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfDecimalFormat);
            }
            _tmpDecimalFormat = DecimalFormatConverter.decimalFormatFromString(_tmp_5);
            _result = new Product(_tmpArtId,_tmpBfsRelevance,_tmpBillable,_tmpForTrainees,_tmpName,_tmpProductId,_tmpProductType,_tmpUnit,_tmpTacsCode,_tmpNote,_tmpDecimalFormat);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released only after the cursor is closed, so the pooled statement is never reused
          // while its cursor is still open.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list: this DAO needs no converter instances supplied from outside, because
  // every conversion here calls static helpers directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
