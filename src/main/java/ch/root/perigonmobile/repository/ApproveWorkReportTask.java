/*
 * Approves an employee's work reports up to a given date through a synchronous DataService call on
 * a background thread, and reports the outcome to a Listener. doInBackground records the approval
 * end date, publishes a progress message and runs the call. On success, onPostExecute verifies
 * progress reports from the next day, frees all locks if the date is today or later, resets cached
 * work report data and calls onSuccess. Any failure becomes a message passed to onError.
 */
package ch.root.perigonmobile.repository;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.ApiUtils;
import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.care.progressreport.ProgressReportData;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.ServiceResult;
import ch.root.perigonmobile.data.entity.WorkReportCheckInfo;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.vo.ApiResponse;

import java.io.IOException;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class ApproveWorkReportTask extends AsyncTask<Object, String, ApiResponse<Void>> {
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask runs the two in that order,
     * so the value is set before it is used.
     */
    private Date _approvedThrough;
    private final DataService _dataService;
    private final Listener _listener;
    private final ResourceProvider _resourceProvider;

    public ApproveWorkReportTask(DataService dataService, ResourceProvider resourceProvider, Listener listener) {
        _dataService = dataService;
        _listener = listener;
        _resourceProvider = resourceProvider;
    }

    /**
     * Has three outcomes. An HTTP success whose body reports Success gives a successful response.
     * A non-2xx status gives a translated HTTP error. A 2xx response with a null body or another
     * status falls through to an error with a null message.
     */
    private ApiResponse<Void> tryApprove(String employeeId, WorkReportCheckInfo workReportCheckInfo) throws IOException {
        Call<ServiceResult> approveService = _dataService.approveWorkReports(employeeId, workReportCheckInfo);
        Response<ServiceResult> response = approveService.execute();
        if (response.isSuccessful()) {
            ServiceResult serviceResponse = response.body();
            if (serviceResponse != null && serviceResponse.getStatusCodeType() == ch.root.perigonmobile.communication.ServiceResult.StatusCodeType.Success) {
                return ApiResponse.createSuccess(null);
            }
        }
        else {
            return ApiResponse.createError(ApiUtils.translateHttpStatusCode(response.code(), _resourceProvider));
        }

        return ApiResponse.createError(null);
    }

    @Override
    protected ApiResponse<Void> doInBackground(Object... objects) {
        // Expects exactly an employee ID string followed by a WorkReportCheckInfo. The typed
        // execute overload below passes them in that order.
        String employeeId = (String)objects[0];
        WorkReportCheckInfo workReportCheckInfo = (WorkReportCheckInfo)objects[1];
        _approvedThrough = workReportCheckInfo.getThrough();
        try {
            publishProgress(_resourceProvider.getString(R.string.LabelApprovingReports));
            return tryApprove(employeeId, workReportCheckInfo);
        }
        catch (IOException exception) {
            // Only IOException is caught, for example a network failure during execute, and it
            // becomes a translated error message.
            return ApiResponse.createError(ApiUtils.translateThrowable(exception, _resourceProvider));
        }
    }

    @Override
    protected void onPostExecute(ApiResponse<Void> response) {
        super.onPostExecute(response);

        if (response.successful) {
            // Verification starts the day after the approved date. For example, approval through
            // 10 March verifies from 11 March.
            ProgressReportData.getInstance().verifyProgressReports(DateHelper.addDaysToDate(_approvedThrough, 1));

            // compare(today, approvedThrough) <= 0 holds when the approval reaches today or a
            // later date, and only then are all locks freed.
            if (DateHelper.compare(DateHelper.getToday(), _approvedThrough) <= 0) {
                PerigonMobileApplication.getInstance().getLockData().freeAllLocks();
            }

            PerigonMobileApplication.getInstance().resetWorkReportData();
            _listener.onSuccess();
        } else {
            _listener.onError(response.errorMessage);
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

        // Only the first progress value is forwarded. doInBackground publishes exactly one
        // message.
        _listener.onProgressUpdate(values[0]);
    }

    /**
     * Typed entry point that fixes the argument order doInBackground casts from.
     */
    public void execute(String employeeId, WorkReportCheckInfo workReportCheckInfo) {
        super.execute(employeeId, workReportCheckInfo);
    }

    public interface Listener {
        void onSuccess();
        void onError(String message);
        void onProgressUpdate(String message);
    }
}
