/*
 * Serves address, customer, note and contact data to callers as LiveData. Most loaders build an
 * anonymous NetworkBoundResource: it reads from a local DAO, decides in shouldFetch whether to
 * call a remote source (CustomerDataAdapter, an executor or DataService), and writes the response
 * back through the DAOs in saveCallResult. Paging of the address search goes through the
 * application-wide SearchController, using a listener that removes itself when rows or an error
 * arrive. Note loading is gated by a read permission. Contact loading is throttled per address id
 * by a session-provided rate limiter, which is reset when a fetch fails.
 */
package ch.root.perigonmobile.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.api.dto.ContactContainer;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.controller.ISearchControllerListener;
import ch.root.perigonmobile.controller.SearchController;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.dao.CustomerDao;
import ch.root.perigonmobile.dao.NoteDao;
import ch.root.perigonmobile.data.entity.AddressSearchItem;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.Group;
import ch.root.perigonmobile.data.entity.Note;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.db.AddressBookAddress;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.AddressRelationDao;
import ch.root.perigonmobile.db.ClientDao;
import ch.root.perigonmobile.db.ContactDao;
import ch.root.perigonmobile.db.EmployeeDao;
import ch.root.perigonmobile.db.MinimalAddressName;
import ch.root.perigonmobile.db.ProjectDao;
import ch.root.perigonmobile.db.ResourceDao;
import ch.root.perigonmobile.db.entity.Address;
import ch.root.perigonmobile.db.entity.AddressRelation;
import ch.root.perigonmobile.db.entity.Client;
import ch.root.perigonmobile.db.entity.Contact;
import ch.root.perigonmobile.db.entity.ContactDialogOverview;
import ch.root.perigonmobile.db.entity.CustomerAddress;
import ch.root.perigonmobile.db.entity.Employee;
import ch.root.perigonmobile.db.entity.PrivateContactOverview;
import ch.root.perigonmobile.db.entity.Project;
import ch.root.perigonmobile.redesignadapter.CustomerDataAdapter;
import ch.root.perigonmobile.redesignadapter.executors.AddressSearchLoadExecutor;
import ch.root.perigonmobile.redesignadapter.executors.CustomerDetailLoadExecutor;
import ch.root.perigonmobile.tools.IntegerT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.EmergencyModeCustomerProvider;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.RateLimiter;
import ch.root.perigonmobile.util.SessionInstanceProvider;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One injected instance keeps the DAOs and providers; each public method builds fresh LiveData, so
 * calls share no state here except those collaborators and the rate limiter.
 */
@Singleton
public class AddressRepository
{
    private final AddressDao _addressDao;
    private final CustomerDao _customerDao;
    private final ProjectDao _projectDao;
    private final ClientDao _clientDao;
    private final EmployeeDao _employeeDao;
    private final ResourceDao _resourceDao;
    private final NoteDao _noteDao;
    private final ContactDao _contactDao;
    private final AddressRelationDao _addressRelationDao;
    private final PermissionInfoProvider _permissionInfoProvider;
    private EmergencyModeCustomerProvider _emergencyModeCustomerProvider;
    private final ResourceProvider _resourceProvider;
    private final DataService _dataService;
    /**
     * getInstance() is called at every use instead of being cached, so shouldFetch and reset both
     * act on whatever limiter the provider returns at that moment.
     */
    private final SessionInstanceProvider<RateLimiter<UUID>> _contactRateLimiter;

    @Inject
    public AddressRepository(AddressDao addressDao, CustomerDao customerDao, ProjectDao projectDao, ClientDao clientDao, EmployeeDao employeeDao, ResourceDao resourceDao, NoteDao noteDao, ContactDao contactDao, AddressRelationDao addressRelationDao, DataService dataService, PermissionInfoProvider permissionInfoProvider, EmergencyModeCustomerProvider emergencyModeCustomerProvider, SessionInstanceProvider<RateLimiter<UUID>> contactRateLimiter, ResourceProvider resourceProvider)
    {
        _addressDao = addressDao;
        _customerDao = customerDao;
        _projectDao = projectDao;
        _clientDao = clientDao;
        _employeeDao = employeeDao;
        _resourceDao = resourceDao;
        _noteDao = noteDao;
        _contactDao = contactDao;
        _addressRelationDao = addressRelationDao;
        _permissionInfoProvider = permissionInfoProvider;
        _emergencyModeCustomerProvider = emergencyModeCustomerProvider;
        _resourceProvider = resourceProvider;
        _dataService = dataService;
        _contactRateLimiter = contactRateLimiter;
    }

    /**
     * The local customer for the address is the source of truth; the network is asked only when no
     * local row exists, and the result is persisted via trySaveCustomer so the DAO LiveData
     * re-emits it.
     */
    public LiveData<Resource<Customer>> loadCustomer(UUID addressId)
    {
        return new NetworkBoundResource<Customer, Customer>()
        {
            @Override
            protected LiveData<Customer> loadFromDevice()
            {
                return _customerDao.live().findByAddress(addressId);
            }

            @Override
            protected void saveCallResult(@NonNull Customer item)
            {
                trySaveCustomer(item);
            }

            @Override
            protected boolean shouldFetch(@Nullable Customer data)
            {
                // A local customer is never refreshed from the network, and a null addressId never
                // triggers a call, so the caller just gets whatever the DAO emits.
                return data == null && addressId != null;
            }

            @Override
            protected LiveData<ApiResponse<Customer>> createCall()
            {
                return new CustomerDataAdapter().loadCustomer(addressId);
            }
        }.getAsLiveData();
    }

    /**
     * Null customers are ignored. The customer row is written first, then the rows derived from
     * it.
     */
    public void trySaveCustomer(Customer customer)
    {
        if (customer == null)
        {
            return;
        }

        _customerDao.save(Collections.singleton(customer));

        // Project, client and resource rows are written only when Address.fromCustomer yields an
        // address; a customer without one is stored on its own.
        if (trySaveAddress(customer))
        {
            trySaveAddress(customer);
            trySaveProject(customer);
            trySaveClient(customer);
            trySaveResource(customer);
        }
    }

    /**
     * Returns whether an address could be derived from the customer and was inserted; callers use
     * this as the gate for the remaining derived rows.
     */
    private boolean trySaveAddress(Customer customer)
    {
        Address address = Address.fromCustomer(customer);
        if (address != null)
        {
            _addressDao.insertAddress(address);
        }

        return address != null;
    }

    /**
     * Project.fromCustomer may return null, in which case nothing is written.
     */
    private void trySaveProject(Customer customer)
    {
        Project project = Project.fromCustomer(customer);
        if (project != null)
        {
            _projectDao.insertProject(new Project[]{project});
        }
    }

    /**
     * Client rows are upserted, so an existing client for the customer is updated rather than
     * duplicated.
     */
    private void trySaveClient(Customer customer)
    {
        Client client = Client.createFromCustomer(customer);
        if (client != null)
        {
            _clientDao.updateOrInsertClient(new Client[]{client});
        }
    }

    /**
     * The fully qualified name is needed because the Resource imported at the top is the vo
     * wrapper type, not this entity.
     */
    private void trySaveResource(Customer customer)
    {
        ch.root.perigonmobile.db.entity.Resource resource = ch.root.perigonmobile.db.entity.Resource.createFromCustomer(customer);
        if (resource != null)
        {
            _resourceDao.insertResource(resource);
        }
    }

    /**
     * Nothing is read from the database here: the "device" source is an in-memory LiveData that
     * only the network result fills. So the project id reflects the default customer fetched on
     * this call.
     */
    public LiveData<Resource<Integer>> loadEmergencyProjectId()
    {
        MutableLiveData<Integer> liveData = new MutableLiveData<>();
        // Seeding null gives observers an immediate emission before the fetch completes. setValue
        // must run on the main thread, so this method has to be called there.
        liveData.setValue(null);

        return new NetworkBoundResource<Integer, Customer>()
        {
            @Override
            protected LiveData<Integer> loadFromDevice()
            {
                return liveData;
            }

            @Override
            protected boolean shouldFetch(@Nullable Integer data)
            {
                // Always fetches, because the in-memory source holds nothing until the network
                // answers.
                return true;
            }

            @Override
            protected LiveData<ApiResponse<Customer>> createCall()
            {
                return new CustomerDataAdapter().loadDefaultCustomer();
            }

            @Override
            protected void saveCallResult(Customer item)
            {
                // tryGet yields null when the customer is null, so a missing default customer
                // surfaces as a null project id. postValue works from whichever thread runs
                // saveCallResult.
                liveData.postValue(ObjectUtils.tryGet(item, Customer::getPrjId));
            }
        }.getAsLiveData();
    }

    public LiveData<Resource<List<AddressBookAddress>>> getFilteredAddressBookAddresses(final String searchPattern)
    {
        return new NetworkBoundResource<List<AddressBookAddress>, List<AddressSearchItem>>()
        {
            @Override
            protected LiveData<List<AddressBookAddress>> loadFromDevice()
            {
                // A purely numeric pattern is passed as the number filter and leaves both text
                // patterns empty. Any other pattern is lowercased, split on whitespace, and its
                // first two words are wrapped for LIKE matching; further words are ignored. For
                // example, "Meier Anna" gives "%meier%" and "%anna%", while "4711" gives 4711, ""
                // and "". A leading space makes split return an empty first word, which yields
                // "%%".
                Integer numberPattern = IntegerT.tryParseInteger(searchPattern);
                String firstPattern = "";
                String secondPattern = "";
                if (numberPattern == null)
                {
                    String[] splittedPattern = StringT.normalizeToAscii(searchPattern).toLowerCase().split("\\s+");
                    firstPattern = "%" + splittedPattern[0] + "%";
                    secondPattern = splittedPattern.length > 1 ? "%" + splittedPattern[1] + "%" : "";
                }

                return _addressDao.loadAddressBookWithFilter(firstPattern, secondPattern, numberPattern);
            }

            @Override
            protected void saveCallResult(@NonNull List<AddressSearchItem> addressSearchItems)
            {
                AddressRepository.this.saveAddressSearchItems(addressSearchItems);
            }

            @Override
            protected boolean shouldFetch(@Nullable List<AddressBookAddress> data)
            {
                // Blank patterns never hit the network. Otherwise the search runs remotely only if
                // the shared SearchController holds no result for this exact pattern, which avoids
                // repeating a search already done in this process.
                if (StringT.isNullOrWhiteSpace(searchPattern))
                {
                    return false;
                }

                SearchController<AddressSearchItem> searchController = PerigonMobileApplication.getInstance()
                                                                                               .getAddressData()
                                                                                               .getSearchController();
                boolean isResultPresent = searchController.getIsSearchResultPresent(searchPattern);

                return !isResultPresent;
            }

            @Override
            protected LiveData<ApiResponse<List<AddressSearchItem>>> createCall()
            {
                return new AddressSearchLoadExecutor().execute(searchPattern);
            }
        }.getAsLiveData();
    }

    /**
     * Requests the next page of the current address search. The returned Resource carries true
     * while further rows remain and false once the controller reports none.
     */
    public LiveData<Resource<Boolean>> loadMoreAddresses()
    {
        MutableLiveData<Resource<Boolean>> mutableLiveData = new MutableLiveData<>();

        boolean isLoadingMoreRows = getAddressSearchController().getIsLoadingMoreRows();
        boolean isSearchInProgress = getAddressSearchController().getIsSearchInProgress();
        // If the controller is already busy, a loading resource is returned at once and no
        // listener is registered, so a second page request does not start in parallel.
        if (isLoadingMoreRows || isSearchInProgress)
        {
            mutableLiveData.postValue(Resource.createLoading(_resourceProvider.getString(R.string.address_book_search_in_progress), true));
            return mutableLiveData;
        }

        ISearchControllerListener<AddressSearchItem> addressSearchItemISearchControllerListener = new ISearchControllerListener<AddressSearchItem>()
        {
            @Override
            public void onDataLoadError(Exception ex)
            {
                // The listener removes itself on error and on success but not on onLoading, so it
                // stays attached for exactly one page load.
                getAddressSearchController().removeSearchControllerListener(this);
                mutableLiveData.postValue(Resource.createError(_resourceProvider.getString(R.string.ErrorNoNetworkConnection), true));
            }

            @Override
            public void onLoading()
            {
                mutableLiveData.postValue(Resource.createLoading(_resourceProvider.getString(R.string.LabelLoading), true));
            }

            @Override
            public void onSearchLoaded(ArrayList<AddressSearchItem> result)
            {
                getAddressSearchController().removeSearchControllerListener(this);

                // The rows are written on a new thread so the DAO inserts do not run on the
                // callback thread. The success value below is posted without waiting for that
                // write.
                new Thread(() -> saveAddressSearchItems(result)).start();

                if (getAddressSearchController().getAreMoreRowsAvailable())
                {
                    mutableLiveData.postValue(Resource.createSuccess(_resourceProvider.getString(R.string.address_book_load_more_addresses), true));
                }
                else
                {
                    mutableLiveData.postValue(Resource.createSuccess(_resourceProvider.getString(R.string.LabelNoMoreRows), false));
                }
            }
        };
        // The listener is registered before getMoreRows starts, so callbacks fired during the load
        // are not missed.
        getAddressSearchController().addSearchControllerListener(addressSearchItemISearchControllerListener);
        getAddressSearchController().getMoreRows();

        return mutableLiveData;
    }

    /**
     * Null lists are skipped. A single search result list feeds four tables; projects, employees
     * and clients are upserted so repeated pages update existing rows.
     */
    private void saveAddressSearchItems(List<AddressSearchItem> result)
    {
        if (result != null)
        {
            _addressDao.insertAddress(Address.fromAddressSearchItem(result));
            _projectDao.updateOrInsertProject(Project.fromAddressSearchItems(result));
            _employeeDao.updateOrInsertEmployee(Employee.fromAddressSearchItem(result));
            _clientDao.updateOrInsertClient(Client.fromAddressSearchItems(result));
        }
    }

    /**
     * Looked up on each call from the application object, so every method sees the controller the
     * address data currently holds.
     */
    private SearchController<AddressSearchItem> getAddressSearchController()
    {
        return PerigonMobileApplication.getInstance().getAddressData().getSearchController();
    }

    public LiveData<Boolean> getAreMoreRowsAvailableForCurrentSearch()
    {
        // The value is read once and wrapped as constant LiveData; it does not update when later
        // pages change the availability.
        return ConstantLiveData.create(getAddressSearchController().getAreMoreRowsAvailable());
    }

    public LiveData<Resource<CustomerAddress>> getCustomerAddress(final UUID addressId)
    {
        return new NetworkBoundResource<CustomerAddress, CustomerDetails>()
        {
            @Override
            protected LiveData<CustomerAddress> loadFromDevice()
            {
                return _addressDao.findCustomerAddress(addressId);
            }

            @Override
            protected void saveCallResult(@NonNull CustomerDetails item)
            {
            }

            @Override
            protected boolean shouldFetch(@Nullable CustomerAddress data)
            {
                // Fetches only when no local customer address exists. saveCallResult writes
                // nothing, so only the local query's emissions are returned.
                return data == null;
            }

            @Override
            protected LiveData<ApiResponse<CustomerDetails>> createCall()
            {
                return new CustomerDetailLoadExecutor().execute(addressId);
            }
        }.getAsLiveData();
    }

    public LiveData<String> getFormalAddressName(UUID addressId)
    {
        return _addressDao.findFormalName(addressId);
    }

    /**
     * This overload looks the name up by project id; the UUID overload below looks it up by
     * address id.
     */
    public LiveData<String> getMinimalAddressName(int projectId)
    {
        return _addressDao.findMinimalCustomerName(projectId);
    }

    public LiveData<String> getMinimalAddressName(UUID addressId)
    {
        return _addressDao.findMinimalName(addressId);
    }

    public LiveData<List<MinimalAddressName>> findMinimalAddressNameAll(List<UUID> addressIds)
    {
        return _addressDao.findMinimalAddressNames(addressIds);
    }

    /**
     * Reuses the multi-address loader with a one-element set and unwraps the first package,
     * keeping status and message.
     */
    public LiveData<Resource<NotesPackage>> loadNotesForAddress(UUID addressId)
    {
        Set<UUID> addressIds = new HashSet<>();
        addressIds.add(addressId);

        LiveData<Resource<List<NotesPackage>>> notes = loadNotesForAddresses(addressIds);

        return Transformations.map(notes, resource ->
        {
            List<NotesPackage> notesPackages = resource.data;

            NotesPackage notesPackage = null;
            if (notesPackages != null && !notesPackages.isEmpty())
            {
                notesPackage = notesPackages.get(0);
            }
            else if (_emergencyModeCustomerProvider.isLoadedByAddressId(addressId))
            {
                notesPackage = new NotesPackage(addressId, null, null);
            }

            return new Resource<>(resource.status, resource.message, notesPackage);
        });
    }

    public LiveData<Resource<List<NotesPackage>>> loadNotesForAddresses(Set<UUID> addressIds)
    {
        // Without read permission no query or call happens; callers receive a success with null
        // data.
        if (!_permissionInfoProvider.canReadNotes())
        {
            return ConstantLiveData.create(Resource.createSuccess(null));
        }

        return new NetworkBoundResource<List<NotesPackage>, List<NotesPackage>>()
        {
            // One adapter per resource instance, so the call in createCall and the cache update in
            // saveCallResult go through the same adapter.
            CustomerDataAdapter _dataAdapter = new CustomerDataAdapter();

            @Override
            protected LiveData<List<NotesPackage>> loadFromDevice()
            {
                return _noteDao.live().findByAddressIds(addressIds);
            }

            @Override
            protected void saveCallResult(@NonNull List<NotesPackage> notesPackages)
            {
                // Each package is both persisted and added to the adapter cache, so later adapter
                // reads and the DAO stay in step.
                if (notesPackages != null)
                {
                    for (NotesPackage notesPackage : notesPackages)
                    {
                        _noteDao.save(notesPackage);
                        _dataAdapter.addNoteToCache(notesPackage);
                    }
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable List<NotesPackage> data)
            {
                // Fetches whenever the number of local packages differs from the number of
                // requested ids, and then requests the whole set again. For example, three ids
                // with two packages stored locally triggers a call for all three. A null list
                // counts as zero.
                int size = ObjectUtils.tryGet(data, List::size, 0);
                return size != addressIds.size();
            }

            @Override
            protected LiveData<ApiResponse<List<NotesPackage>>> createCall()
            {
                return _dataAdapter.loadNotes(addressIds);
            }
        }.getAsLiveData();
    }

    public LiveData<Resource<PrivateContactOverview>> loadPrivateContactOverview(UUID addressId)
    {
        // The private-contact overview passes true, so related items are requested along with the
        // contacts.
        return loadContacts(addressId, () -> _contactDao.findPrivateContactOverview(addressId), true);
    }

    public LiveData<Resource<List<ContactDialogOverview>>> loadContacts(UUID addressId)
    {
        // The dialog overview passes false and fetches contacts without aggregated related items.
        return loadContacts(addressId, () -> _contactDao.findContactDialogOverview(addressId), false);
    }

    /**
     * Loads the relevant contacts for the given address and stores them in the database.
     * <p>
     * The afterSaveLiveDataProvider will be used to provide the LiveData to observe after the contacts have been saved to the database.
     *
     * @param addressId                  The address id which relevant contacts should be loaded.
     * @param afterSaveLiveDataProvider  The provider which LiveData will be used in the NetworkBoundResource after the network result has been saved to the database.
     * @param loadAggregatedRelatedItems Indicates whether aggregated related items should be loaded or not.
     * @param <T>                        The type of the returned data.
     * @return The Resource of type {@link T}.
     */
    private <T> LiveData<Resource<T>> loadContacts(UUID addressId, NetworkBoundResource.DataProvider<T> afterSaveLiveDataProvider, boolean loadAggregatedRelatedItems)
    {
        return new NetworkBoundResource<T, ContactContainer>()
        {
            @Override
            protected LiveData<T> loadFromDevice()
            {
                return afterSaveLiveDataProvider.getData();
            }

            @Override
            protected void saveCallResult(@NonNull ContactContainer item)
            {
                // The address's existing contacts are deleted before inserting, so contacts absent
                // from the response disappear locally. The delete runs even when the response item
                // is null.
                _contactDao.delete(addressId);
                if (item != null)
                {
                    // Each collection is written only when present and non-empty. Addresses,
                    // employees and projects are upserted, while contacts and relations are
                    // plainly inserted after the delete above.
                    if (item.addresses != null && !item.addresses.isEmpty())
                    {
                        _addressDao.insertOrUpdate(item.addresses.toArray(new Address[0]));
                    }

                    if (item.contacts != null && !item.contacts.isEmpty())
                    {
                        _contactDao.insert(item.contacts.toArray(new Contact[0]));
                    }

                    if (item.relations != null && !item.relations.isEmpty())
                    {
                        _addressRelationDao.insert(item.relations.toArray(new AddressRelation[0]));
                    }

                    if (item.employees != null && !item.employees.isEmpty())
                    {
                        _employeeDao.updateOrInsertEmployee(item.employees.toArray(new Employee[0]));
                    }

                    if (item.projects != null && !item.projects.isEmpty())
                    {
                        _projectDao.updateOrInsertProject(item.projects.toArray(new Project[0]));
                    }
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable T data)
            {
                // The local data is ignored; whether to call the server depends only on the
                // per-address rate limiter.
                return _contactRateLimiter.getInstance().shouldFetch(addressId);
            }

            @Override
            protected void onFetchFailed()
            {
                // Clearing the limiter's entry for this address on failure keeps a failed attempt
                // from counting as a recent fetch.
                _contactRateLimiter.getInstance().reset(addressId);
            }

            @Override
            protected LiveData<ApiResponse<ContactContainer>> createCall()
            {
                // The "relations" value is sent only when aggregated related items are requested;
                // otherwise null is passed.
                return _dataService.getContacts(addressId, loadAggregatedRelatedItems ? "relations" : null);
            }
        }.getAsLiveData();
    }

    /**
     * Return notes for addresses - if they are not located in the internal db it will load them from the backend and puts them into the db.
     *
     * @param addressIds address ids
     * @return list of notes packages
     */
    public LiveData<List<NotesPackage>> getNotesForAddresses(Set<UUID> addressIds)
    {
        // Without permission the result is an AbsentLiveData instead of a list.
        if (!_permissionInfoProvider.canReadNotes())
        {
            return AbsentLiveData.create();
        }

        MediatorLiveData<List<NotesPackage>> liveData = new MediatorLiveData<>();
        LiveData<List<NotesPackage>> notesPackages = _noteDao.live().findByAddressIds(addressIds);
        // The first database emission is handled once. The source is removed so the remote load
        // below does not repeat on every later emission. For example, ids {A, B, C} with only A
        // stored cause B and C to be requested.
        liveData.addSource(notesPackages, notesPackageFromDb ->
        {
            // determine the addresses whose notes are not in the db yet and load them remotely
            liveData.removeSource(notesPackages);
            Set<UUID> addressIdsToLoad = new HashSet<>(addressIds);
            if (notesPackageFromDb != null)
            {
                for (NotesPackage notesPackage : notesPackageFromDb)
                {
                    addressIdsToLoad.remove(notesPackage.getAddressId());
                }
            }

            // This is a direct call that returns the packages as a list; its results are saved one
            // by one before the database source is attached again.
            List<NotesPackage> customerNotePackages = new CustomerDataAdapter().getNotes(addressIdsToLoad);

            for (NotesPackage notesPackage : customerNotePackages)
            {
                _noteDao.save(notesPackage);
            }
            // Re-adding the same database source forwards its values from now on, including the
            // packages just saved, via postValue.
            liveData.addSource(notesPackages, liveData::postValue);
        });

        return liveData;
    }

    public LiveData<Note> getNote(UUID noteId)
    {
        // Goes straight to the adapter; the local note store is not consulted.
        return new CustomerDataAdapter().getNote(noteId);
    }

    public void createNote(Note note) throws Exception
    {
        // The remote create runs first; if it throws, nothing is written locally. Otherwise the
        // returned package replaces the stored one for that address.
        NotesPackage notesPackage = new CustomerDataAdapter().createNote(note);
        _noteDao.save(notesPackage);
    }

    public void updateNote(Note note) throws Exception
    {
        // Same order as create: the package is saved only after the remote update succeeds.
        NotesPackage notesPackage = new CustomerDataAdapter().updateNote(note);
        _noteDao.save(notesPackage);
    }

    public void deleteNote(Note note) throws Exception
    {
        // Deletion also stores the returned package, so the local store shows the address's notes
        // as the server returns them after the delete.
        NotesPackage notesPackage = new CustomerDataAdapter().deleteNote(note);
        _noteDao.save(notesPackage);
    }

    public LiveData<List<Group>> getNoteGroups()
    {
        // Note groups come from the adapter and are not cached in a DAO here.
        return new CustomerDataAdapter().getNoteGroups();
    }
}
