/*
 * Runs customer-creation server calls through NetworkBoundResource: looking up duplicates,
 * creating a customer initial entry, and completing a duplicate. Each call builds a fresh
 * MutableLiveData that starts at null and serves as the resource's device source. shouldFetch
 * always returns true, so every call goes to the server and nothing is read from local storage.
 * For the create and complete calls, saveAndPostValue stores the returned customer and address
 * locally, then posts the customer's address id into that LiveData. Only a non-null server result
 * reaches the LiveData; a null result leaves it at null.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.api.dto.AddressDuplicateResult;
import ch.root.perigonmobile.api.dto.CreateCustomerInitialEntryResult;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Repository for operations relating to customer duplicates that are added during customer creation.
 */
public final class CustomerDuplicateRepository {
    private final DataService _dataService;
    private final AddressRepository _addressRepository;

    @Inject
    CustomerDuplicateRepository(DataService dataService, AddressRepository addressRepository) {
        _dataService = dataService;
        _addressRepository = addressRepository;
    }

    /**
     * Returns a {@link LiveData} containing all customer duplicates, based on customer initial data. Data is loaded
     * from server.
     */
    public LiveData<Resource<AddressDuplicateResult>> getCustomerDuplicates(CustomerInitialEntry customerInitialEntry) {
        // One LiveData per call, so results from separate lookups never mix; it also acts as the
        // resource's device data.
        MutableLiveData<AddressDuplicateResult> liveData = new MutableLiveData<>();
        // setValue must run on the main thread, so this method has to be called from it.
        liveData.setValue(null);

        return new NetworkBoundResource<AddressDuplicateResult, AddressDuplicateResult>() {

            @Override
            protected LiveData<AddressDuplicateResult> loadFromDevice() {
                return liveData;
            }

            @Override
            protected void saveCallResult(AddressDuplicateResult addressDuplicateResult) {
                // A null server result is ignored, leaving the LiveData at its initial null.
                if (addressDuplicateResult != null) {
                    liveData.postValue(addressDuplicateResult);
                }
            }

            @Override
            protected boolean shouldFetch(AddressDuplicateResult data) {
                // No local cache exists for this data, so the server is asked on every call.
                return true;
            }

            @Override
            protected LiveData<ApiResponse<AddressDuplicateResult>> createCall() {
                return _dataService.getAddressDuplicates(customerInitialEntry);
            }
        }.getAsLiveData();
    }

    /**
     * Returns a {@link LiveData} containing the address id of the customer initial entry. Data is loaded
     * from server.
     */
    public LiveData<Resource<UUID>> saveCustomerInitialEntry(CustomerInitialEntry customerInitialEntry) {
        // Same per-call LiveData pattern as above, but the result posted here is the new
        // customer's address id rather than the raw response.
        MutableLiveData<UUID> liveData = new MutableLiveData<>();
        liveData.setValue(null);
        return new NetworkBoundResource<UUID, CreateCustomerInitialEntryResult>() {

            @Override
            protected LiveData<UUID> loadFromDevice() {
                return liveData;
            }

            @Override
            protected void saveCallResult(CreateCustomerInitialEntryResult addressInitialEntry) {
                if (addressInitialEntry != null) {
                    // The response type differs from the LiveData type, so saveAndPostValue pulls
                    // the UUID out of the response after saving its parts.
                    saveAndPostValue(liveData, addressInitialEntry);
                }
            }

            @Override
            protected boolean shouldFetch(UUID data) {
                return true;
            }

            @Override
            protected LiveData<ApiResponse<CreateCustomerInitialEntryResult>> createCall() {
                return _dataService.createCustomerInitialEntry(customerInitialEntry);
            }
        }.getAsLiveData();
    }

    /**
     * Returns a {@link LiveData} containing the address id of the customer initial entry. Data is loaded
     * from server.
     */
    public LiveData<Resource<UUID>> completeCustomerDuplicate(UUID addressId) {
        MutableLiveData<UUID> liveData = new MutableLiveData<>();
        liveData.setValue(null);
        return new NetworkBoundResource<UUID, CreateCustomerInitialEntryResult>() {

            @Override
            protected LiveData<UUID> loadFromDevice() {
                return liveData;
            }

            @Override
            protected void saveCallResult(CreateCustomerInitialEntryResult addressInitialEntry) {
                if (addressInitialEntry != null) {
                    saveAndPostValue(liveData, addressInitialEntry);
                }
            }

            @Override
            protected boolean shouldFetch(UUID data) {
                return true;
            }

            @Override
            protected LiveData<ApiResponse<CreateCustomerInitialEntryResult>> createCall() {
                // Takes the address id alone and expects the same result type as the create call,
                // so it shares the same save path.
                return _dataService.completeCustomerDuplicate(addressId);
            }
        }.getAsLiveData();
    }

    /**
     * Both local writes are issued before the id is posted. getCustomer() must not be null, or the
     * calls on it throw.
     */
    private void saveAndPostValue(MutableLiveData<UUID> liveData, CreateCustomerInitialEntryResult addressInitialEntry) {
        _addressRepository.trySaveCustomer(addressInitialEntry.getCustomer());
        saveToAddressData(addressInitialEntry.getAddress());
        liveData.postValue(addressInitialEntry.getCustomer().getAddressId());
    }

    public void saveToAddressData(Address address) {
        // Writes into the application-wide address data held by PerigonMobileApplication, not into
        // the DataService.
        PerigonMobileApplication.getInstance().getAddressData().addAddress(address);
    }
}
