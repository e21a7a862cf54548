/*
 * Read queries that return LiveData. They give the task information for a resource within a time
 * interval, the customer information for an assignment, and the customer resource id linked to a
 * client.
 */
package ch.root.perigonmobile.cerebral.task;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskInfo;
import ch.root.perigonmobile.db.pojo.CerebralCustomerInfo;

import java.util.List;
import java.util.UUID;

import org.joda.time.Interval;

public interface CerebralTaskDao {

    /**
     * The rows returned depend on timeRange as well as on the resource.
     */
    LiveData<List<AssignmentTaskInfo>> findAssignmentTaskInformation(UUID resourceId, Interval timeRange);

    LiveData<CerebralCustomerInfo> findCustomerInfo(UUID assignmentId);

    LiveData<UUID> findCustomerResourceOfClient(UUID clientId);
}
