/*
 * Loads the care plan of one client through the shared CarePlanData and publishes it once as live
 * data. execute registers the listener and starts the load. The listener accepts only callbacks
 * whose token equals the client id's text. On a match it unregisters, then publishes either the
 * loaded care plan or the error's localized message.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.UUID;

public final class CarePlanDataLoadExecutor
{
    private final UUID _clientId;

    /**
     * Set once, from the listener, on either success or error.
     */
    private final MutableLiveData<ApiResponse<CarePlan>> _liveData = new MutableLiveData<>();

    public CarePlanDataLoadExecutor(UUID clientId)
    {
        _clientId = clientId;
    }

    private final DataListener _listener = new DataListener()
    {
        @Override
        public void onNewDataAvailable()
        {
        }

        @Override
        public void onLoading(String token)
        {
        }

        @Override
        public void onLoaded(String token)
        {
            // Callbacks for other clients' loads on the shared CarePlanData are ignored, and the
            // listener stays registered until its own token arrives.
            if (matchesMe(token))
            {
                CarePlanData.getInstance().removeListener(this);
                // The care plan is read from CarePlanData after loading, not passed in by the
                // callback.
                _liveData.setValue(ApiResponse.createSuccess(CarePlanData.getInstance().getCarePlan(_clientId)));
            }
        }

        @Override
        public void onModified(Action action, Object[] entityAttributes)
        {
        }

        @Override
        public void onError(Exception ex, String token)
        {
            if (matchesMe(token))
            {
                CarePlanData.getInstance().removeListener(this);
                _liveData.setValue(ApiResponse.createError(ex.getLocalizedMessage()));
            }
        }
    };

    /**
     * The id is appended to an empty string, which gives its 36-character UUID text, or "null" for
     * a null id. Only a token with exactly that text matches.
     */
    private boolean matchesMe(String token)
    {
        return (_clientId + "").equals(token);
    }

    public LiveData<ApiResponse<CarePlan>> execute()
    {
        // Registered before the load starts, so the matching onLoaded is not missed.
        CarePlanData.getInstance().registerListener(_listener);
        CarePlanData.getInstance().load(_clientId, true);
        return _liveData;
    }
}
