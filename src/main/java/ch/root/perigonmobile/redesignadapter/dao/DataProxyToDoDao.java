/*
 * Exposes the to-dos held in a customer's inbox folder as LiveData that observers can watch. Each
 * query gets the customer's folder from the PerigonInfoData singleton and wraps it in a
 * BaseDataProxyLiveData. That wrapper fetches a fresh value when the folder reports loading,
 * modification or new data. A to-do counts as pending when its status is Open or Assumed. It
 * counts as valid once its valid-from moment has passed. Results go through distinctUntilChanged
 * or DistinctLiveData. The emergency-mode provider decides whether an empty to-do list is returned
 * as is or as the not-loaded marker list.
 */
package ch.root.perigonmobile.redesignadapter.dao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.data.entity.ToDo;
import ch.root.perigonmobile.data.enumeration.ToDoStatus;
import ch.root.perigonmobile.db.ToDoDao;
import ch.root.perigonmobile.db.entity.MinimalToDo;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.perigoninfodata.folder.CustomerInboxFolder;
import ch.root.perigonmobile.perigoninfodata.folder.Folder;
import ch.root.perigonmobile.perigoninfodata.folder.SentFolder;
import ch.root.perigonmobile.redesignadapter.BaseDataProxyLiveData;
import ch.root.perigonmobile.util.CollectionUtils;
import ch.root.perigonmobile.util.EmergencyModeCustomerProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Implementation for all To-Do related specifications.
 */
public final class DataProxyToDoDao implements ToDoDao {
    /**
     * Used only to decide whether an empty to-do list for a customer is replaced by the not-loaded
     * marker list.
     */
    private EmergencyModeCustomerProvider _emergencyModeCustomerProvider;

    @Inject
    DataProxyToDoDao(EmergencyModeCustomerProvider emergencyModeCustomerProvider) {
        _emergencyModeCustomerProvider = emergencyModeCustomerProvider;
    }

    @Override
    public LiveData<List<MinimalToDo>> getMinimalToDosForCustomer(UUID customerId) {
        // Keeps pending to-dos even when their valid-from moment lies in the future.
        return getMinimalToDosForCustomer(customerId, false);
    }

    @Override
    public LiveData<List<MinimalToDo>> getValidMinimalToDosForCustomer(UUID customerId) {
        // Drops pending to-dos whose valid-from moment has not yet passed.
        return getMinimalToDosForCustomer(customerId, true);
    }

    /**
     * A null customer id yields a constant empty list and never touches PerigonInfoData.
     * Otherwise, every emission of the folder is mapped to a list of MinimalToDo. The list holds
     * the messages that carry a to-do that is pending and, when onlyValid is set, also valid.
     */
    private LiveData<List<MinimalToDo>> getMinimalToDosForCustomer(UUID customerId, boolean onlyValid) {
        LiveData<List<MinimalToDo>> liveData =
                customerId == null
                        ? ConstantLiveData.create(Collections.emptyList())
                        : Transformations.map(
                                getCustomerInboxFolder(customerId),
                                folder -> {
                                    // The null check on the to-do comes first, so isToDoPending
                                    // and isToDoValid never receive null.
                                    List<MinimalToDo> minimalToDos = Aggregate.of(folder.getMessages())
                                            .where(message -> message.getToDo() != null
                                                    && isToDoPending(message.getToDo())
                                                    && (!onlyValid || isToDoValid(message.getToDo())))
                                            .map(message -> createMinimalToDo(message, folder))
                                            .toList();
                                    // An empty list is replaced by
                                    // CollectionUtils.notLoadedEmptyList() only while the provider
                                    // reports the customer as not loaded. A non-empty list is
                                    // returned as built.
                                    return minimalToDos.isEmpty()
                                            && !_emergencyModeCustomerProvider.isLoadedByCustomerId(customerId)
                                            ? CollectionUtils.notLoadedEmptyList() : minimalToDos;
                                });
        // The folder source re-emits the same folder on every change, so the mapping runs often.
        // This drops results that are equal to the previous list.
        return Transformations.distinctUntilChanged(liveData);
    }

    /**
     * Strict comparison: a to-do whose valid-from equals the current instant is not yet valid. A
     * to-do with no valid-from is always valid.
     */
    private boolean isToDoValid(ToDo todo) {
        return todo.getValidFrom() == null
                || DateTime.now().compareTo(convertToDateTime(todo.getValidFrom())) > 0;
    }

    private static boolean isToDoPending(ToDo todo) {
        // Status is read with false here, while createMinimalToDo passes true for inbox and sent
        // folders. So pending-ness and the status shown can be computed differently.
        ToDoStatus toDoStatus = todo.getToDoStatus(false);
        return toDoStatus == ToDoStatus.Open
                || toDoStatus == ToDoStatus.Assumed;
    }

    @Override
    public LiveData<Boolean> getNewCustomerToDosAvailable(UUID customerId) {
        // A null customer id gives a constant false without creating any folder.
        if (customerId == null) {
            return ConstantLiveData.create(false);
        }

        CustomerInboxFolder folder =
                PerigonInfoData.getInstance()
                        .createOrGetCustomerInboxFolder(customerId);

        // Refetches areNewMessagesAvailable on load, modification and new-data callbacks. Error
        // and loading callbacks are ignored, so the last value stays in place.
        return Transformations.distinctUntilChanged(new BaseDataProxyLiveData<Boolean>(folder) {
            @Override
            public void onLoaded(String token) {
                reFetchValue();
            }

            @Override
            public void onModified(DataListener.Action action, Object[] objects) {
                reFetchValue();
            }

            @Override
            public void onNewDataAvailable() {
                reFetchValue();
            }

            @Override
            protected Boolean fetchValue() {
                return folder.areNewMessagesAvailable();
            }

            @Override
            public void onError(Exception ex, String token) {
            }

            @Override
            public void onLoading(String token) {
            }
        });
    }

    /**
     * Null-safe, because valid-from, sent and due dates may be absent. A null date becomes a null
     * DateTime.
     */
    private static DateTime convertToDateTime(Date date) {
        return date == null ? null : new DateTime(date);
    }

    /**
     * Copies message and to-do fields into a MinimalToDo, using ObjectUtils.tryGet for the to-do
     * fields. In this class the folder is always a CustomerInboxFolder, so the status is read with
     * true.
     */
    private static MinimalToDo createMinimalToDo(Message message, Folder associatedFolder) {
        ToDo todo = message.getToDo();
        return new MinimalToDo(
                message.getMessageId(),
                ObjectUtils.tryGet(todo, ToDo::getCustomerId),
                message.getSenderName(),
                ObjectUtils.tryGet(todo, ToDo::getSubject),
                convertToDateTime(todo.getValidFrom()),
                convertToDateTime(message.getSent()),
                convertToDateTime(ObjectUtils.tryGet(todo, ToDo::getDue)),
                message.getImportance(),
                ObjectUtils.tryGet(todo, ToDo -> ToDo.getToDoStatus(
                        associatedFolder instanceof SentFolder || associatedFolder instanceof CustomerInboxFolder)),
                message.isRead(),
                associatedFolder.getIdentifier());
    }

    /**
     * The LiveData's value is always the same folder instance. shouldReFetchValue returns true for
     * any folder identifier and message ids, so every change notification re-emits the folder and
     * the mapping in getMinimalToDosForCustomer runs again.
     */
    private LiveData<CustomerInboxFolder> getCustomerInboxFolder(UUID customerId) {
        //noinspection ConstantConditions
        CustomerInboxFolder customerInboxFolder =
                PerigonInfoData.getInstance()
                        .createOrGetCustomerInboxFolder(customerId);

        return new BaseDataProxyLiveData.Default<CustomerInboxFolder>(customerInboxFolder) {
            @Override
            protected CustomerInboxFolder fetchValue() {
                return customerInboxFolder;
            }

            @Override
            protected boolean shouldReFetchValue(
                    String onFolderIdentifier,
                    Collection<?> affectedMessageIds) {
                return true;
            }
        };
    }

    /**
     * Builds a map from client id to whether that client's folder has new messages or any pending
     * to-do. Null ids are skipped, and each remaining id gets its own proxy LiveData as a mediator
     * source.
     */
    @Override
    public LiveData<Map<UUID, Boolean>> getToDosPendingPerClient(Iterable<UUID> clientIds) {
        MediatorLiveData<Map<UUID, Boolean>> pendingPerClient = new MediatorLiveData<>();
        // Observers first see an empty map until a client source produces a value.
        pendingPerClient.postValue(Collections.emptyMap());

        HashMap<UUID, LiveData<Boolean>> pendingLivePerClient = new HashMap<>();
        for (UUID clientId : Aggregate.of(clientIds).where(Objects::nonNull)) {
            CustomerInboxFolder folder =
                    PerigonInfoData.getInstance()
                            .createOrGetCustomerInboxFolder(clientId);
            LiveData<Boolean> pendingLiveData = DistinctLiveData.wrapOne(new BaseDataProxyLiveData<Boolean>(folder) {
                @Override
                protected Boolean fetchValue() {
                    // Example: no new messages but one Open to-do gives true. No new messages and
                    // only non-pending to-dos gives false.
                    return folder.areNewMessagesAvailable() || hasPendingToDos();
                }

                @Override
                public void onLoaded(String token) {
                    reFetchValue();
                }

                @Override
                public void onModified(DataListener.Action action, Object[] objects) {
                    reFetchValue();
                }

                @Override
                public void onNewDataAvailable() {
                    reFetchValue();
                }

                private boolean hasPendingToDos() {
                    return Aggregate.of(folder.getMessages())
                            .any(message -> message.getToDo() != null && isToDoPending(message.getToDo()));
                }

                @Override
                public void onError(Exception ex, String token) {
                }

                @Override
                public void onLoading(String token) {
                }
            });
            pendingLivePerClient.put(clientId, pendingLiveData);
            // On any source emission, the whole map is rebuilt from the current value of every
            // source. Boolean.TRUE.equals maps a source that has not yet fetched (value null) to
            // false.
            pendingPerClient.addSource(pendingLiveData, b -> pendingPerClient.postValue(
                    Aggregate.of(pendingLivePerClient.entrySet()).toMap(
                            Map.Entry::getKey,
                            e -> Boolean.TRUE.equals(e.getValue().getValue()))));
        }

        return pendingPerClient;
    }
}
