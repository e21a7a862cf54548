/*
 * Writes Employee rows by updating existing ones, and inserts when fewer rows were updated than
 * given.
 */
package ch.root.perigonmobile.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import ch.root.perigonmobile.db.entity.Employee;

@Dao
public abstract class EmployeeDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertEmployee(final Employee[] employees);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract int updateEmployee(final Employee[] employees);

    public void updateOrInsertEmployee(final Employee[] employees) {
        // A short count inserts the whole array; IGNORE skips rows already present.
        if(updateEmployee(employees) < employees.length) {
            insertEmployee(employees);
        }
    }
}
