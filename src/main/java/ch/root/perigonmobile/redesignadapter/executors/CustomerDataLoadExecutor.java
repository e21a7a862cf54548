/*
 * Loads either the customer of one address or the default customer, and publishes the result once
 * as live data. The two factories choose the mode: a null address id means the default customer.
 * execute adds the listener and starts the matching load. The listener completes only on the event
 * for its own mode and then unregisters. Any load error reported by CustomerData ends the request
 * with an error, whichever load caused it.
 */
package ch.root.perigonmobile.redesignadapter.executors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.customerdata.CustomerDataListener;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.UUID;

public final class CustomerDataLoadExecutor
{
    private final CustomerData _data = CustomerData.getInstance();

    /**
     * Null selects default-customer mode. Any other value selects the customer whose address id
     * equals it.
     */
    private final UUID _addressId;
    private final MutableLiveData<ApiResponse<Customer>> _liveData = new MutableLiveData<>();

    /**
     * Private, so the mode is always chosen through one of the two factories.
     */
    private CustomerDataLoadExecutor(UUID addressId)
    {
        _addressId = addressId;
    }

    public static CustomerDataLoadExecutor forAddress(UUID addressId)
    {
        return new CustomerDataLoadExecutor(addressId);
    }

    public static CustomerDataLoadExecutor forDefaultCustomer()
    {
        return new CustomerDataLoadExecutor(null);
    }

    private final CustomerDataListener _listener = new CustomerDataListener()
    {
        @Override
        public void onLoading()
        {
        }

        @Override
        public void onDefaultCustomerLoaded()
        {
            // In address mode, default-customer events are ignored and the listener stays
            // registered.
            if (_addressId == null)
            {
                _data.removeCustomerDataListener(this);
                _liveData.setValue(ApiResponse.createSuccess(_data.getDefaultCustomer()));
            }
        }

        @Override
        public void onCustomerLoaded(Customer customer)
        {
            // Only a customer with the requested address id ends the request. Other customers
            // loaded on the shared data pass by. In default mode this test never matches.
            if (_addressId != null && _addressId.equals(ObjectUtils.tryGet(customer, Customer::getAddressId)))
            {
                _data.removeCustomerDataListener(this);
                _liveData.setValue(ApiResponse.createSuccess(customer));
            }
        }

        @Override
        public void onFavouritesLoaded()
        {
        }

        @Override
        public void onDataLoadError(Exception exception)
        {
            // Errors are not filtered by request, so an error from an unrelated load also ends
            // this one.
            _data.removeCustomerDataListener(this);
            _liveData.setValue(ApiResponse.createError(ObjectUtils.tryGet(exception, e -> e.getLocalizedMessage())));
        }
    };

    public LiveData<ApiResponse<Customer>> execute()
    {
        // Added before either load starts, so a quick callback is not missed.
        _data.addCustomerDataListener(_listener);
        if (_addressId == null)
        {
            _data.loadDefaultCustomer();
        }
        else
        {
            _data.loadCustomer(_addressId, false);
        }
        return _liveData;
    }
}
