/*
 * Reads care plans from the injected DataCache, whose care plans are keyed by client id, either as
 * LiveData or synchronously. save writes through DataCache.getInstance() instead. Task lookups
 * scan all cached plans for the one that contains the task id.
 */
package ch.root.perigonmobile.dao.cache;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.dao.CarePlanDao;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.UUID;

import javax.inject.Inject;

public final class CacheCarePlanDao implements CarePlanDao {

    private final DataCache _cache;

    @Inject
    CacheCarePlanDao(final DataCache cache) {
        _cache = cache;
    }

    @Override
    public LiveData<CarePlan> findByClient(final UUID clientId) {
        // Emits the plan stored under this client id and follows later changes to that key.
        return LiveDataAdapter.of(_cache.carePlans).getValue(clientId);
    }

    @Override
    public LiveData<CarePlanTask> findCarePlanTask(final UUID carePlanTaskId) {
        var data = new MediatorLiveData<CarePlanTask>();

        if (carePlanTaskId == null) {
            // A null id yields a LiveData that holds null at once, and no cache sources are
            // attached.
            data.setValue(null);
        } else {
            // Find the care plan holding the task once, then follow that client's care plan
            var carePlanData = Transformations.map(LiveDataAdapter.of(_cache.carePlans).values(),
                    carePlans -> Aggregate.of(carePlans).firstOrNull(carePlan -> carePlan.getCarePlanTask(carePlanTaskId) != null)
            );

            data.addSource(carePlanData, carePlan -> {
                if (carePlan == null) {
                    // Until some plan contains the task, each change to the plan collection emits
                    // null.
                    data.setValue(null);
                } else {
                    // Dropping the collection source stops the search. Without it, every later
                    // change to any plan would add yet another taskData source feeding the same
                    // mediator.
                    data.removeSource(carePlanData);

                    var taskData = Transformations.map(findByClient(carePlan.getClientId()),
                            crp -> crp == null ? null : crp.getCarePlanTask(carePlanTaskId)
                    );

                    // From here on only this client's plan is followed; if the task leaves it,
                    // null is emitted.
                    data.addSource(taskData, task -> data.setValue(task));
                }
            });
        }

        return data;
    }

    @Override
    public CarePlanTask getCarePlanTask(final UUID carePlanTaskId) {
        // Scans every cached plan on each call; the result is null when no plan holds the task.
        var carePlan = Aggregate.of(_cache.carePlans.values()).firstOrNull(cp -> cp.getCarePlanTask(carePlanTaskId) != null);

        return ObjectUtils.tryGet(carePlan, cp -> cp.getCarePlanTask(carePlanTaskId));
    }

    @Override
    public void save(final CarePlan carePlan) {
        DataCache.getInstance().carePlans.put(carePlan.getClientId(), carePlan);
    }
}
