/*
 * Runs one address search on the application's shared search controller and exposes its outcome as
 * live data. A one-shot listener is added before the search starts. It removes itself on the first
 * loaded result or error and then posts either a success holding the result list or an error
 * holding the exception message.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.controller.ISearchControllerListener;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchLoadExecutor
{
    private final PerigonMobileApplication _app = PerigonMobileApplication.getInstance();

    public LiveData<ApiResponse<List<AddressSearchItem>>> execute(String searchPattern)
    {
        // A fresh live data per call, so each search has its own result holder.
        MutableLiveData<ApiResponse<List<AddressSearchItem>>> addressSearchItems = new MutableLiveData<>();

        // Registered before the search starts, so a result reported during the search call itself
        // is still received.
        _app.getAddressData().getSearchController().addSearchControllerListener(new ISearchControllerListener<AddressSearchItem>()
        {
            @Override
            public void onLoading()
            {
            }

            @Override
            public void onDataLoadError(Exception exception)
            {
                // Removing itself first keeps later searches on the shared controller from posting
                // into this call's live data.
                _app.getAddressData().getSearchController().removeSearchControllerListener(this);
                // When the exception is null nothing is posted, and the returned live data stays
                // without a value.
                if (exception != null)
                {
                    addressSearchItems.postValue(ApiResponse.createError(exception.getMessage()));
                }
            }

            @Override
            public void onSearchLoaded(ArrayList<AddressSearchItem> result)
            {
                _app.getAddressData().getSearchController().removeSearchControllerListener(this);
                // postValue hands the value to the main thread, so this callback may run on any
                // thread.
                addressSearchItems.postValue(ApiResponse.createSuccess(result));
            }
        });

        _app.getAddressData().getSearchController().search(searchPattern, false);

        return addressSearchItems;
    }

}
