/*
 * Keeps a process-wide singleton of wound classifications and their wound types, loaded from the
 * server by a background task, and queues create, update and link requests for wound records and
 * wound care plan tasks with the sync manager. Wound records themselves are kept in CarePlanData;
 * this class reads them from there and adds newly created records and tasks to it. Loading follows
 * BaseData: isLoadingRequired reports true while no wound type is held, and loadData or
 * loadOfflineModeData start WoundTypeLoadTask, whose onPostExecute fills both maps on the UI
 * thread and notifies listeners. Parceling restores into the same singleton through CREATOR.
 */
package ch.root.perigonmobile.care.wound;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.IOfflineDataSubscriber;
import ch.root.perigonmobile.data.entity.CarePlan;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.Classification;
import ch.root.perigonmobile.data.entity.Diagnosis;
import ch.root.perigonmobile.data.entity.DiagnosisAssessmentFormDefinition;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IParcelMapKey;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/** Capsules the loading and "pulling" (on demand) of wound data */
@SuppressWarnings("WeakerAccess")
public final class WoundData extends BaseData<Object>
{
	public static final String IDENTIFIER = "Wounds";
	private WoundData()
	{
		_woundClassifications = new HashMap<>();
		_woundTypes = new HashMap<>();
	}

	public static WoundData getInstance()
	{
		// The holder class is initialised on the first call, and the JVM runs that initialisation
		// once, so every caller gets the same instance.
		return InstanceHolder.instance;
	}

	public static final Parcelable.Creator<WoundData> CREATOR = new Parcelable.Creator<WoundData>()
	{
		@Override
		public WoundData createFromParcel(Parcel source)
		{
			// No new object is created: the parcel's data overwrites the maps of the singleton, so
			// restoring replaces whatever was loaded before.
			final WoundData result = getInstance();
			result.readFromParcel(source);
			return result;
		}

		@Override
		public WoundData[] newArray(int size)
		{
			return new WoundData[size];
		}
	};

	//region Private fields

	public static final int WOUND_PICTURE_VIRTUAL_HEIGHT = 10000;
	public static final int WOUND_PICTURE_VIRTUAL_WIDTH = 10000;

	/**
	 * Built lazily by their getters and then reused.
	 */
	private Comparator<Classification> _classificationComparator;
	private Comparator<Diagnosis> _diagnosisComparator;

	/** Contains the loaded wound classifications by id. */
	private HashMap<UUID, Classification> _woundClassifications;

	/** Contains the wound types of the loaded classifications by id. */
	private HashMap<UUID, Diagnosis> _woundTypes;

	/**
	 * Sorts null entries first, then by valid-from date through DateHelper.compare, and breaks
	 * ties on equal dates by the verified diagnosis UUID, giving a stable order for labelling.
	 */
	private final Comparator<VerifiedDiagnosis> _woundComparatorForLabelledWounds = Comparator.nullsFirst(Comparator
			.comparing(VerifiedDiagnosis::getValidFrom, DateHelper::compare)
			.thenComparing(VerifiedDiagnosis::getVerifiedDiagnosisId));

	//endregion

	//region Properties

	private boolean areWoundTypesLoaded()
	{
		// Classifications whose diagnoses list is null add no types, so a response made only of
		// such classifications still counts as not loaded.
		return _woundTypes.size() > 0;
	}

	/**
	 * Contains the loaded wound classifications
	 *
	 * @return the wound-classifications, never null <br /> Warning: do not add or remove items from this list manually, as these changes are
	 * not in effect in this object (as it is a copy of the list)!
	 */
	ArrayList<Classification> getWoundClassifications()
	{
		// A new list on each call; its order follows the HashMap and is not sorted.
		return new ArrayList<>(_woundClassifications.values());
	}

	Diagnosis getWoundType(UUID diagnosisId)
	{
		return _woundTypes.get(diagnosisId);
	}

	/**
	 * Returns an empty list when CarePlanData has no wounds for the client.
	 */
	List<LabelledWound> getLabelledWounds(@NonNull final UUID clientId)
	{
		final List<VerifiedDiagnosis> wounds = CarePlanData.getInstance().getWounds(clientId);
		final List<LabelledWound> result = new ArrayList<>();
		final WoundMarkLabelCreator labelCreator = new WoundMarkLabelCreator();

		if (wounds != null)
		{
			// the wounds have to be sorted by ValidFrom and VerifiedDiagnosisId
			final List<VerifiedDiagnosis> woundList = new ArrayList<>(wounds);
			// Sorting a copy leaves the list returned by CarePlanData in its own order.
			woundList.sort(_woundComparatorForLabelledWounds);
			for (final VerifiedDiagnosis wound : woundList)
			{
				// A new label creator is made per call and getLabel takes no argument, so the
				// labels are handed out in the sorted order of the wounds.
				result.add(new LabelledWound(wound, labelCreator.getLabel()));
			}
		}

		return result;
	}

	//endregion

	//region BaseData

	@Override
	protected boolean isLoadingRequired(Object item)
	{
		// Triggers a reload after clear or while a previous load returned no wound types.
		return !areWoundTypesLoaded();
	}

	@Override
	protected void loadData(Object item)
	{
		// Runs asynchronously; results arrive later through onPostExecute and a listener
		// notification.
		new WoundTypeLoadTask().execute();
	}

	//endregion

	//region ParcelableT

	@Override
	protected void readFromParcel(Parcel in)
	{
		// The maps must be read after the base data and in the same order writeToParcel writes
		// them, classifications before types; keys are rebuilt from their string form with
		// UUID.fromString.
		super.readFromParcel(in);

		final IParcelMapKey<UUID> uuidKey = UUID::fromString;
		_woundClassifications = ParcelableT.readHashMap(in, uuidKey, Classification.class);
		_woundTypes = ParcelableT.readHashMap(in, uuidKey, Diagnosis.class);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);

		ParcelableT.writeMap(_woundClassifications, dest);
		ParcelableT.writeMap(_woundTypes, dest);
	}

	//endregion

	//region Wounds

	@Override
	public void clear()
	{
		// Emptying the types makes isLoadingRequired true again, so the next request reloads from
		// the server.
		_woundTypes.clear();
		_woundClassifications.clear();
		super.clear();
	}

	void createWoundRecord(@NonNull VerifiedDiagnosis woundRecord) throws Exception
	{
		if (woundRecord != null)
		{
			// The request is queued rather than sent; it is keyed by the verified diagnosis id and
			// carries the whole record as JSON.
			final TransceiverTask createWoundRecordTask = new TransceiverTask(UrlManager.getCreateWoundUrl(woundRecord.getClientId()),
					JsonHelper.getGsonInstance().toJson(woundRecord, VerifiedDiagnosis.class), TransceiverTask.HttpAction.POST,
					woundRecord.getVerifiedDiagnosisId(), true);
			SyncManager.getInstance().addTask(createWoundRecordTask);
			// The record enters the local care plan data right after queueing, without waiting for
			// the server.
			CarePlanData.getInstance().addVerifiedDiagnosis(woundRecord);

			// Listeners receive the record with the client id as text as identifier.
			notifyListeners(DataMessage.ObjectAdded, woundRecord, String.valueOf(woundRecord.getClientId()));
		}
	}

	void createWoundTask(@NonNull CarePlanTask task, final @Nullable CarePlanTask previousTask, final @Nullable UUID verifiedDiagnosisId, @NonNull final UUID lockId) throws Exception
	{
		if (task != null)
		{
			UUID previousCarePlanTaskId = null;
			// A previous task means the new task continues and modifies it rather than being a
			// fresh one.
			final boolean isModification = previousTask != null;

			if (isModification)
			{
				previousCarePlanTaskId = previousTask.getCarePlanTaskId();
				// Runs before the task is serialised below, so whatever it changes on the task is
				// part of the JSON sent.
				CarePlanData.getInstance().prepareContinueAndModify(task, previousTask);
			}

			// The previous task id goes into the URL, or null for a fresh task; all requests of
			// this call share the task id and the lock id.
			TransceiverTask createTaskTask = new TransceiverTask(UrlManager.getCreateWoundTaskUrl(task.getClientId(), previousCarePlanTaskId),
					JsonHelper.getGsonInstance().toJson(task, CarePlanTask.class), TransceiverTask.HttpAction.POST, task.getCarePlanTaskId(), true, lockId);
			SyncManager.getInstance().addTask(createTaskTask);
			// The link request is queued after the create request and sends only the task id as
			// JSON body.
			if (verifiedDiagnosisId != null)
			{
				createTaskTask = new TransceiverTask(UrlManager.getLinkWoundTaskToWoundUrl(task.getClientId(), verifiedDiagnosisId), JsonHelper.getGsonInstance().toJson(task.getCarePlanTaskId(), UUID.class), TransceiverTask.HttpAction.POST, task.getCarePlanTaskId(), true, lockId);
				SyncManager.getInstance().addTask(createTaskTask);
			}
			CarePlanData.getInstance().addCarePlanTask(task, verifiedDiagnosisId);

			if (isModification)
			{
				// Links of the previous task to care plan infos and verified diagnoses are copied
				// to the new task in the local care plan; this block queues no request for them.
				final CarePlan carePlan = CarePlanData.getInstance().getCarePlan(task.getClientId());
				if (carePlan != null)
				{
					final List<CarePlanInfo> carePlanInfoList = carePlan.getCarePlanInfoItemsOfCarePlanTask(previousTask.getCarePlanTaskId());
					if (carePlanInfoList != null)
					{
						for (final CarePlanInfo carePlanInfo : carePlanInfoList)
						{
							carePlan.linkCarePlanTaskToCarePlanInfo(task.getCarePlanTaskId(), carePlanInfo.getCarePlanInfoId());
						}
					}

					final List<VerifiedDiagnosis> verifiedDiagnisisList = carePlan.getVerifiedDiagnosesOfCarePlanTask(previousTask.getCarePlanTaskId());
					if (verifiedDiagnisisList != null)
					{
						for (final VerifiedDiagnosis verifiedDiagnosis : verifiedDiagnisisList)
						{
							carePlan.linkCarePlanTaskToVerifiedDiagnosis(task.getCarePlanTaskId(), verifiedDiagnosis.getVerifiedDiagnosisId());
						}
					}
				}
			}

			notifyListeners(DataMessage.ObjectAdded, task, String.valueOf(task.getClientId()));
		}
	}

	Comparator<Classification> getClassificationComparator()
	{
		// Compares classification names with String.compareTo, so ordering is case-sensitive.
		if (_classificationComparator == null)
		{
			_classificationComparator = (classification1, classification2) -> classification1.getName().compareTo(classification2.getName());
		}
		return _classificationComparator;
	}

	Comparator<Diagnosis> getDiagnosisComparator()
	{
		if (_diagnosisComparator == null)
		{
			_diagnosisComparator = (x, y) -> x.getTitle().compareTo(y.getTitle());
		}
		return _diagnosisComparator;
	}

	/**
	 * return form definition of a wound by wound diagnosis id
	 *
	 * @return FormDefinitionId
	 */
	public UUID getFormDefinitionId(UUID woundDiagnosisId)
	{
		// Returns null when the wound type is not loaded or has no active assessment form
		// definition.
		Diagnosis diagnosis = getWoundType(woundDiagnosisId);
		DiagnosisAssessmentFormDefinition afd = diagnosis == null ? null : diagnosis.getActiveDiagnosisAssessmentFormDefinition();
		return afd != null ? afd.getFormDefinitionId() : null;
	}

	/**
	 * return wounds by wound id
	 *
	 * @return VerifiedDiagnosis
	 */
	public VerifiedDiagnosis getWound(UUID verifiedDiagnosisId)
	{
		return CarePlanData.getInstance().getVerifiedDiagnosis(verifiedDiagnosisId);
	}

	//endregion

	//region Offline Mode

	/** {@inheritDoc} */
	@Override
	public void loadOfflineModeData(@NonNull AsyncResultListener<IOfflineDataSubscriber> resultListener)
	{
		// Responds at once when offline data is already loaded or the user may not read wound
		// records, so no request is made in either case.
		if (isOfflineDataLoaded() || !PerigonMobileApplication.getInstance().isAllowedToReadWoundRecords())
		{
			resultListener.onResponse(this);
		}
		else
		{
			super.loadOfflineModeData(resultListener);

			// The token is registered before the task starts, under the same identifier the task
			// later passes to notifyListeners.
			addOfflineLoadToken(WoundTypeLoadTask.IDENTIFIER);
			new WoundTypeLoadTask().execute();
		}
	}

	//endregion

	/**
	 * Only updates the care plan task data
	 *
	 * @param task        new {@link CarePlanTask}
	 * @param emergencyId id of the lock the changes are sent with
	 */
	public void updateWoundCarePlanTask(final CarePlanTask task, @Nullable UUID emergencyId) throws Exception
	{
		if (task != null)
		{
			// Only for a task without an end date: each linked final evaluation is unlinked first,
			// then the PUT is queued.
			if (task.hasLinkedFinalEvaluation() && task.getValidThru() == null)
			{
				for (final CarePlanInfo finalEvaluation : task.getLinkedFinalEvaluations())
				{
					CarePlanData.getInstance()
							.unlinkCarePlanTaskFromCarePlanInfo(task.getClientId(), task.getCarePlanTaskId(), finalEvaluation.getCarePlanInfoId(), emergencyId);
				}
			}
			// The emergency id is passed as the lock id of the request and may be null.
			final TransceiverTask updateTaskTask = new TransceiverTask(UrlManager.getUpdateWoundTaskUrl(task.getClientId(), task.getCarePlanTaskId()),
					JsonHelper.getGsonInstance().toJson(task, CarePlanTask.class), TransceiverTask.HttpAction.PUT, task.getCarePlanTaskId(), true, emergencyId);
			SyncManager.getInstance().addTask(updateTaskTask);
		}
	}

	void updateWoundRecord(@NonNull VerifiedDiagnosis woundRecord) throws Exception
	{
		// A record without a client id is ignored, since both the lock lookup and the URLs need
		// it.
		if (woundRecord != null && woundRecord.getClientId() != null)
		{
			// The lock id comes from the client's care plan lock and may be null if none is held.
			final UUID emergencyId = LockData.getInstance().getLockId("CarePlan", woundRecord.getClientId());
			// An open-ended record with final evaluations has each of them unlinked before the
			// update is queued.
			if (woundRecord.hasLinkedFinalEvaluation() && woundRecord.getValidThrough() == null)
			{
				for (final CarePlanInfo finalEvaluation : woundRecord.getLinkedFinalEvaluations())
				{
					CarePlanData.getInstance().unlinkVerifiedDiagnosisFromCarePlanInfo(woundRecord.getClientId(), woundRecord.getVerifiedDiagnosisId(),
							finalEvaluation.getCarePlanInfoId(), emergencyId);
				}
			}
			final TransceiverTask updateWoundRecordTask = new TransceiverTask(UrlManager.getUpdateWoundUrl(woundRecord.getClientId(), woundRecord.getVerifiedDiagnosisId()),
					JsonHelper.getGsonInstance().toJson(woundRecord, VerifiedDiagnosis.class), TransceiverTask.HttpAction.PUT, woundRecord.getVerifiedDiagnosisId(), true, emergencyId);
			SyncManager.getInstance().addTask(updateWoundRecordTask);
		}
	}

	//region Private class

	private static class InstanceHolder
	{
		private static final WoundData instance = new WoundData();
	}

	/** Loads the wound classifications and their wound types */
	class WoundTypeLoadTask extends AsyncTask<Void, Void, Collection<Classification>>
	{
		public final static String IDENTIFIER = "WoundTypes";
		/**
		 * Set on the background thread and read in onPostExecute to choose the message sent to
		 * listeners.
		 */
		private Exception _exception;

		@Override
		protected Collection<Classification> doInBackground(Void... voids)
		{
			Collection<Classification> classifications = null;

			try
			{
				final String json = HttpTransceiver.getInstance().get(UrlManager.getWoundClassifications());
				// A blank response yields null classifications and no error, so listeners get
				// DataLoaded while nothing is added.
				if (!StringT.isNullOrWhiteSpace(json))
				{
					final Type type = new TypeToken<Collection<Classification>>()
					{
					}.getType();
					classifications = JsonHelper.getGsonInstance().fromJson(json, type);
				}
			}
			catch (Exception ex)
			{
				_exception = ex;
			}
			return classifications;
		}

		/** Executes on the UI thread after {@link #doInBackground}. The specified result is the value returned by {@link #doInBackground}. */
		@Override
		protected void onPostExecute(Collection<Classification> classifications)
		{
			// Entries are added with put and the maps are not cleared first, so earlier entries
			// stay and an entry with the same id is replaced.
			if (classifications != null)
			{
				for (final Classification classification : classifications)
				{
					_woundClassifications.put(classification.getClassificationId(), classification);
					if (classification.getDiagnoses() != null)
					{
						for (final Diagnosis diagnosis : classification.getDiagnoses())
						{
							_woundTypes.put(diagnosis.getDiagnosisId(), diagnosis);
						}
					}
				}
			}

			// On failure the exception is passed as the object; on success that object is null.
			// The identifier lets receivers tell this load apart.
			notifyListeners(_exception == null ? DataMessage.DataLoaded : DataMessage.ErrorOnLoadingData, _exception, IDENTIFIER);
		}
	}

	//endregion
}
