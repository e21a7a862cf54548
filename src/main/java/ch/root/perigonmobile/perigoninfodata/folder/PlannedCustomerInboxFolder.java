package ch.root.perigonmobile.perigoninfodata.folder;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.StatusCode;
import ch.root.perigonmobile.communication.TransceiverException;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.CustomerMessageResult;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.data.entity.MessageResult;
import ch.root.perigonmobile.data.entity.RootMessageNotification;
import ch.root.perigonmobile.data.entity.ToDo;
import ch.root.perigonmobile.data.enumeration.RootMessageNotificationFlags;
import ch.root.perigonmobile.data.enumeration.ToDoStatus;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.scheduledata.ScheduleDataListener;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Inbox folder for planned customer to dos.
 */
public class PlannedCustomerInboxFolder extends CustomerInboxFolder {
    /**
     * Token part that marks a load request as an offline data load; failed loads with it are
     * retried and successful ones cancel pending retries.
     */
    private static final String TOKEN_OFFLINE_DATA = "offlineData";
    /**
     * Milliseconds the computed schedule window stays cached: lookups within 1000 ms of a
     * computation reuse it.
     */
    private static final int CACHED_SCHEDULE_TIMEOUT = 1000;
    public static final Parcelable.Creator<PlannedCustomerInboxFolder> CREATOR = new Parcelable.Creator<PlannedCustomerInboxFolder>() {
        public PlannedCustomerInboxFolder createFromParcel(Parcel in) {
            // Unparcelling does not create a new folder: it restores state into the shared folder
            // held by PerigonInfoData and returns that instance.
            PlannedCustomerInboxFolder result = PerigonInfoData.getInstance().getPlannedCustomerToDoFolder();
            result.readFromParcel(in);
            return result;
        }

        public PlannedCustomerInboxFolder[] newArray(int size) {
            return new PlannedCustomerInboxFolder[size];
        }
    };

    /**
     * Used only to delay retries of offline loads; each scheduled task just posts the load to the
     * main thread.
     */
    private final ScheduledThreadPoolExecutor _loadTaskRepeater = new ScheduledThreadPoolExecutor(10);
    private final Object _syncRoot = new Object();
    /**
     * Customer ids reported by service results; notifications for any other customer are rejected.
     */
    private Set<UUID> _loadedCustomerIds = new CopyOnWriteArraySet<>();
    /**
     * Message id to message for to dos currently active; only these count as unread and get
     * receipts confirmed.
     */
    private ConcurrentMap<UUID, Message> _activeToDos = new ConcurrentHashMap<>();

    /**
     * Expiry time paired with a map from customer id to schedule ids; null forces a recompute on
     * the next lookup.
     */
    private Pair<Date, HashMap<UUID, List<UUID>>> _cachedSchedule;

    public PlannedCustomerInboxFolder(String identifier, int name) {
        super(identifier, name, null);
        PerigonMobileApplication.getInstance().getScheduleData().addScheduleDataListener(new ScheduleDataListener() {
            @Override
            public void onScheduleDataChanged() {
                // Any schedule change drops the cache so the next lookup rereads the schedule
                // instead of waiting for expiry.
                _cachedSchedule = null;
            }

            @Override
            public void onBundlesAdded(ScheduleDataBundle[] bundles) {
            }

            @Override
            public void onScheduleBundlesRemoved() {
            }

            @Override
            public void onScheduleDataInvalidated(Date start, Date end) {
            }

            @Override
            public void onScheduleLoadException(Exception exception, Date start) {
            }
        });
    }

    /**
     * Throws IllegalArgumentException unless the message is a customer to do; the result is always
     * flagged Show and IsNew.
     */
    private static RootMessageNotification createCustomerToDoNotification(Message message) {
        if (message == null || !message.isToDo() || message.getToDo() == null || !message.getToDo().isCustomerToDo()) {
            throw new IllegalArgumentException("Provide a customer to do message.");
        }

        return new RootMessageNotification(
                message.getMessageId(),
                message.getToDo().getCustomerId(),
                message.getCustomerName(),
                message.getToDo().getSubject(),
                message.getToDo().getValidFrom(),
                EnumSet.of(RootMessageNotificationFlags.Show, RootMessageNotificationFlags.IsNew)
        );
    }

    /**
     * Service client that also records the customer ids of each result.
     */
    private static class ServiceClient extends ch.root.perigonmobile.perigoninfodata.folder.Folder.ServiceClient<PlannedCustomerInboxFolder, CustomerMessageResult> {
        ServiceClient(PlannedCustomerInboxFolder folder, Class<CustomerMessageResult> resultClass) {
            super(folder, resultClass);
        }

        @Override
        protected void consumeResult(MessageLoadRequest request, CustomerMessageResult result) {
            super.consumeResult(request, result);
            if (result != null && result.getCustomerIds() != null) {
                // Ids accumulate across results; only clear() removes them.
                folder._loadedCustomerIds.addAll(result.getCustomerIds());
            }
        }
    }

    /**
     * Maps customer id to schedule ids for clients scheduled from now until now plus the
     * configured lead minutes, e.g. a lead of 30 at 10:00 covers 10:00 to 10:30.
     */
    private HashMap<UUID, List<UUID>> getCurrentSchedules() {
        Date now = new Date();
        // Recompute when there is no cache, no expiry, or the expiry has passed.
        if (_cachedSchedule == null || _cachedSchedule.first == null || _cachedSchedule.first.before(now)) {
            int notificationBeforeInMinutes = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration().getCustomerToDoNotificationBefore();
            _cachedSchedule = new Pair<>(
                    DateHelper.addMillisecondsToDate(now, CACHED_SCHEDULE_TIMEOUT),
                    PerigonMobileApplication.getInstance()
                            .getScheduleData()
                            .getScheduledClients(DateHelper.getNow(), DateHelper.addMinutesToDate(DateHelper.getNow(), notificationBeforeInMinutes))
            );
        }

        return _cachedSchedule.second;
    }

    @Override
    @CallSuper
    void addMessage(Message message, boolean notifyLoadingUnreadItemCount) {
        if (!isMessageQualified(message)) {
            return;
        }

        super.addMessage(message, notifyLoadingUnreadItemCount);
        // A message that is not active yet is kept out of the unread count; it is counted once it
        // becomes active in handleNotification.
        if (!_activeToDos.containsKey(message.getMessageId())) {
            removeFromUnreadCount(message.getMessageId());
        }
    }

    @Override
    void confirmReceipt(UUID id) {
        // No-op for any id that is not an active to do.
        if (_activeToDos.containsKey(id)) {
            super.confirmReceipt(id);
        }
    }

    private boolean isActiveToDo(Message message) {
        boolean result;
        result = message != null && message.getToDo() != null;
        if (result) {
            ToDo toDo = message.getToDo();
            ToDoStatus status = toDo.getToDoStatus(false);
            boolean isValid = toDo.getValidFrom() == null || DateHelper.compare(toDo.getValidFrom(), DateHelper.getNow()) <= 0;
            // && binds tighter than ||: Assumed is always active, Open only when already valid and
            // the customer is in the schedule window.
            result = status == ToDoStatus.Assumed || status == ToDoStatus.Open && (isValid && isCustomerInSlidingWindow(message.getToDo().getCustomerId()));
        }
        return result;
    }

    /**
     * Only true when the customer has at least one schedule in the current window; a null id never
     * is.
     */
    private boolean isCustomerInSlidingWindow(@Nullable UUID customerId) {
        if (customerId != null) {
            HashMap<UUID, List<UUID>> cachedSchedule = getCurrentSchedules();
            List<UUID> schedules = cachedSchedule.get(customerId);
            return schedules != null && !schedules.isEmpty();
        }
        return false;
    }

    @Override
    boolean isNotificationQualified(RootMessageNotification notification) {
        // Notifications for customers whose data was never loaded are dropped.
        return super.isNotificationQualified(notification) && _loadedCustomerIds.contains(notification.CustomerId);
    }

    @Override
    Message removeMessage(UUID id, boolean notifyLoadingUnreadItemCount) {
        // The base class is told not to notify; ObjectRemoved is sent here with the removed
        // message, and only for to do messages.
        Message message = super.removeMessage(id, false);
        if (message != null && message.getToDo() != null) {
            _activeToDos.remove(id);
            if (notifyLoadingUnreadItemCount) {
                notifyListeners(BaseData.DataMessage.ObjectRemoved, message, null);
            }
        }

        return message;
    }

    @Override
    protected Folder.ServiceClient createServiceClient() {
        return new ServiceClient(this, CustomerMessageResult.class);
    }

    @Override
    protected boolean isLoadingRequired(MessageLoadRequest request) {
        return areNewMessagesAvailable() || request != null && request.isRefresh();
    }

    @Override
    protected void notifyListeners(BaseData.DataMessage message) {
        super.notifyListeners(message);
        // While loading with no unread count yet, listeners also learn that the unread count is
        // loading.
        if (message == BaseData.DataMessage.Loading && getUnreadCount() == null) {
            notifyLoadingUnreadItemCount();
        }
    }

    /**
     * Clears the cache.
     */
    @Override
    @AnyThread
    @CallSuper
    public void clear() {
        super.clear();
        _activeToDos.clear();
        _loadedCustomerIds.clear();
    }

    public List<Message> getActiveMessages() {
        return new ArrayList<>(_activeToDos.values());
    }

    public Set<UUID> getLoadedCustomerIds() {
        return new HashSet<>(_loadedCustomerIds);
    }

    /**
     * Returns notifications for to dos that became active and are not yet tracked; to dos no
     * longer active are dropped and, if unread, removed from the unread count. Locked against
     * consumeMessageResult replacing the messages.
     */
    public List<RootMessageNotification> getLocalNotifications() {
        List<RootMessageNotification> unreadNotifications = new ArrayList<>();
        synchronized (_syncRoot) {
            for (Message m : getMessages()) {
                if (isActiveToDo(m)) {
                    if (!_activeToDos.containsKey(m.getMessageId()))
                        unreadNotifications.add(createCustomerToDoNotification(m));
                } else {
                    if (_activeToDos.remove(m.getMessageId()) != null && !m.isRead()) {
                        removeFromUnreadCount(m.getMessageId());
                    }
                }
            }
        }
        return unreadNotifications;
    }

    @AnyThread
    @Override
    @CallSuper
    public Set<BaseData.DataMessage> handleNotification(@NonNull RootMessageNotification notification) {
        Set<BaseData.DataMessage> updateReasons = EnumSet.noneOf(BaseData.DataMessage.class);
        // Kept despite @NonNull; returns an empty set.
        if (notification == null) {
            // return before any boolean evaluation is executed.
            return updateReasons;
        }

        Message message = getMessage(notification.NotificationId);
        if (handleNewItemNotification(notification)) {
            // New items for customers outside the schedule window or valid only in the future are
            // taken out of the unread count right away.
            boolean forceConsume = !isCustomerInSlidingWindow(notification.CustomerId) || notification.ValidFrom != null && DateHelper.compare(notification.ValidFrom, DateHelper.getNow()) > 0;
            if (forceConsume) {
                removeFromUnreadCount(notification.NotificationId);
            }

            notifyListeners(BaseData.DataMessage.NewDataAvailable);
            updateReasons.add(BaseData.DataMessage.NewDataAvailable);
        } else if (notification.notifiesNewItem()) {
            // A known message becoming active: it is recorded before confirmReceipt, so that call
            // is not skipped.
            if (message != null && !_activeToDos.containsKey(notification.NotificationId)) {
                _activeToDos.put(notification.NotificationId, message);
                confirmReceipt(notification.NotificationId);
                notifyListeners(BaseData.DataMessage.ObjectAdded, message, null);

                if (!message.isRead()) {
                    addToUnreadCount(notification.NotificationId);
                    updateReasons.add(BaseData.DataMessage.NewDataAvailable);
                }
            }
        }

        // Changed items are re-evaluated: becoming active gives ObjectAdded, leaving active gives
        // ObjectRemoved, otherwise DataModified.
        if (handleItemChangedNotification(notification)) {
            BaseData.DataMessage changeMessage = BaseData.DataMessage.DataModified;
            if (isActiveToDo(message)) {
                if (_activeToDos.put(notification.NotificationId, message) == null) {
                    changeMessage = BaseData.DataMessage.ObjectAdded;
                    updateReasons.add(BaseData.DataMessage.NewDataAvailable);
                    if (!message.isRead()) {
                        addToUnreadCount(notification.NotificationId);
                    }
                }
            } else {
                removeFromUnreadCount(notification.NotificationId);
                if (_activeToDos.remove(notification.NotificationId) != null) {
                    changeMessage = BaseData.DataMessage.ObjectRemoved;
                }
            }

            notifyListeners(changeMessage, message, null);
        }

        return updateReasons;
    }

    public boolean isCustomerLoaded(UUID customerId) {
        return _loadedCustomerIds.contains(customerId);
    }

    @Override
    public void loadOfflineModeData(AsyncResultListener<IOfflineDataSubscriber> callback) {
        // Offline data loads only once and only with read permission; otherwise the callback gets
        // this folder immediately.
        if (!isOfflineDataLoaded() && PerigonMobileApplication.getInstance().isAllowedToReadCustomerToDo()) {
            super.loadOfflineModeData(callback);

            String token = buildRequestToken(getIdentifier(), TOKEN_OFFLINE_DATA);
            addOfflineLoadToken(token);
            load(new MessageLoadRequest(DateHelper.DATE_MAX, DateHelper.DATE_MIN, true, token), token);
        } else if (callback != null) {
            callback.onResponse(this);
        }
    }

    public void requestOfflineModeData() {
        if (PerigonMobileApplication.getInstance().isAllowedToReadCustomerToDo()) {
            String token = buildRequestToken(getIdentifier(), TOKEN_OFFLINE_DATA);
            addOfflineLoadToken(token);
            // Unlike loadOfflineModeData, this does not check isOfflineDataLoaded and sends the
            // request through a new service client instead of load().
            createServiceClient().processRequest(new MessageLoadRequest(DateHelper.DATE_MAX, DateHelper.DATE_MIN, true, token));
        }
    }

    @Override
    public synchronized void loadUnreadCount() {
        // Does not start a load; only reports loading when no count is known and a load is
        // running.
        if (getUnreadCount() == null && isLoading()) {
            notifyLoadingUnreadItemCount();
        }
    }

    @Override
    @WorkerThread
    protected void consumeLoadException(MessageLoadRequest request, Exception e) {
        super.consumeLoadException(request, e);
        if (e instanceof TransceiverException) {
            // Only connection failures of offline data requests are retried; every other error is
            // final.
            EnumSet<StatusCode> connectionProblems = EnumSet.of(StatusCode.NO_NETWORK_PRESENT, StatusCode.REQUEST_TIMEOUT);
            if (connectionProblems.contains(((TransceiverException) e).getStatusCode()) && requestTokenContains(request.getToken(), TOKEN_OFFLINE_DATA)) {
                scheduleLoadDelayed(request);
            }
        }
    }

    /**
     * Retries after 30 seconds, running the load on the main thread.
     */
    private void scheduleLoadDelayed(final MessageLoadRequest request) {
        // wait 30 seconds before trying to load again
        _loadTaskRepeater.schedule(() -> new Handler(Looper.getMainLooper()).post(() -> load(request, request.getToken())), 30, TimeUnit.SECONDS);
    }

    /**
     * Cancels every queued retry; purge drops the cancelled tasks from the queue.
     */
    private void cancelPendingLoadTasks() {
        for (Runnable task : _loadTaskRepeater.getQueue()) {
            if (task instanceof Future<?>) {
                ((Future<?>) task).cancel(true);
            }
        }

        _loadTaskRepeater.purge();
    }

    @WorkerThread
    @Override
    protected void consumeMessageResult(MessageLoadRequest request, MessageResult result) {
        if (requestTokenContains(request.getToken(), TOKEN_OFFLINE_DATA)) {
            // A successful offline result makes any queued retry redundant.
            cancelPendingLoadTasks();
        }

        // Ids are taken before the base class consumes the result, so to dos known as active or
        // new are re-notified afterwards.
        List<UUID> messageIds = new ArrayList<>(_activeToDos.keySet());
        messageIds.addAll(_newMessageIds.keySet());

        synchronized (_syncRoot) {
            super.consumeMessageResult(request, result);
        }

        // A finished load sets an unread count of 0 when none was known.
        if (getUnreadCount() == null) {
            setUnreadCount(0);
        }

        // Manually notify all already known active ToDos
        for (UUID id : messageIds) {
            Message message = getMessage(id);
            if (isActiveToDo(message)) {
                handleNotification(createCustomerToDoNotification(message));
            }
        }

        UpdateCustomerToDoNotificationsWorker.initializeWork(PerigonMobileApplication.getInstance());
    }

    @Override
    @CallSuper
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Read order must match writeToParcel: base data, active to do map, then customer ids.
        _activeToDos = new ConcurrentHashMap<>(ParcelableT.readHashMap(in, UUID::fromString, Message.class));
        UUID[] customerIds = ParcelableT.readUUIDArray(in);
        if (customerIds != null) {
            // Ids are added to the existing set, not replacing it, since the shared instance is
            // reused.
            _loadedCustomerIds.addAll(Arrays.asList(customerIds));
        }
    }

    @CallSuper
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelableT.writeMap(_activeToDos, dest);
        ParcelableT.writeUUIDs(dest, _loadedCustomerIds);
    }
}
