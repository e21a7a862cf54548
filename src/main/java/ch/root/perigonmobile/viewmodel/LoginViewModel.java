/*
 * Drives the login screen by pushing a Credentials value into _credentials, while result switches
 * to the LoginRepository authentication LiveData that matches that value and post-processes each
 * emission. A null value selects local authentication, BearerTokenCredentials selects the token
 * flow, and any other value is cast to PasswordCredentials. isOidcAuthentication is derived from
 * authorizationMethod, which loadAuthorizationMethod fills; it chooses the flow in authenticate
 * and stores the last known answer in SettingsRepository. Both derived LiveData only compute while
 * observed, so authenticate reads current values only if the view observes them.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.api.ApiUtils;
import ch.root.perigonmobile.api.dto.AuthorizationMethod;
import ch.root.perigonmobile.authorization.AuthStateStorageSettings;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.repository.LoginRepository;
import ch.root.perigonmobile.repository.SettingsRepository;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.BearerTokenCredentials;
import ch.root.perigonmobile.vo.Credentials;
import ch.root.perigonmobile.vo.PasswordCredentials;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.Status;

import javax.inject.Inject;

public class LoginViewModel extends ViewModel {
    /**
     * Local login is signalled by a null credentials value, and the comparison is by identity, so
     * any null pushed into _credentials takes the local path.
     */
    private final static Credentials LOCAL_CREDENTIALS = null;

    private final LoginRepository _loginRepository;
    private final SettingsRepository _settingsRepository;

    /**
     * Each value set here starts a new authentication through the switchMap on result, because
     * getAuthenticationResult builds a fresh LiveData on every call, even for equal credentials.
     */
    private final MutableLiveData<Credentials> _credentials = new MutableLiveData<>();

    public final LiveData<Resource<AuthenticationResult>> result;

    public final MutableLiveData<String> username = new MutableLiveData<>();
    public final MutableLiveData<String> password = new MutableLiveData<>();

    public final LiveData<Boolean> isOidcAuthentication;

    public final MutableLiveData<Resource<AuthorizationMethod>> authorizationMethod =
            new MutableLiveData<>();

    @Inject
    LoginViewModel(LoginRepository loginRepository,
                   SettingsRepository settingsRepository) {
        this._loginRepository = loginRepository;
        this._settingsRepository = settingsRepository;

        // switchMap drops the previous repository LiveData whenever _credentials changes, so only
        // the latest attempt reaches observers of result.
        result = Transformations.switchMap(_credentials, this::getAuthenticationResult);
        isOidcAuthentication = Transformations.map(authorizationMethod,
                this::mapIsOidcAuthentication);

        init();
    }

    public void loadAuthorizationMethod() {
        _loginRepository.loadAuthorizationMethod(authorizationMethod);
    }

    /**
     * Called for each authorizationMethod emission; a successful one persists isOidc so that any
     * later non-successful resource falls back to the stored flag instead of the fresh value.
     */
    private Boolean mapIsOidcAuthentication(Resource<AuthorizationMethod> authorizationMethod) {
        if (authorizationMethod.isSuccessful()) {
            _settingsRepository.saveExpectOidcAuthorization(authorizationMethod.data.isOidc);
            return authorizationMethod.data.isOidc;
        } else {
            return _settingsRepository.getExpectOidcAuthorization();
        }
    }

    /**
     * Picks the repository call by credentials kind and wraps its LiveData so every emission
     * passes through mapAuthenticationResult together with the credentials of this attempt. Any
     * non-null credentials that are not BearerTokenCredentials must be PasswordCredentials, or the
     * cast throws ClassCastException.
     */
    private LiveData<Resource<AuthenticationResult>> getAuthenticationResult(Credentials credentials) {
        LiveData<Resource<AuthenticationResult>> authResult;

        if (credentials == LOCAL_CREDENTIALS) {
            authResult = _loginRepository.authenticateLocally();
        } else if (credentials instanceof BearerTokenCredentials) {
            String token = ((BearerTokenCredentials) credentials).AccessToken;
            authResult = _loginRepository.authenticateWithToken(token,
                    _settingsRepository.getPhoneNumber(),
                    PerigonMobileApplication.getVersionName(null));
        } else {
            String username = ((PasswordCredentials) credentials).Username;
            String password = ((PasswordCredentials) credentials).Password;
            authResult = _loginRepository.authenticateWithPassword(username, password,
                    _settingsRepository.getPhoneNumber(),
                    PerigonMobileApplication.getVersionName(null));
        }

        return Transformations.map(authResult,
                result -> mapAuthenticationResult(result, credentials));
    }

    /**
     * Null and loading emissions pass through untouched. Data whose getSuccess() is false becomes
     * createError with the server message and the data attached; for example a rejected password
     * yields an error resource and an empty password field. A non-loading emission with null data
     * is returned as it came, after the password is cleared.
     */
    private Resource<AuthenticationResult> mapAuthenticationResult(Resource<AuthenticationResult> authResult,
                                                                   Credentials requestCredentials) {
        if (authResult == null || authResult.status == Status.LOADING) {
            return authResult;
        }

        boolean hasError = authResult.data != null && !authResult.data.getSuccess();
        boolean isSuccess = authResult.data != null && authResult.data.getSuccess();

        // Every non-successful attempt clears the password field bound to the view, whichever
        // branch of the return is taken.
        if (!isSuccess) {
            password.setValue("");
            return hasError
                    ? Resource.createError(authResult.data.getMessage(), authResult.data)
                    : authResult;
        }

        // Local logins return success without touching the stored username or the password-change
        // flag.
        if (requestCredentials != LOCAL_CREDENTIALS) {
            if (requestCredentials instanceof PasswordCredentials) {
                PasswordCredentials passwordCredentials = (PasswordCredentials) requestCredentials;

                // The service user keeps a hash of the typed password, so only password logins
                // reach this; token logins have no password to hash.
                authResult
                        .data
                        .getServiceUser()
                        .setPasswordHash(ApiUtils.hashPassword(passwordCredentials.Password));
                _settingsRepository.saveMustChangePassword(authResult.data.isPasswordChangeRequired());
            }

            // The remembered name is the login name from the server response, not the text typed
            // into the username field.
            String usernameValue = _settingsRepository.shouldRememberUsername()
                    ? authResult.data.getServiceUser().getLoginName()
                    : null;

            _settingsRepository.saveUsername(usernameValue);
        }

        return Resource.createSuccess(authResult.data);
    }

    /**
     * Prefills the username field from settings; runs at the end of the constructor, after result
     * and isOidcAuthentication are set up.
     */
    private void init() {
        if (_settingsRepository.shouldRememberUsername()) {
            username.setValue(_settingsRepository.getUsername());
        }
    }

    /**
     * A null OIDC flag, meaning no authorization method has been mapped yet, is treated as OIDC.
     * The password flow is skipped while the current result is still loading, so repeated taps do
     * not start a second request.
     */
    public void authenticate() {
        Boolean isOidc = isOidcAuthentication.getValue();

        // Unknown authorization method falls back to the token flow
        if (isOidc == null || isOidc) {
            AuthStateStorageSettings authStateStorageSettings =
                    AuthStateStorageSettings.getInstance(PerigonMobileApplication.getInstance());

            // The token flow does not use the typed username, so the field is emptied before the
            // token request starts.
            username.setValue(null);
            // The access token is read from the current stored auth state at the moment
            // authenticate is called.
            _credentials.setValue(new BearerTokenCredentials(authStateStorageSettings.getCurrent()
                                                                                     .getAccessToken()));
        } else if (!ResourceUtils.isLoading(result.getValue())) {
            // Null fields become empty strings, so PasswordCredentials never receives null for
            // either value.
            String usernameValue = username.getValue() == null ? "" : username.getValue();
            String passwordValue = password.getValue() != null ? password.getValue() : "";

            _credentials.setValue(new PasswordCredentials(usernameValue, passwordValue));
        }
    }

    /**
     * Setting null makes getAuthenticationResult call authenticateLocally instead of a server
     * request.
     */
    public void authenticateLocally() {
        _credentials.setValue(LOCAL_CREDENTIALS);
    }
}
