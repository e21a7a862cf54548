/*
 * Loads a client's progress reports through the shared ProgressReportData and reports the outcome
 * once through a LiveData. execute registers a listener and then starts one of three loads: a full
 * reload, a plain load, or a load of extra earlier days, depending on the date and on what is
 * already loaded. The listener waits for load events whose context names this client. An error, or
 * a finished load after which ProgressReportDataAdapter finds nothing more to load, removes the
 * listener and sets the result.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.care.progressreport.ProgressReportData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.redesignadapter.ProgressReportDataAdapter;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Loads the data of a progress report. If null is passed as the date all progress reports will be loaded. Otherwise
 * progress report after (not including) the date will be loaded. Progress reports before the date will not be affected.
 */
public class ProgressReportLoadExecutor {
    //region Fields
    private final @NonNull UUID _clientId;
    private final @Nullable LocalDate _date;
    private final @NonNull ProgressReportData _progressReportData = ProgressReportData.getInstance();

    /**
     * Returned by execute and set by the listener right after it unregisters itself; it stays
     * without a value while loading continues.
     */
    private final @NonNull MutableLiveData<ApiResponse<List<ProgressReport>>> _result = new MutableLiveData<>();
    //endregion

    //region Constructor
    public ProgressReportLoadExecutor(@NonNull UUID clientId, @Nullable LocalDate date) {
        _clientId = clientId;
        _date = date;
    }

    public ProgressReportLoadExecutor(@NonNull UUID clientId) {
        this(clientId, null);
    }
    //endregion

    //region Public Methods
    public @NonNull LiveData<ApiResponse<List<ProgressReport>>> execute() {
        // Registered before any load is started, so that events raised during the load calls are
        // not missed.
        _progressReportData.registerListener(_loadListener);
        if (_date == null) {
            if (ProgressReportData.getInstance().getProgressReports(_clientId, null).isEmpty()) {
                _progressReportData.reload(_clientId);
            } else {
                _progressReportData.load(_clientId);
            }
        } else {
            Date startDate = _progressReportData.getLoadedFrom(_clientId);
            // Days from the desired date up to the day loading currently starts at, or up to
            // tomorrow when no start is known. Example: a date 10 days before the loaded start
            // gives 10, so 10 more days are requested; a date on or after the start gives 0 or
            // less, and a plain load is done instead.
            int loadedDaysBeforeDesiredDate = Days.daysBetween(_date, ObjectUtils.tryGet(startDate, LocalDate::new, LocalDate.now().plusDays(1))).getDays();
            if (loadedDaysBeforeDesiredDate > 0) {
                _progressReportData.loadAdditionalData(_clientId, loadedDaysBeforeDesiredDate);
            } else {
                _progressReportData.load(_clientId);
            }
        }
        return _result;
    }
    //endregion

    //region Event Handler
    private DataListener _loadListener = new DataListener() {
        @Override
        public void onLoading(@NonNull String context) {
        }

        @Override
        public void onError(@NonNull Exception ex, @Nullable String context) {
            // Events for other clients, or with no context, are ignored; the match is a substring
            // test on the client id's text.
            if (context != null && context.contains(ProgressReportLoadExecutor.this._clientId.toString())) {
                _progressReportData.removeListener(_loadListener);
                _result.setValue(ApiResponse.createError(ex.getMessage()));
            }
        }

        @Override
        public void onLoaded(@Nullable String context) {
            if (context != null && context.contains(ProgressReportLoadExecutor.this._clientId.toString())){
                if (!ProgressReportDataAdapter.isLoadNecessary(_progressReportData, _clientId, _date)) {
                    _progressReportData.removeListener(_loadListener);
                    // The result holds every loaded report of the client, flattened from the map's
                    // grouped values, not only the reports after the date.
                    ArrayList<ProgressReport> progressReports = Aggregate.of(ProgressReportData.getInstance().getProgressReports(_clientId, null).entrySet()).mapMany(Map.Entry::getValue).toList();
                    _result.setValue(ApiResponse.createSuccess(progressReports));
                }
            }
        }

        @Override
        public void onNewDataAvailable() {
        }

        @Override
        public void onModified(Action action, Object[] entities) {
        }
    };
    //endregion
}
