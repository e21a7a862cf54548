/*
 * Reads and updates a client's care plan by pairing the local CarePlanDao with the remote
 * CarePlanDataAdapter. loadCarePlan uses NetworkBoundResource with a shared rate limiter to decide
 * when to refetch. The link and task-loading methods wrap their sources in a MediatorLiveData that
 * starts in the loading state and is then replaced by the outcome. getCarePlanTask reads the DAO
 * directly and returns a plain value.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import ch.root.perigonmobile.dao.CarePlanDao;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.redesignadapter.CarePlanDataAdapter;
import ch.root.perigonmobile.redesignadapter.ratelimiter.CarePlanDataRateLimiter;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

import java.util.UUID;

import javax.inject.Inject;

public final class CarePlanRepository {
    private final CarePlanDao _carePlanDao;
    private final CarePlanDataAdapter _carePlanDataAdapter;

    /**
     * Taken from the shared getInstance and not injected, so every repository instance uses the
     * same limiter.
     */
    private final CarePlanDataRateLimiter _rateLimiter = CarePlanDataRateLimiter.getInstance();

    @Inject
    CarePlanRepository(
            CarePlanDao carePlanDao,
            CarePlanDataAdapter carePlanDataAdapter) {
        _carePlanDao = carePlanDao;
        _carePlanDataAdapter = carePlanDataAdapter;
    }

    public LiveData<Resource<CarePlan>> loadCarePlan(UUID clientId) {
        return new NetworkBoundResource<CarePlan, CarePlan>() {
            @Override
            protected LiveData<CarePlan> loadFromDevice() {
                return _carePlanDao.findByClient(clientId);
            }

            @Override
            protected void saveCallResult(CarePlan carePlan) {
                // A null body leaves the stored plan untouched rather than clearing it.
                if (carePlan != null) {
                    _carePlanDao.save(carePlan);
                }
            }

            @Override
            protected boolean shouldFetch(CarePlan data) {
                // No fetch happens when clientId is null. Otherwise a fetch happens when nothing
                // is stored or when the rate limiter's shouldFetch returns true for this client.
                return (_rateLimiter.shouldFetch(clientId) || data == null) && clientId != null;
            }

            @Override
            protected LiveData<ApiResponse<CarePlan>> createCall() {
                return _carePlanDataAdapter.loadCarePlan(clientId);
            }
        }.getAsLiveData();
    }

    public LiveData<Resource<Void>> linkCarePlanTaskToCarePlanInfo(UUID clientId, UUID carePlanTaskId, UUID carePlanInfoId) {
        MediatorLiveData<Resource<Void>> liveData = new MediatorLiveData<>();
        // Starts as loading so observers see progress before the adapter answers.
        liveData.setValue(Resource.createLoading(null));

        liveData.addSource(_carePlanDataAdapter.linkCarePlanTaskToCarePlanInfo(clientId, carePlanTaskId, carePlanInfoId), (response) -> {
            Resource<Void> resource = null;
            // A null response is published as a null resource. On success the returned body goes
            // to tryInvoke with the DAO save, and the caller gets success with no data. Otherwise
            // the adapter's error message is published.
            if (response != null) {
                if (response.successful) {
                    ObjectUtils.tryInvoke(response.body, _carePlanDao::save);
                    resource = Resource.createSuccess(null);
                } else {
                    resource = Resource.createError(response.errorMessage);
                }
            }
            liveData.setValue(resource);
        });

        return liveData;
    }

    public LiveData<Resource<CarePlanTask>> loadCarePlanTask(UUID carePlanTaskId) {
        MediatorLiveData<Resource<CarePlanTask>> liveData = new MediatorLiveData<>();
        liveData.setValue(Resource.createLoading(null));

        // Every emission from the DAO, null included, is wrapped as success; this method never
        // produces an error state.
        liveData.addSource(_carePlanDao.findCarePlanTask(carePlanTaskId),
                (carePlanTask) -> liveData.setValue(Resource.createSuccess(carePlanTask)));

        return liveData;
    }

    public CarePlanTask getCarePlanTask(UUID carePlanTaskId) {
        // Returns the DAO value directly, unlike loadCarePlanTask, so the caller gets no loading
        // state and no later updates.
        return _carePlanDao.getCarePlanTask(carePlanTaskId);
    }
}
