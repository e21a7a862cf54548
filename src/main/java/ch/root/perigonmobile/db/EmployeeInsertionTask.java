/*
 * Calls EmployeeDao.updateOrInsertEmployee for the given employees on an AsyncTask background
 * thread. Null or empty input is skipped, and exceptions are logged through LogT instead of being
 * rethrown.
 */
package ch.root.perigonmobile.db;

import android.os.AsyncTask;

import ch.root.perigonmobile.db.entity.Employee;
import ch.root.perigonmobile.tools.log.LogT;

public class EmployeeInsertionTask extends AsyncTask<Employee, Void, Void> {
    private final EmployeeDao _employeeDao;

    public EmployeeInsertionTask(EmployeeDao employeeDao) {
        _employeeDao = employeeDao;
    }

    @Override
    protected Void doInBackground(Employee... employees) {
        if (employees == null || employees.length == 0) return null;

        try {
            _employeeDao.updateOrInsertEmployee(employees);
        } catch (Exception e) {
            LogT.e(e);
        }

        return null;
    }
}
