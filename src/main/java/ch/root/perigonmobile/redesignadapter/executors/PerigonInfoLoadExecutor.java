/*
 * Fetches the unread item count of the folder named "Inbox" once and delivers it as live data. The
 * executor itself is the folder listener: it registers in execute and unregisters on the first
 * count change or error.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.perigoninfodata.folder.InboxFolder;
import ch.root.perigonmobile.vo.ApiResponse;

public class PerigonInfoLoadExecutor implements InboxFolder.InboxListener
{
    private MutableLiveData<ApiResponse<Integer>> _liveData = new MutableLiveData<>();
    /**
     * Resolved at construction. The cast requires the "Inbox" folder to be an InboxFolder.
     */
    private InboxFolder _inboxFolder = (InboxFolder) PerigonInfoData.getInstance().getFolder("Inbox");

    public LiveData<ApiResponse<Integer>> execute()
    {
        _inboxFolder.registerListener(this);
        _inboxFolder.loadUnreadCount();
        return _liveData;
    }

    @Override
    public void onLoadingUnreadItemCount(InboxFolder sender)
    {

    }

    @Override
    public void onUnreadItemCountChanged(InboxFolder sender)
    {
        _inboxFolder.removeListener(this);
        // The count is read from the folder that raised the event.
        _liveData.postValue(ApiResponse.createSuccess(sender.getUnreadCount()));
    }

    @Override
    public void onUnreadItemCountError(Exception ex)
    {
        _inboxFolder.removeListener(this);
        // Unregistered before posting, so any later count change does not post again.
        _liveData.postValue(ApiResponse.createError(ex.getMessage()));
    }
}
