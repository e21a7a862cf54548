/*
 * Saves care plans and reads them back: a client's care plan and single care plan tasks, either
 * observed through LiveData or returned directly.
 */
package ch.root.perigonmobile.dao;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanTask;

import java.util.UUID;

public interface CarePlanDao {

    void save(CarePlan carePlan);

    LiveData<CarePlan> findByClient(UUID clientId);

    LiveData<CarePlanTask> findCarePlanTask(UUID carePlanTaskId);

    CarePlanTask getCarePlanTask(UUID carePlanTaskId);
}
