// Stands in for the OpenID Connect provider that net.openid:appauth talks to (discovery document,
// authorization endpoint, token endpoint, end session). Served by BackendServer under /oidc on its
// HTTPS listener (self-signed, LoopbackTls); the issuer is BackendServer.oidcIssuer(). A plain
// stand-in: the authorization endpoint signs in the user named by login_hint (or the seed's
// "oidcUser") without a form, tokens are random strings, the id_token is an HS256 JWT whose key is
// no secret.
package stubs;

import static stubs.Store.obj;
import static stubs.Store.str;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class OidcProvider {
    private static final long TOKEN_SECONDS = 3600;

    private final BackendServer server;
    /** code -> {login, nonce, clientId, redirectUri} */
    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    OidcProvider(BackendServer server) {
        this.server = server;
    }

    String loginOfAccessToken(String token) {
        return token == null ? null : accessTokens.get(token);
    }

    BackendServer.Res handle(BackendServer.Req r) {
        String p = r.lower.substring("/oidc".length());
        switch (p) {
            case "/.well-known/openid-configuration": return discovery();
            case "/authorize": return authorize(r);
            case "/token": return "POST".equals(r.method) ? token(r) : BackendServer.status(405);
            case "/logout": return logout(r);
            case "/jwks": return server.json(obj("keys", List.of()));
            case "/userinfo":
            case "/profile": return profile(r);
            default: return BackendServer.status(404);
        }
    }

    private BackendServer.Res discovery() {
        return server.json(obj("issuer", "$base/oidc", "authorization_endpoint", "$base/oidc/authorize", "token_endpoint", "$base/oidc/token",
                "end_session_endpoint", "$base/oidc/logout", "userinfo_endpoint", "$base/oidc/userinfo", "jwks_uri", "$base/oidc/jwks",
                "response_types_supported", List.of("code"), "subject_types_supported", List.of("public"),
                "id_token_signing_alg_values_supported", List.of("HS256"), "scopes_supported", List.of("openid", "profile", "offline_access"),
                "grant_types_supported", List.of("authorization_code", "refresh_token"), "code_challenge_methods_supported", List.of("S256", "plain"),
                "token_endpoint_auth_methods_supported", List.of("none", "client_secret_post", "client_secret_basic")));
    }

    /** Redirects to redirect_uri with a code and the state for a known user, or with error=access_denied. */
    private BackendServer.Res authorize(BackendServer.Req r) {
        // Any redirect_uri is accepted, whereas a real OpenID provider rejects one that is not
        // registered for the client.
        String redirect = r.q("redirect_uri");
        if (redirect == null || !"code".equals(r.q("response_type"))) return new BackendServer.Res(400, "text/plain", "redirect_uri and response_type=code required");
        String login = r.q("login_hint");
        if (login == null || login.isBlank()) login = server.store.seed.has("oidcUser") ? server.store.seed.get("oidcUser").getAsString() : null;
        JsonObject user = server.employeeByLogin(login);
        StringBuilder to = new StringBuilder(redirect).append(redirect.contains("?") ? '&' : '?');
        if (user == null) {
            to.append("error=access_denied&error_description=unknown+user");
        } else {
            String code = UUID.randomUUID().toString();
            Map<String, String> grant = new ConcurrentHashMap<>();
            grant.put("login", str(user, "LoginName"));
            if (r.q("nonce") != null) grant.put("nonce", r.q("nonce"));
            grant.put("client_id", String.valueOf(r.q("client_id")));
            grant.put("redirect_uri", redirect);
            codes.put(code, grant);
            to.append("code=").append(code);
        }
        if (r.q("state") != null) to.append("&state=").append(java.net.URLEncoder.encode(r.q("state"), StandardCharsets.UTF_8));
        BackendServer.Res res = new BackendServer.Res(302, null, null);
        res.headers.put("Location", to.toString());
        return res;
    }

    /** authorization_code (once per code) and refresh_token grants. */
    private BackendServer.Res token(BackendServer.Req r) {
        String grantType = r.q("grant_type");
        Map<String, String> grant;
        if ("authorization_code".equals(grantType)) {
            // No code_verifier is checked (authorize keeps no code_challenge) and neither
            // client_id nor a client secret is verified, unlike a real provider, which refuses a
            // code exchange whose PKCE verifier does not match or whose client does not
            // authenticate.
            grant = r.q("code") == null ? null : codes.remove(r.q("code"));
            if (grant != null && r.q("redirect_uri") != null && !r.q("redirect_uri").equals(grant.get("redirect_uri"))) grant = null;
        } else if ("refresh_token".equals(grantType)) {
            String login = r.q("refresh_token") == null ? null : refreshTokens.get(r.q("refresh_token"));
            grant = login == null ? null : Map.of("login", login, "client_id", String.valueOf(r.q("client_id")));
        } else {
            return error("unsupported_grant_type");
        }
        if (grant == null) return error("invalid_grant");
        String login = grant.get("login");
        JsonObject user = server.employeeByLogin(login);
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        // The stored access and refresh tokens never expire and an earlier refresh token is not
        // revoked, so they stay valid until logout, whatever expires_in claims; a real provider
        // rejects an access token once its lifetime has passed.
        accessTokens.put(access, login);
        refreshTokens.put(refresh, login);
        JsonObject t = obj("access_token", access, "token_type", "Bearer", "expires_in", TOKEN_SECONDS, "refresh_token", refresh,
                "scope", "openid profile offline_access", "id_token", idToken(user, grant.get("client_id"), grant.get("nonce")));
        return server.json(t);
    }

    private BackendServer.Res error(String code) {
        return new BackendServer.Res(400, "application/json", "{\"error\":\"" + code + "\"}");
    }

    /** HS256 JWT with the claims AppAuth checks (iss, sub, aud, exp, iat, nonce) and the app reads (profile). */
    private String idToken(JsonObject user, String clientId, String nonce) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject c = obj("iss", "$base/oidc", "sub", str(user, "SystemUserId"), "aud", clientId, "exp", now + TOKEN_SECONDS, "iat", now, "auth_time", now,
                "preferred_username", str(user, "LoginName"), "name", str(user, "FirstName") + " " + str(user, "Name"),
                "profile", "$base/oidc/profile?user=" + str(user, "LoginName"));
        if (nonce != null) c.addProperty("nonce", nonce);
        String header = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}");
        // "$base" is filled in by the server when the answer is written; the signature covers the
        // claims as sent, so the token is built from the final text.
        String payload = b64(Store.GSON.toJson(c).replace("$base", server.oidcBaseUrl()));
        return header + "." + payload + "." + sign(header + "." + payload);
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("stub-provider-key".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** End session: forgets the tokens of the hinted id_token's user and returns to post_logout_redirect_uri. */
    private BackendServer.Res logout(BackendServer.Req r) {
        String target = r.q("post_logout_redirect_uri");
        String hint = r.q("id_token_hint");
        if (hint != null && hint.split("\\.").length >= 2) {
            // The id_token_hint's signature, issuer and audience are not checked here; only its
            // payload is decoded to find the user whose tokens are dropped.
            String claims = new String(Base64.getUrlDecoder().decode(hint.split("\\.")[1]), StandardCharsets.UTF_8);
            String login = com.google.gson.JsonParser.parseString(claims).getAsJsonObject().get("preferred_username").getAsString();
            accessTokens.values().removeIf(login::equals);
            refreshTokens.values().removeIf(login::equals);
        }
        if (target == null) return new BackendServer.Res(200, "text/plain", "signed out");
        BackendServer.Res res = new BackendServer.Res(302, null, null);
        res.headers.put("Location", target + (r.q("state") == null ? "" : (target.contains("?") ? "&" : "?") + "state=" + r.q("state")));
        return res;
    }

    /** The account page ("profile" claim) and userinfo: the signed-in user's name and login. */
    private BackendServer.Res profile(BackendServer.Req r) {
        JsonObject user = r.user != null ? r.user : server.employeeByLogin(r.q("user"));
        if (user == null) return BackendServer.status(401);
        JsonObject o = obj("sub", str(user, "SystemUserId"), "preferred_username", str(user, "LoginName"), "name", str(user, "FirstName") + " " + str(user, "Name"));
        return server.json(o);
    }

}
