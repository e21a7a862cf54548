/*
 * Folder of messages that the base rules accept and that the current user sent. It keeps the ids
 * of added messages that have no sent timestamp yet. Adding such a message records its id and
 * registers a sync listener. When a pending sync reports that all tasks are synchronised, the
 * listener unregisters itself, marks those messages and their to-dos as sent, drops their ids,
 * reloads and notifies listeners of a data change. Deleting first removes the message and its
 * to-do on the sender side and then runs the base deletion; reading does nothing.
 */
package ch.root.perigonmobile.perigoninfodata.folder;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;

import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.data.enumeration.MessageListenerType;
import ch.root.perigonmobile.data.enumeration.ToDoListenerType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Maintains a cached folder of sent messages.
 */
public class SentFolder extends Folder {
    public static final String IDENTIFIER = "Sent";

    /**
     * May hold the same id more than once if a message is added repeatedly; removeAll later drops
     * every occurrence.
     */
    private final CopyOnWriteArrayList<UUID> _notSentIds = new CopyOnWriteArrayList<>();

    private final SyncManagerListener _syncManagerListener = new SyncManagerListener() {
        @Override
        public void onPendingSyncProcessed(boolean allTasksSynchronised) {
            if (allTasksSynchronised) {
                // The listener removes itself once everything is synced. The next unsent message
                // added through addMessage registers it again.
                SyncManager.getInstance().removeListener(_syncManagerListener);

                // Works on a snapshot, so ids added after this point are not removed by removeAll
                // and stay pending for the next sync.
                List<UUID> syncedIds = new ArrayList<>(_notSentIds);
                for (UUID id : syncedIds) {
                    Message message = getMessage(id);
                    if (message != null) {
                        message.setSent();
                        if (message.isToDo() && message.getToDo() != null) {
                            message.getToDo().setSent();
                        }
                    }
                }

                _notSentIds.removeAll(syncedIds);

                setNewMessagesAvailable(true);
                load();
                setNewMessagesAvailable(false);
                notifyListeners(BaseData.DataMessage.DataModified);
            }
        }
    };

    public SentFolder(String identifier, int name) {
        super(identifier, name);
    }

    @Override
    @CallSuper
    void addMessage(Message message, boolean notifyLoadingUnreadItemCount) {
        // Messages that already have a sent timestamp are not tracked. A null message skips
        // tracking but is still passed to the base class.
        if (message != null && message.getSent() == null) {
            _notSentIds.add(message.getMessageId());
            SyncManager.getInstance().addListener(_syncManagerListener);
        }

        super.addMessage(message, notifyLoadingUnreadItemCount);
    }

    @Override
    boolean isMessageQualified(Message message) {
        // The sender check only runs after the base rules pass, so the base check is evaluated
        // first.
        return super.isMessageQualified(message) && message.isCurrentUserSender();
    }

    @Override
    public boolean canDelete(UUID messageId) {
        Message message = getMessage(messageId);
        return message != null && (!message.isToDo() || message.getToDo() != null && message.getToDo().isSender());
    }

    /**
     * Clears the cache.
     */
    @Override
    @AnyThread
    @CallSuper
    public void clear() {
        super.clear();
        // Pending ids are dropped too, so a later sync completion has nothing to mark. The
        // listener registration is left as it is.
        _notSentIds.clear();
    }

    @Override
    public void delete(UUID messageId) throws Exception {
        Message message = getMessage(messageId);
        if (message != null) {
            // Sender-side deletion happens before super.delete. An id not found in the folder goes
            // straight to the base deletion.
            message.delete(MessageListenerType.Sender);

            if (message.isToDo() && message.getToDo() != null) {
                message.getToDo().delete(ToDoListenerType.Sender);
            }
        }

        super.delete(messageId);
    }

    @Override
    public void read(UUID messageId) throws Exception {
        // not applicable
    }
}
