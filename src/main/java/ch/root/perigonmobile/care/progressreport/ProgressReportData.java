/*
 * Caches care progress reports per customer in memory, fills the cache from the server with a
 * background load task, and queues each created or updated report as a synchronisation task. Each
 * report is held twice: in a per-customer CustomerProgressReport that groups reports by date, and
 * in a flat id index across all customers. Both hold the same objects, so an in-place edit found
 * through the index also shows in the per-customer view. Changes that touch both structures run
 * under one shared lock object. The cache can also be rebuilt from an offline package, from
 * another instance or from a Parcel; each path refreshes the id index afterwards.
 */
package ch.root.perigonmobile.care.progressreport;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.cerebral.task.domainentity.AssignmentTaskId;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.IPersistentBusinessObject;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskLookup;
import ch.root.perigonmobile.data.entity.GroupLookup;
import ch.root.perigonmobile.data.entity.ProgressReport;
import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.data.entity.ProgressReportPackage;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosisLookup;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the progress reports of the customers and hands their changes to the synchronisation.
 */
public class ProgressReportData extends BaseData<ProgressReportData.ProgressReportLoadRequest>
                                implements IPersistentBusinessObject
{
    private final static String TAG = "ProgressReportData";

    /**
     * Flat index from report id to report, across all customers. It is refilled from the
     * per-customer containers by updateMaps, which only adds or overwrites entries. Lookups for
     * updates go through this index only, so a report missing here cannot be updated.
     */
    private final ConcurrentHashMap<UUID, ProgressReport> _progressReportIdMap = new ConcurrentHashMap<>();
    /**
     * Declared as HashMap but created as LinkedHashMap, so getProgressReportGroups returns the
     * groups in the order they were inserted. readOfflineModeData and the Parcel constructor
     * replace this instance with another map.
     */
    private HashMap<UUID, ProgressReportGroup> _progressReportGroupMap = new LinkedHashMap<>();
    /**
     * Lock held while the per-customer containers and the id index are changed together, so a
     * reader under the same lock does not see a report in one place but not the other.
     */
    private final Object   _syncRoot = new Object();

    /**
     * Starts as true so a fresh instance counts as changed. It is set back to false only by
     * resetChangedState.
     */
    private boolean         dataChanged = true;
    /**
     * One container per customer. Each container holds the reports grouped by date, plus the date
     * range that has been loaded for that customer.
     */
    private LinkedHashMap<UUID, CustomerProgressReport> progressReports = new LinkedHashMap<>();

    /**
     * Used by load(UUID). The default window runs from 14 days before today to one day after
     * today.
     */
    public static final int DEFAULT_LOAD_DAY_COUNT = 14;

    private ProgressReportData()
    {
    }

    public static ProgressReportData getInstance() {
        // The holder class is initialised on first access, so the single instance is created
        // lazily, and the JVM makes its creation thread-safe.
        return InstanceHolder.instance;
    }

    private void addNewCustomerReportContainer(UUID customerId, Date loadedFrom, Date loadedTo)
    {
        // Only the first call for a customer creates the container. Later calls keep the existing
        // container and its loaded range unchanged.
        if (!progressReports.containsKey(customerId)) {
            progressReports.put(customerId, new CustomerProgressReport(customerId, loadedFrom, loadedTo));
            dataChanged = true;
        }
    }

    /**
     * Gets a progress report without modifying it.
     * NOTE: Modifications must be persisted at the end of the using component, i.e. ProgressReportData.updateProgressReport(ProgressReport)!!!
     * @param progressReportId The progress report id.
     * @param customerId The customer id
     * @return The found ProgressReport or null.
     */
    private ProgressReport getProgressReport(UUID customerId, UUID progressReportId)
    {
        // Only reports in an existing customer container are found. The id index is not consulted
        // here.
        CustomerProgressReport customerProgressReport = progressReports.get(customerId);
        return customerProgressReport == null ? null : customerProgressReport.getProgressReport(progressReportId);
    }

    private boolean isAlreadyLoaded(ProgressReportLoadRequest request)
    {
        // Counts as loaded only when both ends of the requested range fall inside the customer's
        // loaded range. A request that sticks out on either side therefore triggers a new load.
        CustomerProgressReport customerProgressReport = progressReports.get(request.CustomerId);
        return customerProgressReport != null
                && DateHelper.isBetween(request.LoadFrom, customerProgressReport.LoadedFrom, customerProgressReport.LoadedTo)
                && DateHelper.isBetween(request.LoadTo, customerProgressReport.LoadedFrom, customerProgressReport.LoadedTo);
    }

    /**
     * Gets a VerifiedDiagnosisLookup class by a verifiedDiagnosisId.
     * @param verifiedDiagnosisId The verified diagnosis id.
     * @return A lookup for the id, or null if the id is null.
     */
    public VerifiedDiagnosisLookup getVerifiedDiagnosisLookup(UUID verifiedDiagnosisId)
    {
        // A null id gives null. An id the care plan data does not know still gives a lookup that
        // carries only the id, so the reference is kept even without details.
        VerifiedDiagnosisLookup diagnosisLookup = null;
        if (verifiedDiagnosisId != null) {
            VerifiedDiagnosis verifiedDiagnosis = CarePlanData.getInstance().getVerifiedDiagnosis(verifiedDiagnosisId);
            diagnosisLookup = verifiedDiagnosis == null
                    ? new VerifiedDiagnosisLookup(verifiedDiagnosisId, null, null, null, null, null)
                    : new VerifiedDiagnosisLookup(verifiedDiagnosis);
        }
        return diagnosisLookup;
    }

    public CarePlanTaskLookup getCarePlanTaskLookup(UUID carePlanTaskId)
    {
        // Same pattern as the diagnosis lookup. Null gives null, and an unknown task gives a
        // lookup that holds only the id.
        CarePlanTaskLookup carePlanTaskLookup = null;
        if (carePlanTaskId != null) {
            CarePlanTask carePlanTask = CarePlanData.getInstance().getCarePlanTask(carePlanTaskId);
            carePlanTaskLookup = carePlanTask == null ? new CarePlanTaskLookup(carePlanTaskId, null) : new CarePlanTaskLookup(carePlanTask);
        }
        return carePlanTaskLookup;
    }

    public GroupLookup getGroupLookup(UUID groupId) {
        GroupLookup groupLookup = null;
        // Uses the cached group map. An unknown group id still gives a lookup with that id and no
        // display text.
        if (groupId != null) {
            ProgressReportGroup group = findProgressReportGroup(groupId);
            groupLookup = group == null ? new GroupLookup(groupId, null) : new GroupLookup(group.getGroupId(), group.getDisplayText());
        }
        return groupLookup;
    }

    private void load(UUID customerId, Date loadFrom, Date loadTo, boolean reload, boolean additionalReports)
    {
        // The token is built from the customer id and both flags, so a reload or an
        // additional-days load gets a token distinct from a plain load for the same customer.
        String token = createLoadToken(customerId, reload, additionalReports);
        load(new ProgressReportLoadRequest(customerId, loadFrom, loadTo, reload, token), token);
    }

    public static String createLoadToken(UUID customerId, boolean reload, boolean additionalReports) {
        // Plain string concatenation. For example, a plain load builds TOKEN, then the customer
        // UUID, then "false" and "false". A load of additional days ends in "falsetrue" instead.
        return LoadTask.TOKEN + customerId + reload + additionalReports;
    }

    private void updateMaps(UUID customerId)
    {
        // An unknown customer is skipped. Entries of other customers already in the index are left
        // as they are.
        CustomerProgressReport customerProgressReport = progressReports.get(customerId);
        if (customerProgressReport != null) {
            synchronized (_syncRoot) {
                // The loop variable shadows the field of the same name. Here it is only the list
                // of reports for one date.
                for (ArrayList<ProgressReport> progressReports : customerProgressReport.Data.values()) {
                    for (ProgressReport progressReport : progressReports) {
                        _progressReportIdMap.put(progressReport.getProgressReportId(), progressReport);
                    }
                }
            }
        }
    }

    private void updateMaps()
    {
        // Rebuilds the index for every cached customer. It runs after whole maps are swapped in
        // from an offline copy or a Parcel.
        for (UUID customerId : progressReports.keySet()) {
            updateMaps(customerId);
        }
    }

    /**
     * Creates a new progress report using an unsaved state.
     *
     * @param progressReport The progress report state
     * @throws Exception Occurs if the report could not be persisted successfully.
     */
    void createProgressReport(ch.root.perigonmobile.care.progressreport.ProgressReport progressReport)
            throws Exception
    {
        // Turns the state object of the care.progressreport ProgressReport class into a new data
        // entity. It stamps the current time as the modification time before handing it to the
        // shared persist path.
        ProgressReport progReport = new ProgressReport(progressReport.getState());
        progReport.setModifiedOn(new Date());
        persistNewProgressReport(progReport);
    }

    /**
     * Creates a new progress report and persists it
     * @throws Exception Occurs if the report could not be persisted successfully.
     */
    public ProgressReport createProgressReport(UUID customerId,
                                               UUID progressReportId,
                                               String progressReportText,
                                               ProgressReport.PatientConditionChangeType conditionChangeType,
                                               Address authorAddress,
                                               UUID carePlanDiagnosisId,
                                               UUID carePlanTaskId,
                                               UUID plannedTimeId,
                                               boolean highPriority,
                                               CarePlanTaskExecutionStatus carePlanTaskExecutionStatus,
                                               Visibility visibility,
                                               UUID group)
            throws Exception
    {
        // The three lookups resolve the diagnosis, task and group ids into lookup objects before
        // the report is built. The modification time is stamped after construction, then the
        // report is persisted and returned to the caller.
        ProgressReport progressReport = new ProgressReport(progressReportId,
                                                           customerId,
                                                           progressReportText,
                                                           conditionChangeType,
                                                           authorAddress,
                                                           getVerifiedDiagnosisLookup(carePlanDiagnosisId),
                                                           highPriority,
                                                           getCarePlanTaskLookup(carePlanTaskId),
                                                           plannedTimeId,
                                                           carePlanTaskExecutionStatus,
                                                           visibility,
                                                           getGroupLookup(group));
        progressReport.setModifiedOn(new Date());
        persistNewProgressReport(progressReport);
        return progressReport;
    }

    /**
     * Persists an new reported data point.
     *
     * @param progressReport The reported data point to persist.
     * @throws Exception Occurs if the report could not be persisted successfully.
     */
    private void persistNewProgressReport(ProgressReport progressReport) throws Exception {
        // A missing client ID is logged and, where possible, taken from the attached care plan task.
        if (progressReport.getClientId() == null) {
            // Three error entries are written: the message, the current call stack captured
            // through a new Exception, and the report serialised as JSON.
            LogT.e("progress-report-missing-client-id", "The client ID is missing while creating a new progress report.");
            LogT.e("progress-report-missing-client-id", String.format("Call stack:%s%s", System.lineSeparator(), Log.getStackTraceString(new Exception())));
            LogT.e("progress-report-missing-client-id", String.format("The progress report: %s%s",System.lineSeparator(), JsonHelper.getGsonInstance().toJson(progressReport, ProgressReport.class)));
            // The fallback works only when the report has a care plan task that the care plan data
            // knows and that has a client id. Otherwise the report keeps a null client id.
            if (progressReport.getCarePlanTaskId() != null) {
                CarePlanTask carePlanTask = CarePlanData.getInstance().getCarePlanTask(progressReport.getCarePlanTaskId());
                if (carePlanTask != null && carePlanTask.getClientId() != null) {
                    // The report is rebuilt rather than changed, because the client id is set
                    // through the constructor. All other fields are copied from the original, and
                    // a new modification time is stamped.
                    progressReport = new ProgressReport(
                            progressReport.getProgressReportId(),
                            carePlanTask.getClientId(),
                            progressReport.getText(),
                            progressReport.getConditionType(),
                            progressReport.getAuthorAddress(),
                            progressReport.getVerifiedDiagnosis(),
                            progressReport.isImportant(),
                            progressReport.getCarePlanTask(),
                            progressReport.getPlannedTimeId(),
                            progressReport.getCarePlanTaskExecutionStatus(),
                            progressReport.getVisibility(),
                            progressReport.getGroup());
                    progressReport.setModifiedOn(new Date());
                    LogT.e("progress-report-missing-client-id", "The client Id could be set from the attached care plan task ID.");
                }
            }
        }

        // If the customer has no container yet, one is created whose loaded range spans only the
        // report's create time plus one minute. isLoaded then returns true for that customer, but
        // isAlreadyLoaded still asks for a server load of any wider range.
        CustomerProgressReport customerProgressReport = progressReports.get(progressReport.getClientId());
        if (customerProgressReport == null) {
            addNewCustomerReportContainer(progressReport.getClientId(),
                                          progressReport.getCreateDateTime(),
                                          DateHelper.addMinutesToDate(progressReport.getCreateDateTime(), 1));
            customerProgressReport = progressReports.get(progressReport.getClientId());
        }

        // The report goes into the customer container and the id index under the same lock, so
        // readers holding the lock see both or neither.
        synchronized (_syncRoot) {
            if (customerProgressReport != null) {
                customerProgressReport.addProgressReport(progressReport);
            }
            _progressReportIdMap.put(progressReport.getProgressReportId(), progressReport);
        }

        // Add task and notify listeners
        SyncManager.getInstance()
            .addTask(new TransceiverTask(UrlManager.getProgressReportUrl(),
                                         JsonHelper.getGsonInstance().toJson(progressReport, ProgressReport.class),
                                         TransceiverTask.HttpAction.POST,
                                         progressReport.getProgressReportId(),
                                         true));
        // The POST task with the JSON body is queued before listeners hear about the new object.
        notifyListeners(DataMessage.ObjectAdded, progressReport, null);
    }

    /**
     * Updates a reported data point.
     *
     * @param progressReportId The id of the reported data point instance to be updated.
     * @param conditionChange The change in the patient's condition because of the report to be updated.
     * @param progressReportText The report text to be updated.
     * @param carePlanDiagnosisId The care plan diagnosis id to update.
     * @param highPriority The priority State to be updated.
     * @param carePlanTaskId The care plan task id to be updated
     * @param plannedTimeId The planned time id to update.
     * @param carePlanTaskExecutionStatus The care plan task execution status to be updated.
     * @throws Exception Occurs if the report could not be persisted successfully
     */
    public void updateProgressReport(UUID progressReportId,
                                     ProgressReport.PatientConditionChangeType conditionChange,
                                     String progressReportText,
                                     UUID carePlanDiagnosisId,
                                     boolean highPriority,
                                     UUID carePlanTaskId,
                                     UUID plannedTimeId,
                                     CarePlanTaskExecutionStatus carePlanTaskExecutionStatus,
                                     Visibility visibility,
                                     UUID group)
            throws Exception
    {
        // Reports not in the id index are ignored without error. Otherwise the cached object is
        // changed in place, and that change also shows in its per-customer container. The status
        // is reset to Valid and the modification time is stamped before the PUT is queued.
        ProgressReport progressReport = _progressReportIdMap.get(progressReportId);
        if (progressReport != null) {
            progressReport.setConditionChange(conditionChange);
            progressReport.setText(progressReportText);
            progressReport.setVerifiedDiagnosis(getVerifiedDiagnosisLookup(carePlanDiagnosisId));
            progressReport.setImportant(highPriority);
            progressReport.setCarePlanTask(getCarePlanTaskLookup(carePlanTaskId));
            progressReport.setPlannedTimeId(plannedTimeId);
            progressReport.setCarePlanTaskExecutionStatus(carePlanTaskExecutionStatus);
            progressReport.setVisibility(visibility);
            progressReport.setStatus(ProgressReport.ProgressReportStatus.Valid);
            progressReport.setModifiedOn(new Date());
            progressReport.setGroup(getGroupLookup(group));
            persistChanges(progressReport);
        }
    }

    /**
     * Updates the workReportItemId of the given ProgressReport-ID.
     *
     * @param progressReportId The id of the reported data point instance to be updated.
     * @param workReportItemId The id to be set as workReportItemId in the given ProgressReport.
     * @throws Exception Occurs if the report could not be persisted successfully.
     */
    public void updateWorkReportItem(UUID progressReportId, UUID workReportItemId) throws Exception{
        // Only the work report item id is set. The modification time is left as it was before the
        // PUT is queued.
        ProgressReport progressReport = _progressReportIdMap.get(progressReportId);
        if(progressReport != null) {
            progressReport.setWorkReportItemId(workReportItemId);
            persistChanges(progressReport);
        }
    }

    /**
     * Updates a reported data point using the given state.
     *
     * @param progressReport The data point state.
     * @throws Exception Occurs if the report could not be persisted successfully
     */
    void updateProgressReport(ch.root.perigonmobile.care.progressreport.ProgressReport progressReport)
            throws Exception
    {
        // The state's id is converted with asUuid to look up the cached entity. applyState then
        // copies the state onto that same object, so no new report is created.
        ProgressReport existingProgressReport = _progressReportIdMap.get(progressReport.getProgressReportId().asUuid());
        if (existingProgressReport != null) {
            existingProgressReport.applyState(progressReport.getState());
            existingProgressReport.setModifiedOn(new Date());
            persistChanges(existingProgressReport);
        }
    }

    /**
     * Synchronizes changes of a reported data point to the server.
     *
     * @param progressReport The reported data point to persist the changes.
     * @throws Exception Occurs if the report could not be persisted successfully.
     */
    private void persistChanges(ProgressReport progressReport) throws Exception {
        // Every change is sent as a PUT of the whole report serialised as JSON, addressed by the
        // report's id.
        SyncManager.getInstance()
            .addTask(new TransceiverTask(UrlManager.getProgressReportUrl(progressReport.getProgressReportId()),
                                         JsonHelper.getGsonInstance().toJson(progressReport, ProgressReport.class),
                                         TransceiverTask.HttpAction.PUT,
                                         progressReport.getProgressReportId(),
                                         true));
        // Marks the cache as changed so getDataChanged reports it. Listeners get a general
        // DataModified message that names no object.
        dataChanged = true;
        notifyListeners(DataMessage.DataModified);
    }

    @Override
    protected boolean isLoadingRequired(ProgressReportLoadRequest loadRequest)
    {
        // A request with no customer never loads. Otherwise a load is needed when it is a forced
        // reload, when the customer is unknown, or when the requested range is not fully covered.
        return loadRequest.CustomerId != null
                && (   loadRequest.Reload
                    || !progressReports.containsKey(loadRequest.CustomerId)
                    || !isAlreadyLoaded(loadRequest));
    }

    @Override
    protected void loadData(ProgressReportLoadRequest loadRequest)
    {
        // Each load runs in its own AsyncTask. Results are merged into the cache on the main
        // thread in onPostExecute.
        new LoadTask().execute(loadRequest);
    }

    @Override
    public void clear()
    {
        // The three maps and the status are reset before the base class is cleared. dataChanged is
        // not touched here.
        progressReports.clear();
        _progressReportIdMap.clear();
        _progressReportGroupMap.clear();
        status = DataStatus.Initialized;

        super.clear();
    }

    @Override
    public boolean getDataChanged()
    {
        // Paired with resetChangedState. The flag is set by loads, offline data, new customer
        // containers and persisted changes.
        return dataChanged;
    }

    /**
     * Gets the date from which the data was loaded.
     * @param customerId The customer ID
     * @return A found date instance or null.
     */
    public Date getLoadedFrom(UUID customerId)
    {
        // Null for a customer that has no container, which is also the case when nothing has been
        // loaded for it.
        CustomerProgressReport customerProgressReport = progressReports.get(customerId);
        return customerProgressReport == null ? null : customerProgressReport.LoadedFrom;
    }

    public ProgressReport getProgressReport(UUID progressReportId) {
        // Guards the lookup, because the ConcurrentHashMap index does not accept a null key.
        if (progressReportId == null) {
            return null;
        }
        return _progressReportIdMap.get(progressReportId);
    }

    /**
     * For the list of care plan task ids counts the executed progress reports that are modified AFTER the care plan task's last update time.
     * The key of the result is the care plan task id,
     * the value is the number of those progress reports.
     * @return The number of such progress reports by care plan task id.
     */
    public Map<UUID, Integer> getProgressReportsByDateAndCarePlanTaskId(Map<UUID, Date> lastUpdateDateTimeByCarePlanTaskId) {

        // A null or empty input returns an immutable empty map.
        if (lastUpdateDateTimeByCarePlanTaskId  == null || lastUpdateDateTimeByCarePlanTaskId.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<UUID, Integer> progressReportCountByCarePlanTaskId = new HashMap<>();

        for (Map.Entry<UUID, Date> carePlanTaskIdLastUpdateDateTimeEntry : lastUpdateDateTimeByCarePlanTaskId.entrySet()) {
            // Scans the whole index, across all customers, once per task id. A report counts only
            // if it has the same task id, a modification time strictly after the given date, and
            // the EXECUTED status. For example, a task updated at 10:00 with executed reports
            // modified at 09:59 and 10:05 gives a count of 1.
            final int numberOfProgressReportsNotSynchronized = (int) _progressReportIdMap.values().stream().filter(progressReport ->
                    carePlanTaskIdLastUpdateDateTimeEntry.getKey().equals(progressReport.getCarePlanTaskId())
                            && progressReport.getModifiedOn().after(carePlanTaskIdLastUpdateDateTimeEntry.getValue())
                            && CarePlanTaskExecutionStatus.EXECUTED == progressReport.getCarePlanTaskExecutionStatus()).count();

            // Every requested task id gets an entry, with 0 when no report matches.
            progressReportCountByCarePlanTaskId.put(carePlanTaskIdLastUpdateDateTimeEntry.getKey(), numberOfProgressReportsNotSynchronized);
        }

        return progressReportCountByCarePlanTaskId;
    }

    public Collection<ProgressReportGroup> getProgressReportGroups() {
        // Returns the live values view of the group map, not a copy.
        return _progressReportGroupMap.values();
    }

    public ProgressReportGroup findProgressReportGroup(UUID groupId) {
        return _progressReportGroupMap.get(groupId);
    }

    public String getGroupNameByGroupId(UUID groupId) {
        if (groupId != null) {
            ProgressReportGroup group = _progressReportGroupMap.get(groupId);
            // Both a null id and an unknown group give an empty string rather than null.
            return group == null ? "" : group.getDisplayText();
        }
        return "";
    }

    /**
     * Gets the most recent {@link CarePlanTaskExecutionStatus} from the {@link ProgressReport}s of the loaded data of a customer.
     * @param customerId The customer to get the {@link CarePlanTaskExecutionStatus} from.
     * @param assignmentTaskIds The {@link AssignmentTaskId}s to filter the {@link ProgressReport}s on.
     * @return A {@link Map} with the most recent {@link CarePlanTaskExecutionStatus} by {@link AssignmentTaskId}.
     */
    public Map<AssignmentTaskId, CarePlanTaskExecutionStatus> getMostRecentCarePlanTaskExecutionStatus(UUID customerId,
                                                                                                       Collection<AssignmentTaskId> assignmentTaskIds) {
        // Only customers with a container can be answered. Others are logged and get an immutable
        // empty map.
        if (!isLoaded(customerId)) {
            LogT.w(TAG, String.format("Could not determine most recent execution status progress reports because the customer: %s is not loaded.",
                                     customerId));
            return Collections.emptyMap();
        }

        // Reads only reports in the system groups, across every visibility, including INVISIBLE.
        // Reports need a task, a planned time and a status other than NONE. They are grouped per
        // planned time and task pair, and only the requested pairs are kept. Each pair maps to the
        // status of its most recently modified report.
        return Aggregate.of(getProgressReports(customerId, null, ProgressReportGroup.getSystemGroupIds(), EnumSet.allOf(Visibility.class)).entrySet())
                        .mapMany(Map.Entry::getValue)
                        .where(progressReport -> progressReport.getCarePlanTaskId() != null
                                                 && progressReport.getPlannedTimeId() != null
                                                 && progressReport.getCarePlanTaskExecutionStatus() != null
                                                 && progressReport.getCarePlanTaskExecutionStatus() != CarePlanTaskExecutionStatus.NONE)
                        .groupBy(progressReport -> new AssignmentTaskId(progressReport.getPlannedTimeId(), progressReport.getCarePlanTaskId()))
                        .where(grouping -> assignmentTaskIds.contains(grouping.key))
                        .toMap(grouping -> grouping.key,
                               grouping -> ObjectUtils.tryGet(getMostRecentProgressReport(Aggregate.toList(grouping)), ProgressReport::getCarePlanTaskExecutionStatus));
    }

    private static ProgressReport getMostRecentProgressReport(List<ProgressReport> progressReportList) {
        // Sorts a copy, so the caller's list is not reordered.
        final List<ProgressReport> progressReports = new ArrayList<>(progressReportList);
        // A missing modification time sorts first, so the last element is the report with the
        // latest non-null time. Null is returned only for an empty list.
        progressReports.sort(Comparator.comparing(ProgressReport::getModifiedOn, Comparator.nullsFirst(Date::compareTo)));
        return progressReports.isEmpty() ? null : progressReports.get(progressReports.size() - 1);
    }

    /**
     * Gets the most recent {@link ProgressReport} of an author with an execution status for a care plan task and planned time
     * from the loaded data of a customer.
     * @param customerId The customer whose progress reports are searched.
     * @param carePlanTaskId The care plan task of the progress report.
     * @return The most recent matching {@link ProgressReport} or null.
     */
    public ProgressReport getCarePlanTaskExecutionStatusOfAuthor(UUID customerId, UUID carePlanTaskId, UUID plannedTimeId, UUID authorAddressId) {
        // carePlanTaskId, plannedTimeId and authorAddressId are called with equals on each
        // candidate, so they must be non-null whenever the customer has system-group reports.
        if (isLoaded(customerId)) {
            // Uses the same source as getMostRecentCarePlanTaskExecutionStatus: system groups and
            // all visibilities. A null status is excluded too, because the complement of NONE does
            // not contain null. The author must match by address id, and a report without an
            // author address never matches.
            final List<ProgressReport> progressReports = Aggregate.of(getProgressReports(customerId,
                                                                                         null,
                                                                                         ProgressReportGroup.getSystemGroupIds(),
                                                                                         EnumSet.allOf(Visibility.class)).entrySet())
                                                                  .mapMany(Map.Entry::getValue)
                                                                  .where(progressReport -> carePlanTaskId.equals(progressReport.getCarePlanTaskId())
                                                                                           && plannedTimeId.equals(progressReport.getPlannedTimeId())
                                                                                           && EnumSet.complementOf(EnumSet.of(CarePlanTaskExecutionStatus.NONE))
                                                                                                     .contains(progressReport.getCarePlanTaskExecutionStatus())
                                                                                           && authorAddressId.equals(ObjectUtils.tryGet(progressReport.getAuthorAddress(), Address::getAddressId)))
                                                                  .toList();

            if (!progressReports.isEmpty()) {
                // Sorted ascending by modification time with nulls first, so the last element is
                // the most recent report.
                progressReports.sort(Comparator.comparing(ProgressReport::getModifiedOn, Comparator.nullsFirst(Date::compareTo)));

                return progressReports.get(progressReports.size() - 1);
            }
        } else {
            LogT.w(TAG, String.format("Could not determine progress report for execution status of care plan task: %s and planned time: %s "
                    + "because the progress report for client: %s was not loaded.",
                    carePlanTaskId, plannedTimeId, customerId));
        }

        return null;
    }

    public List<ProgressReport> getProgressReports() {
        // A snapshot copy of the whole index across all customers. Later cache changes do not
        // alter the returned list.
        return new ArrayList<>(_progressReportIdMap.values());
    }

    /**
     * Gets the dictionary grouped by date of stored ProgressReports.
     * @param customerId The customerId to filter.
     * @param carePlanDiagnosisId CarePlanDiagnosisId to filter.
     * @return A sorted dictionary (TreeMap) containing stored ProgressReports or an empty collection.
     */
    public TreeMap<Date, ArrayList<ProgressReport>> getProgressReports(UUID customerId, UUID carePlanDiagnosisId)    {
        // Hides INVISIBLE reports and does not filter by group.
        return getProgressReports(customerId, carePlanDiagnosisId, null, EnumSet.complementOf(EnumSet.of(Visibility.INVISIBLE)));
    }

    /**
     * Gets the dictionary grouped by date of stored ProgressReports.
     * @param customerId The customerId to filter.
     * @param carePlanDiagnosisId CarePlanDiagnosisId to filter.
     * @param groupTypes The group ids to filter.
     * @return A sorted dictionary (TreeMap) containing stored ProgressReports or an empty collection.
     */
    public TreeMap<Date, ArrayList<ProgressReport>> getProgressReports(UUID customerId,
                                                                       UUID carePlanDiagnosisId,
                                                                       Collection<UUID> groupTypes) {
        // Same visibility rule as the two-argument overload. A null groupTypes means no group
        // filter.
        return getProgressReports(customerId, carePlanDiagnosisId, groupTypes, EnumSet.complementOf(EnumSet.of(Visibility.INVISIBLE)));
    }

    private TreeMap<Date, ArrayList<ProgressReport>> getProgressReports(UUID customerId,
                                                                        UUID carePlanDiagnosisId,
                                                                        Collection<UUID> groupTypes,
                                                                        Collection<Visibility> visibilities)
    {
        // A null customer gives an empty, mutable TreeMap instead of a lookup.
        if (customerId == null) {
            return new TreeMap<>();
        }

        CustomerProgressReport customerProgressReport = progressReports.get(customerId);

        // The result holds new lists keyed by date in ascending order, but the report objects in
        // them are the cached ones.
        TreeMap<Date, ArrayList<ProgressReport>> progressReports = new TreeMap<>();
        if (customerProgressReport != null && customerProgressReport.Data != null) {
            synchronized (_syncRoot) {
                for (Date date:customerProgressReport.Data.keySet())     {
                    ArrayList<ProgressReport> progressReportList = new ArrayList<>();
                    for (ProgressReport progressReport: Objects.requireNonNull(customerProgressReport.Data.get(date))) {
                        // With a group filter, reports that have no group are left out. Without
                        // one, every group passes.
                        boolean isGroupTypeIn = groupTypes == null ||
                                                (progressReport.getGroup() != null && groupTypes.contains(progressReport.getGroup().getGroupId()));
                        if (isGroupTypeIn && visibilities.contains(progressReport.getVisibility()) && isVerifiedDiagnosisIdPresent(progressReport, carePlanDiagnosisId)) {
                            progressReportList.add(progressReport);
                        }
                    }
                    // Dates whose reports are all filtered out get no key. Callers never see empty
                    // lists.
                    if (!progressReportList.isEmpty()) {
                        progressReports.put(date, progressReportList);
                    }
                }
            }
        }
        return progressReports;
    }

    private static boolean isVerifiedDiagnosisIdPresent(ProgressReport progressReport, UUID carePlanDiagnosisId) {
        // A null diagnosis filter matches every report. Otherwise the report's verified diagnosis
        // id must be equal.
        return carePlanDiagnosisId == null || (progressReport.getVerifiedDiagnosis() != null && carePlanDiagnosisId.equals(progressReport.getVerifiedDiagnosis().getVerifiedDiagnosisId()));
    }

    public void load(UUID customerId)
    {
        // For example, the default window starts 14 days before today and ends one day after
        // today. It is neither a forced reload nor an additional load.
        load(customerId,
             DateHelper.addDaysToDate(DateHelper.getToday(), -DEFAULT_LOAD_DAY_COUNT),
             DateHelper.addDaysToDate(DateHelper.getToday(), 1),
             false,
             false);
    }

    public void loadAdditionalData(UUID customerId, int additionalDays)
    {
        // Zero or negative day counts do nothing.
        if (additionalDays > 0)   {
            Date minDate = DateHelper.addDaysToDate(DateHelper.getToday(), 1);
            CustomerProgressReport customerProgressReport = progressReports.get(customerId);

            // Extends the cache backwards from the current lower border. A customer with no
            // container is measured from tomorrow. For example, with LoadedFrom 14 days before
            // today and 7 additional days, the request spans 21 days before today up to 14 days
            // before today.
            Date loadingDateBorder = customerProgressReport != null ? customerProgressReport.LoadedFrom : minDate;
            Date loadFrom = DateHelper.addDaysToDate(loadingDateBorder, -additionalDays);
            // The additional flag only changes the token, which keeps this request apart from a
            // plain load of the same customer.
            load(customerId, loadFrom, loadingDateBorder, false, true);
        }
    }

    public void readOfflineModeData(ProgressReportData progressReportData)
    {
        synchronized (_syncRoot) {
            // Takes over the other instance's map objects themselves, not copies, then rebuilds
            // the id index from them. The status is set to Loaded after the lock is released.
            progressReports = progressReportData.progressReports;
            _progressReportGroupMap = progressReportData._progressReportGroupMap;
            updateMaps();
        }
        status = DataStatus.Loaded;
    }

    public void reload(UUID customerId)
    {
        // A customer with no container falls back to the default 14-day load.
        CustomerProgressReport customerProgressReport = progressReports.get(customerId);
        if (customerProgressReport == null) {
            load(customerId);
        } else {
            // Reloads the whole known range and stretches the end to at least tomorrow. Reload is
            // true, so isLoadingRequired passes even when the range is already covered.
            load(customerId,
                 customerProgressReport.LoadedFrom,
                 DateHelper.Max(customerProgressReport.LoadedTo, DateHelper.addDaysToDate(DateHelper.getToday(), 1)),
                 true,
                 false);
        }
    }

    @Override
    public void resetChangedState()
    {
        // Clears the flag that getDataChanged reads. It is set again by the next load or change.
        dataChanged = false;
    }

    public void setOfflineData(ProgressReportPackage progressReportPackage)
    {
        synchronized (_syncRoot) {
            // The per-customer map is emptied even when the package is null. The return inside the
            // lock leaves the id index and the groups unchanged and releases the lock.
            progressReports.clear();
            if (progressReportPackage == null) {
                return;
            }

            if (progressReportPackage.getProgressReportGroups() != null) {
                // Groups are added or overwritten by id. Groups missing from the package stay in
                // the map.
                Aggregate.of(progressReportPackage.getProgressReportGroups()).forEach(g -> _progressReportGroupMap.put(g.getGroupId(), g));
            }

            if (progressReportPackage.getProgressReports() != null) {
                for (ProgressReport progressReport: progressReportPackage.getProgressReports()) {
                    // The index is not cleared first, so reports from earlier data that are not in
                    // this package stay reachable by id.
                    _progressReportIdMap.put(progressReport.getProgressReportId(), progressReport);
                    if (!progressReports.containsKey(progressReport.getClientId())) {
                        progressReports.put(progressReport.getClientId(), new CustomerProgressReport(progressReport.getClientId()));
                    }
                    CustomerProgressReport customerProgressReport = progressReports.get(progressReport.getClientId());
                    customerProgressReport.addProgressReport(progressReport);
                    // Each report widens its customer's loaded range to include its create time,
                    // so the range ends up spanning the earliest to the latest report in the
                    // package.
                    customerProgressReport.LoadedFrom = DateHelper.Min(progressReport.getCreateDateTime(), customerProgressReport.LoadedFrom);
                    customerProgressReport.LoadedTo = DateHelper.Max(progressReport.getCreateDateTime(), customerProgressReport.LoadedTo);
                }

                // Loaded is set only when the package carries a report list. A package with only
                // groups leaves the status unchanged.
                status = DataStatus.Loaded;
            }

            // Runs even though the loop already filled the index. It also covers containers that
            // were not touched by this package.
            updateMaps();
            dataChanged = true;
            setIsOfflineDataLoaded(true);
        }
    }

    public void verifyProgressReports(Date verificationDate)
    {
        for (ProgressReport progressReport : _progressReportIdMap.values()) {
            // Only the current user's unverified reports with a create time before
            // DateHelper.getDate(verificationDate) are flagged. The flag is set in memory only: no
            // sync task is queued, dataChanged is not set and no listener is notified.
            if (!progressReport.isVerified()
                  && progressReport.isCurrentUserAuthor()
                  && progressReport.getCreateDateTime() != null
                  && progressReport.getCreateDateTime().compareTo(DateHelper.getDate(verificationDate)) < 0)
            {
                progressReport.setVerified(true);
            }
        }
    }

    public Address createAuthorAddress()
    {
        // The author is the application's current service user, built as an address of their
        // address id, first name and last name.
        ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
        return new Address(serviceUser.getAddressId(), serviceUser.getFirstName(), serviceUser.getLastName());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, base data then customer map then group map, must match the read order
        // in the Parcel constructor. The id index is not written, because the constructor rebuilds
        // it.
        super.writeToParcel(dest, flags);
        ParcelableT.writeLinkedHashMap(dest, progressReports);
        ParcelableT.writeMap(_progressReportGroupMap, dest);
    }

    public boolean isLoaded(UUID customerId) {
        // True as soon as a container exists, including the one-minute container made when a
        // report is created locally. It does not say which range was loaded.
        return progressReports.get(customerId) != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("WeakerAccess")
    class ProgressReportLoadRequest
    {
        public Date LoadFrom;
        public Date LoadTo;
        public UUID CustomerId;
        public boolean Reload;
        public String _token;

        public ProgressReportLoadRequest(UUID customerId, Date loadFrom, Date loadTo, String token)
        {
            LoadFrom = loadFrom;
            LoadTo = loadTo;
            CustomerId = customerId;
            // A request built with the four-argument constructor is never a forced reload.
            Reload = false;
            _token = token;
        }

        public ProgressReportLoadRequest(UUID customerId, Date loadFrom, Date loadTo, boolean reload, String token)
        {
            this(customerId, loadFrom, loadTo, token);
            Reload = reload;
        }
    }

    /**
     * doInBackground fetches and parses on a worker thread. onPostExecute merges the result into
     * the shared cache on the main thread and notifies listeners with the request token.
     */
    private class LoadTask extends AsyncTask<ProgressReportLoadRequest, Void, CustomerProgressReport>
    {
        /**
         * Prefix of every load token built by createLoadToken.
         */
        public static final String TOKEN = "progressReportLoadTask";
        /**
         * Set by doInBackground only on failure. onPostExecute reads it to choose between the
         * loaded message and the error message.
         */
        private Exception exception;
        private String _token;

        @Override
        protected CustomerProgressReport doInBackground(ProgressReportLoadRequest... params)
        {
            try {
                // With no parameters, the method falls through to return null while exception
                // stays null. onPostExecute then reports a load error with a null exception and a
                // null token.
                if (params != null && params.length > 0) {
                    ProgressReportLoadRequest loadRequest = params[0];
                    _token = loadRequest._token;
                    String result = HttpTransceiver.getInstance().get(UrlManager.getProgressReports(loadRequest.CustomerId, loadRequest.LoadFrom, loadRequest.LoadTo));
                    CustomerProgressReport customerProgressReport = new CustomerProgressReport(loadRequest.CustomerId);
                    // A blank response gives an empty container whose loaded range is not set from
                    // the request.
                    if (!StringT.isNullOrWhiteSpace(result)) {
                        // Gson parses the body as a collection of reports, using an anonymous
                        // TypeToken subclass to keep the generic element type.
                        Collection<ProgressReport> progressReports = JsonHelper.getGsonInstance().fromJson(result, new TypeToken<Collection<ProgressReport>>(){}.getType());
                        for (ProgressReport progressReport: progressReports) {
                            customerProgressReport.addProgressReport(progressReport);
                        }
                        customerProgressReport.LoadedFrom = loadRequest.LoadFrom;
                        customerProgressReport.LoadedTo = loadRequest.LoadTo;
                    }
                    return customerProgressReport;
                }
            } catch (Exception e) {
                // The status is reset from the worker thread so that a later request is not
                // treated as loaded.
                status = DataStatus.Initialized;
                exception = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(CustomerProgressReport progressReport)
        {
            if (progressReport != null && exception == null) {
                synchronized (_syncRoot) {
                    // An existing container keeps its locally added reports. The server range is
                    // merged into it by taking the earlier start and the later end.
                    if (progressReports.containsKey(progressReport.CustomerId)) {
                        CustomerProgressReport existingProgressReport = progressReports.get(progressReport.CustomerId);

                        // Merging the date time borders:
                        existingProgressReport.LoadedFrom = DateHelper.Min(existingProgressReport.LoadedFrom, progressReport.LoadedFrom);
                        existingProgressReport.LoadedTo = DateHelper.Max(existingProgressReport.LoadedTo, progressReport.LoadedTo);

                        for (ArrayList<ProgressReport> dayProgressReports: progressReport.Data.values()) {
                            for (ProgressReport p: dayProgressReports)   {
                                // Server reports are put into the existing container one by one
                                // instead of replacing the container.
                                existingProgressReport.putProgressReport(p);
                            }
                        }
                    } else {
                        // A customer without a container takes the loaded container as it is, with
                        // its range.
                        progressReports.put(progressReport.CustomerId, progressReport);
                    }
                    // Refreshes the id index for this customer only, still under the lock, so both
                    // views agree when the lock is released.
                    updateMaps(progressReport.CustomerId);
                }

                status = DataStatus.Loaded;
                dataChanged = true;
                // The token lets listeners match this message to the load they started.
                notifyListeners(DataMessage.DataLoaded, _token);

            } else {
                notifyListeners(DataMessage.ErrorOnLoadingData, exception, _token);
            }
        }
    }

    private static class InstanceHolder {
        /**
         * Created on first use of getInstance. The private constructor keeps other code from
         * making further instances, apart from the Parcel constructor used by CREATOR.
         */
        private static final ProgressReportData instance = new ProgressReportData();
    }

    public static final Parcelable.Creator<ProgressReportData> CREATOR = new Parcelable.Creator<ProgressReportData>() {
        @Override
        public ProgressReportData createFromParcel(Parcel parcel) {
            // Each parcel gives a new instance, not the shared singleton. readOfflineModeData can
            // copy its maps into the singleton.
            return new ProgressReportData(parcel);
        }

        @Override
        public ProgressReportData[] newArray(int size) {
            return new ProgressReportData[size];
        }
    };

    @SuppressWarnings("unchecked")
    private ProgressReportData(Parcel parcel) {
        // Reads in the same order writeToParcel wrote: base data, then customers, then groups. The
        // id index is rebuilt last from the restored containers.
        super.readFromParcel(parcel);
        progressReports = ParcelableT.readLinkedHashMap(parcel, new TypeToken<LinkedHashMap<UUID, CustomerProgressReport>>(){});
        // Group keys are parsed back from strings with UUID::fromString.
        _progressReportGroupMap = ParcelableT.readHashMap(parcel, UUID::fromString, ProgressReportGroup.class);
        updateMaps();
    }

}
