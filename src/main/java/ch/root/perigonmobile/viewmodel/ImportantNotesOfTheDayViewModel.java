/*
 * Builds a day's sectioned list of important notes and customer to-dos, with one section per
 * planned time. Setting a date starts a LiveData chain: the day's planned times are loaded, and
 * each is linked to a customer address through its resources. That planned-time-to-address map
 * then drives the loading of address names, notes and to-dos. Notes and to-dos become per-address
 * item lists, with an error row per address when loading fails; each kind is replaced by an empty
 * success when the user lacks permission. allItems merges everything into sorted, headed sections,
 * and isEmpty and isLoading are derived from it for the screen.
 */
package ch.root.perigonmobile.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.db.MinimalAddressName;
import ch.root.perigonmobile.db.entity.MinimalToDo;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.repository.CustomerRepository;
import ch.root.perigonmobile.repository.PerigonInfoRepository;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.BaseItemFactory;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.tuple.Pair;
import ch.root.perigonmobile.vo.ui.BaseItem;
import ch.root.perigonmobile.vo.ui.HeaderItem;
import ch.root.perigonmobile.vo.ui.PlannedTimeNoteItem;
import ch.root.perigonmobile.vo.ui.StandardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

public class ImportantNotesOfTheDayViewModel extends NavigationViewModel {
    /**
     * The only input: every other LiveData here is derived from it through switchMap or map, so
     * nothing loads until setDate is called.
     */
    private final MutableLiveData<LocalDate> _date = new MutableLiveData<>();
    private final AddressRepository _addressRepository;
    private final CustomerRepository _customerRepository;
    private final PerigonInfoRepository _perigonInfoRepository;
    private final ScheduleRepository _scheduleRepository;
    private final PermissionInfoProvider _permissionInfoProvider;
    /**
     * The outer list holds one section per planned time that has content, in sorted order. Each
     * inner list starts with a HeaderItem.
     */
    public final LiveData<List<List<BaseItem>>> allItems;
    public final LiveData<Boolean> isEmpty;
    public final LiveData<Boolean> isLoading;

    @Inject
    ImportantNotesOfTheDayViewModel(EventBus eventBus, ResourceProvider resourceProvider, AddressRepository addressRepository,
                                    ScheduleRepository scheduleRepository, PermissionInfoProvider permissionInfoProvider,
                                    CustomerRepository customerRepository, PerigonInfoRepository perigonInfoRepository) {
        // These two are inherited fields. They are assigned before the chains below are built,
        // because the mapping functions later read resourceProvider.
        this.eventBus = eventBus;
        this.resourceProvider = resourceProvider;
        this._addressRepository = addressRepository;
        this._customerRepository = customerRepository;
        this._perigonInfoRepository = perigonInfoRepository;
        this._permissionInfoProvider = permissionInfoProvider;
        this._scheduleRepository = scheduleRepository;

        // switchMap drops the previous day's source whenever a new date is set, so only the latest
        // date's planned times flow on.
        final LiveData<Resource<Iterable<PlannedTime>>> plannedTimes = Transformations.switchMap(_date, date -> scheduleRepository.loadPlannedTimes(date, false));
        // Despite its name, this map is keyed by planned time id and its values are address ids;
        // it is rebuilt on every planned-times emission.
        LiveData<HashMap<UUID, UUID>> plannedTimeIdByAddressId = Transformations.switchMap(plannedTimes, this::mapToPlannedTimeIdByAddressId);

        // Address ids are passed as a list of map values, so an address shared by several planned
        // times appears more than once.
        LiveData<List<MinimalAddressName>> addressNames = Transformations.switchMap(plannedTimeIdByAddressId, map ->
                addressRepository.findMinimalAddressNameAll(new ArrayList<>(map.values())));

        LiveData<Resource<List<NotesPackage>>> notesPackages = Transformations.switchMap(plannedTimeIdByAddressId, this::loadNotePackageList);
        // The date is aggregated in as well, because createImportantNoteItems needs it to build
        // each address's note items.
        LiveData<HashMap<UUID, List<BaseItem>>> noteItems = Transformations.map(LiveDataUtils.aggregate(notesPackages, plannedTimeIdByAddressId, _date), triplet ->
                createNoteItems(triplet.first, triplet.second, triplet.third));

        LiveData<Resource<? extends Map<UUID, List<MinimalToDo>>>> mapResourceLiveData = Transformations.switchMap(plannedTimeIdByAddressId, this::loadToDoItems);
        final MediatorLiveData<HashMap<UUID, List<BaseItem>>> toDoItems = new MediatorLiveData<>();
        toDoItems.addSource(LiveDataUtils.aggregate(mapResourceLiveData, plannedTimeIdByAddressId), pair -> {
            if (pair == null || ResourceUtils.isLoading(pair.first)) return;
            toDoItems.postValue(createToDoItems(pair.first, pair.second));
        });

        // Sections are rebuilt whenever any of the five inputs changes. tuple.first.data is the
        // raw planned-time iterable and may be null.
        this.allItems = Transformations.map(LiveDataUtils.aggregate(plannedTimes, addressNames, noteItems, toDoItems, plannedTimeIdByAddressId), tuple ->
                createBaseItems(tuple.first.data, tuple.second, tuple.third, tuple.fourth, tuple.fifth));
        // True when no planned time produced a section, including when no planned times were
        // loaded at all.
        this.isEmpty = Transformations.map(allItems, List::isEmpty);

        // Tracks only the three Resource-wrapped loads. Address names and the planned-time mapping
        // are plain LiveData and do not affect this flag.
        this.isLoading = Transformations.map(LiveDataUtils.aggregate(plannedTimes, notesPackages, mapResourceLiveData), triple ->
                triple != null && ResourceUtils.isAnyLoading(triple.first, triple.second, triple.third));
    }

    // Maps each planned time id to the address id of the customer resource it belongs to.
    private LiveData<HashMap<UUID, UUID>> mapToPlannedTimeIdByAddressId(Resource<Iterable<PlannedTime>> resourcePlannedTimeList) {
        // Collects the planned time ids, passing an empty list as the fallback for when the
        // resource has no data yet.
        var plannedTimeIds = ObjectUtils.tryGet(resourcePlannedTimeList.data, plannedTimes -> Aggregate.of(plannedTimes)
                .map(PlannedTime::getPlannedTimeId)
                .toList(), new ArrayList<UUID>());

        LiveData<List<ch.root.perigonmobile.data.entity.Resource>> resourceList = _scheduleRepository.getCustomerResources(plannedTimeIds);

        // For each planned-time resource, finds the customer resource with the same resource id
        // and records its address id. Example: planned-time resource (pt1, r7) and customer
        // resource (r7, addr3) give {pt1: addr3}. A planned time with no matching customer
        // resource is left out, and a repeated planned time id keeps the last match.
        return Transformations.map(LiveDataUtils.aggregate(_scheduleRepository.getPlannedTimeResources(plannedTimeIds), resourceList), pair -> {
            HashMap<UUID, UUID> addressIdByPlannedTimeId = new HashMap<>();
            for (var plannedTimeResource : pair.first) {
                ObjectUtils.tryInvoke(ObjectUtils.tryGet(plannedTimeResource, u -> Aggregate.of(pair.second)
                        .firstOrNull(x -> Objects.equals(x.getResourceId(), u.getResourceId()))), u ->
                        addressIdByPlannedTimeId.put(plannedTimeResource.getPlannedTimeId(), u.getAddressId()));
            }
            return addressIdByPlannedTimeId;
        });
    }

    /**
     * Notes come from the distinct address ids. Without note permission, an immediate empty
     * success is posted, so isLoading is not held up and createNoteItems adds no rows.
     */
    private LiveData<Resource<List<NotesPackage>>> loadNotePackageList(HashMap<UUID, UUID> addressIdByPlannedTimeId) {
        final MediatorLiveData<Resource<List<NotesPackage>>> notesPackage = new MediatorLiveData<>();

        if (_permissionInfoProvider.canReadNotes()) {
            var addressIds = new HashSet<>(addressIdByPlannedTimeId.values());
            notesPackage.addSource(_addressRepository.loadNotesForAddresses(addressIds), notesPackage::postValue);
        } else {
            notesPackage.postValue(Resource.createSuccess(Collections.emptyList()));
        }

        return notesPackage;
    }

    /**
     * Same pattern as loadNotePackageList, gated on the customer to-do permission. The resulting
     * map is keyed by address id.
     */
    private LiveData<Resource<? extends Map<UUID, List<MinimalToDo>>>> loadToDoItems(HashMap<UUID, UUID> addressIdByPlannedTimeId) {
        final MediatorLiveData<Resource<? extends Map<UUID, List<MinimalToDo>>>> toDos = new MediatorLiveData<>();

        if (_permissionInfoProvider.canReadCustomerToDos()) {
            toDos.addSource(provideToDosForCustomerAddress(addressIdByPlannedTimeId), toDos::postValue);
        } else {
            toDos.postValue(Resource.createSuccess(Collections.emptyMap()));
        }

        return toDos;
    }

    /**
     * Returns to-do rows keyed by address id. With no data or an empty map, only an error resource
     * adds rows, one per address; a successful empty result yields an empty map.
     */
    private HashMap<UUID, List<BaseItem>> createToDoItems(Resource<? extends Map<UUID, List<MinimalToDo>>> resourceToDo, Map<UUID, UUID> addressIdByPlannedTimeId) {
        final HashMap<UUID, List<BaseItem>> items = new HashMap<>();
        if (!ResourceUtils.hasData(resourceToDo) || resourceToDo.data.isEmpty()) {
            appendResourceStatusItem(addressIdByPlannedTimeId, items, resourceToDo, resourceProvider.getString(R.string.LabelCustomerToDos));
        } else Aggregate.of(resourceToDo.data.entrySet())
                .forEach(entry -> items.put(entry.getKey(), BaseItemFactory.createToDoBaseItems(entry.getValue())));
        return items;
    }

    /**
     * Keyed by each package's address id. Two packages for the same address leave only the later
     * one's items, since put replaces.
     */
    private HashMap<UUID, List<BaseItem>> createNoteItems(Resource<List<NotesPackage>> resourceNotes, HashMap<UUID, UUID> addressIdByPlannedTimeId, LocalDate date) {
        final HashMap<UUID, List<BaseItem>> items = new HashMap<>();
        if (!ResourceUtils.hasData(resourceNotes) || resourceNotes.data.isEmpty()) {
            appendResourceStatusItem(addressIdByPlannedTimeId, items, resourceNotes, resourceProvider.getString(R.string.LabelImportantInformations));
        } else Aggregate.of(resourceNotes.data)
                .forEach(notePackage -> items.put(notePackage.getAddressId(), BaseItemFactory.createImportantNoteItems(notePackage, date)));
        return items;
    }

    /**
     * On error, appends one error row titled with the given label to each address's list. Any
     * other resource state leaves baseItems unchanged. An address id repeated in the values gets
     * only one row.
     */
    private void appendResourceStatusItem(Map<UUID, UUID> addressIdByPlannedTimeId, Map<UUID, List<BaseItem>> baseItems, Resource<?> resource, String title) {
        var addressIds = new HashSet<>(addressIdByPlannedTimeId.values());

        if (ResourceUtils.isError(resource)) {
            for (var addressId : addressIds) {
                // Reuses a list already present for this address, so the error row is appended
                // after existing items.
                List<BaseItem> items = ObjectUtils.ifNull(baseItems.get(addressId), new ArrayList<>());
                items.add(new StandardItem.Builder()
                        .withLeftDrawableResourceId(R.drawable.all_delete)
                        .withTitle(title)
                        .withSubTitle(StringT.isNullOrWhiteSpace(resource.message) ? resourceProvider.getString(R.string.ErrorUnknown) : resource.message)
                        .build());
                baseItems.put(addressId, items);
            }
        }
    }

    /**
     * Resolves the customers behind the address ids, loads each customer's valid to-dos, and
     * merges them into one resource keyed by address id.
     */
    private LiveData<Resource<? extends Map<UUID, List<MinimalToDo>>>> provideToDosForCustomerAddress(HashMap<UUID, UUID> addressIdByPlannedTimeId) {
        var addressIds = addressIdByPlannedTimeId.values();
        var customerList = _customerRepository.findCustomersByAddressIds(addressIds);
        LiveData<List<Pair<UUID, UUID>>> userAddresses = Transformations.map(customerList, customers -> {
            var customerAddressIds = new ArrayList<Pair<UUID, UUID>>();
            // One (client id, address id) pair per customer: the client id drives the to-do load,
            // and the address id becomes the result key.
            Aggregate.of(customers).forEach(customer -> customerAddressIds.add(Pair.create(customer.getClientId(), customer.getAddressId())));
            return customerAddressIds;
        });

        // Each new customer list replaces the whole mediator, so sources from a previous list stop
        // feeding the result.
        return Transformations.switchMap(userAddresses, clientAddressMap -> {
            final MediatorLiveData<Resource<? extends Map<UUID, List<MinimalToDo>>>> toDosForCustomer = new MediatorLiveData<>();
            if (clientAddressMap != null && !clientAddressMap.isEmpty()) {
                var toDoSources = new ArrayList<LiveData<Pair<UUID, Resource<List<MinimalToDo>>>>>();
                for (var clientAddress : clientAddressMap) {
                    // Tags each customer's to-do resource with that customer's address id.
                    LiveData<Pair<UUID, Resource<List<MinimalToDo>>>> toDos = Transformations.map(
                            loadToDosForCustomer(clientAddress.first),
                            b -> Pair.create(clientAddress.second, b));

                    toDoSources.add(toDos);
                    // On any source emission, rebuilds the full map from the current values of
                    // every source collected so far. mergeWhenFinished receives all their
                    // resources, so the combined status reflects every customer.
                    toDosForCustomer.addSource(toDos, map ->
                            toDosForCustomer.postValue(ResourceUtils.mergeWhenFinished(() ->
                                                    Aggregate.of(toDoSources).toMap(
                                                            x -> ObjectUtils.tryGet(x.getValue(), u -> u.first),
                                                            x -> ObjectUtils.tryGet(x.getValue(), u -> u.second.data)),
                                            Aggregate.of(toDoSources).map(x -> ObjectUtils.tryGet(x.getValue(), u -> u.second)).toList().toArray(new Resource[]{}))
                    ));
                }
            } else {
                // With no customers, an empty success is posted so the to-do chain finishes
                // instead of staying unset.
                toDosForCustomer.postValue(Resource.createSuccess(Collections.emptyMap()));
            }

            return toDosForCustomer;
        });
    }

    private LiveData<Resource<List<MinimalToDo>>> loadToDosForCustomer(UUID clientId) {
        return _perigonInfoRepository.loadValidMinimalToDosForCustomer(clientId);
    }

    /**
     * Example: planned time P1 has a non-empty note, and its address has two to-do rows and one
     * note row, giving a section of header, note, two to-dos and one note (five items). P2 has no
     * notes and no mapped address, so it yields no section.
     */
    private static List<List<BaseItem>> createBaseItems(Iterable<PlannedTime> plannedTimes, List<MinimalAddressName> addressNames,
                                                        HashMap<UUID, List<BaseItem>> noteItems, HashMap<UUID, List<BaseItem>> toDoItems,
                                                        HashMap<UUID, UUID> addressIdByPlannedTimeId) {
        final List<List<BaseItem>> sections = new ArrayList<>();
        // Null or empty planned times give no sections, which makes isEmpty true.
        if (plannedTimes == null || !plannedTimes.iterator().hasNext()) return sections;

        var times = Aggregate.toList(plannedTimes);
        // Orders sections by PlannedTime's natural ordering, so PlannedTime must be Comparable.
        Collections.sort(times);

        for (PlannedTime plannedTime : times) {
            List<BaseItem> items = new ArrayList<>();

            if (!TextUtils.isEmpty(plannedTime.getNotes())) {
                items.add(new PlannedTimeNoteItem(plannedTime.getNotes().toString(), plannedTime.getIsRoster()));
            }

            var addressId = addressIdByPlannedTimeId.get(plannedTime.getPlannedTimeId());
            if (addressId != null) {
                // To-dos are added before notes, so that order holds inside every section.
                ObjectUtils.tryInvoke(toDoItems.get(addressId), items::addAll);
                ObjectUtils.tryInvoke(noteItems.get(addressId), items::addAll);
            }

            if (!items.isEmpty()) {
                // The header is inserted only once the section is known to have content, so
                // planned times without items get no header either.
                items.add(0, createHeaderItem(plannedTime, Aggregate.of(addressNames).firstOrNull(x -> Objects.equals(x.getAddressId(), addressId))));
                sections.add(items);
            }
        }

        return sections;
    }

    private static HeaderItem createHeaderItem(PlannedTime plannedTime, MinimalAddressName addressName) {
        // Roster entries fall back to their own name, and others to a fixed placeholder; either is
        // used only when no address name was found.
        var name = plannedTime.getIsRoster() ? plannedTime.getName() : "address_not_found";
        var title = addressName != null ? addressName.getValue() : name;
        // The subtitle is the start and end times formatted with DateHelper.timeFormat and joined
        // by " - ".
        var subtitle = DateHelper.timeFormat.format(plannedTime.getStartDateTime()) + " - " + DateHelper.timeFormat.format(plannedTime.getEndDateTime());
        return new HeaderItem(title, subtitle);
    }

    /**
     * setValue must run on the main thread. Each new date restarts the whole chain through the
     * switchMap on _date.
     */
    public void setDate(LocalDate date) {
        _date.setValue(date);
    }

    /**
     * Posts the item on the event bus so that subscribers can react to it.
     */
    public void updateNavigationItem(NavigationItem navigationItem) {
        eventBus.post(new EventNavigationItem(navigationItem));
    }
}
