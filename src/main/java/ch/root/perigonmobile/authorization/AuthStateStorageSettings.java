/*
 * A single shared store for the AppAuth state. getInstance hands out one object bound to the
 * application's "AuthState" preferences. getCurrent loads and parses the JSON on first use and
 * caches the result. replace writes the preferences and then the cache, and clearAuthState removes
 * the key and caches a fresh empty state. Every access to the cache goes through _lock, so all
 * threads see the same object.
 */
package ch.root.perigonmobile.authorization;

import android.content.Context;
import android.content.SharedPreferences;

import ch.root.perigonmobile.tools.log.LogT;

import net.openid.appauth.AuthState;

import org.json.JSONException;


/**
 * Keeps the AppAuth state in the shared preferences, serialised as JSON, with an in-memory copy.
 */
public final class AuthStateStorageSettings implements IAuthStateStorage {
    private static final String PREFERENCES_NAME = "AuthState";
    private static final String KEY_STATE = "state";

    /**
     * Created once, under the class lock in getInstance. Only the first caller's context is used;
     * contexts passed later are ignored.
     */
    private static AuthStateStorageSettings instance;

    private final SharedPreferences _preferences;
    private final Object _lock = new Object();
    private AuthState _current;

    private AuthStateStorageSettings(Context context) {
        // Uses the application context, so the shared instance does not hold on to the activity or
        // service that created it.
        _preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AuthStateStorageSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AuthStateStorageSettings(context);
        }
        return instance;
    }

    @Override
    public AuthState getCurrent() {
        synchronized (_lock) {
            if (_current == null) {
                // After replace(null) the cache is null, so the next call reads again. It finds
                // the key removed and returns a new empty state.
                _current = read();
            }
            return _current;
        }
    }

    @Override
    public void replace(AuthState state) {
        synchronized (_lock) {
            write(state);
            _current = state;
        }
    }

    @Override
    public void clearAuthState() {
        synchronized (_lock) {
            // apply writes in the background, while the cache changes at once, so getCurrent
            // already returns the empty state.
            _preferences.edit().remove(KEY_STATE).apply();
            _current = new AuthState();
        }
    }

    @Override
    public boolean isAuthorizedOidc() {
        // getCurrent never returns null, so no null check is needed here.
        return getCurrent().isAuthorized();
    }

    private AuthState read() {
        String json = _preferences.getString(KEY_STATE, null);
        if (json == null) {
            return new AuthState();
        }
        try {
            // Both a missing entry and unparsable JSON give an empty AuthState, so a broken entry
            // reads as not authorized instead of throwing.
            return AuthState.jsonDeserialize(json);
        } catch (JSONException e) {
            LogT.e(e);
            return new AuthState();
        }
    }

    private void write(AuthState state) {
        SharedPreferences.Editor editor = _preferences.edit();
        if (state == null) {
            editor.remove(KEY_STATE);
        } else {
            editor.putString(KEY_STATE, state.jsonSerializeString());
        }
        // apply commits asynchronously. The cache set in replace is what readers see until the
        // write lands.
        editor.apply();
    }
}
