package ch.root.perigonmobile.redesignadapter.executors;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.scheduledata.ScheduleDataListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.Date;

import org.joda.time.Interval;

/**
 * Loads schedule data covering an interval. It reports through LiveData after the first success or
 * the first error dated inside the interval, and then stops listening.
 */
public final class ScheduleDataIntervalLoadExecutor {
    //region Fields
    private final @NonNull ScheduleData _data = PerigonMobileApplication.getInstance().getScheduleData();
    private final @NonNull MutableLiveData<ApiResponse<Void>> _liveData = new MutableLiveData<>();
    private final @NonNull Interval _loadInterval;

    private final @NonNull ScheduleDataListener _listener = new ScheduleDataListener() {
        @Override
        public void onScheduleBundlesRemoved() {
            // do nothing
        }

        @Override
        public void onBundlesAdded(ScheduleDataBundle[] addedBundles) {
            // nothing to do, wait on 'onScheduleDataChanged()'
        }

        @Override
        public void onScheduleDataInvalidated(Date fromDate, Date toDate) {
            // do nothing
        }

        @Override
        public void onScheduleDataChanged() {
            if (!ScheduleDataAdapter.isLoadNecessary(_data, _loadInterval)) {
                _data.removeScheduleDataListener(this);
                // postValue can be called from any thread, unlike setValue.
                _liveData.postValue(ApiResponse.createSuccess(null));
            }
        }

        @Override
        public void onScheduleLoadException(Exception e, Date date) {
            // Errors with a null date or a date outside the interval are ignored.
            if (date != null && _loadInterval.contains(date.getTime())) {
                _data.removeScheduleDataListener(this);
                _liveData.postValue(ApiResponse.createError(e.getLocalizedMessage()));
            }
        }
    };
    //endregion

    //region Constructor
    public ScheduleDataIntervalLoadExecutor(@NonNull Interval loadInterval) {
        _loadInterval = loadInterval;
    }
    //endregion

    //region Public Methods
    public @NonNull LiveData<ApiResponse<Void>> execute() {
        // The listener is registered before loadSchedule so an early change callback is not lost.
        _data.addScheduleDataListener(_listener);

        Date startDate = _loadInterval.getStart().toLocalDate().toDate();
        // The interval end is exclusive, so the last loaded day is the day of the last instant
        // before it. Max keeps the end from falling before the start. Example: an empty interval
        // at midnight would give the previous day, so both dates become the start day.
        Date endDate = DateHelper.Max(
                startDate,
                _loadInterval.getEnd().minusMillis(1).toLocalDate().toDate()
        );

        _data.loadSchedule(startDate, endDate, true);

        return _liveData;
    }
    //endregion
}
