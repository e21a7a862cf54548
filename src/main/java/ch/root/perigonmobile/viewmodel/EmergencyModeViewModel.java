/*
 * Drives the emergency mode loading screen. Setting _shouldLoad starts loading the offline data,
 * and once that reports done, the user's emergency mode state is loaded. aggregateState merges
 * both streams into one status, from which the public loading flags, status text and progress
 * values are mapped. resetEmergencyMode empties the cache on a background thread, resets the
 * repository state, saves the resource groups again and then notifies the listener.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.redesignadapter.OfflineModeAdapter;
import ch.root.perigonmobile.repository.EmergencyModeRepository;
import ch.root.perigonmobile.repository.EmergencyModeState;
import ch.root.perigonmobile.repository.LoginRepository;
import ch.root.perigonmobile.systemdata.EmptyCacheListener;
import ch.root.perigonmobile.systemdata.EmptyCacheTask;
import ch.root.perigonmobile.systemdata.OfflineModeDataLoader;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.User;
import ch.root.perigonmobile.vo.tuple.Triplet;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

public class EmergencyModeViewModel extends ViewModel {

    /**
     * All six public values are derived from the single aggregated status, so they always describe
     * the same state.
     */
    public final LiveData<Boolean> isLoading;
    public final LiveData<Boolean> isPartiallyLoaded;
    public final LiveData<Boolean> isLoaded;
    public final LiveData<String> statusText;
    public final LiveData<Integer> subTaskProgress;
    public final LiveData<CharSequence> subTaskProgressText;

    /**
     * Trigger for the whole load chain. Each time true is set, loadOfflineData is called again.
     */
    private final MutableLiveData<Boolean> _shouldLoad = new MutableLiveData<>();
    private final LoginRepository _loginRepository;
    private final EmergencyModeRepository _emergencyModeRepository;

    @Inject
    EmergencyModeViewModel(EmergencyModeRepository emergencyModeRepository, ResourceProvider resourceProvider, User user, LoginRepository loginRepository) {
        _loginRepository = loginRepository;
        _emergencyModeRepository = emergencyModeRepository;

        // The trigger's value is ignored. Any emission starts a new offline data load.
        LiveData<OfflineModeAdapter.OfflineModeStatus> offlineDataAdapterState = Transformations.switchMap(_shouldLoad, shouldLoad -> emergencyModeRepository.loadOfflineData());
        LiveData<Boolean> offlineDataAdapterDone = Transformations.map(offlineDataAdapterState, OfflineModeAdapter.OfflineModeStatus::isDone);
        // Emergency mode is loaded only after the offline data reports done. Until then an absent
        // LiveData stands in, so the emergency mode part of the combined value stays empty.
        LiveData<Resource<EmergencyModeState>> emergencyModeState = Transformations.switchMap(offlineDataAdapterDone, offlineDataIsDone -> Boolean.TRUE.equals(offlineDataIsDone)
                ? emergencyModeRepository.loadEmergencyMode(user.resId)
                : AbsentLiveData.create());

        LiveData<OfflineModeAdapter.OfflineModeStatus> status = aggregateState(offlineDataAdapterState, offlineDataAdapterDone, emergencyModeState, resourceProvider);

        isLoading = Transformations.map(status, s -> s.state == OfflineModeAdapter.State.Loading);
        isPartiallyLoaded = Transformations.map(status, s -> s.state == OfflineModeAdapter.State.PartiallyLoaded);
        isLoaded = Transformations.map(status, s -> s.state == OfflineModeAdapter.State.Loaded);
        statusText = Transformations.map(status, s -> s.text);
        subTaskProgress = Transformations.map(status, s -> s.subTaskProgress);
        subTaskProgressText = Transformations.map(status, s -> s.subTaskProgressText);
    }

    /**
     * Combines the three streams and chooses which status to show. Normally the offline data
     * status passes through. Once offline loading is done but the emergency mode resource is
     * present and not successful, a status is built from Loading (still loading) or TryingLater
     * (failed) instead.
     */
    private static LiveData<OfflineModeAdapter.OfflineModeStatus> aggregateState(LiveData<OfflineModeAdapter.OfflineModeStatus> offlineModeAdapterState, LiveData<Boolean> offlineModeAdapterDone, LiveData<Resource<EmergencyModeState>> emergencyModeState, ResourceProvider resourceProvider) {
        LiveData<Triplet<OfflineModeAdapter.OfflineModeStatus, Boolean, Resource<EmergencyModeState>>> triplet = LiveDataUtils.aggregate(offlineModeAdapterState, offlineModeAdapterDone, emergencyModeState);
        LiveData<OfflineModeAdapter.OfflineModeStatus> status = Transformations.map(triplet, t -> {
            // Boolean.TRUE.equals also treats a null done flag as not done.
            if (Boolean.TRUE.equals(t.second)) {
                if (t.third != null && !t.third.isSuccessful()) {
                    OfflineModeDataLoader.OfflineDataState s = t.third.isLoading()
                            ? OfflineModeDataLoader.OfflineDataState.Loading : OfflineModeDataLoader.OfflineDataState.TryingLater;
                    return OfflineModeAdapter.OfflineModeStatus.from(s, resourceProvider);
                }
            }

            return t.first;
        });
        return status;
    }

    /**
     * Starts loading only on the first call, so repeated calls from a recreated screen do not
     * restart it.
     */
    public void init() {
        if (!Boolean.TRUE.equals(_shouldLoad.getValue())) {
            _shouldLoad.setValue(true);
        }
    }

    /**
     * Restarts loading only when the status is neither loading nor fully loaded. This covers
     * partial and failed loads, and also a status that has no value yet.
     */
    public void retry() {
        if (!Boolean.TRUE.equals(isLoading.getValue())
                && !Boolean.TRUE.equals(isLoaded.getValue())) {
            _shouldLoad.setValue(true);
        }
    }

    /**
     * Returns at once. The work runs on a new thread, and onFinished is called on that thread, so
     * listeners must switch threads before touching views.
     */
    public void resetEmergencyMode(ClearEmergencyModeListener listener) {
        EmptyCacheListener emptyCacheListener = new EmptyCacheListener() {
            @Override
            public void onEmptyingCache() {
            }

            @Override
            public void onCacheEmptied() {
                // Repository state is reset only after the cache is reported empty.
                _emergencyModeRepository.resetState();
            }

            @Override
            public void onError(Exception exception) {
                // Errors reported by the cache task are passed to the caller's listener.
                listener.onError();
            }

            @Override
            public void onStartingSync() {
            }

            @Override
            public void onSyncCompleted() {
            }
        };
        EmptyCacheTask emptyCacheTask = new EmptyCacheTask(emptyCacheListener, false);

        // Blocks only this worker thread until the cache task completes.
        Thread task = new Thread(() -> {
            try {
                emptyCacheTask.execute().get();
            } catch (InterruptedException e) {
                LogT.d("EmergencyModeReload", "Thread was interrupted. Message: " + e.getLocalizedMessage());
                listener.onError();
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                LogT.d("EmergencyModeReload", "Execution threw an exception. Message: " + e.getLocalizedMessage());
                listener.onError();
            }
            // Runs after the cache step, whether that step succeeded or failed, and uses the
            // application's current authentication result.
            _loginRepository.saveResourceGroups(PerigonMobileApplication.getInstance().getAuthenticationResult());
            listener.onFinished();
        });

        task.start();
    }

    /**
     * Callback for resetEmergencyMode. onFinished comes from the worker thread. onError may be
     * called from the cache task's listener or from the worker thread.
     */
    public interface ClearEmergencyModeListener {
        void onFinished();

        void onError();
    }
}
