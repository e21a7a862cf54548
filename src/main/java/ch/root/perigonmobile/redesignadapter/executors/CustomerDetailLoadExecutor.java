/*
 * Wraps a single asynchronous customer detail load for an address in new live data, which receives
 * either the details or the error's localized message.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.UUID;

public class CustomerDetailLoadExecutor
{
    public LiveData<ApiResponse<CustomerDetails>> execute(UUID addressId)
    {
        // Nothing is stored on the executor, so one instance can serve any number of calls.
        MutableLiveData<ApiResponse<CustomerDetails>> liveData = new MutableLiveData<>();

        CustomerData.getInstance().loadCustomerDetail(addressId, new AsyncResultListener<CustomerDetails>()
        {
            @Override
            public void onError(Exception exception)
            {
                // setValue works only on the main thread, so the callbacks must arrive there.
                liveData.setValue(ApiResponse.createError(ObjectUtils.tryGet(exception, e -> e.getLocalizedMessage())));
            }

            @Override
            public void onResponse(CustomerDetails response)
            {
                // Published as success whatever the response holds, including null.
                liveData.setValue(ApiResponse.createSuccess(response));
            }
        });
        return liveData;
    }
}
