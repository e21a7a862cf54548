/*
 * Implements the assignment DAO with Room adapters, one insert adapter and one update adapter per
 * entity. Each adapter pairs a fixed SQL string with a bind method that converts UUIDs and
 * date-times to strings through Converters and fills the numbered placeholders. Every public
 * method opens its own transaction, runs one adapter, marks success and ends the transaction in a
 * finally block. The interface's upsert loops call these methods one row at a time, so each row
 * commits on its own unless the caller opens an enclosing transaction.
 */
package ch.root.perigonmobile.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.entity.Assignment;
import ch.root.perigonmobile.db.entity.AssignmentToCarePlanTask;
import ch.root.perigonmobile.db.entity.AssignmentToEmployeeAddress;
import ch.root.perigonmobile.db.entity.AssignmentToProduct;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AssignmentDao_Impl implements AssignmentDao {
  /**
   * This is the database that owns the connection, the transactions and the statements the
   * adapters prepare; every adapter is built against it.
   */
  private final RoomDatabase __db;

  /**
   * The adapters are created once in the constructor and reused for every call.
   */
  private final EntityInsertionAdapter<Assignment> __insertionAdapterOfAssignment;

  private final EntityInsertionAdapter<AssignmentToEmployeeAddress> __insertionAdapterOfAssignmentToEmployeeAddress;

  private final EntityInsertionAdapter<AssignmentToProduct> __insertionAdapterOfAssignmentToProduct;

  private final EntityInsertionAdapter<AssignmentToCarePlanTask> __insertionAdapterOfAssignmentToCarePlanTask;

  /**
   * The update adapters key their WHERE clause on the primary key columns. handle returns the
   * count of changed rows, which the update methods here discard.
   */
  private final EntityDeletionOrUpdateAdapter<Assignment> __updateAdapterOfAssignment;

  private final EntityDeletionOrUpdateAdapter<AssignmentToEmployeeAddress> __updateAdapterOfAssignmentToEmployeeAddress;

  private final EntityDeletionOrUpdateAdapter<AssignmentToProduct> __updateAdapterOfAssignmentToProduct;

  private final EntityDeletionOrUpdateAdapter<AssignmentToCarePlanTask> __updateAdapterOfAssignmentToCarePlanTask;

  /**
   * Builds all eight adapters up front; none of them touches the database until one of the methods
   * below runs.
   */
  public AssignmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssignment = new EntityInsertionAdapter<Assignment>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row whose key already exists leave the table unchanged.
        // insertAndReturnId then yields -1, which the interface's upsert loops test for.
        return "INSERT OR IGNORE INTO `assignment` (`assignment_id`,`start`,`end`,`customer_address_id`) VALUES (?,?,?,?)";
      }

      // Placeholders are numbered from 1 in the column order of the query above, so changing the
      // column list means renumbering these binds.
      @Override
      public void bind(SupportSQLiteStatement stmt, Assignment value) {
        // bindString cannot take null, so each converted value is checked and a null result is
        // bound as SQL NULL instead.
        final String _tmp = Converters.uuidToString(value.assignmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // Start and end date-times go through dateTimeToString, so they are stored as text.
        final String _tmp_1 = Converters.dateTimeToString(value.startDateTime);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = Converters.dateTimeToString(value.endDateTime);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = Converters.uuidToString(value.customerAddressId);
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
      }
    };
    // The link tables have only two columns, so their inserts bind just the two UUIDs.
    this.__insertionAdapterOfAssignmentToEmployeeAddress = new EntityInsertionAdapter<AssignmentToEmployeeAddress>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `assignment_to_employee_address` (`assignment_id`,`address_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssignmentToEmployeeAddress value) {
        final String _tmp = Converters.uuidToString(value.assignmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.uuidToString(value.addressId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
      }
    };
    // This has the same two-column shape as the employee address link, here pairing an assignment
    // with a product.
    this.__insertionAdapterOfAssignmentToProduct = new EntityInsertionAdapter<AssignmentToProduct>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `assignment_to_product` (`assignment_id`,`product_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssignmentToProduct value) {
        final String _tmp = Converters.uuidToString(value.assignmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.uuidToString(value.productId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
      }
    };
    // This has the same two-column shape, here pairing an assignment with a care plan task.
    this.__insertionAdapterOfAssignmentToCarePlanTask = new EntityInsertionAdapter<AssignmentToCarePlanTask>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `assignment_to_care_plan_task` (`assignment_id`,`care_plan_task_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssignmentToCarePlanTask value) {
        final String _tmp = Converters.uuidToString(value.assignmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.uuidToString(value.carePlanTaskId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
      }
    };
    // For assignments, the new values fill placeholders 1 to 4 and the key for the WHERE clause
    // fills placeholder 5.
    this.__updateAdapterOfAssignment = new EntityDeletionOrUpdateAdapter<Assignment>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint violation and the update throws, so the
        // transaction is ended without being marked successful.
        return "UPDATE OR ABORT `assignment` SET `assignment_id` = ?,`start` = ?,`end` = ?,`customer_address_id` = ? WHERE `assignment_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Assignment value) {
        final String _tmp = Converters.uuidToString(value.assignmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.dateTimeToString(value.startDateTime);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = Converters.dateTimeToString(value.endDateTime);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = Converters.uuidToString(value.customerAddressId);
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        // The WHERE key is read from the same assignmentId as placeholder 1, so the update
        // rewrites start, end and customer address but keeps the row's key. A null id matches no
        // row, because a comparison with NULL is never true in SQL.
        final String _tmp_4 = Converters.uuidToString(value.assignmentId);
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
      }
    };
    // In the link rows every column is part of the key, so placeholders 3 and 4 repeat 1 and 2. A
    // matching row is written back with the values it already holds.
    this.__updateAdapterOfAssignmentToEmployeeAddress = new EntityDeletionOrUpdateAdapter<AssignmentToEmployeeAddress>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `assignment_to_employee_address` SET `assignment_id` = ?,`address_id` = ? WHERE `assignment_id` = ? AND `address_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssignmentToEmployeeAddress value) {
        final String _tmp = Converters.uuidToString(value.assignmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.uuidToString(value.addressId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = Converters.uuidToString(value.assignmentId);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = Converters.uuidToString(value.addressId);
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
      }
    };
    // Uses the same repeated-key binding as the employee address update, over assignment and
    // product ids.
    this.__updateAdapterOfAssignmentToProduct = new EntityDeletionOrUpdateAdapter<AssignmentToProduct>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `assignment_to_product` SET `assignment_id` = ?,`product_id` = ? WHERE `assignment_id` = ? AND `product_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssignmentToProduct value) {
        final String _tmp = Converters.uuidToString(value.assignmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.uuidToString(value.productId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = Converters.uuidToString(value.assignmentId);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = Converters.uuidToString(value.productId);
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
      }
    };
    // Uses the same repeated-key binding, over assignment and care plan task ids.
    this.__updateAdapterOfAssignmentToCarePlanTask = new EntityDeletionOrUpdateAdapter<AssignmentToCarePlanTask>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `assignment_to_care_plan_task` SET `assignment_id` = ?,`care_plan_task_id` = ? WHERE `assignment_id` = ? AND `care_plan_task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssignmentToCarePlanTask value) {
        final String _tmp = Converters.uuidToString(value.assignmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.uuidToString(value.carePlanTaskId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = Converters.uuidToString(value.assignmentId);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = Converters.uuidToString(value.carePlanTaskId);
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
      }
    };
  }

  /**
   * Inserts one assignment and returns the new row id, or -1 when OR IGNORE skipped an existing
   * key.
   */
  @Override
  public long insertAssignment(final Assignment assignment) {
    // This Room check fails fast if the method is called inside a suspending transaction, where
    // opening this blocking transaction is not supported.
    __db.assertNotSuspendingTransaction();
    // beginTransaction nests inside any transaction the caller already opened, so a caller can
    // wrap a whole upsert loop to commit it together.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAssignment.insertAndReturnId(assignment);
      // This is reached only if the insert did not throw; without it, endTransaction would roll
      // the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception, so the transaction is always closed, and an exception
      // from the insert still reaches the caller.
      __db.endTransaction();
    }
  }

  /**
   * Inserts one employee address link with the same transaction pattern, returning -1 if the pair
   * already exists.
   */
  @Override
  public long insertAssignmentToEmployee(final AssignmentToEmployeeAddress assignmentToEmployeeAddress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAssignmentToEmployeeAddress.insertAndReturnId(assignmentToEmployeeAddress);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one product link, returning -1 if the pair already exists.
   */
  @Override
  public long insertAssignmentToProduct(final AssignmentToProduct assignmentToProduct) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAssignmentToProduct.insertAndReturnId(assignmentToProduct);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one care plan task link, returning -1 if the pair already exists.
   */
  @Override
  public long insertAssignmentToCarePlanTask(final AssignmentToCarePlanTask assignmentToCarePlanTask) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAssignmentToCarePlanTask.insertAndReturnId(assignmentToCarePlanTask);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the assignment row that matches assignment.assignmentId. Matching no row is not an
   * error, and nothing is returned.
   */
  @Override
  public void updateAssignment(final Assignment assignment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the value and executes the update; its count of affected rows is dropped
      // here.
      __updateAdapterOfAssignment.handle(assignment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the employee address link row that matches both ids, inside its own transaction.
   */
  @Override
  public void updateAssignmentToEmployee(final AssignmentToEmployeeAddress assignmentToEmployeeAddress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAssignmentToEmployeeAddress.handle(assignmentToEmployeeAddress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the product link row that matches both ids.
   */
  @Override
  public void updateAssignmentToProduct(final AssignmentToProduct assignmentToProduct) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAssignmentToProduct.handle(assignmentToProduct);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the care plan task link row that matches both ids.
   */
  @Override
  public void updateAssignmentToCarePlanTask(final AssignmentToCarePlanTask assignmentToCarePlanTask) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAssignmentToCarePlanTask.handle(assignmentToCarePlanTask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports no converter instances to supply, since Converters is only called through static
   * methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
