/*
 * Holds one client's care plan: lists of care plan infos, care plan tasks and verified diagnoses,
 * three lists of link records that join them in pairs, and a list of verified caps. The lists are
 * the stored state. They are written to and read from a Parcel in a fixed order and mapped to JSON
 * names through SerializedName. For lookups, transient id maps and relation maps are derived from
 * those lists by refreshMaps, which rebuilds them only after a mutator has raised the dirty flag
 * through setDirty. Queries call refreshMaps and then read the maps, and the "indirect" queries
 * walk task to info to diagnosis, or back, through two relation maps.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.data.type.CarePlanInfoId;
import ch.root.perigonmobile.data.type.CarePlanTaskId;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.delegate.FunctionR1I1;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class CarePlan implements Parcelable
{
    /**
     * Lock for the dirty flag and for the whole rebuild in refreshMaps, so two threads cannot
     * rebuild the maps at once; the lists themselves are changed without taking this lock.
     */
    private final Object _dirtySyncRoot = new Object();
    /**
     * True means the derived maps may not match the lists and refreshMaps must rebuild them; it
     * starts true so that the first query builds them.
     */
    private boolean _dirty = true;
    /**
     * Id lookup maps, keyed by each item's own id; they are transient, so they are never stored
     * and are always rebuilt from the lists by refreshMaps.
     */
    private transient HashMap<UUID, CarePlanInfo> _carePlanInfoIdMap;
    private transient HashMap<UUID, VerifiedDiagnosis> _verifiedDiagnosisIdMap;
    private transient HashMap<UUID, CarePlanTask> _carePlanTaskIdMap;

    /**
     * Relation maps: the key is the id of one side of a link and the value holds the linked items
     * of the other side, e.g. _carePlanTasksOfVerifiedDiagnosisMap maps a verified diagnosis id to
     * its tasks. Keys are added when an item is seen in a refresh and are never removed
     * afterwards; only their lists are emptied and refilled.
     */
    private transient HashMap<UUID, ArrayList<CarePlanInfo>> _carePlanInfoItemsOfVerifiedDiagnosisMap;
    private transient HashMap<UUID, ArrayList<VerifiedDiagnosis>> _verifiedDiagnosesOfCarePlanInfoMap;
    private transient HashMap<UUID, ArrayList<VerifiedDiagnosis>> _verifiedDiagnosesOfCarePlanTaskMap;
    private transient HashMap<UUID, ArrayList<CarePlanInfo>> _carePlanInfoItemsOfCarePlanTaskMap;
    private transient HashMap<UUID, ArrayList<CarePlanTask>> _carePlanTasksOfCarePlanInfoMap;
    private transient HashMap<UUID, ArrayList<CarePlanTask>> _carePlanTasksOfVerifiedDiagnosisMap;

    /**
     * Stays true for plans built by the private or the parcel constructor, where the parcel value
     * is read over it, and is set false only by the public constructor.
     */
    private boolean confirmed = true;

    @SerializedName("ClientId")
    private UUID _clientId;

    @SerializedName("CarePlanInfos")
    private ArrayList<CarePlanInfo> _carePlanInfos;

    @SerializedName("CarePlanTasks")
    private ArrayList<CarePlanTask> _carePlanTasks;

    @SerializedName("VerifiedDiagnoses")
    private ArrayList<VerifiedDiagnosis> _verifiedDiagnoses;

    /**
     * Link records, each joining two items by id; together with the item lists they are the only
     * source the relation maps are built from.
     */
    @SerializedName("CarePlanTaskCarePlanInfos")
    private ArrayList<CarePlanTaskCarePlanInfo> _carePlanTaskCarePlanInfos;

    @SerializedName("VerifiedDiagnosisCarePlanInfos")
    private ArrayList<VerifiedDiagnosisCarePlanInfo> _verifiedDiagnosisCarePlanInfos;

    @SerializedName("VerifiedDiagnosisCarePlanTasks")
    private ArrayList<VerifiedDiagnosisCarePlanTask> _verifiedDiagnosisCarePlanTasks;

    /**
     * Not used by refreshMaps; read only by getVerifiedBesaCaps and carried through the parcel.
     */
    @SerializedName("VerifiedCaps")
    private ArrayList<VerifiedCapItem> _verifiedCaps;

    /**
     * Creates empty maps but leaves every list null until a caller assigns it, so refreshMaps must
     * not run before the lists are set, as the parcel constructor does.
     */
    private CarePlan()
    {
        initializeMaps();
        _dirty = true;
    }

    /**
     * Starts a new, unconfirmed plan with empty lists; _dirty keeps its initial true, so the first
     * query builds the empty maps.
     */
    public CarePlan(UUID clientId)
    {
        _clientId = clientId;
        _carePlanInfos = new ArrayList<>();
        _carePlanTasks = new ArrayList<>();
        _carePlanTaskCarePlanInfos = new ArrayList<>();
        _verifiedDiagnoses = new ArrayList<>();
        _verifiedDiagnosisCarePlanInfos = new ArrayList<>();
        _verifiedDiagnosisCarePlanTasks = new ArrayList<>();
        _verifiedCaps = new ArrayList<>();
        confirmed = false;

        initializeMaps();
    }

    // <editor-fold desc="parcel constructor">
    public CarePlan(Parcel parcel)
    {
        // Reads the fields in exactly the order writeToParcel writes them and then rebuilds the
        // maps at once; a change to either order must be made in the other as well.
        this();

        _clientId = ParcelableT.readUUID(parcel);
        _carePlanInfos = ParcelableT.readArrayList(parcel, CarePlanInfo.CREATOR);
        _carePlanTasks = ParcelableT.readArrayList(parcel, CarePlanTask.CREATOR);
        _verifiedDiagnoses = ParcelableT.readArrayList(parcel, VerifiedDiagnosis.CREATOR);
        _carePlanTaskCarePlanInfos = ParcelableT.readArrayList(parcel, CarePlanTaskCarePlanInfo.CREATOR);
        _verifiedDiagnosisCarePlanInfos = ParcelableT.readArrayList(parcel, VerifiedDiagnosisCarePlanInfo.CREATOR);
        _verifiedDiagnosisCarePlanTasks = ParcelableT.readArrayList(parcel, VerifiedDiagnosisCarePlanTask.CREATOR);
        _verifiedCaps = ParcelableT.readArrayList(parcel, VerifiedCapItem.CREATOR);
        confirmed = parcel.readInt() == 1;

        refreshMaps();
    }
    // </editor-fold>

    // <editor-fold desc="parcelable">
    public static final Creator<CarePlan> CREATOR = new Creator<CarePlan>()
    {

        // Android calls this to rebuild a CarePlan from a parcel; it hands the parcel to the
        // parcel constructor.
        @Override
        public CarePlan createFromParcel(Parcel in)
        {
            return new CarePlan(in);
        }

        @Override
        public CarePlan[] newArray(int size)
        {
            return new CarePlan[size];
        }
    };
    // </editor-fold>

    private static <TTarget, TSource> void parseAndAdd(Collection<TTarget> target, Iterable<TSource> source, FunctionR1I1<TTarget, TSource> delegate)
    {
        // Maps each non-null source element through the delegate and adds the result to target; a
        // null argument makes the call a no-op. Results are added as returned, so a delegate
        // returning null puts null into target. With a set as target, equal results collapse: two
        // diagnoses sharing one diagnosis id add a single entry.
        if (target == null || source == null || delegate == null)
            return;

        for (TSource s : source)
        {
            if (s == null)
                continue;

            target.add(delegate.invoke(s));
        }
    }

    /**
     * Creates all nine transient maps empty. refreshMaps only clears and refills them, so they
     * must exist before the first refresh.
     */
    private void initializeMaps()
    {
        _carePlanInfoIdMap = new HashMap<>();
        _carePlanTaskIdMap = new HashMap<>();
        _verifiedDiagnosisIdMap = new HashMap<>();

        _carePlanInfoItemsOfVerifiedDiagnosisMap = new HashMap<>();
        _carePlanInfoItemsOfCarePlanTaskMap = new HashMap<>();

        _carePlanTasksOfCarePlanInfoMap = new HashMap<>();
        _carePlanTasksOfVerifiedDiagnosisMap = new HashMap<>();

        _verifiedDiagnosesOfCarePlanInfoMap = new HashMap<>();
        _verifiedDiagnosesOfCarePlanTaskMap = new HashMap<>();
    }

    /**
     * Rebuilds the derived maps when dirty, in two phases. First it builds the three id maps from
     * the item lists, adding an empty relation list for each new id. Then, for each link list, it
     * empties the matching relation lists and refills both directions. The id maps must come first
     * because each link is resolved to items through them. Example: task T1, diagnosis D1 and link
     * D1–T1 give tasksOf[D1] = [T1] and diagnosesOf[T1] = [D1]. A link whose key id has no
     * relation entry is skipped on that side, and an id missing from the id map adds null.
     */
    private void refreshMaps()
    {
        synchronized (_dirtySyncRoot)
        {
            if (_dirty)
            {
                _carePlanTaskIdMap.clear();
                for (CarePlanTask item : _carePlanTasks)
                {
                    _carePlanTaskIdMap.put(item.getCarePlanTaskId(), item);

                    if (!_carePlanInfoItemsOfCarePlanTaskMap.containsKey(item.getCarePlanTaskId()))
                        _carePlanInfoItemsOfCarePlanTaskMap.put(item.getCarePlanTaskId(), new ArrayList<>());

                    if (!_verifiedDiagnosesOfCarePlanTaskMap.containsKey(item.getCarePlanTaskId()))
                        _verifiedDiagnosesOfCarePlanTaskMap.put(item.getCarePlanTaskId(), new ArrayList<>());
                }

                _verifiedDiagnosisIdMap.clear();
                for (VerifiedDiagnosis item : _verifiedDiagnoses)
                {
                    _verifiedDiagnosisIdMap.put(item.getVerifiedDiagnosisId(), item);

                    if (!_carePlanInfoItemsOfVerifiedDiagnosisMap.containsKey(item.getVerifiedDiagnosisId()))
                        _carePlanInfoItemsOfVerifiedDiagnosisMap.put(item.getVerifiedDiagnosisId(), new ArrayList<>());

                    if (!_carePlanTasksOfVerifiedDiagnosisMap.containsKey(item.getVerifiedDiagnosisId()))
                        _carePlanTasksOfVerifiedDiagnosisMap.put(item.getVerifiedDiagnosisId(), new ArrayList<>());
                }

                _carePlanInfoIdMap.clear();
                for (CarePlanInfo item : _carePlanInfos)
                {
                    _carePlanInfoIdMap.put(item.getCarePlanInfoId(), item);

                    if (!_carePlanTasksOfCarePlanInfoMap.containsKey(item.getCarePlanInfoId()))
                        _carePlanTasksOfCarePlanInfoMap.put(item.getCarePlanInfoId(), new ArrayList<>());

                    if (!_verifiedDiagnosesOfCarePlanInfoMap.containsKey(item.getCarePlanInfoId()))
                        _verifiedDiagnosesOfCarePlanInfoMap.put(item.getCarePlanInfoId(), new ArrayList<>());
                }

                for (List<CarePlanTask> array : _carePlanTasksOfVerifiedDiagnosisMap.values())
                    array.clear();
                for (List<VerifiedDiagnosis> array : _verifiedDiagnosesOfCarePlanTaskMap.values())
                    array.clear();
                for (VerifiedDiagnosisCarePlanTask item : _verifiedDiagnosisCarePlanTasks)
                {
                    if (_carePlanTasksOfVerifiedDiagnosisMap.containsKey(item.getVerifiedDiagnosisId()))
                        _carePlanTasksOfVerifiedDiagnosisMap.get(item.getVerifiedDiagnosisId()).add(_carePlanTaskIdMap.get(item.getCarePlanTaskId()));
                    if (_verifiedDiagnosesOfCarePlanTaskMap.containsKey(item.getCarePlanTaskId()))
                        _verifiedDiagnosesOfCarePlanTaskMap.get(item.getCarePlanTaskId()).add(_verifiedDiagnosisIdMap.get(item.getVerifiedDiagnosisId()));
                }

                for (List<CarePlanInfo> array : _carePlanInfoItemsOfVerifiedDiagnosisMap.values())
                    array.clear();
                for (List<VerifiedDiagnosis> array : _verifiedDiagnosesOfCarePlanInfoMap.values())
                    array.clear();
                for (VerifiedDiagnosisCarePlanInfo item : _verifiedDiagnosisCarePlanInfos)
                {
                    if (_carePlanInfoItemsOfVerifiedDiagnosisMap.containsKey(item.getVerifiedDiagnosisId()))
                        _carePlanInfoItemsOfVerifiedDiagnosisMap.get(item.getVerifiedDiagnosisId()).add(_carePlanInfoIdMap.get(item.getCarePlanInfoId()));
                    if (_verifiedDiagnosesOfCarePlanInfoMap.containsKey(item.getCarePlanInfoId()))
                        _verifiedDiagnosesOfCarePlanInfoMap.get(item.getCarePlanInfoId()).add(_verifiedDiagnosisIdMap.get(item.getVerifiedDiagnosisId()));
                }

                for (List<CarePlanInfo> array : _carePlanInfoItemsOfCarePlanTaskMap.values())
                    array.clear();
                for (List<CarePlanTask> array : _carePlanTasksOfCarePlanInfoMap.values())
                    array.clear();
                for (CarePlanTaskCarePlanInfo item : _carePlanTaskCarePlanInfos)
                {
                    if (_carePlanInfoItemsOfCarePlanTaskMap.containsKey(item.getCarePlanTaskId()))
                        _carePlanInfoItemsOfCarePlanTaskMap.get(item.getCarePlanTaskId()).add(_carePlanInfoIdMap.get(item.getCarePlanInfoId()));
                    if (_carePlanTasksOfCarePlanInfoMap.containsKey(item.getCarePlanInfoId()))
                        _carePlanTasksOfCarePlanInfoMap.get(item.getCarePlanInfoId()).add(_carePlanTaskIdMap.get(item.getCarePlanTaskId()));
                }

                // Cleared last and under the lock, so a concurrent refreshMaps call waits, then
                // finds the flag clear and skips the rebuild.
                _dirty = false;
            }
        }
    }

    /**
     * Only raises the flag; the maps are rebuilt lazily by the next refreshMaps call.
     */
    private void setDirty()
    {
        synchronized (_dirtySyncRoot)
        {
            _dirty = true;
        }
    }

    /**
     * Null is ignored. The item is appended without a duplicate check, and its map entries appear
     * on the next refresh; addCarePlanTask and addVerifiedDiagnosis follow the same rule.
     */
    public void addCarePlanInfo(CarePlanInfo carePlanInfo)
    {
        if (carePlanInfo != null)
        {
            _carePlanInfos.add(carePlanInfo);
            setDirty();
        }
    }

    public void addCarePlanTask(final CarePlanTask task)
    {
        if (task != null)
        {
            _carePlanTasks.add(task);
            setDirty();
        }
    }

    public void addVerifiedDiagnosis(final VerifiedDiagnosis verifiedDiagnosis)
    {
        if (verifiedDiagnosis != null)
        {
            _verifiedDiagnoses.add(verifiedDiagnosis);
            setDirty();
        }
    }

    /**
     * Refreshes first so that an item added since the last rebuild is found; returns null for an
     * unknown id.
     */
    public CarePlanInfo getCarePlanInfo(UUID carePlanInfoId)
    {
        refreshMaps();
        return _carePlanInfoIdMap.get(carePlanInfoId);
    }

    /**
     * Unmodifiable view of the live list rather than a copy, so later additions show through it.
     */
    public List<CarePlanInfo> getCarePlanInfoItems()
    {
        return Collections.unmodifiableList(_carePlanInfos);
    }

    /**
     * Returns a copy, so callers cannot change the cached list. Null means the task id was never
     * seen in a refresh; an empty list means it was seen but has no linked infos.
     */
    public List<CarePlanInfo> getCarePlanInfoItemsOfCarePlanTask(UUID carePlanTaskId)
    {
        refreshMaps();
        var items = _carePlanInfoItemsOfCarePlanTaskMap.get(carePlanTaskId);

        return items == null ? null : new ArrayList<>(items);
    }

    public List<CarePlanInfo> getCarePlanInfoItemsOfVerifiedDiagnosis(
        UUID verifiedDiagnosisId
    )
    {
        refreshMaps();
        var items = _carePlanInfoItemsOfVerifiedDiagnosisMap.get(verifiedDiagnosisId);

        return items == null ? null : new ArrayList<>(items);
    }

    /**
     * Collects the types of the diagnoses linked to the task, either directly or through its care
     * plan infos; ids that no longer resolve to a diagnosis are skipped.
     */
    public Set<VerifiedDiagnosisType> getTypesOfLinkedVerifiedDiagnoses(CarePlanTaskId carePlanTaskId)
    {
        return getTypesOfVerifiedDiagnoses(
            getDirectlyOrIndirectlyLinkedVerifiedDiagnosisIds(carePlanTaskId)
        );
    }

    private Set<VerifiedDiagnosisType> getTypesOfVerifiedDiagnoses(Set<UUID> verifiedDiagnosesIds)
    {
        // EnumSet keeps each type once, so three diagnoses of the same type yield one element.
        var verifiedDiagnosisTypes = EnumSet.noneOf(VerifiedDiagnosisType.class);

        for (var v : verifiedDiagnosesIds)
        {
            var verifiedDiagnosis = getVerifiedDiagnosis(v);
            if (verifiedDiagnosis != null)
            {
                verifiedDiagnosisTypes.add(verifiedDiagnosis.getType());
            }
        }

        return verifiedDiagnosisTypes;
    }

    /**
     * Follows only the direct info–diagnosis links; null entries in the relation list are skipped.
     */
    public Set<VerifiedDiagnosisType> getTypesOfLinkedVerifiedDiagnoses(CarePlanInfoId carePlanInfoId)
    {
        var verifiedDiagnosisTypes = EnumSet.noneOf(VerifiedDiagnosisType.class);

        for (var verifiedDiagnosis : getVerifiedDiagnosesOfCarePlanInfo(carePlanInfoId.value))
        {
            if (verifiedDiagnosis != null)
            {
                verifiedDiagnosisTypes.add(verifiedDiagnosis.getType());
            }
        }

        return verifiedDiagnosisTypes;
    }


    /**
     * Same lazy refresh and the same null for an unknown id as getCarePlanInfo.
     */
    public CarePlanTask getCarePlanTask(UUID carePlanTaskId)
    {
        refreshMaps();
        return _carePlanTaskIdMap.get(carePlanTaskId);
    }

    /**
     * Linear scan of the link list, without refreshing the maps. It returns the link record's own
     * id for the first record that matches both ids, or null if none does.
     */
    public UUID getCarePlanTaskCarePlanInfoLink(UUID carePlanTaskId, UUID carePlanInfoId)
    {
        for (CarePlanTaskCarePlanInfo link : _carePlanTaskCarePlanInfos)
            if (link != null && link.getCarePlanTaskId().equals(carePlanTaskId) && link.getCarePlanInfoId().equals(carePlanInfoId))
                return link.getCarePlanTaskCarePlanInfoId();

        return null;
    }

    /**
     * Keeps tasks with no close date or with a close date after the current time; a task closing
     * exactly now is left out because before is strict. Reads the list directly, with no map
     * refresh.
     */
    public List<CarePlanTask> getAllVisibleCarePlanTasks()
    {
        var now = DateHelper.getNow();

        return Aggregate.of(_carePlanTasks)
            .where(
                x ->
                    x.getCloseDateTime() == null ||
                    now.before(x.getCloseDateTime())
            )
            .toList();
    }

    public List<CarePlanTask> getAllCarePlanTasks()
    {
        return Collections.unmodifiableList(_carePlanTasks);
    }

    /**
     * Copy or null, with the same meaning of null versus empty as
     * getCarePlanInfoItemsOfCarePlanTask; getCarePlanTasksOfVerifiedDiagnosis below works the same
     * way.
     */
    public List<CarePlanTask> getCarePlanTasksOfCarePlanInfo(UUID carePlanInfoId)
    {
        refreshMaps();
        var items = _carePlanTasksOfCarePlanInfoMap.get(carePlanInfoId);

        return items == null ? null : new ArrayList<>(items);
    }

    public List<CarePlanTask> getCarePlanTasksOfVerifiedDiagnosis(
        UUID verifiedDiagnosisId
    )
    {
        refreshMaps();
        var items = _carePlanTasksOfVerifiedDiagnosisMap.get(verifiedDiagnosisId);

        return items == null ? null : new ArrayList<>(items);
    }

    public UUID getClientId()
    {
        return _clientId;
    }

    public Set<UUID> getDirectlyOrIndirectlyLinkedDiagnosisIds(UUID carePlanTaskId)
    {
        var diagnosisIds = new HashSet<UUID>();

        parseAndAdd(
            diagnosisIds,
            getVerifiedDiagnosesOfCarePlanTask(carePlanTaskId),
            VerifiedDiagnosis::getDiagnosisId
        );
        parseAndAdd(
            diagnosisIds,
            getIndirectlyLinkedVerifiedDiagnosesOfCarePlanTask(carePlanTaskId),
            VerifiedDiagnosis::getDiagnosisId
        );

        return diagnosisIds;
    }

    /**
     * Passes no excluded info types, so every linked info counts on the indirect path.
     */
    public Set<UUID> getDirectlyOrIndirectlyLinkedVerifiedDiagnosisIds(CarePlanTaskId carePlanTaskId)
    {
        return getDirectlyOrIndirectlyLinkedVerifiedDiagnosisIds(carePlanTaskId, null);
    }

    /**
     * The exclusion list filters infos only on the indirect path; direct task–diagnosis links are
     * always included.
     */
    public Set<UUID> getDirectlyOrIndirectlyLinkedVerifiedDiagnosisIds(CarePlanTaskId carePlanTaskId, List<CarePlanInfo.CarePlanInfoType> excludeInfoTypes)
    {
        var verifiedDiagnosisIds = new HashSet<UUID>();

        parseAndAdd(
            verifiedDiagnosisIds,
            getVerifiedDiagnosesOfCarePlanTask(carePlanTaskId.value),
            VerifiedDiagnosis::getVerifiedDiagnosisId
        );
        parseAndAdd(
            verifiedDiagnosisIds,
            getIndirectlyLinkedVerifiedDiagnosesOfCarePlanTask(carePlanTaskId.value, excludeInfoTypes),
            VerifiedDiagnosis::getVerifiedDiagnosisId
        );

        return verifiedDiagnosisIds;
    }

    /**
     * Same walk as getDirectlyOrIndirectlyLinkedVerifiedDiagnosisIds, but it collects diagnosis
     * types into a HashSet.
     */
    public Set<VerifiedDiagnosisType> getDirectlyOrIndirectlyLinkedVerifiedDiagnosisType(CarePlanTaskId carePlanTaskId, List<CarePlanInfo.CarePlanInfoType> excludeInfoTypes)
    {
        var verifiedDiagnosisTypes = new HashSet<VerifiedDiagnosisType>();

        parseAndAdd(
            verifiedDiagnosisTypes,
            getVerifiedDiagnosesOfCarePlanTask(carePlanTaskId.value),
            VerifiedDiagnosis::getType
        );
        parseAndAdd(
            verifiedDiagnosisTypes,
            getIndirectlyLinkedVerifiedDiagnosesOfCarePlanTask(carePlanTaskId.value, excludeInfoTypes),
            VerifiedDiagnosis::getType
        );

        return verifiedDiagnosisTypes;
    }

    /**
     * Reverse walk from a verified diagnosis: the tasks linked to it directly, plus the tasks
     * linked to its infos once infos of an excluded type are dropped.
     */
    public Set<UUID> getDirectlyOrIndirectlyLinkedCarePlanTaskIds(UUID verifiedDiagnosisId, List<CarePlanInfo.CarePlanInfoType> excludeInfoTypes)
    {
        var carePlanTaskIds = new HashSet<UUID>();

        parseAndAdd(
            carePlanTaskIds,
            getCarePlanTasksOfVerifiedDiagnosis(verifiedDiagnosisId),
            CarePlanTask::getCarePlanTaskId
        );
        parseAndAdd(
            carePlanTaskIds,
            getIndirectlyLinkedCarePlanTasksOfVerifiedDiagnosis(verifiedDiagnosisId, excludeInfoTypes),
            CarePlanTask::getCarePlanTaskId
        );

        return carePlanTaskIds;
    }


    /**
     * Scans the link list rather than the relation map and keeps the linked infos flagged as final
     * evaluation, in link-list order; infos that do not resolve are skipped. Each getCarePlanInfo
     * call checks the dirty flag, so the first one may rebuild the maps.
     */
    public List<CarePlanInfo> getFinalEvaluationsOfCarePlanTask(UUID carePlanTaskId)
    {
        var finalEvaluations = new ArrayList<CarePlanInfo>();

        for (CarePlanTaskCarePlanInfo link : _carePlanTaskCarePlanInfos)
            if (link != null && link.getCarePlanTaskId().equals(carePlanTaskId) && getCarePlanInfo(link.getCarePlanInfoId()) != null && getCarePlanInfo(link.getCarePlanInfoId()).isFinalEvaluation())
                finalEvaluations.add(getCarePlanInfo(link.getCarePlanInfoId()));

        return finalEvaluations;
    }

    /**
     * Same as getFinalEvaluationsOfCarePlanTask, applied to diagnosis–info links.
     */
    public List<CarePlanInfo> getFinalEvaluationsOfVerifiedDiagnosis(UUID verifiedDiagnosisId)
    {
        var finalEvaluations = new ArrayList<CarePlanInfo>();

        for (VerifiedDiagnosisCarePlanInfo link : _verifiedDiagnosisCarePlanInfos)
            if (link != null && link.getVerifiedDiagnosisId().equals(verifiedDiagnosisId) && getCarePlanInfo(link.getCarePlanInfoId()) != null && getCarePlanInfo(link.getCarePlanInfoId()).isFinalEvaluation())
                finalEvaluations.add(getCarePlanInfo(link.getCarePlanInfoId()));

        return finalEvaluations;
    }

    public Set<VerifiedDiagnosis> getIndirectlyLinkedVerifiedDiagnosesOfCarePlanTask(UUID carePlanTaskId)
    {
        return getIndirectlyLinkedVerifiedDiagnosesOfCarePlanTask(carePlanTaskId, null);
    }

    /**
     * Walks task to infos to diagnoses. Infos of excluded types are dropped first; then the
     * diagnoses of each remaining info are merged into a set, so a diagnosis reached through two
     * infos appears once. An unknown task, whose info list is null, gives an empty set.
     */
    public Set<VerifiedDiagnosis> getIndirectlyLinkedVerifiedDiagnosesOfCarePlanTask(UUID carePlanTaskId, List<CarePlanInfo.CarePlanInfoType> excludeInfoTypes)
    {
        var diagnoses = new HashSet<VerifiedDiagnosis>();

        List<CarePlanInfo> carePlanInfos = getCarePlanInfoItemsOfCarePlanTask(carePlanTaskId);

        if (carePlanInfos != null)
        {
            if (excludeInfoTypes != null && !excludeInfoTypes.isEmpty())
            {
                // Filtering works on the copy returned by getCarePlanInfoItemsOfCarePlanTask, so
                // the cached relation list is untouched.
                carePlanInfos = carePlanInfos.stream().filter(x -> !excludeInfoTypes.contains(x.getType()))
                    .collect(Collectors.toList());
            }

            for (CarePlanInfo carePlanInfo : carePlanInfos)
            {
                var correspondingDiagnoses = getVerifiedDiagnosesOfCarePlanInfo(carePlanInfo.getCarePlanInfoId());

                ObjectUtils.tryInvoke(correspondingDiagnoses, diagnoses::addAll);
            }
        }

        return diagnoses;
    }

    /**
     * Mirror of getIndirectlyLinkedVerifiedDiagnosesOfCarePlanTask: diagnosis to infos to tasks,
     * with the same exclusion filter and the same empty set for an unknown id.
     */
    public Set<CarePlanTask> getIndirectlyLinkedCarePlanTasksOfVerifiedDiagnosis(UUID verifiedDiagnosisId, List<CarePlanInfo.CarePlanInfoType> excludeInfoTypes)
    {
        var carePlanTasks = new HashSet<CarePlanTask>();

        List<CarePlanInfo> carePlanInfos = getCarePlanInfoItemsOfVerifiedDiagnosis(verifiedDiagnosisId);

        if (carePlanInfos != null)
        {
            if (excludeInfoTypes != null && !excludeInfoTypes.isEmpty())
            {
                carePlanInfos = carePlanInfos.stream().filter(x -> !excludeInfoTypes.contains(x.getType()))
                    .collect(Collectors.toList());
            }

            for (CarePlanInfo carePlanInfo : carePlanInfos)
            {
                var correspondingCarePlanTasks = getCarePlanTasksOfCarePlanInfo(carePlanInfo.getCarePlanInfoId());

                ObjectUtils.tryInvoke(correspondingCarePlanTasks, carePlanTasks::addAll);
            }
        }

        return carePlanTasks;
    }

    /**
     * Follows direct links only, giving the diagnosis ids of the verified diagnoses linked to the
     * info; an unknown info gives an empty set.
     */
    public Set<UUID> getLinkedDiagnosisIds(UUID carePlanInfoId)
    {
        var diagnosisIds = new HashSet<UUID>();

        parseAndAdd(
            diagnosisIds,
            getVerifiedDiagnosesOfCarePlanInfo(carePlanInfoId),
            VerifiedDiagnosis::getDiagnosisId
        );

        return diagnosisIds;
    }

    public List<VerifiedDiagnosis> getVerifiedDiagnoses()
    {
        return Collections.unmodifiableList(_verifiedDiagnoses);
    }

    /**
     * Copy or null, with the same meaning of null versus empty as the other relation getters.
     */
    public List<VerifiedDiagnosis> getVerifiedDiagnosesOfCarePlanInfo(
        UUID carePlanInfoId
    )
    {
        refreshMaps();
        var items = _verifiedDiagnosesOfCarePlanInfoMap.get(carePlanInfoId);

        return items == null ? null : new ArrayList<>(items);
    }

    public List<VerifiedDiagnosis> getVerifiedDiagnosesOfCarePlanTask(
        UUID carePlanTaskId
    )
    {
        refreshMaps();
        var items = _verifiedDiagnosesOfCarePlanTaskMap.get(carePlanTaskId);

        return items == null ? null : new ArrayList<>(items);
    }

    public VerifiedDiagnosis getVerifiedDiagnosis(
        UUID verifiedDiagnosisId
    )
    {
        refreshMaps();
        return _verifiedDiagnosisIdMap.get(verifiedDiagnosisId);
    }

    /**
     * Linear scan like getCarePlanTaskCarePlanInfoLink; the diagnosis id comes first and the info
     * id second.
     */
    public UUID getVerifiedDiagnosisCarePlanInfoLink(UUID verifiedDiagnosisId, UUID carePlanInfoId)
    {
        for (VerifiedDiagnosisCarePlanInfo link : _verifiedDiagnosisCarePlanInfos)
            if (link != null && link.getVerifiedDiagnosisId().equals(verifiedDiagnosisId) && link.getCarePlanInfoId().equals(carePlanInfoId))
                return link.getVerifiedDiagnosisCarePlanInfoId();

        return null;
    }

    public UUID getVerifiedDiagnosisCarePlanTaskLink(UUID verifiedDiagnosisId, UUID carePlanTaskId)
    {
        for (VerifiedDiagnosisCarePlanTask link : _verifiedDiagnosisCarePlanTasks)
            if (link != null && link.getVerifiedDiagnosisId().equals(verifiedDiagnosisId) && link.getCarePlanTaskId().equals(carePlanTaskId))
                return link.getVerifiedDiagnosisCarePlanTaskId();

        return null;
    }

    /**
     * Keeps only caps of the BESA catalog in a new list on each call; a null cap list gives an
     * empty list.
     */
    public ArrayList<VerifiedCapItem> getVerifiedBesaCaps()
    {
        var caps = new ArrayList<VerifiedCapItem>();

        if (_verifiedCaps == null)
            return caps;

        for (var cap : _verifiedCaps)
        {
            if (cap.Catalog == AssessmentCatalog.BESA)
                caps.add(cap);
        }

        return caps;
    }

    public boolean isConfirmed()
    {
        return confirmed;
    }

    /**
     * Refreshes first so the existence check sees items added since the last rebuild. The link is
     * added only if the pair is not linked yet and both ids are known; otherwise nothing changes.
     * The last refresh rebuilds the relation maps when a link was added and does nothing
     * otherwise, since the flag stays clear.
     */
    public void linkCarePlanInfoToVerifiedDiagnosis(UUID carePlanInfoId, UUID verifiedDiagnosisId)
    {
        refreshMaps();

        //check if not already exists
        boolean alreadyLinked = getVerifiedDiagnosisCarePlanInfoLink(verifiedDiagnosisId, carePlanInfoId) != null;

        if (!alreadyLinked)
        {
            // check if care plan info and diagnosis exist
            if (_carePlanInfoIdMap.containsKey(carePlanInfoId) && _verifiedDiagnosisIdMap.containsKey(verifiedDiagnosisId))
            {
                _verifiedDiagnosisCarePlanInfos.add(VerifiedDiagnosisCarePlanInfo.create(verifiedDiagnosisId, carePlanInfoId));
                setDirty();
            }
        }
        refreshMaps();
    }

    /**
     * Same steps as linkCarePlanInfoToVerifiedDiagnosis: refresh, duplicate check, existence check
     * in both id maps, then refresh again.
     */
    public void linkCarePlanTaskToCarePlanInfo(UUID carePlanTaskId, UUID carePlanInfoId)
    {
        refreshMaps();
        //check if not already exists
        boolean alreadyLinked = getCarePlanTaskCarePlanInfoLink(carePlanTaskId, carePlanInfoId) != null;

        if (!alreadyLinked)
        {
            // check if care plan info and task exist
            if (_carePlanInfoIdMap.containsKey(carePlanInfoId) && _carePlanTaskIdMap.containsKey(carePlanTaskId))
            {
                _carePlanTaskCarePlanInfos.add(CarePlanTaskCarePlanInfo.create(carePlanTaskId, carePlanInfoId));
                setDirty();
            }
        }
        refreshMaps();
    }

    /**
     * Same steps as the other link methods, applied to the task–diagnosis link list.
     */
    public void linkCarePlanTaskToVerifiedDiagnosis(UUID carePlanTaskId, UUID verifiedDiagnosisId)
    {
        refreshMaps();

        //check if not already exists
        boolean alreadyLinked = getVerifiedDiagnosisCarePlanTaskLink(verifiedDiagnosisId, carePlanTaskId) != null;

        if (!alreadyLinked)
        {
            // check if task and diagnosis exist
            if (_carePlanTaskIdMap.containsKey(carePlanTaskId) && _verifiedDiagnosisIdMap.containsKey(verifiedDiagnosisId))
            {
                _verifiedDiagnosisCarePlanTasks.add(new VerifiedDiagnosisCarePlanTask(null, carePlanTaskId, verifiedDiagnosisId));
                setDirty();
            }
        }
        refreshMaps();
    }

    /**
     * Removes by equals first and then adds, so an item present in both collections ends up
     * present. Link records are left as they are. Each non-null argument marks the maps dirty, and
     * the final refresh rebuilds them.
     */
    public void replaceVerifiedDiagnoses(final Collection<VerifiedDiagnosis> removedVerifiedDiagnoses, final Collection<VerifiedDiagnosis> addedVerifiedDiagnoses)
    {
        if (removedVerifiedDiagnoses != null)
        {
            _verifiedDiagnoses.removeAll(removedVerifiedDiagnoses);
            setDirty();
        }

        if (addedVerifiedDiagnoses != null)
        {
            _verifiedDiagnoses.addAll(addedVerifiedDiagnoses);
            setDirty();
        }

        refreshMaps();
    }

    /**
     * Confirms through the link lookup that the pair is linked, then removes the first matching
     * record.
     */
    public void unlinkCarePlanInfoFromVerifiedDiagnosis(UUID carePlanInfoId, UUID verifiedDiagnosisId)
    {
        refreshMaps();

        UUID diagnosisCarePlanInfoLinkId = getVerifiedDiagnosisCarePlanInfoLink(verifiedDiagnosisId, carePlanInfoId);
        if (diagnosisCarePlanInfoLinkId != null)
        {


            for (VerifiedDiagnosisCarePlanInfo link : _verifiedDiagnosisCarePlanInfos)
            {
                if (link.getVerifiedDiagnosisId().equals(verifiedDiagnosisId) && link.getCarePlanInfoId().equals(carePlanInfoId))
                {
                    // Leaving the loop right after remove is required, because continuing to
                    // iterate an ArrayList after a structural change throws
                    // ConcurrentModificationException.
                    _verifiedDiagnosisCarePlanInfos.remove(link);
                    setDirty();
                    break;
                }
            }

        }
        refreshMaps();
    }

    public void unlinkCarePlanTaskFromCarePlanInfo(UUID carePlanTaskId, UUID carePlanInfoId)
    {
        // Null ids return at once. There is no refresh before the search because only ids are
        // compared; the maps are rebuilt right after a removal, and nothing is refreshed when no
        // link matches.
        if (carePlanTaskId == null || carePlanInfoId == null)
            return;

        for (CarePlanTaskCarePlanInfo link : _carePlanTaskCarePlanInfos)
        {
            if (carePlanTaskId.equals(link.getCarePlanTaskId()) && carePlanInfoId.equals(link.getCarePlanInfoId()))
            {
                _carePlanTaskCarePlanInfos.remove(link);
                setDirty();
                refreshMaps();

                break;
            }
        }
    }

    /**
     * Same steps as unlinkCarePlanInfoFromVerifiedDiagnosis, applied to the task–diagnosis link
     * list.
     */
    public void unlinkCarePlanTaskFromVerifiedDiagnosis(UUID carePlanTaskId, UUID verifiedDiagnosisId)
    {
        refreshMaps();

        UUID diagnosisCarePlanTaskLinkId = getVerifiedDiagnosisCarePlanTaskLink(verifiedDiagnosisId, carePlanTaskId);
        if (diagnosisCarePlanTaskLinkId != null)
        {
            for (VerifiedDiagnosisCarePlanTask link : _verifiedDiagnosisCarePlanTasks)
            {
                if (link.getVerifiedDiagnosisId().equals(verifiedDiagnosisId) && link.getCarePlanTaskId().equals(carePlanTaskId))
                {
                    _verifiedDiagnosisCarePlanTasks.remove(link);
                    setDirty();
                    break;
                }
            }
        }
        refreshMaps();
    }

    /**
     * Replaces this plan's items and link lists with those of another plan for the same client.
     * Element references are copied into the existing lists, so views returned earlier by the
     * getters stay valid. A null argument or a different client id leaves everything unchanged.
     * The verified caps and the confirmed flag keep this instance's values. Only the dirty flag is
     * set; the maps are rebuilt on the next query.
     */
    public void update(CarePlan value)
    {
        if (value != null && value.getClientId().equals(this._clientId))
        {
            _carePlanInfos.clear();
            // A null list in the source is treated as empty.
            if (value._carePlanInfos != null)
                _carePlanInfos.addAll(value._carePlanInfos);

            _carePlanTasks.clear();
            if (value._carePlanTasks != null)
                _carePlanTasks.addAll(value._carePlanTasks);

            _verifiedDiagnoses.clear();
            if (value._verifiedDiagnoses != null)
                _verifiedDiagnoses.addAll(value._verifiedDiagnoses);

            _carePlanTaskCarePlanInfos.clear();
            if (value._carePlanTaskCarePlanInfos != null)
                _carePlanTaskCarePlanInfos.addAll(value._carePlanTaskCarePlanInfos);

            _verifiedDiagnosisCarePlanInfos.clear();
            if (value._verifiedDiagnosisCarePlanInfos != null)
                _verifiedDiagnosisCarePlanInfos.addAll(value._verifiedDiagnosisCarePlanInfos);

            _verifiedDiagnosisCarePlanTasks.clear();
            if (value._verifiedDiagnosisCarePlanTasks != null)
                _verifiedDiagnosisCarePlanTasks.addAll(value._verifiedDiagnosisCarePlanTasks);

            setDirty();
        }
    }

    // region Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Fields are written in the order the parcel constructor reads them; the confirmed flag
        // goes last, as 1 or 0.
        ParcelableT.writeUUID(dest, _clientId);
        ParcelableT.writeArrayList(dest, _carePlanInfos);
        ParcelableT.writeArrayList(dest, _carePlanTasks);
        ParcelableT.writeArrayList(dest, _verifiedDiagnoses);
        ParcelableT.writeArrayList(dest, _carePlanTaskCarePlanInfos);
        ParcelableT.writeArrayList(dest, _verifiedDiagnosisCarePlanInfos);
        ParcelableT.writeArrayList(dest, _verifiedDiagnosisCarePlanTasks);
        ParcelableT.writeArrayList(dest, _verifiedCaps);
        dest.writeInt(confirmed ? 1 : 0);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
    // endregion
}
