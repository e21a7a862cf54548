/*
 * Drives a customer address list that is filtered by resource group and loaded in pages. On
 * construction it loads the resource groups on a background thread, publishes them as sorted
 * spinner items and preselects the first one. Each group selection resets the paging offset to 0
 * and rebuilds a chain: the repository is asked for FETCH_COUNT customers from the current offset,
 * and the result becomes sorted list items plus an optional load-more row, exposed through
 * getCustomers. An item tap raises an error event, advances the offset, or emits the client id.
 * The mapping and navigation code reads resourceProvider and eventBus, which are inherited and
 * injected after the constructor.
 */
package ch.root.perigonmobile.cerebral.customer;

import android.text.SpannableString;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.db.pojo.ResourceGroup;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.common.Event;
import ch.root.perigonmobile.ui.spinnercontrol.SpinnerItem;
import ch.root.perigonmobile.ui.spinnercontrol.SpinnerItemWrapper;
import ch.root.perigonmobile.util.AddressUtil;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.viewmodel.NavigationViewModel;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;
import ch.root.perigonmobile.vo.WorkDay;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public final class CerebralCustomerListViewModel extends NavigationViewModel {

    private static final String TAG = "CerebralCustomerListViewModel";

    /**
     * Page size: each request asks for this many customers, and loadMore advances the offset by
     * the same amount, so offsets run 0, 100, 200 and so on.
     */
    private static final int FETCH_COUNT = 100;

    private final CerebralCustomerListRepository _repository;

    private final MutableLiveData<Event<ClientId>> _showCustomerTasks = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> _showError = new MutableLiveData<>();
    /**
     * A mediator, so that besides loadMore it can listen to group changes and reset itself to 0.
     */
    private final MediatorLiveData<Integer> _loadOffset = new MediatorLiveData<>();
    /**
     * Its sources are swapped on every group change, so only the latest group's query feeds the
     * list.
     */
    private final MediatorLiveData<Resource<List<CustomerAddressItem>>> _customers;

    public final LiveData<Boolean> isResourceGroupVisible;
    public final LiveData<Boolean> isEmptyResourceGroupListVisible;
    /**
     * A random id created per instance. The synthetic load-more row uses it as both its address id
     * and its client id, so a tap on that row can be told apart from a real customer.
     */
    public final UUID loadMoreItemId = UUID.randomUUID();
    public final SingleLiveEvent<List<SpinnerItem<ResourceGroup, UUID>>> resourceGroups = new SingleLiveEvent<>();
    public final MutableLiveData<UUID> selectedGroupId = new MutableLiveData<>();


    @Inject
    CerebralCustomerListViewModel(CerebralCustomerListRepository repository, WorkReportRepository workReportRepository) {
        // Sets the offset before any source is attached, so the first switchMap evaluation already
        // has 0 to work with.
        resetOffset();
        // distinctUntilChanged means that posting the same group id again keeps the offset, while
        // a different group restarts paging at 0.
        _loadOffset.addSource(Transformations.distinctUntilChanged(selectedGroupId), uuid -> resetOffset());

        _repository = repository;

        _customers = new MediatorLiveData<>();
        _customers.addSource(selectedGroupId, new Observer<UUID>() {

            // The last group that produced a successful result. It stays unchanged while a request
            // for a new group fails or is still loading, so a retry for that group is still
            // flagged as new.
            UUID previousGroupId;
            LiveData<Resource<List<CustomerAddressItem>>> _customerLiveData;

            @Override
            public void onChanged(UUID groupId) {
                // Detaches the chain built for the previous group; on the first call this field is
                // still null.
                _customers.removeSource(_customerLiveData);

                // Captured once per group change and passed to every page request of this chain.
                // Example: switching from group A to group B gives true for B's offset-0 page and
                // also for its offset-100 page.
                final boolean isNewGroupId = !Objects.equals(previousGroupId, groupId);
                // switchMap issues a new repository query whenever the offset changes and drops
                // the previous page's LiveData.
                _customerLiveData = Transformations.switchMap(_loadOffset,
                        (offset) -> Transformations.map(
                                repository.getCustomers(groupId, offset, FETCH_COUNT, isNewGroupId),
                                (result -> mapCustomerAddressItemListResource(result))));

                _customers.addSource(_customerLiveData, (resource) -> {
                    // Only a successful resource marks the group as seen; every resource is
                    // forwarded either way.
                    if (resource.isSuccessful()) {
                        previousGroupId = groupId;
                    }
                    _customers.setValue(resource);
                });
            }
        });

        loadResourceGroupsToSpinner();
        // The spinner is shown only when there are two or more groups. An empty list sets the
        // empty-state flag instead, and with exactly one group both flags are false.
        isResourceGroupVisible = Transformations.map(resourceGroups, spinnerItems -> spinnerItems.size() > 1);
        isEmptyResourceGroupListVisible = Transformations.map(resourceGroups, List::isEmpty);

        // The observer keeps the work-day LiveData active until its first non-loading resource
        // arrives; the value itself is not used here.
        loadWorkDay(workReportRepository);
    }


    private void resetOffset() {
        _loadOffset.setValue(0);
    }

    private void loadResourceGroupsToSpinner() {
        // A new pool is created per call. The outer task submits the query to the same pool,
        // blocks on get(), and shuts the pool down in finally.
        final ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(
                () -> {
                    try {
                        final List<ResourceGroup> groups = executor.submit(_repository::getAllResourceGroups).get();
                        final List<SpinnerItem<ResourceGroup, UUID>> spinnerItems = mapResourceGroupsToSpinnerItems(groups);
                        // postValue is used because this code runs off the main thread.
                        resourceGroups.postValue(spinnerItems);

                        if (!spinnerItems.isEmpty()) {
                            // Preselects the first group after sorting, which resets the offset
                            // and starts the first customer query. When there are no groups,
                            // nothing is selected and no customer query runs.
                            selectedGroupId.postValue(spinnerItems.get(0).getKey());
                        }
                    } catch (ExecutionException | InterruptedException e) {
                        Thread.currentThread().interrupt();
                        // On failure nothing is posted, so resourceGroups and selectedGroupId keep
                        // no value.
                        LogT.w(TAG, "Failed to load resource groups from database for the spinner.");
                    } finally {
                        executor.shutdown();
                    }
                });
    }

    private static void loadWorkDay(WorkReportRepository workReportRepository) {
        final LiveData<Resource<WorkDay>> liveData = workReportRepository.getWorkDay(LocalDate.now());
        Observer<Resource<WorkDay>> observer = new Observer<Resource<WorkDay>>() {

            @Override
            public void onChanged(Resource<WorkDay> resource) {
                // Loading resources keep the observer attached; the first success or error removes
                // it, so observeForever ends after one final result.
                if (!resource.isLoading()) {
                    liveData.removeObserver(this);
                }
            }
        };
        liveData.observeForever(observer);
    }

    /**
     * Each group is wrapped with its name as the label and its id as the key. An empty input
     * returns an empty list, which the visibility flags read as "no groups".
     */
    private List<SpinnerItem<ResourceGroup, UUID>> mapResourceGroupsToSpinnerItems(List<ResourceGroup> resourceGroups) {
        final List<SpinnerItem<ResourceGroup, UUID>> spinnerItems = new ArrayList<>();
        if (!resourceGroups.isEmpty()) {
            resourceGroups.forEach(resourceGroup -> spinnerItems.add(
                    new SpinnerItemWrapper<>(resourceGroup,
                            ResourceGroup::getName, ResourceGroup::getResourceGroupId)));

            spinnerItems.sort(getGroupSpinnerItemComparator());
        }
        return spinnerItems;
    }

    private static Comparator<SpinnerItem<ResourceGroup, UUID>> getGroupSpinnerItemComparator() {
        // Groups related to the user come first, because the arguments to Boolean.compare are
        // reversed and so true sorts before false. Ties are ordered by name, ignoring case.
        // Example: a related "Zeta" comes before an unrelated "Alpha".
        return (spinnerItem, otherSpinnerItem) -> {
            // Relation order: first elements with relation to the user
            int sort = Boolean.compare(otherSpinnerItem.getEntry().hasRelationToUser(), spinnerItem.getEntry().hasRelationToUser());
            if (sort == 0) {
                // Alphabetical order
                sort = spinnerItem.getEntry().getName().compareToIgnoreCase(otherSpinnerItem.getEntry().getName());
            }
            return sort;
        };
    }

    /**
     * Adds FETCH_COUNT to the current offset and treats a missing value as 0; for example 100
     * becomes 200, and switchMap then fetches the next page.
     */
    public void loadMore() {
        final Integer currentOffset = _loadOffset.getValue();
        _loadOffset.setValue((currentOffset == null ? 0 : currentOffset) + FETCH_COUNT);
    }

    public LiveData<Resource<List<CustomerAddressItem>>> getCustomers() {
        return _customers;
    }

    /**
     * Combines the status, message and data mappings; a null input gives a null output.
     */
    private Resource<List<CustomerAddressItem>> mapCustomerAddressItemListResource(Resource<CustomerResult> customerResource) {
        if (customerResource == null) {
            return null;
        }

        final Status status = mapCustomerAddressResourceStatus(customerResource);
        final String message = mapCustomerAddressResourceMessage(customerResource);
        final List<CustomerAddressItem> data = mapCustomerAddressResourceData(customerResource.data);
        // The load-more row is appended after sorting, so it is always last. It is added only when
        // at least one customer exists and the repository reports more pages.
        if (data != null && customerResource.data.canLoadMore) {
            data.add(new CustomerAddressItem(loadMoreItemId, resourceProvider.getString(R.string.address_book_load_more_addresses), loadMoreItemId));
        }

        return new Resource<>(status, message, data);
    }


    /**
     * A successful result with no customers, or with no data at all, is reported as ERROR; every
     * other status passes through unchanged.
     */
    private static Status mapCustomerAddressResourceStatus(Resource<CustomerResult> customerResource) {
        final Status originalStatus = customerResource.status;
        if (originalStatus == Status.SUCCESS && (customerResource.data == null || customerResource.data.customerAddresses.isEmpty())) {
            return Status.ERROR;
        } else {
            return originalStatus;
        }
    }

    /**
     * Precedence: the repository's message if it is not empty; otherwise a "no data" text once
     * loading has ended with no customers; otherwise null.
     */
    private String mapCustomerAddressResourceMessage(Resource<CustomerResult> customerResource) {
        final String defaultMessage;
        if (!StringT.isNullOrEmpty(customerResource.message)) {
            defaultMessage = customerResource.message;
        } else if (!ResourceUtils.isLoading(customerResource) && (customerResource.data == null || customerResource.data.customerAddresses.isEmpty())) {
            defaultMessage = resourceProvider.getString(R.string.cerebral_customer_list_no_data_available);
        } else {
            defaultMessage = null;
        }
        return defaultMessage;
    }

    /**
     * A null or empty result gives null, not an empty list. String.valueOf turns each spannable
     * name into plain text so it can be compared ignoring case.
     */
    private static List<CustomerAddressItem> mapCustomerAddressResourceData(CustomerResult customerResult) {
        final List<CustomerAddressItem> data;
        if (customerResult != null && !customerResult.customerAddresses.isEmpty()) {
            data = Aggregate.of(customerResult.customerAddresses)
                    .map(CerebralCustomerListViewModel::createCustomerAddressItem)
                    .toList();

            data.sort(Comparator.comparing(
                    customerAddressItem -> String.valueOf(customerAddressItem.getName()),
                    String::compareToIgnoreCase));
        } else {
            data = null;
        }
        return data;
    }

    /**
     * The formatted name is built from first name, last name and address number. The address id
     * becomes the item's id, and the client id may be null.
     */
    private static CustomerAddressItem createCustomerAddressItem(CustomerAddress customerAddress) {
        final CharSequence simpleFormalName = AddressUtil.getSimpleFormalNameAsSpannable(customerAddress.getFirstName(), customerAddress.getLastName(),
                customerAddress.getAddressNumber());
        return new CustomerAddressItem(customerAddress.getAddressId(), simpleFormalName, customerAddress.getClientId());
    }

    /**
     * Updates the current {@link NavigationItem}.
     *
     * @param navigationItem the new {@link NavigationItem}
     */
    public void updateNavigationItem(NavigationItem navigationItem) {
        eventBus.post(new EventNavigationItem(navigationItem));
    }

    /**
     * Null items are ignored. A missing client id shows an error that names the item. The
     * load-more row passes that first check because its client id is loadMoreItemId, and it pages
     * on. Any other item emits its client id as a one-time event.
     */
    void onCustomerAddressSelected(CustomerAddressItem item) {
        if (item != null) {
            if (item.getClientId() == null) {
                String errorMessage = resourceProvider.getString(R.string.cerebral_customer_list_client_id_missing, item.getName());
                _showError.setValue(new Event<>(errorMessage));
            } else if (loadMoreItemId.equals(item.getUUID())) {
                loadMore();
            } else {
                _showCustomerTasks.setValue(new Event<>(item.getClientId()));
            }
        }
    }

    LiveData<Event<ClientId>> getShowCustomerTasks() {
        return _showCustomerTasks;
    }

    LiveData<Event<String>> getShowError() {
        return _showError;
    }
}
