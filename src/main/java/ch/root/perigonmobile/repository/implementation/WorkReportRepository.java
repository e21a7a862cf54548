/*
 * Connects work reports between the UI, the local DAOs and the remote work report data adapter,
 * and returns most results as LiveData of Resource whose first value is a loading state. Each
 * change follows the same order: validate the input (start or end date, or a delete validator),
 * call the adapter, then on success read the affected group back from the adapter and save it
 * through the DAO, so that DAO-backed LiveData observers see the new rows. Reads combine DAO
 * LiveData sources with Transformations, and interval loads go through a network-bound resource
 * that a shared rate limiter throttles. The running work report group id kept in the session
 * drives the assignment status of planned times, and it is reset when a cache rebuild cannot find
 * the requested group. Approval goes through check and approve tasks whose listener callbacks post
 * progress, errors and results.
 */
package ch.root.perigonmobile.repository.implementation;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DayTotal;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportCheckInfo;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.db.ProductInsertionTask;
import ch.root.perigonmobile.redesignadapter.CustomerDataAdapter;
import ch.root.perigonmobile.redesignadapter.WorkReportDataAdapter;
import ch.root.perigonmobile.redesignadapter.WorkReportDataResult;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.redesignadapter.ratelimiter.WorkReportDataWorkReportGroupRateLimiter;
import ch.root.perigonmobile.repository.ApproveWorkReportTask;
import ch.root.perigonmobile.repository.CheckWorkReportTask;
import ch.root.perigonmobile.repository.WorkReportItemQuantityBulkChangeRequest;
import ch.root.perigonmobile.repository.WorkReportItemQuantityChangeRequest;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.ValidatorFactory;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportGroupDurationChangeRequest;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportGroupDurationChangeValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportItemAssessmentLinkValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportStartEndDateAsyncValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportValidator;
import ch.root.perigonmobile.timetracking.realtime.TimeTrackingDurationTypeProvider;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.ThreadUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.PassNullLiveDataSwitcher;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Response;
import ch.root.perigonmobile.vo.WorkDay;
import ch.root.perigonmobile.vo.error.UnspecifiedError;
import ch.root.perigonmobile.vo.tuple.Quadruplet;
import ch.root.perigonmobile.vo.tuple.Triplet;
import ch.root.perigonmobile.vo.ui.AssignmentStatus;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportDataMaster;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Provider;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Keeps no mutable state of its own: every field is final, and cached data lives in the DAOs, the
 * adapter, the rate limiter and the static executor.
 */
public class WorkReportRepository {
	private static final String TAG = "WorkReportRepository";
	/**
	 * Separate log tag, used only by the cache rebuild in reinitializeDataCache.
	 */
	private static final String TAG_BUG36738 = "Bug36738";

	/**
	 * Shared background executor for rebuilding the work report data cache.
	 */
	private static final ExecutorService REINITIALIZE_EXECUTOR = Executors.newSingleThreadExecutor();

	/**
	 * Obtained through getInstance rather than injected, so fetch throttling by interval or group
	 * id is shared by all the loads below.
	 */
	private final WorkReportDataWorkReportGroupRateLimiter _workReportRateLimiter = WorkReportDataWorkReportGroupRateLimiter.getInstance();

	private final WorkReportDataAdapter _workReportDataAdapter;
	private final DataService _dataService;
	private final WorkReportDao _dao;
	private final ScheduleDao _scheduleDao;

	private final SessionDao _sessionDao;

	private final ConfigurationProvider _configurationProvider;

	private final ResourceProvider _resourceProvider;
	private final ProductDao _productDao;
	private final CustomerDataAdapter _customerDataAdapter = new CustomerDataAdapter();

	private final WorkReportItemAssessmentLinkValidator.Live _deleteWorkReportReportItemValidator;
	private final WorkReportValidator.Live _deleteWorkReportValidator;

	private final WorkReportStartEndDateAsyncValidator _workReportStartEndDateAsyncValidator;

	private final Provider<ValidatorFactory> _validatorFactoryProvider;

	@Inject
	public WorkReportRepository(WorkReportDao dao,
								ScheduleDao scheduleDao,
								ProductDao productDao,
								WorkReportDataAdapter workReportDataAdapter,
								SessionDao sessionDao,
								DataService dataService,
								ResourceProvider resourceProvider,
								ConfigurationProvider configurationProvider,
								WorkReportItemAssessmentLinkValidator.Live deleteWorkReportReportItemValidator,
								Provider<ValidatorFactory> validatorFactoryProvider) {
		_dao = dao;
		_scheduleDao = scheduleDao;
		_productDao = productDao;
		_workReportDataAdapter = workReportDataAdapter;
		_sessionDao = sessionDao;
		_dataService = dataService;
		_resourceProvider = resourceProvider;
		// The start/end date validator is built here from the DAO and the resource provider rather
		// than injected. It is shared by create, update and transit operations.
		_workReportStartEndDateAsyncValidator = new WorkReportStartEndDateAsyncValidator(dao, _resourceProvider);
		_configurationProvider = configurationProvider;

		_deleteWorkReportReportItemValidator = deleteWorkReportReportItemValidator;

		_validatorFactoryProvider = validatorFactoryProvider;
		// The group-delete validator receives the same item validator that deleteWorkReportItem
		// uses, so both delete paths apply the assessment-link rule.
		_deleteWorkReportValidator = new WorkReportValidator.Live();
		_deleteWorkReportValidator.addItemValidator(deleteWorkReportReportItemValidator);
	}

	public List<WorkReportItem> getOverlappingItems(final WorkReportItem item) {
		// Flattens the items of every group the adapter holds and keeps only service items other
		// than the given one (compared by id) whose time range overlaps it. Returns an empty list
		// when nothing matches.
		List<WorkReportItem> result = Aggregate.of(_workReportDataAdapter.getWorkReportGroupRows())
				.mapMany(WorkReportGroupRowData::getWorkReportItems)
				.where(wi -> !wi.getWorkReportItemId().equals(item.getWorkReportItemId())
						&& wi.isService()
						&& doOverlap(wi.getStartDateTime(), wi.getEndDateTime(),
						item.getStartDateTime(), item.getEndDateTime()))
				.toList();
		return result;
	}

	private static boolean doOverlap(Date start1, Date end1, Date start2, Date end2) {
		// Uses strict comparisons, so ranges that only touch do not overlap. For 08:00–09:00
		// against 09:00–10:00, start1 < end2 holds, but end1 vs start2 compares 09:00 to 09:00,
		// which gives 0, not > 0, so the result is false.
		return DateHelper.compare(start1, end2) < 0 && DateHelper.compare(end1, start2) > 0;
	}

	public List<WorkReportGroupRowData> getWorkReportGroupRows() {
		// A null row list from the adapter becomes a new empty list, so callers can iterate
		// without a null check.
		return ObjectUtils.ifNull(_workReportDataAdapter.getWorkReportGroupRows(), new ArrayList<>());
	}

	public Product getProductOld(String artId) {
		// Read-through lookup: the DAO is checked first, then the adapter. A product found only in
		// the adapter is saved so the next call finds it in the DAO. Returns null when neither
		// source has it.
		Product product = _dao.getProduct(artId);
		if (product == null) {
			product = _workReportDataAdapter.getProduct(artId);
			if (product != null) {
				_dao.save(product);
			}
		}
		return product;
	}

	public LiveData<Resource<List<Product>>> loadProducts(final Collection<String> artIds) {
		final MediatorLiveData<Resource<List<Product>>> data = new MediatorLiveData<>();
		data.setValue(Resource.createLoading(null));
		// The source is never removed, so every later DAO emission for these art ids replaces the
		// value with a new success holding the converted products.
		data.addSource(_productDao.findAllWithArtId(artIds),
				prods -> data.setValue(Resource.createSuccess(Aggregate.of(prods).map(Product::fromProduct).toList())));
		return data;
	}

	public LiveData<UUID> getRunningWorkReportGroupId() {
		// Reads the running group id straight from the session DAO. It is written by
		// setRunningWorkReportGroupId and cleared by reinitializeDataCache.
		return _sessionDao.getRunningWorkReportGroupId();
	}

	@NonNull
	public LiveData<Resource<WorkDay>> getWorkDay(LocalDate date) {
		// Same as the two-argument overload with forceServiceCall false, so the rate limiter and
		// the cached interval decide whether the service is called.
		return getWorkDay(date, false);
	}

	@NonNull
	public LiveData<Resource<WorkDay>> getWorkDay(final LocalDate date, boolean forceServiceCall) {
		// Three stages: load the reports for the day, switch to the DAO products for every item's
		// product id, then map those products to a WorkDay built from the current report resource
		// and an art-id-to-tacs-code map.
		LiveData<Resource<Iterable<WorkReportGroupRowData>>> reportsLive = loadWorkReports(date.toInterval(), forceServiceCall);
		return Transformations.map(
				Transformations.switchMap(reportsLive, reportsResource -> {
					// Without report data there are no product ids to query, so the absent
					// placeholder is returned instead of a DAO query.
					if (reportsResource.data == null) {
						return AbsentLiveData.create();
					}
					List<String> productIds = Aggregate.of(reportsResource.data)
							.mapMany(WorkReportGroupRowData::getWorkReportItems)
							.map(WorkReportItem::getProductId)
							.toList();
					return _productDao.findAllWithArtId(productIds);
				}),
				products -> {
					// A null product list becomes an empty map, so the day totals are still
					// computed, only without tacs codes.
					final Map<String, String> productIdTacsCodeMapping = (products == null) ?
							Collections.emptyMap() :
							Aggregate.of(products).toMap(p -> p.artId, p -> p.tacsCode);
					return createContainer(reportsLive.getValue(), productIdTacsCodeMapping, date);
				});
	}

	@WorkerThread
	private Resource<WorkDay> createContainer(Resource<Iterable<WorkReportGroupRowData>> input,
											  Map<String, String> productIdTacsCodeMapping,
											  LocalDate date) {
		WorkDay workDay;
		// With no report data the WorkDay gets an empty row list and an empty day total. The
		// Resource status and message still come from the input when the input is non-null.
		if (input == null || input.data == null) {
			workDay = new WorkDay(new ArrayList<>(), DayTotal.createEmpty(null));
		} else {
			// A new calculator is built for each call from the configuration provider, and the
			// totals are computed for the given date.
			WorkItemSumCalculator workItemSumCalculator = new WorkItemSumCalculator(_configurationProvider);
			workDay = new WorkDay(input.data, workItemSumCalculator.calculate(input.data,
					productIdTacsCodeMapping, date.toDate()));
		}
		// Returns null only when the input resource itself is null. Otherwise the input's status
		// and message are kept and the built WorkDay replaces the data.
		return input != null ? new Resource<>(input.status, input.message, workDay) : null;
	}

	// region WorkReportPlannedTime
	public @NonNull
	LiveData<Resource<UUID>> createWorkReportForPlannedTime(UUID plannedTimeId,
															Date startDateTime,
															Integer quantity,
															CustomerInfo customer,
															ProductInfo product,
															WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour,
															ArrayList<String> traineeEmployeeIds) {
		final MediatorLiveData<Resource<UUID>> data = new MediatorLiveData<>();
		data.setValue(Resource.createLoading(null));
		// The service call happens only in the callback that handles the async start date
		// validation result. Until then the caller sees only the loading value.
		LiveDataUtils.once(data, _workReportStartEndDateAsyncValidator.validate(new DateTime(startDateTime)),
				asyncValidationResult -> {
					// A null result or an invalid one becomes an error. The validator's message is
					// used when present, and the generic unknown-error string is used when the
					// result is null.
					if (asyncValidationResult == null || !asyncValidationResult.isValid) {
						data.setValue(Resource.createError(
								ObjectUtils.tryGet(asyncValidationResult,
										x -> x.message,
										_resourceProvider.getString(R.string.ErrorUnknown))));
						return;
					}

					ApiResponse<WorkReportDataResult> response = _workReportDataAdapter.createWorkReportGroupForPlannedTime(
							plannedTimeId, startDateTime, quantity, customer, product, serviceQuantityTypeCreateBehaviour, traineeEmployeeIds);
					if (response.successful && response.body != null) {
						final ch.root.perigonmobile.db.entity.Product[] products =
								ch.root.perigonmobile.db.entity.Product
										.fromProductList(response.body.products)
										.toArray(new ch.root.perigonmobile.db.entity.Product[0]);
						// The returned products are inserted through the insertion task, and the
						// rows are saved with the interval the response represents.
						new ProductInsertionTask(_productDao).execute(products);
						_dao.save(response.body.rows, response.body.representedInterval);
						// The success value is the group id of the first non-null returned row, or
						// null if every row is null or the list is empty.
						data.setValue(Resource.createSuccess(Aggregate.of(response.body.rows)
								.where(Objects::nonNull)
								.map(wrgrd -> wrgrd.getWorkReportGroup().getWorkReportGroupId())
								.firstOrNull()));
						// Application state is saved only after the local cache has been updated
						// and success has been set.
						saveApplicationState();
					} else {
						data.setValue(Resource.createError(response.errorMessage));
					}
				}
		);
		return data;
	}

	private static void saveApplicationState() {
		PerigonMobileApplication.getInstance().saveApplicationState();
	}
	// endregion WorkReportPlannedTime

	public void setRunningWorkReportGroupId(final UUID workReportGroupId) {
		// The write runs on a new thread each time so the caller is not blocked. Two quick calls
		// start two threads with no ordering between them.
		new Thread(() -> _sessionDao.saveRunningWorkReportGroupId(workReportGroupId)).start();
	}

	@Deprecated
	public WorkReportGroupRowData getWorkReportGroupRowData(UUID workReportGroupId) {
		// Synchronous lookup in the adapter's in-memory data, bypassing the DAO.
		return _workReportDataAdapter.getWorkReportGroupRowData(workReportGroupId);
	}

	public LiveData<Resource<WorkReportGroupRowData>> loadWorkReportGroupRowData(UUID workReportGroupId) {
		// Each DAO emission for the group becomes a success. When the group is not cached, that
		// success carries null data.
		final MediatorLiveData<Resource<WorkReportGroupRowData>> data = new MediatorLiveData<>();
		data.setValue(Resource.createLoading(null));
		data.addSource(_dao.getLiveReports(workReportGroupId),
				wrgrd -> data.setValue(Resource.createSuccess(wrgrd)));
		return data;
	}

	public @NonNull
	LiveData<Resource<UUID>> createWorkReport(CustomerInfo customerInfo, ProductInfo productInfo,
											  Date startDate, Double quantity,
											  WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour,
											  ArrayList<String> traineeEmployeeIds, UUID plannedTimeId) {
		final MediatorLiveData<Resource<UUID>> data = new MediatorLiveData<>();
		data.setValue(Resource.createLoading(null));
		LiveDataUtils.once(data, _workReportStartEndDateAsyncValidator.validate(new DateTime(startDate)),
				asyncValidationResult -> {
					// Same validation gate as createWorkReportForPlannedTime: a null or invalid
					// result ends with an error and no service call.
					if (asyncValidationResult == null || !asyncValidationResult.isValid) {
						data.setValue(Resource.createError(
								ObjectUtils.tryGet(asyncValidationResult,
										x -> x.message,
										_resourceProvider.getString(R.string.ErrorUnknown))));
						return;
					}

					// A null trainee list is replaced by an empty list before the adapter is
					// called.
					data.setValue(createWorkReportInternal(customerInfo, productInfo,
							startDate, quantity, serviceQuantityTypeCreateBehaviour,
							traineeEmployeeIds != null ? traineeEmployeeIds : new ArrayList<>(),
							plannedTimeId));
				});
		return data;
	}

	private Resource<UUID> createWorkReportInternal(CustomerInfo customerInfo, ProductInfo productInfo,
													Date startDate, Double quantity,
													WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour,
													ArrayList<String> traineeEmployeeIds, UUID plannedTimeId) {
		// The id passed first is generated here, so every call asks the adapter for a fresh entry
		// together with its new group.
		ApiResponse<WorkReportItem> response = _workReportDataAdapter.createWorkReportItemWithNewWorkReportGroup(
				UUID.randomUUID(), customerInfo, productInfo,
				startDate, quantity,
				serviceQuantityTypeCreateBehaviour,
				traineeEmployeeIds,
				plannedTimeId);

		// On success the product and the whole group are read back from the adapter and saved, so
		// DAO observers of the new group receive it. Application state is then persisted.
		if (response.successful && response.body != null) {
			// Cache product
			_dao.save(_workReportDataAdapter.getProduct(response.body.getProductId()));
			// Cache work report group and items
			_dao.save(_workReportDataAdapter.getWorkReportGroupRowData(response.body.getWorkReportGroupId()));
			saveApplicationState();
			return Resource.createSuccess(response.body.getWorkReportGroupId());
		}
		return Resource.createError(response.errorMessage);
	}

	public @NonNull
	LiveData<Resource<UUID>> deleteWorkReport(UUID workReportGroupId) {
		MediatorLiveData<Resource<UUID>> data = new MediatorLiveData<>();
		data.setValue(Resource.createLoading(null));
		// The cached group is run through the delete validator. PassNullLiveDataSwitcher lets a
		// missing group yield a null result, which becomes an error with a null message. Only a
		// valid result leads to the service delete.
		LiveDataUtils.once(data, Transformations.switchMap(_dao.getLiveReports(workReportGroupId),
				new PassNullLiveDataSwitcher<>(_deleteWorkReportValidator::validate)),
				result -> data.setValue(
						(result == null || !result.isValid)
								? Resource.createError(result == null ? null : result.message)
								: deleteWorkReportInternal(workReportGroupId))
		);
		return data;
	}

	private Resource<UUID> deleteWorkReportInternal(UUID workReportGroupId) {
		ApiResponse<UUID> response = _workReportDataAdapter.deleteWorkReportGroup(workReportGroupId);
		// The local group and its items are removed only after the service confirms. The success
		// carries the id returned in the response body.
		if (response.successful) {
			// Delete work report group and items
			_dao.deleteWorkReportGroup(workReportGroupId);
			return Resource.createSuccess(response.body);
		}
		return Resource.createError(response.errorMessage);
	}

	/**
	 * Finds out which work report group id the given work report item id belongs to. Then deletes
	 * the work report item from the backend and refresh the work report group in the android
	 * database.
	 */
	public @NonNull
	LiveData<Resource<UUID>> deleteWorkReportItem(UUID workReportItemId) {
		MediatorLiveData<Resource<UUID>> data = new MediatorLiveData<>();
		data.setValue(Resource.createLoading(null));
		// Validates the cached item with the assessment-link validator before deleting. A null or
		// invalid result becomes an error, and only a valid result reaches the service.
		LiveDataUtils.once(data, Transformations.switchMap(_dao.findWorkReportItemAsync(workReportItemId),
				new PassNullLiveDataSwitcher<>(_deleteWorkReportReportItemValidator::validate)),
				result -> {
					Resource<UUID> deleteResult = (result == null || !result.isValid)
							? Resource.createError(result == null ? null : result.message)
							: deleteWorkReportItemInternal(workReportItemId);
					data.setValue(deleteResult);
				});
		return data;
	}

	private Resource<UUID> deleteWorkReportItemInternal(UUID workReportItemId) {
		// The owning group id is looked up before the delete, while the adapter still knows the
		// item. No delete is sent when the adapter has no group for it.
		UUID forRefreshWorkReportGroupId = _workReportDataAdapter.getWorkReportGroupIdOfWorkReportItem(workReportItemId);
		ApiResponse<UUID> response = null;
		if (forRefreshWorkReportGroupId != null) {
			response = _workReportDataAdapter.deleteWorkReportItem(workReportItemId);
			// The group is refreshed whether or not the delete succeeded, so the cache matches the
			// adapter either way.
			refreshWorkReportGroup(forRefreshWorkReportGroupId);
		}
		// An error is returned only when a delete was sent and failed. Otherwise the result is a
		// success carrying the item id.
		return (response != null && !response.successful) ?
				Resource.createError(response.errorMessage) :
				Resource.createSuccess(workReportItemId);
	}

	private void refreshWorkReportGroup(UUID workReportGroupId) {
		// Re-reads the group from the adapter. If the adapter no longer has it, it is removed from
		// the DAO; otherwise the fresh copy overwrites the cached one.
		WorkReportGroupRowData workReportGroupRowData = _workReportDataAdapter.getWorkReportGroupRowData(workReportGroupId);
		if (workReportGroupRowData == null) {
			_dao.deleteWorkReportGroup(workReportGroupId);
		} else {
			_dao.save(workReportGroupRowData);
		}
	}

	public Customer getCustomer(int prjId) {
		return _customerDataAdapter.getCustomer(prjId);
	}

	public Customer getCustomer(UUID workReportGroupId) {
		WorkReportGroupRowData row = _workReportDataAdapter.getWorkReportGroupRowData(workReportGroupId);
		// Returns null unless the group exists and has a start item with a project id. The project
		// id is narrowed to int for the lookup.
		return (row != null && row.getStartWorkReportItem() != null && row.getStartWorkReportItem().getProjectId() != null) ?
				getCustomer(row.getStartWorkReportItem().getProjectId().intValue()) :
				null;
	}

	public @NonNull
	LiveData<Resource<Void>> updateStartDateWorkReport(UUID workReportGroupId, Date startDate,
													   boolean setVariableDurationQuantitiesToZero) {
		final MediatorLiveData<Resource<Void>> data = new MediatorLiveData<>();
		data.setValue(Resource.createLoading(null));
		// Validates the new start date first. On service success the whole group is read back from
		// the adapter and saved before the result is set.
		LiveDataUtils.once(data, _workReportStartEndDateAsyncValidator.validate(new DateTime(startDate)),
				asyncValidationResult -> {
					if (asyncValidationResult == null || !asyncValidationResult.isValid) {
						data.setValue(Resource.createError(
								ObjectUtils.tryGet(asyncValidationResult,
										x -> x.message,
										_resourceProvider.getString(R.string.ErrorUnknown))));
						return;
					}

					// The flag is forwarded to the adapter unchanged.
					ApiResponse<Void> response = _workReportDataAdapter.updateServiceStart(workReportGroupId, startDate,
							setVariableDurationQuantitiesToZero);
					if (response.successful) {
						// Cache work report group and items
						_dao.save(_workReportDataAdapter.getWorkReportGroupRowData(workReportGroupId));
					}
					// The success carries no data. On failure the adapter's error message is
					// passed through.
					data.setValue(response.successful ?
							Resource.createSuccess(null) :
							Resource.createError(response.errorMessage));
				}
		);
		return data;
	}

	public @NonNull
	LiveData<Resource<Void>> updateEndDateWorkReport(UUID workReportGroupId, Date endDate) {
		final MediatorLiveData<Resource<Void>> data = new MediatorLiveData<>();
		data.setValue(Resource.createLoading(null));
		// The end date goes through the same start/end validator as start dates do.
		LiveDataUtils.once(data, _workReportStartEndDateAsyncValidator.validate(new DateTime(endDate)),
				asyncValidationResult -> {
					if (asyncValidationResult == null || !asyncValidationResult.isValid) {
						data.setValue(Resource.createError(
								ObjectUtils.tryGet(asyncValidationResult,
										x -> x.message,
										_resourceProvider.getString(R.string.ErrorUnknown))));
						return;
					}

					ApiResponse<Void> response = _workReportDataAdapter.updateServiceEnd(workReportGroupId, endDate);
					if (response.successful) {
						// Cache work report group and items
						_dao.save(_workReportDataAdapter.getWorkReportGroupRowData(workReportGroupId));
					}
					data.setValue(response.successful ?
							Resource.createSuccess(null) :
							Resource.createError(response.errorMessage));
				}
		);
		return data;
	}

	public @NonNull
	LiveData<Resource<Void>> updateTotalDuration(UUID workReportGroupId, int totalDuration) {
		WorkReportGroupRowData workReportGroupRowData = _workReportDataAdapter.getWorkReportGroupRowData(workReportGroupId);
		// Reads the start from the adapter's in-memory row. When it cannot be found, a constant
		// error is returned and neither validation nor the service runs.
		Date startDate = WorkReportGroupRowDataAdapter.getStartDate(workReportGroupRowData);
		if (startDate == null) {
			return ConstantLiveData.create(Resource.createError(_resourceProvider.getString(R.string.work_report_group_not_found)));
		}

		// The new end is the start plus the duration in minutes, handled like a direct end date
		// change. For a start of 08:00 and 90 minutes, updateEndDateWorkReport receives 09:30.
		return updateEndDateWorkReport(workReportGroupId, DateHelper.addMinutesToDate(startDate, totalDuration));
	}

	public @NonNull
	LiveData<Resource<UUID>> createWorkReportTransit(Date startDate, Integer transitTime) {
		MediatorLiveData<Resource<UUID>> data = new MediatorLiveData<>();
		data.setValue(Resource.createLoading(null));
		LiveDataUtils.once(data, _workReportStartEndDateAsyncValidator.validate(new DateTime(startDate)),
				asyncValidationResult -> {
					if (asyncValidationResult == null || !asyncValidationResult.isValid) {
						data.setValue(Resource.createError(ObjectUtils.tryGet(asyncValidationResult,
								x -> x.message,
								_resourceProvider.getString(R.string.ErrorUnknown))));
						return;
					}

					// On success the new transit's group and its product are both cached, and the
					// success carries the group id.
					ApiResponse<WorkReportItem> response = _workReportDataAdapter.createTransit(startDate, transitTime);
					if (response.successful && response.body != null) {
						// Cache work report group and items
						WorkReportGroupRowData workReportGroupRowData = _workReportDataAdapter.getWorkReportGroupRowData(response.body.getWorkReportGroupId());
						_dao.save(workReportGroupRowData);
						// Cache product
						_dao.save(_workReportDataAdapter.getProduct(response.body.getProductId()));
						data.setValue(Resource.createSuccess(response.body.getWorkReportGroupId()));
						saveApplicationState();
					} else {
						data.setValue(Resource.createError(response.errorMessage));
					}
				}
		);
		return data;
	}

	// region AssignmentStatus
	public @NonNull
	LiveData<ch.root.perigonmobile.vo.ui.AssignmentStatus> getScheduleItemStatus(UUID plannedTimeId, DateTime day) {
		// Combines three live sources: the cached group for the planned time, the DAO's day flag
		// and the running group id. The status is recomputed whenever any of them emits.
		LiveData<WorkReportGroupRowData> workReportResourceLive = _dao.getLiveReportOfPlannedTime(plannedTimeId);
		LiveData<Boolean> workReportsNotBackedLive = _dao.isDateBackedForWorkReports(day);
		LiveData<UUID> runningWorkReportGroupIdLive = _sessionDao.getRunningWorkReportGroupId();
		LiveData<Triplet<WorkReportGroupRowData, Boolean, UUID>> statusSourcesDataLive =
				LiveDataUtils.aggregate(workReportResourceLive, workReportsNotBackedLive, runningWorkReportGroupIdLive);

		LiveData<AssignmentStatus> scheduleEntryStatusDaController = Transformations.map(statusSourcesDataLive,
				statusSourcesData -> {
					WorkReportGroupRowData wrg = statusSourcesData.first;
					Boolean isNotBackedForWorkReports = statusSourcesData.second;
					UUID runningWorkReportGroupId = statusSourcesData.third;

					return evaluateAssignmentStatus(runningWorkReportGroupId,
							plannedTimeId,
							wrg == null ? null : wrg.getWorkReportGroup().getWorkReportGroupId(),
							isNotBackedForWorkReports);
				});

		return scheduleEntryStatusDaController;
	}

	public LiveData<HashMap<UUID, AssignmentStatus>> getScheduleItemStatus(LocalDate date) {
		LiveData<UUID> runningWorkReportGroupIdLive = _sessionDao.getRunningWorkReportGroupId();
		// The day flag is queried with the given date at the current local time of day.
		LiveData<Boolean> workReportsNotBackedLive = _dao.isDateBackedForWorkReports(date.toDateTime(new LocalTime()));
		LiveData<Iterable<PlannedTime>> plannedTimesInDateLive = _scheduleDao.getPlannedTimes(date.toInterval());
		// The interval runs from DATE_MIN to DATE_MAX, so every cached group is searched for a
		// link to the day's planned times, not only the groups of that date.
		LiveData<Iterable<WorkReportGroupRowData>> reportsInIntervalLive = _dao.getLiveReportsOfInterval(new Interval(DateHelper.DATE_MIN.getTime(), DateHelper.DATE_MAX.getTime()));
		LiveData<Quadruplet<UUID, Boolean, Iterable<PlannedTime>, Iterable<WorkReportGroupRowData>>> statusSourcesDataLive =
				LiveDataUtils.aggregate(runningWorkReportGroupIdLive,
						workReportsNotBackedLive,
						plannedTimesInDateLive,
						reportsInIntervalLive);

		LiveData<HashMap<UUID, ch.root.perigonmobile.vo.ui.AssignmentStatus>> scheduleEntryStatusDaController = Transformations.map(statusSourcesDataLive,
				statusSourcesData -> {
					HashMap<UUID, AssignmentStatus> result = new HashMap<>();
					UUID currentId;
					// For each planned time of the day, takes the first cached group linked to it,
					// or null, and stores its status under the planned time id. The map gets
					// exactly one entry per planned time.
					for (PlannedTime pt : statusSourcesData.third) {
						currentId = Aggregate.of(statusSourcesData.fourth)
								.where(x -> pt.getPlannedTimeId().equals(
										WorkReportGroupRowDataAdapter.getPlannedTimeId(x)))
								.map(x -> x.getWorkReportGroup().getWorkReportGroupId())
								.firstOrNull();

						result.put(pt.getPlannedTimeId(), evaluateAssignmentStatus(statusSourcesData.first,
								pt.getPlannedTimeId(),
								currentId,
								statusSourcesData.second));
					}

					return result;
				});

		return scheduleEntryStatusDaController;
	}

	public @NonNull
	LiveData<ValidationResult> validateWorkReportStartDate(DateTime date) {
		// Exposes the same start/end validator used before create and update calls, so callers can
		// check a date ahead of time.
		return _workReportStartEndDateAsyncValidator.validate(date);
	}

	private AssignmentStatus evaluateAssignmentStatus(UUID runningWorkReportGroupId,
													  UUID plannedTimeId,
													  UUID currentWorkReportGroupId,
													  Boolean isNotBackedForWorkReports) {

		if (currentWorkReportGroupId == null) {
			PlannedTime plannedTime = _scheduleDao.getPlannedTime(plannedTimeId);
			if ((plannedTime != null) && Boolean.TRUE.equals(isNotBackedForWorkReports)) {
				return AssignmentStatus.TODO;
			} else {
				return AssignmentStatus.UNKNOWN;
			}
		}

		return currentWorkReportGroupId.equals(runningWorkReportGroupId) ?
				AssignmentStatus.DOING :
				AssignmentStatus.DONE;
	}
	// endregion AssignmentStatus

	// region Approve Work Reports
	public @NonNull
	LiveData<Resource<List<DayTotal>>> checkWorkReports(String employeeId, LocalDate approveThrough) {
		final MediatorLiveData<Resource<List<DayTotal>>> result = new MediatorLiveData<>();
		// The listener callbacks use postValue, which works from any thread. The first loading
		// message is set directly on the calling thread.
		result.setValue(Resource.createLoading(
				_resourceProvider.getString(R.string.approve_work_reports_querying_conflicts), null));

		new CheckWorkReportTask(
				_dataService,
				_resourceProvider,
				new CheckWorkReportTask.Listener() {
					@Override
					public void onProgressUpdate(String progressMessage) {
						result.postValue(Resource.createLoading(progressMessage, null));
					}

					@Override
					public void onError(final String errorMessage, List<DayTotal> daysWithConflicts) {
						// A refresh happens only when conflicting days exist and invalidating the
						// schedule changed something. The loaded interval is then reloaded with a
						// forced service call, and the same error with its conflict days is posted
						// once that reload emits.
						if ((daysWithConflicts != null) && (invalidateScheduleOnDaysWithUnknownDayTotalConflicts(daysWithConflicts))) {
							result.postValue(Resource.createLoading(_resourceProvider.getString(R.string.LabelRefreshData), null));
							// Reload the work reports of the loaded interval before reporting the conflicts.
							result.addSource(_workReportDataAdapter.loadWorkReports(_workReportDataAdapter.getLoadedInterval(), true),
									refresh_result -> result.postValue(Resource.createError(errorMessage, daysWithConflicts)));
						} else {
							result.postValue(Resource.createError(errorMessage, daysWithConflicts));
						}
					}

					@Override
					public void onSuccess(List<DayTotal> successDays) {
						result.postValue(Resource.createSuccess(successDays));
					}
				}).execute(employeeId, approveThrough);
		return result;
	}

	private boolean invalidateScheduleOnDaysWithUnknownDayTotalConflicts(List<DayTotal> daysWithConflicts) {
		// Invalidates the schedule only on conflicting days whose work report groups are all valid.
		WorkReportValidator validator = _validatorFactoryProvider.get().createDefaultWorkReportValidator();
		// Groups the adapter's rows by their date so that each conflicting day can be looked up
		// directly.
		Map<Date, ? extends Iterable<WorkReportGroupRowData>> reportsOfDay = Aggregate.of(_workReportDataAdapter.getWorkReportGroupRows())
				.groupBy(WorkReportGroupRowData::getDate)
				.toMap(x -> (Date) x.key);
		boolean dataChanged = false;
		for (Date day : Aggregate.of(daysWithConflicts)
				.map(x -> DateHelper.getDate(x.getDate()))) {
			Iterable<WorkReportGroupRowData> reportRows = reportsOfDay.get(day);
			// A day is invalidated only if it has cached rows and every row passes the validator.
			// Results are OR-combined: with two conflicting days, where the first holds an invalid
			// group and invalidating the second returns true, the method returns true.
			if ((reportRows != null) && (Aggregate.of(reportRows).all(validator::isValid))) {
				dataChanged |= PerigonMobileApplication.getInstance().getScheduleData().invalidate(day);
			}
		}
		return dataChanged;
	}

	public @NonNull
	LiveData<Resource<Void>> approveWorkReports(String employeeId, WorkReportCheckInfo workReportCheckInfo) {
		final MutableLiveData<Resource<Void>> result = new MutableLiveData<>();
		result.setValue(Resource.createLoading(_resourceProvider.getString(R.string.LabelApprovingReports), null));
		new ApproveWorkReportTask(
				_dataService,
				_resourceProvider,
				new ApproveWorkReportTask.Listener() {
					@Override
					public void onProgressUpdate(String progressMessage) {
						result.postValue(Resource.createLoading(progressMessage, null));
					}

					@Override
					public void onError(String errorMessage) {
						result.postValue(Resource.createError(errorMessage));
					}

					@Override
					public void onSuccess() {
						// On success all cached reports are cleared before success is posted, so
						// later loads have to fetch from the service again.
						_dao.clearReports();
						result.postValue(Resource.createSuccess(null));
					}
				}).execute(employeeId, workReportCheckInfo);
		return result;
	}
	// endregion Approve Work Reports

	public LiveData<WorkReportGroupRowData> getReports(@NonNull final UUID workReportGroupId) {
		LiveData<WorkReportGroupRowData> reportRows = _dao.getLiveReports(workReportGroupId);
		// When the DAO has no row for the id, a cache rebuild is queued off the main thread, and a
		// fresh DAO LiveData for the same id is returned so the row shows up once the rebuild
		// saves it. A found row is wrapped in its own LiveData.
		return Transformations.switchMap(reportRows, input -> {
			if (workReportGroupId != null && input == null) {
				// No data found for this uuid, so re-init the cached data with the last known work report data.
				// This must not run on the main UI Thread.
				REINITIALIZE_EXECUTOR.execute(() -> reinitializeDataCache(workReportGroupId));

				return _dao.getLiveReports(workReportGroupId);
			}
			return new MutableLiveData<>(input);
		});
	}

	/**
	 * Writes the work report data of the application into the cache, because the given uuid could not be found in it.
	 * Waits shortly before writing when not called on the main thread.
	 *
	 * @param workReportGroupId the uuid of the work report group from where we could not load the relevant data
	 */
	@WorkerThread
	private void reinitializeDataCache(final UUID workReportGroupId) {
		// On the main thread only a log entry is written and the method continues without waiting.
		// On any other thread it pauses 500 ms before reading the application data.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			LogT.d(TAG, "Never ever call this method in the UI thread, because we have a thread sleep.");
		} else {
			// Wait for a short time before writing the work report data into the cache.
			ThreadUtils.sleep(500);
		}
		LogT.d(TAG_BUG36738, String.format("No data found for '%s' saving work report data to cache.  This message does not always indicate that the bug actually occurred.", workReportGroupId));
		// The rebuild source is the application's in-memory work report data, not the service.
		final WorkReportData workReportData = PerigonMobileApplication.getInstance().getWorkReportData();
		final List<WorkReportGroupRowData> workReportGroupRows = workReportData.getWorkReportGroupRows();
		boolean groupFoundInWorkReportData = false;
		if (workReportGroupRows != null) {
			final WorkReportDataMaster dataMaster = workReportData.getDataMaster();
			final Interval interval;
			// The loaded interval is passed only when the data master has both a range start and a
			// range end. Otherwise the rows are saved with a null interval.
			if (dataMaster != null && dataMaster.getLoadedRangeStart() != null && dataMaster.getLoadedRangeEnd() != null) {
				interval = new Interval(dataMaster.getLoadedRangeStart().getTime(), dataMaster.getLoadedRangeEnd().getTime());
			} else {
				interval = null;
			}
			if (workReportGroupRows.isEmpty()) {
				LogT.d(TAG_BUG36738, "Data is not null but empty. That means, work report data cache isn't correct restored or just empty.");
			} else {
				// Let's find out, if we can find our related work report group inside this fallback data set
				groupFoundInWorkReportData = Aggregate
						.of(workReportGroupRows)
						.any(item -> item.getWorkReportGroup() != null && Objects.equals(item.getWorkReportGroup().getWorkReportGroupId(), workReportGroupId));
			}
			// Rows are saved even when the list is empty, so an empty in-memory set also replaces
			// the cache.
			_dao.save(workReportGroupRows, interval);
		} else {
			LogT.d(TAG_BUG36738, "Data is null, no Work Report Data cache available.");
		}
		// When the rows are null or empty, or the group is not among them, the running group id is
		// cleared through the session DAO on a separate thread.
		if (!groupFoundInWorkReportData) {
			// The related work report group was not found, so the running work report group id is reset.
			LogT.d(TAG_BUG36738, "We had to reset the running work report group id, because we couldn't find the related work report group.");
			setRunningWorkReportGroupId(null);
		}
	}

	public LiveData<Resource<WorkReportGroupRowData>> loadWorkReportsForPlannedTime(final UUID plannedTimeId, final Interval plannedTimeInterval) {
		// Network-bound load of the single group for a planned time. The subclass supplies the
		// device source, the fetch decision, the service call and the saving of results.
		return new NetworkBoundResource<WorkReportGroupRowData, WorkReportDataResult>() {
			@Override
			protected void saveCallResult(WorkReportDataResult data) {
				if (data != null) {
					// Products and rows from the service are stored together, and the rows are
					// saved with the interval the response represents. A null result stores
					// nothing.
					_productDao.insertProducts(ch.root.perigonmobile.db.entity.Product.fromProductList(data.products));
					_dao.save(data.rows, data.representedInterval);
				}
			}

			@Override
			protected boolean shouldFetch(WorkReportGroupRowData data) {
				// Always fetches when no group is cached for the planned time. Otherwise the rate
				// limiter decides, keyed by that group's id.
				return data == null || _workReportRateLimiter.shouldFetch(data.getWorkReportGroup().getWorkReportGroupId());
			}

			@Override
			protected LiveData<WorkReportGroupRowData> loadFromDevice() {
				return _dao.getLiveReportOfPlannedTime(plannedTimeId);
			}

			@Override
			protected LiveData<ApiResponse<WorkReportDataResult>> createCall() {
				return _workReportDataAdapter.loadWorkReports(plannedTimeId, plannedTimeInterval);
			}
		}.getAsLiveData();
	}

	public LiveData<Resource<Iterable<WorkReportGroupRowData>>> loadWorkReports(final Interval interval) {
		return loadWorkReports(interval, false);
	}

	private LiveData<Resource<Iterable<WorkReportGroupRowData>>> loadWorkReports(final Interval interval, final boolean forceServiceCall) {
		return new NetworkBoundResource<Iterable<WorkReportGroupRowData>, WorkReportDataResult>() {
			@Override
			protected void saveCallResult(WorkReportDataResult data) {
				if (data != null) {
					_productDao.insertProducts(ch.root.perigonmobile.db.entity.Product.fromProductList(data.products));
					_dao.save(data.rows, data.representedInterval);
				}
			}

			@Override
			protected boolean shouldFetch(Iterable<WorkReportGroupRowData> data) {
				// Fetches when any of three holds: the rate limiter allows the interval, the
				// caller forced a service call, or there is no cached data.
				return _workReportRateLimiter.shouldFetch(interval) || forceServiceCall || (data == null);
			}

			@Override
			protected LiveData<Iterable<WorkReportGroupRowData>> loadFromDevice() {
				LiveData<Boolean> isIntervalLoadedLive = _dao.isIntervalLoaded(interval);
				// Cached rows are used only once the DAO marks the whole interval as loaded.
				// Before that, the absent placeholder is used instead of a partial set.
				return Transformations.switchMap(isIntervalLoadedLive, isIntervalLoaded -> Boolean.TRUE.equals(isIntervalLoaded) ?
						_dao.getLiveReportsOfInterval(interval) :
						AbsentLiveData.<Iterable<WorkReportGroupRowData>>create());
			}

			@Override
			protected LiveData<ApiResponse<WorkReportDataResult>> createCall() {
				// The force flag is also forwarded to the adapter call itself.
				return _workReportDataAdapter.loadWorkReports(interval, forceServiceCall);
			}
		}.getAsLiveData();
	}

	public LiveData<Resource<WorkReportItem>> loadWorkReportItem(final UUID workReportItemId) {
		final MediatorLiveData<Resource<WorkReportItem>> data = new MediatorLiveData<>();
		data.setValue(Resource.createLoading(null));
		// Each DAO emission becomes a success, even when the item is not cached and the data is
		// null.
		data.addSource(_dao.findWorkReportItemAsync(workReportItemId),
				workReportItem -> data.setValue(Resource.createSuccess(workReportItem)));
		return data;
	}

	public void updateQuantityForWorkReportItem(final UUID workReportItemId, final double quantity, final boolean fixServiceDuration) {
		// Synchronous service call. On success every row the adapter holds is saved with the
		// adapter's loaded interval, not only the changed group.
		final ApiResponse<Void> response = _workReportDataAdapter.updateWorkReportItemQuantity(workReportItemId, quantity, fixServiceDuration);
		if (response.successful) {
			// Cache work report group and items
			_dao.save(_workReportDataAdapter.getWorkReportGroupRows(), _workReportDataAdapter.getLoadedInterval());
		}
	}

	public ValidationResult validateTotalDurationChange(UUID workReportGroupId, int newTotalDuration) {
		// Synchronous check: the group's sorted service items become quantities, which are
		// validated against the new total duration in minutes. Nothing is changed.
		List<WorkReportItem> serviceItems = _workReportDataAdapter.getSortedServiceWorkReportItems(workReportGroupId);
		return new WorkReportGroupDurationChangeValidator(_resourceProvider)
				.validate(new WorkReportGroupDurationChangeRequest(
						WorkReportGroupDurationChangeValidator.createQuantities(serviceItems),
						newTotalDuration));
	}

	public Response<Void> updateWorkReportItems(WorkReportItemQuantityBulkChangeRequest changeRequest) {
		HashSet<UUID> workReportGroupIdsToRefresh = new HashSet<>();
		UnspecifiedError collectedError = null;
		// Each request is sent one by one. The group ids of successful requests go into a set, so
		// a group changed by several requests is refreshed only once.
		for (WorkReportItemQuantityChangeRequest request : changeRequest.getRequests()) {
			ApiResponse<UUID> response = _workReportDataAdapter.updateWorkReportItem(request);
			if (response.successful) {
				workReportGroupIdsToRefresh.add(response.body);
			} else {
				// Each failure builds a new error whose detail is the previous detail and this
				// message joined by the line separator. After failures A then B, the detail lists
				// A and then B.
				String errorMessage = StringT.join(System.lineSeparator(),
						ObjectUtils.tryGet(collectedError, ch.root.perigonmobile.vo.error.Error::getDetail),
						response.errorMessage);
				collectedError = new UnspecifiedError(R.string.work_report_item_update,
						R.string.work_report_item_update_failed,
						errorMessage);
			}
		}

		// Reload modified work report groups.
		reFetchWorkReportGroups(workReportGroupIdsToRefresh);

		// The flag passed is true exactly when at least one request failed, and the collected
		// error holds all of their messages.
		return new Response<>(null, collectedError != null, collectedError);
	}

	private void reFetchWorkReportGroups(Iterable<UUID> workReportGroupIdsToRefresh) {
		// For each id, the adapter's current copy overwrites the cached group, or the cached group
		// is removed when the adapter no longer has it.
		for (UUID workReportGroupId : workReportGroupIdsToRefresh) {
			WorkReportGroupRowData workReportGroupRowData = _workReportDataAdapter.getWorkReportGroupRowData(workReportGroupId);
			if (workReportGroupRowData == null) {
				_dao.deleteWorkReportGroup(workReportGroupId);
			} else {
				_dao.save(workReportGroupRowData);
			}
		}
	}

	public LiveData<TimeTrackingDurationTypeProvider> loadTimeTrackingDurationTypeProvider() {
		return _sessionDao.getTimeTrackingDurationTypeProvider();
	}

	public UUID getWorkReportGroupId(UUID plannedTimeId) {
		// Synchronous DAO read. Returns null when no row is linked to the planned time or the row
		// has no group.
		WorkReportGroupRowData rowData = _dao.getReportOfPlannedTime(plannedTimeId);
		return ((rowData == null) || (rowData.getWorkReportGroup() == null)) ?
				null :
				rowData.getWorkReportGroup().getWorkReportGroupId();
	}

	public CustomerInfo getPlannedTimeCustomerInfo(UUID plannedTimeId) {
		// The customer comes from the application's schedule data. Its project id is narrowed to
		// int, and null is returned when no customer is found.
		Customer customer = PerigonMobileApplication.getInstance().getScheduleData().getCustomerOfPlannedTimeId(plannedTimeId);
		return (customer == null) ? null : new CustomerInfo(customer.getPrjId().intValue());
	}

}
