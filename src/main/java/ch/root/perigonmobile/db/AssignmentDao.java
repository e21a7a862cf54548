/*
 * Upserts assignments and their links to employee addresses, products and care plan tasks. For
 * each row it first tries an insert that ignores key conflicts, then falls back to an update when
 * the insert was skipped. Each default loop pairs one insert method with its matching update
 * method.
 */
package ch.root.perigonmobile.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import ch.root.perigonmobile.db.entity.Assignment;
import ch.root.perigonmobile.db.entity.AssignmentToCarePlanTask;
import ch.root.perigonmobile.db.entity.AssignmentToEmployeeAddress;
import ch.root.perigonmobile.db.entity.AssignmentToProduct;

@Dao
public interface AssignmentDao
{
  /**
   * An insert that SQLite ignores returns -1, so a negative id marks a row whose key already
   * exists and must be overwritten instead. A null array throws NullPointerException, and an empty
   * one does nothing.
   */
  default void insertOrUpdate(Assignment[] assignments)
  {
    for (final Assignment assignment : assignments)
      if (insertAssignment(assignment) < 0)
        updateAssignment(assignment);
  }

  /**
   * This uses the same insert-then-update test for employee address links, one row at a time.
   */
  default void insertOrUpdateAssignmentToEmployee(AssignmentToEmployeeAddress[] assignmentToEmployeeAddress)
  {
    for (final AssignmentToEmployeeAddress o : assignmentToEmployeeAddress)
      if (insertAssignmentToEmployee(o) < 0)
        updateAssignmentToEmployee(o);
  }

  default void insertOrUpdateAssignmentToProducts(AssignmentToProduct[] assignmentToProduct)
  {
    for (final AssignmentToProduct o : assignmentToProduct)
      if (insertAssignmentToProduct(o) < 0)
        updateAssignmentToProduct(o);
  }

  default void insertOrUpdateAssignmentToCarePlanTasks(AssignmentToCarePlanTask[] assignmentToCarePlanTasks)
  {
    for (final AssignmentToCarePlanTask o : assignmentToCarePlanTasks)
      if (insertAssignmentToCarePlanTask(o) < 0)
        updateAssignmentToCarePlanTask(o);
  }
  
  /**
   * IGNORE turns a key conflict into a skipped row with a -1 result instead of an exception, which
   * the loops above rely on.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  long insertAssignment(Assignment assignment);

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  long insertAssignmentToEmployee(AssignmentToEmployeeAddress assignmentToEmployeeAddress);

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  long insertAssignmentToProduct(AssignmentToProduct assignmentToProduct);

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  long insertAssignmentToCarePlanTask(AssignmentToCarePlanTask assignmentToCarePlanTask);

  /**
   * ABORT makes a constraint violation during the update throw, so the loop stops at that row.
   */
  @Update(onConflict = OnConflictStrategy.ABORT)
  void updateAssignment(Assignment assignment);

  @Update(onConflict = OnConflictStrategy.ABORT)
  void updateAssignmentToEmployee(AssignmentToEmployeeAddress assignmentToEmployeeAddress);

  @Update(onConflict = OnConflictStrategy.ABORT)
  void updateAssignmentToProduct(AssignmentToProduct assignmentToProduct);

  @Update(onConflict = OnConflictStrategy.ABORT)
  void updateAssignmentToCarePlanTask(AssignmentToCarePlanTask assignmentToCarePlanTask);
}
