/*
 * Writes Employee rows to the employee table through Room. One prepared insert and one prepared
 * update each bind an employee's id and its address id, which Converters turns into a string.
 * insertEmployee and updateEmployee each run their whole batch in one transaction.
 * updateOrInsertEmployee puts the inherited EmployeeDao logic inside an outer transaction. The
 * RoomDatabase given to the constructor is shared by both adapters and every transaction call.
 */
package ch.root.perigonmobile.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.entity.Employee;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EmployeeDao_Impl extends EmployeeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Employee> __insertionAdapterOfEmployee;

  private final EntityDeletionOrUpdateAdapter<Employee> __updateAdapterOfEmployee;

  public EmployeeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE skips an employee whose row would break a uniqueness or other constraint, instead
    // of raising an error, so that row stays as stored.
    this.__insertionAdapterOfEmployee = new EntityInsertionAdapter<Employee>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `employee` (`employee_id`,`address_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Employee value) {
        // Parameter 1 is employee_id, and a null id is bound as SQL NULL instead of going to
        // bindString.
        if (value.employeeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.employeeId);
        }
        final String _tmp;
        // The address UUID goes through Converters, and a null result is bound as SQL NULL.
        _tmp = Converters.uuidToString(value.addressId);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // Parameters 1 and 2 are the new column values and parameter 3 is the WHERE key, so the id is
    // bound twice. An employee with no matching row changes nothing.
    this.__updateAdapterOfEmployee = new EntityDeletionOrUpdateAdapter<Employee>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `employee` SET `employee_id` = ?,`address_id` = ? WHERE `employee_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Employee value) {
        if (value.employeeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.employeeId);
        }
        final String _tmp;
        _tmp = Converters.uuidToString(value.addressId);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The key repeats employeeId. With a null id, "employee_id = NULL" is never true in SQL,
        // so that employee updates no row.
        if (value.employeeId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.employeeId);
        }
      }
    };
  }

  @Override
  public void insertEmployee(final Employee[] employee) {
    // Room check that throws when this is called while a suspending transaction is open on this
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmployee.insert(employee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  int updateEmployee(final Employee[] employee) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per employee and sums the changed-row counts. For
      // example, 3 employees of which 2 have rows gives 2.
      _result += __updateAdapterOfEmployee.handleMultiple(employee);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrInsertEmployee(final Employee[] employees) {
    __db.beginTransaction();
    try {
      // Whatever the inherited method writes runs inside this transaction, because nested
      // begin/end calls join it. An exception skips setTransactionSuccessful, so endTransaction
      // rolls everything back.
      super.updateOrInsertEmployee(employees);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Converters is only called statically here, so no converter instances are needed and the list
  // is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
