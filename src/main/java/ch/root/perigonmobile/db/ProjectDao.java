/*
 * Stores projects with an update-then-insert upsert and works out which project id applies to a
 * planned assignment. It first asks ScheduleDao whether the assignment is internal. Internal ones
 * get the configured internal project id, and others get the project found for the planned
 * customer's address through AddressDao and the abstract query. The three collaborators arrive by
 * setter injection, so they must be set before any assignment lookup.
 */
package ch.root.perigonmobile.db;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.db.entity.Project;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;

import java.util.UUID;

import javax.inject.Inject;

public abstract class ProjectDao {

    private ConfigurationProvider _configurationProvider;
    private ch.root.perigonmobile.dao.AddressDao _addressDao;
    private ScheduleDao _scheduleDao;

    @Inject
    void setAddressDao(ch.root.perigonmobile.dao.AddressDao addressDao) {
        _addressDao = addressDao;
    }

    @Inject
    void setScheduleDao(ScheduleDao scheduleDao) {
        _scheduleDao = scheduleDao;
    }

    @Inject
    void setConfigurationProvider(ConfigurationProvider configurationProvider) {
        _configurationProvider = configurationProvider;
    }

    public abstract void insertProject(Project[] project);

    abstract int updateProject(Project[] project);

    /**
     * Updates first. If fewer rows changed than projects given (e.g. 1 of 3), the whole array,
     * already-updated projects included, goes to insertProject.
     */
    public void updateOrInsertProject(Project[] project) {
        int updated = updateProject(project);
        if (updated < project.length) {
            insertProject(project);
        }
    }

    abstract LiveData<Integer> getProjectIdForAddress(UUID addressId);

    LiveData<Integer> getCustomerProjectIdForAssignment(UUID plannedTimeId) {
        // The address id is looked up directly, not as LiveData, and its value is passed to the
        // abstract LiveData query.
        return getProjectIdForAddress(_addressDao.findAddressIdForPlannedCustomer(plannedTimeId));
    }

    LiveData<Boolean> isInternalAssignment(UUID plannedTimeId) {
        return _scheduleDao.isInternalAssignment(plannedTimeId);
    }

    public LiveData<Integer> getProjectIdForAssignment(UUID plannedTimeId) {
        // A null id skips both DAO lookups.
        if (plannedTimeId == null)
            return ConstantLiveData.create(null);
        // switchMap resolves again whenever the internal flag changes and drops the previous
        // source. A null flag counts as not internal, because only Boolean.TRUE selects the
        // internal project.
        return Transformations.switchMap(
                isInternalAssignment(plannedTimeId), isInternal ->
                        Boolean.TRUE.equals(isInternal)
                                ? ConstantLiveData.create(_configurationProvider.getInternalProjectId())
                                : getCustomerProjectIdForAssignment(plannedTimeId));
    }
}
