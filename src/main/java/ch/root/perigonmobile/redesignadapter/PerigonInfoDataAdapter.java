package ch.root.perigonmobile.redesignadapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.redesignadapter.executors.PerigonInfoLoadExecutor;
import ch.root.perigonmobile.vo.ApiResponse;

/**
 * Loading functionality to {@link PerigonInfoData}
 */
public class PerigonInfoDataAdapter {

    /**
     * Process-wide PerigonInfoData instance used as the cache.
     */
    private final PerigonInfoData _perigonInfoData;

    /**
     * Default Constructor to incorporate all dependencies.
     */
    public PerigonInfoDataAdapter() {
        _perigonInfoData = PerigonInfoData.getInstance();
    }

    /**
     * Loads the unread message count.
     *
     * @return The {@link LiveData} with the unread message count, taken from the cache if already known.
     */
    public LiveData<ApiResponse<Integer>> loadUnreadMessageCount() {
        final Integer unreadMessageCount = _perigonInfoData.getUnreadMessageCount();
        // Null or a negative count is treated as unknown and triggers a server load. Zero is a
        // valid cached value.
        return (unreadMessageCount == null || unreadMessageCount < 0)
                ? new PerigonInfoLoadExecutor().execute()
                : new MutableLiveData<ApiResponse<Integer>>() {{
            // setValue in the initializer means this cached path must run on the main thread. The
            // value is present as soon as the LiveData is returned.
            setValue(ApiResponse.createSuccess(unreadMessageCount));
        }};

    }

}
