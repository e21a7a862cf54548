package ch.root.perigonmobile.perigoninfodata.folder;

import android.os.Parcel;

import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.LoadTaskFactory;
import ch.root.perigonmobile.data.entity.MessageResult;
import ch.root.perigonmobile.data.entity.RootMessageNotification;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Folder of received messages. Keeps the unread count (loaded from the server, then kept up by
 * notifications) and the messages announced as new but not loaded yet.
 */
public class InboxFolder extends Folder
{
    /**
     * Messages announced by a notification and not loaded yet, by message id.
     */
    final ConcurrentHashMap<UUID, RootMessageNotification> _newMessageIds = new ConcurrentHashMap<>();

    /**
     * Ids counted locally into the unread count, so each is added or removed once.
     */
    private final Set<UUID> _countedUnreadIds = ConcurrentHashMap.newKeySet();

    private final CopyOnWriteArrayList<InboxListener> _inboxListeners = new CopyOnWriteArrayList<>();

    /**
     * Null until the count was loaded.
     */
    private volatile Integer _unreadCount;

    public InboxFolder(String identifier, int nameResId)
    {
        super(identifier, nameResId);
    }

    // <editor-fold desc="Listeners">

    public void registerListener(InboxListener listener)
    {
        if (listener != null && !_inboxListeners.contains(listener))
            _inboxListeners.add(listener);
    }

    public void removeListener(InboxListener listener)
    {
        _inboxListeners.remove(listener);
    }

    void notifyLoadingUnreadItemCount()
    {
        for (InboxListener listener : _inboxListeners)
            listener.onLoadingUnreadItemCount(this);
    }

    private void notifyUnreadItemCountChanged()
    {
        for (InboxListener listener : _inboxListeners)
            listener.onUnreadItemCountChanged(this);
    }

    private void notifyUnreadItemCountError(Exception ex)
    {
        for (InboxListener listener : _inboxListeners)
            listener.onUnreadItemCountError(ex);
    }

    // </editor-fold>
    // <editor-fold desc="Unread count">

    public Integer getUnreadCount()
    {
        return _unreadCount;
    }

    void setUnreadCount(int unreadCount)
    {
        _countedUnreadIds.clear();
        _unreadCount = unreadCount;
        notifyUnreadItemCountChanged();
    }

    void addToUnreadCount(UUID messageId)
    {
        if (messageId != null && _countedUnreadIds.add(messageId))
        {
            _unreadCount = (_unreadCount == null ? 0 : _unreadCount) + 1;
            notifyUnreadItemCountChanged();
        }
    }

    void removeFromUnreadCount(UUID messageId)
    {
        if (messageId != null && _countedUnreadIds.remove(messageId))
        {
            _unreadCount = Math.max(0, (_unreadCount == null ? 0 : _unreadCount) - 1);
            notifyUnreadItemCountChanged();
        }
    }

    /**
     * Loads the unread count from the server (GET Messages/Inbox/UnreadCount).
     */
    public synchronized void loadUnreadCount()
    {
        notifyLoadingUnreadItemCount();
        LoadTaskFactory.getUnreadMessageCountLoadTask(new AsyncResultListener<Integer>()
        {
            @Override
            public void onResponse(Integer response)
            {
                setUnreadCount(response == null ? 0 : response);
            }

            @Override
            public void onError(Exception ex)
            {
                notifyUnreadItemCountError(ex);
            }
        }).execute();
    }

    // </editor-fold>
    // <editor-fold desc="New messages">

    public int getNewMessagesCount()
    {
        return _newMessageIds.size();
    }

    /**
     * Records a new message announced by {@code notification}, counts it as unread and confirms
     * its receipt.
     *
     * @return {@code true} if the notification announced a message not known yet.
     */
    boolean handleNewItemNotification(RootMessageNotification notification)
    {
        if (isNotificationQualified(notification) && notification.notifiesNewItem() &&
            getMessage(notification.NotificationId) == null &&
            _newMessageIds.putIfAbsent(notification.NotificationId, notification) == null)
        {
            setNewMessagesAvailable(true);
            addToUnreadCount(notification.NotificationId);
            confirmReceipt(notification.NotificationId);
            return true;
        }

        return false;
    }

    /**
     * Tells the server that the message arrived on this device.
     */
    void confirmReceipt(UUID messageId)
    {
        try
        {
            SyncManager.getInstance().addTask(new TransceiverTask(
                UrlManager.getConfirmReceiptMessageUrl(messageId), TransceiverTask.HttpAction.PUT, messageId, true));
        }
        catch (Exception e)
        {
            LogT.e(e);
        }
    }

    @Override
    public Set<DataMessage> handleNotification(RootMessageNotification notification)
    {
        Set<DataMessage> result = new HashSet<>(super.handleNotification(notification));
        if (handleNewItemNotification(notification))
        {
            notifyListeners(DataMessage.NewDataAvailable);
            result.add(DataMessage.NewDataAvailable);
        }
        return result;
    }

    @Override
    protected void consumeMessageResult(MessageLoadRequest request, MessageResult result)
    {
        super.consumeMessageResult(request, result);

        // Announced messages that are now loaded are no longer new.
        for (UUID messageId : _newMessageIds.keySet())
        {
            if (getMessage(messageId) != null)
                _newMessageIds.remove(messageId);
        }
        setNewMessagesAvailable(!_newMessageIds.isEmpty());
    }

    // </editor-fold>
    // <editor-fold desc="BaseData overrides">

    @Override
    public void clear()
    {
        _newMessageIds.clear();
        _countedUnreadIds.clear();
        _unreadCount = null;
        setNewMessagesAvailable(false);

        super.clear();
    }

    @Override
    protected void readFromParcel(Parcel in)
    {
        super.readFromParcel(in);

        _newMessageIds.clear();
        _newMessageIds.putAll(ParcelableT.readHashMap(in, UUID::fromString, RootMessageNotification.class));
        _unreadCount = ParcelableT.readInteger(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        ParcelableT.writeMap(_newMessageIds, dest);
        ParcelableT.writeInteger(dest, _unreadCount);
    }

    // </editor-fold>

    /**
     * Receives the state of the unread count.
     */
    public interface InboxListener
    {
        void onLoadingUnreadItemCount(InboxFolder sender);

        void onUnreadItemCountChanged(InboxFolder sender);

        void onUnreadItemCountError(Exception ex);
    }
}
