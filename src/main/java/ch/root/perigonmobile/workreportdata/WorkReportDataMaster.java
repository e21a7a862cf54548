/*
 * Builds the work report view for a date range by merging per-day work report bundles and schedule
 * bundles into shared maps. Bundles that don't border the contiguous loaded range wait in pending
 * lists until the gap closes. Each addBundle call then starts work-context loading, schedule
 * completion and care-plan loading; verifyLoadEnd notifies listeners once every condition in
 * getIsDataLoaded holds. The list of group rows, gap rows and per-day placeholder rows is rebuilt
 * lazily under dataAccessLock after any merge invalidates it. setDesiredLoadRange has to run
 * before bundles arrive, because addBundle drops every bundle while the desired range is null.
 */
package ch.root.perigonmobile.workreportdata;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DispoModule;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.TacsBeneficiary;
import ch.root.perigonmobile.data.entity.TacsStatisticCode;
import ch.root.perigonmobile.data.entity.WorkContext;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.entity.WorkReportItemStartDescComparator;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Two locks are in use: the synchronized methods lock this instance, while the entity maps and the
 * derived row lists are guarded by dataAccessLock.
 */
public class WorkReportDataMaster {
	
	private static final String				LOG_TAG						= "DataMasterWorkReport";
	
	/**
	 * Work report bundles that could not yet be attached to the loaded range; the list is created
	 * lazily on first use and set back to null by clear.
	 */
	private ArrayList<WorkReportDataBundle>	pendingWorkReportBundles;
	/**
	 * Schedule bundles waiting for their same-day work report bundle or for the loaded range to
	 * reach their date; the list is created lazily and set to null by clear.
	 */
	private ArrayList<ScheduleDataBundle>	pendingScheduleBundles;

	/**
	 * Desired and loaded ranges are half-open: the first bundle for a day D makes the loaded range
	 * [D, D+1), and addBundle rejects dates at or after desiredLoadRangeEnd.
	 */
	private Date									desiredLoadRangeEnd;
	private Date									desiredLoadRangeStart;
	/**
	 * Loaded bounds only grow, one day at a time, in processPendingBundles; they are null until
	 * the first matching pair of bundles arrives.
	 */
	private Date									loadedRangeEnd;
	private Date									loadedRangeStart;
	/**
	 * Stays null until mergeWorkContexts runs with areEmployeeWorkContexts true;
	 * isEmployeeWorkContextLoaded tests exactly this null check.
	 */
	private LinkedHashMap<UUID, WorkContext>		workContextsEmployee;

	private ArrayList<WorkReportGroupRowData>		workReportGroupRows;
	
	/**
	 * Client ids whose care plan load has been requested but has not yet finished, used as a
	 * concurrent set; completeCarePlanReferences also synchronizes on this map.
	 */
	private final ConcurrentHashMap<UUID, Boolean>			_customerClientIdsCarePlanLoading = new ConcurrentHashMap<>();

	private final LinkedHashMap<UUID, Address>		addresses					= new LinkedHashMap<>();
	/**
	 * Guards the entity maps and the derived row lists, so a rebuild never sees a half-merged
	 * bundle.
	 */
	private final Object                            dataAccessLock              = new Object();
	private final LinkedHashMap<UUID, Resource>		resources					= new LinkedHashMap<>();
	private final LinkedHashMap<UUID, TacsBeneficiary> tacsBeneficiaries = new LinkedHashMap<>();
	private final LinkedHashMap<UUID, TacsStatisticCode> tacsStatisticCodes = new LinkedHashMap<>();
	private LinkedHashMap<UUID, WorkContext>		workContexts;
	
	private final LinkedHashMap<UUID, WorkReportGroup> workReportGroups		= new LinkedHashMap<>();
	private final LinkedHashMap<UUID, WorkReportItem> workReportItems			= new LinkedHashMap<>();
	/**
	 * All items grouped by work report group, with the groups in row order; not one global time
	 * order, because an older item of an earlier group can precede a newer item of a later group.
	 */
	private ArrayList<WorkReportItem> itemsOrderedDescending;
	/**
	 * getIsDataLoaded requires this counter to be zero.
	 */
	private volatile  int			blockingTaskInProgressCounter				= 0;
	private final WorkReportData					workReportData;
	/**
	 * Set by suggestReload so that isLoadNecessary answers true; reset only by clear.
	 */
	private Boolean									dataInvalidated        	= false;
	/**
	 * Dirty flag for the row hierarchy; it starts true so that the first getter call builds the
	 * rows.
	 */
	private boolean									invalidated					= true;
	
	/**
	 * -1 means the set of missing work contexts has not been computed yet, which keeps
	 * getIsDataLoaded false. completeWorkContextReferences sets it to the number of loads started,
	 * and each non-employee mergeWorkContexts call decrements it.
	 */
	private int										workContextReferenceCounter	= -1;
	
	private final WorkReportCreatePositionMaster	createPositionMaster;

	private CopyOnWriteArrayList<WorkReportListener> workReportListeners;
	/**
	 * Care plan task ids referenced by planned times but missing from the loaded care plan.
	 * isCustomersCarePlanLoaded treats them as satisfied, so one missing task cannot block the
	 * load end forever.
	 */
	private final HashSet<UUID> _probablyClosedCarePlanTasks = new HashSet<>();
	/**
	 * A successful load and a failed load are handled the same way: either one ends the wait for
	 * that care plan.
	 */
	final DataListener _carePlanDataListener = new DataListener()
	{
		@Override
		public void onNewDataAvailable() {}

		@Override
		public void onLoading(String parameterKey) {

		}

		@Override
		public void onLoaded(String parameterKey) {
			onLoadFinished(parameterKey);
		}

		@Override
		public void onModified(Action action, Object[] objects) {}

		@Override
		public void onError(Exception e, String parameterKey) {
			onLoadFinished(parameterKey);
		}

		// The token "OfflineData" ends every pending care plan wait. Any other token is parsed as
		// a customer client id; a token that is not a UUID is logged and removes nothing. Once no
		// client is pending, the load end is checked again.
		private void onLoadFinished(String dataToken) {
			if ("OfflineData".equals(dataToken)) {
				_customerClientIdsCarePlanLoading.clear();
			} else {
				UUID customerClientId = null;
				try {
					customerClientId = UUID.fromString(dataToken);
				} catch (Exception ex) {
					LogT.e(ex);
				}

				if (customerClientId != null && _customerClientIdsCarePlanLoading.containsKey(customerClientId)) {
					_customerClientIdsCarePlanLoading.remove(customerClientId);
				}
			}

			if (_customerClientIdsCarePlanLoading.isEmpty()) {
				verifyLoadEnd();
			}
		}
	};

	private final MissingScheduleDataLoader _scheduleCompleter;
	
	public WorkReportDataMaster(WorkReportData workReportData) {
		workReportListeners = new CopyOnWriteArrayList<>();
		this.workReportData = workReportData;
		this.createPositionMaster = new WorkReportCreatePositionMaster(workReportData);
		// The completer reads the live workReportItems map rather than a snapshot. When it
		// finishes, care plan references are completed first, so that verifyLoadEnd sees any new
		// care plan loads as pending.
		this._scheduleCompleter = new MissingScheduleDataLoader(
				workReportItems,
				PerigonMobileApplication.getInstance().isAllowedToReadRoster(),
				PerigonMobileApplication.getInstance().isAllowedToReadSchedule(),
				() -> {
					completeCarePlanReferences();
					verifyLoadEnd();
				});
	}	
	
	/**
	 * Add a single customer to customers maintained by this class.
	 * @param customer Customer to add.
	 */
	private void addCustomer(Customer customer) {
		// Stores the customer in the application-wide customer data rather than in a map of this
		// class.
		PerigonMobileApplication.getInstance().getCustomerData().addCustomer(customer);
	}


	/**
	 * Add a single address to addresses maintained by this class.
	 * @param address Address to add.
	 */
	private void addAddress(Address address) {
		// A null address is ignored; any other address goes to the application-wide address data.
		if(address == null) return;
		PerigonMobileApplication.getInstance().getAddressData().addAddress(address);
	}

	
	/**
	 * Add a list of customers to customers maintained by this class.
	 * @param source List of customers to add.
	 */
	private void addCustomers(Collection<Customer> source) {
		PerigonMobileApplication.getInstance().getCustomerData().addRange(source);
	}	
	
	/**
	 * True only when the loaded range reaches back before today; this decides whether an empty
	 * item map still needs day placeholder rows.
	 */
	private boolean arePastDaysLoaded() {
		return loadedRangeStart != null && loadedRangeStart.before(DateHelper.getToday());
	}

	/**
	 * For each planned time in the schedule, requests a care plan load for the customer whose plan
	 * is missing or lacks a referenced task. Tasks still missing afterwards are remembered in
	 * _probablyClosedCarePlanTasks.
	 */
	private void completeCarePlanReferences()
	{
		// isCustomersCarePlanLoaded returns true when nothing is pending and every referenced task
		// is resolved, so no lock or listener is needed in that case.
		if(isCustomersCarePlanLoaded()) // Check at non-synchronized first to avoid synchronized call.
			return;

		synchronized (_customerClientIdsCarePlanLoading) {
			// The listener is registered before any load starts, so a finished load cannot be
			// missed; verifyLoadEnd removes it again.
			CarePlanData.getInstance().registerListener(_carePlanDataListener);

			final boolean isOfflineDataLoading = CarePlanData.getInstance().isLoadingOfflineData();

			ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
			HashSet<UUID> customerClientIdsToLoad = new HashSet<>();

			for( PlannedTime currentPlannedTime : scheduleData.getPlannedTimes(DispoModule.values())) {
				
				//If this is offline loading and we work with client data today or tomorrow, do not load
				if(isOfflineDataLoading && (
						DateHelper.isToday(currentPlannedTime.getStartDateTime())
								|| DateHelper.getDate(currentPlannedTime.getStartDateTime()).equals(DateHelper.addDaysToDate(DateHelper.getToday(), 1))
				))
				{
					continue; //Do not load.
				}

				final UUID plannedTimeId = currentPlannedTime.getPlannedTimeId();
				final ArrayList<UUID> carePlanTaskIds = scheduleData.getCarePlanTaskIdsOfPlannedTime(plannedTimeId);
				if(carePlanTaskIds == null)
					continue;

				final Customer customer = scheduleData.getCustomerOfPlannedTimeId(plannedTimeId);
				if(customer == null || customer.getClientId() == null || customer.getPrjId() == null)
					continue;

				// A client whose load is already pending is skipped, so its care plan is not
				// requested twice.
				if(_customerClientIdsCarePlanLoading.containsKey(customer.getClientId()))
					continue;

				final CarePlan carePlan = CarePlanData.getInstance().getCarePlan(customer.getClientId());
				// No care plan at all: every task of this planned time counts as probably closed
				// until the loaded plan proves otherwise.
				if(carePlan == null) {
					_probablyClosedCarePlanTasks.addAll(carePlanTaskIds);
					customerClientIdsToLoad.add(customer.getClientId());
					continue;
				}

				for (UUID carePlanTaskId : carePlanTaskIds) {
					if(carePlan.getCarePlanTask(carePlanTaskId) == null) {
						// Set.add returns true only the first time a task is found missing. For
						// example, task T is missing, so its client is loaded; if T is still
						// missing after the reload, add returns false and no further load is
						// requested.
						if (_probablyClosedCarePlanTasks.add(carePlanTaskId)) {
							customerClientIdsToLoad.add(customer.getClientId());
						}
					} else {
						// The task exists, so it is no longer treated as closed.
						_probablyClosedCarePlanTasks.remove(carePlanTaskId);
					}
				}
			}

			if(customerClientIdsToLoad.isEmpty())
				return;

			final CarePlanData carePlanData = CarePlanData.getInstance();

			for (UUID customerClientIdToLoad : customerClientIdsToLoad) {
				// The client id is marked as pending before load is called, so
				// isCustomersCarePlanLoaded reports false until the listener removes the id.
				_customerClientIdsCarePlanLoading.put(customerClientIdToLoad, true);
				carePlanData.load(customerClientIdToLoad, true);
			}
		}
	}

	/**
	 * Completes all missing relations between WorkReportItems and WorkContext.
	 */
	private void completeWorkContextReferences()
	{
		// Runs only once the whole desired range is merged and the employee contexts are known;
		// otherwise workContexts could still be null or items could still be missing.
		if(!isDesiredRangeLoaded() || !isEmployeeWorkContextLoaded())
			return;
		
		ArrayList<UUID> requestedWorkContextIds = new ArrayList<>();
		//Determine the workContextIds that have do be loaded.
		for (WorkReportItem wri : workReportItems.values()) {
			final UUID workContextId = wri.getWorkContextId();
			// Contexts already known and ids already queued are skipped, so each missing context
			// is requested once.
			if(workContexts.containsKey(workContextId) || requestedWorkContextIds.contains(workContextId))
				continue;
			requestedWorkContextIds.add(workContextId);
		}
		
		// When nothing is missing the counter becomes 0, which lets getIsDataLoaded pass the
		// work-context check at once.
		workContextReferenceCounter = requestedWorkContextIds.size();
		for (UUID workContextId : requestedWorkContextIds) {
			new WorkContextLoadTask(workReportData.getLoadTaskListener(), workContextId).execute();
		}
		return;
	}

	/**
	 * Builds the row list in descending time order: one row per group, gap rows between groups, a
	 * closing row for the oldest item, and placeholder rows for days that have no row. The create
	 * position is then moved onto the rebuilt rows.
	 */
	private void createWorkReportHierarchy() {
		synchronized (dataAccessLock) {
			workReportGroupRows = new ArrayList<>();
			// No items and no past days means nothing to show; both derived lists become empty.
			if(workReportItems.isEmpty() && !arePastDaysLoaded()) {
				itemsOrderedDescending = new ArrayList<>(0);
				return;
			}
				
			
			ArrayList<WorkReportItem> itemsOrderedDesc = new ArrayList<>(workReportItems.values());
			Collections.sort( itemsOrderedDesc, new WorkReportItemStartDescComparator());
			
			// The LinkedHashMap keeps groups in the order of their newest item, which puts the
			// groups in descending time order as well.
			LinkedHashMap<UUID, ArrayList<WorkReportItem>> groupToItems = new LinkedHashMap<>(workReportGroups.size());
			
			for (WorkReportItem workReportItem : itemsOrderedDesc) {
				UUID workReportGroupId = workReportItem.getWorkReportGroupId();
				if(!groupToItems.containsKey(workReportGroupId))
					groupToItems.put(workReportGroupId, new ArrayList<>());
				
				ArrayList<WorkReportItem> listOfGroup = groupToItems.get(workReportGroupId);
				listOfGroup.add(workReportItem);
			}
			
			itemsOrderedDescending = new ArrayList<>(itemsOrderedDesc.size());
			WorkReportGroupRowData previosWorkReportGroupRowData = null;
			
			WorkReportItem previousGroupLastItem = null;
			
			for (ArrayList<WorkReportItem> listOfGroupItems : groupToItems.values()) {
				if(listOfGroupItems.isEmpty())
					continue;
				
				itemsOrderedDescending.addAll(listOfGroupItems);
				UUID workReportGroupId = listOfGroupItems.get(0).getWorkReportGroupId();
				WorkReportItem groupFirstItem = listOfGroupItems.get(0);
				
				Integer projectId = groupFirstItem.getProjectId();
				Address address = workReportData.getAddressOfPrjId(projectId);
				
				WorkReportItem groupLastItem = listOfGroupItems.get(listOfGroupItems.size() - 1);
				
				//Create a workReportGroupRowData with an empty group for the days in between workreport groups.
				if (previousGroupLastItem != null && groupFirstItem.getEndDateTime().before(previousGroupLastItem.getStartDateTime()))
					workReportGroupRows.add(new WorkReportGroupRowData(workReportData, previousGroupLastItem, groupFirstItem, previousGroupLastItem.getProjectId()));
				
				// The row built on the previous pass learns which item follows it in time.
				if(previosWorkReportGroupRowData != null)
					previosWorkReportGroupRowData.setItemBeforeGroup(groupFirstItem);
				
				previosWorkReportGroupRowData = new WorkReportGroupRowData(
						workReportData, workReportGroups.get(workReportGroupId),
						listOfGroupItems, projectId, address, groupFirstItem, previousGroupLastItem);
				
				workReportGroupRows.add(previosWorkReportGroupRowData);
				previousGroupLastItem = groupLastItem;
			}
			
			WorkReportItem lastWrItem = null;
			if(!itemsOrderedDesc.isEmpty()) {
				lastWrItem = itemsOrderedDesc.get(itemsOrderedDesc.size() - 1);
				// The closing row is built from the oldest item overall.
				workReportGroupRows.add(new WorkReportGroupRowData(
						workReportData, lastWrItem, lastWrItem.getProjectId()));
			}
			
			// The placeholder pass walks days backwards, from the earlier of today and the last
			// loaded day down to loadedRangeStart. currentIndex is kept across days, so the
			// rows are scanned once. For each day the first row not later than that day is found.
			// If that row's date equals the day, nothing is added; otherwise a placeholder is
			// inserted at that index.
			Date todayIfPast = DateHelper.Min(DateHelper.getToday(), DateHelper.addDaysToDate(loadedRangeEnd, -1));
			Date currentDay = todayIfPast;
			int currentIndex = 0;
			
			while(DateHelper.compare(currentDay, loadedRangeStart) >= 0)
			{
				final int rowCount = workReportGroupRows.size();
				for (; currentIndex < rowCount; currentIndex++)
				{	
					WorkReportGroupRowData rowData = workReportGroupRows.get(currentIndex);
					final Date rowDate = rowData.getDate();
					final int comparedToCurrentDay = DateHelper.compare(rowDate, currentDay);
					
					// Row dates descend, so a row dated after the current day has not reached that
					// day yet.
					if(comparedToCurrentDay > 0)
						continue; //The current row is yet to early, continue.
					
					if(rowDate.equals(currentDay))
						break;
					
					WorkReportItem itemBeforeTime = null;
					// The first row has no predecessor, so the placeholder's earlier item stays
					// null.
					if(currentIndex > 0)
					{	//Otherwise use null.
						WorkReportGroupRowData prevRowData = workReportGroupRows.get(currentIndex - 1);
						switch (prevRowData.getGroupRowType())
						{
							case DatePlaceHolder: itemBeforeTime = prevRowData.getItemAfterGroup(); break;
							case StartDate: itemBeforeTime = prevRowData.getItemAfterGroup(); break;
							case WorkReportGroup: 
								ArrayList<WorkReportItem> prevItemList = prevRowData.getWorkReportItems();
								itemBeforeTime = prevItemList.get(prevItemList.size() - 1); break;
						}
					}

					//No row for currentDay insert a new dummy place holder row for this day.
					WorkReportGroupRowData dummyEntry =
							new WorkReportGroupRowData(workReportData, itemBeforeTime,
									rowData.getGroupRowType() == WorkReportGroupRowData.GroupRowType.WorkReportGroup
											? rowData.getMostActualWorkReporItemOfGroup() : rowData.getItemBeforeGroup(),
							currentDay);
					
					// After the insert, currentIndex points at the new placeholder; that row is
					// dated after the next day, so the next pass moves past it.
					workReportGroupRows.add(currentIndex, dummyEntry);
					break;
				}
					
				// The rows ran out before this day was found, so this day and all earlier ones are
				// left to the loop below.
				if(currentIndex >= rowCount)
					break;

				currentDay = DateHelper.addDaysToDate(currentDay, -1);
			}
				
			//Add empty rows for the remaining days of the loaded range
			while(DateHelper.compare(currentDay, loadedRangeStart) >= 0)
			{
				// These days lie before every existing row, so they are appended at the end with
				// the oldest item as their neighbour.
				workReportGroupRows.add(new WorkReportGroupRowData(workReportData, lastWrItem, null, currentDay));
				currentDay = DateHelper.addDaysToDate(currentDay, -1);
			}
			
			// The insert position refers to a row object from the previous build; it is moved to
			// the new row with the same unique identifier, or to the top row if none matches.
			WorkReportGroupRowData oldCreatePositionRowData = createPositionMaster.getRowData();
			if (oldCreatePositionRowData != null) {
				Object rowUniqueIdentifier = oldCreatePositionRowData.getUniqueIdentifier();
				boolean pathFound = false;
				for (WorkReportGroupRowData wrgrd : workReportGroupRows) {
					if (wrgrd.getUniqueIdentifier().equals(rowUniqueIdentifier)) {
						pathFound = true;
						createPositionMaster.exchangeInsertGroupRow(wrgrd);
						break;
					}
				}

				if (!pathFound) {
					WorkReportGroupRowData newInsertPath = workReportGroupRows.isEmpty() ? null : workReportGroupRows.get(0);
					createPositionMaster.setCreatePositionAppendInternal(newInsertPath);
				}			
			} else {
				//Default might be that the newly created position is placed at the top of the list
				if(!workReportGroupRows.isEmpty() && createPositionMaster.getCreatePosition() == WorkReportCreatePositionMaster.CreatePosition.Append)
					createPositionMaster.setCreatePositionAppendInternal(workReportGroupRows.get(0));
			}
		}
	}

	/**
	 * Linear search by exact Date equality, so the bundle dates must be day starts in the same
	 * form as the requested date.
	 */
	private ScheduleDataBundle getPendingScheduleBundle(Date date) {
		if(pendingScheduleBundles == null)
			return null;
		
		for (ScheduleDataBundle sdb : pendingScheduleBundles) 
			if(sdb != null && sdb.getDate().equals(date))
				return sdb;
		
		return null;
	}

	private WorkReportDataBundle getPendingWorkReportBundle(Date date) {
		if(pendingWorkReportBundles == null)
			return null;
		
		for (WorkReportDataBundle wrdb : pendingWorkReportBundles) 
			if(wrdb != null && wrdb.getDate().equals(date))
				return wrdb;
		
		return null;
	}

	/**
	 * Merges a schedule bundle. Resources already known keep their stored instance, and products
	 * go to the application product data; the hierarchy is invalidated afterwards, outside the
	 * lock.
	 */
	private void mergeBundle(ScheduleDataBundle bundle) {
		synchronized (dataAccessLock) {
			// Resources.
			if (bundle.getResources() != null) {
				for (Resource resX : bundle.getResources().values()) {
					if (resX == null) {
						continue;
					}

					UUID resourceId = resX.getResourceId();
					if (!resources.containsKey(resourceId)) {
						resources.put(resourceId, resX);
					}
				}
			}

			// Product.
			if (bundle.getProducts() != null) {
				for (Product productX : bundle.getProducts().values()) {
					PerigonMobileApplication.getInstance().getProductData().addProduct(productX);
				}
			}
		}
		
		invalidateHierarchy();
	}
	
	/**
	 * Merges a work report bundle. Items and groups already present are not replaced; customers,
	 * addresses and products go to the application-wide stores; a transit product is created when
	 * its configured article id is unknown.
	 */
	private void mergeBundle(WorkReportDataBundle bundle) {
		synchronized (dataAccessLock) {
			// WorkReportItems.
			if (bundle.getWorkReportItems() != null) {
				for (WorkReportItem wriX : bundle.getWorkReportItems().values()) {
					UUID id = wriX.getWorkReportItemId();
					if (!workReportItems.containsKey(id)) {
						workReportItems.put(id, wriX);
					}
				}
			}

			// WorkReportGroups.
			if (bundle.getWorkReportGroups() != null) {
				for (WorkReportGroup wrgX : bundle.getWorkReportGroups().values()) {
					UUID id = wrgX.getWorkReportGroupId();
					if (!workReportGroups.containsKey(id)) {
						workReportGroups.put(id, wrgX);
					}
				}
			}

			// Customers.
			if (bundle.getCustomers() != null) {
				addCustomers(bundle.getCustomers().values());
			}

			// Addresses.
			if (bundle.getAddresses() != null) {
				PerigonMobileApplication.getInstance().getAddressData().addAddresses(bundle.getAddresses().values());
			}

			// Products.
			if (bundle.getProducts() != null) {
				for (Product productX : bundle.getProducts().values()) {
					PerigonMobileApplication.getInstance().getProductData().addProduct(productX);
				}
			}

			// Transit
			if (Product.isTransitProductIdDefined()) {
				// The created product has a random id, is not billable, counts as working time and
				// uses the localized transit and minute labels.
				String artId = PerigonMobileApplication.getInstance().getServiceUser().getTransitProductId();
				if (!PerigonMobileApplication.getInstance().getProductData().exists(artId)) {
					Product transitProduct = new Product();
					transitProduct.setProductId(UUID.randomUUID());
					transitProduct.setArtId(PerigonMobileApplication.getInstance().getServiceUser().getTransitProductId());
					transitProduct.setBillable(false);
					transitProduct.setName(PerigonMobileApplication.getInstance().getText(R.string.LabelTransit).toString());
					transitProduct.setType(ProductType.WorkingTime);
					transitProduct.setUnit(PerigonMobileApplication.getInstance().getText(R.string.LabelMinuteShort).toString());
					PerigonMobileApplication.getInstance().getProductData().addProduct(transitProduct);
				}
			}
		}
		
		invalidateHierarchy();
	}

	/**
	 * Process all bundles in the pending lists. Only the loaded range will fill up until all items till the desired range has been added.
	 */
	private void processPendingBundles() {
		if (    pendingWorkReportBundles == null || 
				pendingScheduleBundles == null ||
				loadedRangeStart == null || loadedRangeEnd == null) {
			return;
		}

		int wrCount = pendingWorkReportBundles.size();
		int sCount = pendingScheduleBundles.size();
		int sumCount = wrCount + sCount;
		if(sumCount == 0)
			return;
				
		Collections.sort(pendingWorkReportBundles); 
		Collections.sort(pendingScheduleBundles);
		 
		HashSet<WorkReportDataBundle> mergedWorkReportBundles = new HashSet<>();
		HashSet<ScheduleDataBundle> mergedScheduleBundles = new HashSet<>();
		
		int earlyMatchIndex = 0;
		boolean lateMerged = false;

		// The backward pass runs only while the desired start is before the loaded start. Example:
		// loaded [10,12), desired [7,12), pending pairs for 8 and 9: day 9 matches, then day 8, so
		// the loaded start becomes 8; day 7 stays pending.
		if(desiredLoadRangeStart.before(loadedRangeStart)) {
			Date expectedLoadedStart = DateHelper.addDaysToDate(loadedRangeStart, -1);
			for (; earlyMatchIndex < wrCount; earlyMatchIndex++) {
				if(!pendingWorkReportBundles.get(earlyMatchIndex).getDate().equals(expectedLoadedStart))
					continue;
				
				// Walks to lower indices one day earlier each step and stops at the first bundle
				// that is not the expected day or has no schedule bundle for that date.
				for (int wrIndex = earlyMatchIndex; wrIndex >= 0; wrIndex--) {
					final WorkReportDataBundle wrdb = pendingWorkReportBundles.get(wrIndex);
					final ScheduleDataBundle sdb = getPendingScheduleBundle(wrdb.getDate());
					if(!wrdb.getDate().equals(expectedLoadedStart) || sdb == null) 
						break;
					mergeBundle(wrdb);
					mergeBundle(sdb);
					mergedWorkReportBundles.add(wrdb);
					mergedScheduleBundles.add(sdb);
					loadedRangeStart = expectedLoadedStart;
					expectedLoadedStart = DateHelper.addDaysToDate(expectedLoadedStart, -1);
				}
				break;
			}
		}
		
		if(desiredLoadRangeEnd.after(loadedRangeEnd)) {

			// The exclusive loaded end is exactly the next day to append.
			Date expectedLoadedEnd = loadedRangeEnd;
			if(earlyMatchIndex > 0)
				earlyMatchIndex++;
			
			for (int wrIndex = earlyMatchIndex; wrIndex < wrCount; wrIndex++) {
				final WorkReportDataBundle wrdb = pendingWorkReportBundles.get(wrIndex);
				final ScheduleDataBundle sdb = getPendingScheduleBundle(wrdb.getDate());
				if(!wrdb.getDate().equals(expectedLoadedEnd) || sdb == null)
				{
					// Before the first merge, bundles that don't match are skipped; after a merge,
					// the first gap ends the pass so the range stays contiguous.
					if(lateMerged)
						break;
					continue;
				}
				mergeBundle(wrdb);
				mergeBundle(sdb);
				mergedWorkReportBundles.add(wrdb);
				mergedScheduleBundles.add(sdb);
				expectedLoadedEnd = DateHelper.addDaysToDate(expectedLoadedEnd, 1);
				loadedRangeEnd = expectedLoadedEnd;
				lateMerged = true;
			}
		}
		
		if(!mergedWorkReportBundles.isEmpty()) {
			pendingWorkReportBundles.removeAll(mergedWorkReportBundles);
		}
		
		if(!mergedScheduleBundles.isEmpty()) {
			pendingScheduleBundles.removeAll(mergedScheduleBundles);
		}
	}
	
	/**
	 * Adds a new ScheduleDataBundle to the pending bundles. If possible from the loaded range an existing WorkReportDataBundle will be linked
	 * @param bundle The bundle to add
	 * @throws Exception 
	 */
	synchronized void addBundle(ScheduleDataBundle bundle) throws Exception {

		if(bundle == null)
			return;
		
		Date bundleDate = bundle.getDate();
		if(bundleDate == null || desiredLoadRangeStart == null || desiredLoadRangeEnd == null)
			return;
		
		if(bundleDate.before(desiredLoadRangeStart) || !bundleDate.before(desiredLoadRangeEnd))
			return;		
		
		// Example: loaded [3,5) and a bundle for day 4, which is already merged and is dropped.
		if( 	loadedRangeStart != null && !bundleDate.before(loadedRangeStart) &&
				loadedRangeEnd != null && bundleDate.before(loadedRangeEnd))
			return;
		
		WorkReportDataBundle wrdb = getPendingWorkReportBundle(bundleDate);
		// Example: desired [1,8); a work report bundle for day 3 arrived first and is pending, so
		// this schedule bundle for day 3 sets the loaded range to [3,4).
		if(loadedRangeStart == null && wrdb != null) {
			mergeBundle(wrdb);
			pendingWorkReportBundles.remove(wrdb);
			mergeBundle(bundle);
			loadedRangeStart = bundle.getDate();
			loadedRangeEnd = DateHelper.addDaysToDate(bundle.getDate(), 1);
		} else {
			if(pendingScheduleBundles == null)
				pendingScheduleBundles = new ArrayList<>();
			
			pendingScheduleBundles.add(bundle);
			processPendingBundles();
		}
		
		completeWorkContextReferences();
		_scheduleCompleter.completeScheduleReferences(); //completes itself when done.
		verifyLoadEnd();
	}
	

	/**
	 * Adds a new WorkReportDataBundle to the pending bundles. If possible from the loaded range an existing ScheduleDataBundle will be linked
	 * @param bundle The bundle to add
	 * @throws Exception 
	 */
	synchronized void addBundle(WorkReportDataBundle bundle) throws Exception {

		if(bundle == null)
			return;
		
		Date bundleDate = bundle.getDate();
		if(bundleDate == null || desiredLoadRangeStart == null || desiredLoadRangeEnd == null)
			return;
		
		if(bundleDate.before(desiredLoadRangeStart) || !bundleDate.before(desiredLoadRangeEnd))
			return;		
		
		if(	loadedRangeStart != null && !bundleDate.before(loadedRangeStart) &&
			loadedRangeEnd != null && bundleDate.before(loadedRangeEnd))
			return;
		
		ScheduleDataBundle sdb = getPendingScheduleBundle(bundleDate);
		if(loadedRangeStart == null && sdb != null) {
			mergeBundle(bundle);
			mergeBundle(sdb);
			pendingScheduleBundles.remove(sdb);
			loadedRangeStart = bundle.getDate();
			loadedRangeEnd = DateHelper.addDaysToDate(bundle.getDate(), 1);
		} else {
			if(pendingWorkReportBundles == null)
				pendingWorkReportBundles = new ArrayList<>();
			
			pendingWorkReportBundles.add(bundle);
			processPendingBundles();
		}
		
		completeWorkContextReferences();
		_scheduleCompleter.completeScheduleReferences(); //completes itself when done.
		verifyLoadEnd();
	}

	/**
	 * The first beneficiary stored under an id is kept; later ones with the same id are ignored.
	 */
	void addTacsBeneficiary(TacsBeneficiary[] tacsBeneficiaries) {
		if (tacsBeneficiaries == null) return;
		
		for (TacsBeneficiary beneficiary : tacsBeneficiaries) {
			if (this.tacsBeneficiaries.containsKey(beneficiary.getTacsBeneficiaryId())) continue;
			this.tacsBeneficiaries.put(beneficiary.getTacsBeneficiaryId(), beneficiary);
		}
	}

	/**
	 * The first statistic code stored under an id is kept; later ones with the same id are
	 * ignored.
	 */
	void addTacsStatisticCodes(TacsStatisticCode[] statisticCodes) {
		if (statisticCodes == null) return;
		
		for (TacsStatisticCode statisticCode : statisticCodes) {
			if (tacsStatisticCodes.containsKey(statisticCode.getTacsStatisticCodeId())) continue;
			tacsStatisticCodes.put(statisticCode.getTacsStatisticCodeId(), statisticCode);
		}
	}

	void addWorkReportListener(WorkReportListener wrl) {
		workReportListeners.add(wrl);
	}

	/**
	 * Resets ranges, pending bundles and entities. Work contexts, TACS maps, listeners and
	 * workContextReferenceCounter are left as they are.
	 */
	synchronized void clear() {
		synchronized (dataAccessLock) {
			desiredLoadRangeEnd = null;
			desiredLoadRangeStart = null;
			loadedRangeEnd = null;
			loadedRangeStart = null;
			pendingWorkReportBundles = null;
			pendingScheduleBundles = null;

			workReportGroups.clear();
			workReportItems.clear();
			resources.clear();
			addresses.clear();

			itemsOrderedDescending = null;
			workReportGroupRows = null;
			// The next getter rebuilds the rows; with no items and a null loaded start, both lists
			// come out empty.
			invalidateHierarchy();
			dataInvalidated = false;
		}
	}

	LinkedHashMap<UUID, TacsBeneficiary> getTacsBeneficiaries() {
		return tacsBeneficiaries;
	}
	
	LinkedHashMap<UUID, TacsStatisticCode> getTacsStatisticCodes() {
		return tacsStatisticCodes;
	}
	
	LinkedHashMap<UUID, WorkReportGroup> getWorkReportGroups() {
		return workReportGroups;
	}
	
	LinkedHashMap<UUID, WorkReportItem> getWorkReportItems() {
		return workReportItems;
	}

	/**
	 * Returns true when the user can't read care plans. Otherwise it needs no pending loads, and
	 * for every planned time (from the items or from the schedule within the loaded range) with
	 * tasks and a complete customer, a loaded care plan in which each task exists or is probably
	 * closed.
	 */
	boolean isCustomersCarePlanLoaded() {
		if (!PerigonMobileApplication.getInstance().isAllowedToReadCaragonCarePlan()) return true;
		if (!_customerClientIdsCarePlanLoading.isEmpty()) return false;

		ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
		Set<UUID> plannedTimes = new HashSet<>();

		for (WorkReportItem item : workReportItems.values()) {
			if (item == null || item.getPlannedTimeId() == null) continue;
			plannedTimes.add(item.getPlannedTimeId());
		}

		for( PlannedTime currentPlannedTime : scheduleData.getPlannedTimes(DispoModule.values()) ) {
			if (DateHelper.isBetween(currentPlannedTime.getStartDateTime(), loadedRangeStart, loadedRangeEnd)) {
				plannedTimes.add(currentPlannedTime.getPlannedTimeId());
				continue;
			}
		}

		for (UUID plannedTime : plannedTimes) {
			ArrayList<UUID> carePlanTaskIds = scheduleData.getCarePlanTaskIdsOfPlannedTime(plannedTime);
			if(carePlanTaskIds == null || carePlanTaskIds.isEmpty()) continue;
			Customer customer = scheduleData.getCustomerOfPlannedTimeId(plannedTime);

			if(customer == null || customer.getClientId() == null || customer.getPrjId() == null) continue;
			final CarePlan carePlan = CarePlanData.getInstance().getCarePlan(customer.getClientId());
			// A single planned time whose plan is missing or has an unresolved task makes the
			// whole check false.
			if (carePlan == null || !Aggregate.of(carePlanTaskIds).all(x -> carePlan.getCarePlanTask(x) != null || _probablyClosedCarePlanTasks.contains(x))) return false;
		}

		return true;
	}

	/**
	 * Requires exact equality of both bounds; a loaded range wider or narrower than the desired
	 * one counts as not loaded.
	 */
	boolean isDesiredRangeLoaded() {
		return loadedRangeStart != null && loadedRangeEnd != null &&
			   desiredLoadRangeStart != null && desiredLoadRangeEnd != null &&
			   desiredLoadRangeStart.equals(loadedRangeStart) &&
			   desiredLoadRangeEnd.equals(loadedRangeEnd);
	}
	
	boolean isEmployeeWorkContextLoaded() {
		return workContextsEmployee != null;	
	}

	/**
	 * Merge a set of WorkContexts. Null entries are skipped.
	 * @param src	The set of workContexts to merge.
	 * @param areEmployeeWorkContexts If true the contexts are also added to the employee's work contexts. If false the reference counter is decreased.
	 */
	synchronized void mergeWorkContexts(WorkContext[] src, boolean areEmployeeWorkContexts)
	{
		if(workContexts == null)
			workContexts = new LinkedHashMap<>();

		if(workContextsEmployee == null && areEmployeeWorkContexts)
			workContextsEmployee = new LinkedHashMap<>();

		if(src == null || src.length == 0)
		{
			if(areEmployeeWorkContexts)
			{
				completeWorkContextReferences();
			}
			else
				workContextReferenceCounter--;
			verifyLoadEnd();
			return;
		}

		for (WorkContext wcX : src)
		{
			if(wcX == null ) continue;

			final UUID workContextId = wcX.getWorkContextId();

			// An id already stored keeps its first instance.
			if(!workContexts.containsKey(workContextId))
				workContexts.put(workContextId, wcX);

			if(areEmployeeWorkContexts && !workContextsEmployee.containsKey(workContextId))
				workContextsEmployee.put(workContextId, wcX);
		}
		
		if (areEmployeeWorkContexts)
			completeWorkContextReferences();
		else
			workContextReferenceCounter--;
		
		verifyLoadEnd();
	}


	/**
	 * Merges one fully loaded item from the bundle together with its group, its customer (looked
	 * up by project id as a string), the address stored under its group id, and the first product
	 * whose article id matches ignoring case. Does nothing unless the bundle contains the item.
	 */
	void mergeWorkReportItem(WorkReportItem dstFull, WorkReportDataBundle src)
	{
		if(dstFull == null || src == null)
			return;
		
		if(!src.getWorkReportItems().containsKey(dstFull.getWorkReportItemId())) {
			return;
		}

		synchronized (dataAccessLock) {
			UUID workReportItemId = dstFull.getWorkReportItemId();
			if(!workReportItems.containsKey(workReportItemId))
				workReportItems.put(workReportItemId, dstFull);

			UUID workReportGroupId = dstFull.getWorkReportGroupId();
			if(!workReportGroups.containsKey(workReportGroupId))
				workReportGroups.put(workReportGroupId, src.getWorkReportGroups().get(workReportGroupId));

			String prjId = dstFull.getProjectId().toString();
			Customer customer = src.getCustomers().get(prjId);
			if(customer != null) {
				addCustomer(customer);
				addAddress(src.getAddresses().get(workReportGroupId));
			}

			String artId = dstFull.getProductId();
			Product p = null;
			for (Product product : src.getProducts().values()) {
				if (product.getArtId().equalsIgnoreCase(artId)) {
					p = product;
					break;
				}
			}

			if (p != null) {
				PerigonMobileApplication.getInstance().getProductData().addProduct(p);
			}
		}
		invalidateHierarchy();
	}

	/**
	 * Shrinks the desired range to what is already loaded and drops pending bundles, so
	 * isDesiredRangeLoaded becomes true whenever the loaded bounds are set.
	 */
	synchronized void resetDesiredLoadRange() {
		desiredLoadRangeStart = loadedRangeStart;
		desiredLoadRangeEnd = loadedRangeEnd;
		
		if(pendingWorkReportBundles != null) {
			pendingWorkReportBundles.clear();
		}

		if(pendingScheduleBundles != null) {
			pendingScheduleBundles.clear();
		}
	}
	
	/**
	 * A null customer is still passed on as the default; verifyLoadEnd runs because the default
	 * customer check is part of getIsDataLoaded.
	 */
	synchronized void setDefaultCustomer(Customer customer) throws Exception {
		if (customer != null) {
			addCustomer(customer);
		}

		PerigonMobileApplication.getInstance().getCustomerData().setDefaultCustomer(customer);
		verifyLoadEnd();
	}

	/**
	 * Only sets the bounds: pending bundles and the loaded range are kept, and bundles outside the
	 * new range are dropped on arrival.
	 */
	void setDesiredLoadRange(Date desiredLoadRangeStart, Date desiredLoadRangeEnd) {
		this.desiredLoadRangeStart = desiredLoadRangeStart;
		this.desiredLoadRangeEnd = desiredLoadRangeEnd;
	}

	/**
	 * Marks the data as invalidated, so that {@link #isLoadNecessary(Date, Date, boolean)} requests a reload.
	 */
	synchronized void suggestReload() {
		this.dataInvalidated = true;
	}

	/**
	 * Called from many paths, so listeners can receive onDataLoadSuccess and onDataLoadEnd more
	 * than once for the same data.
	 */
	void verifyLoadEnd() {
		if(this.getIsDataLoaded()) {
			workReportData.verifyWorkReportItemValidityStatus();

			for (WorkReportListener wrl : workReportListeners) {
				if (wrl == null)
					continue;
				wrl.onDataLoadSuccess();
				wrl.onDataLoadEnd();
			}

			// The care plan listener is removed and the blocking flag cleared only after a
			// successful check.
			CarePlanData.getInstance().removeListener(_carePlanDataListener);
			workReportData.setBlockingActionInProgress(false);
			if (LogT.D) LogT.d(LOG_TAG, "verify true");
		} else {
			if (LogT.D) LogT.d(LOG_TAG, "verify false");
		}
	}
	
	/**
	 * Causes the invalidation of the hierarchy.
	 * The underlying data structures will not be rebuilt until the moment the hierarchy is requested (lazy)
	 */
	public void invalidateHierarchy() {
		invalidated = true;
	}
	
	public WorkReportCreatePositionMaster getCreatePositionMaster() {
		return createPositionMaster;
	}
	
	public Date getDesiredLoadRangeEnd() {
		return desiredLoadRangeEnd;
	}
	
	public Date getDesiredLoadRangeStart() {
		return desiredLoadRangeStart;
	}
	
	/**
	 * True only when all of these hold: exact desired range loaded, employee contexts present, no
	 * outstanding context loads, default customer loaded, no blocking task, care plans resolved,
	 * schedule complete.
	 */
	public boolean getIsDataLoaded() {
		
		CustomerData customerData = PerigonMobileApplication.getInstance().getCustomerData();
		boolean result = isDesiredRangeLoaded() &&
						 isEmployeeWorkContextLoaded() &&
						 workContextReferenceCounter == 0 &&
						 customerData.isDefaultCustomerLoaded() &&
				 		 blockingTaskInProgressCounter == 0 &&
				 		 isCustomersCarePlanLoaded() &&
				 		_scheduleCompleter.isScheduleComplete();
		return result;
	}
	
	public Date getLoadedRangeEnd() {
		return loadedRangeEnd;
	}

	public Date getLoadedRangeStart() {
		return loadedRangeStart;
	}
	
	/**
	 * Null until the first mergeWorkContexts call.
	 */
	public LinkedHashMap<UUID, WorkContext> getWorkContexts()
	{
		return this.workContexts;
	}
	
	/**
	 * Returns the workContexts valid for the current User.
	 * @return	The WorkContexts of the current user.
	 * Returns a new LinkedHashMap&lt;&gt;(); if WorkContexts weren't loaded yet or are null.
	 */
	public LinkedHashMap<UUID, WorkContext> getWorkContextsOfEmployee()
	{
		// The empty map returned here is not stored, so additions to it are lost.
		return workContextsEmployee == null ? new LinkedHashMap<>() : workContextsEmployee;
	}

	public ArrayList<WorkReportGroupRowData> getWorkReportGroupRows()
	{
		// The check and the rebuild run under the same lock, so two callers cannot build the
		// hierarchy at the same time.
		synchronized (dataAccessLock) {
			if (invalidated) {
				createWorkReportHierarchy();
				invalidated = false;
			}
			return workReportGroupRows;
		}
	}

	public ArrayList<WorkReportItem> getWorkReportItemDesc() {
		// Like getWorkReportGroupRows, the check and the rebuild run under the lock.
		synchronized (dataAccessLock) {
			if (invalidated) {
				createWorkReportHierarchy();
				invalidated = false;
			}

			return itemsOrderedDescending;
		}
	}

	/**
	 * Determines whether the data of the given range has to be (re)loaded.
	 * @param start Start of the requested range.
	 * @param end End of the requested range.
	 * @param isMajorLoadRange If true, the requested range only has to lie within the desired range, otherwise it has to match it.
	 * @return True if a load is necessary.
	 */
	public boolean isLoadNecessary(Date start, Date end, boolean isMajorLoadRange)
	{
		if(dataInvalidated)
			return true;
		boolean rangeChanged = false;
		
		if(!isMajorLoadRange)
			rangeChanged = start == null || end ==null ||
							desiredLoadRangeStart == null || desiredLoadRangeEnd == null ||
							!desiredLoadRangeStart.equals(start) ||
							!desiredLoadRangeEnd.equals(end);
		else
			rangeChanged = start == null || end ==null ||
							desiredLoadRangeStart == null || desiredLoadRangeEnd == null ||
							desiredLoadRangeStart.after(start) ||
							desiredLoadRangeEnd.before(end);
		
		if (rangeChanged) return true;

		if(start !=null && end != null) {
			final ScheduleData sData = PerigonMobileApplication.getInstance().getScheduleData();
			// The end is exclusive, and the loop advances the start parameter itself one day at a
			// time.
			for( ; start.before(end) ; start = DateHelper.addDaysToDate(start, 1))
				rangeChanged |= sData.isDateInvalidated(start);
		}
		
		if(!rangeChanged)
			rangeChanged = !getIsDataLoaded();
		return rangeChanged;
	}

	public void removeWorkReportListener(WorkReportListener wrl) {
		workReportListeners.remove(wrl);
	}

    /**
     * Checks only this class's own address map, filled by putAddress and emptied by clear;
     * addresses merged from bundles go to the application address data instead.
     */
    public boolean knowsAddress(UUID addressId) {
		return addresses.containsKey(addressId);
    }

	public void putAddress(UUID addressId, Address addrToAdd) {
		addresses.put(addressId, addrToAdd);
	}

}
