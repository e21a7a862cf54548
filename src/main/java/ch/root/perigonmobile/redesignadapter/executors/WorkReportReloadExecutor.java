/*
 * Reloads work report data for a fixed interval and reports the outcome once through a LiveData.
 * execute registers a listener, triggers SyncManager's pending sync, and then asks WorkReportData
 * to load from the interval's start to its end. The listener unregisters itself and sets the
 * result in two cases: on the first load error, or on a successful load once WorkReportDataAdapter
 * reports nothing more to load for the interval.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.redesignadapter.WorkReportDataAdapter;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportListener;

import java.util.Date;

import org.joda.time.Interval;

public final class WorkReportReloadExecutor {
    //region Fields
    private final WorkReportData _data = WorkReportData.getInstance();
    private final MutableLiveData<ApiResponse<Void>> _liveData = new MutableLiveData<>();
    private final Interval _interval;
    private final ResourceProvider _resourceProvider;

    private final WorkReportListener _workReportListener = new WorkReportListener() {
        @Override
        public void onDataLoadError(Exception exception) {
            _data.removeWorkReportListener(this);

            // A load error may arrive without an exception; the resource provider's generic
            // unknown-error text is used then, so the error response still carries a message.
            String error = exception == null
                    ? _resourceProvider.getString(R.string.ErrorUnknown)
                    : exception.getLocalizedMessage();

            _liveData.setValue(ApiResponse.createError(error));
        }

        @Override
        public void onDataLoading(Date startDate, Date endDate) {
            // do nothing
        }

        @Override
        public void onDataLoadEnd() {
            // do nothing
        }

        @Override
        public void onDataLoadSuccess() {
            // A success event that leaves the interval still needing data does not end the wait;
            // the listener stays registered until the interval itself is covered.
            if (!WorkReportDataAdapter.isLoadNecessary(_data, _interval)) {
                _data.removeWorkReportListener(this);
                _liveData.setValue(ApiResponse.createSuccess(null));
            }
        }

        @Override
        public void onInformation(CharSequence information) {
            // do nothing
        }

        @Override
        public void onWorkReportRelevantScheduleDataInvalidated() {
            // do nothing
        }

        @Override
        public void onDataChanged() {
            // do nothing
        }

        @Override
        public void onCustomerNameInputRequest(WorkReportGroup workReportGroup) {
            // do nothing
        }

        @Override
        public void onBlockingActionStarted() {
            // do nothing
        }

        @Override
        public void onBlockingActionFinished() {
            // do nothing
        }
    };
    //endregion

    //region Constructor
    public WorkReportReloadExecutor(Interval interval, ResourceProvider resourceProvider) {
        _interval = interval;
        _resourceProvider = resourceProvider;
    }
    //endregion

    //region Public Methods
    public LiveData<ApiResponse<Void>> execute() {
        _data.addWorkReportListener(_workReportListener);
        // Exceptions from the pending sync or from starting the load are caught together, so the
        // caller receives an error value instead of a thrown exception.
        try {
            SyncManager.getInstance().processPendingSync(false);
            _data.load(
                    _interval.getStart().toDate(),
                    _interval.getEnd().toDate(),
                    true,
                    true
            );
        } catch (Exception e) {
            // Unregistered before the error is set, as on the listener's own error path, so that
            // later load events cannot set a second value.
            _data.removeWorkReportListener(_workReportListener);
            _liveData.setValue(ApiResponse.createError(e.getLocalizedMessage()));
        }

        return _liveData;
    }
    //endregion
}
