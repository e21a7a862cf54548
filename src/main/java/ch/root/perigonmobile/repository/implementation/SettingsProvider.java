/*
 * Reads and writes three boolean flags in the app's private SharedPreferences file, and each flag
 * defaults to true when it was never written. Every call fetches the preferences through the
 * application singleton, so the application instance must already exist. Writes use apply(), which
 * updates the in-memory value at once and persists to disk asynchronously, so a later getter sees
 * the new value right away.
 */
package ch.root.perigonmobile.repository.implementation;

import android.content.Context;
import android.content.SharedPreferences;

import ch.root.perigonmobile.PerigonMobileApplication;

public class SettingsProvider {

    private static final String PREFERENCES_FILENAME = "perigonmobile";
    /**
     * These stored key strings identify existing saved values; changing one makes previously saved
     * flags read back as the default true.
     */
    private static final String KEY_EMERGENCY_MODE_LOAD_PUBLISHER_CARE_PLAN_DATA = "offlineMode:loadPublisherCarePlanData";
    private static final String KEY_EMERGENCY_MODE_LOAD_CONTACTS = "offlineMode:loadContacts";
    private static final String KEY_EMERGENCY_MODE_LOAD_PRODUCTS = "offlineMode:loadProducts";

    private static SharedPreferences getSharedPreferences() {
        return PerigonMobileApplication.getInstance().getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    public boolean getCheckForPublisherCarePlanDataUpdates() {
        // Defaults to true, so a fresh install loads this data until the flag is explicitly set to
        // false.
        return getSharedPreferences().getBoolean(KEY_EMERGENCY_MODE_LOAD_PUBLISHER_CARE_PLAN_DATA, true);
    }

    public void setCheckForPublisherCarePlanDataUpdates(boolean shouldUpdate) {
        getSharedPreferences().edit().putBoolean(KEY_EMERGENCY_MODE_LOAD_PUBLISHER_CARE_PLAN_DATA, shouldUpdate).apply();
    }

    public boolean getShouldLoadEmergencyModeContacts() {
        return getSharedPreferences().getBoolean(KEY_EMERGENCY_MODE_LOAD_CONTACTS, true);
    }

    public void setShouldLoadEmergencyModeContacts(boolean shouldLoad) {
        getSharedPreferences().edit().putBoolean(KEY_EMERGENCY_MODE_LOAD_CONTACTS, shouldLoad).apply();
    }

    public boolean getShouldLoadEmergencyModeProducts() {
        return getSharedPreferences().getBoolean(KEY_EMERGENCY_MODE_LOAD_PRODUCTS, true);
    }

    public void setShouldLoadEmergencyModeProducts(boolean shouldLoad) {
        getSharedPreferences().edit().putBoolean(KEY_EMERGENCY_MODE_LOAD_PRODUCTS, shouldLoad).apply();
    }
}
