/*
 * Talks to the authentication service to find the authorization method and to log in with a
 * password or an access token, and restores a previous login from the device. Each server
 * operation reports through LiveData of Resource: first a loading state with a localized label,
 * then success or an error translated from the HTTP status code or the thrown failure. A
 * successful server login stamps the result with the current time and stores resource groups for
 * its service user. That timestamp is later compared with the device boot time to decide whether a
 * reboot forces a logout.
 */
package ch.root.perigonmobile.repository;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.ApiUtils;
import ch.root.perigonmobile.api.AuthenticationService;
import ch.root.perigonmobile.api.dto.AuthorizationMethod;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.db.ResourceDao;
import ch.root.perigonmobile.db.ResourceGroupDao;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.vo.Resource;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRepository {

    private static final String LOG_TAG = "Authentication";

    private final AuthenticationService _authenticationService;
    private final ResourceProvider _resourceProvider;
    private final ResourceGroupDao _resourceGroupDao;
    private final ResourceDao _resourceDao;
    private SessionDao _sessionDao;

    @Inject
    LoginRepository(AuthenticationService authenticationService,
                    ResourceProvider resourceProvider,
                    ResourceGroupDao resourceGroupDao,
                    ResourceDao resourceDao,
                    SessionDao sessionDao) {

        _authenticationService = authenticationService;
        _resourceProvider = resourceProvider;
        _resourceGroupDao = resourceGroupDao;
        _resourceDao = resourceDao;
        _sessionDao = sessionDao;
    }

    /**
     * Updates the caller's LiveData in place instead of returning a new one; setValue needs the
     * main thread, both for the initial loading state and inside the two callbacks.
     */
    public void loadAuthorizationMethod(MutableLiveData<Resource<AuthorizationMethod>> existingResource) {
        existingResource.setValue(Resource.createLoading(_resourceProvider.getString(R.string.LabelEvaluateAuthorizationMethod), null));
        String language = Locale.getDefault().getLanguage();
        Call<AuthorizationMethod> authorizationMethod = _authenticationService.getAuthorizationMethod(language, "application/json");
        authorizationMethod.enqueue(new Callback<AuthorizationMethod>() {
            @Override
            public void onResponse(Call<AuthorizationMethod> call, Response<AuthorizationMethod> response) {
                if (response.isSuccessful()) {
                    existingResource.setValue(Resource.createSuccess(response.body()));
                } else {
                    // A non-success HTTP status becomes an error whose message is translated from
                    // the status code.
                    existingResource.setValue(Resource.createError(ApiUtils.translateHttpStatusCode(response.code(), _resourceProvider)));
                }
            }

            @Override
            public void onFailure(Call<AuthorizationMethod> call, Throwable t) {
                existingResource.setValue(Resource.createError(ApiUtils.translateThrowable(t, _resourceProvider)));
            }
        });
    }

    public LiveData<Resource<AuthenticationResult>> authenticateWithPassword(String username, String password, String phoneNumber, String version) {
        MutableLiveData<Resource<AuthenticationResult>> result = new MutableLiveData<>();

        // Both inputs must be non-null; when either is empty no request is sent, and the returned
        // LiveData already holds an error naming which field was empty.
        if (username.isEmpty() || password.isEmpty()) {
            boolean isUsernameEmpty = username.isEmpty();
            boolean isPasswordEmpty = password.isEmpty();
            result.setValue(Resource.createError(getTextForEmptyUsernameOrPassword(isUsernameEmpty, isPasswordEmpty)));
            return result;
        }

        // The server receives the hashed password, paired with the username, in a Basic header.
        String authorizationHeader = ApiUtils.createBasicAuthorizationHeaderValue(username, ApiUtils.hashPassword(password));
        authenticateWithAuthorizationHeader(phoneNumber, version, result, authorizationHeader);

        return result;
    }

    public LiveData<Resource<AuthenticationResult>> authenticateWithToken(String accessToken, String phoneNumber, String version) {
        MutableLiveData<Resource<AuthenticationResult>> result = new MutableLiveData<>();
        // Shares the request path of the password login; only the header differs, here a Bearer
        // value built from the token.
        String authorizationHeader = ApiUtils.createBearerAuthorizationHeaderValue(accessToken);
        authenticateWithAuthorizationHeader(phoneNumber, version, result, authorizationHeader);

        return result;
    }

    private void authenticateWithAuthorizationHeader(String phoneNumber, String version, MutableLiveData<Resource<AuthenticationResult>> result, String authorizationHeader) {
        result.setValue(Resource.createLoading(_resourceProvider.getString(R.string.LabelAuthenticating), null));

        String acceptLanguage = Locale.getDefault().getLanguage();
        String applicationFlavor = PerigonMobileApplication.getInstance().getFlavor();

        // Numbers rejected by isPhoneNumberValid are sent as null instead.
        phoneNumber = AddressContact.isPhoneNumberValid(phoneNumber) ? phoneNumber : null;
        Call<AuthenticationResult> authenticate = _authenticationService.authenticate(authorizationHeader, acceptLanguage, "application/json", applicationFlavor, phoneNumber, version);
        authenticate.enqueue(new Callback<AuthenticationResult>() {
            @Override
            public void onResponse(Call<AuthenticationResult> call, Response<AuthenticationResult> response) {
                if (response.isSuccessful()) {
                    AuthenticationResult authenticationResult = response.body();
                    if (authenticationResult != null) {
                        if (authenticationResult.getSuccess()) {
                            // Only a result flagged successful gets the timestamp, which
                            // wasDeviceRebootedSinceLastLogin later compares with the boot time.
                            authenticationResult.setAuthenticatedAgainstServiceOn(DateHelper.getNow());
                        }
                        // Resource groups are saved whenever a service user is present, even if
                        // the result is not flagged successful; saveResourceGroups also requires a
                        // configuration.
                        if (authenticationResult.getServiceUser() != null) {
                            saveResourceGroups(authenticationResult);
                        }
                    }
                    // A successful HTTP response with an empty body still yields a success
                    // Resource, with null data.
                    result.setValue(Resource.createSuccess(authenticationResult));
                } else {
                    result.setValue(Resource.createError(ApiUtils.translateHttpStatusCode(response.code(), _resourceProvider)));
                }
            }

            @Override
            public void onFailure(Call<AuthenticationResult> call, Throwable t) {
                result.setValue(Resource.createError(ApiUtils.translateThrowable(t, _resourceProvider)));
            }
        });
    }

    public void saveResourceGroups(AuthenticationResult authenticationResult) {
        // Does nothing unless the result, its service user and its configuration are all non-null.
        boolean canAddResourceGroups = authenticationResult != null && authenticationResult.getServiceUser() != null && authenticationResult.getConfiguration() != null;
        if (canAddResourceGroups) {
            ServiceUser serviceUser = authenticationResult.getServiceUser();
            new ResourceGroupSaver(serviceUser, authenticationResult.getConfiguration().getNursingHomeResourceGroupFilter(), _resourceGroupDao, _resourceDao).save();
        }
    }

    private String getTextForEmptyUsernameOrPassword(boolean isUsernameEmpty, boolean isPasswordEmpty) {
        if (isUsernameEmpty && isPasswordEmpty)
            return _resourceProvider.getString(R.string.login_username_and_password_empty);
        if (isUsernameEmpty)
            return _resourceProvider.getString(R.string.login_username_empty);
        if (isPasswordEmpty)
            return _resourceProvider.getString(R.string.login_password_empty);

        // Reached only when neither flag is set, which authenticateWithPassword never passes.
        return "";
    }

    /**
     * Runs the local restore on a fresh single-thread executor; the callback shuts it down once
     * the task has reported, so each call's thread is released after use.
     */
    public LiveData<Resource<AuthenticationResult>> authenticateLocally() {
        MutableLiveData data = new MutableLiveData<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        LoadCredentialsFromLocalStoreTask task = new LoadCredentialsFromLocalStoreTask(_sessionDao);
        task.executeAsync(executor, result -> {
            executor.shutdown();
            // Unlike the server logins there is no loading or error state: a missing or
            // unsuccessful result is posted as null, and only a successful one as a success
            // Resource.
            data.postValue(result == null || !result.getSuccess()
                    ? null
                    : Resource.createSuccess(result));
        });
        return data;
    }

    public static boolean shouldLogoutBecauseDeviceWasRebooted(AuthenticationResult authenticationResult) {
        // Applies only when the configuration asks for logout after reboot; a null result or
        // configuration never forces one.
        if (authenticationResult != null && authenticationResult.getConfiguration() != null && authenticationResult.getConfiguration().logoutAfterDeviceReboot())
            return wasDeviceRebootedSinceLastLogin(authenticationResult);

        return false;
    }

    private static boolean wasDeviceRebootedSinceLastLogin(AuthenticationResult authenticationResult) {
        if (authenticationResult != null && authenticationResult.getSuccess()) {
            // Boot time is wall clock now minus time since boot: at 12:00 with two hours elapsed
            // the device booted at 10:00, so a login stamped 09:00 counts as before the reboot and
            // one at 11:00 does not.
            final Date currentDeviceReboot = new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime());
            Date lastSuccessfulLogin = authenticationResult.getAuthenticatedAgainstServiceOn();

            // A successful result without a login timestamp is treated as rebooted since.
            final boolean wasDeviceRebootedSinceLastLogin = lastSuccessfulLogin == null || currentDeviceReboot.after(lastSuccessfulLogin);
            if (wasDeviceRebootedSinceLastLogin)
                LogT.i(LOG_TAG,
                        "Device reboot after last successful login detected" + String.format("Last successful login: %s, last device reboot: %s", lastSuccessfulLogin, currentDeviceReboot));

            return wasDeviceRebootedSinceLastLogin;
        }

        return false;
    }
}
