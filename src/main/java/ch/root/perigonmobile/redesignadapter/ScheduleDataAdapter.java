/*
 * Bridges callers to the application's ScheduleData: it reads planned times, customers and care
 * plan tasks, decides whether days or planned times still need a server load, and wraps loads in
 * LiveData of ApiResponse. Each load method first checks the local cache through an
 * isLoadNecessary overload. It then either emits an immediate success or runs an executor, and
 * rebuilds the result from local data through ScheduleDataResultFactory or a ScheduleData bundle.
 * When loading planned time details fails, details are assembled from cached bundles, addresses
 * and products. Static helpers map planned times to address ids and collect bundles per day, and
 * ChangeSubscription flags new schedules when data is invalidated.
 */
package ch.root.perigonmobile.redesignadapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.addressdata.EmployeeDetails;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.Employee;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.redesignadapter.executors.PlannedTimeDetailLoadExecutor;
import ch.root.perigonmobile.redesignadapter.executors.PlannedTimeLoadExecutor;
import ch.root.perigonmobile.redesignadapter.executors.ScheduleDataIntervalLoadExecutor;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.scheduledata.PlannedTimeDetails;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.scheduledata.ScheduleDataListener;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.collector.MergeFunction;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.vo.ApiResponse;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class ScheduleDataAdapter
{
	/**
	 * Captured from the application once, at construction.
	 */
	private final ScheduleData _data;

	public ScheduleDataAdapter()
	{
		_data = PerigonMobileApplication.getInstance().getScheduleData();
	}

	public PlannedTime getPlannedTime(UUID plannedTimeId)
	{
		return _data.getPlannedTime(plannedTimeId);
	}

	public Customer getCustomerOfPlannedTime(UUID plannedTimeId)
	{
		return _data.getCustomerOfPlannedTimeId(plannedTimeId);
	}

	public AsyncResult<ArrayList<CarePlanTask>> getCarePlanTasks(UUID plannedTimeId)
	{
		return _data.getCarePlanTaskOfPlannedTime(plannedTimeId, null);
	}

	public Interval getLoadInterval()
	{// Return the contiguous interval of loaded days that ends at the first day from today on which is not loaded

		// Example: today is day 5 and days 3 to 6 are loaded. The forward loop stops at day 7, so
		// end is the start of day 7; the backward loop stops at day 2, so start is the start of
		// day 3. If today itself is not loaded, end is the start of today and the interval is the
		// loaded run just before it.
		LocalDate currentDate = LocalDate.now();

		while (_data.isDateLoaded(currentDate.toDate()))
			currentDate = currentDate.plusDays(1);

		DateTime end = currentDate.toDateTimeAtStartOfDay();
		// A do-while is used because the day at end is known to be unloaded and must be stepped
		// over before the first check.
		do
		{// Search backwards to find the first day which is NOT loaded
			currentDate = currentDate.plusDays(-1);
		} while (_data.isDateLoaded(currentDate.toDate()));

		// Stepping forward one day lands on the earliest loaded day; when yesterday and today are
		// both unloaded, start equals end and the interval is empty.
		DateTime start = currentDate.plusDays(1).toDateTimeAtStartOfDay();
		return new Interval(start, end);
	}

	/**
	 * Cached details are returned immediately only when they exist and every day the planned time
	 * touches is loaded. Otherwise a server load runs; on failure it falls back to the cached
	 * details, then to details from createStandInPlannedTimeDetails. The failure response is
	 * passed through only if both are null.
	 */
	public LiveData<ApiResponse<PlannedTimeDetails>> loadPlannedTimeDetails(UUID plannedTimeId)
	{
		var localPlannedTimeDetails = _data.getPlannedTimeDetails(plannedTimeId);

		// If it suffices to load the data locally, return an immediate LiveData
		if (localPlannedTimeDetails != null && !isLoadNecessary(_data, plannedTimeId))
			return ConstantLiveData.create(ApiResponse.createSuccess(localPlannedTimeDetails));

		LiveData<ApiResponse<PlannedTimeDetails>> serverLoadExecutor = new PlannedTimeDetailLoadExecutor(plannedTimeId).execute();

		// A successful server response is returned unchanged, so the cached details are used only
		// on failure.
		return Transformations.map(serverLoadExecutor, response ->
		{
			PlannedTimeDetails result = localPlannedTimeDetails;

			// A null response is handled the same as a failed one.
			if ((response == null || !response.successful))
			{
				if (result == null)
					// We didn't find any data. Create the stand-in data set.
					// Applications referring to this entity might not behave as expected.
					result = createStandInPlannedTimeDetails(plannedTimeId);

				if (result != null)
					// If we still have no data, the error response is returned.
					response = ApiResponse.createSuccess(result);
			}
			return response;
		});
	}

	/**
	 * Returns null only when the planned time is not in ScheduleData. The other parts come from
	 * the planned time's bundle, address data and product data, and the collections are converted
	 * to arrays.
	 */
	private PlannedTimeDetails createStandInPlannedTimeDetails(UUID plannedTimeId)
	{
		ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
		var standInPlannedTime = scheduleData.getPlannedTime(plannedTimeId);
		if (standInPlannedTime == null)
			return null;

		Collection<Address> standInAddresses = getAddressesOfPlannedTime(plannedTimeId);
		Customer standInCustomer = scheduleData.getCustomerOfPlannedTimeId(plannedTimeId);
		ArrayList<Employee> standInEmployees = createStandInPlannedTimeEmployees(plannedTimeId);
		Collection<Product> standInProducts = getProductsOfPlannedTime(plannedTimeId);
		List<PlannedTime_Resource> standInPlannedTimeResources = scheduleData.getPlannedTimeResources(plannedTimeId);
		Collection<Resource> standInResources = getResourcesOfPlannedTime(plannedTimeId);
		ArrayList<UUID> carePlanTaskIds = scheduleData.getCarePlanTaskIdsOfPlannedTime(plannedTimeId);

		return new PlannedTimeDetails(
				standInAddresses.toArray(new Address[0]),
				standInCustomer,
				standInEmployees.toArray(new Employee[0]),
				standInPlannedTime,
				standInProducts.toArray(new Product[0]),
				standInResources.toArray(new Resource[0]),
				standInPlannedTimeResources.toArray(new PlannedTime_Resource[0]),
				carePlanTaskIds);
	}

	/**
	 * Collects addresses of the bundle's resources, keyed by address id so each address appears
	 * once. Resources without an address id, or whose address is not found, are skipped; no bundle
	 * gives an empty result.
	 */
	private Collection<Address> getAddressesOfPlannedTime(UUID plannedTimeId)
	{
		var addressData = PerigonMobileApplication.getInstance().getAddressData();

		HashMap<UUID, Address> addresses = new HashMap<>();
		for (Resource resource : getResourcesOfPlannedTime(plannedTimeId))
		{
			if (resource.getAddressId() != null && !addresses.containsKey(resource.getAddressId()))
			{
				Address address = addressData.getAddress(resource.getAddressId());
				if (address != null)
				{
					addresses.put(resource.getAddressId(), address);
				}
			}
		}
		return addresses.values();
	}

	/**
	 * Creates one Employee per human resource of the planned time, combining the resource and
	 * address ids with values read from the address and employee detail caches, and passes null as
	 * the last argument.
	 */
	private ArrayList<Employee> createStandInPlannedTimeEmployees(UUID plannedTimeId)
	{
		var scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
		var addressData = PerigonMobileApplication.getInstance().getAddressData();

		return Aggregate.of(scheduleData.getResourceOfPlannedTimeId(plannedTimeId, ResourceType.Human))
				.map(resource ->
				{
					var address = addressData.getAddress(resource.getAddressId());
					var employeeDetails = addressData.getEmployeeDetailCache().get(resource.getAddressId(), true);

					return new Employee(
							resource.getAddressId(),
							ObjectUtils.tryGet(address, Address::getAdrId),
							ObjectUtils.tryGet(employeeDetails, EmployeeDetails::getResId),
							resource.getResourceId(),
							null);
				}).toList();
	}

	/**
	 * Each product id is taken once, and ids whose product is not found are dropped.
	 */
	private Collection<Product> getProductsOfPlannedTime(UUID plannedTimeId)
	{
		var scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
		var productData = PerigonMobileApplication.getInstance().getProductData();

		var scheduleDataBundle = scheduleData.getScheduleDataBundle(plannedTimeId);

		HashMap<UUID, Product> products = new HashMap<>();
		for (PlannedTime_Product ptProduct : scheduleData.getPlannedTimeProducts(plannedTimeId))
		{
			if (!products.containsKey(ptProduct.getProductId()))
			{
				// When a bundle exists, only its products are consulted; a product missing from
				// the bundle is not looked up in the global product data.
				Product product = scheduleDataBundle == null
						? productData.get(ptProduct.getProductId())
						: scheduleDataBundle.getProducts().get(ptProduct.getProductId());

				if (product != null)
				{
					products.put(ptProduct.getProductId(), product);
				}
			}
		}
		return products.values();
	}

	private Collection<Resource> getResourcesOfPlannedTime(UUID plannedTimeId)
	{
		var scheduleData = PerigonMobileApplication.getInstance().getScheduleData();

		ScheduleDataBundle bundle = scheduleData.getScheduleDataBundle(plannedTimeId);

		// No bundle gives an empty list rather than null, so callers can iterate the result
		// directly.
		return bundle == null
				? Collections.emptyList()
				: bundle.getResources().values();
	}

	/**
	 * forceReload skips the cache check. On success the result is built by
	 * ScheduleDataResultFactory for the whole interval from local data, whichever branch ran.
	 */
	public LiveData<ApiResponse<ScheduleDataResult>> loadPlannedTimes(Interval interval, boolean forceReload)
	{
		// Check whether we can fulfill this request from local data.
		var scheduleData = PerigonMobileApplication.getInstance().getScheduleData();

		LiveData<ApiResponse<Void>> scheduleLoadExecutor;

		if (!forceReload && !isLoadNecessary(scheduleData, interval))
		{
			// Data can be read from local cache.
			// Directly return an immediate LiveData to indicate that there won't be any delay.
			scheduleLoadExecutor = ObjectUtils.init(() -> new MutableLiveData<>(), data -> data.postValue(ApiResponse.createSuccess(null)));
		}
		else
		{
			// Execute server load. This is an asynchronous operation.
			scheduleLoadExecutor = new ScheduleDataIntervalLoadExecutor(interval).execute();
		}

		return Transformations.map(scheduleLoadExecutor, response ->
		{
			if (response.successful)
			{
				var result = ScheduleDataResultFactory.createScheduleDataResultForInterval(interval);
				return ApiResponse.createSuccess(result);
			}

			return ApiResponse.createError(response.errorMessage);
		});
	}

	/**
	 * Checks every day the interval touches, starting at the interval's start date, and stops at
	 * the first one that fails. Example: 00:00 day 1 to 00:00 day 4 checks days 1, 2 and 3. A day
	 * counts as present only if it is loaded, not currently loading and not invalidated.
	 */
	public static boolean isLoadNecessary(ScheduleData scheduleData, Interval interval)
	{
		LocalDate currentDate = interval.getStart().toLocalDate();

		boolean allLoaded = true;

		// Interval's end is exclusive; the last day touched is the one just before the end.
		LocalDate lastDate = interval.getEnd().minus(1).toLocalDate();

		while (allLoaded && !currentDate.isAfter(lastDate))
		{
			Date date = currentDate.toDate();

			// A day that is loaded but currently loading or invalidated still counts as missing
			// and forces a load.
			allLoaded = (scheduleData.isDateLoaded(date) && !scheduleData.isDateLoading(date) && !scheduleData.isDateInvalidated(date));

			currentDate = currentDate.plusDays(1);
		}

		// For a zero-length interval such as 00:00 day 5 to 00:00 day 5, lastDate is day 4, the
		// loop never runs, and no load is reported.
		return !allLoaded;
	}

	/**
	 * An unknown planned time always needs a load. Otherwise every day from its start to its end
	 * is checked, and a planned time ending exactly at midnight does not include the following
	 * day.
	 */
	private static boolean isLoadNecessary(ScheduleData scheduleData, UUID plannedTimeId)
	{
		PlannedTime plannedTime = scheduleData.getPlannedTime(plannedTimeId);
		if (plannedTime == null)
			return true;

		return isLoadNecessary(scheduleData, new Interval(plannedTime.getStartDateTime().getTime(), plannedTime.getEndDateTime().getTime()));
	}

	/**
	 * On success the result is built only from the planned time's own bundle. If no bundle exists
	 * after loading, a success with a null result is emitted.
	 */
	public LiveData<ApiResponse<ScheduleDataResult>> loadDayOfPlannedTime(UUID plannedTimeId, boolean forceReload)
	{
		var scheduleData = PerigonMobileApplication.getInstance().getScheduleData();

		// Check whether we can fulfill this request from local data.
		return Transformations.map(forceReload || isLoadNecessary(scheduleData, plannedTimeId)
				? new PlannedTimeLoadExecutor(plannedTimeId).execute()
				: ConstantLiveData.create(ApiResponse.createSuccess(null)),
				response ->
				{
					if (response.successful)
					{
						ScheduleDataBundle bundle = _data.getScheduleDataBundle(plannedTimeId);
						var result = bundle == null ? null : ScheduleDataResultFactory.createScheduleDataResultForBundles(Collections.singleton(bundle));
						return ApiResponse.createSuccess(result);
					}
					return ApiResponse.createError(response.errorMessage);
				});
	}

	/**
	 * Creates the care plan task link when none exists, otherwise updates its status in place.
	 * Exceptions become an error response with the exception message. The value is set
	 * synchronously with setValue, which LiveData allows only on the main thread.
	 */
	public LiveData<ApiResponse<CarePlanTaskPlannedTime>> setCarePlanTaskPlannedTimeStatus(UUID carePlanTaskId, UUID plannedTimeId, CarePlanTaskPlannedTimeStatus newStatus, UUID originalCarePlanTaskPlannedTimeId)
	{
		MutableLiveData<ApiResponse<CarePlanTaskPlannedTime>> liveData = new MutableLiveData<>();

		CarePlanTaskPlannedTime carePlanTaskPlannedTime = _data.getCarePlanTaskPlannedTime(plannedTimeId, carePlanTaskId);

		try
		{
			if (carePlanTaskPlannedTime == null)
			{
				_data.createCarePlanTaskPlannedTime(carePlanTaskId, plannedTimeId, newStatus, originalCarePlanTaskPlannedTimeId);
				// Read back after creating, so the response carries the stored record.
				carePlanTaskPlannedTime = _data.getCarePlanTaskPlannedTime(plannedTimeId, carePlanTaskId);
			}
			else
			{
				_data.updateCarePlanTaskPlannedTimeStatus(carePlanTaskPlannedTime, newStatus);
			}

			liveData.setValue(ApiResponse.createSuccess(carePlanTaskPlannedTime));
		} catch (Exception e)
		{
			liveData.setValue(ApiResponse.createError(e.getMessage()));
		}

		return liveData;
	}

	public CarePlanTaskPlannedTime getCarePlanTaskPlannedTime(UUID plannedTimeId, UUID carePlanTaskId)
	{
		return _data.getCarePlanTaskPlannedTime(plannedTimeId, carePlanTaskId);
	}

	public void observeChanges(ScheduleDataListener observer)
	{
		_data.addScheduleDataListener(observer);
	}

	public void removeChangesObserver(ScheduleDataListener observer)
	{
		_data.removeScheduleDataListener(observer);
	}

	/**
	 * For each planned time, follows its task schedule to the task and takes the task's
	 * place-of-action address id. Task schedules and tasks are fetched once per distinct id.
	 * Planned times whose schedule, task or address id is missing are left out, and a repeated
	 * planned time id keeps its first value.
	 */
	public static Map<UUID, UUID> getPlaceOfActionAddressIdPerPlannedTime(Collection<PlannedTime> plannedTimes)
	{
		final ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();

		// All TaskSchedules from the plannedTimes
		Map<UUID, TaskSchedule> allTaskSchedules = plannedTimes.stream()
				.map(PlannedTime::getTaskScheduleId)
				.distinct()
				.map(scheduleData::getTaskSchedule)
				.filter(Objects::nonNull)
				// Create Map of <TaskScheduleId, TaskSchedule>
				.collect(Collectors.toMap(TaskSchedule::getTaskScheduleId, taskSchedule -> taskSchedule));

		// Create Map of TaskId on the given TaskSchedules.
		Map<UUID, Task> taskMap = allTaskSchedules.values().stream()
				.map(TaskSchedule::getTaskId)
				.distinct()
				.map(scheduleData::getTask)
				.filter(Objects::nonNull)
				// Create Map of <TaskId, Task>
				.collect(Collectors.toMap(Task::getTaskId, task -> task));

		return plannedTimes.stream()
				.map(plannedTime -> new AbstractMap.SimpleEntry<>(
						plannedTime.getPlannedTimeId(),
						Optional.ofNullable(allTaskSchedules.get(plannedTime.getTaskScheduleId()))
								.flatMap(taskSchedule -> Optional.ofNullable(taskMap.get(taskSchedule.getTaskId())))
								.map(Task::getTaskPlaceOfActionAddressId)
								.orElse(null)
				))
				.filter(e -> Objects.nonNull(e.getValue()))
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, MergeFunction.keepExisting()));
	}

	public static Map<UUID, UUID> getCustomerAddressIdPerPlannedTime(Collection<UUID> plannedTimeIds)
	{
		final ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();

		// Planned times without a customer address id are left out. When a planned time has
		// several customer resources, keepExisting decides which address stays. The lookups run on
		// a parallel stream, so ScheduleData may be read from several threads.
		return plannedTimeIds.parallelStream()
				.flatMap(plannedTimeId -> scheduleData.getResourceOfPlannedTimeId(plannedTimeId, ResourceType.Customer)
						.stream()
						.map(r -> new AbstractMap.SimpleEntry<>(plannedTimeId, r.getAddressId())))
				.filter(e -> Objects.nonNull(e.getValue()))
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, MergeFunction.keepExisting()));
	}

	/**
	 * Returns all ScheduleDataBundles from a PlannedTimeId for daysBack days in past and daysForth days in the future.
	 *
	 * @param daysBack  number of days to go back in time, 0 to start at the day of the given plannedTimeId
	 * @param daysForth number of days to go on in future
	 */
	public static List<ScheduleDataBundle> getBundles(UUID plannedTimeId, int daysBack, int daysForth)
	{
		// Example: bundle date day 10, daysBack 1 and daysForth 2 give the range from day 9 to day
		// 12. An unknown planned time gives an empty list, and days without a bundle are dropped
		// by the private overload.
		ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
		var scheduleDataBundle = scheduleData.getScheduleDataBundle(plannedTimeId);
		List<ScheduleDataBundle> bundles;
		if (scheduleDataBundle != null)
		{
			var date = scheduleDataBundle.getDate();
			bundles = ScheduleDataAdapter.getBundles(DateHelper.getDates(DateHelper.addDaysToDate(date, -daysBack), DateHelper.addDaysToDate(date, daysForth)));
		}
		else
		{
			bundles = new ArrayList<>();
		}
		return bundles;
	}

	public static List<ScheduleDataBundle> getBundles(Interval timeRange)
	{
		// Subtracting one millisecond makes the last date passed the day before a midnight end,
		// matching the interval's exclusive end.
		return getBundles(DateHelper.getDates(timeRange.getStart().toDate(), timeRange.getEnd().minus(1).toDate()));
	}

	private static List<ScheduleDataBundle> getBundles(Date[] dates)
	{
		return Arrays.stream(dates)
				.map(date -> PerigonMobileApplication.getInstance().getScheduleData().getScheduleDataBundle(date, true))
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	/**
	 * Reacts only to invalidation, flagging the repository that a new schedule is available; the
	 * other events are ignored. The constructor stores itself in the static instance field, which
	 * stays null until one is constructed and then points at the most recent one.
	 */
	@Singleton
	public static final class ChangeSubscription implements ScheduleDataListener
	{
		public static ChangeSubscription instance;
		private final ScheduleRepository _scheduleRepository;

		@Inject
		ChangeSubscription(ScheduleRepository scheduleRepository)
		{
			_scheduleRepository = scheduleRepository;
			instance = this;
		}

		@Override
		public void onScheduleDataInvalidated(Date from, Date to)
		{
			// The from and to dates are not used; any invalidation sets the flag.
			_scheduleRepository.setNewScheduleAvailable(true);
		}

		@Override
		public void onBundlesAdded(ScheduleDataBundle[] bundles)
		{

		}

		@Override
		public void onScheduleDataChanged()
		{

		}

		@Override
		public void onScheduleBundlesRemoved()
		{

		}

		@Override
		public void onScheduleLoadException(Exception e, Date date)
		{

		}
	}
}
