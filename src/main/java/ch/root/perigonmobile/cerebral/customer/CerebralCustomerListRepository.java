/*
 * Supplies customer pages for one resource group by combining stored customers with the address
 * book service, and lists the resource groups that pass the configured filter. getCustomers builds
 * a network-bound resource that observes stored customers, decides whether to call the service,
 * and saves the response. It exposes the combined state as LiveData. Paging is driven by skip and
 * take, and forceRefresh bypasses the stored-count check.
 */
package ch.root.perigonmobile.cerebral.customer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.api.AddressBookService;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.db.pojo.ResourceGroup;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public final class CerebralCustomerListRepository {
    private final CerebralCustomerListDao _dao;
    private final AddressBookService _service;
    private final ConfigurationProvider _configurationProvider;

    @Inject
    CerebralCustomerListRepository(CerebralCustomerListDao dao,
                                   AddressBookService service,
                                   ConfigurationProvider configurationProvider) {
        _dao = dao;
        _service = service;
        _configurationProvider = configurationProvider;
    }

    LiveData<Resource<CustomerResult>> getCustomers(UUID resourceGroupId, int skip, int take, boolean forceRefresh) {
        return new NetworkBoundResource<CustomerResult, List<AddressSearchItem>>() {

            // canLoadMore is written by saveCallResult and read each time stored data is mapped,
            // so results mapped before any save report false.
            private boolean canLoadMore;

            @Override
            protected LiveData<CustomerResult> loadFromDevice() {
                return Transformations.map(_dao.getExternalCustomers(resourceGroupId), list -> new CustomerResult(list, canLoadMore));
            }

            @Override
            protected void saveCallResult(List<AddressSearchItem> addressSearchItems) {
                // A full page means more may follow: with take 50, a response of 50 items sets
                // true, while 49 items or a null response set false.
                canLoadMore = addressSearchItems != null && addressSearchItems.size() == take;
                _dao.saveAddressSearchItems(addressSearchItems);
            }

            @Override
            protected boolean shouldFetch(CustomerResult customerResult) {
                // Fetches when forced, or when the stored count does not go beyond skip. For
                // example, with skip 50, fifty stored items trigger a fetch and fifty-one do not.
                return forceRefresh || customerResult.customerAddresses.size() <= skip;
            }

            @Override
            protected LiveData<ApiResponse<List<AddressSearchItem>>> createCall() {
                // Requests the page starting at skip with at most take items for this group, using
                // a wildcard query.
                return _service.searchAddresses("*", skip, take, "cm", resourceGroupId);
            }
        }.getAsLiveData();
    }

    List<ResourceGroup> getAllResourceGroups() {
        // Groups are read synchronously through the dao, filtered by the configuration's group
        // filter.
        return _dao.getResourceGroups(_configurationProvider.getNursingHomeResourceGroupFilter());
    }
}
