/*
 * Combines ProgressReportDao as the local store with network loads through NetworkBoundResource,
 * and lets ProgressReportRateLimiter decide when stored data is refetched. Both loads save fetched
 * lists under a client id and read back from the DAO. Updates and creates call
 * ProgressReportDataAdapter directly on the calling thread and return a LiveData that already
 * holds the outcome. Reading one report and counting executed reports go straight to the DAO.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.care.progressreport.ProgressReportStatusUpdateParameter;
import ch.root.perigonmobile.dao.ProgressReportDao;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.redesignadapter.ProgressReportDataAdapter;
import ch.root.perigonmobile.redesignadapter.executors.ProgressReportLoadExecutor;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * Provides access to progress report related data.
 */
public class ProgressReportRepository {
    private final ProgressReportDao _progressReportDao;
    private final ProgressReportRateLimiter _rateLimiter;

    @Inject
    ProgressReportRepository(ProgressReportDao progressReportDao, ProgressReportRateLimiter rateLimiter) {
        _progressReportDao = progressReportDao;
        _rateLimiter = rateLimiter;
    }

    /**
     * Loads the progress report with the given identifier, fetching the reports of the fallback client and date.
     */
    public LiveData<Resource<ProgressReport>> loadProgressReport(UUID progressReportId, UUID fallbackClientId, LocalDate fallbackDate) {
        // The device type is one report but the network type is a list: all reports for the
        // fallback client and date are fetched and saved, and the wanted report is then read again
        // from the DAO by id.
        return new NetworkBoundResource<ProgressReport, List<ProgressReport>>() {

            @Override
            protected LiveData<ProgressReport> loadFromDevice() {
                return _progressReportDao.find(progressReportId);
            }

            @Override
            protected void saveCallResult(List<ProgressReport> data) {
                // The fetched list is saved under the fallback client id, so it is treated as
                // belonging to that client.
                _progressReportDao.save(fallbackClientId, data);
            }

            @Override
            protected boolean shouldFetch(ProgressReport data) {
                // A report missing from the DAO is always fetched. A stored report is refetched
                // only when the limiter allows it for the fallback client and date.
                return data == null || _rateLimiter.shouldFetch(fallbackClientId, fallbackDate);
            }

            @Override
            protected LiveData<ApiResponse<List<ProgressReport>>> createCall() {
                return new ProgressReportDataAdapter().load(fallbackClientId, fallbackDate);
            }
        }.getAsLiveData();
    }

    /**
     * Loads all progress reports valid for the given client.
     */
    public LiveData<Resource<List<ProgressReport>>> loadValidProgressReports(UUID clientId) {
        return new NetworkBoundResource<List<ProgressReport>, List<ProgressReport>>() {
            @Override
            protected LiveData<List<ProgressReport>> loadFromDevice() {
                return _progressReportDao.findValidProgressReportsOfClient(clientId);
            }

            @Override
            protected void saveCallResult(List<ProgressReport> data) {
                _progressReportDao.save(clientId, data);
            }

            @Override
            protected boolean shouldFetch(List<ProgressReport> data) {
                // The stored data is ignored and the limiter alone decides, so an empty local list
                // is not fetched unless the limiter allows it.
                return _rateLimiter.shouldFetch(clientId);
            }

            @Override
            protected LiveData<ApiResponse<List<ProgressReport>>> createCall() {
                return new ProgressReportLoadExecutor(clientId).execute();
            }
        }.getAsLiveData();
    }

    /**
     * Updates the given progress report immediately.
     */
    public LiveData<Resource<Void>> updateProgressReport(UUID progressReportId,
                                                         ProgressReportStatusUpdateParameter progressReportStatusUpdate,
                                                         Visibility visibility) {
        MutableLiveData<Resource<Void>> data = new MutableLiveData<>();

        // The adapter call finishes before setValue runs, and setValue requires the main thread,
        // so the caller gets a LiveData already set to success or to the response's error message.
        ApiResponse<Void> response = new ProgressReportDataAdapter().updateProgressReport(progressReportId, progressReportStatusUpdate, visibility);
        data.setValue(response.successful
                ? Resource.createSuccess(null)
                : Resource.createError(response.errorMessage));

        return data;
    }

    /**
     * Loads the progress report with the given identifier.
     */
    public LiveData<ProgressReport> getProgressReport(UUID progressReportId) {
        return _progressReportDao.find(progressReportId);
    }

    /**
     * Creates a progress report with the given details.
     */
    public LiveData<Resource<Void>> createProgressReport(UUID progressReportId, UUID clientId, ProgressReportStatusUpdateParameter progressReportStatusUpdate, Visibility visibility, UUID groupId) {
        MutableLiveData<Resource<Void>> data = new MutableLiveData<>();

        ProgressReportDataAdapter dataAdapter = new ProgressReportDataAdapter();
        // The new report starts with empty text and an Undefined condition change. Its author
        // address and its care plan task and group lookups come from the same adapter that then
        // sends it.
        ProgressReport progressReport = new ProgressReport(progressReportId, clientId, "", ProgressReport.PatientConditionChangeType.Undefined, dataAdapter.createAuthorAddress(), null, false, dataAdapter.getCarePlanTaskLookup(progressReportStatusUpdate.carePlanTaskId), progressReportStatusUpdate.plannedTimeId, progressReportStatusUpdate.carePlanTaskExecutionStatus, visibility, dataAdapter.getGroupLookup(groupId));
        ApiResponse<Void> response = dataAdapter.createProgressReport(progressReport);
        data.setValue(response.successful
                ? Resource.createSuccess(null)
                : Resource.createError(response.errorMessage));

        return data;
    }

    /**
     * Delegates to the DAO with a map from care plan task id to last update time. The result maps
     * each id to the count of reports after that time.
     */
    public LiveData<Map<UUID, Integer>> getCountOfExecutedProgressReportsByCarePlanTaskId(Map<UUID, Date> lastUpdateDateTimeByCarePlanTaskId) {
        return _progressReportDao.findProgressReportsCountAfterGivenDate(lastUpdateDateTimeByCarePlanTaskId);
    }
}
