/*
 * Chains two loads into one Void result: first the planned time details, then the schedule data
 * for that planned time's interval. execute switch-maps the detail result through
 * loadPlannedTimes. An error or a missing planned time becomes a constant result there, and
 * anything else starts a ScheduleDataIntervalLoadExecutor. The mediator forwards whatever the
 * currently switched live data emits.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.scheduledata.PlannedTimeDetails;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.PassNullLiveDataSwitcher;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.UUID;

import org.joda.time.Interval;

public final class PlannedTimeLoadExecutor
{
    private final UUID _plannedTimeId;
    /**
     * A mediator, so callers hold one live data while the inner source is switched after the
     * details arrive.
     */
    private final MediatorLiveData<ApiResponse<Void>> _liveData = new MediatorLiveData<>();

    public PlannedTimeLoadExecutor(UUID plannedTimeId)
    {
        _plannedTimeId = plannedTimeId;
    }

    public LiveData<ApiResponse<Void>> execute()
    {
        LiveData<ApiResponse<Void>> result = Transformations.switchMap(
                new PlannedTimeDetailLoadExecutor(_plannedTimeId).execute(),
                new PassNullLiveDataSwitcher<>(PlannedTimeLoadExecutor::loadPlannedTimes));
        // Every value of the switched source is reposted through postValue.
        _liveData.addSource(result, _liveData::postValue);
        return _liveData;
    }

    private static LiveData<ApiResponse<Void>> loadPlannedTimes(ApiResponse<PlannedTimeDetails> response)
    {
        if (!response.successful)
        {
            // The detail load's error message is passed on unchanged.
            return ConstantLiveData.create(ApiResponse.createError(response.errorMessage));
        }
        if (response.body == null || response.body.getPlannedTime() == null)
        {
            // No planned time was returned: report success without loading the schedule data.
            return ConstantLiveData.create(ApiResponse.createSuccess(null));
        }
        // Built from epoch milliseconds. For example, a start of 1000 and an end of 4600 give a
        // 3.6 second interval. A Joda Interval throws when the end is before the start.
        Interval interval = new Interval(
                response.body.getPlannedTime().getStartDateTime().getTime(),
                response.body.getPlannedTime().getEndDateTime().getTime());
        // The schedule load's result becomes this executor's final result.
        return new ScheduleDataIntervalLoadExecutor(interval).execute();
    }
}
