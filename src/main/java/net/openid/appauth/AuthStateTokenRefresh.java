package net.openid.appauth;

import net.openid.appauth.internal.UriUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Synchronous token refresh of an AuthState, which AppAuth only offers asynchronously (its
 * callback comes on the main thread). The token request runs as a Callable on its own thread,
 * so the caller may wait for it on any thread, the main thread included.
 */
public final class AuthStateTokenRefresh {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AuthStateTokenRefresh() { }

    /**
     * Refreshes the tokens of the auth state and updates it with the response or the error.
     * The request goes to the token endpoint through the default connection builder, as
     * the service of the caller does.
     */
    public static void refreshTokens(AuthState authState, AuthorizationService authorizationService) throws AuthorizationException {
        final TokenRequest request = authState.createTokenRefreshRequest();
        TokenRequestCallableResult result;
        try {
            result = EXECUTOR.submit(() -> performTokenRequest(request)).get();
        } catch (ExecutionException | InterruptedException e) {
            result = new TokenRequestCallableResult(AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.NETWORK_ERROR, e));
        }

        authState.update(result.response, result.ex);
        if (result.ex != null) {
            throw result.ex;
        }
    }

    private static TokenRequestCallableResult performTokenRequest(TokenRequest request) {
        InputStream is = null;
        try {
            HttpURLConnection conn = AppAuthConfiguration.DEFAULT.getConnectionBuilder().openConnection(request.configuration.tokenEndpoint);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept", "application/json");
            conn.setDoOutput(true);

            Map<String, String> parameters = request.getRequestParameters();
            parameters.putAll(NoClientAuthentication.INSTANCE.getRequestParameters(request.clientId));
            byte[] body = UriUtil.formUrlEncode(parameters).getBytes(StandardCharsets.UTF_8);
            conn.setRequestProperty("Content-Length", String.valueOf(body.length));
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body);
            }

            is = conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            JSONObject json = new JSONObject(Utils.readInputStream(is));
            if (json.has(AuthorizationException.PARAM_ERROR)) {
                String error = json.getString(AuthorizationException.PARAM_ERROR);
                return new TokenRequestCallableResult(AuthorizationException.fromOAuthTemplate(
                        AuthorizationException.TokenRequestErrors.byString(error),
                        error,
                        json.optString(AuthorizationException.PARAM_ERROR_DESCRIPTION, null),
                        UriUtil.parseUriIfAvailable(json.optString(AuthorizationException.PARAM_ERROR_URI, null))));
            }
            return new TokenRequestCallableResult(new TokenResponse.Builder(request).fromResponseJson(json).build());
        } catch (IOException e) {
            return new TokenRequestCallableResult(AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.NETWORK_ERROR, e));
        } catch (JSONException e) {
            return new TokenRequestCallableResult(AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.JSON_DESERIALIZATION_ERROR, e));
        } finally {
            Utils.closeQuietly(is);
        }
    }
}
