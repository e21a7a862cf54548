/*
 * Gathers notes packages for a list of address ids into a caller-supplied list and publishes that
 * list once every package has arrived. execute asks CustomerData for each address. Results that
 * are already available are added at once, and the others are queued. loadDate then resolves the
 * queue one entry at a time, with each response polling the next, and it posts success once the
 * queue is empty. The first error publishes an error and ends the chain.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class NotesLoadExecutor
{
    private final MutableLiveData<ApiResponse<List<NotesPackage>>> _liveData = new MutableLiveData<>();
    private final List<UUID> _addressIds;
    /**
     * The caller's list is stored by reference, appended to and published itself. Ready results
     * come first in address order, then queued ones in queue order. For example, addresses A, B, C
     * with only B asynchronous give A, C, B.
     */
    private final List<NotesPackage> _notesPackages;

    private NotesLoadExecutor(List<UUID> addressIds, List<NotesPackage> notePackages)
    {
        _addressIds = addressIds;
        _notesPackages = notePackages;
    }

    public static NotesLoadExecutor forAddressList(List<UUID> addressIds, List<NotesPackage> notePackages)
    {
        return new NotesLoadExecutor(addressIds, notePackages);
    }

    /**
     * Recursive through the callback: each response calls this again with the same queue until
     * poll returns null.
     */
    private void loadDate(LinkedList<AsyncResult<NotesPackage>> queue)
    {
        AsyncResult<NotesPackage> result = queue.poll();
        if (result != null)
        {
            result.getResultAsync(new AsyncResultListener<NotesPackage>()
            {
                @Override
                public void onError(Exception exception)
                {
                    // The chain stops here. Packages gathered so far stay in the list, and the
                    // remaining queued results are never requested.
                    _liveData.setValue(ApiResponse.createError(exception.getLocalizedMessage()));
                }

                @Override
                public void onResponse(NotesPackage response)
                {
                    _notesPackages.add(response);
                    loadDate(queue);
                }
            });
        }
        else
        {
            // Also reached straight from execute when the queue starts empty, so the success is
            // posted without waiting.
            _liveData.postValue(ApiResponse.createSuccess(_notesPackages));
        }
    }

    public LiveData<ApiResponse<List<NotesPackage>>> execute()
    {
        CustomerData customerData = PerigonMobileApplication.getInstance().getCustomerData();
        LinkedList<AsyncResult<NotesPackage>> queue = new LinkedList<>();

        for (UUID addressId : _addressIds)
        {
            AsyncResult<NotesPackage> asyncResult = customerData.getNotesByGroupId(null, addressId, false);
            if (asyncResult.getIsResultSynchronous())
            {
                // Ready results skip the queue and are added immediately.
                _notesPackages.add(asyncResult.getResultSynchronous());
            }
            else
            {
                queue.add(asyncResult);
            }
        }
        // Called even when nothing was queued, so success is always published unless an error
        // occurs.
        loadDate(queue);

        return _liveData;
    }
}
