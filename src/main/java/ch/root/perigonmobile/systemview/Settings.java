/*
 * Keeps the app's settings in Android shared preferences and caches a few of them in static
 * fields. The phone number, service address and remember-user flag are loaded together through
 * SharedPreferencesDao by initializeSetupData. The document and past-note switches are read once
 * from the "perigonmobile" file and cached until their setters clear them. Other keys in that file
 * are read or written on every call. Each nested class keeps its screen's options in its own
 * preference file, named by its PREFERENCE_KEY, which it reaches through the private
 * getSharedPreferences(String).
 */
package ch.root.perigonmobile.systemview;

import android.content.Context;
import android.content.SharedPreferences;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.dao.SharedPreferencesDao;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.data.enumeration.ClientMedicamentSortType;
import ch.root.perigonmobile.util.DeviceUtils;

public class Settings {
    /**
     * Key for the log file name, kept in the main "perigonmobile" file.
     */
    private static final String PREFERENCES_LOGFILENAME = "logfilename";
    private static final String PREFERENCES_FILENAME = "perigonmobile"; //$NON-NLS-1$

    public static final String PREFERENCES_LASTUSERNAME = "lastusername"; //$NON-NLS-1$
    /**
     * This is the only key that deleteCacheDependentSettings removes from the file.
     */
    public static final String PREFERENCES_CREATETIME = "CT"; //$NON-NLS-1$

    public static final String PREFERENCES_SHOWALLDOCUMENT = "showalldocument"; // $NON-NLS-1$
    public static final String PREFERENCES_SHOWPASTNOTE = "showpastnote"; //$NON-NLS-1$
    public static final String PREFERENCES_SHOWFUTURENOTE = "showfuturenote"; //$NON-NLS-1$

    private static final String PREFERENCES_SHORTCUT = "shortcut"; //$NON-NLS-1$
    private static final String PREFERENCES_REMEMBERUSER = "rememberuser"; //$NON-NLS-1$
    private static final String PREFERENCES_PHONENUMBERREVIEWED = "phonereviewed"; //$NON-NLS-1$

    /**
     * Null means not read yet; setShowAllDocument sets it back to null so the next getter call
     * reads the stored value again.
     */
    private static Boolean isShowAllDocuments;
    /**
     * Filled by initializeSetupData. Null means not loaded, or cleared by
     * deleteCacheDependentSettings.
     */
    private static String _urlCache;
    /**
     * Filled by initializeSetupData, or by getPhoneNumber from the device when the stored value is
     * null or empty.
     */
    private static String _phoneNumberCache;
    private static Boolean isShowAllPastNotes;
    /**
     * A primitive, so it cannot mark "not loaded". It is only passed back to saveSettings, and
     * getRememberUserName does not read it.
     */
    private static boolean _shouldRememberUsernameCache;

    /**
     * Returns the cached number, loading it first if needed. If the result is still null or empty,
     * it asks the device instead. When the device returns a number, that number is cached and
     * saved together with the other two cached values. At that point initializeSetupData has
     * already filled those values, either in this call or in an earlier one. If the device returns
     * null, the method returns null or empty, and every later call repeats both the load and the
     * device lookup.
     */
    public static String getPhoneNumber() {
        if (_phoneNumberCache == null)
            initializeSetupData();

        if (_phoneNumberCache == null || _phoneNumberCache.length() == 0) {
            // read phone number directly from phone system data
            String number = DeviceUtils.getDevicePhoneNumber();

            if (number != null) {
                _phoneNumberCache = number;

                SharedPreferencesDao dao = new SharedPreferencesDao(PerigonMobileApplication.getInstance());
                // saveSettings takes all three values at once, so the cached URL and remember flag
                // are written back together with the new number.
                dao.saveSettings(_phoneNumberCache, _urlCache, _shouldRememberUsernameCache);
            }
        }

        return _phoneNumberCache;
    }

    /**
     * Resets the three setup caches so the next getPhoneNumber or getUrl call reloads them through
     * the DAO. It also removes the CT key with apply, which writes asynchronously. The stored
     * phone number and address, and the two cached display switches, are left as they are.
     */
    public static void deleteCacheDependentSettings(Context context) {
        _phoneNumberCache = null;
        _urlCache = null;
        _shouldRememberUsernameCache = false;

        context.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE).edit()
                .remove(PREFERENCES_CREATETIME)
                .apply();
    }

    /**
     * Uses commit, which writes synchronously and blocks until the value is stored, unlike the
     * apply calls elsewhere. Its success result is ignored.
     */
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE).edit()
                .putString(key, value)
                .commit();
    }

    /**
     * Returns null when no user name has been stored.
     */
    public static String getLastUserName(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE).getString(PREFERENCES_LASTUSERNAME, null);
    }

    /**
     * Reads the stored flag on every call, with true as the default when the key is absent.
     */
    public static boolean getRememberUserName() {
        return PerigonMobileApplication.getInstance().getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE).getBoolean(PREFERENCES_REMEMBERUSER, true);
    }

    /**
     * Gives callers the main file so they can use keys of their own.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null until setLogFileName has stored a value.
     */
    public static String getLogFileName() {
        return PerigonMobileApplication.getInstance().getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE).getString(PREFERENCES_LOGFILENAME, null);
    }

    /**
     * Goes through putString, so the write is synchronous.
     */
    public static void setLogFileName(String logFileName) {
        Settings.putString(PerigonMobileApplication.getInstance(), PREFERENCES_LOGFILENAME, logFileName);
    }

    /**
     * Gets the service address.
     */
    public static String getUrl() {
        // Loads through initializeSetupData only while the cache is null. That load also
        // overwrites the phone and remember-flag caches. If the DAO returns a null address, every
        // call reloads.
        if (_urlCache == null)
            initializeSetupData();

        return _urlCache;
    }

    /**
     * Read once with false as the default, then served from the cache.
     */
    public static boolean getShowAllDocument() {
        if (isShowAllDocuments == null)
            isShowAllDocuments = PerigonMobileApplication.getInstance()
                .getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE)
                .getBoolean(PREFERENCES_SHOWALLDOCUMENT, false);

        return isShowAllDocuments;
    }

    /**
     * The argument must not be null, because putBoolean takes a primitive and unboxing null throws
     * NullPointerException. Clearing the cache before writing makes the next getter call read the
     * stored value again.
     */
    public static void setShowAllDocument(Boolean isShowAllDocument) {
        isShowAllDocuments = null;

        // Same file and key that getShowAllDocument reads, so the getter picks up this value.
        Settings.getSharedPreferences(Settings.PREFERENCES_FILENAME)
                .edit()
                .putBoolean(Settings.PREFERENCES_SHOWALLDOCUMENT, isShowAllDocument)
                .apply();
    }

    /**
     * Same caching as getShowAllDocument, with false as the default.
     */
    public static boolean getShowPastNotes() {
        if (isShowAllPastNotes == null)
            isShowAllPastNotes = PerigonMobileApplication.getInstance()
                .getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE).getBoolean(PREFERENCES_SHOWPASTNOTE, false);

        return isShowAllPastNotes;
    }

    public static void setShowPastNotes(Boolean isShowAllPastNotes) {
        // The parameter has the same name as the static field, so the field needs the class-name
        // qualifier to be cleared.
        Settings.isShowAllPastNotes = null;

        Settings.getSharedPreferences(Settings.PREFERENCES_FILENAME)
                .edit()
                .putBoolean(Settings.PREFERENCES_SHOWPASTNOTE, isShowAllPastNotes)
                .apply();
    }

    /**
     * Overwrites all three caches on every call, including ones that are already filled.
     */
    private static void initializeSetupData() {
        // cache the setup data stored in the shared preferences
        SharedPreferencesDao dao = new SharedPreferencesDao(PerigonMobileApplication.getInstance());
        _urlCache = dao.getServiceAddress();
        _phoneNumberCache = dao.getPhoneNumber();
        _shouldRememberUsernameCache = dao.shouldRememberUsername();
    }

    /**
     * Private overload that takes a file name instead of a Context. It always uses the application
     * instance, and the nested classes reach their own files through it.
     */
    private static SharedPreferences getSharedPreferences(String filename) {
        return PerigonMobileApplication.getInstance().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    /**
     * Returns false as soon as the reviewed flag is set. Otherwise it calls getPhoneNumber, which
     * may query the device and save the result, and returns true when AddressContact rejects the
     * number.
     */
    public static boolean isPhoneInputRequired() {
        if (getPhoneNumberReviewed()) {
            return false;
        }

        return !AddressContact.isPhoneNumberValid(getPhoneNumber());
    }

    /**
     * Reads the reviewed flag from the main file, with false as the default.
     */
    private static boolean getPhoneNumberReviewed() {
        return PerigonMobileApplication.getInstance().getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE).getBoolean(PREFERENCES_PHONENUMBERREVIEWED, false);
    }

    /**
     * Stores the care plan task sort order in its own "carePlanTask" file.
     */
    public static class CarePlanTask {

        public static final int SORT_ORDER_DEFAULT = 0;
        public static final int SORT_ORDER_WEEKDAY = 1;

        private final static String PREFERENCE_SORT_ORDER = "sortOrder";

        private final static String PREFERENCES_KEY = "carePlanTask";

        /**
         * Returns SORT_ORDER_DEFAULT (0) when unset. The stored value is not checked against the
         * two constants.
         */
        public static int getSortOrder() {
            return getSharedPreferences(PREFERENCES_KEY).getInt(PREFERENCE_SORT_ORDER, SORT_ORDER_DEFAULT);
        }

        /**
         * Stores any int without checking it.
         */
        public static void setSortOrder(int sortOrder) {
            getSharedPreferences(PREFERENCES_KEY).edit()
                    .putInt(PREFERENCE_SORT_ORDER, sortOrder)
                    .apply();
        }
    }

    /**
     * Filter switches for the message list, kept in the "messageList" file. Each key is the filter
     * name with the userId appended, so every user has separate switches. For example,
     * "showMessages" with user "42" becomes "showMessages42", and a null userId becomes
     * "showMessagesnull".
     */
    public static class MessageList {
        private final static String PREFERENCE_KEY = "messageList";

        private final static String PREFERENCE_FILTER_SHOW_ASSUMED_TASKS = "showAssumedTasks";
        private final static String PREFERENCE_FILTER_SHOW_COMPLETED_TASKS = "showCompletedTasks";
        private final static String PREFERENCE_FILTER_SHOW_MESSAGES = "showMessages";
        private final static String PREFERENCE_FILTER_SHOW_NOT_ASSUMED_TASKS = "showNotAssumedTasks";
        private final static String PREFERENCE_FILTER_SHOW_CC_TASKS = "showCcTasks";
        private final static String PREFERENCE_FILTER_SHOW_CUSTOMER_TASKS = "showCustomerTasks";

        public static void setShowAssumedTasks(boolean showAssumedTasks, String userId) {
            getSharedPreferences(PREFERENCE_KEY).edit()
                    .putBoolean(PREFERENCE_FILTER_SHOW_ASSUMED_TASKS + userId, showAssumedTasks)
                    .apply();
        }

        public static void setShowCompletedTasks(boolean showCompletedTasks, String userId) {
            getSharedPreferences(PREFERENCE_KEY).edit()
                    .putBoolean(PREFERENCE_FILTER_SHOW_COMPLETED_TASKS + userId, showCompletedTasks)
                    .apply();
        }

        public static void setShowMessages(boolean showMessages, String userId) {
            getSharedPreferences(PREFERENCE_KEY).edit()
                    .putBoolean(PREFERENCE_FILTER_SHOW_MESSAGES + userId, showMessages)
                    .apply();
        }

        public static void setShowNotAssumedTasks(boolean showNotAssumedTasks, String userId) {
            getSharedPreferences(PREFERENCE_KEY).edit()
                    .putBoolean(PREFERENCE_FILTER_SHOW_NOT_ASSUMED_TASKS + userId, showNotAssumedTasks)
                    .apply();
        }

        public static void setShowCcTasks(boolean showCcTasks, String userId) {
            getSharedPreferences(PREFERENCE_KEY).edit()
                    .putBoolean(PREFERENCE_FILTER_SHOW_CC_TASKS + userId, showCcTasks)
                    .apply();
        }

        public static void setShowCustomerTasks(boolean showCustomerTasks, String userId) {
            getSharedPreferences(PREFERENCE_KEY).edit()
                    .putBoolean(PREFERENCE_FILTER_SHOW_CUSTOMER_TASKS + userId, showCustomerTasks)
                    .apply();
        }

        /**
         * Assumed tasks are shown unless turned off.
         */
        public static boolean showAssumedTasks(String userId) {
            return getSharedPreferences(PREFERENCE_KEY).getBoolean(PREFERENCE_FILTER_SHOW_ASSUMED_TASKS + userId, true);
        }

        /**
         * Completed tasks are the only message-list filter that is hidden by default.
         */
        public static boolean showCompletedTasks(String userId) {
            return getSharedPreferences(PREFERENCE_KEY).getBoolean(PREFERENCE_FILTER_SHOW_COMPLETED_TASKS + userId, false);
        }

        public static boolean showMessages(String userId) {
            return getSharedPreferences(PREFERENCE_KEY).getBoolean(PREFERENCE_FILTER_SHOW_MESSAGES + userId, true);
        }

        public static boolean showNotAssumedTasks(String userId) {
            return getSharedPreferences(PREFERENCE_KEY).getBoolean(PREFERENCE_FILTER_SHOW_NOT_ASSUMED_TASKS + userId, true);
        }

        public static boolean showCcTasks(String userId) {
            return getSharedPreferences(PREFERENCE_KEY).getBoolean(PREFERENCE_FILTER_SHOW_CC_TASKS + userId, true);
        }

        public static boolean showCustomerTasks(String userId) {
            return getSharedPreferences(PREFERENCE_KEY).getBoolean(PREFERENCE_FILTER_SHOW_CUSTOMER_TASKS + userId, true);
        }
    }

    /**
     * Assessment filter switches, kept in the "assessment" file. Unlike MessageList, these are not
     * separated per user.
     */
    public static class Assessment {
        private final static String PREFERENCE_KEY = "assessment";

        private final static String PREFERENCE_FILTER_SHOW_INVALIDATED = "showInvalidated";
        private final static String PREFERENCE_FILTER_SHOW_REFUSED = "showRefused";
        private final static String PREFERENCE_FILTER_SHOW_VALID = "showValid";

        public static void setShowInvalidated(boolean showInvalidated) {
            getSharedPreferences(PREFERENCE_KEY).edit()
                    .putBoolean(PREFERENCE_FILTER_SHOW_INVALIDATED, showInvalidated)
                    .apply();
        }

        public static void setShowRefused(boolean showRefused) {
            getSharedPreferences(PREFERENCE_KEY).edit()
                    .putBoolean(PREFERENCE_FILTER_SHOW_REFUSED, showRefused)
                    .apply();
        }

        public static void setShowValid(boolean showValid) {
            getSharedPreferences(PREFERENCE_KEY).edit()
                    .putBoolean(PREFERENCE_FILTER_SHOW_VALID, showValid)
                    .apply();
        }

        /**
         * Invalidated assessments are hidden by default, while refused and valid ones are shown.
         */
        public static boolean showInvalidated() {
            return getSharedPreferences(PREFERENCE_KEY).getBoolean(PREFERENCE_FILTER_SHOW_INVALIDATED, false);
        }

        public static boolean showRefused() {
            return getSharedPreferences(PREFERENCE_KEY).getBoolean(PREFERENCE_FILTER_SHOW_REFUSED, true);
        }

        public static boolean showValid() {
            return getSharedPreferences(PREFERENCE_KEY).getBoolean(PREFERENCE_FILTER_SHOW_VALID, true);
        }
    }

    /**
     * The file name is the nested class's fully qualified name, and the key inside it is that name
     * followed by ":sortType".
     */
    public static class ClientMedicamentList {
        private final static String PREFERENCE_KEY = ClientMedicamentList.class.getName();
        private final static String PREFERENCE_SORT_TYPE = PREFERENCE_KEY + ":sortType";


        /**
         * Stores the enum's int value. A null sortType throws NullPointerException when its value
         * field is read.
         */
        public static void setClientMedicamentSortType(ClientMedicamentSortType sortType) {
            getSharedPreferences(PREFERENCE_KEY).edit()
                    .putInt(PREFERENCE_SORT_TYPE, sortType.value)
                    .apply();
        }

        /**
         * When nothing is stored, it uses MEDICAMENT_BASE_UNIT's value, and fromInt maps the
         * stored int back to the enum.
         */
        public static ClientMedicamentSortType getClientmedicamentSortType() {
            int sortType = getSharedPreferences(PREFERENCE_KEY).getInt(PREFERENCE_SORT_TYPE, ClientMedicamentSortType.MEDICAMENT_BASE_UNIT.value);
            return ClientMedicamentSortType.fromInt(sortType);
        }

    }
}
