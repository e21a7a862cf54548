package ch.root.perigonmobile.authorization;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.vo.Resource;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

import java.util.Collections;
import java.util.UUID;

/**
 * OpenID Connect authorization code flow (with PKCE) through AppAuth: discovery of the provider,
 * the sign-in in the browser and the exchange of the code for tokens. The resulting state goes to
 * the auth state storage.
 */
public class AppAuthOidcAuthorizationCodeFlow {
    /**
     * Request code of the sign-in activity; the fragment passes its result to
     * handleAuthorizationResponse.
     */
    public static final int REQUEST_CODE_AUTHORIZATION = 1;
    /**
     * The redirect the provider sends the code to; RedirectUriReceiverActivity receives it.
     */
    public static final Uri REDIRECT_URI = Uri.parse("ch.root.perigonmobile:/oauth2redirect");
    private static final String SCOPES = "openid profile offline_access";

    private final IAuthStateStorage _authStateStorage;
    private final AuthorizationService _authorizationService;
    private final MutableLiveData<Resource<AuthState>> _authorizationFlowState = new MutableLiveData<>();

    /**
     * Null until the flow runs; loading, then success with the authorized state or an error.
     */
    public final LiveData<Resource<AuthState>> authorizationFlowState = _authorizationFlowState;

    private AuthorizationServiceConfiguration _configuration;
    private String _clientId;
    private UUID _tenantId;
    private String _username;

    public AppAuthOidcAuthorizationCodeFlow(IAuthStateStorage authStateStorage, Context context) {
        _authStateStorage = authStateStorage;
        _authorizationService = new AuthorizationService(context);
    }

    /**
     * Reads the provider's configuration from its discovery document.
     */
    public void initialize(String clientId, String authority, UUID tenantId, String username) {
        _clientId = clientId;
        _tenantId = tenantId;
        _username = username;
        _authorizationFlowState.setValue(Resource.createLoading(null));

        AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(authority), (configuration, exception) -> {
            if (configuration != null) {
                _configuration = configuration;
                _authorizationFlowState.postValue(null);
            } else {
                _authorizationFlowState.postValue(Resource.createError(getMessage(exception)));
            }
        });
    }

    /**
     * Opens the provider's sign-in page; the result returns to the fragment's onActivityResult.
     */
    public void startFlow(Fragment fragment, String username) {
        if (_configuration == null) {
            _authorizationFlowState.setValue(Resource.createError("The sign-in provider is not known."));
            return;
        }

        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(_configuration, _clientId,
                ResponseTypeValues.CODE, REDIRECT_URI)
                .setScope(SCOPES);
        String loginHint = username != null ? username : _username;
        if (loginHint != null && !loginHint.trim().isEmpty()) {
            builder.setLoginHint(loginHint);
        }
        if (_tenantId != null) {
            builder.setAdditionalParameters(Collections.singletonMap("acr_values", "tenant:" + _tenantId));
        }

        _authorizationFlowState.setValue(Resource.createLoading(null));
        fragment.startActivityForResult(_authorizationService.getAuthorizationRequestIntent(builder.build()),
                REQUEST_CODE_AUTHORIZATION);
    }

    /**
     * Takes the sign-in result and exchanges the code for tokens.
     */
    public void handleAuthorizationResponse(Intent data) {
        AuthorizationResponse response = AuthorizationResponse.fromIntent(data);
        AuthorizationException exception = AuthorizationException.fromIntent(data);

        if (response == null) {
            _authorizationFlowState.setValue(Resource.createError(getMessage(exception)));
            return;
        }

        AuthState authState = new AuthState(response, exception);
        _authorizationFlowState.setValue(Resource.createLoading(null));
        _authorizationService.performTokenRequest(response.createTokenExchangeRequest(), (tokenResponse, tokenException) -> {
            authState.update(tokenResponse, tokenException);
            _authStateStorage.replace(authState);

            if (tokenResponse != null) {
                _authorizationFlowState.postValue(Resource.createSuccess(authState));
            } else {
                _authorizationFlowState.postValue(Resource.createError(getMessage(tokenException)));
            }
        });
    }

    public void dispose() {
        _authorizationService.dispose();
    }

    private static String getMessage(AuthorizationException exception) {
        if (exception == null) {
            return "";
        }
        return exception.errorDescription != null ? exception.errorDescription : exception.getMessage();
    }
}
