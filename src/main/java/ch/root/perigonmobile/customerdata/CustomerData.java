/*
 * Keeps the app's in-memory customer state: customers keyed by their own key, favourite keys, the
 * default customer, notes grouped by address, customer details and material order logins. Loads
 * run as async tasks whose callbacks write into these maps and then tell every registered
 * CustomerDataListener, or the caller's AsyncResultListener, what happened. Note edits are queued
 * with the SyncManager and applied to the cached notes straight away. The dataChanged flag marks
 * unsaved changes and is cleared by resetChangedState or after restoring from a Parcel. New
 * customers are also written to the local database when the redesign mode is on.
 */
package ch.root.perigonmobile.customerdata;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.controller.ISearchTaskFactory;
import ch.root.perigonmobile.controller.SearchController;
import ch.root.perigonmobile.data.AsyncLoadTask;
import ch.root.perigonmobile.data.ExpiringCache;
import ch.root.perigonmobile.data.IPersistentBusinessObject;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.CustomerFavourites;
import ch.root.perigonmobile.data.entity.Group;
import ch.root.perigonmobile.data.entity.Note;
import ch.root.perigonmobile.data.entity.NotesPackage;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.entityexport.MaterialOrder;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.db.AddressInsertionTask;
import ch.root.perigonmobile.db.ClientInsertionTask;
import ch.root.perigonmobile.db.ProjectInsertionTask;
import ch.root.perigonmobile.db.SensitiveDataDb;
import ch.root.perigonmobile.db.entity.Client;
import ch.root.perigonmobile.db.entity.Project;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IParcelMapKey;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I1;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ObjectUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomerData implements IPersistentBusinessObject, ISearchTaskFactory<Address>
{
	/**
	 * Rebuilds an instance through the private Parcel constructor, which must read fields in the
	 * same order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<CustomerData> CREATOR = new Parcelable.Creator<CustomerData>() {
		@Override
		public CustomerData createFromParcel(Parcel in) {
			return new CustomerData(in);
		}

		@Override
		public CustomerData[] newArray(int size) {
			return new CustomerData[size];
		}
	};

	/**
	 * Returns the instance held by the application object, so all callers share one set of maps
	 * and listeners.
	 */
	public static CustomerData getInstance()
	{
		return PerigonMobileApplication.getInstance().getCustomerData();
	}

	/**
	 * Address ids with a customer load in flight; loadCustomer uses Set.add to drop a second
	 * request for the same id until the first finishes.
	 */
	private final Set<UUID> _loadQueue = new HashSet<>();
	/**
	 * Per address id, the callers waiting on one shared notes load; an entry exists only while
	 * that load runs.
	 */
	private final HashMap<UUID, HashSet<AsyncResultListener<NotesPackage>>> _notesLoadListeners = new HashMap<>();
	/**
	 * Copy-on-write, so a listener can add or remove listeners from inside a callback without
	 * breaking the loop that is calling it.
	 */
	private final CopyOnWriteArrayList<CustomerDataListener> customerDataListeners = new CopyOnWriteArrayList<>();
	private final ExpiringCache<UUID, CustomerDetails> customerDetailCache = new ExpiringCache<>(PerigonMobileApplication.CACHE_DURATION_SHORT_MILLISECOND);
	/**
	 * Counts favourite loads in flight; getIsLoadingFavourites reports true while it is above
	 * zero.
	 */
	private final AtomicInteger favouriteLoadCounter = new AtomicInteger();
	private final SearchController<Address> searchController;
	/*
	 * Material Store
	 */
	private SparseArray<MaterialOrder> _materialLoginCache;
	private boolean _clientNotesFilterActive = true;
	private boolean _clientNotesFilterPassive = false;
	private boolean _isNotesOfflineDataLoaded = false;
	private boolean _notesFilterFutureNotes = true;
	private boolean _notesFilterPastNotes = false;
	/**
	 * Insertion-ordered, so getGroups sees packages in the order they were first stored.
	 */
	private LinkedHashMap<UUID, NotesPackage> _notesOfAddressId = new LinkedHashMap<>();
	/**
	 * Keys come from Customer.getKey(); getCustomer(int) finds an entry only if its key is the
	 * decimal text of the id, e.g. 42 looks up "42".
	 */
	private LinkedHashMap<String, Customer> customers = null;
	/**
	 * Starts true so a fresh instance counts as changed until resetChangedState is called.
	 */
	private boolean dataChanged = true;
	private volatile Customer defaultCustomer = null;
	/**
	 * Set once a default-customer load answered with null, so isDefaultCustomerLoaded stays true
	 * and no new load starts.
	 */
	private boolean defaultCustomerLoadedButNotDefined = false;
	private final AsyncResultListener<Customer> defaultCustomerListener = new AsyncResultListener<Customer>() {
		@Override
		public void onError(Exception ex) {
			for (CustomerDataListener customerDataListener : customerDataListeners) {
				if (customerDataListener != null) {
					customerDataListener.onDataLoadError(ex);
				}
			}
		}

		@Override
		public void onResponse(Customer customer) {
			// Stores the customer before telling listeners, so handlers calling getDefaultCustomer
			// see the new value.
			setDefaultCustomer(customer);

			for (CustomerDataListener customerDataListener : customerDataListeners) {
				if (customerDataListener != null) {
					customerDataListener.onDefaultCustomerLoaded();
				}
			}
		}
	};
	/**
	 * Null means favourites were never loaded; isFavouritesLoaded and loadCustomerFavorite use
	 * that to decide whether to fetch.
	 */
	private ArrayList<String> favouriteCustomers = null;
	/**
	 * Address ids that came in with the favourites collection; isOfflineModeCustomer answers from
	 * this set.
	 */
	private final Set<UUID> _offlineModeCustomerAddressIds = new HashSet<>();

	public CustomerData()
	{
		customers = new LinkedHashMap<>();
		// Passes this object as the search task factory, so address searches run through
		// getExecutableSearchTask.
		searchController = new SearchController<>(this);
	}

	private CustomerData(Parcel source)
	{
		this();

		defaultCustomerLoadedButNotDefined = ParcelableT.readBoolean(source);
		defaultCustomer = ParcelableT.readParcelable(source, Customer.class.getClassLoader());

		IParcelMapKey<String> keyMapper = new IParcelMapKey<String>() {
			@Override
			public String createKey(String key) {
				return key;
			}
		};

		// Copies the read map into a LinkedHashMap so later inserts keep their order.
		customers = new LinkedHashMap<>(ParcelableT.readHashMap(source, keyMapper, Customer.class));

		if (ParcelableT.readIndicator(source)) {
			String[] tmpFavouriteCustomers = ParcelableT.readStringArray(source);

			// A present but null array still yields an empty list, so favourites stay marked as
			// loaded.
			favouriteCustomers = tmpFavouriteCustomers == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(tmpFavouriteCustomers));
		}
		_notesOfAddressId = ParcelableT.readLinkedHashMap(source, new TypeToken<LinkedHashMap<UUID, NotesPackage>>() {});
		_isNotesOfflineDataLoaded = ParcelableT.readBoolean(source);

		ArrayList<UUID> tmpOfflineModeCustomerAddressIds = ParcelableT.readArrayListObject(source, UUID.class);

		if (tmpOfflineModeCustomerAddressIds != null) {
			_offlineModeCustomerAddressIds.addAll(tmpOfflineModeCustomerAddressIds);
		}
		// Cleared last, since the restored state already matches what was saved and the setters
		// above would otherwise count as changes.
		dataChanged = false;
	}

	public void setNotesOfflineData(NotesPackage notes)
	{
		setNotes(notes);
		// Set after setNotes so the flag is only true once the notes are in the cache.
		_isNotesOfflineDataLoaded = true;
	}

	public NotesPackage updateNote(Note note) throws Exception
	{
		if (note != null) {
			// Queues a PUT with the note as JSON, keyed by the note id, for the sync manager to
			// send; the local cache is updated right away without waiting for the server.
			SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getNotesUrl(), JsonHelper.getGsonInstance().toJson(note, Note.class), TransceiverTask.HttpAction.PUT, note.getNoteId(), true));

			NotesPackage notesPackage = _notesOfAddressId.get(note.getAddressId());

			if (notesPackage != null) {
				notesPackage.updateNote(note);
			}
			// Null when no notes for this address are cached; the sync task is still queued in
			// that case.
			return notesPackage;
		}
		return null;
	}

	public NotesPackage deleteNote(Note note) throws Exception
	{
		if (note != null) {
			// Queues the server delete before removing the note locally, like updateNote.
			SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getNotesDeleteUrl(note.getNoteId()), TransceiverTask.HttpAction.DELETE, note.getNoteId(), true));

			NotesPackage notesPackage = _notesOfAddressId.get(note.getAddressId());

			if (notesPackage != null) {
				notesPackage.removeNote(note);
			}
			return notesPackage;
		}
		return null;
	}

	public NotesPackage createNote(Note note) throws Exception
	{
		if (note != null) {
			SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getNotesUrl(), JsonHelper.getGsonInstance().toJson(note, Note.class), TransceiverTask.HttpAction.POST, note.getNoteId(), true));

			NotesPackage notesPackage = _notesOfAddressId.get(note.getAddressId());

			// With no cached package for the address, a new one with no groups is made so the new
			// note is visible locally at once.
			if (notesPackage == null) {
				notesPackage = new NotesPackage(note.getAddressId(), null, null);
				_notesOfAddressId.put(note.getAddressId(), notesPackage);
			}
			notesPackage.addNote(note);

			return notesPackage;
		}
		return null;
	}

	public Note getNote(UUID noteId)
	{
		if (noteId == null)
			return null;

		// Linear scan over every cached package; a note id found in several packages returns the
		// first in insertion order.
		for (NotesPackage np : _notesOfAddressId.values()) {
			for (Note n : np.getNotes()) {
				if (n != null && n.getNoteId().equals(noteId)) {
					return n;
				}
			}
		}
		return null;
	}

	public Group getGroup(UUID groupId)
	{
		if (groupId == null)
			return null;

		for (NotesPackage np : _notesOfAddressId.values()) {
			for (Group g : np.getGroups()) {
				if (g != null && g.getGroupId().equals(groupId)) {
					return g;
				}
			}
		}
		return null;
	}

	/**
	 * @return true if there is an existing customer object having given address as data source. False in all other cases.
	 */
	public boolean exists(Address address)
	{
		if (address != null)
		{
			for (Customer customer : customers.values()) {
				if (customer.getAddressId() != null && customer.getAddressId().equals(address.getAddressId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Use this to check existence on base of ResourceId.<br/>
	 * Performance: poor, worst case search through all customers in memory.
	 */
	public boolean exists(UUID resourceId)
	{
		// A null resourceId never matches, because equals is called on the stored id; so null
		// always gives false.
		for (Customer customer : customers.values()) {
			if (customer.getResourceId() != null && customer.getResourceId().equals(resourceId)) {

				return true;
			}
		}
		return false;
	}

	public NotesPackage filterNotesByGroup(NotesPackage np, UUID groupId)
	{
		ArrayList<Note> filteredNotes = new ArrayList<>();
		NotesPackage filteredNp;

		if (np != null) {
			// The result keeps the source package's address and groups but holds only matching
			// notes; a null groupId matches no note.
			filteredNp = new NotesPackage(np.getAddressId(), null, np.getGroups());

			for (Note note : np.getNotes()) {
				if (note.getGroupId().equals(groupId)) {
					filteredNotes.add(note);
				}
			}
		} else {
			// With no source package, an empty package with null address and groups is returned.
			filteredNp = new NotesPackage(null, null, null);
		}
		filteredNotes.sort(new Comparator<Note>() {
			@Override
			public int compare(Note note1, Note note2) {
				// validity and expiry first, then importance, valid from date and text
				int compare = 0;
				// Example: valid note1 against invalid note2, neither expired, gives -1, so the
				// valid note sorts first.
				if (note1.getIsValid() && !note2.getIsValid()) {
					compare = -1;
				}
				// When note1 is expired and note2 is not, the result is 1 if note2 is valid and -1
				// otherwise; two expired notes fall through to the tie-breakers.
				if (note1.getIsExpired()) {
					if (!note2.getIsExpired()) {
						compare = 2;
					} else {
						compare = 0;
					}
					if (compare == 2) {
						if (note2.getIsValid()) {
							compare = 1;
						} else {
							compare = -1;
						}
					}
				}
				if (compare == 0) {
					// Importance is compared in reverse natural order, then validFrom via
					// DateHelper, then text with the arguments swapped, so text sorts descending.
					compare = note1.getIsImportant().compareTo(note2.getIsImportant()) * -1;
				}
				if (compare == 0) {
					compare = DateHelper.compare(note1.getValidFrom(), note2.getValidFrom());
				}
				if (compare == 0) {
					compare = note2.getText().compareTo(note1.getText());
				}
				return compare;
			}
		});
		filteredNp.setNotes(filteredNotes);

		return filteredNp;
	}

	public List<Group> getGroups()
	{
		// Returns the groups of the first cached package that has any, since packages built by
		// setNotes share the groups of one loaded pack; with none cached an empty list comes back.
		for (NotesPackage tmpNotesPackage : _notesOfAddressId.values()) {
			if (tmpNotesPackage.getGroups() != null) {
				return tmpNotesPackage.getGroups();
			}
		}
		return new ArrayList<>();
	}

	public Customer getCustomer(int prjId)
	{
		return getCustomer(Integer.toString(prjId));
	}

	/**
	 * Private because keys are Customer.getKey() values; outside callers go through the project-id
	 * overload.
	 */
	private Customer getCustomer(String key)
	{
		return customers.get(key);
	}

	public boolean isOfflineModeCustomer(UUID addressId)
	{
		return _offlineModeCustomerAddressIds.contains(addressId);
	}

	public Address getCustomerAddress(Customer customer)
	{
		if (customer != null) {
			// The address comes from the application's address data, so this is null if that
			// address was never loaded there.
			return PerigonMobileApplication.getInstance().getAddressData().getAddress(customer.getAddressId());
		}
		return null;
	}

	public ExpiringCache<UUID, CustomerDetails> getCustomerDetailCache()
	{
		return customerDetailCache;
	}

	public Customer getCustomerOnBaseOfAddressId(UUID addressId)
	{
		// When the default customer's address matches, the default customer is returned instead of
		// any map entry; with an empty map the loop body never runs and null is returned.
		for (final Customer c : customers.values()) {
			if (isDefaultCustomer(addressId)) {

				return getDefaultCustomer();

			} else if (c.getAddressId() != null && c.getAddressId().equals(addressId)) {

				return c;
			}
		}
		return null;
	}

	public Customer getCustomerOnBaseOfClientId(UUID clientId)
	{
		if (clientId != null) {
			for (Customer c : customers.values()) {
				if (clientId.equals(c.getClientId())) {
					return c;
				}
			}
		}
		return null;
	}

	public Customer getCustomerOnBaseOfResourceId(UUID resourceId)
	{
		return getCustomerByResourceId(resourceId, false);
	}

	/**
	 * Use this to get an instance of customer object built on base of a resource id.
	 * <br/>Setting preferCustomerWithProjectId to TRUE prefers a customer having a project id.
	 * <br/>Otherwise the first customer with matching resource id will be returned.
	 */
	public Customer getCustomerByResourceId(UUID resourceId, boolean preferCustomerWithProjectId)
	{
		// Example with preferCustomerWithProjectId true: customer A with the resource but no
		// project id is kept, then B with a project id replaces it and stops the loop; if B is
		// absent, A is returned.
		Customer customerToReturn = null;

		for (Customer customer : customers.values()) {
			if (customer.getResourceId() == null || !customer.getResourceId().equals(resourceId)) {
				continue;
			}
			// Without the preference the first match ends the loop, since the condition is then
			// always true.
			if (!preferCustomerWithProjectId || customer.getPrjId() != null) {
				customerToReturn = customer;
				break;

			} else {
				customerToReturn = customer;
			}
		}
		return customerToReturn;
	}

	@Override
	public boolean getDataChanged()
	{
		return dataChanged;
	}

	public Customer getDefaultCustomer()
	{
		return defaultCustomer;
	}

	/**
	 * Synchronized with isDefaultCustomerLoaded and loadDefaultCustomer so the pair of fields is
	 * read consistently; a non-null value does not clear the not-defined flag.
	 */
	public synchronized void setDefaultCustomer(Customer customer)
	{
		defaultCustomer = customer;

		if (customer == null) {
			defaultCustomerLoadedButNotDefined = true;
		}
		dataChanged = true;
	}

	@Override
	public AsyncTask<String, Void, ArrayList<Address>> getExecutableSearchTask(AsyncResultListener<ArrayList<Address>> responseListener, int amount, int pageSize)
	{
		return new CustomerAddressSearchTask(responseListener, amount, pageSize);
	}

	public Collection<Address> getFavouriteCustomerAddresses()
	{
		ArrayList<Address> addresses = new ArrayList<>();

		if (favouriteCustomers == null) {
			return addresses;
		}
		for (String customerId : favouriteCustomers) {
			// Keys whose customer is missing, or whose address is not in the address data, are
			// skipped, so the result can be shorter than the favourites list.
			Customer favourite = customers.get(customerId);

			if (favourite != null) {
				Address adr = PerigonMobileApplication.getInstance().getAddressData().getAddress(favourite.getAddressId());

				if (adr != null) {
					addresses.add(adr);
				}
			}
		}
		return addresses;
	}

	public String getFullNameOnBaseOfClientId(UUID clientId)
	{
		if (clientId != null) {
			final Customer c = getCustomerOnBaseOfClientId(clientId);
			if (c != null) {
				final Address a = PerigonMobileApplication.getInstance().getAddressData().getAddress(c.getAddressId());
				if (a != null) {
					return a.getFullName();
				}
			}
		}
		// An empty string, not null, covers an unknown client id, a missing customer and a missing
		// address alike.
		return "";
	}

	public boolean getIsLoadingFavourites()
	{
		return favouriteLoadCounter.get() > 0;
	}

	public boolean getIsNotesOfflineDataLoaded()
	{
		return _isNotesOfflineDataLoaded;
	}

	public SparseArray<MaterialOrder> getMaterialOrderCache()
	{
		// Created lazily on first use.
		if (_materialLoginCache == null) {
			_materialLoginCache = new SparseArray<>();
		}
		return _materialLoginCache;

	}

	public AsyncResult<MaterialOrder> getMaterialOrderLogin(final int customerId)
	{
		AsyncResult<MaterialOrder> value = new AsyncResult<>();

		SparseArray<MaterialOrder> cache = this.getMaterialOrderCache();

		// A cached login is returned at once; otherwise the AsyncResult gets a function that
		// starts an AsyncLoadTask for this customer id when a listener asks for the result.
		if (cache.get(customerId) != null) {

			value.setResult(cache.get(customerId));

		} else {

			value.setResultLoadFunction(new FunctionR0I1<AsyncResultListener<MaterialOrder>>() {

				@Override
				public void invoke(AsyncResultListener<MaterialOrder> input) {

					new AsyncLoadTask<MaterialOrder>(input, MaterialOrder.class, UrlManager.getMaterialOrder(customerId)).execute();
				}
			});
		}
		return value;
	}

	public NotesPackage getNotes(UUID addressId)
	{
		return _notesOfAddressId.get(addressId);
	}

	/**
	 * Pass null as groupId and false as reLoad to get all notes (for an addressId). Pass a groupId to get only the notes of that group. Pass reLoad to ignore any cached notes and load from server.
	 */
	public AsyncResult<NotesPackage> getNotesByGroupId(final UUID groupId, final UUID addressId, boolean reLoad)
	{
		AsyncResult<NotesPackage> result = new AsyncResult<>();

		// Loads from the server when a reload is asked for or nothing is cached for the address;
		// otherwise the cached package, or its group-filtered copy, is set as the result at once.
		if (reLoad || !_notesOfAddressId.containsKey(addressId)) {

			result.setResultLoadFunction(new FunctionR0I1<AsyncResultListener<NotesPackage>>() {

				@Override
				public void invoke(AsyncResultListener<NotesPackage> input) {
					/*
					 * Mutex
					 */
					synchronized (_notesLoadListeners) {

						// A load for this address is already running, so this listener joins the
						// waiting set and no second task starts.
						if (_notesLoadListeners.containsKey(addressId)) {

							_notesLoadListeners.get(addressId).add(input);

							return;

						} else {

							_notesLoadListeners.put(addressId, new HashSet<AsyncResultListener<NotesPackage>>());

							_notesLoadListeners.get(addressId).add(input);
						}
					}
					/*
					 * Perform actual load
					 */
					LoadNotesFactory.getNoteLoadTask(addressId, new AsyncResultListener<NotesPackage>() {

						@Override
						public void onError(Exception exception) {

							synchronized (_notesLoadListeners) {

								for (AsyncResultListener<NotesPackage> listener : _notesLoadListeners.get(addressId)) {
									/*
									 * Broadcast
									 */
									listener.onError(exception);
								}
								_notesLoadListeners.remove(addressId);
							}
						}

						@Override
						public void onResponse(NotesPackage notes) {

							// The cache is written before the broadcast, so listeners that read
							// getNotes already see the new package.
							_notesOfAddressId.put(addressId, notes);
							dataChanged = true;

							synchronized (_notesLoadListeners) {

								for (AsyncResultListener<NotesPackage> listener : _notesLoadListeners.get(addressId)) {
									/*
									 * Broadcast
									 */
									listener.onResponse(notes);
								}
								// Removing the entry after the broadcast lets the next request for
								// this address start a fresh load.
								_notesLoadListeners.remove(addressId);
							}
						}
					}).execute(addressId);
				}
			});

		} else {

			if (groupId == null) {

				result.setResult(_notesOfAddressId.get(addressId));

			} else {

				result.setResult(filterNotesByGroup(_notesOfAddressId.get(addressId), groupId));
			}
		}
		return result;
	}

	public SearchController<Address> getSearchController()
	{
		return searchController;
	}

	public boolean isClientNotesFilterActive()
	{
		return _clientNotesFilterActive;
	}

	public void setClientNotesFilterActive(boolean value)
	{
		_clientNotesFilterActive = value;
	}

	public boolean isClientNotesFilterPassive()
	{
		return _clientNotesFilterPassive;
	}

	public boolean isDefaultCustomer(Customer customer)
	{
		boolean result = false;

		if (customer != null) {
			result = isDefaultCustomer(customer.getPrjId());
		}
		return result;
	}

	public boolean isDefaultCustomer(Integer prjId)
	{
		// The project ids are compared as int values, so two distinct Integer objects with the
		// same number still match.
		return defaultCustomer != null && prjId != null && defaultCustomer.getPrjId().intValue() == prjId.intValue();
	}

	public boolean isDefaultCustomer(UUID addressId)
	{
		return defaultCustomer != null && defaultCustomer.getAddressId().equals(addressId);
	}

	public synchronized boolean isDefaultCustomerLoaded()
	{
		return defaultCustomer != null || defaultCustomerLoadedButNotDefined;
	}

	public synchronized boolean isFavouritesLoaded()
	{
		return favouriteCustomers != null;
	}

	public boolean isLoading()
	{
		return !_loadQueue.isEmpty();
	}

	public boolean isLoading(UUID addressId)
	{
		return _loadQueue.contains(addressId);
	}

	public void loadCustomer(final UUID addressId, final boolean addToFavorites)
	{
		// Set.add returns false when this address is already queued, so a duplicate request
		// returns without starting a task.
		if (!_loadQueue.add(addressId)) {

			return;
		}
		new CustomerLoadTask(new AsyncResultListener<Customer>() {

			@Override
			public void onError(Exception exception) {

				_loadQueue.remove(addressId);
				CustomerData.this.notify(null, exception);
			}

			@Override
			public void onResponse(Customer customer) {

				if (customer != null) {
					/*
					 * remove old value from Map
					 */
					keepExistingResourceIdIfMissing(getCustomer(getKey(customer)), customer);
					removeCustomer(customer);
					/*
					 * Add to customers Map
					 */
					addCustomer(customer);
					/*
					 * Add to favourites
					 */
					if (addToFavorites) {
						addFavorite(customer);
					}
				}
				// Removed from the queue before notifying, so listeners calling
				// isLoading(addressId) see the load as finished.
				_loadQueue.remove(addressId);
				CustomerData.this.notify(customer, null);
			}
		}).execute(addressId);
	}

	public synchronized void loadCustomerDetail(final UUID addressId, final AsyncResultListener<CustomerDetails> responseListener)
	{
		// A cache hit calls the listener synchronously on the caller's thread; a miss answers
		// later from the task callback.
		final CustomerDetails customerDetails = customerDetailCache.get(addressId, false);

		if (customerDetails != null) {

			responseListener.onResponse(customerDetails);

		} else {

			new CustomerDetailLoadTask(new AsyncResultListener<CustomerDetails>() {

				@Override
				public void onError(Exception exception) {

					responseListener.onError(exception);
				}

				@Override
				public void onResponse(CustomerDetails customerDetails) {

					if (customerDetails != null) {

						// The cache key is the address id of the returned customer, and the
						// customer and its address are also fed into the shared customer and
						// address data.
						customerDetailCache.put(customerDetails.getCustomer().getAddressId(), customerDetails);
						addCustomer(customerDetails.getCustomer());

						PerigonMobileApplication.getInstance().getAddressData().addAddress(customerDetails.getAddress());
					}
					responseListener.onResponse(customerDetails);
				}
			}).execute(addressId);
		}
	}

	/**
	 * Use this loads Task to load collection of favorite Customers. The different types of Customers within the collection are: <br/>
	 * -Customer (Customer who belongs to a physical client having a project)<br/>
	 * -Client (A client represents a Customer who has no Project assigned to the client) <br/>
	 * -Address (An address represents an individual person)
	 */
	public synchronized void loadCustomerFavorite()
	{
		// While favourites are still null each call starts another task and raises the counter, so
		// a second call during a load leaves the counter at 2 until both tasks end.
		if (favouriteCustomers == null) {

			favouriteLoadCounter.incrementAndGet();

			for (CustomerDataListener customerDataListener : customerDataListeners) {
				if (customerDataListener != null) {
					customerDataListener.onLoading();
				}
			}
			new CustomerFavouriteLoadTask(new AsyncResultListener<CustomerFavourites>() {

				@Override
				public void onError(Exception ex) {
					favouriteLoadCounter.decrementAndGet();

					for (CustomerDataListener customerDataListener : customerDataListeners) {
						if (customerDataListener != null) {
							customerDataListener.onDataLoadError(ex);
						}
					}
				}

				@Override
				public void onResponse(CustomerFavourites customerFavourites) {

					// The collection is stored before the counter drops, so a listener never sees
					// loading finished with favourites still null.
					setCustomerFavouriteCollection(customerFavourites);

					favouriteLoadCounter.decrementAndGet();

					dataChanged = true;

					for (CustomerDataListener customerDataListener : customerDataListeners) {

						if (customerDataListener != null) {
							customerDataListener.onFavouritesLoaded();
						}
					}
				}
			}).execute();

		} else {

			// Favourites are already in memory, so listeners are told at once without a network
			// call.
			for (CustomerDataListener customerDataListener : customerDataListeners) {
				if (customerDataListener != null) {
					customerDataListener.onFavouritesLoaded();
				}
			}
		}
	}

	public synchronized void loadDefaultCustomer()
	{
		// Stops when the default customer is set or a load already answered with none.
		if (isDefaultCustomerLoaded()) {
			return;
		}
		if (defaultCustomer != null || defaultCustomerLoadedButNotDefined) {

			if (defaultCustomerListener != null) {
				defaultCustomerListener.onResponse(defaultCustomer);
			}
			return;
		}

		for (CustomerDataListener customerDataListener : customerDataListeners) {
			if (customerDataListener != null) {
				customerDataListener.onLoading();
			}
		}
		// The shared defaultCustomerListener stores the result and notifies all
		// CustomerDataListeners.
		new DefaultCustomerLoadTask(defaultCustomerListener).execute();
	}

	private void notify(Customer customer, Exception exception)
	{
		// An exception takes priority: listeners get onDataLoadError and never onCustomerLoaded
		// for that call.
		for (CustomerDataListener customerDataListener : customerDataListeners) {
			if (customerDataListener != null) {
				if (exception != null) {
					customerDataListener.onDataLoadError(exception);
				} else {
					customerDataListener.onCustomerLoaded(customer);
				}
			}
		}
	}

	private void removeCustomer(Customer customer)
	{
		customers.remove(getKey(customer));
	}

	public void addCustomerDataListener(CustomerDataListener customerDataListener)
	{
		// addIfAbsent keeps each listener registered once, so it is not called twice per event.
		customerDataListeners.addIfAbsent(customerDataListener);
	}

	public void removeCustomerDataListener(CustomerDataListener customerDataListener)
	{
		customerDataListeners.remove(customerDataListener);
	}

	public void removeNoteByAddressId(UUID addressId)
	{
		_notesOfAddressId.remove(addressId);
		dataChanged = true;
	}

	@Override
	public void resetChangedState()
	{
		dataChanged = false;
	}

	public void setNotes(NotesPackage pack)
	{
		if (pack == null) {
			return;
		}
		// All packages for addresses in the pack are removed first, so a separate second pass is
		// needed; removing inside the adding loop would drop notes already added for a repeated
		// address.
		for (Note note : pack.getNotes()) {
			// Remove all Notes from Cache which have same AddressId
			_notesOfAddressId.remove(note.getAddressId());
		}

		// Example: notes for addresses A, A and B give a package for A with two notes and one for
		// B with one, each holding the pack's groups.
		for (Note note : pack.getNotes()) {
			if (!_notesOfAddressId.containsKey(note.getAddressId())) {
				NotesPackage tmpPack = new NotesPackage(note.getAddressId(), null, pack.getGroups());
				_notesOfAddressId.put(note.getAddressId(), tmpPack);
			}
			_notesOfAddressId.get(note.getAddressId()).addNote(note);
		}
		dataChanged = true;
	}

	private void persistCustomer(Customer customer) {
		// Database writes happen only in redesign mode; otherwise customers stay in memory.
		if (!PerigonMobileApplication.isRedesign())
			return;

		final ch.root.perigonmobile.db.entity.Address address = ch.root.perigonmobile.db.entity.Address.fromCustomer(customer);
		if (address != null) {
			final AddressInsertionTask task = new AddressInsertionTask(SensitiveDataDb.INSTANCE.addressDao());

			// Upsert is turned off, so this address insertion does not overwrite an existing
			// stored address.
			task.setUpsertEnabled(false);
			task.execute(address);
		}

		// Project and client rows are derived from the customer and each handed to
		// ObjectUtils.tryInvoke together with its own insertion task.
		ObjectUtils.tryInvoke(Project.fromCustomer(customer),
				p -> new ProjectInsertionTask(SensitiveDataDb.INSTANCE.projectDao()).execute(p));

		ObjectUtils.tryInvoke(Client.createFromCustomer(customer),
				c -> new ClientInsertionTask(SensitiveDataDb.INSTANCE.clientDao()).execute(c));
	}

	/**
	 * Keeps the resource id of the existing customer if the recently loaded one has none.
	 *
	 * @param existingCustomer customer existing at the moment in heap
	 * @param newCustomer customer recently loaded
	 */
	private static void keepExistingResourceIdIfMissing(Customer existingCustomer, Customer newCustomer)
	{
		// Only fills a missing id; a loaded customer that carries its own resource id keeps it.
		if (existingCustomer != null && newCustomer != null && newCustomer.getResourceId() == null) {

			newCustomer.setResourceId(existingCustomer.getResourceId());
		}
	}

	/**
	 * Uses getKey() method of Customer for Key in Map.
	 */
	public void addCustomer(Customer customer)
	{
		if (customer != null) {
			// Only a new key triggers persisting and marks data as changed; replacing an entry
			// stores the new object and copies a missing resource id from the old one.
			Customer previousCustomer = customers.put(getKey(customer), customer);
			if (previousCustomer == null) {
				persistCustomer(customer);
				dataChanged = true;
			} else {
				keepExistingResourceIdIfMissing(previousCustomer, customer);
			}
		}
	}

	public void addFavorite(Customer customer)
	{
		if (customer != null) {

			addCustomer(customer);

			// Favourites not yet loaded are left null, so the customer is added to the map but not
			// to a favourites list.
			if (favouriteCustomers != null) {
				/*
				 * Add to favourites
				 */
				if (!favouriteCustomers.contains(getKey(customer))) {

					favouriteCustomers.add(getKey(customer));
					dataChanged = true;
				}
			}
		}
	}

	public void addRange(Collection<Customer> customers)
	{
		if (customers != null) {

			for (Customer customer : customers) {

				addCustomer(customer);
			}
		}
	}

	/**
	 * A failing getKey is logged and yields null, so such a customer is stored and looked up under
	 * the null key.
	 */
	private String getKey(Customer customer)
	{
		try {
			return customer.getKey();
		} catch (Exception e) {
			LogT.e(e);
		}
		return null;
	}

	void setCustomerFavouriteCollection(CustomerFavourites satellites)
	{
		try {
			PerigonMobileApplication app = PerigonMobileApplication.getInstance();
			// Each favourite address goes into the shared address data and its id is marked as an
			// offline-mode customer.
			for (Address adr : satellites.Adresses) {

				app.getAddressData().addAddress(adr);
				if (adr != null && adr.getAddressId() != null) {
					_offlineModeCustomerAddressIds.add(adr.getAddressId());
				}
			}
			if (favouriteCustomers == null) {
				favouriteCustomers = new ArrayList<>();
			}
			for (Customer c : satellites.Customers) {

				addCustomer(c);

				// The contains check keeps each key once, even when the same customer arrives in
				// several loads.
				if (!favouriteCustomers.contains(getKey(c))) {
					favouriteCustomers.add(getKey(c));
				}
			}
			dataChanged = true;

		} catch (Exception e) {

			// Any failure is logged and swallowed, so a load that fails before the list is created
			// leaves favourites null and isFavouritesLoaded false.
			LogT.e(e);
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order here must match the read order in the Parcel constructor field by field;
		// changing one side alone corrupts restoring.
		ParcelableT.writeBoolean(dest, defaultCustomerLoadedButNotDefined);
		ParcelableT.writeParcelable(dest, defaultCustomer, flags);

		ParcelableT.writeMap(customers, dest);

		// A null indicator comes first, so a null favourites list is restored as null rather than
		// as an empty list.
		if (ParcelableT.writeNullIndicator(dest, this.favouriteCustomers)) {
			ParcelableT.writeStringArray(dest, this.favouriteCustomers.toArray(new String[this.favouriteCustomers.size()]));
		}
		ParcelableT.writeLinkedHashMap(dest, _notesOfAddressId);

		ParcelableT.writeBoolean(dest, _isNotesOfflineDataLoaded);

		// The set is copied into a list for writing; the constructor adds it back into the set.
		ParcelableT.writeArrayListObject(dest, new ArrayList<>(_offlineModeCustomerAddressIds));
	}
}
