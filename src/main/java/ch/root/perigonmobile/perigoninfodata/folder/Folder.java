package ch.root.perigonmobile.perigoninfodata.folder;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.data.entity.MessageResult;
import ch.root.perigonmobile.data.entity.Recipient;
import ch.root.perigonmobile.data.entity.RootMessageNotification;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.enumeration.MessageListenerType;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Nachrichtenfolder, welche Messages als Collection hält.
 */
public class Folder
    extends BaseData<MessageLoadRequest>
{
    private static final int DEFAULT_LOAD_COUNT = 10;
    private static final String LOAD_MORE_TOKEN = "loadMore";
    static final String TOKEN_LOAD_INITIAL = "initial";
    private static final String TOKEN_LOAD_RANGE = "range";
    private static final String TOKEN_REFRESH = "refresh";
    /**
     * Only the part before the first separator is used in the service URL.
     */
    static final String IDENTIFIER_SEPARATOR = "@"; //Trennzeichen im Ordner-Identifikator
    private static final String TOKEN_SYNCHRONIZE = "synchronizedData";

    public static final Parcelable.Creator<Folder> CREATOR =
        new Parcelable.Creator<Folder>()
        {
            public Folder createFromParcel(Parcel in)
            {
                Folder folder = new Folder();
                folder.readFromParcel(in);
                return folder;
            }

            public Folder[] newArray(int size)
            {
                return new Folder[size];
            }
        };

    // <editor-fold desc="Felder">

    private boolean _canLoadMore = true;

    /**
     * Newest sent date loaded so far; null until the first result.
     */
    private Date _loadedFrom;
    /**
     * Oldest sent date loaded so far; null until the first result or end of list.
     */
    private Date _loadedThrough;

    /**
     * Kennzeichen, das aussagt, ob neue Messages vorhanden sind.
     */
    private boolean _newMessagesAvailable;

    /**
     * Identifiziert den Ordner eindeutig und definiert, welche Nachrichten dem Ordner zugeordnet
     * sind.
     */
    private String _identifier;
    /**
     * Ressourcen-ID des Folder-Namens
     */
    private int _nameResId;
    /**
     * Origin map: an entry marks a message mirrored from another folder, and its value is that
     * folder's identifier.
     */
    private final Map<Folder, FolderSync> _folderSyncMap = new HashMap<>();
    private final Map<UUID, String> _messageOriginMap = new HashMap<>();
    /**
     * Nachrichten-Collection.
     */
    private HashMap<UUID, Message> _messages = new HashMap<>();
    /**
     * Messages whose To/Cc recipients still need loading.
     */
    private final HashSet<UUID> _messagesToRefresh = new HashSet<>();

    // </editor-fold>
    // <editor-fold desc="Public Methods">

    /**
     * Konstruktor für den Folder.
     *
     * @param identifier Identifizierter Ordner.
     */
    Folder(String identifier, int nameResId)
    {
        _identifier = identifier;
        _nameResId = nameResId;
    }

    private Folder()
    {
    }

    // </editor-fold>
    // <editor-fold desc="BaseData overrides">

    @Override
    protected void readFromParcel(Parcel in)
    {
        // The read order must match writeToParcel field by field.
        super.readFromParcel(in);

        _messages = ParcelableT.readHashMap(in, m -> UUID.fromString(m), Message.class);
        UUID[] messagesMissingRecipients = ParcelableT.readUUIDArray(in);
        if (messagesMissingRecipients != null)
            _messagesToRefresh.addAll(Arrays.asList(messagesMissingRecipients));

        _canLoadMore = ParcelableT.readBoolean(in);
        _identifier = ParcelableT.readString(in);
        _loadedFrom = ParcelableT.readDate(in);
        _loadedThrough = ParcelableT.readDate(in);
        _nameResId = in.readInt();
        _newMessagesAvailable = ParcelableT.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The origin map and folder syncs are not written, so restored messages carry no origin.
        super.writeToParcel(dest, flags);

        ParcelableT.writeMap(_messages, dest);
        ParcelableT.writeUUIDs(dest, _messagesToRefresh);

        ParcelableT.writeBoolean(dest, _canLoadMore);
        ParcelableT.writeString(dest, _identifier);
        ParcelableT.writeDate(dest, _loadedFrom);
        ParcelableT.writeDate(dest, _loadedThrough);
        dest.writeInt(_nameResId);
        ParcelableT.writeBoolean(dest, _newMessagesAvailable);
    }

    // </editor-fold>
    // <editor-fold desc="Request-Token">

    static String buildRequestToken(String folderIdentifier, String... additionalTokens)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(folderIdentifier);

        if (additionalTokens != null)
        {
            for (String additionalToken : additionalTokens)
            {
                builder.append(":");
                builder.append(additionalToken);
            }
        }

        return builder.toString();
    }

    public static String getFolderIdentifierFromRequestToken(String requestToken)
    {
        if (!StringT.isNullOrWhiteSpace(requestToken))
        {
            // Everything before the first ":". Blank tokens give null, and a token without ":" is
            // returned whole.
            int idx = requestToken.indexOf(':');
            if (idx >= 0)
                requestToken = requestToken.substring(0, idx);
        }
        else
        {
            requestToken = null;
        }

        return requestToken;
    }

    public static boolean requestTokenContains(String requestToken, String tokenToFind)
    {
        if (StringT.isNullOrWhiteSpace(requestToken) ||
            tokenToFind == null)
        {
            return false;
        }
        else if (requestToken.indexOf(':') < 0)
        {
            return false;
        }

        // Index 0 is the folder identifier and is skipped. Matching compares whole segments only.
        String[] allTokens = requestToken.split(":");
        for (int index = 1; index < allTokens.length; index++)
        {
            if (tokenToFind.equals(allTokens[index]))
                return true;
        }

        return false;
    }

    // </editor-fold>

    private void notifyRecipientsLoaded(Iterable<Recipient> recipients)
    {
        for (DataListener listener : listeners)
        {
            if (listener instanceof FolderListener)
                ((FolderListener)listener).onRecipientsLoaded(recipients);
        }
    }

    /**
     * Moves the newer bound only later; a null bound takes the first date given.
     */
    private void shiftLoadedFromToFuture(Date modifyDate)
    {
        if (modifyDate != null)
        {
            //beeinflusst modifyDate den als geladen gemeldeten Bereich?
            if (_loadedFrom == null || modifyDate.after(_loadedFrom))
                _loadedFrom = modifyDate; //nach vorne schieben
        }
    }

    /**
     * Moves the older bound only earlier; a null bound takes the first date given.
     */
    private void shiftLoadedThroughToPast(Date modifyDate)
    {
        if (modifyDate != null)
        {
            //beeinflusst modifyDate den als geladen gemeldeten Bereich?
            if (_loadedThrough == null || modifyDate.before(_loadedThrough))
                _loadedThrough = modifyDate; //nach hinten schieben
        }
    }

    /**
     * Synchronisiert die Nachricht mit der Liste. Die Nachricht wird hinzugefügt, wenn diese dies
     * qualifiziert ist, ansonsten wird sie entfernt.
     *
     * @return {@code true} wenn die Nachrichten-Liste durch {@code message} angepasst wurde.
     */
    private boolean synchronize(Message message, String originIdentifier, boolean notify)
    {
        // A disqualified message counts as a change only if it was actually removed.
        if (!isMessageQualified(message))
            return message != null && removeMessage(message.getMessageId(), notify) != null;
        else
        {
            // An own message already in the list stays own. The origin is recorded only for new or
            // already mirrored messages.
            if (!_messages.containsKey(message.getMessageId()) ||
                isSynchronized(message.getMessageId()))
            {
                _messageOriginMap.put(message.getMessageId(), originIdentifier);
            }

            addMessage(message, notify);

            return true;
        }
    }

    // </editor-fold>
    // <editor-fold desc="Public Methods">

    /**
     * Fügt die Nachricht hinzu oder ersetzt deren vorherige Instanz.
     */
    void addMessage(Message message, boolean notify)
    {
        if (isMessageQualified(message))
        {
            Message previousMessage = _messages.put(message.getMessageId(), message);
            if (notify)
            {
                // Reference comparison, so re-adding the same instance notifies nobody.
                if (previousMessage != message)
                {
                    notifyListeners(previousMessage == null ?
                                        DataMessage.ObjectAdded :
                                        DataMessage.DataModified, message, null);
                }
            }
        }
    }

    Date getLoadedFrom()
    {
        return _loadedFrom;
    }

    Date getLoadedThrough()
    {
        return _loadedThrough;
    }

    boolean handleItemChangedNotification(RootMessageNotification notification)
    {
        // Only notifications for messages not mirrored from elsewhere are handled. The return
        // value is true whenever the message was updated, even if it was then removed.
        if (isNotificationQualified(notification) && notification.notifiesChanges())
        {
            Message message = getMessage(notification.NotificationId);
            if (message != null && message.tryUpdate(notification))
            {
                if (isMessageQualified(message))
                {
                    // Messages whose To/Cc recipients are not loaded are queued for the next
                    // update request.
                    if (!message.areRecipientsLoaded(MessageListenerType.To, MessageListenerType.Cc))
                        _messagesToRefresh.add(message.getMessageId());
                }
                else
                    removeMessage(message.getMessageId(), false);

                return true;
            }
        }

        return false;
    }

    /**
     * Prüft, ob die übergebene Benachrichtigung verarbeitbar ist.
     *
     * @param notification Benachrichtigung
     *
     * @return {@code true} Wenn die Benachrichtigung verarbeitet werden kann.
     */
    boolean isNotificationQualified(RootMessageNotification notification)
    {
        return notification != null && !isSynchronized(notification.NotificationId);
    }

    /**
     * @return {@code true} wenn die Nachricht von einem anderen Ordner hinzugefügt wurde.
     */
    boolean isSynchronized(UUID messageId)
    {
        // A message with no origin entry falls back to this folder's identifier, so it is not
        // synchronized.
        return _messages.containsKey(messageId) && !getIdentifier().equals(getOriginIdentifier(messageId));
    }

    /**
     * Entfernt alle Nachrichten aus der Liste.
     */
    void removeAllMessages(boolean force, boolean notify)
    {
        for (Message message : getMessages())
        {
            // Without force, mirrored messages stay. getMessages returns a copy, so removing while
            // looping is allowed.
            if (message != null && (force || !_messageOriginMap.containsKey(message.getMessageId())))
                removeMessage(message.getMessageId(), notify);
        }
    }

    /**
     * Entfernt eine Nachricht aus diesem Ordner.
     *
     * @return Die entfernte Nachricht.
     */
    Message removeMessage(UUID messageId, boolean notify)
    {
        Message message = _messages.remove(messageId);

        // Origin and refresh entries are dropped together with the message, so the size comparison
        // in isEmpty stays valid.
        _messageOriginMap.remove(messageId);
        _messagesToRefresh.remove(messageId);

        if (notify && message != null)
            notifyListeners(DataMessage.ObjectRemoved, message, null);

        return message;
    }

    /**
     * Setzt, ob neue Messages vorhanden sind.
     *
     * @param value Kennzeichen für neue Messages vorhanden.
     */
    void setNewMessagesAvailable(boolean value)
    {
        _newMessagesAvailable = value;
    }

    // </editor-fold>
    // <editor-fold desc="BaseData overrides">

    /**
     * Erstellt den Service-Client, welcher die Nachrichten des Ordners lädt.
     */
    protected ServiceClient createServiceClient()
    {
        return new ServiceClient<>(this, MessageResult.class);
    }

    @Override
    protected boolean isLoadingRequired(MessageLoadRequest request)
    {
        // Refreshes and folders holding only mirrored messages always load.
        return request.isRefresh() ||
               isEmpty() ||
               (request.getFrom() != null && !isLoadedFrom(request.getFrom())) ||
               (request.getThrough() != null && !isLoadedThrough(request.getThrough()));
    }

    /**
     * Prüft, ob die Liste nur von anderen Ordnern synchronisierte Nachrichten enthält.
     *
     * @return {@code true} wenn die Liste keine eigenen Nachrichten enthält.
     */
    private boolean isEmpty()
    {
        // True when every message has an origin entry, i.e. all came from other folders. This
        // holds also for zero messages. It relies on removeMessage keeping both maps in step.
        return _messages.size() == _messageOriginMap.size();
    }

    private boolean isLoadedThrough(Date date)
    {
        // Dates at or after the oldest loaded date are covered.
        return _loadedThrough != null && !date.before(_loadedThrough);
    }

    private boolean isLoadedFrom(Date date)
    {
        // A date counts as loaded only if it lies in (_loadedThrough, _loadedFrom]. A null
        // _loadedThrough leaves the older end open.
        return _loadedFrom != null &&
               !date.after(_loadedFrom) &&
               (_loadedThrough == null || date.after(_loadedThrough));
    }

    @Override
    protected void loadData(MessageLoadRequest request)
    {
        // A range load with no bounds of its own starts 1 ms after the newest loaded date, e.g.
        // _loadedFrom 12:00:00.000 gives from 12:00:00.001. A count of 0 keeps the end-of-list
        // check in consumeMessageResult from firing, so _canLoadMore and _loadedThrough stay as
        // they are.
        if (_loadedFrom != null && request.getFrom() == null && request.getThrough() == null)
        {
            //range-Laden: erzwingt das Nachladen der Daten vom nächsten Datum
            request.setFrom(DateHelper.addMillisecondsToDate(_loadedFrom, 1));
            request.setCount(0);
        }

        ServiceClient client = createServiceClient();
        if (client != null)
            client.processRequestAsync(request);
    }

    // </editor-fold>
    // <editor-fold desc="Methods">

    public void addMessage(Message message)
    {
        addMessage(message, true);
    }

    public boolean areNewMessagesAvailable()
    {
        return _newMessagesAvailable;
    }

    /**
     * Validation, ob eine Message gelöscht werden kann.
     *
     * @param messageId Die Id der Message.
     *
     * @return true, wenn die Message gelöscht werden kann, sonst false.
     */
    public boolean canDelete(UUID messageId)
    {
        // To-do messages cannot be deleted, and neither can unknown ids.
        return _messages.containsKey(messageId) && !_messages.get(messageId).isToDo();
    }

    /**
     * @return {@code true} wenn die Nachrichtenliste noch nicht vollständig geladen wurde.
     */
    public boolean canLoadMore()
    {
        return _canLoadMore;
    }

    @Override
    public void clear()
    {
        _messages.clear();
        _messageOriginMap.clear();
        _messagesToRefresh.clear();
        _canLoadMore = true;
        _loadedFrom = null;
        _loadedThrough = null;

        status = DataStatus.Initialized;

        super.clear();
    }

    /**
     * Löscht die Nachricht über den SyncManager und entfernt sie aus diesem Ordner.
     */
    public void delete(UUID messageId)
        throws Exception
    {
        if (_messages.containsKey(messageId))
        {
            // The server deletion is queued before the local removal, which notifies listeners.
            SyncManager.getInstance().addTask(new TransceiverTask(
                UrlManager.getFolderDeleteMessageUrl(getIdentifier(), messageId), TransceiverTask.HttpAction.DELETE, messageId, true));

            removeMessage(messageId, true);//danach die Nachricht löschen
        }
    }

    public String getIdentifier()
    {
        return _identifier;
    }

    public Message getMessage(UUID messageId)
    {
        return _messages.get(messageId);
    }

    public Collection<Message> getMessages()
    {
        // A copy, so callers may remove messages while iterating.
        return new ArrayList<>(_messages.values());
    }

    public int getNameResId()
    {
        return _nameResId;
    }

    /**
     * Liefert den Identifier des Ordners, in welchem die Nachricht ursprünglich enthalten war.
     *
     * @param messageId Nachrichten-ID.
     *
     * @return Ordner-Identifikator der Nachricht.
     */
    public String getOriginIdentifier(UUID messageId)
    {
        if (_messages.containsKey(messageId))
        {
            String originIdentifier = _messageOriginMap.get(messageId);
            return originIdentifier != null ? originIdentifier : getIdentifier();
        }

        return null;
    }

    public Set<DataMessage> handleNotification(RootMessageNotification notification)
    {
        Set<DataMessage> notificationResult = new HashSet<>();

        if (handleItemChangedNotification(notification))
        {
            // One folder-wide notification covers the changed message.
            notifyListeners(DataMessage.DataModified);
            notificationResult.add(DataMessage.DataModified);
        }

        return notificationResult;
    }

    public boolean isLoadMoreRequest(String requestToken)
    {
        // Substring match over the whole token, the folder identifier included.
        return requestToken != null && requestToken.contains(LOAD_MORE_TOKEN);
    }

    /**
     * @return {@code true} wenn der Folder mindestens einmal geladen wurde.
     */
    public boolean isLoaded()
    {
        // Any status stored under the initial token counts, set by a load or by setLoaded.
        return _statusPerToken.containsKey(buildRequestToken(getIdentifier(), TOKEN_LOAD_INITIAL));
    }

    public void load()
    {
        // Once loaded, the folder only updates. Without pending work it repeats the initial load.
        MessageLoadRequest loadRequest = isLoaded() ? tryCreateUpdateRequest() : null;
        if (loadRequest == null)
            loadRequest = createInitialLoadRequest();

        load(loadRequest, loadRequest.getToken());
    }

    private MessageLoadRequest tryCreateUpdateRequest()
    {
        //Nur die Messages-Menge, bis ein bereits geladener Bereich erreicht ist?
        Date from = DateHelper.DATE_MIN;
        Date through = DateHelper.DATE_MAX;

        //Messages werden immer von jüngsten auf älteste geladen, falls neue Messages im Folder vorhanden sind
        String requestToken = null;
        if (areNewMessagesAvailable())
        {
            from = DateHelper.DATE_MAX;
            through = _loadedFrom;

            requestToken = buildRequestToken(getIdentifier(), TOKEN_LOAD_RANGE, from.toString());
        }

        if (!_messagesToRefresh.isEmpty())
        {
            // The refresh token replaces a range token built above, and only this token makes the
            // request a refresh.
            requestToken = buildRequestToken(getIdentifier(), TOKEN_REFRESH);
            for (UUID messageId : _messagesToRefresh)
            {
                Message message = getMessage(messageId);
                from = DateHelper.Max(from, message.getSent());
                // Each message to refresh widens the window to (sent - 1 ms, sent]. With no new
                // messages and one message sent at T, from becomes T and through becomes T - 1 ms.
                // beforeApplyMessageResult then drops exactly that message, and the response puts
                // it back.
                through = DateHelper.Min(through, DateHelper.addMillisecondsToDate(message.getSent(), -1));
            }
        }

        // Returns null when there are neither new messages nor messages to refresh, so load()
        // falls back to the initial request.
        return requestToken != null ? new MessageLoadRequest(from, through, requestTokenContains(requestToken, TOKEN_REFRESH), requestToken) : null;
    }

    private MessageLoadRequest createInitialLoadRequest()
    {
        //Folder wird zum ersten Mal geladen, lese nur die letzten 50
        String requestToken = buildRequestToken(getIdentifier(), TOKEN_LOAD_INITIAL);
        // The initial load asks for 50 messages with no date bounds.
        return new MessageLoadRequest(50, false, requestToken);
    }

    public void loadMore()
    {
        //Lade säckeweise Messages vom Ende des letzten geladenen bis zum Anfang.
        String requestToken = buildRequestToken(getIdentifier(), LOAD_MORE_TOKEN, "" + _loadedThrough);
        // Pages of 10 going back from the oldest loaded date. The date in the token keeps each
        // page's token distinct, and null shows as "null".
        load(new MessageLoadRequest(_loadedThrough, DEFAULT_LOAD_COUNT, false, requestToken), requestToken);
    }

    public void modifyMessage(UUID messageId, FunctionR0I1<Message> modifyFunction)
    {
        // Mirrored messages are never changed here, only in their origin folder.
        if (modifyFunction != null && !_messageOriginMap.containsKey(messageId))
        {
            Message message = getMessage(messageId);
            if (message != null)
            {
                modifyFunction.invoke(message);

                if (isMessageQualified(message))
                    notifyListeners(DataMessage.DataModified, message, null);
                else
                    removeMessage(messageId, true);
            }
        }
    }

    public void read(UUID messageId)
        throws Exception
    {
        Message message = getMessage(messageId);
        // Only unread messages the user received are sent.
        if (message != null && message.isRecipient() && !message.isRead())
        {
            // The message is marked read locally before the PUT with its read date is queued.
            message.read();
            SyncManager.getInstance().addTask(new TransceiverTask(
                UrlManager.getReadMessageUrl(messageId),
                JsonHelper.getGsonInstance().toJson(message.getRead(), Date.class), TransceiverTask.HttpAction.PUT, messageId, true));

            notifyListeners(DataMessage.DataModified, message, null);
        }
    }

    public void refresh()
    {
        // A null _loadedFrom means no message was ever loaded.
        if (_loadedFrom == null)
        {
            //Nicht geladen
            load();
        }
        else
        {
            //Nur aktualisieren, weil er bereits geladen wurde
            String requestToken = buildRequestToken(getIdentifier(), TOKEN_REFRESH);
            // Reloads everything from the newest possible date down to the oldest loaded one, so
            // the whole loaded range is replaced.
            load(new MessageLoadRequest(DateHelper.DATE_MAX, _loadedThrough, true, requestToken), requestToken);
        }
    }

    /**
     * Registriert einen {@link FolderSync} zu den übergebenen Folder, falls dieser nicht bereits
     * vorhanden ist. Die registrierte Folder-Synchronisation entfernt automatisch die nötigen
     * Listener-Registrierungen, wenn ein Folder geleert wird.
     *
     * @param folder Folder, welchem die aktuelle Folder-Instanz hinzugefügt wird.
     */
    public void registerFolderSync(Folder folder)
    {
        // This folder becomes the target that mirrors the given source folder. A folder cannot
        // sync with itself.
        if (folder != null && folder != this)
        {
            // Any earlier sync for the same source is freed first, so each source has one sync and
            // its messages are taken over anew.
            unregisterFolderSync(folder);
            _folderSyncMap.put(folder, new FolderSync(folder, this));
        }
    }

    /**
     * Signalisiert, dass der Ordner als geladen gilt, auch wenn dieser keine neuen Nachrichten
     * lädt.
     */
    public void setLoaded()
    {
        _statusPerToken.put(buildRequestToken(getIdentifier(), TOKEN_LOAD_INITIAL), DataStatus.Loaded);
    }

    /**
     * Hebt einen bereits registrierten {@link FolderSync} auf.
     *
     * @param folder Folder, dessen Synchronisierung aufgehoben werden soll.
     */
    public void unregisterFolderSync(Folder folder)
    {
        FolderSync sync = _folderSyncMap.remove(folder);
        if (sync != null)
            sync.free();
    }

    // </editor-fold>
    // <editor-fold desc="Service Client">

    /**
     * Entfernt alle Messages, die zwischen {@code from} und {@code through} liegen.
     */
    protected void beforeApplyMessageResult(MessageLoadRequest request)
    {
        for (Message message : getMessages())
        {
            // Messages mirrored from other folders are kept. Only own messages sent after through
            // and no later than from are removed.
            if (!isSynchronized(message.getMessageId()) &&
                DateHelper.compare(message.getSent(), request.getThrough()) > 0 &&
                DateHelper.compare(message.getSent(), request.getFrom()) <= 0)
            {
                removeMessage(message.getMessageId(), false);
            }
        }
    }

    /**
     * Fügt die in {@code data} enthaltenen Messages in die Nachrichtenliste ein.
     */
    protected void consumeMessageResult(MessageLoadRequest request, MessageResult result)
    {
        // Removal runs first so that messages missing from the response disappear from the loaded
        // range (through, from].
        beforeApplyMessageResult(request);

        int loadedMessagesCount = 0;
        if (result != null && result.getMessages() != null)
        {
            // From and through follow the load direction: "from" is the newer bound and "through"
            // the older one. _loadedFrom only moves later and _loadedThrough only moves earlier.
            shiftLoadedFromToFuture(request.getThrough());

            loadedMessagesCount = result.getMessages().length;
            for (Message message : result.getMessages())
            {
                // Dropping the origin before adding makes a loaded message count as this folder's
                // own, even if it was mirrored here by a sync before.
                _messageOriginMap.remove(message.getMessageId());
                addMessage(message, false);

                shiftLoadedFromToFuture(message.getSent());
                shiftLoadedThroughToPast(message.getSent());
            }

            if (result.getRecipients() != null)
                notifyRecipientsLoaded(Arrays.asList(result.getRecipients()));
        }

        //es sind keine weiteren Messages vorhanden
        if (loadedMessagesCount < request.getCount())
        {
            _canLoadMore = request.getThrough() != null;
            shiftLoadedThroughToPast(request.getThrough());
        }

        notifyListeners(DataMessage.DataLoaded, null, request.getToken());
    }

    protected void consumeLoadException(MessageLoadRequest request, Exception ex)
    {
        notifyListeners(DataMessage.ErrorOnLoadingData, ex, request.getToken());
    }

    /**
     * Zu ladende Messages (definiert über einen prüfvorgang).
     */
    boolean isMessageQualified(Message message)
    {
        return message != null;
    }

    // </editor-fold>

    /**
     * Servicecient-Klasse für Nachrichtenabrufer.
     */
    static class ServiceClient<TFolder extends Folder, TResult extends MessageResult>
    {
        // <editor-fold desc="Private Fields">

        final TFolder folder;
        final Class<TResult> resultClass;

        // </editor-fold>

        // <editor-fold desc="Konstruktoren">

        ServiceClient(TFolder folder, Class<TResult> resultClass)
        {
            this.folder = folder;
            this.resultClass = resultClass;
        }

        // </editor-fold>

        // <editor-fold desc="Methoden">

        /**
         * Retrieve data from the unterlying data-source.
         *
         * @param request The data load request.
         *
         * @return The message result or null, if no data available.
         */
        TResult getData(MessageLoadRequest request)
            throws Exception
        {
            // Only the part of the identifier before the first "@" goes into the URL.
            String messages = HttpTransceiver.getInstance().get(
                UrlManager.getMessageFolderUrl(
                    folder.getIdentifier().split(IDENTIFIER_SEPARATOR)[0], request.getFrom(), request.getThrough(), request.getCount(), "todo", request.getCustomerId()));
            // A blank response yields a null result, which consumeMessageResult treats as zero
            // messages.
            if (!StringT.isNullOrWhiteSpace(messages))
                return JsonHelper.getGsonInstance().fromJson(messages, resultClass);

            return null;
        }

        /**
         * Will be invoked from the UI-Thread, after the data was retrieved successfully.
         */
        protected void consumeResult(MessageLoadRequest request, TResult result)
        {
            // The status is set before the result is applied, so listeners reached from
            // consumeMessageResult already see Loaded.
            folder.status = DataStatus.Loaded;
            folder.consumeMessageResult(request, result);
        }

        /**
         * Will be invoked from the UI-Thread, when an exception raised during retrieving the data.
         */
        protected void consumeException(MessageLoadRequest request, Exception e)
        {
            e.printStackTrace();

            // An error resets the status so the folder can be loaded again.
            folder.status = DataStatus.Initialized;
            folder.consumeLoadException(request, e);
        }

        /**
         * Interner Ablauf für den Datenabruf eines Ordners
         */
        void processRequest(MessageLoadRequest request)
        {
            // Synchronous variant: retrieval and consumption run on the calling thread.
            try
            {
                TResult result = getData(request);
                consumeResult(request, result);
            }
            catch (Exception e)
            {
                consumeException(request, e);
            }
        }

        void processRequestAsync(MessageLoadRequest request)
        {
            new LoadTask<>(this).execute(request);
        }

        // </editor-fold>

        // <editor-fold desc="Load-Task">

        static class LoadTask<TResult extends MessageResult>
            extends AsyncTask<MessageLoadRequest, Void, TResult>
        {
            private final ServiceClient<?, TResult> _client;

            Exception _exception;
            MessageLoadRequest _request;

            private LoadTask(
                ServiceClient<?, TResult> client)
            {
                _client = client;
            }

            @Override
            protected TResult doInBackground(MessageLoadRequest... request)
            {
                // Only a single request is processed. Any other call returns a null result.
                if (request != null && request.length == 1)
                {
                    _request = request[0];
                    try
                    {
                        // Runs off the UI thread. Errors are kept for onPostExecute, which runs on
                        // the UI thread.
                        return _client.getData(_request);
                    }
                    catch (Exception e)
                    {
                        _exception = e;
                    }
                }

                return null;
            }

            protected void onPostExecute(TResult result)
            {
                // A stored exception takes precedence over the result.
                if (_exception == null)
                    _client.consumeResult(_request, result);
                else
                    _client.consumeException(_request, _exception);
            }
        }

        // </editor-fold>
    }

    // <editor-fold desc="Synchronisierung">

    /**
     * Benachrichtigungsvorgang bei Nachrichtenänderungen
     */
    public interface FolderListener
        extends DataListener
    {
        void onRecipientsLoaded(Iterable<Recipient> recipients);
    }

    /**
     * Synchronisiert die Messages {@link #_target} mit denen von {@link #_source}. Der
     * Synchronisiervorgang lässt sich wieder aufheben, indem die Methode {@link #free()}
     * aufgerufen wird.
     */
    private final class FolderSync
        implements FolderListener
    {
        // <editor-fold desc="Private Fields">

        private final Folder _source;
        private final Folder _target;

        // </editor-fold>

        // <editor-fold desc="Konstruktoren">

        /**
         * Erstellt eine neue Synchronisation, registriert sich als Listener bei {@code source} und
         * übernimmt sofort deren Nachrichten.
         *
         * @param source Datenquelle {@link #_source}
         *
         */
        FolderSync(Folder source, Folder target)
        {
            _source = source;
            _target = target;

            if (_source != null)
            {
                _source.registerListener(this);
                // Takes over the source's messages at once, with a null token.
                onLoaded(null);
            }
        }

        // </editor-fold>

        // <editor-fold desc="Private Methods">

        private boolean removeSynchronizedMessages(List<UUID> messageIdsToKeep)
        {
            boolean modified = false;

            // Iterates a copy because removeMessage changes the origin map. Only entries whose
            // origin matches this source are removed, and a null keep-list removes all of them.
            Iterator<UUID> messageIdIterator = new ArrayList<>(_messageOriginMap.keySet()).iterator();
            while (messageIdIterator.hasNext())
            {
                UUID messageId = messageIdIterator.next();
                if (messageIdsToKeep == null || !messageIdsToKeep.contains(messageId)) //nur die Messages entfernen, die nicht in der Zielliste enthalten sind
                {
                    String sourceIdentifier = _source.getIdentifier();
                    String origin = _target._messageOriginMap.get(messageId);

                    if (StringT.compare(sourceIdentifier, origin, true) == 0)
                    {
                        modified |= _target.removeMessage(messageId, false) != null;
                    }
                }
            }

            return modified;
        }

        // </editor-fold>

        // <editor-fold desc="Methoden">

        void free()
        {
            if (_source != null)
            {
                _source.removeListener(this);
                removeSynchronizedMessages(null);

                // Listeners get a sync load notification even when nothing was removed.
                _target.notifyListeners(DataMessage.DataLoaded, buildRequestToken(_target.getIdentifier(), TOKEN_SYNCHRONIZE));
            }
        }

        // </editor-fold>

        // <editor-fold desc="FolderListener-Implementation">

        @Override
        public void onError(Exception ex, String requestToken)
        {
        }

        @Override
        public void onLoading(String requestToken)
        {
        }

        @Override
        public void onLoaded(String requestToken)
        {
            // Notifications raised by a sync carry the synchronize token and are ignored, so syncs
            // chained through a folder do not set one another off again. The null token from the
            // constructor passes.
            if (_target != null && !Folder.requestTokenContains(requestToken, TOKEN_SYNCHRONIZE))
            {
                List<UUID> addedMessages = new ArrayList<>();
                boolean modified = false;

                //eigene Messages der Quelle ins Target übernehmen
                for (Message sourceMessage : _source.getMessages())
                {
                    // Only the source's own messages are copied, so messages the source got from a
                    // third folder are never passed on.
                    if (sourceMessage != null && !_source.isSynchronized(sourceMessage.getMessageId()))
                    {
                        modified |= _target.synchronize(sourceMessage, _source.getIdentifier(), false);

                        addedMessages.add(sourceMessage.getMessageId());
                    }
                }

                //synchronisierte Messages des Targets entfernen, die nicht mehr vorhanden sind
                modified |= removeSynchronizedMessages(addedMessages);
                if (modified)
                    _target.notifyListeners(DataMessage.DataLoaded, buildRequestToken(_target.getIdentifier(), TOKEN_SYNCHRONIZE));
            }
        }

        @Override
        public void onModified(Action action, Object[] messages)
        {
            if (_target != null && messages != null)
            {
                for (Object message : messages)
                {
                    if (message instanceof Message &&
                        !_source.isSynchronized(((Message)message).getMessageId()))
                    {
                        // Removals and changes are forwarded with notification. Messages the
                        // source itself mirrors are skipped.
                        if (action == Action.Removed)
                            _target.removeMessage(((Message)message).getMessageId(), true);
                        else
                            _target.synchronize((Message)message, _source.getIdentifier(), true);
                    }
                }
            }
        }

        @Override
        public void onNewDataAvailable()
        {
        }

        @Override
        public void onRecipientsLoaded(Iterable<Recipient> recipients)
        {
        }

        // </editor-fold>
    }

    // </editor-fold>
}
