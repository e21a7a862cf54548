/*
 * Each SettingsDao getter and saver maps onto one key of a private SharedPreferences file, which
 * the constructor opens once. Unset strings read as null and unset flags as false, except the
 * remember-username flag, which defaults to true. Each save method opens its own editor and
 * commits it. saveSettings writes its three values in a single commit, and the other savers write
 * one key each.
 */
package ch.root.perigonmobile.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SettingsDao on the app's "perigonmobile" preferences file, the one systemview.Settings reads.
 */
public class SharedPreferencesDao implements SettingsDao {
    /**
     * Changing this name opens a different file, so values stored under the old name would no
     * longer be read.
     */
    private static final String PREFERENCES_FILENAME = "perigonmobile"; //$NON-NLS-1$

    // lastusername and rememberuser are also read directly by systemview.Settings
    private static final String KEY_USERNAME = "lastusername"; //$NON-NLS-1$
    private static final String KEY_REMEMBER_USERNAME = "rememberuser"; //$NON-NLS-1$
    /**
     * These strings are the stored key names; renaming one leaves values saved under the old key
     * unreadable through this class.
     */
    private static final String KEY_PHONE_NUMBER = "phonenumber"; //$NON-NLS-1$
    private static final String KEY_SERVICE_ADDRESS = "serviceaddress"; //$NON-NLS-1$
    private static final String KEY_MUST_CHANGE_PASSWORD = "mustchangepassword"; //$NON-NLS-1$
    private static final String KEY_EXPECT_OIDC_AUTHORIZATION = "expectoidcauthorization"; //$NON-NLS-1$
    private static final String KEY_SHOW_EXPIRED_NOTES = "showexpirednotes"; //$NON-NLS-1$

    /**
     * Opened once in the constructor; every getter and saver goes through this instance.
     */
    private final SharedPreferences _preferences;

    public SharedPreferencesDao(Context context) {
        // MODE_PRIVATE restricts the file to this app's user id.
        _preferences = context.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getServiceAddress() {
        // Returns null until saveSettings has stored an address.
        return _preferences.getString(KEY_SERVICE_ADDRESS, null);
    }

    @Override
    public String getPhoneNumber() {
        return _preferences.getString(KEY_PHONE_NUMBER, null);
    }

    @Override
    public String getUsername() {
        // Returns null until saveUsername has run.
        return _preferences.getString(KEY_USERNAME, null);
    }

    @Override
    public boolean shouldRememberUsername() {
        // Same default as Settings.getRememberUserName
        return _preferences.getBoolean(KEY_REMEMBER_USERNAME, true);
    }

    @Override
    public boolean getMustChangePassword() {
        return _preferences.getBoolean(KEY_MUST_CHANGE_PASSWORD, false);
    }

    @Override
    public boolean getExpectOidcAuthorization() {
        return _preferences.getBoolean(KEY_EXPECT_OIDC_AUTHORIZATION, false);
    }

    @Override
    public void saveSettings(String phoneNumber, String serviceAddress, boolean shouldRememberUsername) {
        // A single editor carries all three values, so they are written together in one commit;
        // commit() blocks until the write is done, unlike apply().
        _preferences.edit()
                .putString(KEY_PHONE_NUMBER, phoneNumber)
                .putString(KEY_SERVICE_ADDRESS, serviceAddress)
                .putBoolean(KEY_REMEMBER_USERNAME, shouldRememberUsername)
                .commit();
    }

    @Override
    public void saveUsername(String username) {
        // A null username removes the key, so getUsername returns null again afterwards.
        _preferences.edit().putString(KEY_USERNAME, username).commit();
    }

    @Override
    public void saveMustChangePassword(boolean mustChangePassword) {
        _preferences.edit().putBoolean(KEY_MUST_CHANGE_PASSWORD, mustChangePassword).commit();
    }

    @Override
    public void saveExpectOidcAuthorization(boolean expectOidcAuthorization) {
        _preferences.edit().putBoolean(KEY_EXPECT_OIDC_AUTHORIZATION, expectOidcAuthorization).commit();
    }

    @Override
    public boolean getShowExpiredNotes() {
        return _preferences.getBoolean(KEY_SHOW_EXPIRED_NOTES, false);
    }

    @Override
    public void saveShowExpiredNotes(boolean showExpiredNotes) {
        _preferences.edit().putBoolean(KEY_SHOW_EXPIRED_NOTES, showExpiredNotes).commit();
    }
}
