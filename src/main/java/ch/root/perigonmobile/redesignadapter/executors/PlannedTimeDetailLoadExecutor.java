/*
 * Loads the details of one planned time with a PlannedTimeDetailLoadTask and publishes them as
 * live data. The task and its listener are built in the constructor, and execute starts the task.
 * A response that contains a planned time is also stored in the schedule data before it is
 * published.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetailLoadTask;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetails;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.UUID;

public final class PlannedTimeDetailLoadExecutor
{
    private final PlannedTimeDetailLoadTask _loadTask;
    private final MutableLiveData<ApiResponse<PlannedTimeDetails>> _liveData = new MutableLiveData<>();

    public PlannedTimeDetailLoadExecutor(UUID plannedTimeId)
    {
        _loadTask = new PlannedTimeDetailLoadTask(new AsyncResultListener<PlannedTimeDetails>()
        {
            @Override
            public void onResponse(PlannedTimeDetails response)
            {
                // Only a response with a planned time is stored. A null or empty response is still
                // published as a success carrying that body.
                if (response != null && response.getPlannedTime() != null)
                {
                    PerigonMobileApplication.getInstance().getScheduleData().putPlannedTimeDetails(response);
                }
                // setValue needs the main thread, so the task must report there.
                _liveData.setValue(ApiResponse.createSuccess(response));
            }

            @Override
            public void onError(Exception exception)
            {
                _liveData.setValue(ApiResponse.createError(exception.getLocalizedMessage()));
            }
        }, plannedTimeId);
    }

    public LiveData<ApiResponse<PlannedTimeDetails>> execute()
    {
        _loadTask.execute();
        // The same live data object is returned on every call.
        return _liveData;
    }
}
