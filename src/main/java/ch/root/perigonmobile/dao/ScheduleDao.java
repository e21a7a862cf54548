/*
 * Persists and queries schedule data: planned times with their resources, products and care plan
 * task links, plus tasks, task schedules, resources and dispo symbols. Reads either return a value
 * directly or wrap it in LiveData for observation. The nested Live interface, reached through
 * BaseDao's live(), holds further observable lookups.
 */
package ch.root.perigonmobile.dao;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;
import ch.root.perigonmobile.db.entity.AssignmentInfo;
import ch.root.perigonmobile.vo.ui.AssignmentOverviewInfo;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.joda.time.Interval;

public interface ScheduleDao extends BaseDao<ScheduleDao.Live> {

    void saveCarePlanTaskPlannedTime(CarePlanTaskPlannedTime carePlanTaskPlannedTime);

    /**
     * Takes the link rows together with a collection of planned time IDs; the resource and product
     * saves below share this rows-plus-IDs shape.
     */
    void saveCarePlanTaskPlannedTimes(Iterable<CarePlanTaskPlannedTime> carePlanTaskPlannedTimes,
                                      Collection<UUID> plannedTimeIds);

    /**
     * Maps each planned time ID to the care plan task IDs planned for it, with allCarePlanTaskIds
     * passed as a separate Iterable.
     */
    void savePlannedCarePlanTasks(Map<UUID, ? extends Collection<UUID>> carePlanTaskIdsByPlannedTimeId,
                                  Iterable<UUID> allCarePlanTaskIds);

    void savePlannedTimeResources(Iterable<PlannedTime_Resource> plannedTimeResources,
                                  Collection<UUID> plannedTimeIds);

    void savePlannedTimeProducts(Iterable<PlannedTime_Product> plannedTimeProducts,
                                 Collection<UUID> plannedTimeIds);

    /**
     * Receives the planned times together with a schedule interval and returns a Set of planned
     * time UUIDs.
     */
    Set<UUID> savePlannedTimes(Iterable<PlannedTime> plannedTimes, Interval scheduleInterval);

    void saveResources(Iterable<Resource> resources);

    void saveTaskSchedules(Iterable<TaskSchedule> taskSchedules);

    void saveTasks(Iterable<Task> tasks);

    /**
     * Observable Joda Interval; getPlannedTimes below takes an Interval as its search range.
     */
    LiveData<Interval> getMaxScheduleInterval();

    PlannedTime getPlannedTime(UUID plannedTimeId);

    LiveData<Boolean> isInternalAssignment(UUID plannedTimeId);

    void deletePlannedTimes(Collection<UUID> plannedTimeIdToDelete);

    List<PlannedTime_Product> getPlannedTimeProducts(UUID plannedTimeId);

    LiveData<Iterable<PlannedTime>> getPlannedTimes(Interval currentSearchInterval);

    LiveData<List<DispoSymbol>> getDispoSymbols(Collection<UUID> dispoSymolIds);

    void saveDispoSymbols(Iterable<DispoSymbol> dispoSymbols);

    LiveData<List<UUID>> findCancelledPlannedTimeIds(List<UUID> plannedTimeIds, UUID resourceId);

    /**
     * These navigation reads are synchronous and take a point in time or an assignment ID, unlike
     * getAssignmentInfo, which wraps its result in LiveData.
     */
    UUID getLastDoneAssignmentId(Date now);

    PlannedTime getNextUndoneAssignment(Date date);

    PlannedTime getUndoneSuccessorAssignment(UUID assignmentId);

    LiveData<AssignmentInfo> getAssignmentInfo(UUID assignmentId);

    /**
     * Observable lookups reached through live(); each takes planned time IDs, customer IDs or a
     * care plan task with a planned time, and returns LiveData.
     */
    interface Live {
        LiveData<List<Resource>> findCustomerResources(Collection<UUID> customerIds);

        LiveData<UUID> findCustomerAddressId(UUID customerId);

        LiveData<List<PlannedTime_Product>> findPlannedTimeProducts(UUID plannedTimeId);

        LiveData<List<PlannedTime_Resource>> findPlannedTimeResources(Collection<UUID> plannedTimeIds);

        LiveData<List<CarePlanTaskPlannedTime>> findCarePlanTaskPlannedTimes(UUID plannedTimeId);

        LiveData<Collection<UUID>> findPlannedCarePlanTasksIds(UUID plannedTimeId);

        LiveData<CarePlanTaskPlannedTime> findCarePlanTaskPlannedTime(UUID carePlanTaskId, UUID plannedTimeId);

        LiveData<Interval> findPlannedTimeInterval(UUID plannedTimeId);

        LiveData<PlannedTime> find(UUID plannedTimeId);
    }

    /**
     * Takes both the current and the next assignment ID and observes one combined overview value.
     */
    LiveData<AssignmentOverviewInfo> getAssignmentOverviewInfo(UUID assignmentId, UUID nextAssignmentId);

    PlannedTime getShift(UUID shiftId);

    PlannedTime getUndoneSuccessorAssignmentWithinSameShift(UUID assignmentId);
}
