/*
 * Extends the loaded work report range into the past by a given number of days and reports the
 * outcome once through a LiveData. The constructor fixes the target interval, which ends at the
 * current desired range start. execute registers a listener and asks WorkReportData for the extra
 * days. The listener ends the wait on the first load error, or on a successful load after which
 * WorkReportDataAdapter reports no further load needed for the interval.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.redesignadapter.WorkReportDataAdapter;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportListener;

import java.util.Date;

import org.joda.time.Interval;

public class WorkReportLoadMoreExecutor {
    //region Fields
    private final WorkReportData _data = WorkReportData.getInstance();
    private final MutableLiveData<ApiResponse<Void>> _liveData = new MutableLiveData<>();
    private final int _days;
    /**
     * Fixed at construction, so later changes to the desired range do not move the span that must
     * be covered before success is reported.
     */
    public final Interval interval;

    private final WorkReportListener _workReportListener = new WorkReportListener() {
        @Override
        public void onDataLoadError(Exception exception) {
            // Any load error ends the wait, whatever range it came from, since this callback
            // carries no dates.
            _data.removeWorkReportListener(this);

            _liveData.setValue(ApiResponse.createError(exception.getLocalizedMessage()));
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
            if (!WorkReportDataAdapter.isLoadNecessary(_data, interval)) {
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
    public WorkReportLoadMoreExecutor(int days) {
        _days = days;

        // The new days end where the desired range starts, falling back to its end when no start
        // is set. Example: with days = 7 the interval runs from seven days before that point up to
        // it. A negative days value puts the start after the end, which Joda's Interval rejects
        // with an exception.
        Date endDate = ObjectUtils.ifNull(_data.getDataMaster().getDesiredLoadRangeStart(), _data.getDataMaster().getDesiredLoadRangeEnd());
        interval = new Interval(DateHelper.addDaysToDate(endDate, -days).getTime(), endDate.getTime());
    }
    //endregion

    //region Public Methods
    public LiveData<ApiResponse<Void>> execute() {
        _data.addWorkReportListener(_workReportListener);
        try {
            _data.loadAdditionalDaysBefore(_days);
        } catch (Exception e) {
            // Unregistered before the error is set, so the listener is not left attached after the
            // result has been given.
            _data.removeWorkReportListener(_workReportListener);
            _liveData.setValue(ApiResponse.createError(e.getLocalizedMessage()));
        }

        return _liveData;
    }
    //endregion
}
