package ch.root.perigonmobile.perigoninfodata;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.ServiceResult;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.ToDoActionResult;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.IPersistentBusinessObject;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.data.entity.Reason;
import ch.root.perigonmobile.data.entity.Recipient;
import ch.root.perigonmobile.data.entity.RootMessageNotification;
import ch.root.perigonmobile.data.entity.ToDo;
import ch.root.perigonmobile.data.entity.ToDoListener;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.enumeration.ImportanceType;
import ch.root.perigonmobile.data.enumeration.MessageListenerType;
import ch.root.perigonmobile.data.enumeration.ToDoType;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.perigoninfodata.folder.CustomerInboxFolder;
import ch.root.perigonmobile.perigoninfodata.folder.Folder;
import ch.root.perigonmobile.perigoninfodata.folder.InboxFolder;
import ch.root.perigonmobile.perigoninfodata.folder.PlannedCustomerInboxFolder;
import ch.root.perigonmobile.perigoninfodata.folder.SentFolder;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import com.android.ex.chips.RecipientEntry;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Holds the PerigonInfo data: the message folders, the known recipients and the cache of
 * recipient searches.
 */
public class PerigonInfoData implements IPersistentBusinessObject {
    /**
     * Unparcelling never creates a new object. It reads into the singleton, so recipients and
     * cached searches from the parcel are merged into whatever that instance already holds.
     */
    public static final Parcelable.Creator<PerigonInfoData> CREATOR = new Parcelable.Creator<PerigonInfoData>() {
        @Override
        public PerigonInfoData createFromParcel(Parcel source) {
            PerigonInfoData info = PerigonInfoData.getInstance();
            info.readFromParcel(source);

            return info;
        }

        @Override
        public PerigonInfoData[] newArray(int size) {
            return new PerigonInfoData[size];
        }
    };

    public static final int MAX_RECIPIENT_COUNT = 20;
    private final HashMap<UUID, CustomerInboxFolder> _customerToDoFolders = new HashMap<>();

    private static final String TOKEN_CUSTOMER_INBOX = "CustomerInbox";

    private final ArrayList<Folder> _folders = new ArrayList<>();
    private final HashMap<UUID, Recipient> _recipients = new HashMap<>();
    private boolean _dataChanged = false;
    private final Folder.FolderListener _folderListener = new Folder.FolderListener() {
        @Override
        public void onLoaded(String callerTag) {
            // If there are new messages in the inbox folder the notification gets cancelled.
            if (_inboxFolder.getNewMessagesCount() > 0) {
                NotificationManager manager = (NotificationManager)PerigonMobileApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(221);
                }
            }
            // Only a load of the planned customer folder creates the per-customer folders. Each
            // one is then marked loaded through createOrGetCustomerInboxFolder, so
            // existsCustomerToDo can answer without a load of its own.
            if (_plannedCustomerInboxFolder.getIdentifier().equals(Folder.getFolderIdentifierFromRequestToken(callerTag))) {
                for (UUID customerId : _plannedCustomerInboxFolder.getLoadedCustomerIds()) {
                    createOrGetCustomerInboxFolder(customerId);
                }
            }
        }

        @Override
        public void onNewDataAvailable() { /* Nothing to do. */ }

        @Override
        public void onLoading(String callerTag) { /* Nothing to do. */ }

        @Override
        public void onModified(DataListener.Action action, Object[] data) { /* Nothing to do. */ }

        @Override
        public void onError(Exception ex, String callerTag) { /* Nothing to do. */ }

        @Override
        public void onRecipientsLoaded(Iterable<Recipient> recipients) {
            if (recipients != null) {
                for (Recipient recipient : recipients) {
                    if (recipient != null) {
                        // A recipient from a folder load replaces any entry with the same id.
                        // searchRecipients, by contrast, keeps the existing one.
                        _recipients.put(recipient.getRecipientId(), recipient);
                    }
                }
                // An empty iterable leaves the flag as it was. The |= never resets an earlier
                // true.
                _dataChanged |= recipients.iterator().hasNext();
            }
        }
    };
    /**
     * Insertion order of keywords is kept. In this class entries leave the cache only through
     * clear().
     */
    private final LinkedHashMap<String, List<Recipient>> _recipientCache = new LinkedHashMap<>();
    private final InboxFolder _inboxFolder;
    private final SentFolder _sentFolder;
    private final PlannedCustomerInboxFolder _plannedCustomerInboxFolder;

    private PerigonInfoData() {
        _inboxFolder = new InboxFolder("Inbox", R.string.LabelPerigonInfo);
        _folders.add(_inboxFolder);

        _sentFolder = new SentFolder("Sent", R.string.LabelSentItems);
        _folders.add(_sentFolder);

        _plannedCustomerInboxFolder = new PlannedCustomerInboxFolder(TOKEN_CUSTOMER_INBOX, R.string.LabelCustomerToDos);
        _folders.add(_plannedCustomerInboxFolder);

        // Folders are added before the listener loop so that all three fixed folders get the
        // shared listener.
        _inboxFolder.registerFolderSync(_plannedCustomerInboxFolder);
        for (Folder folder : _folders) {
            folder.registerListener(_folderListener);
        }
    }

    /**
     * Creates a recipient entry.
     * @param displayName The displayed name.
     * @param recipientId The recipient id.
     * @param contactId The contact id of the entry.
     * @return The recipient entry.
     */
    public static RecipientEntry createRecipientEntry(String displayName, UUID recipientId, int contactId) {
        // recipientId must not be null, because it is turned into a string for the entry.
        return RecipientEntry.constructTopLevelEntry(
                displayName,
                30,
                recipientId.toString(),
                -1,
                "",
                contactId,
                0L,
                "",
                true,
                false,
                false);
    }

    /**
     * The unique instance of this class.
     * @return The unique instance of this class.
     */
    public static PerigonInfoData getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Gets the message with the given messageId managed by this data or null if not found.
     * @param messageId The id of the message.
     * @return The message with the given messageId or null if not found.
     */
    private Message getMessage(UUID messageId) {
        // Folders are searched in list order, and the first folder holding the id wins.
        for (Folder folder : _folders) {
            Message message = folder.getMessage(messageId);
            if (message != null) {
                return message;
            }
        }

        return null;
    }

    /**
     * Free up all managed resources.
     */
    public void clear() {
        _recipientCache.clear();
        _plannedCustomerInboxFolder.clear();

        // Customer folders are unhooked and removed from the folder list here. After the loop only
        // the three fixed folders remain, and they are cleared but kept. The known recipients are
        // not cleared.
        for (CustomerInboxFolder customerFolder : _customerToDoFolders.values()) {
            customerFolder.removeListener(_folderListener);
            customerFolder.unregisterFolderSync(_plannedCustomerInboxFolder);
            _plannedCustomerInboxFolder.unregisterFolderSync(customerFolder);
            _inboxFolder.unregisterFolderSync(customerFolder);
            customerFolder.clear();
            _folders.remove(customerFolder);
        }
        _customerToDoFolders.clear();

        for (Folder folder : _folders) {
            folder.clear();
        }
    }

    /**
     * Create or get an existing inbox folder for a customer.
     * @param customerId The customer id.
     * @return The customer inbox folder.
     */
    public CustomerInboxFolder createOrGetCustomerInboxFolder(UUID customerId) {
        // With a null customer id, the planned customer folder itself is returned and no new
        // folder is registered.
        if (customerId == null) {
            return _plannedCustomerInboxFolder;
        }

        CustomerInboxFolder result = _customerToDoFolders.get(customerId);
        if (result == null) {
            // Every customer folder shares the planned folder's identifier. getFolder with that
            // token therefore returns the planned folder, which was added to the list first.
            result = new CustomerInboxFolder(TOKEN_CUSTOMER_INBOX, R.string.LabelCustomerToDos, customerId);
            _customerToDoFolders.put(customerId, result);
            _folders.add(result);
            result.registerListener(_folderListener);

            // Synchronisation runs both ways between the customer folder and the planned folder.
            // From the inbox it runs only towards the customer folder. clear() undoes exactly
            // these three links.
            result.registerFolderSync(_plannedCustomerInboxFolder);
            _plannedCustomerInboxFolder.registerFolderSync(result);
            _inboxFolder.registerFolderSync(result);
            // If the planned folder already loaded this customer, the new folder counts as loaded
            // right away instead of staying unknown.
            if (_plannedCustomerInboxFolder.isCustomerLoaded(customerId)) {
                result.setLoaded();
            }
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeArrayList(dest, new ArrayList<Recipient>(_recipients.values()));

        writeRecipientCacheToParcel(dest);
    }

    /**
     * Each cached keyword is written as a list of recipient ids, not full recipients. The
     * recipients themselves are already in the list written before it.
     */
    private void writeRecipientCacheToParcel(Parcel dest) {
        ParcelableT.writeHashMapToParcel(
                dest,
                Aggregate.of(_recipientCache.entrySet()).toMap(
                        Map.Entry::getKey,
                        v ->  Aggregate.of(v.getValue()).map(Recipient::getRecipientId).toList()
                )
        );
    }

    /**
     * The read order must match writeToParcel: first the recipient list, then the search cache.
     * The cache is resolved against the recipients read just before it.
     */
    private void readFromParcel(Parcel source) {
        readRecipientsFromParcel(source);
        readRecipientCacheFromParcel(source, _recipients);
    }

    private void readRecipientsFromParcel(Parcel source) {
        ArrayList<Recipient> recipients = ParcelableT.readArrayList(source, Recipient.CREATOR);

        if (recipients != null) {
            for (Recipient recipient : recipients) {

                // A recipient without an id cannot be used as a map key, so it is skipped and only
                // logged.
                if (recipient != null && recipient.getRecipientId() != null) {
                    _recipients.put(recipient.getRecipientId(), recipient);
                } else {
                    LogT.w(PerigonInfoData.class.getCanonicalName(), "Could not read recipient from parcel.");
                }
            }
        }
    }

    private void readRecipientCacheFromParcel(Parcel source, HashMap<UUID, Recipient> recipients) {
        HashMap<String, ArrayList<UUID>> recipientsMap = ParcelableT.readHashMapFromParcel(source, UUID.class.getClassLoader());
        if (recipientsMap != null) {
            for (Map.Entry<String, ArrayList<UUID>> item : recipientsMap.entrySet()) {
                if (item.getValue() != null) {
                    // Cached ids are turned back into recipients through the map filled just
                    // before. Ids with no matching recipient are dropped, so a cached list may
                    // come back shorter than it was written.
                    _recipientCache.put(
                            item.getKey(),
                            Aggregate.of(item.getValue()).map(recipients::get).where(Objects::nonNull).toList()
                    );
                }
            }
        }
    }

    public enum CustomerToDoExistsStatus {
        Exists,
        NotExists,
        Unknown;
    }

    /**
     * Check if the customer has already at least one assigned customer to do.
     *
     * @param customerId The customer id.
     * @return Exists or NotExists, Unknown if the customer folder is not loaded yet.
     */
    public CustomerToDoExistsStatus existsCustomerToDo(UUID customerId) {
        // Creating the customer folder is a side effect of this check.
        CustomerToDoExistsStatus result = CustomerToDoExistsStatus.Unknown;
        if (customerId != null) {
            CustomerInboxFolder folder = createOrGetCustomerInboxFolder(customerId);
            // Available new messages mean Exists even before the folder has loaded. Otherwise an
            // unloaded folder gives Unknown.
            if (folder.areNewMessagesAvailable()) {
                return CustomerToDoExistsStatus.Exists;
            } else if (folder.isLoaded()) {
                result = folder.getMessages().size() > 0
                        ? CustomerToDoExistsStatus.Exists
                        : CustomerToDoExistsStatus.NotExists;
            }
        }
        return result;
    }

    @Override
    public boolean getDataChanged() {
        return _dataChanged;
    }

    @Override
    public void resetChangedState() {
        _dataChanged = false;
    }

    /**
     * Gets the folder with the given identifier or null if not found.
     * @param identifier The folder identifier.
     * @return The folder with the identifier or null if not found.
     */
    public Folder getFolder(String identifier) {
        for (Folder folder : _folders) {
            // Identifiers are compared ignoring case, and the first matching folder in list order
            // wins.
            if (StringT.compare(identifier, folder.getIdentifier(), true) == 0) {
                return folder;
            }
        }
        return null;
    }

    /**
     * Gets the number of new inbox messages.
     * @return The new message count.
     */
    public int getNotificationCount() {
        return (_inboxFolder == null) ? 0 : _inboxFolder.getNewMessagesCount();
    }

    /**
     * The folders for submenu perigon info.
     * @return The folders for submenu PerigonInfo.
     */
    public ArrayList<Folder> getPerigonInfoFolders() {
        // A new list on each call holding only the inbox and sent folders. Changing it does not
        // affect the managed folders.
        ArrayList<Folder> folders = new ArrayList<>();
        folders.add(_inboxFolder);
        folders.add(_sentFolder);

        return folders;
    }

    /**
     * Gets the number of new planned customer inbox messages.
     * @return The new planned customer message count.
     */
    public int getPlannedCustomerNotificationCount()
    {
        return (_plannedCustomerInboxFolder == null) ? 0 : _plannedCustomerInboxFolder.getNewMessagesCount();
    }

    /**
     * The customer inbox folder for planned customer to do's.
     * @return The planned customer inbox folder.
     */
    public PlannedCustomerInboxFolder getPlannedCustomerToDoFolder() {
        return _plannedCustomerInboxFolder;
    }

    /**
     * The local notifications of the planned customer inbox folder.
     * @return The local notifications or null if the folder is not available.
     */
    public List<RootMessageNotification> getPlannedCustomerToDoNotifications() {
        return _plannedCustomerInboxFolder == null ? null : _plannedCustomerInboxFolder.getLocalNotifications();
    }

    /**
     * Returns a recipient object by its id or null if the recipient with the given recipientId
     * cannot be found.
     * @param recipientId The id of the recipient.
     * @return The recipient or null.
     */
    public Recipient getRecipient(UUID recipientId) {
        return _recipients.get(recipientId);
    }

    /**
     * Gets the number unread customer to dos.
     * @return The number of unread customer to dos, -1 if the folder is not available.
     */
    public Integer getUnreadCustomerToDoCount() {
        if (_plannedCustomerInboxFolder == null) {
            return  -1;
        }
        return _plannedCustomerInboxFolder.getUnreadCount();
    }

    /**
     * Gets the unread message count of the inbox.
     * @return The unread message count, -1 if the inbox folder is not available.
     */
    public Integer getUnreadMessageCount() {
        return _inboxFolder == null ? Integer.valueOf(-1) : _inboxFolder.getUnreadCount();
    }

    /**
     * Process a PerigonInfo notification.
     * @param notification A PerigonInfo notification.
     * @return The data messages returned by the folders.
     */
    public synchronized Set<BaseData.DataMessage> handleNotification(RootMessageNotification notification) {
        Set<BaseData.DataMessage> result = new HashSet<>();
            for (Folder folder : _folders) {
                Set<BaseData.DataMessage> messages = folder.handleNotification(notification);
                if (messages != null) {
                    result.addAll(messages);
                }
            }
        return result;
    }

    /**
     * Requests the unread count of the planned customer inbox folder.
     */
    public void initUnreadCustomerToDoCount() {
        if (_plannedCustomerInboxFolder != null) {
            _plannedCustomerInboxFolder.loadUnreadCount();
        }
    }

    /**
     * Requests the unread count of the inbox folder.
     */
    public void initUnreadMessageCount() {
        if (_inboxFolder != null) {
            _inboxFolder.loadUnreadCount();
        }
    }

    /**
     * Register a listener at the inbox and the planned customer inbox.
     * @param listener The listener to register.
     */
    public void registerUnreadMessageCountListener(InboxFolder.InboxListener listener) {
        if (_inboxFolder != null) {
            _inboxFolder.registerListener(listener);
        }
        if (_plannedCustomerInboxFolder != null) {
            _plannedCustomerInboxFolder.registerListener(listener);
        }
    }

    /**
     * Reject the assigned task with the given messageId. Only possible for tasks sent to all
     * recipients.
     * @param messageId The messageId
     * @param reason The reason for the rejection.
     * @param listener The listener to be notified on success or failure.
     */
    public void rejectTask(final UUID messageId, Reason reason, final AsyncResultListener<ServiceResult> listener) {
        Message message = getMessage(messageId);
        // Rejecting requires a to-do sent to all recipients, with the current user as commissioner
        // and already accepted. Otherwise the listener gets an error and no request is made.
        if (message != null && message.isToDo() && message.getToDo() != null
                && message.getToDo().isAllRecipients() && message.getToDo().isCommissioner()
                && message.getToDo().isAcceptedByCurrentUser()) {
            ToDoActionTask task = new ToDoActionTask(messageId, ToDoActionTask.ToDoAction.Reject, reason, new AsyncResultListener<ToDoActionResult>() {
                @Override
                public void onResponse(ToDoActionResult response) {
                    // "Already rejected" counts as success, so the local copy is brought to the
                    // same state either way.
                    if (response.getStatusCodeType() == ServiceResult.StatusCodeType.Success
                            || response.getStatusCodeType() == ServiceResult.StatusCodeType.TaskAlreadyRejected) {
                        // The same message may sit in several folders, so each folder updates its
                        // own copy.
                        for (Folder folder : _folders) {
                            folder.modifyMessage(messageId, msg -> {
                                if (msg.isToDo() && msg.getToDo() != null) {
                                    msg.getToDo().reject();
                                    msg.delete(MessageListenerType.To);
                                }
                            });
                        }
                        listener.onResponse(response);
                    } else {
                        // Other status codes go only to the error path. The listener never gets
                        // both a response and an error.
                        onError(new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorUnknown)));
                    }
                }

                @Override
                public void onError(Exception exception) {
                    listener.onError(exception);
                }
            });
            task.execute();
        } else {
            listener.onError(new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorRejectingMessage)));
        }
    }

    /**
     * Unregisters the listener from the inbox and the planned customer inbox.
     * @param listener The listener to be unregistered.
     */
    public void removeUnreadMessageListener(InboxFolder.InboxListener listener) {
        if (_inboxFolder != null) {
            _inboxFolder.removeListener(listener);
        }
        if (_plannedCustomerInboxFolder != null) {
            _plannedCustomerInboxFolder.removeListener(listener);
        }
    }

    /**
     * Shifts the task for the current user back to the pool so that someone else may work on it.
     * Only possible for tasks sent to one recipient.
     * @param messageId The messageId.
     * @param listener The listener to be notified upon success or failure.
     */
    public void returnToPool(final UUID messageId, final AsyncResultListener<ToDoActionResult> listener) {
        Message message = getMessage(messageId);
        // Returning to the pool requires a to-do for one recipient, with the current user as
        // commissioner and already accepted.
        if (message != null && message.isToDo() && message.getToDo() != null
                && message.getToDo().isOneRecipient() && message.getToDo().isCommissioner()
                && message.getToDo().isAcceptedByCurrentUser()) {
            ToDoActionTask task = new ToDoActionTask(messageId, ToDoActionTask.ToDoAction.Return, null, new AsyncResultListener<ToDoActionResult>() {
                @Override
                public void onResponse(final ToDoActionResult response) {
                    if (response.getStatusCodeType() == ServiceResult.StatusCodeType.Success
                            || response.getStatusCodeType() == ServiceResult.StatusCodeType.TaskAlreadyShiftedToThePool) {
                        for (Folder folder : _folders) {
                            folder.modifyMessage(messageId, msg -> {
                                if (msg.isToDo() && msg.getToDo() != null) {
                                    ToDoListener listener = msg.getToDo().returnToPool();
                                    // The server's modification stamp is applied only when the
                                    // to-do change yields a listener and the response carries one.
                                    if (listener != null && response.getModified() != null) {
                                        listener.setModified(response.getModified());
                                    }
                                }
                            });
                        }
                        listener.onResponse(response);
                    } else {
                        onError(new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorUnknown)));
                    }
                }

                @Override
                public void onError(Exception exception) {
                    listener.onError(exception);
                }
            });

            task.execute();
        } else {
            listener.onError(new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorShiftingTheTaskBack)));
        }
    }

    /**
     * Searches recipients with the given keyword. Results are cached per keyword.
     * @param keyword The search keyword.
     * @return The list of found recipients or null.
     */
    public synchronized ArrayList<Recipient> searchRecipients(String keyword) {

        try {
            // An HTTP request is made only for a non-blank keyword that is not cached yet.
            // Keywords are cached as given, so case or spacing differences cause new requests.
            if (!StringT.isNullOrWhiteSpace(keyword)  && !_recipientCache.containsKey(keyword)) {
                // MAX_RECIPIENT_COUNT is passed as the result limit of the recipient search.
                String json = HttpTransceiver.getInstance().get(UrlManager.getRecipientUrl(keyword, MAX_RECIPIENT_COUNT));
                // A blank response leaves the cache unchanged. The method then returns null unless
                // the keyword was cached earlier.
                if (!StringT.isNullOrWhiteSpace(json)) {
                    Type recipientsType = new TypeToken<Collection<Recipient>>() {
                    }.getType();
                    Collection<Recipient> recipientList = JsonHelper.getGsonInstance().fromJson(json, recipientsType);
                    _recipientCache.put(keyword, new ArrayList<>(recipientList));
                    for (Recipient recipient : recipientList) {
                        // Recipients already known are kept. Only new ids are added from the
                        // search result.
                        if (!_recipients.containsKey(recipient.getRecipientId())) {
                            _recipients.put(recipient.getRecipientId(), recipient);
                        }
                    }
                    // Set even when the search returned an empty list, because an empty result is
                    // also cached.
                    _dataChanged = true;
                }
            }
        } catch (Exception e) {
            LogT.e(e);
        }
        return (ArrayList<Recipient>) _recipientCache.get(keyword);
    }

    /**
     * Sends a message to the To recipients and to the Cc recipients.
     * @param subject The subject of the message.
     * @param body The body of the message
     * @param importance The importance, Normal if null.
     * @param to The To recipients
     * @param cc The Cc recipients
     * @param validFrom The start date of the to do.
     * @param validTill The due date.
     * @param type The ToDoType, a todo is created if not null.
     * @param customerId The CustomerId, null if not customer assigned.
     * @throws Exception If the arguments are invalid or the send task could not be added.
     */
    public void send(String subject
            , String body
            , ImportanceType importance
            , Collection<UUID> to
            , Collection<UUID> cc
            , Date validFrom
            , Date validTill
            , ToDoType type
            , UUID customerId) throws Exception {

        // A customer to-do needs no recipients. Without a customer id, at least one To recipient
        // is required. In that case cc is iterated as well and must not be null.
        if (customerId == null && (to == null || to.size() < 1)) {
            throw new IllegalArgumentException("provide at least one to recipient.");
        }
        // A to-do always needs a due date. A plain message may have none.
        if (type != null && validTill == null) {
            throw new IllegalArgumentException("provide a due date or set the type to null");
        }
        ImportanceType importanceToUse = importance == null ? ImportanceType.Normal : importance;

        ToDo toDo = null;
        if (type != null) {
            toDo = new ToDo(customerId, validFrom, validTill, importanceToUse, subject, body, type);
            // Recipients are added only for non-customer messages. With a customer id, to and cc
            // are ignored entirely.
            if (customerId == null) {
                for (UUID recipientId : to) {
                    toDo.addRecipient(recipientId, false);
                }
                for (UUID recipientId : cc) {
                    toDo.addRecipient(recipientId, true);
                }
            }
        }

        Message message = new Message(subject, body, importanceToUse, validTill, toDo);
        if (customerId == null) {
            for (UUID recipient : to) {
                message.addRecipient(recipient, MessageListenerType.To);
            }
            for (UUID recipient : cc) {
                message.addRecipient(recipient, MessageListenerType.Cc);
            }
        }
        // The message is queued for sending before it appears in the sent folder. If queuing
        // throws, the sent folder stays unchanged.
        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getSendMessageUrl(), JsonHelper.getGsonInstance().toJson(message, Message.class), TransceiverTask.HttpAction.POST, message.getMessageId(), true));

        _sentFolder.addMessage(message);
    }

    /* The unique instance holder class. */
    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM creates the instance once, on the first getInstance call, and does
         * so thread-safely. No explicit locking is needed.
         */
        private static final PerigonInfoData INSTANCE = new PerigonInfoData();
    }

    /**
     * Assumes the task of the message with the given messageId. Only possible for tasks sent to
     * one recipient which are not yet accepted by the current user.
     * @param messageId The messageId.
     * @param listener The listener to be notified upon success or failure.
     */
    public void assumeTask(final UUID messageId, final AsyncResultListener<ToDoActionResult> listener) {

        Message message = getMessage(messageId);
        // Assuming is allowed only for a one-recipient to-do with the current user as commissioner
        // that is not yet accepted. Unlike the other actions, isToDo is not checked, only a
        // non-null to-do.
        if (message == null || message.getToDo() == null || !message.getToDo().isOneRecipient()
                || !message.getToDo().isCommissioner() || message.getToDo().isAcceptedByCurrentUser()) {
            listener.onError(new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorAssumingTask)));
        } else {
            ToDoActionTask task = new ToDoActionTask(messageId, ToDoActionTask.ToDoAction.Assume, null, new AsyncResultListener<ToDoActionResult>() {
                @Override
                public void onResponse(ToDoActionResult response) {
                    switch (response.getStatusCodeType()) {
                        case Success:
                            for (Folder folder : _folders) {
                                folder.modifyMessage(messageId, msg -> {
                                    if (msg.isToDo() && msg.getToDo() != null) {
                                        ToDoListener listener = msg.getToDo().assume();
                                        if (listener != null && response.getModified() != null) {
                                            listener.setModified(response.getModified());
                                        }
                                    }
                                });

                            }
                            break;
                        // The local copy is not updated here. A failed delete is ignored, and the
                        // listener still gets the response.
                        case TaskAlreadyAssumed: // The task has already been assumed, so it is removed from the inbox.
                            if (_inboxFolder != null) {
                                try {
                                    _inboxFolder.delete(messageId);
                                } catch (Exception e) {
                                    // Ignored.
                                }
                            }
                            break;
                        default:
                            onError(new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorUnknown)));
                            // Return instead of break, so the shared onResponse call below is
                            // skipped after an error.
                            return;
                    }
                    listener.onResponse(response);
                }

                @Override
                public void onError(Exception exception) {
                    listener.onError(exception);
                }
            });

            task.execute();
        }
    }

    /**
     * Complete the assumed task. Only for assumed tasks where the current user is the commissioner.
     * @param messageId The messageId to set complete.
     * @param listener The listener to be notified upon success or failure.
     */
    public void completeTask(final UUID messageId, final AsyncResultListener<ToDoActionResult> listener) {
        Message message = getMessage(messageId);
        // Completing requires a to-do with the current user as commissioner that is already
        // accepted by them.
        if (message == null || !message.isToDo() || message.getToDo() == null
                || !message.getToDo().isCommissioner() || !message.getToDo().isAcceptedByCurrentUser()) {
            listener.onError(new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorCompletingMessage)));
        } else {
            ToDoActionTask task = new ToDoActionTask(messageId, ToDoActionTask.ToDoAction.Complete, null, new AsyncResultListener<ToDoActionResult>() {
                @Override
                public void onResponse(final ToDoActionResult response) {
                    if (response.getStatusCodeType() == ServiceResult.StatusCodeType.Success
                            || response.getStatusCodeType() == ServiceResult.StatusCodeType.TaskAlreadyDeleted) {
                        for (Folder folder : _folders) {
                            folder.modifyMessage(messageId, msg -> {
                                if (msg.isToDo() && msg.getToDo() != null) {
                                    ToDoListener listener = msg.getToDo().complete();
                                    if (listener != null && response.getModified() != null) {
                                        listener.setModified(response.getModified());
                                    }
                                }
                            });
                        }
                        listener.onResponse(response);
                    } else {
                        onError(new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorUnknown)));
                    }
                }

                @Override
                public void onError(Exception exception) {
                    listener.onError(exception);
                }
            });

            task.execute();
        }
    }
}
