/*
 * Drives the duplicate check for a new customer entry. The screen stores the entry and triggers a
 * duplicate search. It then saves the entry, completes a chosen duplicate, or loads a customer by
 * address id. Each action posts a value to a trigger, and a switchMap turns that value into a
 * repository request. The request's result is forwarded into a MediatorLiveData that the screen
 * observes and that can be cleared to null. The duplicate list, the more-items text, the continue
 * flag and the loading flag are all derived from these response mediators.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.AddressDuplicateResult;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.CustomerDuplicateRepository;
import ch.root.perigonmobile.repository.CustomerRepository;
import ch.root.perigonmobile.ui.CustomerDuplicateBaseItemFactory;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.tuple.Quadruplet;
import ch.root.perigonmobile.vo.ui.BaseItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class CustomerDuplicateViewModel extends BaseViewModel {

    /**
     * Receives every duplicate search result. Because it is a mediator, resetResponsibleLiveData
     * can clear it without touching the request chain.
     */
    private final MediatorLiveData<Resource<AddressDuplicateResult>> _responseOfAddressDuplicates;
    /**
     * This and the other SingleLiveEvent fields are triggers: each value posted starts one request
     * through the matching switchMap in the constructor.
     */
    private final SingleLiveEvent<CustomerInitialEntry> _duplicateCheckCustomerInitialEntry;
    private final SingleLiveEvent<CustomerInitialEntry> _savableCustomerInitialEntry;
    private final MediatorLiveData<Resource<UUID>> _responseOfCreatedCustomerInitialEntry;
    private final SingleLiveEvent<UUID> _selectedCustomerDuplicateAddressIdToCompleteCustomer;
    private final MediatorLiveData<Resource<UUID>> _responseOfCompleteCustomerDuplicate;
    private final MediatorLiveData<Resource<Customer>> _responseOfLoadingMissingCustomer;
    private final SingleLiveEvent<UUID> _missingCustomerByAddressId;
    private final LiveData<Resource<List<BaseItem>>> _customerDuplicates;
    private final LiveData<String> _textForHasMoreItems;
    private final LiveData<Boolean> _showContinueWithoutTakeOver;
    private final LiveData<Boolean> _isLoading;
    private final CustomerDuplicateRepository _customerDuplicateRepository;
    private final CustomerRepository _customerRepository;
    /**
     * Shared by the duplicate check and the save. It must be set through setCustomerInitialEntry
     * before either is triggered, or null is posted as the request value.
     */
    private CustomerInitialEntry _customerInitialEntry;

    @Inject
    public CustomerDuplicateViewModel(CustomerDuplicateRepository customerDuplicateRepository,
                                      AddressRepository addressRepository,
                                      CustomerRepository customerRepository) {
        _responseOfAddressDuplicates = new MediatorLiveData<>();
        _duplicateCheckCustomerInitialEntry = new SingleLiveEvent<>();
        _savableCustomerInitialEntry = new SingleLiveEvent<>();
        _responseOfCreatedCustomerInitialEntry = new MediatorLiveData<>();
        _selectedCustomerDuplicateAddressIdToCompleteCustomer = new SingleLiveEvent<>();
        _responseOfCompleteCustomerDuplicate = new MediatorLiveData<>();
        _responseOfLoadingMissingCustomer = new MediatorLiveData<>();
        _missingCustomerByAddressId = new SingleLiveEvent<>();
        _customerDuplicateRepository = customerDuplicateRepository;
        _customerRepository = customerRepository;

        // switchMap drops the previous request's LiveData when a new entry is posted, so only the
        // latest search result reaches the mediator. Mediator sources are observed only while the
        // mediator has an active observer.
        LiveData<Resource<AddressDuplicateResult>> responseOfDuplicateCheck = Transformations.switchMap(_duplicateCheckCustomerInitialEntry, customerDuplicateRepository::getCustomerDuplicates);
        _responseOfAddressDuplicates.addSource(responseOfDuplicateCheck, _responseOfAddressDuplicates::setValue);

        _customerDuplicates = Transformations.map(_responseOfAddressDuplicates, CustomerDuplicateViewModel::mapToCustomerDuplicateBaseItem);

        _textForHasMoreItems = Transformations.map(_responseOfAddressDuplicates, CustomerDuplicateViewModel::mapToSetTextForHasMoreItems);

        // True only for a successful response whose duplicate list exists and is non-empty. A
        // loading response, an error response or an empty list hides the option.
        _showContinueWithoutTakeOver = Transformations.map(_responseOfAddressDuplicates, resource -> isCustomerDuplicatePackageLoaded(resource) && !resource.data.getAddressDuplicates().isEmpty());

        LiveData<Resource<UUID>> responseOfCreatedInitialEntry = Transformations.switchMap(_savableCustomerInitialEntry, customerDuplicateRepository::saveCustomerInitialEntry);
        _responseOfCreatedCustomerInitialEntry.addSource(responseOfCreatedInitialEntry, _responseOfCreatedCustomerInitialEntry::setValue);

        LiveData<Resource<UUID>> responseOfCompleteCustomerDuplicate = Transformations.switchMap(_selectedCustomerDuplicateAddressIdToCompleteCustomer, customerDuplicateRepository::completeCustomerDuplicate);
        _responseOfCompleteCustomerDuplicate.addSource(responseOfCompleteCustomerDuplicate, _responseOfCompleteCustomerDuplicate::setValue);

        LiveData<Resource<Customer>> responseOfLoadingMissingCustomer = Transformations.switchMap(_missingCustomerByAddressId, addressRepository::loadCustomer);
        _responseOfLoadingMissingCustomer.addSource(responseOfLoadingMissingCustomer, _responseOfLoadingMissingCustomer::setValue);

        // oneOf joins the four response mediators into one Quadruplet, so a single map can watch
        // them all.
        LiveData<Quadruplet<Resource<UUID>, Resource<UUID>, Resource<AddressDuplicateResult>, Resource<Customer>>> responsesOfProcesses = LiveDataUtils.oneOf(_responseOfCreatedCustomerInitialEntry, _responseOfCompleteCustomerDuplicate, _responseOfAddressDuplicates, _responseOfLoadingMissingCustomer);
        _isLoading = Transformations.map(responsesOfProcesses, CustomerDuplicateViewModel::isAnyResourceLoading);
    }

    /**
     * Resets all response LiveData to {@code null}, so that responses which were already
     * processed are not processed again.
     */
    public void resetResponsibleLiveData() {
        // Clearing the mediators recomputes the observed derived LiveData, and
        // mapToCustomerDuplicateBaseItem then yields null.
        _responseOfAddressDuplicates.setValue(null);
        _responseOfCreatedCustomerInitialEntry.setValue(null);
        _responseOfCompleteCustomerDuplicate.setValue(null);
        _responseOfLoadingMissingCustomer.setValue(null);
    }

    private static boolean isCustomerDuplicatePackageLoaded(Resource<AddressDuplicateResult> response) {
        // A success with data can still lack the duplicate list, so both checks are needed before
        // the list is read.
        return ResourceUtils.isSuccessAndHasData(response) && response.data.getAddressDuplicates() != null;
    }

    private static Resource<List<BaseItem>> mapToCustomerDuplicateBaseItem(Resource<AddressDuplicateResult> addressDuplicateResponse) {
        // A cleared response maps to null rather than to an empty list.
        if (addressDuplicateResponse == null)
            return null;
        List<BaseItem> baseItems = new ArrayList<>();
        if (isCustomerDuplicatePackageLoaded(addressDuplicateResponse))
            baseItems.addAll(CustomerDuplicateBaseItemFactory.createCustomerDuplicateBaseItems(addressDuplicateResponse.data.getAddressDuplicates()));

        // Status and message are kept from the response, and only the data is replaced. Example: a
        // loading response gives a loading Resource with an empty list. A success with three
        // duplicates gives a success Resource holding the items the factory builds from those
        // three.
        return new Resource<>(addressDuplicateResponse.status, addressDuplicateResponse.message, baseItems);
    }

    private static String mapToSetTextForHasMoreItems(Resource<AddressDuplicateResult> addressDuplicateResponse) {
        // The text is built only when the result reports more duplicates than were sent, with the
        // transmitted maximum inserted into the string resource. Every other case yields an empty
        // string, not null.
        if (isCustomerDuplicatePackageLoaded(addressDuplicateResponse) && addressDuplicateResponse.data.hasMoreDuplicates()) {
            String customerDuplicateWarning = PerigonMobileApplication.getInstance().getString(R.string.customer_duplicate_it_has_more_items, addressDuplicateResponse.data.getMaximumNumberOfDuplicatesToBeTransmitted());
            return customerDuplicateWarning;
        } else {
            return "";
        }
    }

    public void setDuplicateCheckCustomerInitialEntry() {
        // Posts the stored entry, which starts a duplicate search through the repository.
        _duplicateCheckCustomerInitialEntry.setValue(_customerInitialEntry);
    }

    public void saveCustomerInitialEntry() {
        // Starts saving the stored entry, and the new id arrives through
        // getResponseOfCreatedCustomerInitialEntry.
        _savableCustomerInitialEntry.setValue(_customerInitialEntry);
    }

    public void completeCustomerDuplicate(UUID addressIdToCompleteCustomer) {
        // Starts completing the duplicate with this address id, and the result arrives through
        // getResponseOfCompleteCustomerDuplicate.
        _selectedCustomerDuplicateAddressIdToCompleteCustomer.setValue(addressIdToCompleteCustomer);
    }

    public void loadMissingCustomer(UUID addressId) {
        // Starts loading the customer for this address id through the address repository, and the
        // result arrives through getResponseOfLoadingMissingCustomer.
        _missingCustomerByAddressId.setValue(addressId);
    }

    public CustomerInitialEntry getCustomerInitialEntry() {
        return _customerInitialEntry;
    }

    public void loadCustomerAsync(UUID addressId, Observer<Customer> customer) {
        // Bypasses the LiveData chain: the repository delivers the customer straight to the given
        // observer, and the loading flag does not cover this call.
        _customerRepository.loadCustomerAsync(addressId, customer);
    }

    public void setCustomerInitialEntry(CustomerInitialEntry customerInitialEntry) {
        _customerInitialEntry = customerInitialEntry;
    }

    private static boolean isAnyResourceLoading(Quadruplet<Resource<UUID>, Resource<UUID>, Resource<AddressDuplicateResult>, Resource<Customer>> response) {
        // Example: if only the search response is loading and the other three have finished, the
        // result is true.
        return ResourceUtils.isLoading(response.first) || ResourceUtils.isLoading(response.second) || ResourceUtils.isLoading(response.third) || ResourceUtils.isLoading(response.fourth);
    }

    public void saveToAddressData(Address address) {
        // Passed straight to the repository, with no response LiveData involved.
        _customerDuplicateRepository.saveToAddressData(address);
    }

    public LiveData<Boolean> getIsLoading() {
        return _isLoading;
    }

    public LiveData<String> getTextForHasMoreItems() {
        return _textForHasMoreItems;
    }

    public LiveData<Resource<List<BaseItem>>> getCustomerDuplicates() {
        return _customerDuplicates;
    }

    public LiveData<Boolean> getShowContinueWithoutTakeOver() {
        return _showContinueWithoutTakeOver;
    }

    public LiveData<Resource<AddressDuplicateResult>> getResponseOfAddressDuplicates() {
        return _responseOfAddressDuplicates;
    }

    public LiveData<Resource<UUID>> getResponseOfCreatedCustomerInitialEntry() {
        return _responseOfCreatedCustomerInitialEntry;
    }

    public LiveData<Resource<UUID>> getResponseOfCompleteCustomerDuplicate() {
        return _responseOfCompleteCustomerDuplicate;
    }

    public LiveData<Resource<Customer>> getResponseOfLoadingMissingCustomer() {
        return _responseOfLoadingMissingCustomer;
    }
}
