/*
 * Starts application initialisation for an authentication result and exposes its progress as
 * LiveData. initializeApplication creates a new MutableLiveData and hands it, with the injected
 * dependencies, to a new AppInitializationTask. It returns the LiveData at once, while the task
 * later posts loading, error or success states to it.
 */
package ch.root.perigonmobile.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter;
import ch.root.perigonmobile.vo.Resource;

import javax.inject.Inject;

public class AppInitializationRepository {
    private ResourceProvider _resourceProvider;
    private final ScheduleDataAdapter.ChangeSubscription _scheduleChangeSubscription;
    private final SessionDao _sessionDao;

    @Inject
    AppInitializationRepository(ResourceProvider resourceProvider, ScheduleDataAdapter.ChangeSubscription scheduleChangeSubscription, SessionDao sessionDao) {
        _resourceProvider = resourceProvider;
        _scheduleChangeSubscription = scheduleChangeSubscription;
        _sessionDao = sessionDao;
    }

    /**
     * Each call starts its own task and LiveData, so callers must observe the returned instance.
     * Its value stays null until the task posts its first loading state.
     */
    public LiveData<Resource<Boolean>> initializeApplication(AuthenticationResult authenticationResult) {

        MutableLiveData<Resource<Boolean>> result = new MutableLiveData<>();
        // An AsyncTask instance can run only once and must be started from the main thread, which
        // is why a new task is created on each call.
        new AppInitializationTask(result, _resourceProvider, _scheduleChangeSubscription, _sessionDao)
                .execute(authenticationResult);

        return result;
    }
}
