/*
 * Reads customer data from the database through CustomerDao and ClientDao and returns it as
 * LiveData. Single lookups can instead be delivered to a callback through
 * ResourceUtils.AsyncResultHandlerBase.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import ch.root.perigonmobile.dao.CustomerDao;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.db.ClientDao;
import ch.root.perigonmobile.db.entity.MinimalCustomerInfo;
import ch.root.perigonmobile.util.vo.ResourceUtils;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Manages access to customer related data in the database.
 */
public class CustomerRepository implements CustomerInformationRepository {
    private final CustomerDao _customerDao;
    private final ClientDao _clientDao;

    @Inject
    CustomerRepository(CustomerDao customerDao, ClientDao clientDao) {
        _customerDao = customerDao;
        _clientDao = clientDao;
    }

    @Override
    public LiveData<List<Customer>> findCustomersByAddressIds(Collection<UUID> addressIds) {
        // Uses the DAO's live() view so the returned list is observable LiveData.
        return _customerDao.live().findByAddressIds(addressIds);
    }

    public LiveData<MinimalCustomerInfo> findMinimalCustomerInfoByClientId(UUID clientId) {
        // Looks up by client id instead of address id and returns a reduced customer view from the
        // client table's DAO.
        return _clientDao.findMinimalCustomerInfo(clientId);
    }

    /**
     * Starts an async read operation for the given address id and returns the data in the callback.
     */
    public void loadCustomerAsync(UUID addressId, Observer<Customer> callback) {
        // The handler is constructed and not kept; it is given the LiveData for the address and
        // the callback that receives the Customer.
        new ResourceUtils.AsyncResultHandlerBase<>(_customerDao.live().findByAddress(addressId), callback);
    }
}
