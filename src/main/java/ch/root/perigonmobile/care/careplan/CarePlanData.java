/*
 * Keeps each client's care plan in memory, keyed by client id, and applies changes to tasks, care
 * plan infos, verified diagnoses and the links between them. The create, update, link and unlink
 * methods queue a matching HTTP request on SyncManager, tagged with a lock id, next to the change
 * in the cached CarePlan, and then notify listeners. Plans arrive in three ways. LoadTask fetches
 * one client's plan in the background and merges it on the main thread, setOfflineData merges a
 * stored array, and the Parcel constructor restores the whole map. After each of these the
 * per-client index of verified diagnoses by type is rebuilt. _dataChanged is set by the add, link
 * and unlink helpers and by a successful load, and only resetChangedState clears it.
 */
package ch.root.perigonmobile.care.careplan;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.careservice.CareServiceData;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.IPersistentBusinessObject;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * BaseData supplies the load, listener and status handling; this class fills in isLoadingRequired
 * and loadData for LoadRequest and holds one CarePlan per client.
 */
public class CarePlanData extends BaseData<CarePlanData.LoadRequest> implements IPersistentBusinessObject {

    /**
     * Marker for registering a listener to act on data loaded, after offline data has been kept in memory.
     */
    public static final String OFFLINE_DATA_LOADED_TOKEN = "OfflineData";
    /**
     * Rebuilds an instance through the private Parcel constructor, which reads fields in the same
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<CarePlanData> CREATOR = new Parcelable.Creator<CarePlanData>() {

        @Override
        public CarePlanData createFromParcel(Parcel in) {
            return new CarePlanData(in);
        }

        @Override
        public CarePlanData[] newArray(int size) {
            return new CarePlanData[size];
        }
    };
    /**
     * Well-known id of the problem diagnosis.
     */
    public static final UUID PROBLEM_DIAGNOSIS_ID = UUID.fromString("729ba19b-ade6-413d-834c-2817b43e3154");
    /**
     * Set only through setIsLoadingOfflineData and read back through isLoadingOfflineData; no
     * other method here changes or reads it.
     */
    private boolean _isLoadingOfflineData;
    /**
     * Created on first use by getVerifiedDiagnosisNameComparator and reused after that.
     */
    private Comparator<VerifiedDiagnosis> _verifiedDiagnosisNameComparator;
    /**
     * Index of client id to diagnosis type to diagnoses, derived from each CarePlan's verified
     * diagnoses. It is not parceled and must be rebuilt with refreshVerifiedDiagnosisMaps after
     * diagnoses are added, or getVerifiedDiagnoses and getWounds return stale lists.
     */
    private final HashMap<UUID, HashMap<VerifiedDiagnosisType, ArrayList<VerifiedDiagnosis>>> _clientTypedVerifiedDiagnosisMapping = new HashMap<>();
    /**
     * Starts true, so a fresh instance counts as changed until resetChangedState is called.
     */
    private boolean _dataChanged = true;
    /**
     * One CarePlan per client id. addCarePlan merges into an existing entry instead of replacing
     * it, so CarePlan objects already handed out stay the cached ones.
     */
    private final HashMap<UUID, CarePlan> _clientCarePlans;

    public CarePlanData() {
        _clientCarePlans = new HashMap<>();
    }

    private CarePlanData(Parcel in) {
        // The order must mirror writeToParcel: BaseData fields first, then the plan map, then
        // status as its enum name.
        readFromParcel(in);
        _clientCarePlans = ParcelableT.readHashMap(in, UUID::fromString, CarePlan.class);
        status = DataStatus.valueOf(in.readString());
        // The type index is not in the parcel, so it is rebuilt here from the restored plans.
        refreshVerifiedDiagnosisMaps();
    }

    /**
     * Maps an info type to a form identifier string. Any type other than Final, Intermediate and
     * Target falls to the problem comment form, and a null type throws NullPointerException from
     * the switch.
     */
    static String getCarePlanInfoForm(CarePlanInfo.CarePlanInfoType carePlanInfoType) {
        switch (carePlanInfoType) {
            case Final:
                return "Root.CaragonData.CarePlanInfoDialog_Final";

            case Intermediate:
                return "Root.CaragonData.CarePlanInfoDialog_Intermediate";

            case Target:
                return "Root.CaragonData.CarePlanInfoDialog_Target";

            default:
                return "Root.CaragonData.CarePlanInfoDialog_ProblemComment";
        }
    }

    /**
     * Returns the application-wide instance. Several methods below route updates through it, so
     * those updates act on that shared object.
     */
    public static CarePlanData getInstance() {
        return PerigonMobileApplication.getInstance().getCarePlanData();
    }

    /**
     * A task is a wound task when its care service id is in the bandage list. That list is rebuilt
     * on every call, so a configuration change takes effect at once.
     */
    public static boolean isWoundTask(CarePlanTask carePlanTask) {
        return getWoundTaskCareServiceIds().contains(carePlanTask.getCareServiceId());
    }

    /**
     * Always holds the large, medium and small bandage ids, and adds the compression bandage id
     * only when the configuration makes it a wound service, so the result has three or four
     * entries.
     */
    public static List<UUID> getWoundTaskCareServiceIds() {
        List<UUID> careServiceIds = new ArrayList<>();
        careServiceIds.add(CareServiceData.getInstance().getLargeBandageServiceId());
        careServiceIds.add(CareServiceData.getInstance().getMediumBandageServiceId());
        careServiceIds.add(CareServiceData.getInstance().getSmallBandageServiceId());
        if (PerigonMobileApplication.getConfiguration().isCompressionBandageWoundService()) {
            careServiceIds.add(CareServiceData.getInstance().getCompressionBandageServiceId());
        }

        return careServiceIds;
    }

    /**
     * Merges by client id. A new client stores the given object, while an existing one keeps its
     * object and takes the new data through update. Null input is ignored and leaves _dataChanged
     * unchanged. Callers must refresh the type index themselves.
     */
    private void addCarePlan(CarePlan carePlan) {
        if (carePlan != null) {
            CarePlan existingCarePlan = _clientCarePlans.get(carePlan.getClientId());
            if (existingCarePlan == null) {
                _clientCarePlans.put(carePlan.getClientId(), carePlan);
            } else {
                existingCarePlan.update(carePlan);
            }

            _dataChanged = true;
        }
    }

    /**
     * The info is stored only when the client already has a plan. Otherwise it is dropped silently
     * and nothing is marked changed.
     */
    private void addCarePlanInfo(CarePlanInfo carePlanInfo) {
        if (carePlanInfo != null) {
            CarePlan carePlan = getCarePlan(carePlanInfo.getClientId());
            if (carePlan != null) {
                carePlan.addCarePlanInfo(carePlanInfo);
                _dataChanged = true;
            }
        }
    }

    /**
     * As with infos, a task for a client without a cached plan is dropped silently.
     */
    private void addCarePlanTask(CarePlanTask carePlanTask) {
        if (carePlanTask != null) {
            CarePlan carePlan = getCarePlan(carePlanTask.getClientId());
            if (carePlan != null) {
                carePlan.addCarePlanTask(carePlanTask);
                _dataChanged = true;
            }
        }
    }

    /**
     * Returns the id of a newly created link. It returns null when any id is null, the client has
     * no plan, or the link already exists, and callers use that null to skip queueing a duplicate
     * request.
     */
    private UUID addCarePlanTaskCarePlanInfo(UUID clientId, UUID carePlanTaskId, UUID carePlanInfoId) {
        if (clientId != null && carePlanTaskId != null && carePlanInfoId != null) {
            CarePlan carePlan = getCarePlan(clientId);
            if (carePlan != null) {
                boolean isExistingLink = carePlan.getCarePlanTaskCarePlanInfoLink(carePlanTaskId, carePlanInfoId) != null;
                if (!isExistingLink) {
                    carePlan.linkCarePlanTaskToCarePlanInfo(carePlanTaskId, carePlanInfoId);
                    _dataChanged = true;
                    CarePlanTask carePlanTask = carePlan.getCarePlanTask(carePlanTaskId);
                    CarePlanInfo carePlanInfo = carePlan.getCarePlanInfo(carePlanInfoId);

                    // Linking a Final info marks the task completed;
                    // unlinkCarePlanTaskFromCarePlanInfo recomputes the flag when links are
                    // removed.
                    if (carePlanTask != null && carePlanInfo != null && carePlanInfo.getType() == CarePlanInfo.CarePlanInfoType.Final) {
                        carePlanTask.setIsCompleted(true);
                    }

                    // The link id is read back from the plan after linking and becomes the id of
                    // the sync request.
                    return carePlan.getCarePlanTaskCarePlanInfoLink(carePlanTaskId, carePlanInfoId);
                }
            }
        }

        return null;
    }

    /**
     * Same contract as addCarePlanTaskCarePlanInfo for the diagnosis–info link; here a Final info
     * marks the diagnosis completed.
     */
    private UUID addVerifiedDiagnosisCarePlanInfo(UUID clientId, UUID verifiedDiagnosisId, UUID carePlanInfoId) {
        if (clientId != null && verifiedDiagnosisId != null && carePlanInfoId != null) {
            CarePlan carePlan = getCarePlan(clientId);
            if (carePlan != null) {
                boolean isExistingLink = carePlan.getVerifiedDiagnosisCarePlanInfoLink(verifiedDiagnosisId, carePlanInfoId) != null;
                if (!isExistingLink) {
                    // The link call takes the info id before the diagnosis id, the reverse of the
                    // lookup just above.
                    carePlan.linkCarePlanInfoToVerifiedDiagnosis(carePlanInfoId, verifiedDiagnosisId);
                    _dataChanged = true;
                    VerifiedDiagnosis verifiedDiagnosis = carePlan.getVerifiedDiagnosis(verifiedDiagnosisId);
                    CarePlanInfo carePlanInfo = carePlan.getCarePlanInfo(carePlanInfoId);

                    if (verifiedDiagnosis != null && carePlanInfo != null && carePlanInfo.getType() == CarePlanInfo.CarePlanInfoType.Final) {
                        verifiedDiagnosis.setIsCompleted(true);
                    }

                    return carePlan.getVerifiedDiagnosisCarePlanInfoLink(verifiedDiagnosisId, carePlanInfoId);
                }
            }
        }

        return null;
    }

    /**
     * Same null-on-duplicate contract for the diagnosis–task link. No completion flag is touched
     * because no info is involved.
     */
    private UUID addVerifiedDiagnosisCarePlanTask(UUID clientId, UUID verifiedDiagnosisId, UUID carePlanTaskId) {
        if (clientId != null && verifiedDiagnosisId != null && carePlanTaskId != null) {
            CarePlan carePlan = getCarePlan(clientId);
            if (carePlan != null) {
                boolean isExistingLink = carePlan.getVerifiedDiagnosisCarePlanTaskLink(verifiedDiagnosisId, carePlanTaskId) != null;
                if (!isExistingLink) {
                    carePlan.linkCarePlanTaskToVerifiedDiagnosis(carePlanTaskId, verifiedDiagnosisId);
                    _dataChanged = true;

                    return carePlan.getVerifiedDiagnosisCarePlanTaskLink(verifiedDiagnosisId, carePlanTaskId);
                }
            }
        }

        return null;
    }

    /**
     * True only when the task is found and its validFrom is strictly after now; an unknown id
     * gives false.
     */
    private boolean isBeforeValidFrom(UUID carePlanTaskId) {
        CarePlanTask carePlanTask = getCarePlanTask(carePlanTaskId);
        return carePlanTask != null && DateHelper.compare(carePlanTask.getValidFrom(), DateHelper.getNow()) > 0;
    }

    /**
     * Rebuilds the type index for every cached plan, for use after bulk merges where many plans
     * may have changed.
     */
    private void refreshVerifiedDiagnosisMaps() {
        if (_clientCarePlans != null) {
            for (CarePlan carePlan : _clientCarePlans.values()) {
                refreshVerifiedDiagnosisMaps(carePlan.getClientId());
            }
        }
    }

    /**
     * Clears and refills one client's index in place, keeping the per-client HashMap but creating
     * new lists. Lists handed out earlier by getVerifiedDiagnoses keep their old contents. List
     * order follows the plan's getVerifiedDiagnoses order. Nothing happens when the client has no
     * plan.
     */
    private void refreshVerifiedDiagnosisMaps(UUID clientId) {
        CarePlan carePlan = getCarePlan(clientId);

        if (carePlan != null) {
            if (!_clientTypedVerifiedDiagnosisMapping.containsKey(carePlan.getClientId())) {
                _clientTypedVerifiedDiagnosisMapping.put(carePlan.getClientId(), new HashMap<>());
            }

            HashMap<VerifiedDiagnosisType, ArrayList<VerifiedDiagnosis>> typedVerifiedDiagnosesMapping = _clientTypedVerifiedDiagnosisMapping.get(carePlan.getClientId());
            typedVerifiedDiagnosesMapping.clear();
            // re-index verified diagnoses by type
            for (VerifiedDiagnosis verifiedDiagnosis : carePlan.getVerifiedDiagnoses()) {
                if (!typedVerifiedDiagnosesMapping.containsKey(verifiedDiagnosis.getType())) {
                    typedVerifiedDiagnosesMapping.put(verifiedDiagnosis.getType(), new ArrayList<>());
                }

                typedVerifiedDiagnosesMapping.get(verifiedDiagnosis.getType()).add(verifiedDiagnosis);
            }
        }
    }

    /**
     * With the continuation feature on, a task may be continued when the user holds the matching
     * permission and the task has already started. The permission is recording wounds for wound
     * tasks and modifying the care plan otherwise. With the feature off the answer is always
     * false. Together with canEditCarePlanTask this splits tasks: future ones are edited and
     * started ones are continued.
     */
    boolean canContinueModifiedCarePlanTask(UUID carePlanTaskId) {
        if (PerigonMobileApplication.getConfiguration().isModifiedContinuationEnabledForCarePlan()) {
            CarePlanTask carePlanTask = getCarePlanTask(carePlanTaskId);
            return carePlanTask != null
                    && (isWoundTask(carePlanTask)
                    ? PerigonMobileApplication.getInstance().isAllowedToRecordWounds()
                    : PerigonMobileApplication.getInstance().isAllowedToModifyCaragonCarePlan())
                    && !isBeforeValidFrom(carePlanTaskId);
        }
        return false;
    }

    /**
     * Editing needs the modify-wound-records permission for wound tasks, or the care plan
     * permission otherwise. With continuation enabled, editing is further limited to tasks whose
     * validFrom is still in the future. Example: with the feature on, a task starting tomorrow is
     * editable, while one that started yesterday is not but may be continued.
     */
    boolean canEditCarePlanTask(UUID carePlanTaskId) {
        CarePlanTask carePlanTask = getCarePlanTask(carePlanTaskId);
        if (carePlanTask != null) {
            boolean isAllowedToEdit = isWoundTask(carePlanTask)
                    ? PerigonMobileApplication.getInstance().isAllowedToModifyWoundRecords()
                    : PerigonMobileApplication.getInstance().isAllowedToModifyCaragonCarePlan();

            return isAllowedToEdit
                    && (!PerigonMobileApplication.getConfiguration().isModifiedContinuationEnabledForCarePlan()
                    || isBeforeValidFrom(carePlanTaskId));
        }

        return false;
    }

    /**
     * Queues a PUT of the whole task, serialised with Gson. A task that still has linked final
     * evaluations but no validThru is first unlinked from each of them, so those DELETE requests
     * enter the queue before the PUT.
     */
    void updateCarePlanTask(CarePlanTask carePlanTask, UUID lockId) throws Exception {
        if (carePlanTask != null) {
            if (carePlanTask.hasLinkedFinalEvaluation() && carePlanTask.getValidThru() == null) {
                for (CarePlanInfo carePlanInfo : carePlanTask.getLinkedFinalEvaluations()) {
                    unlinkCarePlanTaskFromCarePlanInfo(carePlanTask.getClientId(), carePlanTask.getCarePlanTaskId(), carePlanInfo.getCarePlanInfoId(), lockId);
                }
            }

            SyncManager.getInstance().addTask(new TransceiverTask(
                    UrlManager.getUpdateCarePlanTaskUrl(carePlanTask.getClientId(), carePlanTask.getCarePlanTaskId()),
                    JsonHelper.getGsonInstance().toJson(carePlanTask, CarePlanTask.class),
                    TransceiverTask.HttpAction.PUT,
                    carePlanTask.getCarePlanTaskId(),
                    true,
                    lockId));

            // Listeners receive the task and the client id string as token.
            notifyListeners(DataMessage.DataModified, carePlanTask, String.valueOf(carePlanTask.getClientId()));
        }
    }

    /**
     * Same handling of linked final evaluations as updateCarePlanTask, but the lock id comes from
     * LockData under the "CarePlan" key for the client instead of a parameter. A client id is
     * required because the URL and the lock lookup both use it.
     */
    void updateVerifiedDiagnosis(VerifiedDiagnosis verifiedDiagnosis) throws Exception {
        if (verifiedDiagnosis != null && verifiedDiagnosis.getClientId() != null) {
            if (verifiedDiagnosis.hasLinkedFinalEvaluation() && verifiedDiagnosis.getValidThrough() == null) {
                UUID lockId = LockData.getInstance().getLockId("CarePlan", verifiedDiagnosis.getClientId());
                for (CarePlanInfo carePlanInfo : verifiedDiagnosis.getLinkedFinalEvaluations()) {
                    unlinkVerifiedDiagnosisFromCarePlanInfo(verifiedDiagnosis.getClientId(), verifiedDiagnosis.getVerifiedDiagnosisId(), carePlanInfo.getCarePlanInfoId(), lockId);
                }
            }

            SyncManager.getInstance().addTask(new TransceiverTask(
                    UrlManager.getUpdateWoundUrl(verifiedDiagnosis.getClientId(), verifiedDiagnosis.getVerifiedDiagnosisId()),
                    JsonHelper.getGsonInstance().toJson(verifiedDiagnosis, VerifiedDiagnosis.class),
                    TransceiverTask.HttpAction.PUT,
                    verifiedDiagnosis.getVerifiedDiagnosisId(),
                    true,
                    PerigonMobileApplication.getInstance().getLockData().getLockId("CarePlan", verifiedDiagnosis.getClientId())));

            // Unlike the other update methods, this passes listeners no object and no client
            // token.
            notifyListeners(DataMessage.DataModified);
        }
    }

    @Override
    protected boolean isLoadingRequired(LoadRequest request) {
        // A load is needed on an explicit refresh, when the client has no cached plan, or when the
        // cached plan is not confirmed. A confirmed plan satisfies a plain load without any
        // request.
        return request.isRefresh || !(getCarePlan(request.clientId) != null && getCarePlan(request.clientId).isConfirmed());
    }

    /**
     * Each request gets a new LoadTask because an AsyncTask instance can be executed only once.
     */
    @Override
    protected void loadData(LoadRequest parameter) {
        (new LoadTask()).execute(parameter);
    }

    /**
     * Adds the task locally and links it to the diagnosis without queueing any sync request. The
     * link is made only if the client has a plan, and addCarePlanTask drops the task in that same
     * case.
     */
    public void addCarePlanTask(CarePlanTask task, UUID verifiedDiagnosisId) {
        if (task != null) {
            addCarePlanTask(task);

            CarePlan carePlan = getCarePlan(task.getClientId());
            if (carePlan != null) {
                carePlan.linkCarePlanTaskToVerifiedDiagnosis(task.getCarePlanTaskId(), verifiedDiagnosisId);
            }

            notifyListeners(BaseData.DataMessage.ObjectAdded, task, String.valueOf(task.getClientId()));
        }
    }

    /**
     * Creates an empty CarePlan when the client has none, so unlike tasks and infos a diagnosis is
     * never dropped. The client's type index is rebuilt at once so getWounds sees the new
     * diagnosis.
     */
    public void addVerifiedDiagnosis(VerifiedDiagnosis verifiedDiagnosis) {
        if (verifiedDiagnosis != null) {
            CarePlan carePlan = getCarePlan(verifiedDiagnosis.getClientId());

            if (carePlan == null) {
                carePlan = new CarePlan(verifiedDiagnosis.getClientId());
                addCarePlan(carePlan);
            }

            carePlan.addVerifiedDiagnosis(verifiedDiagnosis);
            refreshVerifiedDiagnosisMaps(verifiedDiagnosis.getClientId());
        }
    }

    /**
     * Requires a lock id. The POST is queued before the local store. The store is skipped silently
     * when the client has no plan, but listeners are still told of the add.
     */
    public void createCarePlanInfo(CarePlanInfo carePlanInfo, UUID lockId) throws Exception {
        if (carePlanInfo != null && lockId != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(
                    UrlManager.getCreateCarePlanInfoUrl(carePlanInfo.getClientId()),
                    JsonHelper.getGsonInstance().toJson(carePlanInfo, CarePlanInfo.class),
                    TransceiverTask.HttpAction.POST,
                    carePlanInfo.getCarePlanInfoId(),
                    true,
                    lockId));

            addCarePlanInfo(carePlanInfo);

            notifyListeners(BaseData.DataMessage.ObjectAdded, carePlanInfo, String.valueOf(carePlanInfo.getClientId()));
        }
    }

    /**
     * With an ancestor this is a modify-or-continue. The ancestor's validThru is cut back to the
     * new task's start, and the POST URL carries the ancestor id. Once stored, the new task
     * inherits every info link and diagnosis link of the ancestor.
     */
    public void createCarePlanTask(CarePlanTask carePlanTask, CarePlanTask carePlanTaskAncestor, UUID lockId) throws Exception {
        if (carePlanTask != null) {
            boolean isModifyOrContinue = carePlanTaskAncestor != null;
            UUID ancestorCarePlanTaskId = null;

            if (isModifyOrContinue) {
                ancestorCarePlanTaskId = carePlanTaskAncestor.getCarePlanTaskId();
                // Changes only the ancestor object in place; nothing here queues an update request
                // for it.
                prepareContinueAndModify(carePlanTask, carePlanTaskAncestor);
            }

            SyncManager.getInstance().addTask(new TransceiverTask(
                    UrlManager.getCreateCarePlanTaskUrl(carePlanTask.getClientId(), ancestorCarePlanTaskId),
                    JsonHelper.getGsonInstance().toJson(carePlanTask, CarePlanTask.class),
                    TransceiverTask.HttpAction.POST,
                    carePlanTask.getCarePlanTaskId(),
                    true,
                    lockId));

            addCarePlanTask(carePlanTask);

            if (isModifyOrContinue) {
                CarePlan carePlan = getCarePlan(carePlanTask.getClientId());

                if (carePlan != null) {
                    // The inherited links are made on the local plan only; no link requests are
                    // queued for them.
                    List<CarePlanInfo> linkedCarePlanInfo = carePlan.getCarePlanInfoItemsOfCarePlanTask(carePlanTaskAncestor.getCarePlanTaskId());
                    if (linkedCarePlanInfo != null) {
                        for (CarePlanInfo carePlanInfo : linkedCarePlanInfo) {
                            carePlan.linkCarePlanTaskToCarePlanInfo(carePlanTask.getCarePlanTaskId(), carePlanInfo.getCarePlanInfoId());
                        }
                    }

                    List<VerifiedDiagnosis> linkedVerifiedDiagnoses = carePlan.getVerifiedDiagnosesOfCarePlanTask(carePlanTaskAncestor.getCarePlanTaskId());
                    if (linkedVerifiedDiagnoses != null) {
                        for (VerifiedDiagnosis verifiedDiagnosis : linkedVerifiedDiagnoses) {
                            carePlan.linkCarePlanTaskToVerifiedDiagnosis(carePlanTask.getCarePlanTaskId(), verifiedDiagnosis.getVerifiedDiagnosisId());
                        }
                    }
                }
            }

            notifyListeners(BaseData.DataMessage.ObjectAdded, carePlanTask, String.valueOf(carePlanTask.getClientId()));
        }
    }

    /**
     * The lock id comes from LockData under the "CarePlan" key. The local add runs after the POST
     * is queued and creates a plan when the client has none.
     */
    public void createVerifiedDiagnosis(VerifiedDiagnosis verifiedDiagnosis) throws Exception {
        if (verifiedDiagnosis != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(
                    UrlManager.getCreateVerifiedDiagnosesUrl(verifiedDiagnosis.getClientId()),
                    JsonHelper.getGsonInstance().toJson(verifiedDiagnosis, VerifiedDiagnosis.class),
                    TransceiverTask.HttpAction.POST,
                    verifiedDiagnosis.getVerifiedDiagnosisId(),
                    true,
                    PerigonMobileApplication.getInstance().getLockData().getLockId("CarePlan", verifiedDiagnosis.getClientId())));

            addVerifiedDiagnosis(verifiedDiagnosis);

            notifyListeners(BaseData.DataMessage.ObjectAdded, verifiedDiagnosis, String.valueOf(verifiedDiagnosis.getClientId()));
        }
    }

    /**
     * Returns null when the client has no cached plan.
     */
    public CarePlan getCarePlan(UUID clientId) {
        return _clientCarePlans.get(clientId);
    }

    /**
     * Searches every cached plan and returns the first match, or null. HashMap iteration leaves
     * the order across clients unspecified, which matters only if one id appeared in two plans.
     */
    public CarePlanInfo getCarePlanInfo(UUID carePlanInfoId) {
        CarePlanInfo carePlanInfo = null;

        for (CarePlan carePlan : _clientCarePlans.values()) {
            if (carePlan != null) {
                carePlanInfo = carePlan.getCarePlanInfo(carePlanInfoId);
                if (carePlanInfo != null) {
                    break;
                }
            }
        }

        return carePlanInfo;
    }

    /**
     * A linear scan over every task of every cached plan. A null id returns null without scanning.
     */
    public CarePlanTask getCarePlanTask(UUID carePlanTaskId) {
        if (carePlanTaskId != null) {
            for (CarePlan carePlan : _clientCarePlans.values()) {
                if (carePlan != null && carePlan.getAllCarePlanTasks() != null) {
                    for (CarePlanTask carePlanTask : carePlan.getAllCarePlanTasks()) {
                        if (carePlanTask != null && carePlanTaskId.equals(carePlanTask.getCarePlanTaskId())) {
                            return carePlanTask;
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public boolean getDataChanged() {
        return _dataChanged;
    }

    public List<VerifiedDiagnosis> getVerifiedDiagnoses(UUID clientId, VerifiedDiagnosisType verifiedDiagnosisType) {
        // Reads the type index, so the result reflects the plan as of the last
        // refreshVerifiedDiagnosisMaps.
        HashMap<VerifiedDiagnosisType, ArrayList<VerifiedDiagnosis>> typedVerifiedDiagnosis = _clientTypedVerifiedDiagnosisMapping.get(clientId);

        List<VerifiedDiagnosis> verifiedDiagnoses = typedVerifiedDiagnosis != null ? typedVerifiedDiagnosis.get(verifiedDiagnosisType) : null;
        // A missing client or type yields a new empty list. Otherwise the index's own list is
        // returned, so changing it changes the index.
        return verifiedDiagnoses == null ? new ArrayList<>() : verifiedDiagnoses;
    }

    /**
     * Keeps diagnoses whose validThrough is unset or is not before now. validFrom is not checked,
     * so diagnoses that start later are included.
     */
    public List<VerifiedDiagnosis> getCurrentlyOrFutureValidVerifiedDiagnoses(UUID clientId) {
        List<VerifiedDiagnosis> carePlanDiagnoses = new ArrayList<>();
        CarePlan carePlan = getCarePlan(clientId);

        if (carePlan != null) {
            for (VerifiedDiagnosis verifiedDiagnosis : carePlan.getVerifiedDiagnoses()) {
                // The test is compare(now, validThrough) <= 0, so the end date itself still counts
                // as valid.
                boolean isValidNow = verifiedDiagnosis.getValidThrough() == null
                        || DateHelper.compare(DateHelper.getNow(), verifiedDiagnosis.getValidThrough()) <= 0;

                if (isValidNow) {
                    carePlanDiagnoses.add(verifiedDiagnosis);
                }
            }
        }

        return carePlanDiagnoses;
    }

    /**
     * A task is current when validFrom is at or before now and validThru is unset or after now:
     * validFrom is inclusive and validThru exclusive. Example: a task valid from day 3 through day
     * 7 is listed on days 3 to 6 but not on day 7. An unknown client gives an immutable empty
     * list.
     */
    public List<CarePlanTask> getCurrentlyValidCarePlanTasks(UUID clientId) {
        CarePlan carePlan = getCarePlan(clientId);

        if (carePlan != null) {
            Date now = DateHelper.getNow();
            return carePlan.getAllCarePlanTasks()
                    .stream()
                    .filter(carePlanTask ->
                            !now.before(carePlanTask.getValidFrom()) && (carePlanTask.getValidThru() == null || now.before(carePlanTask.getValidThru())))
                    .collect(Collectors.toList());
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Searches every cached plan and returns the first diagnosis with this id, or null.
     */
    public VerifiedDiagnosis getVerifiedDiagnosis(UUID verifiedDiagnosisId) {
        VerifiedDiagnosis verifiedDiagnosis = null;

        for (CarePlan carePlan : _clientCarePlans.values()) {
            if (carePlan != null) {
                verifiedDiagnosis = carePlan.getVerifiedDiagnosis(verifiedDiagnosisId);
                if (verifiedDiagnosis != null) {
                    break;
                }
            }
        }

        return verifiedDiagnosis;
    }

    /**
     * Orders diagnoses by toTitleString. A null diagnosis compares as the empty string, so it
     * sorts before any named one.
     */
    public Comparator<VerifiedDiagnosis> getVerifiedDiagnosisNameComparator() {
        if (_verifiedDiagnosisNameComparator == null) {
            _verifiedDiagnosisNameComparator = Comparator.comparing(vd ->
                    vd == null
                            ? ""
                            : vd.toTitleString()
            );
        }

        return _verifiedDiagnosisNameComparator;
    }

    public List<VerifiedDiagnosis> getWounds(UUID customerId) {
        // Served from the type index using the WOUND type.
        return getVerifiedDiagnoses(customerId, VerifiedDiagnosisType.WOUND);
    }

    public boolean isLoadingOfflineData() {
        return _isLoadingOfflineData;
    }

    /**
     * Requires all four ids and does nothing when the link already exists. A new link to a final
     * evaluation also ends the task at the evaluation's validFrom and queues the task PUT before
     * the link POST.
     */
    public void linkCarePlanTaskToCarePlanInfo(UUID clientId, UUID carePlanTaskId, UUID carePlanInfoId, UUID lockId) throws Exception {
        if (clientId != null && carePlanInfoId != null && carePlanTaskId != null && lockId != null) {
            CarePlan carePlan = getCarePlan(clientId);
            if (carePlan != null) {
                UUID carePlanTaskCarePlanInfoLinkId = carePlan.getCarePlanTaskCarePlanInfoLink(carePlanTaskId, carePlanInfoId);

                if (carePlanTaskCarePlanInfoLinkId == null) {
                    carePlanTaskCarePlanInfoLinkId = addCarePlanTaskCarePlanInfo(clientId, carePlanTaskId, carePlanInfoId);

                    if (carePlanTaskCarePlanInfoLinkId != null) {
                        CarePlanInfo carePlanInfo = carePlan.getCarePlanInfo(carePlanInfoId);
                        if (carePlanInfo != null && carePlanInfo.isFinalEvaluation()) {
                            CarePlanTask carePlanTask = carePlan.getCarePlanTask(carePlanTaskId);
                            // validThru is set before updateCarePlanTask runs. That method unlinks
                            // the final evaluations of a task whose validThru is null, which would
                            // undo the link just made.
                            carePlanTask.setValidThru(carePlanInfo.getValidFrom());
                            // Goes through getInstance(), the shared application instance.
                            getInstance().updateCarePlanTask(carePlanTask, lockId);
                        }

                        SyncManager.getInstance().addTask(new TransceiverTask(
                                UrlManager.getLinkCarePlanTaskToCarePlanInfoUrl(clientId, carePlanTaskId, carePlanInfoId),
                                TransceiverTask.HttpAction.POST,
                                carePlanTaskCarePlanInfoLinkId,
                                true,
                                lockId));
                    }

                    // Listeners are told even when the helper returned null and nothing was
                    // queued.
                    notifyListeners(DataMessage.DataModified, String.valueOf(clientId));
                }
            }
        }
    }

    /**
     * Works like linkCarePlanTaskToCarePlanInfo, except that lockId is not checked. A final
     * evaluation is applied through VerifiedDiagnosisCompletionStrategy, which returns the objects
     * to update for the evaluation's start date.
     */
    public void linkVerifiedDiagnosisToCarePlanInfo(UUID clientId, UUID verifiedDiagnosisId, UUID carePlanInfoId, UUID lockId) throws Exception {
        if (clientId != null && verifiedDiagnosisId != null && carePlanInfoId != null) {
            CarePlan carePlan = getCarePlan(clientId);
            if (carePlan != null) {
                UUID verifiedDiagnosisToCarePlanInfoLinkId = carePlan.getVerifiedDiagnosisCarePlanInfoLink(verifiedDiagnosisId, carePlanInfoId);

                if (verifiedDiagnosisToCarePlanInfoLinkId == null) {
                    verifiedDiagnosisToCarePlanInfoLinkId = addVerifiedDiagnosisCarePlanInfo(clientId, verifiedDiagnosisId, carePlanInfoId);

                    if (verifiedDiagnosisToCarePlanInfoLinkId != null) {
                        CarePlanInfo carePlanInfo = carePlan.getCarePlanInfo(carePlanInfoId);
                        if (carePlanInfo != null && carePlanInfo.isFinalEvaluation()) {
                            VerifiedDiagnosisCompletionStrategy completionStrategy = new VerifiedDiagnosisCompletionStrategy();

                            // Each returned object goes to the update method for its runtime type,
                            // and objects of other types are ignored. Diagnoses are sent with the
                            // LockData lock inside updateVerifiedDiagnosis rather than with
                            // lockId.
                            for (Object object : completionStrategy.completeVerifiedDiagnosis(clientId, verifiedDiagnosisId, carePlanInfo.getValidFrom())) {
                                if (object instanceof VerifiedDiagnosis) {
                                    getInstance().updateVerifiedDiagnosis((VerifiedDiagnosis) object);
                                }

                                if (object instanceof CarePlanInfo) {
                                    getInstance().updateCarePlanInfo((CarePlanInfo) object, lockId);
                                }

                                if (object instanceof CarePlanTask) {
                                    getInstance().updateCarePlanTask((CarePlanTask) object, lockId);
                                }
                            }
                        }

                        SyncManager.getInstance().addTask(new TransceiverTask(
                                UrlManager.getLinkVerifiedDiagnosisToCarePlanInfoUrl(clientId, verifiedDiagnosisId, carePlanInfoId),
                                TransceiverTask.HttpAction.POST,
                                verifiedDiagnosisToCarePlanInfoLinkId,
                                true,
                                lockId));
                    }

                    notifyListeners(DataMessage.DataModified, String.valueOf(clientId));
                }
            }
        }
    }

    public void linkVerifiedDiagnosisToCarePlanTask(UUID clientId, UUID verifiedDiagnosisId, UUID carePlanTaskId, UUID lockId) throws Exception {
        if (clientId != null && verifiedDiagnosisId != null && carePlanTaskId != null) {
            CarePlan carePlan = getCarePlan(clientId);
            // Returns early when the link already exists, so nothing is queued and no listener is
            // notified.
            if (carePlan != null && carePlan.getVerifiedDiagnosisCarePlanTaskLink(verifiedDiagnosisId, carePlanTaskId) != null) {
                return;
            }

            // When the client has no plan the helper returns null, so no request is queued, but
            // listeners are still notified below.
            UUID verifiedDiagnosisToCarePlanTaskLinkId = addVerifiedDiagnosisCarePlanTask(clientId, verifiedDiagnosisId, carePlanTaskId);

            if (verifiedDiagnosisToCarePlanTaskLinkId != null) {
                SyncManager.getInstance().addTask(new TransceiverTask(
                        UrlManager.getLinkVerifiedDiagnosisToCarePlanTaskUrl(clientId, verifiedDiagnosisId, carePlanTaskId),
                        TransceiverTask.HttpAction.POST,
                        verifiedDiagnosisToCarePlanTaskLinkId,
                        true,
                        lockId));
            }

            notifyListeners(DataMessage.DataModified, String.valueOf(clientId));
        }
    }

    /**
     * Loads care plan for client. If <code>forceReload</code> is true, care plan is loaded from server, regardless if it is already loaded locally.
     */
    public void load(UUID clientId, boolean forceReload) {
        LoadRequest loadRequest = new LoadRequest(clientId, forceReload);
        // The client id string doubles as the listener token, so clientId must not be null.
        load(loadRequest, clientId.toString());
    }

    /**
     * Sets the ancestor's end to the earlier of its current end and the new task's start, but
     * never before the ancestor's own start. Example: an ancestor valid from day 10 through day 40
     * and a new task from day 25 give an end of day 25. A new task from day 5 gives day 10, so the
     * ancestor never ends before it begins.
     */
    public void prepareContinueAndModify(CarePlanTask carePlanTask, CarePlanTask carePlanTaskAncestor) {
        if (carePlanTask != null && carePlanTaskAncestor != null) {
            carePlanTaskAncestor.setValidThru(
                    DateHelper.Max(
                            carePlanTaskAncestor.getValidFrom(),
                            DateHelper.Min(
                                    carePlanTaskAncestor.getValidThru(),
                                    carePlanTask.getValidFrom())));
        }
    }

    public void refresh(UUID clientId) {
        load(clientId, true);
    }

    @Override
    public void resetChangedState() {
        _dataChanged = false;
    }

    public void setIsLoadingOfflineData(boolean isLoadingOfflineData) {
        _isLoadingOfflineData = isLoadingOfflineData;
    }

    /**
     * Merges stored plans into the cache, rebuilds the whole type index and marks the data as
     * loaded. A null array skips the merge but still sets the loaded state and notifies listeners
     * with OFFLINE_DATA_LOADED_TOKEN.
     */
    public void setOfflineData(CarePlan[] carePlans) {
        if (carePlans != null) {
            for (CarePlan carePlan : carePlans) {
                addCarePlan(carePlan);
            }

            refreshVerifiedDiagnosisMaps();
        }

        setIsOfflineDataLoaded(true);
        status = DataStatus.Loaded;
        notifyListeners(DataMessage.DataLoaded, null, OFFLINE_DATA_LOADED_TOKEN);
    }

    /**
     * Removes the link locally, recomputes the task's completed flag from the links that remain,
     * and queues a DELETE to the URL that created the link, carrying the link id. Example: with an
     * Intermediate and a Final info linked, unlinking the Final one leaves the task not completed,
     * while unlinking the Intermediate one keeps it completed.
     */
    public void unlinkCarePlanTaskFromCarePlanInfo(UUID clientId, UUID carePlanTaskId, UUID carePlanInfoId, UUID lockId) throws Exception {
        if (clientId != null && carePlanTaskId != null && carePlanInfoId != null) {
            CarePlan carePlan = getCarePlan(clientId);

            if (carePlan != null) {
                UUID carePlanInfoToVerifiedDiagnosisLinkId = carePlan.getCarePlanTaskCarePlanInfoLink(carePlanTaskId, carePlanInfoId);

                if (carePlanInfoToVerifiedDiagnosisLinkId != null) {
                    carePlan.unlinkCarePlanTaskFromCarePlanInfo(carePlanTaskId, carePlanInfoId);
                    CarePlanTask carePlanTask = getCarePlanTask(carePlanTaskId);

                    if (carePlanTask != null) {
                        List<CarePlanInfo> linkedCarePlanInfo = carePlan.getCarePlanInfoItemsOfCarePlanTask(carePlanTaskId);
                        boolean containsFinalEvaluation = false;

                        for (CarePlanInfo carePlanInfo : linkedCarePlanInfo) {
                            if (carePlanInfo.getType() == CarePlanInfo.CarePlanInfoType.Final) {
                                containsFinalEvaluation = true;
                                break;
                            }
                        }

                        // The task is completed exactly when some remaining linked info is Final,
                        // matching the rule in addCarePlanTaskCarePlanInfo.
                        carePlanTask.setIsCompleted(containsFinalEvaluation);
                    }

                    _dataChanged = true;

                    SyncManager.getInstance().addTask(new TransceiverTask(
                            UrlManager.getLinkCarePlanTaskToCarePlanInfoUrl(clientId, carePlanTaskId, carePlanInfoId),
                            TransceiverTask.HttpAction.DELETE,
                            carePlanInfoToVerifiedDiagnosisLinkId,
                            true,
                            lockId));

                    notifyListeners(DataMessage.DataModified);
                }
            }
        }
    }

    /**
     * The diagnosis-side counterpart of unlinkCarePlanTaskFromCarePlanInfo: the diagnosis stays
     * completed only if another Final info is still linked to it.
     */
    public void unlinkVerifiedDiagnosisFromCarePlanInfo(UUID clientId, UUID verifiedDiagnosisId, UUID carePlanInfoId, UUID lockId) throws Exception {
        if (clientId != null && verifiedDiagnosisId != null && carePlanInfoId != null) {
            CarePlan carePlan = getCarePlan(clientId);

            if (carePlan != null) {
                UUID carePlanInfoToVerifiedDiagnosisLinkId = carePlan.getVerifiedDiagnosisCarePlanInfoLink(verifiedDiagnosisId, carePlanInfoId);

                if (carePlanInfoToVerifiedDiagnosisLinkId != null) {
                    carePlan.unlinkCarePlanInfoFromVerifiedDiagnosis(carePlanInfoId, verifiedDiagnosisId);
                    VerifiedDiagnosis verifiedDiagnosis = getVerifiedDiagnosis(verifiedDiagnosisId);

                    if (verifiedDiagnosis != null) {
                        List<CarePlanInfo> linkedCarePlanInfo = carePlan.getCarePlanInfoItemsOfVerifiedDiagnosis(verifiedDiagnosisId);
                        boolean containsFinalEvaluation = false;

                        for (CarePlanInfo carePlanInfo : linkedCarePlanInfo) {
                            if (carePlanInfo.getType() == CarePlanInfo.CarePlanInfoType.Final) {
                                containsFinalEvaluation = true;
                                break;
                            }
                        }

                        verifiedDiagnosis.setIsCompleted(containsFinalEvaluation);
                    }

                    _dataChanged = true;
                    SyncManager.getInstance().addTask(new TransceiverTask(
                            UrlManager.getLinkVerifiedDiagnosisToCarePlanInfoUrl(clientId, verifiedDiagnosisId, carePlanInfoId),
                            TransceiverTask.HttpAction.DELETE,
                            carePlanInfoToVerifiedDiagnosisLinkId,
                            true,
                            lockId));

                    notifyListeners(DataMessage.DataModified);
                }
            }
        }
    }

    /**
     * Only the link is removed and a DELETE queued; no completion flag depends on a diagnosis–task
     * link.
     */
    public void unlinkVerifiedDiagnosisFromCarePlanTask(UUID clientId, UUID verifiedDiagnosisId, UUID carePlanTaskId, UUID lockId) throws Exception {
        if (clientId != null && verifiedDiagnosisId != null && carePlanTaskId != null) {
            CarePlan carePlan = getCarePlan(clientId);

            if (carePlan != null) {
                UUID verifiedDiagnosisToCarePlanTaskLinkId = carePlan.getVerifiedDiagnosisCarePlanTaskLink(verifiedDiagnosisId, carePlanTaskId);

                if (verifiedDiagnosisToCarePlanTaskLinkId != null) {
                    carePlan.unlinkCarePlanTaskFromVerifiedDiagnosis(carePlanTaskId, verifiedDiagnosisId);
                    _dataChanged = true;

                    SyncManager.getInstance().addTask(new TransceiverTask(
                            UrlManager.getLinkVerifiedDiagnosisToCarePlanTaskUrl(clientId, verifiedDiagnosisId, carePlanTaskId),
                            TransceiverTask.HttpAction.DELETE,
                            verifiedDiagnosisToCarePlanTaskLinkId,
                            true,
                            lockId));

                    notifyListeners(DataMessage.DataModified);
                }
            }
        }
    }

    /**
     * Requires a lock id and queues a PUT of the whole info. The cached plan is not touched, so
     * the cache shows the change only if the passed object is the cached instance.
     */
    public void updateCarePlanInfo(CarePlanInfo carePlanInfo, UUID lockId) throws Exception {
        if (carePlanInfo != null && lockId != null) {
            SyncManager.getInstance().addTask(new TransceiverTask(
                    UrlManager.getUpdateCarePlanInfoUrl(carePlanInfo.getClientId(), carePlanInfo.getCarePlanInfoId()),
                    JsonHelper.getGsonInstance().toJson(carePlanInfo, CarePlanInfo.class),
                    TransceiverTask.HttpAction.PUT,
                    carePlanInfo.getCarePlanInfoId(),
                    true,
                    lockId));

            notifyListeners(BaseData.DataMessage.DataModified, carePlanInfo, String.valueOf(carePlanInfo.getClientId()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This method writes only the plan map and status after the BaseData fields; the type
        // index is rebuilt when reading, and the comparator is recreated when next requested.
        ParcelableT.writeMap(_clientCarePlans, dest);
        // Status is written by enum name and read back with DataStatus.valueOf.
        dest.writeString(status.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void clear() {
        // nothing to do
    }

    /**
     * Parameter of BaseData.load: which client to fetch, and whether to fetch even when a
     * confirmed plan is cached.
     */
    static class LoadRequest {
        final UUID clientId;
        final boolean isRefresh;

        LoadRequest(UUID customerId, boolean isRefresh) {
            this.clientId = customerId;
            this.isRefresh = isRefresh;
        }
    }

    /**
     * Fetches one client's plan. doInBackground runs the HTTP GET off the main thread, and
     * onPostExecute merges the result and notifies listeners on the main thread, so the plan map
     * changes only there.
     */
    private class LoadTask extends AsyncTask<LoadRequest, Void, CarePlan> {
        private Exception exception;
        private LoadRequest request;

        @Override
        protected CarePlan doInBackground(LoadRequest... requests) {
            CarePlan carePlan = null;

            // Only a single request is handled; any other count returns null without setting
            // request.
            if (requests != null && requests.length == 1) {
                request = requests[0];

                try {
                    String response = HttpTransceiver.getInstance().get(UrlManager.getCustomerCarePlan(request.clientId));

                    // An empty or blank response yields no plan but still counts as a successful
                    // load below.
                    if (!StringT.isNullOrWhiteSpace(response)) {
                        carePlan = JsonHelper.getGsonInstance().fromJson(response, CarePlan.class);
                    }

                    status = DataStatus.Loaded;
                    _dataChanged = true;
                } catch (Exception e) {
                    // On failure status falls back to Initialized, and the exception is kept for
                    // onPostExecute.
                    status = DataStatus.Initialized;
                    exception = e;
                    LogT.e(e);
                }
            }

            return carePlan;
        }

        @Override
        protected void onPostExecute(CarePlan carePlan) {
            // Merges only on success with a plan, and rebuilds the type index for that client
            // alone.
            if (exception == null && carePlan != null) {
                addCarePlan(carePlan);
                refreshVerifiedDiagnosisMaps(carePlan.getClientId());
            }

            // Listeners get the exception as payload, null on success, and the client id string as
            // token.
            notifyListeners(exception == null ? BaseData.DataMessage.DataLoaded : BaseData.DataMessage.ErrorOnLoadingData, exception, request.clientId.toString());

            super.onPostExecute(carePlan);
        }
    }
}
