/*
 * Singleton access point for the BESA assessments of clients, combining the local DAO, the remote
 * DataService and the sync queue. Reads go through NetworkBoundResource, which serves device data
 * and fetches from the server when shouldFetch allows. Writes are queued as TransceiverTasks with
 * SyncManager and applied locally at once. Lock changes and explicit refreshes run as AsyncTasks
 * whose results go to a caller's listener or to the single registered DataListener. Two sets hold
 * per-client loading and fetch state for the repository's lifetime.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.ServiceResult;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.DataListener;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.db.BesaAssessmentDao;
import ch.root.perigonmobile.db.BesaAssessmentDeletionTask;
import ch.root.perigonmobile.db.BesaAssessmentInsertionTask;
import ch.root.perigonmobile.db.entity.BesaAssessment;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.util.NetworkBoundResource;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.Resource;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.LocalDateTime;

@Singleton
public class BesaRepository {
    /**
     * Passed to the DataListener so it can tell refresh results apart from other loads.
     */
    public static final String TOKEN_LOAD_CLIENT_BESA_ASSESSMENTS = "perigonMobile:loadClientBesaAssessments";

    /**
     * Clients with a refresh in flight. A client is added in refreshBesaAssessments, removed in
     * both of its callbacks, and read by isLoading.
     */
    private final HashSet<UUID> _clientIdsLoading = new HashSet<>();
    /**
     * Clients for which a list fetch was started in loadBesaAssessmentsByClient. It keeps an empty
     * local list from triggering repeated fetches, and a client is removed again when its fetch
     * fails.
     */
    private final HashSet<UUID> _clientIdsFetched = new HashSet<>();

    private final BesaAssessmentDao _besaDao;
    private final DataService _dataService;
    private final ResourceProvider _resourceProvider;
    /**
     * Holds at most one listener; registering replaces the previous one.
     */
    private DataListener _dataListener;

    @Inject
    BesaRepository(
            BesaAssessmentDao besaDao,
            DataService dataService,
            ResourceProvider resourceProvider) {
        _besaDao = besaDao;
        _dataService = dataService;
        _resourceProvider = resourceProvider;
    }

    public LiveData<Resource<List<BesaAssessment>>> loadBesaAssessmentsByClient(UUID clientId) {
        return new NetworkBoundResource<List<BesaAssessment>, List<BesaAssessment>>() {
            @Override
            protected LiveData<List<BesaAssessment>> loadFromDevice() {
                return _besaDao.findMetaDataByClientId(clientId);
            }

            @Override
            protected void saveCallResult(List<BesaAssessment> assessments) {
                // All stored assessments of the client are deleted before inserting, so
                // assessments missing from the server response disappear locally; a null result
                // leaves the client with none stored.
                _besaDao.deleteByClientId(clientId);

                if (assessments != null) {
                    // The list is copied into an array of the same size for the array form of
                    // insertOrUpdate.
                    BesaAssessment[] besaAssessments = new BesaAssessment[assessments.size()];
                    assessments.toArray(besaAssessments);
                    _besaDao.insertOrUpdate(besaAssessments);
                }
            }

            @Override
            protected boolean shouldFetch(List<BesaAssessment> data) {
                // Evaluates as data == null || (data.isEmpty() && !fetched). A null list always
                // fetches, a non-empty list never does, and an empty list fetches only until the
                // client is in _clientIdsFetched. Example: a first open with no rows fetches; if
                // the server also returns none, later opens do not fetch again unless that fetch
                // failed.
                return data == null || data.isEmpty() && !_clientIdsFetched.contains(clientId);
            }

            @Override
            protected void onFetchFailed() {
                _clientIdsFetched.remove(clientId);
            }

            @Override
            protected LiveData<ApiResponse<List<BesaAssessment>>> createCall() {
                // The client is marked before the request starts, so a second load during the call
                // already counts it as fetched.
                _clientIdsFetched.add(clientId);
                return _dataService.getBesaAssessmentsOfClientLiveData(clientId);
            }
        }.getAsLiveData();
    }

    public LiveData<Resource<BesaAssessment>> loadBesaAssessment(UUID assessmentId) {
        return new NetworkBoundResource<BesaAssessment, BesaAssessment>() {
            @Override
            protected LiveData<BesaAssessment> loadFromDevice() {
                return _besaDao.findDataById(assessmentId);
            }

            @Override
            protected void saveCallResult(BesaAssessment item) {
                _besaDao.insertOrUpdate(item);
            }

            @Override
            protected boolean shouldFetch(BesaAssessment data) {
                // Only a missing assessment is fetched; a stored one is not refreshed here.
                return data == null;
            }

            @Override
            protected void onFetchFailed() { }

            @Override
            protected LiveData<ApiResponse<BesaAssessment>> createCall() {
                return _dataService.getBesaAssessmentLiveData(assessmentId);
            }
        }.getAsLiveData();
    }

    public void createBesaAssessment(BesaAssessment besaAssessment, UUID instanceId) throws Exception {
        // The server POST is queued through SyncManager with the JSON body and the assessment id,
        // then the local copy is inserted in the background without waiting for the server. If
        // addTask throws, the local insert does not happen.
        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getBesaAssessment(), JsonHelper.getGsonInstance().toJson(besaAssessment, BesaAssessment.class), TransceiverTask.HttpAction.POST, besaAssessment.assessmentId, true, instanceId));
        new BesaAssessmentInsertionTask(_besaDao).execute(besaAssessment);
    }

    public void deleteBesaAssessment(UUID assessmentId, UUID instanceId) throws Exception {
        // Uses the same queue-then-local order as creation: the DELETE is queued and the local row
        // is removed at once, and the local delete is skipped if addTask throws.
        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getBesaAssessmentDelete(assessmentId), TransceiverTask.HttpAction.DELETE, assessmentId, true, instanceId));
        new BesaAssessmentDeletionTask(_besaDao).execute(assessmentId);
    }

    public void terminateBesaAssessment(UUID assessmentId, UUID lockedBy, AsyncResultListener<ServiceResult> listener) {
        // Terminating sends PUT to the terminate URL and openBesaAssessment below sends DELETE to
        // it; both pass lockedBy and report through the listener.
        new BesaAssessmentLockTask(lockedBy, TransceiverTask.HttpAction.PUT, listener).execute(assessmentId);
    }

    public void openBesaAssessment(UUID assessmentId, UUID lockedBy, AsyncResultListener<ServiceResult> listener) {
        new BesaAssessmentLockTask(lockedBy, TransceiverTask.HttpAction.DELETE, listener).execute(assessmentId);
    }

    public LiveData<List<LocalDateTime>> getCreateDateTimes(UUID clientId) {
        return _besaDao.loadCreateDateTimes(clientId);
    }

    public void registerListener(DataListener dataListener) {
        _dataListener = dataListener;
    }

    public void removeListener() {
        _dataListener = null;
    }

    public boolean isLoading(UUID clientId) {
        return _clientIdsLoading.contains(clientId);
    }

    public void refreshBesaAssessments(UUID clientId) {
        // The client is marked as loading before the task starts, so isLoading is true at once;
        // both callbacks clear it whether the load succeeds or fails.
        _clientIdsLoading.add(clientId);
        new BesaAssessmentsOfClientLoadTask(_dataService, _besaDao, _resourceProvider, new AsyncResultListener<BesaAssessment[]>() {
            @Override
            public void onError(Exception e) {
                _clientIdsLoading.remove(clientId);

                if (_dataListener != null) {
                    _dataListener.onError(e, TOKEN_LOAD_CLIENT_BESA_ASSESSMENTS);
                }
            }

            @Override
            public void onResponse(BesaAssessment[] response) {
                _clientIdsLoading.remove(clientId);

                if (_dataListener != null) {
                    _dataListener.onLoaded(TOKEN_LOAD_CLIENT_BESA_ASSESSMENTS);
                }
            }
        }).execute(clientId);
    }

    public void reloadAssessmentId(UUID besaId, AsyncResultListener<BesaAssessment> callback) {
        // Unlike refreshBesaAssessments, the result goes straight to the caller's callback and no
        // loading state is tracked.
        new BesaAssessmentLoadTask(_dataService, _besaDao, _resourceProvider, callback).execute(besaId);
    }
}
