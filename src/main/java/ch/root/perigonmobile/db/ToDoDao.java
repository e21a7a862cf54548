/*
 * Read-only to-do queries. Each result is LiveData that observers watch, not a value returned at
 * once.
 */
package ch.root.perigonmobile.db;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.db.entity.MinimalToDo;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface ToDoDao {

    /**
     * The result is keyed by client UUID, with one Boolean flag per entry.
     */
    LiveData<Map<UUID, Boolean>> getToDosPendingPerClient(Iterable<UUID> clientIds);

    LiveData<List<MinimalToDo>> getMinimalToDosForCustomer(UUID clientId);

    LiveData<List<MinimalToDo>> getValidMinimalToDosForCustomer(UUID clientId);

    LiveData<Boolean> getNewCustomerToDosAvailable(UUID clientId);
}
