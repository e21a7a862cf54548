/*
 * Loads a client's inbox folder and reports only completion or failure, with no payload. execute
 * gets or creates the folder through PerigonInfoData, attaches a LoadedListener and starts the
 * load. The listener compares the folder's identifier with the one derived from each request
 * token. On a match it detaches and posts success or the error message. Without a client id it
 * posts success at once and loads nothing.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.perigoninfodata.folder.Folder;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.Objects;
import java.util.UUID;

public final class CustomerToDoLoadExecutor
{
    private final UUID _clientId;

    public CustomerToDoLoadExecutor(UUID clientId)
    {
        _clientId = clientId;
    }

    /**
     * One instance per execute call. It holds the folder it detaches from and the live data it
     * completes.
     */
    private static final class LoadedListener implements DataListener
    {
        private final Folder _folder;
        /**
         * The Void body means only the success or error state carries information.
         */
        private final MutableLiveData<ApiResponse<Void>> _callBack;

        private LoadedListener(Folder folder,
                               MutableLiveData<ApiResponse<Void>> callBack)
        {
            _folder = folder;
            _callBack = callBack;
        }

        @Override
        public void onNewDataAvailable()
        {
        }

        @Override
        public void onLoading(String requestToken)
        {
        }

        @Override
        public void onLoaded(String requestToken)
        {
            // Callbacks whose token resolves to another folder identifier are ignored, and the
            // listener stays attached.
            if (Objects.equals(_folder.getIdentifier(), Folder.getFolderIdentifierFromRequestToken(requestToken)))
            {
                // Detaching first keeps later loads of the same folder from posting into this
                // result again.
                _folder.removeListener(this);
                _callBack.postValue(ApiResponse.createSuccess(null));
            }
        }

        @Override
        public void onModified(Action action, Object[] data)
        {
        }

        @Override
        public void onError(Exception ex, String requestToken)
        {
            if (Objects.equals(_folder.getIdentifier(), Folder.getFolderIdentifierFromRequestToken(requestToken)))
            {
                _folder.removeListener(this);
                _callBack.postValue(ApiResponse.createError(ObjectUtils.tryGet(ex, e -> e.getMessage())));
            }
        }
    }

    public LiveData<ApiResponse<Void>> execute()
    {
        // New live data per call, so separate calls don't share results.
        MutableLiveData<ApiResponse<Void>> callback = new MutableLiveData<>();
        // With a null client there is no inbox to load, yet the caller still receives a success.
        if (_clientId == null)
        {
            callback.postValue(ApiResponse.createSuccess(null));
            return callback;
        }

        Folder folder = PerigonInfoData.getInstance().createOrGetCustomerInboxFolder(_clientId);
        // Registered before load starts, so a completion reported immediately is still seen.
        folder.registerListener(new LoadedListener(folder, callback));
        folder.load();

        return callback;
    }
}
