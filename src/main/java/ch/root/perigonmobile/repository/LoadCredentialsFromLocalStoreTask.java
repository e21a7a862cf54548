/*
 * Restores an authentication result on a background executor and hands it to a callback on the
 * main thread. It prefers the result held by the running application and falls back to the
 * persisted copy when a service user is also persisted. It discards the result and logs the user
 * off when a reboot or an overdue auto logout is detected. Any exception yields a null result
 * instead of propagating.
 */
package ch.root.perigonmobile.repository;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.data.PersistentAppStateHelper;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.OnItemListener;

import java.util.concurrent.Executor;

import org.joda.time.DateTime;

/**
 * Asynchronously retrieves the {@link PerigonMobileApplication}'s {@linkplain AuthenticationResult} from local storage, e.g. local
 * file.
 */
class LoadCredentialsFromLocalStoreTask {

    private static final String LOG_TAG = "Authentication";

    private final Handler _handler;
    private SessionDao _sessionDao;

    public LoadCredentialsFromLocalStoreTask(SessionDao sessionDao) {
        // Bound to the main looper, so callbacks posted through it run on the main thread whatever
        // thread the executor uses.
        _handler = new Handler(Looper.getMainLooper());
        _sessionDao = sessionDao;
    }

    public void executeAsync(Executor executor, OnItemListener<AuthenticationResult> callback) {
        executor.execute(() -> {
            try {
                AuthenticationResult authenticationResult = getAuthenticationResult();
                // Both branches post to the callback, so a caller hears back either way, with null
                // on failure.
                _handler.post(() -> callback.onItem(authenticationResult));
            } catch (Exception e) {
                LogT.e(LOG_TAG, e);
                _handler.post(() -> callback.onItem(null));
            }
        });
    }

    private AuthenticationResult getAuthenticationResult() {
        AuthenticationResult authenticationResult = null;

        try {
            if (PerigonMobileApplication.getInstance().isInitialised()) {
                authenticationResult = PerigonMobileApplication.getInstance().getAuthenticationResult();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error while attempting to restore data for local authentication.", e);
            // An error while reading the in-memory result skips the persisted fallback and the
            // logout checks entirely.
            return authenticationResult;
        }

        try {
            // The persisted result is read only when a persisted service user exists too.
            if (authenticationResult == null && PersistentAppStateHelper.read(ServiceUser.class, ServiceUser.CREATOR) != null) {
                authenticationResult = PersistentAppStateHelper.read(AuthenticationResult.class, AuthenticationResult.CREATOR);
            }

            if (LoginRepository.shouldLogoutBecauseDeviceWasRebooted(authenticationResult) || isAutoLogoutPending(authenticationResult)) {
                PerigonMobileApplication.getInstance().logOff(true);
                return null;
            }
            return authenticationResult;

        } catch (Exception e) {
            Log.e(LOG_TAG, "Error while attempting to restore data for local authentication.", e);
        }
        return authenticationResult;
    }

    private boolean isAutoLogoutPending(AuthenticationResult authenticationResult) {
        DateTime lastUserInteractionTimestamp = _sessionDao.getLastUserInteractionTimestamp();
        // Without any recorded interaction the session counts as expired, even when no
        // authentication result was restored.
        if (lastUserInteractionTimestamp == null)
            return true;

        if (authenticationResult == null || authenticationResult.getConfiguration() == null || authenticationResult.getServiceUser() == null)
            return false;

        // Example: with 30 logout minutes the limit is 1,800,000 ms; a last interaction 31 minutes
        // ago gives 1,860,000 ms elapsed, so a logout is pending.
        long timeOfAutoLogout = authenticationResult.getConfiguration().getLogoutMinutes() * 60000L;
        long lastInteractionTime = lastUserInteractionTimestamp.getMillis();
        long now = DateTime.now().getMillis();
        return timeOfAutoLogout <= now - lastInteractionTime;
    }
}
