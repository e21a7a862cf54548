/*
 * Keeps the in-memory work report state for the loaded date range and turns every edit into an
 * HTTP task queued with the sync manager. Loading goes through load: it clears the data master,
 * adds cached day bundles, and requests missing days through WorkReportLoadTask and the schedule
 * data. Their results come back through loadTaskListener and scheduleDataListener. Creating,
 * changing and deleting items and groups update the data master maps and the per-day bundle cache,
 * queue a POST, PUT or DELETE task, set dataChanged and notify the registered WorkReportListeners.
 * The object is parcelable, and writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package ch.root.perigonmobile.workreportdata;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.customerdata.DefaultCustomerLoadTask;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.entity.Configuration;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.DispoModule;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.PlannedTime_Resource;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.Resource;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.entity.TacsBeneficiary;
import ch.root.perigonmobile.data.entity.TacsStatisticCode;
import ch.root.perigonmobile.data.entity.Task;
import ch.root.perigonmobile.data.entity.TaskSchedule;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.entity.WorkContext;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.entity.WorkReportItem.WorkReportItemQuantityType;
import ch.root.perigonmobile.data.entity.WorkReportItemStartDescComparator;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.data.enumeration.CalculationType;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.data.enumeration.SelfApplication;
import ch.root.perigonmobile.data.enumeration.WorkContextSource;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.scheduledata.ScheduleDataListener;
import ch.root.perigonmobile.tools.AsyncResult;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.workreportdata.WorkReportCreatePositionMaster.CreatePosition;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static ch.root.perigonmobile.data.entity.WorkReportItem.WorkReportItemQuantityType.FixedDuration;
import static ch.root.perigonmobile.data.entity.WorkReportItem.WorkReportItemQuantityType.Quantity;
import static ch.root.perigonmobile.data.entity.WorkReportItem.WorkReportItemQuantityType.VariableDuration;
import static ch.root.perigonmobile.workreportdata.WorkReportCreatePositionMaster.CreatePosition.InsertBeforeGroup;
import static ch.root.perigonmobile.workreportdata.WorkReportCreatePositionMaster.CreateTime.Append;
import static ch.root.perigonmobile.workreportdata.WorkReportCreatePositionMaster.CreateTime.CurrentTime;

public class WorkReportData implements IOfflineDataSubscriber {
    // Statics
    public static final Parcelable.Creator<WorkReportData> CREATOR = new Parcelable.Creator<WorkReportData>() {
        @Override
        public WorkReportData createFromParcel(Parcel in) {
            return new WorkReportData(in);
        }

        @Override
        public WorkReportData[] newArray(int size) {
            return new WorkReportData[size];
        }
    };

    /**
     * Returns the instance held by the application object instead of creating one, so all callers
     * share the same loaded data and listeners.
     */
    public static WorkReportData getInstance() {
        return PerigonMobileApplication.getInstance().getWorkReportData();
    }

    /**
     * Builds one label per work context in list order: the department id and a space, then the
     * name, leaving out either part when it is null. Department 12 without a name gives "12 ", and
     * a name of Care without a department gives "Care". The builder is reused and emptied with
     * setLength(0) for each entry.
     */
    public static String[] getWorkContextSelectOptions(final ArrayList<WorkContext> workContexts) {
        String[] workContextSelectOptions = new String[workContexts.size()];
        // Starts at -1 because the index is pre-incremented before each write.
        int i = -1;
        StringBuilder stringBuilder = new StringBuilder();
        for (WorkContext workContext : workContexts) {
            Integer departmentID = workContext.getDepartmentId();
            String name = workContext.getName();
            stringBuilder.setLength(0);
            if (departmentID != null) {
                stringBuilder.append(departmentID);
                stringBuilder.append(" ");
            }
            if (name != null) {
                stringBuilder.append(name);
            }
            workContextSelectOptions[++i] = stringBuilder.toString();
        }

        return workContextSelectOptions;
    }

    /**
     * A null project id counts as not default before Customer is asked, so no null is unboxed.
     */
    public static boolean isDefaultCustomer(Integer projectId) {
        return projectId != null && Customer.isDefaultCustomer(projectId);
    }

    /**
     * Customer chosen for new work reports; it holds a back reference to this object, which the
     * Parcel constructor sets again after reading it.
     */
    private CustomerSelection customerSelection;
    // not parcelable
    private boolean dataChanged = true;
    /**
     * Kept in a field so the temporary offline listener can remove itself when loading ends.
     */
    private WorkReportListener offlineLoadListener = null;
    /**
     * Work context matching the service user's main department, filled lazily by
     * getWorkContextIdFromServiceUser and written to the parcel.
     */
    private WorkContext workContextDefault = null;
    /**
     * Copy-on-write, so a listener may add or remove itself while a notification loop runs, as the
     * offline load listener does in onDataLoadEnd.
     */
    private CopyOnWriteArrayList<WorkReportListener> workReportListeners = new CopyOnWriteArrayList<>();
    /**
     * Listens to load requests to create or hydrate a bundle from loaded data.
     */
    private WorkReportLoadTaskListener loadTaskListener = new WorkReportLoadTaskListener() {

        // Saves the desired range before resetDesiredLoadRange so that, with clearCache, the same
        // range can be set again and the data master refilled from cached bundles, ignoring
        // invalidation, instead of staying empty. Listeners get both onDataLoadError and
        // onDataLoadEnd, and the blocking state is released last in every case, including when the
        // rebuild fails.
        @Override
        public void onBundleLoadError(Exception ex, boolean clearCache) {

            Date desiredLoadRangeStart = dataMaster.getDesiredLoadRangeStart();
            Date desiredLoadRangeEnd = dataMaster.getDesiredLoadRangeEnd();

            dataMaster.resetDesiredLoadRange();

            for (WorkReportListener workReportListener : workReportListeners) {
                if (workReportListener != null) {
                    workReportListener.onDataLoadError(ex);
                    workReportListener.onDataLoadEnd();
                }
            }

            if (clearCache) {
                try {
                    dataMaster.setDesiredLoadRange(desiredLoadRangeStart, desiredLoadRangeEnd);
                    rebuildDataMasterFromCache(desiredLoadRangeStart, desiredLoadRangeEnd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            setBlockingActionInProgress(false);
        }

        // Announces the days about to be fetched: from the desired start to the day before the
        // first loaded day, or to the day before the desired end when nothing is loaded yet. With
        // the desired start on the 5th and data loaded from the 8th, the 5th to the 7th are
        // reported. Nothing is sent when the desired start equals that boundary, and the desired
        // start must not be null.
        @Override
        public void onBundleLoadStart() {

            if (workReportListeners != null) {
                Date desiredLoadRangeStart = dataMaster.getDesiredLoadRangeStart();
                Date loadedRangeStart = dataMaster.getLoadedRangeStart();
                if (loadedRangeStart == null) {
                    loadedRangeStart = dataMaster.getDesiredLoadRangeEnd();
                }

                if (!desiredLoadRangeStart.equals(loadedRangeStart)) {
                    for (WorkReportListener workReportListener : workReportListeners) {
                        if (workReportListener != null) {
                            workReportListener.onDataLoading(desiredLoadRangeStart, DateHelper.addDaysToDate(loadedRangeStart, -1));
                        }
                    }
                }
            }
        }

        // Each bundle is stored in the day cache first and then merged into the data master. A
        // failure on one bundle is reported without stopping the others. With clearCache the whole
        // cache is emptied first, so only the days just loaded stay cached.
        @Override
        public void onBundleLoaded(ArrayList<WorkReportDataBundle> workReportDataBundles, boolean clearCache) {

            if (clearCache && dataBundleCache != null) {
                dataBundleCache.clear();
            }

            if (workReportDataBundles != null && !workReportDataBundles.isEmpty()) {
                for (WorkReportDataBundle workReportDataBundle : workReportDataBundles) {
                    updateCachedBundles(workReportDataBundle);
                    try {
                        dataMaster.addBundle(workReportDataBundle);
                    } catch (Exception e) {
                        notifyDataLoadError(e);
                    }
                }
            }
        }

        // Merges the employee's own work contexts (flag true), while onWorkContextLoaded merges
        // the general list (flag false). Both mark the data as changed even when the merge fails.
        @Override
        public void onEmployeeWorkContextLoaded(WorkContext[] workContexts) {

            try {
                dataMaster.mergeWorkContexts(workContexts, true);
            } catch (Exception e) {
                notifyDataLoadError(e);
            }

            dataChanged = true;
        }

        @Override
        public void onWorkContextLoaded(WorkContext[] workContexts) {

            try {
                dataMaster.mergeWorkContexts(workContexts, false);
            } catch (Exception e) {
                notifyDataLoadError(e);
            }

            dataChanged = true;
        }
    };
    /**
     * Hands the loaded default customer to the data master. Errors go through onBundleLoadError
     * without clearing the cache, so listeners see a load error and the blocking state is
     * released.
     */
    private AsyncResultListener<Customer> defaultCustomerListener = new AsyncResultListener<Customer>() {
        @Override
        public void onError(Exception e) {
            loadTaskListener.onBundleLoadError(e, false);
        }

        @Override
        public void onResponse(Customer response) {
            try {
                dataMaster.setDefaultCustomer(response);
            } catch (Exception ex) {
                loadTaskListener.onBundleLoadError(ex, false);
            }
        }
    };
    /**
     * Feeds schedule bundles loaded by the schedule data into the data master and reacts when
     * schedule days are invalidated.
     */
    private ScheduleDataListener scheduleDataListener = new ScheduleDataListener() {
        @Override
        public void onBundlesAdded(ScheduleDataBundle[] schedules) {

            // Schedule bundles are merged only while the desired range is still loading; bundles
            // that arrive later are ignored here.
            if (!dataMaster.isDesiredRangeLoaded() && schedules != null) {
                for (ScheduleDataBundle schedule : schedules) {
                    try {
                        dataMaster.addBundle(schedule);
                    } catch (Exception e) {
                        notifyDataLoadError(e);
                    }
                }
            }
        }

        @Override
        public void onScheduleLoadException(Exception e, Date value) {

            // When a day fails to load, that day's cached schedule bundle is used even if it is
            // invalidated. Only when no cached bundle exists is the failure reported as a load
            // error.
            ScheduleDataBundle cachedSchedule = PerigonMobileApplication.getInstance().getScheduleData().getScheduleDataBundle(value, true);
            if (cachedSchedule != null) {
                onBundlesAdded(new ScheduleDataBundle[] {
                    cachedSchedule
                });
            } else if (loadTaskListener != null) {
                loadTaskListener.onBundleLoadError(e, false);
            }
        }

        @Override
        public void onScheduleBundlesRemoved() {

        }

        @Override
        public void onScheduleDataChanged() {

        }

        @Override
        public void onScheduleDataInvalidated(Date start, Date end) {

            // Holds the same lock that load and loadAdditionalDaysBefore use while it compares
            // ranges. The end is moved one day forward, so an invalidation with start and end on
            // the same day still spans that day. Only an overlap with the loaded range suggests a
            // reload and notifies listeners.
            synchronized (dataMaster) {
                Date loadedRangeStart = dataMaster.getLoadedRangeStart();
                Date loadedRangeEnd = dataMaster.getLoadedRangeEnd();

                if (loadedRangeStart != null && loadedRangeEnd != null &&
                        DateHelper.isOverlapping(loadedRangeStart, loadedRangeEnd, start, DateHelper.addDaysToDate(end, 1))) {
                    dataMaster.suggestReload();

                    for (WorkReportListener workReportListener : workReportListeners) {
                        workReportListener.onWorkReportRelevantScheduleDataInvalidated();
                    }
                }
            }
        }
    };

    // stored data
    private ArrayList<String> selectedTraineeIds;
    private WorkReportItem workReportItemDetail;
    /**
     * Per-day cache of work report bundles, keyed by each bundle's date and kept in insertion
     * order. It survives dataMaster.clear() and is parcelled, so later loads can reuse days
     * already fetched.
     */
    private final LinkedHashMap<Date, WorkReportDataBundle> dataBundleCache;
    // Master representation
    private final WorkReportDataMaster dataMaster;

    /**
     * Volatile because isBlockingActionInProgress reads it without the lock that
     * setBlockingActionInProgress holds.
     */
    private volatile boolean blockingActionInProgress = false;

    /**
     * Creates the cache before the data master, which receives this object; the customer selection
     * is created last with its back reference.
     */
    public WorkReportData() {

        dataBundleCache = new LinkedHashMap<>();
        dataMaster = new WorkReportDataMaster(this);

        customerSelection = new CustomerSelection(this);
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: customer selection, default
     * work context, day cache, all work contexts, then the employee's work contexts. The data
     * master starts empty, and only its work contexts are restored: the first array as general
     * contexts, the second as employee contexts. dataChanged starts false because the state came
     * from a parcel.
     */
    public WorkReportData(Parcel in) {

        dataChanged = false;
        customerSelection = ParcelableT.readParcelable(in, CustomerSelection.class.getClassLoader());
        if (customerSelection != null) {
            customerSelection.setWorkReportData(this);
        }

        workContextDefault = ParcelableT.readParcelable(in, WorkContext.class.getClassLoader());
        dataBundleCache = ParcelableT.readLinkedHashMap(in, new TypeToken<LinkedHashMap<Date, WorkReportDataBundle>>() {
        });
        dataMaster = new WorkReportDataMaster(this);

        dataMaster.mergeWorkContexts(ParcelableT.readArray(in, WorkContext.class), false);
        dataMaster.mergeWorkContexts(ParcelableT.readArray(in, WorkContext.class), true);
    }

    /**
     * Stores the result of getWorkReportItemValidity on the item and ignores null. Callers use it
     * after any change that can affect validity, such as quantity, comment or the group's comment.
     */
    private void adjustItemValidity(WorkReportItem item) {

        if (item == null) {
            return;
        }
        item.setValid(getWorkReportItemValidity(item));
    }

    public WorkReportGroup createWorkReportGroup() throws Exception {

        return createWorkReportGroup(UUID.randomUUID());
    }

    /**
     * Creates an empty group stamped with the current time, queues its POST, then adds it to the
     * data master's group map and notifies listeners. The group enters no cached day bundle here;
     * updateCachedBundles adds it once one of its items is posted.
     */
    public WorkReportGroup createWorkReportGroup(UUID workReportGroupId) throws Exception {

        Date now = DateHelper.getNow();

        WorkReportGroup workReportGroup = new WorkReportGroup();
        workReportGroup.setWorkReportGroupId(workReportGroupId);
        workReportGroup.setComment("");
        workReportGroup.setCreateDateTime(now);

        TransceiverTask workReportGroupTask = new TransceiverTask(UrlManager.workReportGroup(), JsonHelper.getGsonInstance()
                .toJson(workReportGroup, WorkReportGroup.class),
            TransceiverTask.HttpAction.POST, workReportGroup.getWorkReportGroupId(), true);

        // store created work report in sync-manager
        SyncManager.getInstance().addTask(workReportGroupTask);

        dataMaster.getWorkReportGroups().put(workReportGroup.getWorkReportGroupId(), workReportGroup);
        dataChanged = true;
        notifyDataChanged();

        return workReportGroup;
    }

    private void notifyDataChanged() {

        for (WorkReportListener workReportListener : workReportListeners) {
            workReportListener.onDataChanged();
        }
    }

    /**
     * Rejects duplicate item ids and groups that cannot be modified, fills the item, and derives
     * its work context from the configured source order. It then computes sortDateTime so the item
     * sorts at the current create position, moving older items when there is no room. Finally it
     * queues the POST, stores the item, adds it to the cached day bundles, and switches the create
     * time mode to Append.
     */
    public WorkReportItem createWorkReportItem(UUID workReportItemId, WorkReportGroup workReportGroup, Integer projectId, String productId,
        String description, Date startTime, Double quantity, PlannedTime plannedTime, WorkReportItemQuantityType workReportItemQuantityType, ArrayList<String> traineeIds) throws Exception {

        if (getWorkReportItemById(workReportItemId) != null) {
            throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorWorkReportItemAlreadyExists));
        } else if (!isGroupModifiable(workReportGroup.getWorkReportGroupId())) {
            throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorWorkReportGroupNotModifiable));
        }

        WorkReportItem workReportItem = new WorkReportItem();
        workReportItem.setWorkReportItemId(workReportItemId);
        workReportItem.setWorkReportGroupId(workReportGroup.getWorkReportGroupId());
        // Throws when no configured source yields a work context, so no item is created without
        // one.
        workReportItem.setWorkContextId(getCreateWorkContextId(plannedTime, startTime, projectId));
        if (plannedTime != null) {
            workReportItem.setPlannedTimeId(plannedTime.getPlannedTimeId());
        }
        workReportItem.setProductId(productId);
        workReportItem.setEmployeeId(PerigonMobileApplication.getInstance().getServiceUser().getEmployeeId());
        workReportItem.setProjectId(projectId);
        workReportItem.setComment("");
        workReportItem.setCreateDateTime(DateHelper.getNow());
        workReportItem.setDescription(description == null ? "" : description);
        workReportItem.setQuantity(quantity);
        workReportItem.setTraineeIds(traineeIds);

        // Migel-relevant products default to self application when that selection is enabled; all
        // other products keep the item's default.
        Product product = getProductOfProductId(productId);
        if (product != null && product.getBfsRelevance() == BfsRelevance.Migel
            && PerigonMobileApplication.getConfiguration().isSelfApplicationSelectionEnabled()) {
            workReportItem.setSelfApplication(SelfApplication.YES);
        }

        workReportItem.setQuantityType(workReportItemQuantityType);

        // Runs after projectId and plannedTimeId are set, because setting the start can derive the
        // work context again from them.
        setWorkReportItemStartDate(workReportItem, startTime);
        workReportItem.setStatus(WorkReportItem.WorkReportItemStatus.New);
        // Creation time is the default sort key; it is replaced below only when a create position
        // row is active.
        workReportItem.setSortDateTime(workReportItem.getCreateDateTime());
        WorkReportCreatePositionMaster createPositionMaster = dataMaster.getCreatePositionMaster();
        WorkReportGroupRowData rowData = createPositionMaster.getRowData();
        // Finds the newer neighbour (itemAfter) and the older neighbour (itemBefore) of the insert
        // position. Date and start-date rows supply both themselves. For a group row, the newer
        // one is the item after the insert item in the data master's descending item list.
        if (rowData != null) {
            WorkReportItem itemAfter = null;
            switch (rowData.getGroupRowType()) {
                case DatePlaceHolder:
                case StartDate:
                    itemAfter = rowData.getItemAfterGroup();
                    break;
                case WorkReportGroup:
                    itemAfter = getWorkReportItemAfter(createPositionMaster.getItemBeforeInsertPositon());
                    break;
            }
            if (itemAfter != null) {
                long sdt = 0;
                WorkReportItem itemBefore = null;
                Calendar cal = Calendar.getInstance();
                switch (rowData.getGroupRowType()) {
                    case DatePlaceHolder:
                    case StartDate:
                        itemBefore = rowData.getItemBeforeGroup();
                        break;
                    case WorkReportGroup:
                        itemBefore = createPositionMaster.getItemBeforeInsertPositon();
                        break;
                }
                // The new item sorts 10 ms after the older neighbour. When the newer neighbour is
                // no more than 10 ms later there is no room. The older neighbour and a run of
                // further older items are then moved to 1000 ms below its old sort time, 10 ms
                // apart, stopping at the first older item that already lies far enough below.
                if (itemBefore != null) {
                    sdt = itemBefore.getSortDateTime().getTime() + 10;
                    if (itemAfter.getSortDateTime().getTime() <= sdt) {
                        // shift the preceding items back to make room for the new sort position
                        ArrayList<WorkReportItem> toUpdate = new ArrayList<>();
                        toUpdate.add(itemBefore);
                        sdt = itemBefore.getSortDateTime().getTime() - 1000;
                        final long initSdt = sdt;
                        WorkReportItem current = itemBefore;
                        // Example: older neighbour 5000, newer 5005, further older items at 3995
                        // and 2000. 3995 is only 5 below 4000, so it joins the run; 2000 is far
                        // enough below. The run becomes 4000 and 3990, and the new item gets 4010.
                        do {
                            current = getWorkReportItemBefore(current);
                            if (current == null || initSdt - current.getSortDateTime().getTime() > toUpdate.size() * 10) {
                                for (int i = 0, n = toUpdate.size(); i < n; i++) {
                                    WorkReportItem item = toUpdate.get(i);
                                    cal.setTimeInMillis(sdt - i * 10);
                                    item.setSortDateTime(cal.getTime());
                                }
                                updateWorkReportItem(toUpdate);
                                sdt = itemBefore.getSortDateTime().getTime() + 10;
                                break;
                            }
                            toUpdate.add(current);

                        } while (true);
                    }
                    cal.setTimeInMillis(sdt);
                    workReportItem.setSortDateTime(cal.getTime());
                } else {
                    // Without an older neighbour, the new item sorts 1000 ms before the newer one.
                    cal.setTimeInMillis(itemAfter.getSortDateTime().getTime() - 1000);
                    workReportItem.setSortDateTime(cal.getTime());
                }
            }
        }
        TransceiverTask workReportItemTask = new TransceiverTask(UrlManager.workReportItem(), JsonHelper.getGsonInstance()
                .toJson(workReportItem, WorkReportItem.class),
            TransceiverTask.HttpAction.POST, workReportItem.getWorkReportItemId(), true);

        // store created work report in sync-manager
        SyncManager.getInstance().addTask(workReportItemTask);

        dataMaster.getWorkReportItems().put(workReportItem.getWorkReportItemId(), workReportItem);
        updateCachedBundles(workReportItem, TransceiverTask.HttpAction.POST);
        // After a create, the next item is appended, whatever create time was set before.
        dataMaster.getCreatePositionMaster().setWorkReportItemCreateTime(Append);

        // Only the redesigned UI rebuilds the hierarchy here; createTransit invalidates it itself
        // after this call.
        if (PerigonMobileApplication.isRedesign()) {
            dataMaster.invalidateHierarchy();
        }

        notifyDataChanged();

        return workReportItem;
    }

    /**
     * Picks the quantity type. Non-services get Quantity. Services under DependingOnAmount get
     * FixedDuration for a quantity above zero and VariableDuration otherwise, so createTransit's
     * 0.0 yields a variable duration. isService must not be null, nor quantity under
     * DependingOnAmount; the item gets a random id.
     */
    public WorkReportItem createWorkReportItem(WorkReportGroup workReportGroup, Integer projectId, String productId, String description, Boolean isService, Date startTime, Double quantity, PlannedTime plannedTime, ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour, ArrayList<String> traineeResourceIds) throws Exception {

        WorkReportItemQuantityType workReportItemQuantityType;
        if (isService) {
            switch (serviceQuantityTypeCreateBehaviour) {
                case DependingOnAmount:
                    workReportItemQuantityType = quantity > 0d ? FixedDuration : VariableDuration;
                    break;
                default:
                    workReportItemQuantityType = VariableDuration;
                    break;
            }
        } else {
            workReportItemQuantityType = Quantity;
        }

        return createWorkReportItem(UUID.randomUUID(), workReportGroup, projectId, productId, description, startTime, quantity, plannedTime, workReportItemQuantityType, traineeResourceIds);
    }

    /**
     * Rounding for RoundDownAndDivideToExpensive. After all duration items were cut to whole
     * minutes, the whole leftover goes to one item. Items are ordered first by whether their exact
     * value modulo 5 lies strictly between 0 and 1, so 10.4 comes before 11.4, then by their
     * product's cost value, lowest first; the first one gets the minutes. Items after it are then
     * moved to start at the preceding moved item's end.
     */
    private void divideToMostExpensive(LinkedList<WorkReportItem> orderedItems, HashSet<WorkReportItem> changedItems, LinkedList<WorkReportItem> variableItems, final HashMap<WorkReportItem, Double> exactValues, int failure) {

        variableItems.sort(new Comparator<WorkReportItem>() {
            @Override
            public int compare(WorkReportItem lhs, WorkReportItem rhs) {

                double lr = exactValues.get(lhs);
                boolean lp = (lr % 5 > 0) && (lr % 5 < 1);
                double rr = exactValues.get(rhs);
                boolean rp = (rr % 5 > 0) && (rr % 5 < 1);

                if (lp && !rp) return -1;
                else if (!lp && rp) return 1;

                Product lProduct = getProductOfProductId(lhs.getProductId());
                Product rProduct = getProductOfProductId(rhs.getProductId());

                return getSortCostValueOfBfsRelevance(lProduct) - getSortCostValueOfBfsRelevance(rProduct);
            }
        });

        WorkReportItem most = variableItems.get(0);

        // the remaining rounding failure goes to the first sorted item
        most.setQuantity(most.getQuantity() + failure);
        if (!changedItems.contains(most)) {
            changedItems.add(most);
        }

        Date recentEnd = null;
        for (WorkReportItem workReportItem : orderedItems) {
            if (workReportItem == most) {
                recentEnd = workReportItem.getEndDateTime();
                continue;
            }

            if (recentEnd != null && !recentEnd.equals(workReportItem.getStartDateTime())) {
                setWorkReportItemStartDate(workReportItem, recentEnd);
                changedItems.add(workReportItem);

                recentEnd = workReportItem.getEndDateTime();
            }

        }
    }

    /**
     * The key must equal the bundle's stored day date, since the map compares Date values exactly.
     */
    private WorkReportDataBundle getCachedBundle(Date date) {

        if (dataBundleCache.containsKey(date)) {
            return dataBundleCache.get(date);
        }
        return null;
    }

    /**
     * Pairs the cached work report bundle with the schedule data's bundle for the same day; either
     * side may be null. ignoreInvalidation lets invalidated schedule days still be returned.
     */
    private Pair<WorkReportDataBundle, ScheduleDataBundle> getCachedBundles(Date date, boolean ignoreInvalidation) {

        WorkReportDataBundle cachedWorkReport = null;

        if (dataBundleCache.containsKey(date)) {
            cachedWorkReport = dataBundleCache.get(date);
        }
        ScheduleDataBundle cachedSchedule = PerigonMobileApplication.getInstance().getScheduleData().getScheduleDataBundle(date, ignoreInvalidation);

        return new Pair<>(cachedWorkReport, cachedSchedule);
    }

    /**
     * Fills the data master for the days from start up to but excluding end. It first merges items
     * of the cached previous day that end after start, so items crossing midnight appear. With
     * reload, the whole range is requested for work reports and schedules. Otherwise cached days
     * are added directly, and each run of missing days is requested when a cached day ends it,
     * plus once after the loop.
     */
    private void getCachedOrLoadBundles(Date start, Date end, boolean ignoreInvalidation, boolean reload) throws Exception {

        Date dateDayBeforeStart = DateHelper.addDaysToDate(start, -1);
        WorkReportDataBundle cachedWorkReport = getCachedBundle(dateDayBeforeStart);
        if (cachedWorkReport != null) {
            for (WorkReportItem item : cachedWorkReport.getWorkReportItems().values()) {
                if (item.getEndDateTime().after(start)) {
                    dataMaster.mergeWorkReportItem(item, cachedWorkReport);
                }
            }
        }

        Date startWorkReportRange = null, endWorkReportRange = null, startScheduleRange = null, endScheduleRange = null;
        if (reload) {
            // In the redesigned UI, the reload end is moved back one day before requesting.
            if (PerigonMobileApplication.isRedesign()) {
                end = getInclusiveDate(end);
            }
            startWorkReportRange = start;
            endWorkReportRange = end;
            startScheduleRange = start;
            endScheduleRange = end;
        } else {
            // Example for days 1 to 4 with work reports cached on days 1 and 3. Day 1 is added,
            // and day 2 opens a range. Day 3 requests 2 to 2 and is added. Day 4 opens a range
            // that is requested after the loop as 4 to 4. Schedule gaps are tracked the same way,
            // separately.
            Date loadStart;
            while (start.before(end)) {
                Pair<WorkReportDataBundle, ScheduleDataBundle> cachedData = getCachedBundles(start, ignoreInvalidation);

                if (cachedData.first != null) {

                    if (startWorkReportRange != null) {
                        if (endWorkReportRange == null) {
                            endWorkReportRange = startWorkReportRange;
                        }
                        requestData(startWorkReportRange, endWorkReportRange, false);
                        startWorkReportRange = endWorkReportRange = null;
                    }

                    dataMaster.addBundle(cachedData.first);
                } else {
                    if (startWorkReportRange == null) {
                        startWorkReportRange = start;
                    } else {
                        endWorkReportRange = start;
                    }
                }

                if (cachedData.second != null) {
                    if (startScheduleRange != null) {
                        if (endScheduleRange == null) {
                            endScheduleRange = startScheduleRange;
                        }
                        loadStart = startScheduleRange;
                        requestScheduleData(loadStart, endScheduleRange, false);
                        startScheduleRange = endScheduleRange = null;
                    }

                    dataMaster.addBundle(cachedData.second);
                } else {
                    if (startScheduleRange == null) {
                        startScheduleRange = start;
                    } else {
                        endScheduleRange = start;
                    }
                }

                start = DateHelper.addDaysToDate(start, 1);
            }
        }
        if (startWorkReportRange != null) {
            if (endWorkReportRange == null) {
                endWorkReportRange = startWorkReportRange;
            }
            requestData(startWorkReportRange, endWorkReportRange, reload);
        }

        if (startScheduleRange != null) {
            if (endScheduleRange == null) {
                endScheduleRange = startScheduleRange;
            }
            requestScheduleData(startScheduleRange, endScheduleRange, reload);
        }

    }

    /**
     * Turns an exclusive end into the last included day by going one day back; null stays null.
     */
    private Date getInclusiveDate(Date dateInclusive) {

        if (dateInclusive != null) {
            return DateHelper.addDaysToDate(dateInclusive, -1);
        }
        return null;
    }

    /**
     * Tries the work context sources in configured order and stops at the first that yields an id;
     * a source without a result returns null, so the next one is tried. If none yields an id, an
     * exception with a localized message is thrown, so this never returns null.
     */
    private UUID getCreateWorkContextId(PlannedTime plannedTime, Date startDate, Integer projectId) throws Exception {

        List<WorkContextSource> orderOfAttempts = PerigonMobileApplication.getInstance().getAuthenticationResult()
                .getConfiguration()
                .getWorkContextSourceOrder();
        UUID workContextId = null;
        for (Iterator<WorkContextSource> it = orderOfAttempts.iterator(); workContextId == null && it.hasNext(); ) {
            WorkContextSource attempt = it.next();
            switch (attempt) {
                case DISPO:
                    workContextId = getDispoWorkContextId(plannedTime);
                    break;
                case EMPLOYEE_MAIN_DEPARTMENT:
                    workContextId = getWorkContextIdFromServiceUser(PerigonMobileApplication.getInstance().getServiceUser());
                    break;
                case PREVIOUS_EXTERNAL_WORK_REPORT:
                    workContextId = getWorkContextIdFromPreviousExternalWorkReport(startDate);
                    break;
                case PREVIOUS_WORK_REPORT:
                    workContextId = getWorkContextIdFromPreviousWorkReport(startDate);
                    break;
                case ROSTER:
                    workContextId = getRosterWorkContextId(plannedTime, startDate);
                    break;
                case CUSTOMER_ADDRESS_GROUP:
                    workContextId = getWorkContextIdFromCustomer(projectId);
                    break;
            }
        }

        if (workContextId == null) {
            throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorNoWorkContextForCreateWorkReport));
        } else {
            return workContextId;
        }
    }

    /**
     * Resolves the default once and caches it. Among the employee's work contexts, the last whose
     * department equals the main department wins, because the loop does not stop at a match.
     * Without a match, the service user's main work context id is returned and nothing is cached,
     * so the search repeats on the next call.
     */
    private UUID getWorkContextIdFromServiceUser(ServiceUser serviceUser) {

        if (workContextDefault == null) {
            LinkedHashMap<UUID, WorkContext> workContextsOfEmployee = dataMaster.getWorkContextsOfEmployee();
            Integer mainDepartmentId = serviceUser.getMainDepartmentId();
            if (mainDepartmentId != null && workContextsOfEmployee != null) {
                for (WorkContext workContext : workContextsOfEmployee.values()) {
                    if (mainDepartmentId.equals(workContext.getDepartmentId())) {
                        workContextDefault = workContext;
                    }
                }
            }
        }

        return workContextDefault == null ? serviceUser.getMainWorkContextId() : workContextDefault.getWorkContextId();
    }

    /**
     * Only dispo planned times supply their task's work context; anything else returns null so the
     * next source is tried.
     */
    private static UUID getDispoWorkContextId(PlannedTime plannedTime) {

        return plannedTime != null && plannedTime.getIsDispo() ? getWorkContextId(plannedTime) : null;
    }

    /**
     * Follows planned time to task schedule to task in the schedule data; any missing link yields
     * null.
     */
    private static UUID getWorkContextId(PlannedTime plannedTime) {

        if (plannedTime != null) {
            UUID taskScheduleId = plannedTime.getTaskScheduleId();
            if (taskScheduleId != null) {
                TaskSchedule taskSchedule = PerigonMobileApplication.getInstance().getScheduleData().getTaskSchedule(taskScheduleId);
                if (taskSchedule != null) {
                    UUID taskId = taskSchedule.getTaskId();
                    Task task = PerigonMobileApplication.getInstance().getScheduleData().getTask(taskId);
                    if (task != null) {
                        return task.getWorkContextId();
                    }
                }

            }
        }
        return null;
    }

    /**
     * A roster planned time uses its own task's work context. Otherwise the roster entry covering
     * the date is searched, using the planned time's start when no start date is given.
     */
    private static UUID getRosterWorkContextId(PlannedTime plannedTime, Date startDate) {

        return plannedTime != null && plannedTime.getIsRoster() ? getWorkContextId(plannedTime) : getRosterWorkContextId(startDate == null && plannedTime != null ? plannedTime.getStartDateTime() : startDate);
    }

    /**
     * Looks for roster or serial roster planned times containing the date. If none does, it
     * retries with every planned time widened by an hour at both ends. Among the matches, the
     * earliest start wins, with the planned time id breaking ties, and its task's work context is
     * returned; no match yields null.
     */
    private static UUID getRosterWorkContextId(Date on) {

        if (on == null) {
            return null;
        }

        ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
        ArrayList<PlannedTime> rosterPlannedTimes = scheduleData.getPlannedTimes(DispoModule.Roster, DispoModule.SerialRoster);
        List<PlannedTime> scheduledRosterPlannedTimes = Aggregate.of(rosterPlannedTimes).where(plannedTime -> isScheduledOn(
                plannedTime, on, false)).toList();
        if (scheduledRosterPlannedTimes.isEmpty()) {
            scheduledRosterPlannedTimes = Aggregate.of(rosterPlannedTimes).where(plannedTime -> isScheduledOn(
                    plannedTime, on, true)).toList();
        }

        PlannedTime nearestRosterPlannedTime = null;
        if (!scheduledRosterPlannedTimes.isEmpty()) {
            scheduledRosterPlannedTimes.sort(Comparator.comparing(PlannedTime::getStartDateTime)
                    .thenComparing(PlannedTime::getPlannedTimeId));
            nearestRosterPlannedTime = scheduledRosterPlannedTimes.get(0);
        }

        return getWorkContextId(nearestRosterPlannedTime);
    }

    /**
     * Tests start <= date < end, so a date equal to the end does not match. allowAnHourInPast
     * widens both ends by an hour: for 08:00 to 12:00, 12:30 is outside normally and inside when
     * widened.
     */
    public static boolean isScheduledOn(PlannedTime plannedTime, Date date, boolean allowAnHourInPast) {

        if (plannedTime != null && date != null) {
            Date plannedTimeStart = plannedTime.getStartDateTime();
            Date plannedTimeEnd = plannedTime.getEndDateTime();

            if (allowAnHourInPast) {
                plannedTimeStart = DateHelper.addHoursToDate(plannedTimeStart, -1d);
                plannedTimeEnd = DateHelper.addHoursToDate(plannedTimeEnd, 1d);
            }

            return !date.before(plannedTimeStart) && date.before(plannedTimeEnd);
        }
        return false;
    }

    private static UUID getWorkContextIdFromCustomer(Integer projectId) {

        if (projectId != null) {
            Customer customer = CustomerData.getInstance().getCustomer(projectId);
            if (customer != null) {
                return customer.getWorkContextId();
            }
        }
        return null;
    }

    /**
     * Project id 0 marks internal work, so only a previous item on an external project supplies
     * the context.
     */
    private UUID getWorkContextIdFromPreviousExternalWorkReport(Date startTime) {

        WorkReportItem previousWorkReportItem = getPreviousWorkReportItem(startTime);

        if (previousWorkReportItem == null || previousWorkReportItem.getProjectId() == 0) {
            return null;
        }

        return previousWorkReportItem.getWorkContextId();
    }

    private UUID getWorkContextIdFromPreviousWorkReport(Date startTime) {

        WorkReportItem previousWorkReportItem = getPreviousWorkReportItem(startTime);

        return previousWorkReportItem != null ? previousWorkReportItem.getWorkContextId() : null;
    }

    /**
     * The previous item depends on the create position. Append takes the newest item starting at
     * or before the start time, or the current minute when none is given. Inside or after a group
     * it is the item before the insert position, and before a group it is the row's start item.
     */
    private WorkReportItem getPreviousWorkReportItem(Date startTime) {
        WorkReportItem previousWorkReportItem = null;
        switch (dataMaster.getCreatePositionMaster().getCreatePosition()) {
            case Append:
                previousWorkReportItem = getMostActualWorkReportItem(startTime == null ? DateHelper.getNowMinute() : startTime);
                break;
            case InsertInsideGroup:
            case InsertAfterGroup:
                previousWorkReportItem = dataMaster.getCreatePositionMaster().getItemBeforeInsertPositon();
                break;
            case InsertBeforeGroup:
                previousWorkReportItem = dataMaster.getCreatePositionMaster().getRowData().getStartWorkReportItem();
                break;
        }
        return previousWorkReportItem;
    }

    /**
     * The default window runs from today to two days ahead; offline loading and reloadData use it
     * when no range was set.
     */
    private Date getDefaultLoadEnd() {

        return DateHelper.addDaysToDate(DateHelper.getToday(), 2);
    }

    private Date getDefaultLoadStart() {

        return DateHelper.getToday();
    }

    /**
     * External customers go only with billable products and internal customers only with
     * non-billable ones; a null product or customer is never allowed.
     */
    public boolean getIsCombinationAllowedForWorkReport(Product product, Customer customer) {

        return product != null
                && customer != null
                && ((customer.isExternalCustomer() && product.getBillable())
                || (!customer.isExternalCustomer() && !product.getBillable()));
    }

    /**
     * Cost order for the rounding sorts: KLV A is 1, B 2, C 3 and every other relevance 4, so
     * ascending sorts put KLV A items first. The product must not be null.
     */
    private int getSortCostValueOfBfsRelevance(Product product) {

        switch (product.getBfsRelevance()) {
            case YesKlvA:
                return 1;
            case YesKlvB:
                return 2;
            case YesKlvC:
                return 3;
            default:
                return 4;
        }
    }

    /**
     * Decides the start of an appended item. A newest group that cannot be modified and has ended
     * gives the current minute. A date placeholder row gives 07:00 of its day, or the current
     * minute for today. In CurrentTime mode the start is the current minute, or the newest group's
     * end when that lies later.
     */
    private Date getStartDateForAppendWorkReportItem(UUID workReportGroupId) throws Exception {

        WorkReportGroupRowData workReportGroupRowData = dataMaster.getCreatePositionMaster().getRowData();

        if (getMostActualWorkReportGroup() != null && !getMostActualWorkReportGroup().isIsModifiable() && getMostActualWorkReportItem().getEndDateTime().before(
                DateHelper.getNowMinute())) {
            return DateHelper.getNowMinute();
        }

        if (getIsDatePlaceHolder(workReportGroupRowData)) {
            if (getIsDatePlaceHolderNotToday(workReportGroupRowData)) {
                return DateHelper.addMinutesToDate(workReportGroupRowData.getDate(), 420); // 7:00 am
            }

            return DateHelper.getNowMinute();
        }

        Date nowMinute = DateHelper.getNowMinute();

        if (dataMaster.getCreatePositionMaster().getWorkReportItemCreateTime() == CurrentTime) {
            WorkReportGroup mostActualWorkReportGroup = getMostActualWorkReportGroup();
            if (mostActualWorkReportGroup != null) {
                Date groupEndDateTime = getEndDateOfWorkReportGroup(mostActualWorkReportGroup.getWorkReportGroupId());
                if (groupEndDateTime != null && groupEndDateTime.after(nowMinute)) {
                    return groupEndDateTime;
                }
            }

            return nowMinute;
        } else {
            Date workReportGroupEnd;
            WorkReportGroup mostActualWorkReportGroup = getMostActualWorkReportGroup();
            // When the newest group is fixed, is the target group, or ends after now, the item
            // follows its end. Otherwise that group is first stopped at the current minute and its
            // new end is returned, or the current minute when there is no group.
            if (getIsMostActualGroupFixed()
                    || (mostActualWorkReportGroup != null && (workReportGroupId.equals(mostActualWorkReportGroup.getWorkReportGroupId()) || getEndDateOfWorkReportGroup(
                    mostActualWorkReportGroup.getWorkReportGroupId()).after(
                    nowMinute)))) {
                workReportGroupEnd = getEndDateOfWorkReportGroup(mostActualWorkReportGroup.getWorkReportGroupId());
            } else {
                workReportGroupEnd = DateHelper.getNowMinute();
                if (mostActualWorkReportGroup != null) {
                    stopMostActualWorkReportGroup(workReportGroupEnd);
                    workReportGroupEnd = getEndDateOfWorkReportGroup(mostActualWorkReportGroup.getWorkReportGroupId());
                }
            }

            return workReportGroupEnd;
        }
    }

    /**
     * Append uses the append rules, and all three insert positions use getStartDateForInsert; any
     * other position throws.
     */
    private Date getStartDateForCreateWorkReport(UUID workReportGroupId) throws Exception {

        switch (dataMaster.getCreatePositionMaster().getCreatePosition()) {
            case Append:
                return getStartDateForAppendWorkReportItem(workReportGroupId);
            case InsertAfterGroup:
            case InsertBeforeGroup:
            case InsertInsideGroup:
                return getStartDateForInsert();
            default:
                throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorDetermineStartDateForCreate));
        }
    }

    /**
     * For a date placeholder, the current time of day is put on the row's date: at 14:35, 875
     * minutes are added. Otherwise the neighbours depend on the position. After a group, the item
     * sits between the group's newest item and the item after the group. Before a group only the
     * following item counts, and inside a group only the item before the insert position.
     */
    private Date getStartDateForInsert() {

        WorkReportCreatePositionMaster createPositionMaster = dataMaster.getCreatePositionMaster();
        WorkReportGroupRowData rowData = createPositionMaster.getRowData();

        if (rowData.getGroupRowType() == WorkReportGroupRowData.GroupRowType.DatePlaceHolder) {
            Date now = DateHelper.getNow();
            Integer nowMinutes = now.getHours() * 60 + now.getMinutes();
            return DateHelper.addMinutesToDate(rowData.getDate(), nowMinutes);
        }

        WorkReportItem previousItem = null, nextItem = null;
        switch (createPositionMaster.getCreatePosition()) {
            case InsertAfterGroup:
                previousItem = rowData.getMostActualWorkReporItemOfGroup();
                nextItem = rowData.getItemAfterGroup();
                break;
            case InsertBeforeGroup:
                nextItem = rowData.getItemAfterGroup();
                break;
            case InsertInsideGroup:
                previousItem = createPositionMaster.getItemBeforeInsertPositon();
                break;
            default:
                return null;
        }

        Date nowMinute = DateHelper.getNowMinute();

        // CurrentTime clamps the current minute between the previous item's end and the next
        // item's start. With the previous item ending 10:20, the next starting 10:40 and now
        // 10:55, the result is 10:40.
        if (dataMaster.getCreatePositionMaster().getWorkReportItemCreateTime() == CurrentTime) {
            Date result = previousItem != null ? DateHelper.Max(nowMinute, previousItem.getEndDateTime()) : nowMinute;
            result = nextItem != null ? DateHelper.Min(result, nextItem.getStartDateTime()) : result;
            return result;
        } else {

            // Otherwise the item is placed against a neighbour: before a group at the next item's
            // start, in other cases at the previous item's end. When only a next item exists, and
            // it is the oldest item but starts in the future, the current minute is used.
            if (previousItem != null && nextItem != null) {
                return createPositionMaster.getCreatePosition() == InsertBeforeGroup ? nextItem.getStartDateTime() : previousItem.getEndDateTime();
            } else if (previousItem != null) {
                return previousItem.getEndDateTime();
            } else if (nextItem != null) {
                if (dataMaster.getWorkReportItemDesc().indexOf(nextItem) == dataMaster.getWorkReportItemDesc().size() - 1 && nextItem.getStartDateTime()
                        .after(nowMinute)) {
                    return nowMinute;
                }

                return nextItem.getStartDateTime();
            } else {
                return null;
            }
        }
    }

    /**
     * Reuses an existing group for the new item when the create position allows it and the project
     * matches; otherwise a new group is created. Append reuses the newest item's group only
     * outside CurrentTime mode, and insert-after reuses the row's group only with Append create
     * time; both drop a group that cannot be modified. Insert before or inside such a group
     * throws, as does inside a group with another project.
     */
    private WorkReportGroup getWorkReportGroupForCreateWorkReport(Integer projectId) throws Exception {

        WorkReportCreatePositionMaster createPositionMaster = dataMaster.getCreatePositionMaster();
        WorkReportGroupRowData rowData = createPositionMaster.getRowData();

        WorkReportGroup workReportGroup = null;

        switch (createPositionMaster.getCreatePosition()) {
            case Append:
                if (createPositionMaster.getWorkReportItemCreateTime() == CurrentTime) {
                    break;
                }
                ArrayList<WorkReportItem> workReportItems = dataMaster.getWorkReportItemDesc();
                if (workReportItems.isEmpty()) {
                    break;
                }
                WorkReportItem workReportItem = workReportItems.get(0);
                if (workReportItem.getProjectId().equals(projectId)) {
                    LinkedHashMap<UUID, WorkReportGroup> workReportGroups = dataMaster.getWorkReportGroups();
                    if (workReportGroups.containsKey(workReportItem.getWorkReportGroupId())) {
                        workReportGroup = workReportGroups.get(workReportItem.getWorkReportGroupId());
                        if (!isGroupModifiable(workReportGroup.getWorkReportGroupId())) {
                            workReportGroup = null;
                        }
                    }
                }
                break;
            case InsertAfterGroup:
                switch (rowData.getGroupRowType()) {
                    case DatePlaceHolder:
                        break;
                    case WorkReportGroup:
                        if (createPositionMaster.getWorkReportItemCreateTime() == Append && rowData.getProjectId().equals(projectId)) {
                            workReportGroup = rowData.getWorkReportGroup();
                            if (!isGroupModifiable(workReportGroup.getWorkReportGroupId())) {
                                workReportGroup = null;
                            }
                        }
                        break;
                    default:
                        throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorRetrieveWorkReportGroupForCreate));
                }
                break;
            case InsertBeforeGroup:
                if (rowData.getItemAfterGroup().getProjectId().equals(projectId)) {
                    workReportGroup = dataMaster.getWorkReportGroups().get(rowData.getItemAfterGroup().getWorkReportGroupId());
                    if (!isGroupModifiable(workReportGroup.getWorkReportGroupId())) {
                        throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorWorkReportGroupNotModifiable));
                    }
                }
                break;
            case InsertInsideGroup:
                if (rowData.getProjectId().equals(projectId)) {
                    workReportGroup = rowData.getWorkReportGroup();
                    if (!isGroupModifiable(workReportGroup.getWorkReportGroupId())) {
                        throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorWorkReportGroupNotModifiable));
                    }
                } else {
                    throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorRetrieveWorkReportGroupForCreate));
                }
                break;
            default:
                throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorRetrieveWorkReportGroupForCreate));
        }
        // For the default customer, the group comment carries the customer name. A group is reused
        // only when its comment equals the selected customer name or both are null; otherwise a
        // new group is made.
        if (workReportGroup != null && PerigonMobileApplication.getInstance().getCustomerData().isDefaultCustomer(projectId)) {
            CharSequence customerName = customerSelection.getSelectedCustomerName(false);
            if (!(customerName == null && workReportGroup.getComment() == null) && (customerName == null || !customerName.equals(
                    workReportGroup.getComment()))) {
                workReportGroup = null;
            }
        }

        return workReportGroup == null ? createWorkReportGroup() : workReportGroup;
    }

    /**
     * Fetches beneficiaries and statistic codes in the background, each only when active in the
     * configuration, and parses the JSON responses into arrays. An exception ends the fetch
     * quietly, leaving the arrays not yet reached null. onPostExecute hands both arrays, possibly
     * null, to the data master on the main thread. The configuration is read when the task object
     * is created, before it runs.
     */
    private void loadTacsDataAsync() {

        new AsyncTask<Void, Void, Void>() {

            TacsBeneficiary[] _tacsBeneficiaries;
            TacsStatisticCode[] _tacsStatisticCodes;

            String _beneficiaryResponse;
            String _statisticCodeResponse;

            Configuration _configuration = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration();

            @Override
            protected Void doInBackground(Void... args) {

                try {
                    if (_configuration.isTacsBeneficiaryActive()) {
                        _beneficiaryResponse = HttpTransceiver.getInstance().get(UrlManager.getTacsBeneficiaries());
                        if (_beneficiaryResponse != null && _beneficiaryResponse.length() > 0) {
                            _tacsBeneficiaries = JsonHelper
                                    .getGsonInstance()
                                    .fromJson(_beneficiaryResponse, TacsBeneficiary[].class);
                        }
                    }
                    if (_configuration.isTacsStatisticCodeActive()) {
                        _statisticCodeResponse = HttpTransceiver.getInstance().get(UrlManager.getTacsStatisticCodes());
                    }
                    if (_statisticCodeResponse != null && _statisticCodeResponse.length() > 0) {
                        _tacsStatisticCodes = JsonHelper
                                .getGsonInstance()
                                .fromJson(_statisticCodeResponse, TacsStatisticCode[].class);
                    }
                } catch (Exception e) { }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {

                super.onPostExecute(v);

                dataMaster.addTacsBeneficiary(_tacsBeneficiaries);
                dataMaster.addTacsStatisticCodes(_tacsStatisticCodes);
            }
        }.execute();
    }

    /**
     * Reports the error without onDataLoadEnd, unlike onBundleLoadError, so the remaining loading
     * goes on.
     */
    private void notifyDataLoadError(Exception e) {

        for (WorkReportListener workReportListener : workReportListeners) {
            workReportListener.onDataLoadError(e);
        }
    }

    /**
     * Adds the cached work report and schedule bundles for each day from start up to but excluding
     * end, ignoring invalidation; a day without a cached bundle passes null to addBundle.
     */
    private void rebuildDataMasterFromCache(Date desiredLoadRangeStart, Date desiredLoadRangeEnd) throws Exception {

        Date start = desiredLoadRangeStart;
        while (start.before(desiredLoadRangeEnd)) {
            Pair<WorkReportDataBundle, ScheduleDataBundle> cachedData = getCachedBundles(start, true);
            dataMaster.addBundle(cachedData.first);
            dataMaster.addBundle(cachedData.second);
            start = DateHelper.addDaysToDate(start, 1);
        }
    }

    /**
     * Announces the load through onBundleLoadStart, then starts a WorkReportLoadTask whose results
     * come back through loadTaskListener.
     */
    private void requestData(Date start, Date end, boolean reload) {

        if (loadTaskListener != null) {
            loadTaskListener.onBundleLoadStart();
        }

        new WorkReportLoadTask(this, start, end, reload, loadTaskListener).execute((Void[]) null);
    }

    /**
     * Schedule loads run in the schedule data; their bundles return through scheduleDataListener,
     * which load registers.
     */
    private void requestScheduleData(Date start, Date end, boolean reload) {

        if (loadTaskListener != null) {
            loadTaskListener.onBundleLoadStart();
        }

        PerigonMobileApplication.getInstance().getScheduleData().loadSchedule(start, end, reload);
    }

    /**
     * Default rounding. In the sorted order, each item gets the rounded running sum of exact
     * values minus the sum already given, not its own rounded value. Exact values 26.67 and 13.33
     * give running sums rounding to 27 and 40, so 27 and 13, matching the rounded total. Then all
     * items in start order are chained so each starts where the previous one ends.
     */
    private void roundOrderedWithSum(LinkedList<WorkReportItem> orderedItems, HashSet<WorkReportItem> changedItems, LinkedList<WorkReportItem> variableItems, final HashMap<WorkReportItem, Double> exactValues) {

        variableItems.sort((lhs, rhs) -> {

            Product lProduct = getProductOfProductId(lhs.getProductId());
            Product rProduct = getProductOfProductId(rhs.getProductId());

            return getSortCostValueOfBfsRelevance(lProduct) - getSortCostValueOfBfsRelevance(rProduct);
        });

        double runningSum = 0d;
        int cmDurationIntSum = 0;
        for (WorkReportItem variableItem : variableItems) {
            runningSum += exactValues.get(variableItem);

            int runningSumRounded = (int) Math.round(runningSum);
            double cmDurationDouble = runningSumRounded - cmDurationIntSum;

            if (variableItem.getQuantity() != cmDurationDouble) {
                variableItem.setQuantity(cmDurationDouble);
                changedItems.add(variableItem);
            }
            cmDurationIntSum = runningSumRounded;
        }

        Date recentEnd = null;
        for (WorkReportItem workReportItem : orderedItems) {
            if (recentEnd != null && !recentEnd.equals(workReportItem.getStartDateTime())) {
                setWorkReportItemStartDate(workReportItem, recentEnd);
                changedItems.add(workReportItem);
            }
            recentEnd = workReportItem.getEndDateTime();
        }
    }

    /**
     * Outside the redesigned UI, duration items still marked VariableDuration become FixedDuration
     * and are sent as one batch, so a later division keeps their minutes as fixed time.
     */
    private void setDurationFixed(ArrayList<WorkReportItem> variableWorkReportItems) throws Exception {

        if (PerigonMobileApplication.isRedesign()) {
            return;
        }
        if (variableWorkReportItems != null) {
            ArrayList<WorkReportItem> items = new ArrayList<>(variableWorkReportItems.size());
            for (WorkReportItem item : variableWorkReportItems) {
                if (item.getQuantityType().equals(VariableDuration)) {
                    item.setQuantityType(WorkReportItemQuantityType.FixedDuration);
                    items.add(item);
                }
            }

            if (items.size() > 0) {
                updateWorkReportItem(items);
            }
        }
    }

    /**
     * Returns early when the start is unchanged. When dispo or roster is a configured source, the
     * work context depends on the time, so it is derived again from the item's planned time, new
     * start and project. A failure is only logged, and the old context stays. The item is not sent
     * here; callers queue the update.
     */
    private void setWorkReportItemStartDate(WorkReportItem workReportItem, Date startDate) {

        if (workReportItem.getStartDateTime() != null && workReportItem.getStartDateTime().equals(startDate)) {
            return;
        }

        workReportItem.setStartDateTime(startDate);

        List<WorkContextSource> workContextSourceOrder = PerigonMobileApplication.getInstance()
                .getAuthenticationResult()
                .getConfiguration()
                .getWorkContextSourceOrder();
        boolean setWorkContext = workContextSourceOrder.contains(WorkContextSource.DISPO) || workContextSourceOrder.contains(WorkContextSource.ROSTER);

        // the work context is determined again when dispo or roster are configured as work context source
        if (setWorkContext) {
            try {
                ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
                PlannedTime plannedTime = null;
                UUID plannedTimeId = workReportItem.getPlannedTimeId();
                if (plannedTimeId != null) {
                    plannedTime = scheduleData.getPlannedTime(plannedTimeId);
                }
                UUID workContextId = getCreateWorkContextId(plannedTime, startDate, workReportItem.getProjectId());
                workReportItem.setWorkContextId(workContextId);
            } catch (Exception ex) {
                LogT.e(ex);
            }
        }
    }

    /**
     * Stores a loaded day bundle, replacing any earlier bundle of that day.
     */
    private void updateCachedBundles(WorkReportDataBundle dataBundle) {

        if (dataBundle == null) {
            return;
        }

        Date bundleDate = dataBundle.getDate();
        // Removing first moves a replaced day to the end of the insertion order, since put on an
        // existing key keeps the old position.
        if (dataBundleCache.containsKey(bundleDate)) {
            dataBundleCache.remove(bundleDate);
        }

        dataBundleCache.put(dataBundle.getDate(), dataBundle);
        dataChanged = true;
    }

    /**
     * Applies one item change to every cached day from the item's start day to its end day
     * inclusive; days not cached are skipped. DELETE removes the item and drops its group from a
     * bundle that holds no other item of that group. POST and PUT add the item, its group from the
     * data master, its product, and its customer and address when the bundle lacks them; an item
     * already present is kept as it is.
     */
    private void updateCachedBundles(WorkReportItem workReportItem, TransceiverTask.HttpAction httpAction) {

        if (workReportItem == null) {
            return;
        }

        ArrayList<WorkReportDataBundle> bundles = new ArrayList<>();

        Date end = DateHelper.getDate(workReportItem.getEndDateTime());
        Date item = DateHelper.getDate(workReportItem.getStartDateTime());
        while (!item.after(end)) {
            WorkReportDataBundle workReportDataBundle = getCachedBundle(item);
            if (workReportDataBundle != null) {
                bundles.add(workReportDataBundle);
            }
            item = DateHelper.addDaysToDate(item, 1);
        }

        dataChanged = true;
        for (WorkReportDataBundle bundle : bundles) {
            switch (httpAction) {
                case DELETE:
                    bundle.getWorkReportItems().remove(workReportItem.getWorkReportItemId());
                    boolean isNeedForUnused = true;
                    UUID workReportGroupId = workReportItem.getWorkReportGroupId();
                    for (WorkReportItem bundleWorkReportItem : bundle.getWorkReportItems().values()) {
                        if (bundleWorkReportItem.getWorkReportGroupId().equals(workReportGroupId)) {
                            isNeedForUnused = false;
                            break;
                        }
                    }
                    if (isNeedForUnused) {
                        bundle.getWorkReportGroups().remove(workReportGroupId);
                    }
                    break;
                case PUT:
                case POST:
                    if (!bundle.getWorkReportItems().containsKey(workReportItem.getWorkReportItemId())) {
                        bundle.getWorkReportItems().put(workReportItem.getWorkReportItemId(), workReportItem);
                    }

                    if (!bundle.getWorkReportGroups().containsKey(workReportItem.getWorkReportGroupId())) {
                        WorkReportGroup workReportGroup = dataMaster.getWorkReportGroups()
                                .get(workReportItem.getWorkReportGroupId());
                        bundle.getWorkReportGroups().put(workReportGroup.getWorkReportGroupId(), workReportGroup);
                    }

                    // The product check compares art ids with the item's product id, while a
                    // missing product is stored under its product id.
                    Boolean isProductInCache = false;
                    for (Product product : bundle.getProducts().values()) {
                        if (product.getArtId().equals(workReportItem.getProductId())) {
                            isProductInCache = true;
                            break;
                        }
                    }

                    if (!isProductInCache) {
                        Product product = getProductOfProductId(workReportItem.getProductId());
                        if (product != null) {
                            bundle.getProducts().put(product.getProductId(), product);
                        }
                    }

                    Customer customer = null;
                    if (!bundle.getCustomers().containsKey(workReportItem.getProjectId().toString())) {
                        customer = PerigonMobileApplication.getInstance().getCustomerData().getCustomer(workReportItem.getProjectId());
                        if (customer != null) {
                            bundle.getCustomers().put(customer.getPrjId().toString(), customer);
                        }
                    }

                    if (customer != null && !bundle.getAddresses().containsKey(customer.getAddressId())) {
                        Address address = PerigonMobileApplication.getInstance().getAddressData().getAddress(customer.getAddressId());

                        if (address != null) {
                            bundle.getAddresses().put(address.getAddressId(), address);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Queues a PUT of the whole group; the caller has already changed the local group object.
     */
    private void updateWorkReportGroup(WorkReportGroup workReportGroup) throws Exception {

        if (workReportGroup == null) {
            return;
        }

        final TransceiverTask workReportGroupTask = new TransceiverTask(UrlManager.workReportGroup(workReportGroup.getWorkReportGroupId()), JsonHelper.getGsonInstance()
                .toJson(workReportGroup, WorkReportGroup.class), TransceiverTask.HttpAction.PUT, workReportGroup.getWorkReportGroupId(), false);
        SyncManager.getInstance().addTask(workReportGroupTask);

        dataChanged = true;
        notifyDataChanged();
    }

    /**
     * One PUT task per item, handed to the sync manager together and followed by one change
     * notification.
     */
    private void updateWorkReportItem(List<WorkReportItem> items) throws Exception {

        if (items == null || items.isEmpty()) {
            return;
        }

        ArrayList<TransceiverTask> tasks = new ArrayList<>(items.size());
        for (WorkReportItem item : items) {
            TransceiverTask task = new TransceiverTask(UrlManager.workReportItem(item.getWorkReportItemId()), JsonHelper.getGsonInstance()
                    .toJson(item, WorkReportItem.class), TransceiverTask.HttpAction.PUT, item.getWorkReportItemId(), false);
            tasks.add(task);
        }
        SyncManager.getInstance().addTask(tasks);

        dataChanged = true;
        notifyDataChanged();
    }

    WorkReportLoadTaskListener getLoadTaskListener() {

        return loadTaskListener;
    }

    /**
     * A group missing from the data master counts as having no comment.
     */
    boolean hasWorkReportGroupAComment(WorkReportItem workReportItem) {

        return hasWorkReportGroupAComment(dataMaster.getWorkReportGroups().get(workReportItem.getWorkReportGroupId()));
    }

    /**
     * Listeners are registered both here and on the data master so they receive events from
     * either.
     */
    public void addWorkReportListener(WorkReportListener workReportListener) {

        workReportListeners.add(workReportListener);
        dataMaster.addWorkReportListener(workReportListener);
    }

    /**
     * Materials may only go on Quantity items and services only on fixed or variable duration
     * items. Billable products are refused on project 0, the internal project. A refusal throws
     * with the item id, quantity type, external flag, art id, product type and billable flag in
     * the message.
     */
    public void changeProduct(UUID workReportItemId, Product product) throws Exception {

        WorkReportItem workReportItem = getWorkReportItemById(workReportItemId);

        boolean canChangeProduct = !(product.isMaterial() && !workReportItem.getQuantityType().equals(Quantity))
                && !(product.isService() && !workReportItem.getQuantityType().equals(FixedDuration) && !workReportItem
                .getQuantityType().equals(VariableDuration));
        if (product.getBillable() && workReportItem.getProjectId().equals(0)) {
            // Interne
            canChangeProduct = false;
        }

        if (!canChangeProduct) {
            throw new Exception(String.format(PerigonMobileApplication.getInstance().getString(R.string.ErrorProductChangeNotAllowed),
                "{" + workReportItem.getWorkReportItemId()
                        .toString() + ";" + workReportItem.getQuantityType()
                        .toString() + ";" + Boolean.toString(!workReportItem.getProjectId()
                        .equals(0)) + ";" + product.getArtId() + ";" + product.getType()
                        .toString() + ";" + Boolean.toString(product.getBillable()) + " }")

            );
        }

        //quantity is often used for service, and double value
        if (product.isMaterial() && !product.getDecimalFormat()
                .hasDecimalDigit() && workReportItem.getQuantity() - workReportItem.getQuantity()
                .intValue() > 1E-5) {
            // A material whose format has no decimals gets its quantity truncated: 2.5 becomes
            // 2.0, while differences below 1e-5 are left alone.
            workReportItem.setQuantity((double) workReportItem.getQuantity().intValue());
            adjustItemValidity(workReportItem);
        }

        // Non-Migel products reset self application to undefined; Migel products get YES only when
        // the selection is enabled.
        if (product.getBfsRelevance() != BfsRelevance.Migel) {
            workReportItem.setSelfApplication(SelfApplication.UNDEFINED);
        } // else = application default out of configuration value
        else if (PerigonMobileApplication.getConfiguration().isSelfApplicationSelectionEnabled()) {
            workReportItem.setSelfApplication(SelfApplication.YES);
        }

        // The item stores the art id as its product id, and the PUT is queued before the cache
        // update.
        workReportItem.setProductId(product.getArtId());
        updateWorkReportItem(workReportItem);

        updateCachedBundles(workReportItem, TransceiverTask.HttpAction.PUT);
    }

    /**
     * The free-text product name is kept in the item's comment, which validity requires for
     * default products.
     */
    public void changeProductName(WorkReportItem workReportItem, CharSequence productName) throws Exception {
        workReportItem.setComment(productName == null ? "" : productName.toString());
        adjustItemValidity(workReportItem);
        updateWorkReportItem(workReportItem);
    }

    public void changeTacsBeneficiary(UUID workReportItemId, TacsBeneficiary tacsBeneficiary) throws Exception {

        WorkReportItem workReportItem = getWorkReportItemById(workReportItemId);

        if (tacsBeneficiary == null) {
            workReportItem.setTacsBeneficiaryId(null);
        } else {
            workReportItem.setTacsBeneficiaryId(tacsBeneficiary.getTacsBeneficiaryId());
        }

        updateWorkReportItem(workReportItem);
    }

    public void changeTacsStatisticCode(UUID workReportItemId, TacsStatisticCode tacsStatisticCode) throws Exception {

        WorkReportItem workReportItem = getWorkReportItemById(workReportItemId);

        if (tacsStatisticCode == null) {
            workReportItem.setTacsStatisticCodeId(null);
        } else {
            workReportItem.setTacsStatisticCodeId(tacsStatisticCode.getTacsStatisticCodeId());
        }

        updateWorkReportItem(workReportItem);
    }

    /**
     * The stored trainee selection is cleared once it has been applied.
     */
    public void changeTrainee(UUID workReportItemId, ArrayList<String> traineeIds) throws Exception {

        final WorkReportItem workReportItem = getWorkReportItemById(workReportItemId);
        final ArrayList<String> traineeIdsNew = traineeIds;

        workReportItem.setTraineeIds(traineeIdsNew);
        updateWorkReportItem(workReportItem);

        setSelectedTraineeIds(null);
    }

    /**
     * Creates a transit item on the internal project 0, switching the customer selection to
     * internal first. It needs a transit product id, and uses a new group when asked or when the
     * current row is a date placeholder. Otherwise it uses the group found for project 0. With
     * quantity 0.0 and DependingOnAmount the item becomes VariableDuration.
     */
    public WorkReportItem createTransit(boolean newWorkReportGroup, Date startDate) throws Exception {

        WorkReportItem item;
        if (!customerSelection.isInternalCustomerSelected()) {
            customerSelection.selectCustomerInternal();
        }
        if (!Product.isTransitProductIdDefined()) {
            throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.LabelTransitProductIdNotPresent));
        }

        WorkReportGroupRowData rowData = dataMaster.getCreatePositionMaster().getRowData();
        final WorkReportGroup group = newWorkReportGroup || (rowData != null && rowData.getGroupRowType() == WorkReportGroupRowData.GroupRowType.DatePlaceHolder) ? createWorkReportGroup()
                : getWorkReportGroupForCreateWorkReport(0);

        // The redesigned UI takes the given start or the current minute; otherwise the start
        // follows the create position.
        if (PerigonMobileApplication.isRedesign()) {
            if (startDate == null) {
                startDate = DateHelper.getNowMinute();
            }
        } else {
            startDate = getStartDateForCreateWorkReport(group.getWorkReportGroupId());
        }
        item = createWorkReportItem(group, 0, PerigonMobileApplication.getInstance().getServiceUser().getTransitProductId(), null, true, startDate, 0.0, null, ServiceQuantityTypeCreateBehaviour.DependingOnAmount, null);
        dataMaster.invalidateHierarchy();
        // The create position moves to the new item only after the hierarchy was invalidated.
        dataMaster.getCreatePositionMaster().adjustCreatePositionForNewWorkReportItem(item);

        return item;
    }

    /**
     * Deletes an item and keeps its group consistent. The group's start and end are captured
     * before removal so the remaining duration items can be spread over the same span. Deleting a
     * duration item with a positive quantity triggers that division, and a group left without
     * items is removed.
     */
    public void deleteWorkReportItem(WorkReportItem workReportItem) throws Exception {

        if (workReportItem == null) {
            return;
        }

        final UUID workReportGroupId = workReportItem.getWorkReportGroupId();
        Date start = null;
        WorkReportItem startItem = getStartItemOfWorkReportGroup(workReportGroupId);
        if (startItem != null) {
            start = startItem.getStartDateTime();
        }
        Date end = getEndDateOfWorkReportGroup(workReportGroupId);
        boolean divideAfter = workReportItem.getQuantityType() == VariableDuration || workReportItem.getQuantityType() == FixedDuration;
        divideAfter = divideAfter && workReportItem.getQuantity() > 0;

        // The item's index in the descending list and the create position are read before removal,
        // because the after-delete adjustment needs them. That adjustment runs only when the
        // before-delete adjustment did not apply.
        boolean deleteAdjusted = dataMaster.getCreatePositionMaster().adjustCreatePositionBeforeDeletingWorkReportItem(workReportItem);
        int index = dataMaster.getWorkReportItemDesc().indexOf(workReportItem);
        CreatePosition init = dataMaster.getCreatePositionMaster().getCreatePosition();

        LinkedHashMap<UUID, WorkReportItem> items = dataMaster.getWorkReportItems();
        LinkedHashMap<UUID, WorkReportGroup> groups = dataMaster.getWorkReportGroups();

        final TransceiverTask workReportItemTask = new TransceiverTask(UrlManager.workReportItem(workReportItem.getWorkReportItemId()), TransceiverTask.HttpAction.DELETE, workReportItem.getWorkReportItemId(), true);

        SyncManager.getInstance().addTask(workReportItemTask);

        updateCachedBundles(workReportItem, TransceiverTask.HttpAction.DELETE);

        items.remove(workReportItem.getWorkReportItemId());
        if (groups.containsKey(workReportGroupId)) {
            boolean isNeedForUnused = true;
            for (WorkReportItem item : items.values()) {
                if (item.getWorkReportGroupId().equals(workReportGroupId) && !item.getWorkReportItemId()
                        .equals(workReportItem.getWorkReportItemId())) {
                    isNeedForUnused = false;
                    break;
                }
            }
            if (isNeedForUnused) {
                groups.remove(workReportGroupId);
            } else {
                if (divideAfter) {
                    divideTimeOfWorkReportGroup(workReportGroupId, start, end);
                }
            }
        }

        dataMaster.invalidateHierarchy();
        if (!deleteAdjusted) {
            dataMaster.getWorkReportGroupRows();
            dataMaster.getCreatePositionMaster().adjustCreatePositionAfterDeletingWorkReportItem(workReportItem, index, init);
        }

        dataChanged = true;
        notifyDataChanged();
    }

    /**
     * Spreads the span from the desired start, or the group's earliest start, to the desired end
     * over the group's duration items and lays all items out back to back. FixedDuration items
     * keep their minutes. VariableDuration items share the rest in proportion to their planned
     * minutes, or equally when none are planned. With only fixed items, their minutes are scaled
     * to fill the span.
     */
    public void divideTimeOfWorkReportGroup(UUID workReportGroupId, Date desiredStartTime, Date desiredEndTime) throws Exception {

        if (workReportGroupId == null) {
            return;
        }

        LinkedHashMap<UUID, WorkReportItem> workReportItems = dataMaster.getWorkReportItems();

        ArrayList<WorkReportItem> variableAndFixedWorkReportItems = new ArrayList<>();
        ArrayList<WorkReportItem> quantityWorkReportItems = new ArrayList<>();

        for (WorkReportItem workReportItem : workReportItems.values()) {
            if (workReportItem.getWorkReportGroupId().equals(workReportGroupId)) {
                switch (workReportItem.getQuantityType()) {
                    case Quantity:
                        quantityWorkReportItems.add(workReportItem);
                        break;
                    case VariableDuration:
                    case FixedDuration:
                        variableAndFixedWorkReportItems.add(workReportItem);
                        break;
                }
            }
        }

        // A group holding only quantity items has no time to divide.
        if (variableAndFixedWorkReportItems.size() == 0) {
            return;
        }

        dataChanged = true;

        // Sorted newest first, so the last element has the earliest start and is the default span
        // start.
        variableAndFixedWorkReportItems.sort(new WorkReportItemStartDescComparator());

        Date startTime = desiredStartTime == null ? variableAndFixedWorkReportItems.get(variableAndFixedWorkReportItems
                .size() - 1).getStartDateTime() : desiredStartTime;
        // A desired end before the start leaves the group unchanged.
        if (desiredEndTime.before(startTime)) {
            return;
        }

        int workContextTotalTime = DateHelper.getMinuteDifference(startTime, desiredEndTime); // when desired are equals DateDiff = 0 (must be assigned)

        // Workreport greater than one day is not allowed
        if (workContextTotalTime > 24 * 60) {
            throw new Exception(PerigonMobileApplication.getInstance().getString(R.string.ErrorWorkReportNotLongerThan24h));
        }

        // A span under one minute puts every item at the start and sets the duration items to 0.
        if (workContextTotalTime < 1) {
            LinkedList<WorkReportItem> toUpdate = new LinkedList<>();

            for (WorkReportItem quantityWorkReportItem : quantityWorkReportItems) {
                if (!startTime.equals(quantityWorkReportItem.getStartDateTime())) {
                    setWorkReportItemStartDate(quantityWorkReportItem, startTime);
                    toUpdate.add(quantityWorkReportItem);
                }
            }
            for (WorkReportItem variableAndFixedWorkReportItem : variableAndFixedWorkReportItems) {
                if (!startTime.equals(variableAndFixedWorkReportItem.getStartDateTime())) {
                    setWorkReportItemStartDate(variableAndFixedWorkReportItem, startTime);
                    toUpdate.add(variableAndFixedWorkReportItem);
                }

                if (variableAndFixedWorkReportItem.getQuantity() != null && !variableAndFixedWorkReportItem.getQuantity()
                        .equals(0d)) {
                    variableAndFixedWorkReportItem.setQuantity(0d);
                    if (!toUpdate.contains(variableAndFixedWorkReportItem)) {
                        toUpdate.add(variableAndFixedWorkReportItem);
                    }
                }
            }

            for (WorkReportItem workReportItem : toUpdate) {
                updateWorkReportItem(workReportItem);
            }

            for (WorkReportItem workReportItem : workReportItems.values()) {
                adjustItemValidity(workReportItem);
            }
            dataMaster.invalidateHierarchy();
            return;
        }

        // Care plan tasks are gathered first. If any item of the group has some, planned minutes
        // come from tasks; otherwise they come from the planned time's product amounts.
        HashMap<UUID, ArrayList<CarePlanTask>> workReportCarePlanTasks = new HashMap<>();
        for (WorkReportItem workReportItem : variableAndFixedWorkReportItems) {
            ArrayList<CarePlanTask> workReportItemTasks = getCarePlanTasks(workReportItem);
            if (workReportItemTasks != null && workReportItemTasks.size() > 0) {
                workReportCarePlanTasks.put(workReportItem.getWorkReportItemId(), workReportItemTasks);
            }
        }

        int fixedTimeSum = 0, variableQuantitySum = 0;
        HashMap<UUID, Double> quantityOfVariableWorkReportItems = new HashMap<>(variableAndFixedWorkReportItems.size());
        for (WorkReportItem variableAndFixedWorkReportItem : variableAndFixedWorkReportItems) {

            if (variableAndFixedWorkReportItem.getQuantityType().equals(FixedDuration)) {
                if (variableAndFixedWorkReportItem.getQuantity() != null) {
                    fixedTimeSum += variableAndFixedWorkReportItem.getQuantity().intValue();
                }
            } else if (variableAndFixedWorkReportItem.getQuantityType().equals(VariableDuration)) {

                // Without care plan tasks in the group, a variable item's planned minutes are the
                // matching product amount in hours times 60, rounded: 0.5 becomes 30.
                if (variableAndFixedWorkReportItem.getPlannedTimeId() != null) {
                    if (workReportCarePlanTasks.size() == 0) {
                        Product product = getProductOfProductId(variableAndFixedWorkReportItem.getProductId());
                        UUID productId = null;
                        if (product != null) {
                            productId = product.getProductId();
                        }

                        if (productId != null) {
                            for (PlannedTime_Product plannedTimeProduct : PerigonMobileApplication.getInstance()
                                    .getScheduleData()
                                    .getPlannedTimeProducts(variableAndFixedWorkReportItem.getPlannedTimeId())) {
                                if (productId.equals(plannedTimeProduct.getProductId())) {
                                    double productDuration = plannedTimeProduct.getAmount() != null ? Math.round(plannedTimeProduct.getAmount() * 60) : 0d;

                                    quantityOfVariableWorkReportItems.put(variableAndFixedWorkReportItem.getWorkReportItemId(), productDuration);

                                    if (plannedTimeProduct.getAmount() != null) {
                                        variableQuantitySum += productDuration;
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        // In this branch, an item without its own care plan tasks gets no planned
                        // value.
                        if (workReportCarePlanTasks.containsKey(variableAndFixedWorkReportItem.getWorkReportItemId())) {
                            double productDuration = 0d;
                            ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
                            ArrayList<CarePlanTask> tasks = workReportCarePlanTasks.get(variableAndFixedWorkReportItem.getWorkReportItemId());

                            // sum the planned duration of tasks without planned time state or marked as done
                            for (CarePlanTask task : tasks) {
                                CarePlanTaskPlannedTime plannedTime = scheduleData.getCarePlanTaskPlannedTime(variableAndFixedWorkReportItem.getPlannedTimeId(), task.getCarePlanTaskId());

                                if (plannedTime == null || plannedTime.getCarePlanTaskPlannedTimeStatus()
                                        .equals(CarePlanTaskPlannedTimeStatus.DONE)) {

                                    productDuration += task.getPlannedDuration();
                                }
                            }

                            quantityOfVariableWorkReportItems.put(variableAndFixedWorkReportItem.getWorkReportItemId(), productDuration);
                            variableQuantitySum += productDuration;
                        }
                    }
                }

                // Every variable item gets an entry, null when nothing was planned, so the map's
                // size counts the variable items.
                if (!quantityOfVariableWorkReportItems.containsKey(variableAndFixedWorkReportItem.getWorkReportItemId())) {
                    quantityOfVariableWorkReportItems.put(variableAndFixedWorkReportItem.getWorkReportItemId(), null);
                }
            }
        }
        // noVariables means only fixed items exist; if their minutes already fill the span,
        // nothing changes.
        final boolean noVariables = quantityOfVariableWorkReportItems.size() == 0;
        if (noVariables && workContextTotalTime == fixedTimeSum) {

            return;
        }

        final int variableRemainingWeight, fixedRemainingWeight;
        // The minutes left after fixed items go to the variable items, and a negative rest is made
        // positive. Example: span 60, fixed 20, planned 30 and 15 give a rest of 40 and a factor
        // of 40/45, so exact values of 26.67 and 13.33.
        fixedRemainingWeight = workContextTotalTime - fixedTimeSum;

        variableRemainingWeight = fixedRemainingWeight < 0 ? -1 * fixedRemainingWeight : fixedRemainingWeight;

        boolean divideEqually;
        double factor;
        if (!noVariables) {
            divideEqually = variableQuantitySum == 0;
            // With no planned minutes, the factor is the rest per variable item: 40 split over 2
            // gives 20 each. With only fixed items, it scales their minutes to the span, or splits
            // the span equally when they sum to 0.
            factor = variableRemainingWeight / (double) (divideEqually ? quantityOfVariableWorkReportItems.size() : variableQuantitySum);
        } else {
            divideEqually = fixedTimeSum == 0;
            factor = workContextTotalTime / (double) (divideEqually ? variableAndFixedWorkReportItems.size() : fixedTimeSum);
        }

        // Quantity items are included so they move along the timeline; the descending sort is
        // reversed into ascending start order.
        LinkedList<WorkReportItem> orderedItems = new LinkedList<>(quantityWorkReportItems);
        orderedItems.addAll(variableAndFixedWorkReportItems);
        orderedItems.sort(new WorkReportItemStartDescComparator());

        HashSet<WorkReportItem> changedItems = new HashSet<>();

        LinkedList<WorkReportItem> variableItems = new LinkedList<>();
        HashMap<WorkReportItem, Double> exactValues = new HashMap<>();

        Collections.reverse(orderedItems);
        int summedCmDuration = 0;
        // Each item starts at the running start time, which then moves on by the item's minutes;
        // quantity items are moved but add no time. Duration items are cut to whole minutes, and
        // those above zero are kept for rounding.
        for (WorkReportItem workReportItem : orderedItems) {

            if (!startTime.equals(workReportItem.getStartDateTime())) {
                setWorkReportItemStartDate(workReportItem, startTime);
                changedItems.add(workReportItem);
            }
            if (workReportItem.getQuantityType().equals(Quantity)) {
                continue;
            }
            if (workReportItem.getQuantityType().equals(VariableDuration) || noVariables) {
                double exact;

                if (divideEqually) {
                    exact = factor;
                } else {
                    Double planned = null;
                    if (quantityOfVariableWorkReportItems.containsKey(workReportItem.getWorkReportItemId())) {
                        planned = quantityOfVariableWorkReportItems.get(workReportItem.getWorkReportItemId());
                    }
                    if (planned != null) {
                        exact = factor * planned;
                    } else if (noVariables && workReportItem.getQuantity() != null) {
                        exact = factor * workReportItem.getQuantity();
                    } else {
                        exact = 0d;
                    }
                }
                exactValues.put(workReportItem, exact);

                int cmDurationInt = (int) exact;

                if (workReportItem.getQuantity().intValue() != cmDurationInt) {
                    workReportItem.setQuantity((double) cmDurationInt);
                    changedItems.add(workReportItem);
                }

                summedCmDuration += cmDurationInt;
                if (workReportItem.getQuantity() > 0) {
                    variableItems.add(workReportItem);
                }

            }

            startTime = DateHelper.addMinutesToDate(workReportItem.getStartDateTime(), workReportItem.getQuantity());
        }

        // The minutes lost by truncation, never negative, go to the rounding strategy set in the
        // configuration: 26 + 13 = 39 of 40 leaves 1.
        int remainingFailure;
        if (noVariables) {
            remainingFailure = workContextTotalTime - summedCmDuration;
        } else {
            remainingFailure = variableRemainingWeight - summedCmDuration;
        }
        if (remainingFailure <= 0) {
            remainingFailure = 0;
        }

        if (remainingFailure > 0 && variableItems.size() > 0) {
            switch (PerigonMobileApplication.getInstance().getAuthenticationResult()
                    .getConfiguration()
                    .getWorkReportRounding()) {
                case RoundDownAndDivideToExpensive:
                    divideToMostExpensive(orderedItems, changedItems, variableItems, exactValues, remainingFailure);
                    break;
                default:
                    roundOrderedWithSum(orderedItems, changedItems, variableItems, exactValues);
                    break;
            }
        }

        // Duration items that report a quantity are fixed afterwards by setDurationFixed.
        ArrayList<WorkReportItem> variableWorkReportItems = new ArrayList<>(variableAndFixedWorkReportItems.size());
        for (WorkReportItem variableAndFixedWorkReportItem : variableAndFixedWorkReportItems) {
            if (variableAndFixedWorkReportItem.getHasQuantity()) {
                variableWorkReportItems.add(variableAndFixedWorkReportItem);
            }
        }
        setDurationFixed(variableWorkReportItems);

        // Changed items sit in a set, so each is sent once even if several steps changed it.
        // Validity is recomputed for every loaded item, since overlaps with other groups can
        // change.
        for (WorkReportItem changedItem : changedItems) {
            updateWorkReportItem(changedItem);
        }
        for (WorkReportItem workReportItem : workReportItems.values()) {
            adjustItemValidity(workReportItem);
        }

        dataMaster.invalidateHierarchy();
    }

    /**
     * Uses the group's earliest item start as the span start.
     */
    public void divideTimeOfWorkReportGroup(WorkReportGroup workReportGroup, Date desiredEndTime) throws Exception {

        if (workReportGroup == null) {
            return;
        }

        divideTimeOfWorkReportGroup(workReportGroup.getWorkReportGroupId(), null, desiredEndTime);
    }

    /**
     * True when the schedule data holds at least one product entry for the planned time.
     */
    public boolean existPlannedTimeProduct(PlannedTime plannedTime) {

        return !(plannedTime == null || PerigonMobileApplication.getInstance().getScheduleData()
                .getPlannedTimeProducts(plannedTime.getPlannedTimeId())
                .isEmpty());
    }

    /**
     * Scans all loaded items for one that references the planned time.
     */
    public boolean existWorkReport(PlannedTime plannedTime) {

        if (plannedTime == null) {
            return false;
        }

        for (WorkReportItem workReportItem : dataMaster.getWorkReportItems().values()) {
            if (workReportItem.getPlannedTimeId() != null && workReportItem.getPlannedTimeId()
                    .equals(plannedTime.getPlannedTimeId())) {
                return true;
            }
        }

        return false;
    }

    public Address getAddressOfPrjId(Integer projectId) {

        Customer customer = getCustomer(projectId);
        if (customer != null && customer.getAddressId() != null) {
            return PerigonMobileApplication.getInstance().getAddressData().getAddress(customer.getAddressId());
        }

        return null;
    }

    /**
     * Returns the planned time's care plan tasks that fit the item's product. KLV A, B and C
     * products keep tasks of the same category; other products keep only tasks without a category.
     * The list is a copy, so filtering leaves the source list untouched. Null is returned when the
     * item has no planned time, care plans may not be read, or the tasks are not available
     * synchronously.
     */
    public ArrayList<CarePlanTask> getCarePlanTasks(WorkReportItem workReportItem) {

        if (workReportItem.getPlannedTimeId() == null || !PerigonMobileApplication.getInstance()
                .isAllowedToReadCaragonCarePlan()) {
            return null;
        }
        PlannedTime pt = PerigonMobileApplication.getInstance().getScheduleData().getPlannedTime(workReportItem.getPlannedTimeId());
        Date startDate = pt == null ? null : pt.getStartDateTime();
        ArrayList<CarePlanTask> source = getCarePlanTasks(workReportItem.getPlannedTimeId(), startDate);
        if (source == null) {
            return null;
        }
        ArrayList<CarePlanTask> arrayList = new ArrayList<>(source);
        Product product;
        if ((product = getProductOfProductId(workReportItem.getProductId())) != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                CarePlanTask carePlanTask = arrayList.get(i);
                if ((product.getBfsRelevance() == BfsRelevance.YesKlvA && carePlanTask.getRaiKlv7() == CarePlanTask.RaiKlv7Type.A) || (product
                        .getBfsRelevance() == BfsRelevance.YesKlvB && carePlanTask.getRaiKlv7() == CarePlanTask.RaiKlv7Type.B) || (product
                        .getBfsRelevance() == BfsRelevance.YesKlvC && carePlanTask.getRaiKlv7() == CarePlanTask.RaiKlv7Type.C) || (product
                        .getBfsRelevance() != BfsRelevance.YesKlvA && product.getBfsRelevance() != BfsRelevance.YesKlvB && product
                        .getBfsRelevance() != BfsRelevance.YesKlvC && carePlanTask.getRaiKlv7() == CarePlanTask.RaiKlv7Type.None)) {
                } else {
                    // The index steps back after a removal so the element shifted into that place
                    // is checked too.
                    arrayList.remove(i--);
                }
            }
        }
        return arrayList;
    }

    /**
     * Only a result already available synchronously is used; the tasks are expected to be loaded
     * with the range, so an asynchronous result is logged and null returned.
     */
    public ArrayList<CarePlanTask> getCarePlanTasks(UUID plannedTimeId, Date effectDate) {

        if (!PerigonMobileApplication.getInstance().isAllowedToReadCaragonCarePlan()) {
            return null;
        }
        AsyncResult<ArrayList<CarePlanTask>> carePlanTasks = PerigonMobileApplication.getInstance()
                .getScheduleData()
                .getCarePlanTaskOfPlannedTime(plannedTimeId, effectDate);
        if (carePlanTasks.getIsResultSynchronous()) {
            return carePlanTasks.getResultSynchronous();
        } else {
            LogT.e(null,
                "The care plans of all customers of all planned times with care plan tasks assignments in the current load range have to be present!");
            return null;
        }
    }

    /**
     * Shows the context a new item would get, without a start date. It returns its name, an error
     * label when the id is not among the loaded contexts, or a label when no context can be
     * resolved.
     */
    public String getCreateWorkContextName(PlannedTime plannedTime, Integer projectId) {

        try {
            UUID workContextId = getCreateWorkContextId(plannedTime, null, projectId);
            if (workContextId != null) {
                WorkContext workContext = dataMaster.getWorkContexts().get(workContextId);
                if (workContext != null) {
                    return workContext.getName();
                } else {
                    return PerigonMobileApplication.getInstance().getString(R.string.ErrorLoadingDepartments);
                }
            }
            return "";
        } catch (Exception e) {
            return PerigonMobileApplication.getInstance().getString(R.string.LabelWillSelectWorkContext);
        }
    }

    public Customer getCustomer(Integer projectId) {

        if (projectId == null) {
            return null;
        }
        return PerigonMobileApplication.getInstance().getCustomerData().getCustomer(projectId);
    }

    /**
     * Roster planned times belong to the internal customer; otherwise the first resource that maps
     * to a customer decides.
     */
    public Customer getCustomer(PlannedTime plannedTime) {

        Customer result = null;

        if (plannedTime == null) {
            return result;
        }

        if (plannedTime.getIsRoster()) {
            result = getCustomerInternal();
        } else {
            PerigonMobileApplication application = PerigonMobileApplication.getInstance();
            UUID plannedTimeId = plannedTime.getPlannedTimeId();
            for (PlannedTime_Resource item : application.getScheduleData().getPlannedTimeResources(plannedTimeId)) {
                Customer customer = application.getCustomerData().getCustomerByResourceId(item.getResourceId(), true);
                if (customer != null) {
                    result = customer;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Project 0 is the internal customer.
     */
    public Customer getCustomerInternal() {

        return PerigonMobileApplication.getInstance().getCustomerData().getCustomer(0);
    }

    /**
     * First customer resource of the planned time, or null when it has none.
     */
    public Resource getCustomerResourceOfPlannedTimeId(UUID plannedTimeId) {

        List<Resource> customers = PerigonMobileApplication.getInstance().getScheduleData().getResourceOfPlannedTimeId(
                plannedTimeId, ResourceType.Customer);
        if (customers.isEmpty()) {
            return null;
        }
        return customers.get(0);
    }

    public CustomerSelection getCustomerSelection() {

        return customerSelection;
    }

    @Override
    public boolean getDataChanged() {

        return dataChanged;
    }

    public WorkReportDataMaster getDataMaster() {

        return dataMaster;
    }

    public Date getEndDateOfWorkReportGroup(UUID workReportGroupId) {

        WorkReportItem lastItemOfWorkReportGroup = getEndItemOfWorkReportGroup(workReportGroupId);

        if (lastItemOfWorkReportGroup != null) {
            return lastItemOfWorkReportGroup.getEndDateTime();
        } else {
            return null;
        }
    }

    /**
     * Latest end within the group; with equal ends the first one found is kept.
     * getStartItemOfWorkReportGroup does the same with the earliest start.
     */
    public WorkReportItem getEndItemOfWorkReportGroup(UUID workReportGroupId) {

        WorkReportItem lastItemOfWorkReportGroup = null;

        LinkedHashMap<UUID, WorkReportItem> workReportItems = dataMaster.getWorkReportItems();
        for (WorkReportItem workReportItem : workReportItems.values()) {
            if (!workReportItem.getWorkReportGroupId()
                    .equals(workReportGroupId) || (lastItemOfWorkReportGroup != null && !workReportItem
                    .getEndDateTime()
                    .after(lastItemOfWorkReportGroup.getEndDateTime()))) {
                continue;
            }
            lastItemOfWorkReportGroup = workReportItem;
        }
        return lastItemOfWorkReportGroup;
    }

    /**
     * True when the group has a VariableDuration item other than the given one; a null id excludes
     * nothing.
     */
    public boolean getHasVariableServiceItem(UUID workReportGroupId, UUID workReportGroupItemId) {

        LinkedHashMap<UUID, WorkReportItem> workReportItems = dataMaster.getWorkReportItems();
        for (WorkReportItem workReportItem : workReportItems.values()) {
            if (workReportItem.getWorkReportGroupId()
                    .equals(workReportGroupId) && workReportItem.getQuantityType().equals(VariableDuration)) {
                if (workReportGroupItemId == null || !workReportItem.getWorkReportItemId()
                        .equals(workReportGroupItemId)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean getHasVariableServiceItem(WorkReportGroup workReportGroup) {

        return !(workReportGroup == null) && getHasVariableServiceItem(workReportGroup.getWorkReportGroupId(), null);
    }

    public boolean getIsDatePlaceHolder(WorkReportGroupRowData workReportGroupRowData) {

        return workReportGroupRowData != null && workReportGroupRowData.getGroupRowType() == WorkReportGroupRowData.GroupRowType.DatePlaceHolder;
    }

    public boolean getIsDatePlaceHolderNotToday(WorkReportGroupRowData workReportGroupRowData) {

        return getIsDatePlaceHolder(workReportGroupRowData) && !workReportGroupRowData.getDate().equals(DateHelper.getToday());
    }

    /**
     * A group counts as fixed only when it has items and none of them has variable duration.
     */
    public boolean getIsGroupFixed(WorkReportGroupRowData workReportGroupRowData) {

        if (workReportGroupRowData == null) {
            return false;
        }

        ArrayList<WorkReportItem> workReportItems = workReportGroupRowData.getWorkReportItems();
        if (workReportItems == null || workReportItems.size() == 0) {
            return false;
        }

        for (WorkReportItem workReportItem : workReportItems) {
            if (workReportItem.getQuantityType().equals(VariableDuration)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks the group of the newest item in the descending list.
     */
    public boolean getIsMostActualGroupFixed() {

        ArrayList<WorkReportItem> workReportItems = dataMaster.getWorkReportItemDesc();

        if (workReportItems.isEmpty()) {
            return false;
        }

        WorkReportItem mostActualWorkReportItem = workReportItems.get(0);
        WorkReportGroupRowData workReportGroupRowData = getWorkReportGroupRow(mostActualWorkReportItem.getWorkReportGroupId());

        if (workReportGroupRowData == null) {
            return false;
        }

        return getIsGroupFixed(workReportGroupRowData);
    }

    /**
     * Group of the newest item, or null when there are no items or that group is not loaded.
     */
    public WorkReportGroup getMostActualWorkReportGroup() {

        WorkReportGroup result = null;

        ArrayList<WorkReportItem> workReportItems = dataMaster.getWorkReportItemDesc();
        if (workReportItems.isEmpty()) {
            return result;
        }

        UUID mostActualWorkReportGroupId = workReportItems.get(0)
                .getWorkReportGroupId();

        LinkedHashMap<UUID, WorkReportGroup> workReportGroups = dataMaster.getWorkReportGroups();

        if (!workReportGroups.containsKey(mostActualWorkReportGroupId)) {
            return result;
        }

        result = workReportGroups.get(mostActualWorkReportGroupId);

        return result;
    }

    public WorkReportItem getMostActualWorkReportItem() {

        ArrayList<WorkReportItem> workReportItems = dataMaster.getWorkReportItemDesc();
        if (workReportItems.isEmpty()) {
            return null;
        }
        return workReportItems.get(0);
    }

    /**
     * Newest item whose start is at or before the date, taken from the descending list.
     */
    public WorkReportItem getMostActualWorkReportItem(final Date date) {

        ArrayList<WorkReportItem> items = dataMaster.getWorkReportItemDesc();
        return Aggregate.of(items).where(item -> DateHelper.compare(item.getStartDateTime(), date) <= 0).firstOrNull();
    }

    public PlannedTime getPlannedTime(UUID plannedTimeId) {

        return PerigonMobileApplication.getInstance().getScheduleData().getPlannedTime(plannedTimeId);
    }

    public LinkedList<PlannedTime_Product> getPlannedTimeProducts(UUID plannedTimeId) {

        LinkedList<PlannedTime_Product> plannedTimeProducts = new LinkedList<>();
        plannedTimeProducts.addAll(PerigonMobileApplication.getInstance().getScheduleData().getPlannedTimeProducts(plannedTimeId));

        return plannedTimeProducts;
    }

    /**
     * Keeps dispo or in-house planned times that overlap the loaded range, sorted by their natural
     * order.
     */
    public ArrayList<PlannedTime> getPlannedTimesDescending() {

        Collection<PlannedTime> plannedTimes = PerigonMobileApplication.getInstance()
                .getScheduleData()
                .getPlannedTimes(DispoModule.values());

        ArrayList<PlannedTime> result = new ArrayList<>(plannedTimes.size());

        for (PlannedTime plannedTime : plannedTimes) {
            if ((plannedTime.getIsDispo() || CalculationType.InHouse.equals(plannedTime.getCalculationType())) && isInWorkReportLoadRange(
                    plannedTime)) {
                result.add(plannedTime);
            }
        }

        Collections.sort(result);

        return result;
    }

    /**
     * Overlap test against the data master's loaded range.
     */
    private boolean isInWorkReportLoadRange(PlannedTime plannedTime) {

        return DateHelper.isOverlapping(this
                        .getDataMaster()
                        .getLoadedRangeStart(),
                this.getDataMaster().getLoadedRangeEnd(),
                plannedTime.getStartDateTime(),
                plannedTime.getEndDateTime());
    }

    public Product getProductOfProductId(String productId) {

        return productId == null ? null : PerigonMobileApplication.getInstance().getProductData().get(productId);
    }

    public ArrayList<String> getSelectedTraineeIds() {

        return selectedTraineeIds;
    }

    public void setSelectedTraineeIds(ArrayList<String> selectedTraineeIds) {
        this.selectedTraineeIds = selectedTraineeIds;
    }

    public Date getStartDateOfWorkReportGroup(UUID workReportGroupId) {

        WorkReportItem firstItemOfWorkReportGroup = getStartItemOfWorkReportGroup(workReportGroupId);

        if (firstItemOfWorkReportGroup == null) {
            return null;
        } else {
            return firstItemOfWorkReportGroup.getStartDateTime();
        }
    }

    public WorkReportItem getStartItemOfWorkReportGroup(UUID workReportGroupId) {

        WorkReportItem firstItemOfWorkReportGroup = null;

        LinkedHashMap<UUID, WorkReportItem> workReportItems = dataMaster.getWorkReportItems();
        for (WorkReportItem workReportItem : workReportItems.values()) {
            if (!workReportItem.getWorkReportGroupId()
                    .equals(workReportGroupId) || (firstItemOfWorkReportGroup != null && !workReportItem
                    .getStartDateTime()
                    .before(firstItemOfWorkReportGroup.getStartDateTime()))) {
                continue;
            }
            firstItemOfWorkReportGroup = workReportItem;
        }
        return firstItemOfWorkReportGroup;
    }

    /**
     * Beneficiaries valid on the date, or now when null. With a filter, only those whose code
     * contains it, ignoring case, are kept; the result is sorted.
     */
    public List<TacsBeneficiary> getTacsBeneficiaries(String filter, Date validOn) {

        List<TacsBeneficiary> result = new ArrayList<>();

        if (validOn == null) {
            validOn = new Date();
        }

        for (TacsBeneficiary beneficiary : dataMaster.getTacsBeneficiaries().values()) {
            if (DateHelper.isBetween(validOn, beneficiary.getValidFrom(), beneficiary.getValidThru())) {

                if (StringT.isNullOrWhiteSpace(filter)) {
                    result.add(beneficiary);
                } else if (beneficiary != null) {
                    if (beneficiary.getBeneficiaryCode() != null && beneficiary
                            .getBeneficiaryCode()
                            .toLowerCase()
                            .contains(filter.toLowerCase())) {
                        result.add(beneficiary);
                    }
                }
            }
        }

        Collections.sort(result);

        return result;
    }

    public TacsBeneficiary getTacsBeneficiaryById(UUID id) {

        return dataMaster.getTacsBeneficiaries().get(id);
    }

    public TacsStatisticCode getTacsStatisticCodeById(UUID id) {

        return dataMaster.getTacsStatisticCodes().get(id);
    }

    /**
     * Same rules as for beneficiaries, but the filter may match the code or the description.
     */
    public List<TacsStatisticCode> getTacsStatisticCodes(String filter, Date validOn) {

        List<TacsStatisticCode> result = new ArrayList<>();

        if (validOn == null) {
            validOn = new Date();
        }

        for (TacsStatisticCode statisticCode : dataMaster.getTacsStatisticCodes().values()) {
            if (DateHelper.isBetween(validOn, statisticCode.getValidFrom(), statisticCode.getValidThru())) {

                if (StringT.isNullOrWhiteSpace(filter)) {
                    result.add(statisticCode);
                } else if (statisticCode != null && (statisticCode.getStatisticCode() != null && statisticCode
                        .getStatisticCode()
                        .toLowerCase()
                        .contains(filter.toLowerCase()) || statisticCode.getDescription() != null && statisticCode
                        .getDescription()
                        .toLowerCase()
                        .contains(filter.toLowerCase()))) {
                    result.add(statisticCode);
                }
            }
        }

        Collections.sort(result);

        return result;
    }

    public WorkContext getWorkContext(UUID id) {

        WorkContext result = null;

        if (id == null) {
            return result;
        }

        LinkedHashMap<UUID, WorkContext> workContexts = dataMaster.getWorkContexts();
        if (workContexts.containsKey(id)) {
            result = workContexts.get(id);
        }

        return result;
    }

    public WorkReportGroup getWorkReportGroupById(UUID value) {

        if (value == null) {
            return null;
        }

        return dataMaster.getWorkReportGroups().get(value);
    }

    /**
     * Scans items newest first and returns the group of the first one linked to the planned time.
     */
    public WorkReportGroup getWorkReportGroupOfPlannedTime(UUID plannedTimeId) {

        if (plannedTimeId == null) {
            return null;
        }

        Iterable<WorkReportItem> workReportItems = dataMaster.getWorkReportItemDesc();
        for (WorkReportItem workReportItem : workReportItems) {
            UUID plannedTimeIdWorkReport = workReportItem.getPlannedTimeId();
            if (plannedTimeIdWorkReport != null && plannedTimeIdWorkReport.equals(plannedTimeId)) {
                return dataMaster.getWorkReportGroups().get(workReportItem.getWorkReportGroupId());
            }
        }

        return null;
    }

    public WorkReportGroupRowData getWorkReportGroupRow(UUID workReportGroupId) {

        ArrayList<WorkReportGroupRowData> workReportGroupRows = dataMaster.getWorkReportGroupRows();

        if (workReportGroupId == null || workReportGroupRows == null || workReportGroupRows.size() == 0) {
            return null;
        }

        for (WorkReportGroupRowData workReportGroupRow : workReportGroupRows) {

            WorkReportGroup workReportGroup = workReportGroupRow.getWorkReportGroup();
            if (workReportGroup != null && workReportGroup.getWorkReportGroupId().equals(workReportGroupId)) {
                return workReportGroupRow;
            }
        }

        return null;
    }

    /**
     * Rows are kept newest first, so the next later row sits at the previous index; the first row
     * or a row not in the list yields null.
     */
    public WorkReportGroupRowData getWorkReportGroupRowDataAfter(WorkReportGroupRowData value) {

        if (value == null) {
            return null;
        }

        ArrayList<WorkReportGroupRowData> workReportGroupRows = dataMaster.getWorkReportGroupRows();
        int index = workReportGroupRows.indexOf(value);

        if (index > 0) {
            return workReportGroupRows.get(index - 1);
        }

        return null;
    }

    /**
     * The next earlier row sits at the following index.
     */
    public WorkReportGroupRowData getWorkReportGroupRowDataBefore(WorkReportGroupRowData value) {

        if (value == null) {
            return null;
        }

        ArrayList<WorkReportGroupRowData> workReportGroupRows = dataMaster.getWorkReportGroupRows();
        int index = workReportGroupRows.indexOf(value);

        if (index + 1 < workReportGroupRows.size()) {
            return workReportGroupRows.get(index + 1);
        }

        return null;
    }

    public ArrayList<WorkReportGroupRowData> getWorkReportGroupRows() {

        return dataMaster.getWorkReportGroupRows();
    }

    /**
     * Items are kept newest first, so the next newer item is at index - 1; the newest item and
     * items not in the list yield null.
     */
    public WorkReportItem getWorkReportItemAfter(WorkReportItem value) {
        ArrayList<WorkReportItem> items = dataMaster.getWorkReportItemDesc();
        int index = items.indexOf(value);
        if (index > 0) {
            return items.get(index - 1);
        }

        return null;
    }

    /**
     * The next older item is at index + 1; the oldest item, unknown items or null yield null.
     */
    public WorkReportItem getWorkReportItemBefore(WorkReportItem value) {
        ArrayList<WorkReportItem> items = dataMaster.getWorkReportItemDesc();
        if (items.size() == 0 || value == null) {
            return null;
        }
        int index = items.indexOf(value);
        if (index < items.size() - 1 && index >= 0) {
            return items.get(index + 1);
        }

        return null;
    }

    public WorkReportItem getWorkReportItemById(UUID value) {

        if (value == null) {
            return null;
        }

        return dataMaster.getWorkReportItems().get(value);
    }

    public WorkReportItem getWorkReportItemDetail() {

        return workReportItemDetail;
    }

    public void setWorkReportItemDetail(WorkReportItem workReportItemDetail) {

        this.workReportItemDetail = workReportItemDetail;
    }

    public List<UUID> getWorkReportItemIdsOfPlannedTime(UUID plannedTimeId) {
        List<UUID> items = new ArrayList<>();
        if (plannedTimeId != null) {
            Iterable<WorkReportItem> workReportItems = dataMaster.getWorkReportItems().values();
            for (WorkReportItem workReportItem : workReportItems) {
                if (plannedTimeId.equals(workReportItem.getPlannedTimeId())) {
                    items.add(workReportItem.getWorkReportItemId());
                }
            }
        }
        return items;
    }

    /**
     * An item is valid only when employee, product, project, start and a positive quantity are
     * set. A duration item must not overlap another duration item's span, given by its start and
     * quantity. A default-customer item needs a group comment, and a default-product item needs
     * its own comment. Care plan tasks must have no missing assessment and, when the explicit
     * check is active for the creation time, a planned-time state.
     */
    public Boolean getWorkReportItemValidity(WorkReportItem item) {
        if (item.getEmployeeId() == null || item.getProductId() == null || item.getProjectId() == null || item
                .getQuantity() == null || item.getQuantity() <= 0d || item.getStartDateTime() == null) {
            return false;
        }

        if (item.getQuantityType() != WorkReportItemQuantityType.Quantity) {
            Iterable<WorkReportItem> workReportItems = dataMaster.getWorkReportItems().values();

            for (WorkReportItem workReportItem : workReportItems) {
                if (!workReportItem.getWorkReportItemId()
                        .equals(item.getWorkReportItemId()) && workReportItem.getQuantityType() != WorkReportItemQuantityType.Quantity && DateHelper
                        .isOverlapping(workReportItem.getStartDateTime(),
                                workReportItem.getQuantity(),
                                item.getStartDateTime(),
                                item.getQuantity())) {
                    return false;
                }
            }
        }
        if (isDefaultCustomerAssigned(item) && !hasWorkReportGroupAComment(item)) {
            return false;
        }

        if (Product.isDefaultProduct(item.getProductId()) && StringT.isNullOrWhiteSpace(item.getComment())) {
            return false;
        }

        // The care plan tasks are read through the application's work report data instance.
        ArrayList<CarePlanTask> tasks = PerigonMobileApplication.getInstance()
                .getWorkReportData()
                .getCarePlanTasks(item);
        if (tasks != null) {
            for (CarePlanTask task : tasks) {
                if (AssessmentData.getInstance()
                        .isAssessmentMissing(task, item.getPlannedTimeId(), item.getCreateDateTime())) {
                    return false;
                }
            }
        }

        if (tasks != null && PerigonMobileApplication.getConfiguration()
                .isCarePlanTaskExplicitCheckActive(item.getCreateDateTime())) {
            ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
            for (CarePlanTask task : tasks) {
                if (scheduleData.getCarePlanTaskPlannedTime(item.getPlannedTimeId(), task.getCarePlanTaskId()) == null) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean hasWorkReportGroupAComment(WorkReportGroup workReportGroup) {

        return !(workReportGroup == null || workReportGroup.getComment() == null) && workReportGroup
                .getComment()
                .trim()
                .length() > 0;
    }

    /**
     * Only real changes notify listeners; setting the current value again is ignored, so start and
     * finish events alternate.
     */
    synchronized void setBlockingActionInProgress(boolean blocking) {

        if (blockingActionInProgress == blocking) {
            return;
        }

        blockingActionInProgress = blocking;
        if (blocking) {
            for (WorkReportListener workReportListener : workReportListeners) {
                if (workReportListener != null) {
                    workReportListener.onBlockingActionStarted();
                }
            }
        } else {
            for (WorkReportListener workReportListener : workReportListeners) {
                if (workReportListener != null) {
                    workReportListener.onBlockingActionFinished();
                }
            }
        }

    }

    public Boolean isBlockingActionInProgress() {

        return blockingActionInProgress;
    }

    public boolean isCancelled(UUID plannedTimeId, UUID employeeResourceId) {

        return PerigonMobileApplication.getInstance().getScheduleData().isCancelled(plannedTimeId, employeeResourceId);
    }

    public boolean isDefaultCustomerAssigned(WorkReportItem item) {

        return !(item.getProjectId() == null) && Customer.isDefaultCustomer(item.getProjectId());
    }

    /**
     * Groups not in the data master count as not modifiable.
     */
    public boolean isGroupModifiable(UUID value) {

        WorkReportGroup workReportGroup = dataMaster.getWorkReportGroups().get(value);

        return !(workReportGroup == null) && workReportGroup.isIsModifiable();
    }

    public boolean isReserved(UUID plannedTimeId, UUID employeeResourceId) {

        return PerigonMobileApplication.getInstance().getScheduleData().isReserved(plannedTimeId, employeeResourceId);
    }

    /**
     * Valid when both loaded range ends are set and no day from start to end inclusive is
     * invalidated in the schedule data.
     */
    public boolean isScheduleDataValid() {

        ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();

        Date currentDate = dataMaster.getLoadedRangeStart();
        Date end = dataMaster.getLoadedRangeEnd();
        if (currentDate == null || end == null) {
            return false;
        }

        while (!currentDate.after(end)) {
            if (scheduleData.isDateInvalidated(currentDate)) {
                return false;
            }

            currentDate = DateHelper.addDaysToDate(currentDate, 1);
        }

        return true;
    }

    /**
     * Marks a blocking action and registers the schedule listener once. Under the data master's
     * lock it either stops early, when the range is already loaded and clearCache is not set, or
     * clears the data master and sets the new desired range. It then fills the range from cache or
     * requests missing days. Work contexts, TACS data and the default customer are loaded only
     * when not yet present.
     */
    public void load(Date desiredStart, Date desiredEnd, boolean ignoreInvalidation, boolean clearCache) throws Exception {

        setBlockingActionInProgress(true);
        for (WorkReportListener workReportListener : workReportListeners) {
            if (workReportListener != null) {
                workReportListener.onInformation(PerigonMobileApplication.getInstance()
                        .getResources()
                        .getText(R.string.LabelLoadWorkReport));
            }
        }

        ScheduleData scheduleData = PerigonMobileApplication.getInstance().getScheduleData();
        if (!scheduleData.isRegisteredScheduleDataListener(scheduleDataListener)) {
            scheduleData.addScheduleDataListener(scheduleDataListener);
        }

        synchronized (dataMaster) {
            if (!clearCache && !dataMaster.isLoadNecessary(desiredStart, desiredEnd, ignoreInvalidation)) {
                dataMaster.verifyLoadEnd();

                return;
            }
            dataMaster.clear();

            dataMaster.setDesiredLoadRange(desiredStart, desiredEnd);
        }

        getCachedOrLoadBundles(desiredStart, desiredEnd, false, clearCache);

        if (!dataMaster.isEmployeeWorkContextLoaded()) {
            WorkContextLoadTask workContextLoadTask = new WorkContextLoadTask(loadTaskListener);
            workContextLoadTask.execute();
        }

        if (dataMaster.getTacsBeneficiaries().isEmpty() || dataMaster.getTacsStatisticCodes().isEmpty()) {
            loadTacsDataAsync();
        }
        CustomerData customerData = PerigonMobileApplication.getInstance().getCustomerData();
        if (!customerData.isDefaultCustomerLoaded()) {
            new DefaultCustomerLoadTask(defaultCustomerListener).execute();
        } else {
            // An already loaded default customer is applied at once through the same listener.
            defaultCustomerListener.onResponse(customerData.getDefaultCustomer());
        }
    }

    /**
     * Moves the desired start back by value days and loads only the added days: with the start on
     * the 10th and value 3, the 7th to the 9th are loaded.
     */
    public void loadAdditionalDaysBefore(int value) throws Exception {
        Date start, end;
        synchronized (dataMaster) {
            start = DateHelper.addDaysToDate(dataMaster.getDesiredLoadRangeStart(), -value);
            end = dataMaster.getDesiredLoadRangeStart();
            dataMaster.setDesiredLoadRange(start, dataMaster.getDesiredLoadRangeEnd());
        }

        getCachedOrLoadBundles(start, end, false, false);
    }

    /**
     * Loads the default range for offline use and reports through a temporary listener. Success
     * and errors are forwarded to the given listener, and the temporary listener removes itself
     * when loading ends. An exception thrown by load is forwarded as well.
     */
    @Override
    public void loadOfflineModeData(final AsyncResultListener<IOfflineDataSubscriber> listener) {

        addWorkReportListener(offlineLoadListener = new WorkReportListener() {

            @Override
            public void onBlockingActionFinished() {

            }

            @Override
            public void onBlockingActionStarted() {

            }

            @Override
            public void onCustomerNameInputRequest(WorkReportGroup workReportGroup) {

            }

            @Override
            public void onDataChanged() {

            }

            @Override
            public void onDataLoadEnd() {

                removeWorkReportListener(offlineLoadListener);
            }

            @Override
            public void onDataLoadError(Exception e) {

                listener.onError(e);
            }

            @Override
            public void onDataLoading(Date desiredLoadingStart, Date desiredLoadingEnd) {

            }

            @Override
            public void onDataLoadSuccess() {

                listener.onResponse(WorkReportData.this);
            }

            @Override
            public void onInformation(CharSequence value) {

            }

            @Override
            public void onWorkReportRelevantScheduleDataInvalidated() {

            }

        });
        try {
            Date loadStart = getDefaultLoadStart();
            if (PerigonMobileApplication.isRedesign()) {
                loadStart = getOfflineLoadStart(loadStart);
            }

            load(loadStart, getDefaultLoadEnd(), false, false);
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Starts a day earlier only when yesterday's bundle is in the day cache.
     */
    private Date getOfflineLoadStart(Date loadStart) {

        Date yesterday = DateHelper.addDaysToDate(DateHelper.getToday(), -1);
        return dataBundleCache != null && dataBundleCache.containsKey(yesterday) ? yesterday : loadStart;
    }

    /**
     * With pending sync tasks and invalidation not ignored, the tasks are sent first and the
     * reload is retried after a successful sync. A failed sync ends the blocking state with a
     * message, and the one-shot sync listener removes itself. Otherwise the last desired range, or
     * the default range, is loaded, forcing a reload unless invalidation is ignored.
     */
    public void reloadData(final boolean ignoreInvalidation) throws Exception {

        setBlockingActionInProgress(true);
        if (!ignoreInvalidation && SyncManager.getInstance().getTasksInQueueCount() > 0) {
            for (WorkReportListener workReportListener : workReportListeners) {
                if (workReportListener != null) {
                    workReportListener.onInformation(PerigonMobileApplication.getInstance()
                            .getResources()
                            .getText(R.string.LabelSaveData));
                }
            }

            SyncManager.getInstance().addListener(new SyncManagerListener() {

                @Override
                public void onPendingSyncProcessed(boolean success) {

                    SyncManager.getInstance().removeListener(this);

                    if (success) {
                        try {
                            reloadData(ignoreInvalidation);
                        } catch (Exception e) {
                            LogT.e(null, e);
                        }
                    } else {
                        setBlockingActionInProgress(false);
                        for (WorkReportListener workReportListener : workReportListeners) {
                            if (workReportListener != null) {
                                workReportListener.onInformation(PerigonMobileApplication.getInstance()
                                        .getResources()
                                        .getText(R.string.LabelSynchronisationNotComplete));
                            }
                        }
                    }
                }
            });
            SyncManager.getInstance().processPendingSync();
        } else {

            Date desiredLoadRangeStart = dataMaster.getDesiredLoadRangeStart();
            Date desiredLoadRangeEnd = dataMaster.getDesiredLoadRangeEnd();
            if (desiredLoadRangeStart == null || desiredLoadRangeEnd == null) {
                desiredLoadRangeStart = getDefaultLoadStart();
                desiredLoadRangeEnd = getDefaultLoadEnd();
            }

            load(desiredLoadRangeStart, desiredLoadRangeEnd, false, !ignoreInvalidation);
        }
    }

    public void removeWorkReportListener(WorkReportListener workReportListener) {

        workReportListeners.remove(workReportListener);
        dataMaster.removeWorkReportListener(workReportListener);
    }

    @Override
    public void resetChangedState() {
        dataChanged = false;
    }

    /**
     * Registers the product with the product data so getProductOfProductId can find it.
     */
    public void selectProduct(Product product) {

        if (product != null) {
            PerigonMobileApplication.getInstance().getProductData().addProduct(product);
        }
    }

    /**
     * Only a changed name updates the group and rechecks its items, because default-customer items
     * depend on the group comment for validity.
     */
    public void setCustomerName(WorkReportGroup workReportGroup, String customerName) throws Exception {
        if (StringT.compare(workReportGroup.getComment(), customerName, false) != 0) {
            workReportGroup.setComment(customerName);
            updateWorkReportGroup(workReportGroup);

            Collection<WorkReportItem> items = dataMaster.getWorkReportItems().values();
            UUID workReportGroupId = workReportGroup.getWorkReportGroupId();
            for (WorkReportItem workReportItem : items) {
                if (workReportGroupId.equals(workReportItem.getWorkReportGroupId())) {
                    adjustItemValidity(workReportItem);
                }
            }
        }
    }

    /**
     * Only a different context is sent, and null arguments do nothing; the item's current context
     * id must not be null.
     */
    public void setWorkContext(WorkReportItem workReportItem, WorkContext workContext) throws Exception {
        if (workReportItem != null && workContext != null) {
            if (!workReportItem.getWorkContextId()
                    .equals(workContext.getWorkContextId())) {
                workReportItem.setWorkContextId(workContext.getWorkContextId());
                updateWorkReportItem(workReportItem);
            }
        }
    }

    public void stopMostActualWorkReportGroup(Date desiredEndTime) throws Exception {
        stopWorkReportGroup(getMostActualWorkReportGroup(), desiredEndTime);
    }

    /**
     * Only groups with a variable item are stopped. The end is the earliest of the desired end, 24
     * hours after the group start, and the start of the item after the group. This keeps the span
     * within the division's 24-hour limit and out of the next item.
     */
    public void stopWorkReportGroup(WorkReportGroup workReportGroup, Date desiredEndTime) throws Exception {
        if (workReportGroup == null || !getHasVariableServiceItem(workReportGroup)) {
            return;
        }

        Date end = DateHelper.Min(desiredEndTime, DateHelper.addMinutesToDate(getStartDateOfWorkReportGroup(
                workReportGroup.getWorkReportGroupId()), 24 * 60));
        WorkReportGroupRowData workReportGroupRow = getWorkReportGroupRow(workReportGroup.getWorkReportGroupId());
        WorkReportItem workReportItem = workReportGroupRow.getItemAfterGroup();
        end = workReportItem != null ? DateHelper.Min(end, workReportItem.getStartDateTime()) : end;
        divideTimeOfWorkReportGroup(workReportGroup, end);
    }

    /**
     * Updates only when the relative difference exceeds 1e-5, so 1.0 to 1.000001 is no change. A
     * stored null always updates. 0 replacing 0 gives 0/0, which is not greater, so nothing
     * happens.
     */
    public boolean updateMaterialQuantity(WorkReportItem workReportItem, double quantity) throws Exception {

        if (workReportItem.getQuantity() == null || Math.abs(quantity - workReportItem.getQuantity()) / Math.max(Math.abs(quantity), Math.abs(
                workReportItem.getQuantity())) > 1e-5) {
            workReportItem.setQuantity(quantity);
            adjustItemValidity(workReportItem);
            updateWorkReportItem(workReportItem);

            return true;
        }

        return false;
    }

    /**
     * Compares against the stored quantity truncated, so 3 against a stored 3.7 counts as
     * unchanged.
     */
    public boolean updateMaterialQuantity(WorkReportItem workReportItem, int quantity) throws Exception {

        if (workReportItem.getQuantity() == null || quantity != workReportItem.getQuantity().intValue()) {
            workReportItem.setQuantity((double) (quantity));

            adjustItemValidity(workReportItem);
            updateWorkReportItem(workReportItem);
            return true;
        }

        return false;
    }

    /**
     * Queues a PUT carrying the item's current JSON and notifies listeners; the local item must
     * already hold the new values.
     */
    public void updateWorkReportItem(WorkReportItem workReportItem) throws Exception {

        if (workReportItem == null) {
            return;
        }

        final TransceiverTask workReportItemTask = new TransceiverTask(UrlManager.workReportItem(workReportItem.getWorkReportItemId()), JsonHelper.getGsonInstance()
                .toJson(workReportItem, WorkReportItem.class), TransceiverTask.HttpAction.PUT, workReportItem.getWorkReportItemId(), false);
        SyncManager.getInstance().addTask(workReportItemTask);

        dataChanged = true;
        notifyDataChanged();
    }

    /**
     * Rechecks validity only for New items in modifiable groups; every item's group must be
     * loaded.
     */
    public void verifyWorkReportItemValidityStatus() {

        Collection<WorkReportItem> workReportItems = dataMaster.getWorkReportItems().values();
        LinkedHashMap<UUID, WorkReportGroup> workReportGroups = dataMaster.getWorkReportGroups();

        for (WorkReportItem workReportItem : workReportItems) {
            if (workReportItem.getStatus().equals(WorkReportItem.WorkReportItemStatus.New) && workReportGroups.get(
                    workReportItem.getWorkReportGroupId()).isIsModifiable()) {
                adjustItemValidity(workReportItem);
            }
        }
    }

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Field order must match the Parcel constructor. A null context map writes a null indicator in
     * place of its array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelableT.writeParcelable(dest, customerSelection, flags);
        ParcelableT.writeParcelable(dest, workContextDefault, flags);
        ParcelableT.writeLinkedHashMap(dest, dataBundleCache);

        if (dataMaster.getWorkContexts() != null) {
            ParcelableT.writeArray(dest, dataMaster.getWorkContexts()
                    .values()
                    .toArray(new WorkContext[dataMaster
                            .getWorkContexts()
                            .size()]));
        } else {
            ParcelableT.writeNullIndicator(dest, null);
        }
        if (dataMaster.getWorkContextsOfEmployee() != null) {
            ParcelableT.writeArray(dest, dataMaster.getWorkContextsOfEmployee()
                    .values()
                    .toArray(new WorkContext[dataMaster
                            .getWorkContextsOfEmployee()
                            .size()]));
        } else {
            ParcelableT.writeNullIndicator(dest, null);
        }
    }

    /**
     * How a service item's quantity type is chosen on create: AlwaysVariable always gives
     * VariableDuration, and DependingOnAmount gives FixedDuration for a positive amount.
     */
    public enum ServiceQuantityTypeCreateBehaviour {

        AlwaysVariable,
        DependingOnAmount
    }
}
