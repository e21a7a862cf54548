/*
 * Base class for data holders that load by parameter and per string token. It tracks a status per
 * token and an overall status, plus a flag saying there is new data to persist. load decides under
 * two locks whether loading is needed and marks the token as loading; it then announces Loading
 * and calls loadData, which a subclass implements. The subclass reports progress back through
 * notifyListeners. That method updates the per-token state, fans each message out to the
 * registered DataListeners, and completes a pending offline-mode load once every token registered
 * with addOfflineLoadToken has loaded.
 */
package ch.root.perigonmobile.data;

import android.os.Parcel;

import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseData<T> implements IOfflineDataSubscriber {

    //region Fields

    protected AsyncResultListener<IOfflineDataSubscriber> _offlineModeListener;

    private final Object _offlineDataSyncRoot = new Object();

    private final Object _syncRoot = new Object();

    private boolean _hasNewDataToPersist = false;

    private boolean _isOfflineDataLoaded = false;

    /**
     * Tokens of a pending offline-mode load: null means still loading, true means loaded.
     */
    private HashMap<String, Boolean> _offlineDataLoadState = new HashMap<>();

    /** Dictionary holding the status of different local loading processes. Key = Token | Value = Status */
    protected final HashMap<String, DataStatus> _statusPerToken = new HashMap<>();

    protected CopyOnWriteArrayList<DataListener> listeners = new CopyOnWriteArrayList<>();

    protected DataStatus status = DataStatus.Initialized;

    //endregion

    //region Constructors

    protected BaseData() { }

    protected BaseData(Parcel in) {
        this();
        readFromParcel(in);
    }

    //endregion

    //region Private

    private void notifyListeners(final DataMessage message,
                                 final Exception exception,
                                 final Object[] objects,
                                 final String token) {

        // Process message internally
        switch (message) {
            case DataLoaded:
                // A finished load marks the token Loaded and flags the data as needing to be
                // persisted; the overall status field is not touched here.
                _statusPerToken.put(token, DataStatus.Loaded);
                _hasNewDataToPersist = true;
                break;
            case Loading:
                _statusPerToken.put(token, DataStatus.LoadingData);
                break;
            case ErrorOnLoadingData:
                // Removing the token on error means the next load for it is not blocked as already
                // loading.
                _statusPerToken.remove(token);
                break;
            case ObjectAdded:
            case ObjectRemoved:
            case DataModified:
                _hasNewDataToPersist = true;
                break;
        }

        // Inform all listeners about the message
        for (DataListener listener : listeners) {

            if (listener == null) {
                continue;
            }

            switch (message) {
                case DataLoaded:
                    listener.onLoaded(token);
                    break;
                case Loading:
                    listener.onLoading(token);
                    break;
                case ErrorOnLoadingData:
                    listener.onError(exception, token);
                    break;
                case DataModified:
                    listener.onModified(DataListener.Action.Modified, objects);
                    break;
                case ObjectAdded:
                    listener.onModified(DataListener.Action.Added, objects);
                    break;
                case ObjectRemoved:
                    listener.onModified(DataListener.Action.Removed, objects);
                    break;
                // NewDataAvailable changes no internal state; it is only forwarded to listeners.
                case NewDataAvailable:
                    listener.onNewDataAvailable();
                    break;
            }
        }

        // Loading of offline mode data might by pending
        if (_offlineModeListener != null && _offlineDataLoadState.containsKey(token)) {
            synchronized (_offlineDataSyncRoot) {

                if (message == DataMessage.ErrorOnLoadingData) {
                    _offlineModeListener.onError(exception);
                    // An error on any one offline token fails the whole offline load, and the
                    // listener is dropped so it is called only once.
                    _offlineModeListener = null;
                } else if (message == DataMessage.DataLoaded) {

                    // This loader is done
                    _offlineDataLoadState.put(token, true);

                    // Check if all loaders are ready
                    boolean allDone = true;
                    for (String key : _offlineDataLoadState.keySet()) {
                        // One pending token keeps the listener waiting; for tokens A and B,
                        // loading A leaves B null, and only loading B as well fires onResponse.
                        if (_offlineDataLoadState.get(key) == null) {
                            allDone = false;
                            break;
                        }
                    }

                    if (allDone) {
                        _isOfflineDataLoaded = true;
                        _offlineModeListener.onResponse(this);
                        _offlineModeListener = null;
                    }
                }
            }
        }
    }

    protected void addOfflineLoadToken(String token) {
        synchronized (_offlineDataSyncRoot) {
            // A null value registers the token as pending for the offline-mode completion check.
            _offlineDataLoadState.put(token, null);
        }
    }

    //endregion

    //region Protected

    protected void notifyListeners(final DataMessage message) {
        notifyListeners(message, null, null, null);
    }

    protected void notifyListeners(final DataMessage message, final Exception exception) {
        notifyListeners(message, exception, null, null);
    }

    protected void notifyListeners(final DataMessage message, final Exception exception,
                                   final String token) {
        notifyListeners(message, exception, null, token);
    }

    protected void notifyListeners(final DataMessage message, final Object object,
                                   final String token) {
        // The single object is wrapped in a one-element array for onModified.
        Object[] objects = { object };
        notifyListeners(message, null, objects, token);
    }

    protected void notifyListeners(final DataMessage message, final String token) {
        notifyListeners(message, null, null, token);
    }

    protected abstract boolean isLoadingRequired(T parameter);

    protected abstract void loadData(T parameter);

    protected void readFromParcel(Parcel in) {
        _isOfflineDataLoaded = ParcelableT.readBoolean(in);
        // Reads in the same order writeToParcel writes: the offline flag first, then the status
        // name.
        status = DataStatus.valueOf(ParcelableT.readString(in));
    }

    //endregion

    //region Public

    public void clear() {
        // Resetting marks the data as changed and abandons any pending offline-mode load without
        // calling its listener.
        _isOfflineDataLoaded = false;
        setDataChanged(true);
        _offlineDataLoadState.clear();
        _offlineModeListener = null;
        _statusPerToken.clear();
    }

    @Override
    public boolean getDataChanged() {
        return _hasNewDataToPersist;
    }

    protected void setDataChanged(boolean value) {
        _hasNewDataToPersist = value;
    }

    public boolean isOfflineDataLoaded() {
        return _isOfflineDataLoaded;
    }

    protected void setIsOfflineDataLoaded(final boolean value) {
        // The persist flag is set only when the value actually changes.
        if (_isOfflineDataLoaded != value) {
            _isOfflineDataLoaded = value;
            setDataChanged(true);
        }
    }

    public DataStatus getStatus() { return status; }

    public boolean hasBeenLoaded() { return status == DataStatus.Loaded; }

    public boolean isLoading() { return status == DataStatus.LoadingData; }

    public boolean isLoading(String parameterKey) {
        return _statusPerToken.containsKey(parameterKey)
                && _statusPerToken.get(parameterKey) == DataStatus.LoadingData;
    }

    public void load(T parameter, String token) {
        boolean isLoadingRequired;

        synchronized (_syncRoot) {
            synchronized (_statusPerToken) {

                // The check and the marking happen under both locks, so of two concurrent loads
                // for the same token, only the first proceeds and the second returns.
                isLoadingRequired = isLoadingRequired(parameter);

                if (isLoadingRequired) {
                    // A null token checks the overall status; any other token checks its own
                    // entry, which is null if it was never loaded.
                    final DataStatus localStatus = (token == null) ? status : _statusPerToken.get(token);
                    boolean isLoading = localStatus == DataStatus.LoadingData;

                    if (isLoading) { return; }

                    // Both the token's entry (a null token becomes a null key) and the overall
                    // status are set to LoadingData.
                    _statusPerToken.put(token, DataStatus.LoadingData);
                    status = DataStatus.LoadingData;
                }
            }
        }

        if (isLoadingRequired) {
            // Listener callbacks and loadData run outside the locks.
            notifyListeners(DataMessage.Loading, token);
            loadData(parameter);
        } else if ((token == null ? status : _statusPerToken.get(token)) != DataStatus.LoadingData) {
            notifyListeners(DataMessage.DataLoaded, token);
        }
    }

    @Override
    public void loadOfflineModeData(final AsyncResultListener<IOfflineDataSubscriber> listener) {
        // Only stores the listener; completion is driven by notifyListeners for tokens added with
        // addOfflineLoadToken.
        _offlineModeListener = listener;
    }

    public void registerListener(DataListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per message.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void resetChangedState() {
        _hasNewDataToPersist = false;
    }

    //endregion

    //region Overrides

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeBoolean(dest, _isOfflineDataLoaded);
        // The status is written by name so readFromParcel can restore it with valueOf.
        ParcelableT.writeString(dest, status.toString());
    }

    //endregion

    public enum DataMessage {
        DataLoaded, DataModified, ErrorOnLoadingData, Loading,
        NewDataAvailable, ObjectAdded, ObjectRemoved,
    }

    public enum DataStatus {
        Initialized, Loaded, LoadingData
    }

}
