/*
 * Fetches an employee's details on a background thread and passes them to a listener on the UI
 * thread. The first given id selects the URL, and the JSON reply becomes EmployeeDetails. Its
 * contacts and planned times are sorted in their natural order before onPostExecute calls
 * onResponse, or onError with the caught exception.
 */
package ch.root.perigonmobile.addressdata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

import java.util.Arrays;
import java.util.UUID;

public class EmployeeDetailLoadTask extends AsyncTask<UUID, Void, EmployeeDetails> {

    private Exception exception;
    private final AsyncResultListener<EmployeeDetails> listener;

    public EmployeeDetailLoadTask(final AsyncResultListener<EmployeeDetails> listener) {
        this.listener = listener;
    }

    @Override
    protected EmployeeDetails doInBackground(final UUID... employeeIds) {
        try {
            final UUID id = employeeIds[0];

            final String response = HttpTransceiver.getInstance().get(UrlManager.getEmployeeDetails(id));
            // An empty or missing reply returns null without recording an exception, so onError
            // then gets null.
            if (response == null || response.length() == 0)
                return null;

            final EmployeeDetails employeeDetails = JsonHelper.getGsonInstance().fromJson(response, EmployeeDetails.class);
            if (employeeDetails.hasContacts())
                Arrays.sort(employeeDetails.getContacts());

            // PlannedTimes is checked only for null here, since sorting an empty array does
            // nothing.
            if (employeeDetails.getPlannedTimes() != null)
                Arrays.sort(employeeDetails.getPlannedTimes());

            return employeeDetails;

        } catch (final Exception exc) {
            exception = exc;
            return null;
        }
    }

    @Override
    protected void onPostExecute(final EmployeeDetails result) {
        if (result == null)
            listener.onError(exception);
        else
            listener.onResponse(result);
        super.onPostExecute(result);
    }
}
