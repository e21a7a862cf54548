/*
 * Brings schedule data from the server and from local storage together and hands it out, mostly as
 * LiveData of Resource values with a loading, success or error status. Network loads run through
 * NetworkBoundResource: they read from a device query, decide whether to fetch from the rate
 * limiters, refresh flags and missing data, then write the response into several DAOs in
 * saveCallResult. A query for one planned time first loads that planned time's details to learn
 * its interval, then loads the schedule for the whole interval and reads the requested data from
 * the device. Some helpers read synchronously from the application's in-memory ScheduleData and
 * AddressData instead of the DAOs. An interval rate limiter and a limiter for planned time
 * details, keyed by planned time id, are shared by all calls.
 */
package ch.root.perigonmobile.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.dao.AddressDao;
import ch.root.perigonmobile.dao.CustomerDao;
import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DispoSymbol;
import ch.root.perigonmobile.data.entity.Employee;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.db.AssignmentItemDao;
import ch.root.perigonmobile.db.ClientDao;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.db.ProjectDao;
import ch.root.perigonmobile.db.ResourceDao;
import ch.root.perigonmobile.db.entity.AssignmentInfo;
import ch.root.perigonmobile.db.entity.AssignmentItem;
import ch.root.perigonmobile.db.entity.Client;
import ch.root.perigonmobile.db.entity.Product;
import ch.root.perigonmobile.db.entity.Project;
import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter;
import ch.root.perigonmobile.redesignadapter.ScheduleDataResult;
import ch.root.perigonmobile.redesignadapter.executors.CustomerDetailLoadExecutor;
import ch.root.perigonmobile.redesignadapter.ratelimiter.ScheduleDataPlannedTimeRateLimiter;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetails;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.delegate.FunctionR1I0;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PerigonMobileSessionInfoProvider;
import ch.root.perigonmobile.util.RateLimiter;
import ch.root.perigonmobile.util.SessionInstanceProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.ui.AssignmentOverviewInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * One instance is injected wherever the repository is needed, so its two rate limiters are shared
 * by every caller.
 */
@Singleton
public class ScheduleRepository {
    /**
     * 1000 * 60 * 60 * 2 = 7,200,000 milliseconds, two hours; the product fits in an int before
     * widening to long. It is the window of the planned time details limiter built in the
     * constructor.
     */
    private static final long DURATION_TWO_HOURS = 1000 * 60 * 60 * 2;
    /**
     * Shared limiter for schedule loads by interval; loadPlannedTimes asks it whether an interval
     * is due for refetching when neither a refresh nor missing device data forces a fetch.
     */
    private final ScheduleDataPlannedTimeRateLimiter _rateLimiter = ScheduleDataPlannedTimeRateLimiter.getInstance();

    /**
     * Address DAO in the db package; saveAddresses writes converted db entities here and the
     * original objects to _addressDaoOld, so both stores hold the same addresses.
     */
    private final ch.root.perigonmobile.db.AddressDao _addressDao;
    private final AddressDao _addressDaoOld;
    private final CustomerDao _customerDao;
    private final ProjectDao _projectDao;
    private final ScheduleDao _scheduleDao;
    private final ProductDao _productDao;
    private final SessionDao _sessionDao;
    private final ClientDao _clientDao;
    private final ResourceDao _resourceDao;
    private final AssignmentItemDao _assignmentItemDao;
    /**
     * Limiter keyed by planned time id that decides when loadPlannedTimeDetails fetches again for
     * a planned time whose data is already on the device.
     */
    private final SessionInstanceProvider<RateLimiter<UUID>> _plannedTimeDetailsRateLimiter;
    private final ConfigurationProvider _configurationProvider;
    private final PerigonMobileSessionInfoProvider _sessionInfoProvider;

    @Inject
    public ScheduleRepository(
            ScheduleDao scheduleDao,
            CustomerDao customerDao,
            ProjectDao projectDao,
            ch.root.perigonmobile.db.AddressDao addressDao,
            AddressDao addressDaoOld,
            ProductDao productDao,
            SessionDao sessionDao,
            ClientDao clientDao,
            AssignmentItemDao assignmentItemDao,
            ConfigurationProvider configurationProvider,
            PerigonMobileSessionInfoProvider sessionInfoProvider,
            ResourceDao resourceDao) {
        _addressDaoOld = addressDaoOld;
        _addressDao = addressDao;
        _customerDao = customerDao;
        _projectDao = projectDao;
        _scheduleDao = scheduleDao;
        _productDao = productDao;
        _sessionDao = sessionDao;
        _clientDao = clientDao;
        _assignmentItemDao = assignmentItemDao;
        // The provider gets the configuration provider and a factory; each RateLimiter that the
        // factory creates uses the two-hour window.
        _plannedTimeDetailsRateLimiter =
                new SessionInstanceProvider<>(configurationProvider, () -> new RateLimiter<>(DURATION_TWO_HOURS));
        _configurationProvider = configurationProvider;
        _sessionInfoProvider = sessionInfoProvider;
        _resourceDao = resourceDao;
    }

    /**
     * The result is the weekday date, a comma, then the time range; when showDuration is true, the
     * hour-minute duration follows in parentheses. All three parts use DateHelper formatting.
     */
    static String getLongPlannedTimeInfo(final PlannedTime plannedTime, boolean showDuration) {
        return DateHelper.weekDayDateFormat.format(plannedTime.getStartDateTime()) + ", " +
                DateHelper.getTimeRangeString(plannedTime.getStartDateTime(), plannedTime.getEndDateTime()) +
                (showDuration ? " (" + DateHelper.createHourMinuteDurationString(plannedTime.getDuration()) + ")" : "");
    }

    /**
     * Reads the customer resources of the planned time from the in-memory ScheduleData. Only the
     * first entry is used, and null comes back when the list is empty or that entry is null;
     * otherwise the address with the resource's address id comes from AddressData.
     */
    static Address getAddressForCustomerOfPlannedTime(UUID plannedTimeId) {
        List<Resource> customerResourceList = PerigonMobileApplication.getInstance().getScheduleData()
                .getResourceOfPlannedTimeId(plannedTimeId, ResourceType.Customer);
        return customerResourceList.isEmpty() || (customerResourceList.get(0) == null) ? null :
                PerigonMobileApplication.getInstance().getAddressData().getAddress(customerResourceList.get(0).getAddressId());
    }

    /**
     * Looks up the address of every Human resource of the planned time in AddressData and skips
     * lookups that return null, so the list can be shorter than the employee list. It is empty
     * when no employees are planned.
     */
    static List<Address> getAddressesOfPlannedTimeEmployees(UUID plannedTimeId) {
        List<Address> addresses = new ArrayList<>();
        for (Resource employeeResource : PerigonMobileApplication.getInstance().getScheduleData()
                .getResourceOfPlannedTimeId(plannedTimeId, ResourceType.Human)) {
            Address address = PerigonMobileApplication.getInstance().getAddressData()
                    .getAddress(employeeResource.getAddressId());
            if (address != null) {
                addresses.add(address);
            }
        }
        return addresses;
    }

    /**
     * For each id, the task's alternative place-of-action address id comes first, and the planned
     * customer's address id is the fallback. The id is then resolved through the old address DAO.
     * A repeated id only overwrites its own entry in the map.
     */
    public HashMap<UUID, Address> getPlaceOfActionAddresses(Iterable<UUID> plannedTimeIds) {
        HashMap<UUID, Address> result = new HashMap<>();
        for (UUID plannedTimeId: plannedTimeIds) {
            UUID addressId = getAlternativePlaceOfActionAddressId(plannedTimeId);
            if (addressId == null) {
                addressId = _addressDaoOld.findAddressIdForPlannedCustomer(plannedTimeId);
            }
            result.put(plannedTimeId, _addressDaoOld.findAddressId(addressId));
        }
        return result;
    }

    /**
     * Follows planned time, then task schedule, then task. Any missing link returns null, and
     * getPlaceOfActionAddresses then falls back to the customer address. The planned time comes
     * through ScheduleDataAdapter, while the task schedule and task come from the in-memory
     * ScheduleData.
     */
    private UUID getAlternativePlaceOfActionAddressId(UUID plannedTimeId) {
        ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
        PlannedTime plannedTime = getPlannedTime(plannedTimeId);
        if (plannedTime != null) {
            TaskSchedule taskSchedule = scheduleData.getTaskSchedule(plannedTime.getTaskScheduleId());
            if (taskSchedule != null) {
                Task task = scheduleData.getTask(taskSchedule.getTaskId());
                if (task != null) {
                    return task.getTaskPlaceOfActionAddressId();
                }
            }
        }
        return null;
    }

    /**
     * switchMap queries the minimal name again each time the planned time's customer address id
     * changes, so the name follows the address as well as the address's own data.
     */
    public LiveData<String> getMinimalCustomerName(UUID plannedTimeId) {
        return Transformations.switchMap(
                ((ScheduleDao.Live) _scheduleDao.live()).findCustomerAddressId(plannedTimeId),
                _addressDao::findMinimalName);
    }

    /**
     * Publishes loading at once, then sends the status change through a new ScheduleDataAdapter. A
     * null response becomes an error with the text "<UNKNOWN_ERROR>", and an unsuccessful one
     * becomes an error with the response's message.
     */
    public LiveData<ch.root.perigonmobile.vo.Resource<CarePlanTaskPlannedTime>> setCarePlanTaskPlannedTimeStatus(
            UUID carePlanTaskId, UUID plannedTimeId, CarePlanTaskPlannedTimeStatus status, UUID fallbackCarePlanTaskPlannedTimeId) {
        final MediatorLiveData<ch.root.perigonmobile.vo.Resource<CarePlanTaskPlannedTime>> data = new MediatorLiveData<>();
        data.setValue(ch.root.perigonmobile.vo.Resource.createLoading(null));
        LiveDataUtils.once(new ScheduleDataAdapter()
                        .setCarePlanTaskPlannedTimeStatus(carePlanTaskId, plannedTimeId, status, fallbackCarePlanTaskPlannedTimeId),
                apiResponse -> {
                    if (apiResponse == null || !apiResponse.successful) {
                        data.setValue(ch.root.perigonmobile.vo.Resource.createError(apiResponse == null ? "<UNKNOWN_ERROR>" : apiResponse.errorMessage));
                    } else {
                        if (apiResponse.body != null) {
                            // A successful response with a null body is still published as
                            // success, with null data, and nothing is saved.
                            _scheduleDao.saveCarePlanTaskPlannedTime(apiResponse.body);
                        }
                        data.setValue(ch.root.perigonmobile.vo.Resource.createSuccess(apiResponse.body));
                    }
                });
        return data;
    }

    /**
     * Goes through loadPlannedTime, so the planned time's interval is resolved and its schedule
     * loaded before the DAO's assignment info is read.
     */
    public LiveData<ch.root.perigonmobile.vo.Resource<AssignmentInfo>> loadAssignmentInfo(UUID plannedTimeId) {
        return loadPlannedTime(plannedTimeId, () -> _scheduleDao.getAssignmentInfo(plannedTimeId));
    }

    public LiveData<ch.root.perigonmobile.vo.Resource<AssignmentOverviewInfo>> loadAssignmentOverviewInfo(UUID plannedTimeId, UUID employeeResourceId) {
        return loadPlannedTime(plannedTimeId, () -> _scheduleDao.getAssignmentOverviewInfo(plannedTimeId, employeeResourceId));
    }

    /**
     * Joda's LocalDate.toInterval gives the whole day, from its start to the start of the next day
     * in the default time zone, so the full day's schedule is loaded.
     */
    public LiveData<ch.root.perigonmobile.vo.Resource<Iterable<PlannedTime>>> loadPlannedTimes(LocalDate pDate, boolean refresh) {
        return loadPlannedTimes(pDate.toInterval(), refresh);
    }

    public LiveData<ch.root.perigonmobile.vo.Resource<Iterable<PlannedTime>>> loadPlannedTimes(Interval pInterval, boolean refresh) {
        return loadPlannedTimes(pInterval, refresh, () -> _scheduleDao.getPlannedTimes(pInterval));
    }

    /**
     * Shared loader for interval-based schedule data. The network call always fetches the full
     * schedule for pInterval, while the caller's loadFromDevice decides which part is read back
     * and published. getChooseAssignmentItems reads a narrower interval than the one fetched.
     */
    private <T> LiveData<ch.root.perigonmobile.vo.Resource<T>> loadPlannedTimes(Interval pInterval, boolean refresh, FunctionR1I0<LiveData<T>> loadFromDevice) {
        // Created once per call and used by createCall below.
        final ScheduleDataAdapter scheduleAdapter = new ScheduleDataAdapter();
        return new NetworkBoundResource<T, ScheduleDataResult>() {
            @Override
            protected LiveData<T> loadFromDevice() {
                return loadFromDevice.invoke();
            }

            @Override
            protected void saveCallResult(@Nullable ScheduleDataResult item) {
                if (item != null) {
                    // savePlannedTimes returns the ids of the stored planned times. The care plan
                    // task, product and resource links saved next are limited to those ids, while
                    // tasks, task schedules, dispo symbols, products, addresses, resources and
                    // customers are saved without that limit.
                    Set<UUID> plannedTimeIds = _scheduleDao.savePlannedTimes(item.plannedTimes, item.representedInterval);
                    _scheduleDao.savePlannedCarePlanTasks(item.plannedCarePlanTaskIds, plannedTimeIds);
                    _scheduleDao.saveCarePlanTaskPlannedTimes(item.carePlanTaskPlannedTimes, plannedTimeIds);
                    _scheduleDao.savePlannedTimeProducts(item.plannedTimeProducts, plannedTimeIds);
                    _scheduleDao.savePlannedTimeResources(item.plannedTimeResources, plannedTimeIds);
                    _scheduleDao.saveTasks(item.tasks);
                    _scheduleDao.saveTaskSchedules(item.taskSchedules);
                    _scheduleDao.saveDispoSymbols(item.dispoSymbols);
                    _productDao.insertProducts(Product.fromProductList(item.products));
                    // Each of these three helpers writes into two or more stores, so one save
                    // keeps the older and newer tables in step.
                    saveAddresses(item.addresses);
                    saveResources(item.resources);
                    saveCustomers(item.customers);
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable T data) {
                // The rate limiter is asked first, so it is consulted on every check, even when
                // refresh is true or no device data exists.
                return _rateLimiter.shouldFetch(pInterval) || refresh || data == null;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<ScheduleDataResult>> createCall() {
                // The refresh flag is passed to the adapter as well, not only used in shouldFetch.
                return scheduleAdapter.loadPlannedTimes(pInterval, refresh);
            }
        }.getAsLiveData();
    }

    /**
     * Customer details come only from CustomerData's detail cache and the load executor. The
     * server is asked only when the cache returns null. saveCallResult is empty, so this method
     * stores no fetched details.
     */
    public LiveData<ch.root.perigonmobile.vo.Resource<CustomerDetails>> getCustomerDetails(UUID pAddressId) {
        return new NetworkBoundResource<CustomerDetails, CustomerDetails>() {
            @Override
            protected LiveData<CustomerDetails> loadFromDevice() {
                MutableLiveData<CustomerDetails> data = new MutableLiveData<>();
                // postValue delivers the cache value later on the main thread, so the LiveData has
                // no value when it is returned.
                data.postValue(CustomerData.getInstance().getCustomerDetailCache().get(pAddressId, true));
                return data;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<CustomerDetails>> createCall() {
                return new CustomerDetailLoadExecutor().execute(pAddressId);
            }

            @Override
            protected void saveCallResult(@Nullable CustomerDetails item) {
            }

            @Override
            protected boolean shouldFetch(@Nullable CustomerDetails data) {
                return data == null;
            }
        }.getAsLiveData();
    }

    public LiveData<UUID> getCustomerAddressForPlannedTime(UUID plannedTimeId) {
        // Live form of the address lookup; the same switchMap source feeds getMinimalCustomerName
        // and loadCustomerOfPlannedTime.
        return ((ScheduleDao.Live)_scheduleDao.live()).findCustomerAddressId(plannedTimeId);
    }

    public LiveData<List<Resource>> getCustomerResources(Collection<UUID> plannedTimeIds) {
        return ((ScheduleDao.Live)_scheduleDao.live()).findCustomerResources(plannedTimeIds);
    }

    public LiveData<List<PlannedTime_Resource>> getPlannedTimeResources(Collection<UUID> plannedTimeIds) {
        return ((ScheduleDao.Live)_scheduleDao.live()).findPlannedTimeResources(plannedTimeIds);
    }

    /**
     * Synchronous lookup through a new ScheduleDataAdapter on each call; unlike loadPlannedTime,
     * it starts no network load.
     */
    public PlannedTime getPlannedTime(UUID plannedTimeId) {
        return new ScheduleDataAdapter().getPlannedTime(plannedTimeId);
    }

    public Customer getCustomerOfPlannedTime(UUID plannedTimeId) {
        return new ScheduleDataAdapter().getCustomerOfPlannedTime(plannedTimeId);
    }

    /**
     * A null id gives an immediate success with null data and no query. Otherwise loading is
     * published, then success for every customer that the DAO emits. The customer is followed
     * through switchMap on the customer address id, and this method never publishes an error.
     */
    public LiveData<ch.root.perigonmobile.vo.Resource<Customer>> loadCustomerOfPlannedTime(UUID plannedTimeId) {
        MediatorLiveData<ch.root.perigonmobile.vo.Resource<Customer>> data = new MediatorLiveData<>();
        if (plannedTimeId == null) {
            data.setValue(ch.root.perigonmobile.vo.Resource.createSuccess(null));
        } else {
            data.setValue(ch.root.perigonmobile.vo.Resource.createLoading(null));
            LiveData<Customer> customer = Transformations.switchMap(
                    ((ScheduleDao.Live) _scheduleDao.live()).findCustomerAddressId(plannedTimeId),
                    addressId -> _customerDao.live().findByAddress(addressId));
            data.addSource(customer, customerObject -> data.setValue(ch.root.perigonmobile.vo.Resource.createSuccess(customerObject)));
        }
        return data;
    }

    /**
     * Runs in two stages. First the planned time's details are loaded, fetched from the server
     * when the per-id limiter allows it or when the interval is missing on the device, and the
     * interval is taken from that resource. Then, for a known interval, the schedule of the whole
     * interval is loaded with refresh false, and the caller's loadFromDevice result is published.
     * When the interval changes, the loader for the old interval is dropped and a new one is
     * started.
     */
    private <T> LiveData<ch.root.perigonmobile.vo.Resource<T>> loadPlannedTime(UUID plannedTimeId, FunctionR1I0<LiveData<T>> loadFromDevice) {
        LiveData<ch.root.perigonmobile.vo.Resource<Interval>> intervalResource =
                loadPlannedTimeDetails(plannedTimeId, () -> ((ScheduleDao.Live) _scheduleDao.live()).findPlannedTimeInterval(plannedTimeId));
        LiveData<Interval> interval = DistinctLiveData.wrapOne(intervalResource, resource -> resource.data);

        final MediatorLiveData<ch.root.perigonmobile.vo.Resource<T>> data = new MediatorLiveData<>();
        data.addSource(interval, new Observer<Interval>() {
            private LiveData<ch.root.perigonmobile.vo.Resource<T>> _liveData;

            @Override
            public void onChanged(@Nullable Interval pInterval) {
                // Removes the previous interval's loader, so results for an outdated interval stop
                // reaching data.
                if (_liveData != null) {
                    data.removeSource(_liveData);
                }

                // While no interval is known, the interval resource's own status and message are
                // forwarded instead. Adding the same source with the same observer field again has
                // no effect in MediatorLiveData, so this branch can run repeatedly.
                if (pInterval == null) {
                    _liveData = null;
                    data.addSource(intervalResource, _passResourceObserver);
                    return;
                }

                // Once an interval is known, forwarding of the interval status stops, so it can no
                // longer overwrite the schedule result.
                data.removeSource(intervalResource);
                _liveData = loadPlannedTimes(pInterval, false, loadFromDevice);
                data.addSource(_liveData, data::postValue);
            }

            // Passes status and message of the interval resource on while no interval is known
            private final Observer<ch.root.perigonmobile.vo.Resource<Interval>> _passResourceObserver =
                    intervalResource -> {
                        // Only resources without data are passed on, with their data set to null
                        // to fit Resource<T>; a null resource is passed on as null.
                        if (!ResourceUtils.hasData(intervalResource)) {
                            data.postValue(intervalResource == null ? null : new ch.root.perigonmobile.vo.Resource<>(intervalResource.status, intervalResource.message, null));
                        }
                    };
        });
        return data;
    }

    /**
     * With a null id, no network call is made and each device value is wrapped as success.
     * Otherwise the planned time details endpoint backs the device query.
     */
    private <T> LiveData<ch.root.perigonmobile.vo.Resource<T>> loadPlannedTimeDetails(UUID plannedTimeId, FunctionR1I0<LiveData<T>> loadFromDevice) {
        if (plannedTimeId == null)
            return Transformations.map(loadFromDevice.invoke(), ch.root.perigonmobile.vo.Resource::createSuccess);
        else {
            return new NetworkBoundResource<T, PlannedTimeDetails>() {
                @Override
                protected LiveData<T> loadFromDevice() {
                    return loadFromDevice.invoke();
                }

                @NonNull
                @Override
                protected LiveData<ApiResponse<PlannedTimeDetails>> createCall() {
                    return new ScheduleDataAdapter().loadPlannedTimeDetails(plannedTimeId);
                }

                @Override
                protected void saveCallResult(@Nullable PlannedTimeDetails item) {
                    // A null details result removes the planned time locally, so a planned time
                    // that the server no longer returns disappears from the device.
                    if (item == null) {
                        _scheduleDao.deletePlannedTimes(Collections.singleton(plannedTimeId));
                    }
                    else {
                        savePlannedTimeDetails(item);
                    }
                }

                @Override
                protected boolean shouldFetch(@Nullable T data) {
                    // As in loadPlannedTimes, the limiter is consulted before the null-data check,
                    // on every call.
                    return _plannedTimeDetailsRateLimiter.getInstance().shouldFetch(plannedTimeId) || data == null;
                }
            }.getAsLiveData();
        }
    }

    /**
     * Stores one planned time with a null represented interval. The returned ids limit the
     * resource and care plan task links saved after it. Null arrays become empty collections, and
     * care plan task ids are keyed by the planned time's id, or replaced by an empty map when
     * either the ids or the planned time are missing.
     */
    private void savePlannedTimeDetails(PlannedTimeDetails plannedTimeDetails) {
        Set<UUID> plannedTimeIds = _scheduleDao.savePlannedTimes(Collections.singletonList(plannedTimeDetails.getPlannedTime()), null);
        _scheduleDao.savePlannedTimeResources(
                plannedTimeDetails.PlannedTimeResources == null ? Collections.emptyList() : Arrays.asList(plannedTimeDetails.PlannedTimeResources), plannedTimeIds);
        _scheduleDao.savePlannedCarePlanTasks(
                plannedTimeDetails.CarePlanTaskIds == null || plannedTimeDetails.getPlannedTime() == null ?
                        Collections.emptyMap() :
                        Collections.singletonMap(plannedTimeDetails.getPlannedTime().getPlannedTimeId(), plannedTimeDetails.CarePlanTaskIds), plannedTimeIds);
        if (plannedTimeDetails.getProducts() != null) {
            _productDao.insertProducts(Product.fromProductList(Arrays.asList(plannedTimeDetails.getProducts())));
        }
        saveResources(getResourceFromPlannedTimeDetails(plannedTimeDetails));
        if (plannedTimeDetails.getAddresses() != null) {
            saveAddresses(Arrays.asList(plannedTimeDetails.getAddresses()));
        }
        if (plannedTimeDetails.getCustomer() != null) {
            saveCustomers(Collections.singleton(plannedTimeDetails.getCustomer()));
        }
    }

    /**
     * The customer resource comes first, then the resource found by each employee's resource id.
     * Each is passed to resources::add through ObjectUtils.tryInvoke; with no employees array,
     * only the customer step runs.
     */
    private ArrayList<Resource> getResourceFromPlannedTimeDetails(PlannedTimeDetails plannedTimeDetails) {
        ArrayList<Resource> resources = new ArrayList<>();

        ObjectUtils.tryInvoke(plannedTimeDetails.getCustomerResource(), resources::add);

        if (plannedTimeDetails.getEmployees() != null) {
            for (final Employee employee : plannedTimeDetails.getEmployees()) {
                ObjectUtils.tryInvoke(plannedTimeDetails.getResourceById(employee.getResourceId()), resources::add);
            }
        }

        return resources;
    }

    /**
     * The same Iterable is read by both writes, so the argument must allow more than one
     * iteration. The first write converts each address to a db entity array, and the second saves
     * the originals.
     */
    private void saveAddresses(Iterable<Address> addresses) {
        _addressDao.insertAddress(
                Aggregate.of(addresses).map(ch.root.perigonmobile.db.entity.Address::fromAddress).toList()
                        .toArray(new ch.root.perigonmobile.db.entity.Address[0]));
        _addressDaoOld.save(addresses);
    }

    /**
     * Each customer is written as a project, a client, a db resource and a customer record. All
     * four take the same Iterable.
     */
    private void saveCustomers(Iterable<Customer> customers) {
        _projectDao.updateOrInsertProject(Project.fromCustomers(customers));
        _clientDao.updateOrInsertClient(Client.createFromCustomer(customers));
        _resourceDao.insertResource(ch.root.perigonmobile.db.entity.Resource.createFromCustomers(customers));
        _customerDao.save(customers);
    }

    /**
     * Resources go to the schedule DAO and, converted, to the db resource DAO.
     */
    private void saveResources(Iterable<Resource> resources) {
        _scheduleDao.saveResources(resources);
        _resourceDao.updateOrInsertResource(ch.root.perigonmobile.db.entity.Resource.createFromResources(resources));
    }

    /**
     * Each public loadX(plannedTimeId) below uses loadPlannedTime with its own DAO query, so the
     * planned time's interval is loaded from the server before the query's result is published.
     */
    public LiveData<ch.root.perigonmobile.vo.Resource<PlannedTime>> loadPlannedTime(UUID plannedTimeId) {
        return loadPlannedTime(plannedTimeId, () -> ((ScheduleDao.Live)_scheduleDao.live()).find(plannedTimeId));
    }

    public LiveData<ch.root.perigonmobile.vo.Resource<Collection<UUID>>> loadPlannedCarePlanTaskIds(UUID plannedTimeId) {
        return loadPlannedTime(plannedTimeId, () -> ((ScheduleDao.Live) _scheduleDao.live()).findPlannedCarePlanTasksIds(plannedTimeId));
    }

    public LiveData<ch.root.perigonmobile.vo.Resource<List<CarePlanTaskPlannedTime>>> loadCarePlanTaskPlannedTimes(UUID plannedTimeId) {
        return loadPlannedTime(plannedTimeId, () -> ((ScheduleDao.Live) _scheduleDao.live()).findCarePlanTaskPlannedTimes(plannedTimeId));
    }

    public LiveData<ch.root.perigonmobile.vo.Resource<CarePlanTaskPlannedTime>> loadCarePlanTaskPlannedTime(UUID carePlanTaskId, UUID plannedTimeId) {
        return loadPlannedTime(plannedTimeId, () -> ((ScheduleDao.Live) _scheduleDao.live()).findCarePlanTaskPlannedTime(carePlanTaskId, plannedTimeId));
    }

    public LiveData<ch.root.perigonmobile.vo.Resource<List<PlannedTime_Product>>> loadPlannedTimeProducts(UUID plannedTimeId) {
        return loadPlannedTime(plannedTimeId, () -> ((ScheduleDao.Live) _scheduleDao.live()).findPlannedTimeProducts(plannedTimeId));
    }

    /**
     * Reads only local products, with no network call. Loading is published first, then success
     * for every DAO emission, with each db product mapped back to the data entity type.
     */
    public LiveData<ch.root.perigonmobile.vo.Resource<Iterable<ch.root.perigonmobile.data.entity.Product>>> loadProducts(Collection<UUID> productIds) {
        final MediatorLiveData<ch.root.perigonmobile.vo.Resource<Iterable<ch.root.perigonmobile.data.entity.Product>>> data = new MediatorLiveData<>();
        data.setValue(ch.root.perigonmobile.vo.Resource.createLoading(null));

        LiveData<List<ch.root.perigonmobile.db.entity.Product>> product = _productDao.findAll(productIds);
        data.addSource(product, productData -> data.setValue(ch.root.perigonmobile.vo.Resource.createSuccess(Aggregate.of(productData).map(ch.root.perigonmobile.data.entity.Product::fromProduct))));

        return data;
    }

    /**
     * Delegates to the static check in ScheduleData, so the repository's own state plays no part.
     */
    public boolean isEmployeeAllowedToSeeCustomerData(UUID addressId) {
        return ScheduleData.canAccessCustomerCareData(addressId);
    }

    public String getInfoCustomerDataRestrictionActive() {
        return ScheduleData.getInfoCustomerCareDataRestrictionActive();
    }

    public LiveData<Boolean> getIsNewScheduleAvailable() {
        return _sessionDao.getIsNewScheduleAvailable();
    }

    /**
     * The DAO write runs on a new thread, so the caller does not wait for it. The change is seen
     * through getIsNewScheduleAvailable.
     */
    public void setNewScheduleAvailable(boolean newScheduleAvailable) {
        new Thread(() -> _sessionDao.saveNewScheduleAvailable(newScheduleAvailable)).start();
    }

    public LiveData<Interval> getMaxScheduleInterval() {
        return _scheduleDao.getMaxScheduleInterval();
    }

    /**
     * For reference day D, databaseInterval runs from the start of D-1 to the start of D+2. For
     * the 10th, that is the 9th 00:00 to the 12th 00:00, covering the 9th, 10th and 11th. The
     * items are also filtered by the configured time tracking resource group.
     */
    public LiveData<List<AssignmentItem>> getChooseAssignmentItems(LocalDate reference) {
        Interval loadInterval = new ScheduleDataAdapter().getLoadInterval();
        DateTime start = reference.minusDays(1).toDateTimeAtStartOfDay();
        DateTime end = reference.plusDays(2).toDateTimeAtStartOfDay();
        Interval databaseInterval = new Interval(start, end);
        // The data is refreshed from the server for the full load interval (loadInterval),
        // while only the narrower interval around the reference date is read from the database.
        final MediatorLiveData<List<AssignmentItem>> data = new MediatorLiveData<>();
        LiveData<ch.root.perigonmobile.vo.Resource<List<AssignmentItem>>> assignmentItemsResource = loadPlannedTimes(loadInterval, false,
                () -> _assignmentItemDao.find(databaseInterval, _configurationProvider.getTimeTrackingResourceGroupFilter()));
        data.addSource(assignmentItemsResource,
                assignmentItemsResult -> {
                    // Loading states are skipped, so observers see only finished lists. A null
                    // result becomes an empty list, while an error passes on its data, which may
                    // be null.
                    if (!ResourceUtils.isLoading(assignmentItemsResult)) {
                        data.postValue(assignmentItemsResult==null ? Collections.emptyList() : assignmentItemsResult.data);
                    }
                });
        return data;
    }

    /**
     * First finds whether the planned time is an internal assignment, through loadPlannedTime so
     * the interval is loaded first. A missing answer gives success with null. true gives the
     * configured internal project id, and false gives the project id of the planned time's
     * customer. The result is forwarded through postValue.
     */
    public LiveData<ch.root.perigonmobile.vo.Resource<Integer>> loadProjectIdForPlannedTime(UUID plannedTimeId) {
        final MediatorLiveData<ch.root.perigonmobile.vo.Resource<Integer>> data = new MediatorLiveData<>();
        data.setValue(ch.root.perigonmobile.vo.Resource.createLoading(null));

        LiveData<ch.root.perigonmobile.vo.Resource<Boolean>> isInternal = loadPlannedTime(plannedTimeId, () -> _scheduleDao.isInternalAssignment(plannedTimeId));
        new ResourceUtils.AsyncResultHandler<>(data, isInternal, res -> {
            LiveData<Boolean> lEnforceInternalProject = DistinctLiveData.wrapOne(isInternal, internalResult -> ResourceUtils.hasData(internalResult) ? internalResult.data : null);
            LiveData<ch.root.perigonmobile.vo.Resource<Integer>> projectIdSource = Transformations.switchMap(lEnforceInternalProject,
                enforceInternalProject ->
                    enforceInternalProject == null ? ConstantLiveData.create(ch.root.perigonmobile.vo.Resource.createSuccess(null)) : loadProjectIdForPlannedTime(plannedTimeId, enforceInternalProject));
            data.addSource(projectIdSource, data::postValue);
        });

        return data;
    }

    /**
     * For an internal assignment, the project id is constant. Otherwise the customer resource is
     * mapped to the customer's project id through ObjectUtils.tryGet and combined with that
     * resource by ResourceUtils.merge.
     */
    private LiveData<ch.root.perigonmobile.vo.Resource<Integer>> loadProjectIdForPlannedTime(UUID plannedTimeId, boolean enforceInternalProject) {
        return enforceInternalProject ?
                ConstantLiveData.create(ch.root.perigonmobile.vo.Resource.createSuccess(_configurationProvider.getInternalProjectId())) :
                Transformations.map(loadCustomerOfPlannedTime(plannedTimeId), resource -> ResourceUtils.merge(() -> ObjectUtils.tryGet(resource.data, Customer::getPrjId), resource));
    }

    /**
     * A null or empty list gives a constant empty list without a DAO query. Otherwise the DAO is
     * filtered by the session's schedule resource id.
     */
    public LiveData<List<UUID>> getCancelledPlannedTimeIds(List<UUID> plannedTimeIds) {
        return plannedTimeIds == null || plannedTimeIds.isEmpty() ?
                ConstantLiveData.create(Collections.emptyList()) :
                _scheduleDao.findCancelledPlannedTimeIds(plannedTimeIds, _sessionInfoProvider.getScheduleResourceId());
    }

    /**
     * Each emission of the care plan task planned times for assignmentId becomes a new Object.
     * Observers are notified of every change without receiving content, and assignmentId is passed
     * to the DAO as a planned time id.
     */
    public LiveData<Object> createAssignmentTaskExecutionStatusObserver(UUID assignmentId) {
        return Transformations.map(((ScheduleDao.Live) _scheduleDao.live()).findCarePlanTaskPlannedTimes(assignmentId),
                carePlanTaskPlannedTimes -> new Object());
    }

    public LiveData<List<DispoSymbol>> getDispoSymbols(Collection<UUID> dispoSymbolIds) {
        return _scheduleDao.getDispoSymbols(dispoSymbolIds);
    }

    /**
     * Synchronous lookup through a new adapter. The arguments go plannedTimeId first, the reverse
     * of loadCarePlanTaskPlannedTime.
     */
    public CarePlanTaskPlannedTime getCarePlanTaskPlannedTime(UUID plannedTimeId, UUID carePlanTaskId) {
        return new ScheduleDataAdapter().getCarePlanTaskPlannedTime(plannedTimeId, carePlanTaskId);
    }
}
