/*
 * Syncs any queued work-report data to the server, then fetches the employee's unchecked day
 * totals and reports the outcome to a Listener. execute(String, LocalDate) packs the employee id
 * and the approve-through date into an Object array. doInBackground unpacks that array, keeps the
 * date in _approveThrough and does the network work on the worker thread, sending progress text
 * through publishProgress. onPostExecute then runs on the main thread and keeps only day totals
 * dated on or before _approveThrough. It reports conflicts among those as an error and a
 * conflict-free list as success.
 */
package ch.root.perigonmobile.repository;

import android.os.AsyncTask;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.WorkerThread;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.ApiUtils;
import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.data.entity.DayTotal;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ApiResponse;

import java.io.IOException;
import java.util.List;

import org.joda.time.LocalDate;

import retrofit2.Response;

public class CheckWorkReportTask extends AsyncTask<Object, String, ApiResponse<List<DayTotal>>> {

    private final DataService _dataService;
    private final Listener _listener;
    private final ResourceProvider _resourceProvider;
    /**
     * Written in doInBackground on the worker thread and read in onPostExecute on the main thread;
     * AsyncTask runs the two in that order, so the date is set before it is read.
     */
    private LocalDate _approveThrough;

    public CheckWorkReportTask(DataService dataService, ResourceProvider resourceProvider, Listener listener) {
        _dataService = dataService;
        _listener = listener;
        _resourceProvider = resourceProvider;
    }

    @NonNull
    private static List<DayTotal> getDayTotalsWithConflicts(@NonNull List<DayTotal> dayTotals) {
        return Aggregate.of(dayTotals)
            .where(DayTotal::getExistConflicts)
            .toList();
    }

    @WorkerThread
    private ApiResponse<List<DayTotal>> getDayTotals(@NonNull String employeeId) throws IOException {
        Response<List<DayTotal>> response = _dataService.dayTotals(employeeId, "unchecked").execute();
        return response.isSuccessful()
                ? ApiResponse.createSuccess(response.body())
                : ApiResponse.createError(ApiUtils.translateHttpStatusCode(response.code(), _resourceProvider));
    }

    @WorkerThread
    private static boolean hasUnsentWorkReportData() {
        return SyncManager.getInstance().getTasksInQueueCount() > 0;
    }

    @WorkerThread
    private void publishProgress(@StringRes int pMessage) {
        publishProgress(_resourceProvider.getString(pMessage));
    }

    @WorkerThread
    private boolean sendWorkReportDataToService() {
        if (hasUnsentWorkReportData()) {
            publishProgress(R.string.approve_work_reports_synching_data);
            SyncManager.getInstance().processPendingSync(false);
        }
        return !hasUnsentWorkReportData();
    }

    @Override
    @WorkerThread
    protected ApiResponse<List<DayTotal>> doInBackground(Object... parameters) {
        // Index 0 is the employee id and index 1 the approve-through date, the order
        // execute(String, LocalDate) uses; other argument shapes fail these casts.
        String employeeId = (String) parameters[0];
        _approveThrough = (LocalDate) parameters[1];

        try {
            if (hasUnsentWorkReportData()) {
                publishProgress(R.string.approve_work_reports_synching_data);

                // The syncing message can be published twice here, once above and once inside
                // sendWorkReportDataToService, because the queue is still non-empty when that
                // method checks it.
                if (!sendWorkReportDataToService()) {
                    return ApiResponse.createError(_resourceProvider.getString(R.string.approve_work_reports_synching_data_failed));
                }
            }

            publishProgress(R.string.approve_work_reports_querying_conflicts);
            return getDayTotals(employeeId);

        } catch (IOException e) {
            return ApiResponse.createError(ApiUtils.translateThrowable(e, _resourceProvider));
        }
    }

    @Override
    @MainThread
    protected void onPostExecute(ApiResponse<List<DayTotal>> response) {
        super.onPostExecute(response);

        if (response.successful && response.body != null) {
            // Keeps a day total when _approveThrough compares greater than or equal to its date.
            // With approveThrough on the 10th, totals for the 9th, 10th and 11th leave only the
            // 9th and 10th.
            List<DayTotal> dailyTotalsToApprove = Aggregate.of(response.body)
                .where(dt -> DateHelper.compare(_approveThrough.toDate(), DateHelper.getDate(dt.getDate())) >= 0)
                .toList();

            List<DayTotal> conflictsDayTotals = getDayTotalsWithConflicts(dailyTotalsToApprove);

            if (!conflictsDayTotals.isEmpty()) {
                // An empty message marks a conflict outcome rather than a request failure, and the
                // conflicting day totals travel in the second argument.
                _listener.onError("", conflictsDayTotals);
            } else {
                _listener.onSuccess(dailyTotalsToApprove);
            }
        } else {
            // On a failed or empty response the translated error text is passed on together with
            // whatever body was received, which may be null.
            _listener.onError(response.errorMessage, response.body);
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

        // Only the first progress string is forwarded, since each publishProgress call here passes
        // exactly one.
        _listener.onProgressUpdate(values[0]);
    }

    public void execute(@NonNull String employeeId, LocalDate approveThrough) {
        execute(new Object[]{employeeId, approveThrough});
    }

    public interface Listener {

        void onError(String message, List<DayTotal> dayTotalsWithConflicts);

        void onSuccess(List<DayTotal> dayTotals);

        void onProgressUpdate(String progress);
    }
}
