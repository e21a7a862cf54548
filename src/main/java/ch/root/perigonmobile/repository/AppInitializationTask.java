/*
 * Runs application initialisation on a background thread and reports each stage through a shared
 * MutableLiveData. doInBackground posts a loading message and reinitialises application state,
 * then stores the authentication result. It clears caches and sync state when no service user
 * existed, starts observing schedule changes, and recovers pending transceiver tasks for the
 * service user. A failed recovery posts an error and stops. Success posts a success resource and
 * schedules recurring workers. Every update uses postValue because this code runs off the main
 * thread.
 */
package ch.root.perigonmobile.repository;

import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.perigoninfodata.folder.UpdateCustomerToDoNotificationsWorker;
import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter;
import ch.root.perigonmobile.systemdata.LogoutWorker;
import ch.root.perigonmobile.systemdata.UpdateNotificationsWorker;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.vo.Resource;

class AppInitializationTask extends AsyncTask<AuthenticationResult, Void, Void> {

    private MutableLiveData<Resource<Boolean>> _result;
    private ResourceProvider _resourceProvider;
    private final ScheduleDataAdapter.ChangeSubscription _scheduleChangeSubscription;
    private final SessionDao _sessionDao;

    AppInitializationTask(MutableLiveData<Resource<Boolean>> result, ResourceProvider resourceProvider,
                          ScheduleDataAdapter.ChangeSubscription scheduleChangeSubscription,
                          SessionDao sessionDao)
    {
        _result = result;
        _resourceProvider = resourceProvider;
        _scheduleChangeSubscription = scheduleChangeSubscription;
        _sessionDao = sessionDao;
    }

    @Override
    protected Void doInBackground(AuthenticationResult... authenticationResults) {

        _result.postValue(Resource.createLoading(_resourceProvider.getString(R.string.InfoAppInitialization), false));
        // Only the first argument is read. Calling execute without an authentication result throws
        // ArrayIndexOutOfBoundsException here.
        AuthenticationResult authenticationResult = authenticationResults[0];

        PerigonMobileApplication applicationState = PerigonMobileApplication.getInstance();
        applicationState.initialiseApplicationState(false);
        // This is read after initialiseApplicationState but before this login's result is applied.
        // It therefore tells whether a service user was already present.
        boolean hasServiceUser = applicationState.getServiceUser() != null;
        applicationState.setAuthenticationResultSuccessful(authenticationResult);

        // Caches and sync state are reset only when no service user was present. When one already
        // existed, cached data is kept.
        if(!hasServiceUser) {
            applicationState.resetCache(false, true);
            SyncManager.getInstance().setInitialState();
        }

        new ScheduleDataAdapter().observeChanges(_scheduleChangeSubscription);

        _result.postValue(Resource.createLoading(_resourceProvider.getString(R.string.InfoCheckingAndRecoveringData), false));
        SyncManager syncManager = SyncManager.getInstance();
        try {
            // Assumes getServiceUser is non-null once the authentication result is set. A null
            // user throws NullPointerException, which the general catch turns into an error
            // result.
            syncManager.recoverPendingTransceiverTasks(applicationState.getServiceUser().getSystemUserId(), false);
        }
        catch (UnsupportedOperationException uOE) {
            LogT.w("AppInit",
                    "Recovery of transceiver tasks failed b/c there are already tasks in the queue." +
                            "This can happen in some cases (see #34452) and is safe to ignore here. " +
                            "Original message: " + uOE.getMessage()
            );
        }
        catch (Exception e) {
            // Returning here also skips initializeWorker, so no recurring work is scheduled after
            // a failed recovery.
            _result.postValue(Resource.createError(_resourceProvider.getString(R.string.LabelErrorSynchronizingRecoveredData)));
            LogT.e(e);
            return null;
        }
        _result.postValue(Resource.createSuccess(_resourceProvider.getString(R.string.InfoAppInitializationSuccessful), true));
        initializeWorker(applicationState);
        return null;
    }

    /**
     * Notification updates and the logout worker are always set up. Customer to-do notification
     * updates are scheduled only when the user is allowed to read customer to-dos.
     */
    private static void initializeWorker(PerigonMobileApplication applicationState) {
        UpdateNotificationsWorker.initializeRecurringWork(applicationState);
        if (applicationState.isAllowedToReadCustomerToDo()) {
            UpdateCustomerToDoNotificationsWorker.initializeRecurringWork(applicationState);
        }

        LogoutWorker.startOrReset(applicationState);
    }
}
