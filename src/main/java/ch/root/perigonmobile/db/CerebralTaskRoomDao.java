/*
 * Base class for the task DAO. It turns an Interval query into start and end bounds for the
 * abstract query and wraps the result with distinctUntilChanged.
 */
package ch.root.perigonmobile.db;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.cerebral.task.CerebralTaskDao;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskInfo;
import ch.root.perigonmobile.db.pojo.CerebralCustomerInfo;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Interval;

abstract class CerebralTaskRoomDao implements CerebralTaskDao
{
    @Override
    public abstract LiveData<CerebralCustomerInfo> findCustomerInfo(UUID customerId);

    @Override
    public abstract LiveData<UUID> findCustomerResourceOfClient(UUID clientId);

    @Override
    public LiveData<List<AssignmentTaskInfo>> findAssignmentTaskInformation(final UUID clientId, final Interval plannedExecutionTimeRange)
    {
        LiveData<List<AssignmentTaskInfo>> dbTaskInfo = findAssignmentTaskInformation(clientId, plannedExecutionTimeRange.getStart(), plannedExecutionTimeRange.getEnd());
        // Observers are notified only when the new list is not equal to the previous one, so a
        // table invalidation that leaves the result unchanged emits nothing.
        return Transformations.distinctUntilChanged(dbTaskInfo);
    }

    abstract LiveData<List<AssignmentTaskInfo>> findAssignmentTaskInformation(final UUID clientId, final DateTime start, final DateTime end);
}
