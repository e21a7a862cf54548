/*
 * Builds the notice list for either a planned time or an address: setPlannedTimeId or setAddressId
 * feeds a LiveData chain that loads the assignment overview, resolves the address from the
 * parameter or the assignment's customer address, then loads the customer's to-dos and the address
 * notes. The three item lists are merged into items, from which isEmpty is derived, while
 * isLoading watches the three loads. The transformations only run while observed, and a section
 * whose load has no data shows at most an error item.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.db.entity.MinimalToDo;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.PerigonInfoRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.tools.ListT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.BaseItemFactory;
import ch.root.perigonmobile.util.CollectionUtils;
import ch.root.perigonmobile.util.PerigonMobileSessionInfoProvider;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.ui.AssignmentOverviewInfo;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.PlannedTimeNoteItem;
import ch.root.perigonmobile.vo.ui.StandardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

public class ImportantNoticeViewModel extends NavigationViewModel {

    private final AddressRepository _addressRepository;
    private final PerigonInfoRepository _perigonInfoRepository;
    /**
     * Holds the last parameter; each setter replaces it entirely, so setting one id clears the
     * other.
     */
    private final MutableLiveData<PlannedTimeOrAddressParameter> _parameter = new MutableLiveData<>();
    public final LiveData<List<BaseItem>> items;
    public final LiveData<Boolean> isLoading;
    public final LiveData<Boolean> isEmpty;

    @Inject
    ImportantNoticeViewModel(EventBus eventBus, ResourceProvider resourceProvider,
                             AddressRepository addressRepository, ScheduleRepository scheduleRepository,
                             PerigonInfoRepository perigonInfoRepository, PerigonMobileSessionInfoProvider sessionInfoProvider) {
        this.eventBus = eventBus;
        this.resourceProvider = resourceProvider;
        _addressRepository = addressRepository;
        _perigonInfoRepository = perigonInfoRepository;

        // Drops a newly set parameter that equals the previous one by its equals, so the loads
        // below are not restarted for it.
        final LiveData<PlannedTimeOrAddressParameter> distinctParameter = Transformations.distinctUntilChanged(_parameter);
        // switchMap detaches the previous load whenever the parameter changes; an address-only
        // parameter yields AbsentLiveData, so no overview is fetched.
        final LiveData<Resource<AssignmentOverviewInfo>> assignmentOverview =
                Transformations.switchMap(distinctParameter,
                        parameter ->
                                parameter != null && parameter.plannedTimeId != null
                                        ? scheduleRepository.loadAssignmentOverviewInfo(
                                        parameter.plannedTimeId,
                                        sessionInfoProvider.getScheduleResourceId())
                                        : AbsentLiveData.create());

        // an explicitly set address wins over the customer address of the assignment
        LiveData<UUID> addressId = Transformations.map(
                LiveDataUtils.aggregate(assignmentOverview, distinctParameter),
                pair -> {
                    // For example, after setPlannedTimeId the parameter's addressId is null, so
                    // the id comes from the loaded overview's customerAddressId; after
                    // setAddressId that id is used directly.
                    if (pair.second != null && pair.second.addressId != null)
                        return pair.second.addressId;
                    else
                        return ResourceUtils.ifHasData(pair.first, value -> value.customerAddressId );
                });
        // Each emitted address id, including null, restarts the two-step customer then to-do
        // lookup.
        final LiveData<Resource<List<MinimalToDo>>> toDos = Transformations.switchMap(addressId, this::loadToDosForCustomerAddress);
        final LiveData<List<BaseItem>> toDoItems = Transformations.map(toDos, this::createToDoItems);
        final LiveData<Resource<NotesPackage>> notes = Transformations.switchMap(
                addressId,
                id -> id == null ? AbsentLiveData.create() : addressRepository.loadNotesForAddress(id));

        // Pairs the notes with the assignment date or today, which createNoteItems passes on to
        // BaseItemFactory.createImportantNoteItems.
        final LiveData<List<BaseItem>> noteItems = Transformations.map(
                LiveDataUtils.aggregate(notes, getAssignmentDateOrToday(assignmentOverview)),
                pair -> createNoteItems(pair.first, pair.second));
        final LiveData<List<BaseItem>> plannedTimeNoteItems = Transformations.map(assignmentOverview, this::createPlannedTimeNoteItems);

        items = Transformations.map(
                LiveDataUtils.aggregate(toDoItems, noteItems, plannedTimeNoteItems),
                triplet -> {
                    // A null triplet yields an empty list, so isEmpty reports true.
                    if (triplet == null)
                        return Collections.emptyList();

                    // The argument order fixes the display order: to-dos, then the planned-time
                    // note, then the address notes.
                    return ListT.union(
                            triplet.first,
                            triplet.third,
                            triplet.second
                    );
                }
        );
        isEmpty = Transformations.map(items, list -> list == null || list.isEmpty());
        // True when any of the overview, to-do or notes resources is loading according to
        // ResourceUtils.isAnyLoading; a null triplet counts as not loading.
        isLoading = Transformations.map(LiveDataUtils.aggregate(assignmentOverview, toDos, notes),
                triplet -> triplet != null && ResourceUtils.isAnyLoading(triplet.first, triplet.second, triplet.third));
    }

    /**
     * Maps the overview to its start date, or to today's date when it has no data (still loading,
     * failed, or no planned time set); distinctUntilChanged keeps the note items from being
     * rebuilt when the same date repeats, such as when a loaded overview re-emits with an
     * unchanged start.
     */
    private static LiveData<LocalDate> getAssignmentDateOrToday(LiveData<Resource<AssignmentOverviewInfo>> liveData) {
        return Transformations.distinctUntilChanged(
                Transformations.map(
                        liveData,
                        resource -> resource != null && resource.data != null
                                            ? resource.data.start.toLocalDate()
                                            : new LocalDate()));
    }

    /**
     * Uses the to-do list only when data is present and CollectionUtils.isNotLoadedEmptyList is
     * false for it; otherwise the section gets an error item or nothing, so a loading state leaves
     * it empty.
     */
    private List<BaseItem> createToDoItems(final Resource<List<MinimalToDo>> resource) {
        final List<BaseItem> items = new ArrayList<>();
        if (ResourceUtils.hasData(resource) && !CollectionUtils.isNotLoadedEmptyList(resource.data)) {
            items.addAll(BaseItemFactory.createToDoBaseItems(resource.data));

        } else {
            appendResourceStatusItem(items, resource, resourceProvider.getString(R.string.LabelCustomerToDos));
        }

        return items;
    }

    /**
     * Adds an item only for an error resource; other states, such as loading, add nothing. A blank
     * error message is replaced by the generic unknown-error text.
     */
    private void appendResourceStatusItem(List<BaseItem> items, Resource<?> resource, String title) {
        if (ResourceUtils.isError(resource)) {
            items.add(new StandardItem.Builder()
                    .withLeftDrawableResourceId(R.drawable.all_delete)
                    .withTitle(title)
                    .withSubTitle(StringT.isNullOrWhiteSpace(resource.message) ? resourceProvider.getString(R.string.ErrorUnknown) : resource.message)
                    .build());
        }
    }

    /**
     * Null for a missing resource or missing data, and loadToDosForCustomer passes that null on
     * unchanged.
     */
    private static UUID getClientIdOrNull(Resource<Customer> customerResource) {
        return customerResource != null && customerResource.data != null
                ? customerResource.data.getClientId()
                : null;
    }

    /**
     * Yields at most one item, only when the planned-time note text isn't blank; the roster flag
     * is passed along to the item.
     */
    private List<BaseItem> createPlannedTimeNoteItems(Resource<AssignmentOverviewInfo> resource) {
        final List<BaseItem> items = new ArrayList<>();
        if (ResourceUtils.hasData(resource)) {
            if (!StringT.isNullOrWhiteSpace(resource.data.plannedTimeNotes))
                items.add(new PlannedTimeNoteItem(resource.data.plannedTimeNotes, resource.data.isRoster));

        } else {
            // Quantity 2 selects the plural form of the planned-time note label used as the error
            // title.
            appendResourceStatusItem(items, resource, resourceProvider.getQuantityString(R.plurals.planned_time_note, 2));
        }

        return items;
    }

    private List<BaseItem> createNoteItems(Resource<NotesPackage> resource, LocalDate selectedDate) {
        final List<BaseItem> items = new ArrayList<>();
        if (ResourceUtils.hasData(resource)) {
            items.addAll(BaseItemFactory.createImportantNoteItems(resource.data, selectedDate));

        } else {
            appendResourceStatusItem(items, resource, resourceProvider.getString(R.string.LabelCarePlanNotice));
        }

        return items;
    }

    /**
     * Wraps the navigation item in an EventNavigationItem and posts it on the event bus for
     * whichever subscribers are registered.
     */
    public void updateNavigationItem(NavigationItem navigationItem) {
        eventBus.post(new EventNavigationItem(navigationItem));
    }

    /**
     * Starts as loading and loads the customer for the address; the callback given to
     * ResourceUtils.AsyncResultHandler loads the to-dos for the customer resource it receives and
     * forwards each to-do emission into result.
     */
    private LiveData<Resource<List<MinimalToDo>>> loadToDosForCustomerAddress(UUID addressId) {
        final MediatorLiveData<Resource<List<MinimalToDo>>> result = new MediatorLiveData<>();
        // The loading value makes isLoading true and keeps the to-do section empty while the
        // customer loads.
        result.setValue(Resource.createLoading(null));
        final LiveData<Resource<Customer>> customerResource = _addressRepository.loadCustomer(addressId);
        new ResourceUtils.AsyncResultHandler<>(
                result,
                customerResource,
                customer -> {
                    final LiveData<Resource<List<MinimalToDo>>> todoResource = loadToDosForCustomer(customer);
                    // postValue delivers on the main thread, so rapid to-do emissions may be
                    // coalesced into the last one.
                    result.addSource(todoResource, result::postValue);
                }
        );
        return result;
    }

    /**
     * A failed customer load becomes a constant error resource with the same message; otherwise
     * the to-dos are loaded by the customer's client id, which is null when the customer has no
     * data.
     */
    private LiveData<Resource<List<MinimalToDo>>> loadToDosForCustomer(Resource<Customer> customerResource) {
        return ResourceUtils.isError(customerResource)
                ? ConstantLiveData.create(Resource.createError(customerResource.message))
                : _perigonInfoRepository.loadValidMinimalToDosForCustomer(getClientIdOrNull(customerResource));
    }

    public void setPlannedTimeId(UUID plannedTimeId) {
        _parameter.setValue(new PlannedTimeOrAddressParameter(plannedTimeId, null));
    }

    public void setAddressId(UUID addressId) {
        _parameter.setValue(new PlannedTimeOrAddressParameter(null, addressId));
    }
}
