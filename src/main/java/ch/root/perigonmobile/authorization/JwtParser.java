package ch.root.perigonmobile.authorization;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads claims from the payload of a JSON web token. The signature is not checked.
 */
public final class JwtParser {

    private JwtParser() {
    }

    /**
     * Returns the claim as a string, or null when the token is empty or has no such claim.
     */
    public static String getClaimValue(String token, String claim) throws JSONException {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            throw new JSONException("Not a JSON web token");
        }
        byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
        return claims.has(claim) && !claims.isNull(claim) ? claims.getString(claim) : null;
    }
}
