/*
 * Serves a client's care plan from the CarePlanData singleton when it is cached, or starts a load
 * executor when it is not. It also links a care plan task to a care plan info under the client's
 * care plan lock. Results come back as ApiResponse values in LiveData. The cache path and the link
 * path set the value before returning, so observers get it as soon as they subscribe.
 */
package ch.root.perigonmobile.redesignadapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.redesignadapter.executors.CarePlanDataLoadExecutor;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.LockProvider;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Adapter class to provide loading functionality to {@link CarePlanData}
 */
public final class CarePlanDataAdapter {

    private final String TAG = CarePlanDataAdapter.class.getName();
    private final CarePlanData _carePlanData;
    private final ResourceProvider _resourceProvider;
    private final LockProvider _lockProvider;

    /**
     * Default Constructor to incorporate all dependencies.
     */
    @Inject CarePlanDataAdapter(ResourceProvider resourceProvider,
                                LockProvider lockProvider) {
        _carePlanData = CarePlanData.getInstance();
        _resourceProvider = resourceProvider;
        _lockProvider = lockProvider;
    }

    /**
     * Loads the {@link CarePlan} of the client with the given ID.
     *
     * @param clientId The client ID.
     * @return The {@link LiveData} with the {@link CarePlan} of the client with the given ID,
     * taken from the cache if already loaded.
     */
    public LiveData<ApiResponse<CarePlan>> loadCarePlan(UUID clientId) {
        CarePlan currentCarePlan = _carePlanData.getCarePlan(clientId);
        // The cached plan is wrapped in a MutableLiveData whose instance initializer calls
        // setValue. LiveData only allows setValue on the main thread, so this branch must run
        // there.
        return currentCarePlan == null ? new CarePlanDataLoadExecutor(clientId).execute() : new MutableLiveData<ApiResponse<CarePlan>>() {
            {
                setValue(ApiResponse.createSuccess(currentCarePlan));
            }
        };
    }

    public LiveData<ApiResponse<CarePlan>> linkCarePlanTaskToCarePlanInfo(UUID clientId, UUID carePlanTaskId, UUID carePlanInfoId) {
        MutableLiveData<ApiResponse<CarePlan>> carePlanTaskLink = new MutableLiveData<>();
        // Without a lock id from the provider, no link is attempted and the caller gets an error
        // carrying the localized lock-required label.
        UUID carePlanLockId = _lockProvider.getCarePlanLockId(clientId);
        if (carePlanLockId == null) {
            carePlanTaskLink.setValue(ApiResponse.createError(_resourceProvider.getString(R.string.LabelCustomerLockRequired)));

        } else {
            try {
                _carePlanData.linkCarePlanTaskToCarePlanInfo(clientId, carePlanTaskId, carePlanInfoId, carePlanLockId);

                CarePlan result = _carePlanData.getCarePlan(clientId);

                // Success is judged by re-reading the plan and finding the link in it. A missing
                // plan or a missing link both produce the placeholder error response.
                if (result != null && result.getCarePlanTaskCarePlanInfoLink(carePlanTaskId, carePlanInfoId) != null) {
                    carePlanTaskLink.setValue(ApiResponse.createSuccess(_carePlanData.getCarePlan(clientId)));
                } else {
                    LogT.e(TAG, "linkCarePlanTaskToCarePlanInfo -> link between care plan task " + carePlanTaskId + " and care plan info " + carePlanInfoId + " not created.");
                    carePlanTaskLink.setValue(ApiResponse.createError("<CARE_PLAN_TASK_CARE_PLAN_INFO_NOT_CREATED>"));
                }
            } catch (Exception ex) {
                // Any exception from the link call becomes an error response with its localized
                // message instead of propagating to the caller.
                carePlanTaskLink.setValue(ApiResponse.createError(ex.getLocalizedMessage()));
            }
        }
        return carePlanTaskLink;
    }

}
