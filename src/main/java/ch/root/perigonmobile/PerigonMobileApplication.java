/*
 * Acts as the process-wide hub for the logged-in session: it holds the service user, the
 * authentication result and lazily created data containers, and restores them from persisted state
 * the first time any getter needs them. Every data getter calls verifyInitialised, which runs
 * initialiseApplicationState once; later getters only create empty containers. Permission and
 * license checks read the configuration inside the authentication result and cache it in sets that
 * are rebuilt after login or logout. Logout waits for pending synchronisation, does network and
 * file cleanup in the background, then resets caches and user state on the main thread and
 * notifies registered handlers. saveApplicationState and resetCache write and delete the same
 * persisted containers that initialiseApplicationState reads back.
 */
package ch.root.perigonmobile;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import androidx.work.Configuration;
import androidx.work.DelegatingWorkerFactory;
import androidx.work.WorkManager;

import ch.root.perigonmobile.addressdata.AddressData;
import ch.root.perigonmobile.addressdata.TraineeData;
import ch.root.perigonmobile.authorization.AuthStateStorageSettings;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.care.besa.BesaKeyAspectData;
import ch.root.perigonmobile.care.careplan.CarePlanData;
import ch.root.perigonmobile.care.careplan.ShipCareDescriptionData;
import ch.root.perigonmobile.care.careservice.CareServiceData;
import ch.root.perigonmobile.care.careserviceplan.CareServicePlanData;
import ch.root.perigonmobile.care.cmh.CmhData;
import ch.root.perigonmobile.care.domesticeconomy.DomesticEconomyData;
import ch.root.perigonmobile.care.hc.HcData;
import ch.root.perigonmobile.care.intolerance.ClientIntoleranceData;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.care.medicamentdelivery.ClientMedicamentDeliveryData;
import ch.root.perigonmobile.care.progressreport.ProgressReportData;
import ch.root.perigonmobile.care.publishercareplan.PublisherCarePlanData;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.care.sda.SdaData;
import ch.root.perigonmobile.care.wound.WoundData;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.PersistentAppStateHelper;
import ch.root.perigonmobile.data.entity.AuthenticationResult;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.enumeration.LifeCycle;
import ch.root.perigonmobile.db.CleanupDbTask;
import ch.root.perigonmobile.document.DocumentData;
import ch.root.perigonmobile.infrastructure.timetracking.TimeTrackerTypePersister;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.perigoninfodata.folder.PlannedCustomerInboxFolder;
import ch.root.perigonmobile.productdata.ProductData;
import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter;
import ch.root.perigonmobile.repository.implementation.SettingsProvider;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.systemdata.OfflineModeDataLoader;
import ch.root.perigonmobile.systemdata.ShowLoginBroadcastReceiver;
import ch.root.perigonmobile.systemview.Settings;
import ch.root.perigonmobile.timetracking.realtime.SensorListenerService;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.delegate.FunctionR0I0;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.NotificationFactory;
import ch.root.perigonmobile.workreportdata.WorkReportData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import static java.util.Locale.FRENCH;
import static java.util.Locale.GERMAN;
import static java.util.Locale.ITALIAN;
import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MINUTES;

/**
 * Implementing Configuration.Provider makes WorkManager build its configuration from
 * getWorkManagerConfiguration, so workers are created through the delegating factory held here.
 */
public class PerigonMobileApplication extends Application implements Configuration.Provider {

    /**
     * Log tag used only when the authentication result alone is restored before full
     * initialisation.
     */
    private static final String LOG_TAG_APP_RESTORE = "AppRestore";

    public static final String AUTHORITY = "ch.root.PerigonMobile.fileprovider";
    /**
     * Expressed in minutes: 16 * 60 = 960 minutes, which is 16 hours.
     */
    public static final int CACHE_DURATION_MINUTE = 16 * 60;
    /**
     * 5 minutes converted to milliseconds, i.e. 300,000.
     */
    public static final long CACHE_DURATION_SHORT_MILLISECOND = MINUTES.toMillis(5);
    /**
     * 2 hours converted to milliseconds, i.e. 7,200,000.
     */
    public static final long CACHE_DURATION_MEDIUM_MILLISECOND = HOURS.toMillis(2);
    /**
     * Arrays.asList gives a fixed-size list, so adding or removing languages at runtime throws;
     * the order is German, French, Italian.
     */
    public static final List<Locale> SUPPORTED_LANGUAGES = Arrays.asList(GERMAN, FRENCH, ITALIAN);
    public static final int SEARCH_ROW_LIMIT = 15;

    /**
     * Mutable global flag; when true, a failure to recover pending transceiver tasks during
     * initialisation is also shown as a long toast.
     */
    public static boolean IsDebug = false;
    public static boolean IsServiceInForeground = true;

    /**
     * Cached by getFlavor; it is recomputed while it is null or whitespace.
     */
    private static String _flavor = null;
    /**
     * Assigned in the constructor, so getInstance returns this object even before onCreate has
     * run.
     */
    private static PerigonMobileApplication instance;
    /**
     * Cached by getVersionName after the first successful lookup; a failed lookup returns null
     * without caching, so the next call tries again.
     */
    private static String versionName = null;

    /**
     * Lock for the lazy building of the permission and license sets, for resetting the permission
     * set, and for starting a logout.
     */
    private final Object _syncRoot = new Object();
    /**
     * Set to true at the end of initialiseApplicationState, including after a failed restore, and
     * never set back to false in this class.
     */
    private volatile boolean _initialised = false;
    /**
     * Set true at the end of logOff's locked block and cleared in the logout's onPostExecute just
     * before the finished handlers run.
     */
    private volatile boolean _isLogoutInProgress = false;

    /**
     * Null before login, after logout and after setTemporaryServiceUser; getAuthenticationResult
     * hides the null behind the default empty result.
     */
    private AuthenticationResult _authenticationResult;
    /**
     * The data containers below stay null until they are restored, created by their getter, or set
     * back to null by resetCache.
     */
    private LockData _lockData = null;
    private ProductData _productData;
    private WorkReportData _workReportData;
    private ServiceUser _serviceUser;
    private CarePlanData _carePlanData;
    private ShipCareDescriptionData _shipCareDescriptionData;
    private CareServiceData _careServiceData;
    private PublisherCarePlanData _publisherCarePlanData;
    private TraineeData _traineeData;
    private AddressData addressData;
    private CustomerData customerData;
    private ScheduleData _scheduleData;
    private MedicamentData _medicamentData;
    /**
     * Role names copied from the configuration on the first isInRole call; set to null on
     * successful authentication and on logout so the next check rebuilds it.
     */
    private HashSet<String> _permissions;
    /**
     * License names copied from the configuration on the first hasLicense call.
     */
    private HashSet<String> _licenses;
    /**
     * Either injected through setCleanupDbTask or created during a logout in redesign mode, and
     * reused by later logouts.
     */
    private CleanupDbTask _cleanupDbTask;
    /**
     * Filled by registerLogoutFinishedHandler while a logout runs; notifyLogoutFinished invokes
     * and empties it.
     */
    private final ArrayList<FunctionR0I0> _logOutFinishedHandlers = new ArrayList<>();

    /**
     * Returned by getWorkManagerConfiguration; getCustomWorkerFactory exposes it so delegates can
     * be added before WorkManager creates workers.
     */
    private final DelegatingWorkerFactory _customWorkerFactory = new DelegatingWorkerFactory();

    /**
     * Runs before onCreate. It publishes the instance for static access, installs a handler for
     * uncaught exceptions on every thread that has no handler of its own, and registers activity
     * lifecycle callbacks.
     */
    public PerigonMobileApplication() {
        super();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(new PerigonMobileUncaughtExceptionHandler());
        registerActivityLifecycleCallbacks(new ShowLoginBroadcastReceiver());
    }

    /**
     * Falls back to the default empty result's configuration when there is no authentication
     * result or it carries no configuration, so callers get that configuration instead of the
     * missing one.
     */
    public static ch.root.perigonmobile.data.entity.Configuration getConfiguration() {
        AuthenticationResult authenticationResult = PerigonMobileApplication.getInstance().getAuthenticationResult();
        return (authenticationResult != null && authenticationResult.getConfiguration() != null)
                ? authenticationResult.getConfiguration()
                : AuthenticationResult.getDefaultEmpty().getConfiguration();
    }

    public static PerigonMobileApplication getInstance() {
        return instance;
    }

    /**
     * Reads versionName from the package manager using this application when no context is given;
     * any exception, such as an unknown package, makes it return null.
     */
    public static String getVersionName(Context context) {
        if (versionName == null) {
            try {
                if (context == null) {
                    context = PerigonMobileApplication.getInstance();
                }
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (Exception e) {
                return null;
            }
        }
        return versionName;
    }

    /**
     * Reads the redesign flag straight from the current authentication result's configuration.
     * setRedesign writes to that same object, so the flag lasts only as long as that result.
     */
    public static boolean isRedesign() {
        return instance.getAuthenticationResult().getConfiguration().isRedesign();
    }

    public static void setRedesign(boolean redesign) {
        instance.getAuthenticationResult().getConfiguration().setRedesign(redesign);
    }

    /**
     * Builds the role set lazily with double-checked locking. The first caller takes the lock,
     * restores the authentication result if needed and copies the configured permissions; later
     * callers read the set without locking. Missing configuration or permissions give an empty
     * set, so every role check then returns false.
     */
    private boolean isInRole(String role) {
        if (_permissions == null) {
            synchronized (_syncRoot) {
                if (_permissions == null) {
                    // Permission checks can run before initialiseApplicationState, for example
                    // when an activity is recreated after the process was stopped, so the
                    // authentication result is read on its own first.
                    restoreAuthenticationResultIfNecessary();

                    HashSet<String> permissions = new HashSet<>();
                    ch.root.perigonmobile.data.entity.Configuration configuration = getAuthenticationResult().getConfiguration();
                    if (configuration != null && configuration.getPermissions() != null) {
                        Collections.addAll(permissions, configuration.getPermissions());
                    }

                    // Assigned only after it is completely filled, so a thread reading outside the
                    // lock never sees a partly built set.
                    _permissions = permissions;
                }
            }
        }

        return _permissions.contains(role);
    }

    /**
     * Acts only when full initialisation has not run and no result is in memory, and reads just
     * the authentication result. On failure the field stays null and checks fall back to the
     * default empty configuration.
     */
    private void restoreAuthenticationResultIfNecessary() {
        if (!isInitialised() && _authenticationResult == null) {
            try {
                _authenticationResult = PersistentAppStateHelper.read(AuthenticationResult.class, AuthenticationResult.CREATOR);
            } catch (Exception e) {
                LogT.e(LOG_TAG_APP_RESTORE, "Failed to separately restore the authentication result. Restore of only the authentication result usually happens after the OS has stopped the app and the app has to check permissions or licenses before the app is correctly restored.", e);
            }
        }
    }

    /**
     * Same lazy, lock-guarded pattern as isInRole, but over the configuration's license names
     * instead of its permissions. For example, configured licenses {"Besa"} make isBesaLicensed
     * true and isShipLicensed false.
     */
    private boolean hasLicense(String license) {
        if (_licenses == null) {
            synchronized (_syncRoot) {
                if (_licenses == null) {
                    restoreAuthenticationResultIfNecessary();

                    HashSet<String> licenses = new HashSet<>();
                    ch.root.perigonmobile.data.entity.Configuration configuration = getAuthenticationResult().getConfiguration();
                    if (configuration != null && configuration.getLicenses() != null) {
                        Collections.addAll(licenses, configuration.getLicenses());
                    }

                    _licenses = licenses;
                }
            }
        }

        return _licenses.contains(license);
    }

    /**
     * let the listeners know that the log out has finished.
     */
    private void notifyLogoutFinished() {
        // Called once from the logout's onPostExecute. Handlers run in registration order, and
        // clearing the list afterwards makes each registered handler run at most once.
        for (FunctionR0I0 handler :
                _logOutFinishedHandlers) {
            handler.invoke();
        }
        _logOutFinishedHandlers.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Installed at startup so that policy violations anywhere in the process are reported to
        // the log.
        activateStrictMode();
    }

    /**
     * Activates the strict mode to display warnings or errors if the application does something that should not be done.
     * Helps to write responsive applications by detecting operations performed on the UI thread.
     */
    private static void activateStrictMode() {
        // Every thread check is enabled except disk reads and writes, which persistent state
        // restore and save perform; violations are only logged, so nothing is stopped.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .permitDiskReads()
                .permitDiskWrites()
                .penaltyLog()
                .build());

        // VM-wide checks, such as leaked closeables or activities, are also only logged.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }

    /**
     * Lazy getter pattern shared by the container getters below: when the field is null,
     * verifyInitialised may fill it from persisted state, and only if it is still null an empty
     * container is created. After a resetCache the flag is already set, so a fresh empty container
     * is built.
     */
    public AddressData getAddressData() {
        if (addressData == null) {
            verifyInitialised();
            // Second check is needed because verifyInitialised may have just assigned the restored
            // instance, which must not be overwritten by an empty one.
            if (addressData == null) {
                addressData = new AddressData();
            }
        }

        return addressData;
    }

    /**
     * Holds the values of the authentication result returned with the most recent successful login.<br />
     * This value is set to null during logout.
     *
     * @return The current authentication result or if it was reset (for example because of the logout) a default empty object.
     */
    public AuthenticationResult getAuthenticationResult() {
        // The field is read once into a local, so a logout nulling it on another thread cannot
        // make this return null between the check and the return.
        AuthenticationResult authenticationResult = _authenticationResult;
        return authenticationResult == null ? AuthenticationResult.getDefaultEmpty() : authenticationResult;
    }

    public CarePlanData getCarePlanData() {
        if (_carePlanData == null) {
            verifyInitialised();
            if (_carePlanData == null) {
                _carePlanData = new CarePlanData();
            }
        }

        return _carePlanData;
    }

    public ShipCareDescriptionData getShipCareDescriptionData() {
        if (_shipCareDescriptionData == null) {
            verifyInitialised();
            if (_shipCareDescriptionData == null) {
                _shipCareDescriptionData = new ShipCareDescriptionData();
            }
        }

        return _shipCareDescriptionData;
    }

    /**
     * The care service container is restored even when no service user was persisted, and
     * resetCache never sets it back to null.
     */
    public CareServiceData getCareServiceData() {
        if (_careServiceData == null) {
            verifyInitialised();
            if (_careServiceData == null) {
                _careServiceData = new CareServiceData();
            }
        }

        return _careServiceData;
    }

    public CustomerData getCustomerData() {
        if (customerData == null) {
            verifyInitialised();
            if (customerData == null) {
                customerData = new CustomerData();
            }
        }

        return customerData;
    }

    /**
     * Derived from the package name's suffix and cached in a static field. For example, a package
     * ending in "red" gives "red"; a null package name or an unmatched suffix gives "blue".
     */
    public String getFlavor() {
        if (StringT.isNullOrWhiteSpace(_flavor)) {
            String packageName = getPackageName();
            if (packageName != null && packageName.endsWith("green")) {
                _flavor = "green";
            } else if (packageName != null && packageName.endsWith("red")) {
                _flavor = "red";
            } else if (packageName != null && packageName.endsWith("purple")) {
                _flavor = "purple";
            } else if (packageName != null && packageName.endsWith("orange")) {
                _flavor = "orange";
            } else {
                _flavor = "blue";
            }
        }
        return _flavor;
    }

    public boolean getIsLogoutInProgress() {
        return _isLogoutInProgress;
    }

    /**
     * Copies the current resource configuration, overrides only its locale and loads the text from
     * a context built for that copy. The application's own locale stays unchanged; requesting
     * ITALIAN returns the Italian text of the resource, where one exists.
     */
    public String getLocaleStringResource(Locale requestedLocale, int resourceId) {
        android.content.res.Configuration config = new android.content.res.Configuration(getApplicationContext().getResources().getConfiguration());
        config.setLocale(requestedLocale);
        Context localizedContext = getApplicationContext().createConfigurationContext(config);
        return localizedContext.getText(resourceId).toString();
    }

    public LockData getLockData() {
        if (_lockData == null) {
            verifyInitialised();
            if (_lockData == null) {
                _lockData = new LockData();
            }
        }

        return _lockData;
    }

    public MedicamentData getMedicamentData() {
        if (_medicamentData == null) {
            verifyInitialised();
            if (_medicamentData == null) {
                _medicamentData = new MedicamentData();
            }
        }

        return _medicamentData;
    }

    public ProductData getProductData() {
        if (_productData == null) {
            verifyInitialised();
            if (_productData == null) {
                _productData = new ProductData();
            }
        }

        return _productData;
    }

    public PublisherCarePlanData getPublisherCarePlanData() {
        if (_publisherCarePlanData == null) {
            verifyInitialised();
            if (_publisherCarePlanData == null) {
                _publisherCarePlanData = new PublisherCarePlanData();
            }
        }

        return _publisherCarePlanData;
    }

    public ScheduleData getScheduleData() {
        if (_scheduleData == null) {
            verifyInitialised();
            if (_scheduleData == null) {
                _scheduleData = new ScheduleData();
            }
        }

        return _scheduleData;
    }

    /**
     * Triggers initialisation but may still return null when no user was persisted, after logout,
     * or after a temporary user was cleared.
     */
    public ServiceUser getServiceUser() {
        verifyInitialised();
        return _serviceUser;
    }

    public TraineeData getTraineeData() {
        if (_traineeData == null) {
            verifyInitialised();
            if (_traineeData == null) {
                _traineeData = new TraineeData();
            }
        }

        return _traineeData;
    }

    public WorkReportData getWorkReportData() {
        if (_workReportData == null) {
            verifyInitialised();
            if (_workReportData == null) {
                _workReportData = new WorkReportData();
            }
        }

        return _workReportData;
    }

    /**
     * Restores the persisted application state. May block the calling thread while the state is read.
     *
     * @param recoverPendingTransceiverTasks Determines whether pending transceiver tasks
     *                                       should be recovered.
     */
    public synchronized void initialiseApplicationState(boolean recoverPendingTransceiverTasks) {
        if (_initialised) {
            return;
        }

        if (LogT.I) {
            LogT.i(null, "Initialise application state");
        }

        try {
            // The persisted service user decides whether a session exists; without it, none of the
            // session-bound data below is read.
            _serviceUser = PersistentAppStateHelper.read(ServiceUser.class, ServiceUser.CREATOR);
            if (_serviceUser != null) {

                // Overwrites any result restored earlier by restoreAuthenticationResultIfNecessary
                // with the same persisted value.
                _authenticationResult = PersistentAppStateHelper.read(AuthenticationResult.class, AuthenticationResult.CREATOR);

                addressData = PersistentAppStateHelper.read(AddressData.class, AddressData.CREATOR);
                if (addressData == null) {
                    addressData = new AddressData();
                }

                customerData = PersistentAppStateHelper.read(CustomerData.class, CustomerData.CREATOR);
                if (customerData == null) {
                    customerData = new CustomerData();
                }

                _productData = PersistentAppStateHelper.read(ProductData.class, ProductData.CREATOR);
                if (_productData == null) {
                    _productData = new ProductData();
                }

                _traineeData = PersistentAppStateHelper.read(TraineeData.class, TraineeData.CREATOR);
                if (_traineeData == null) {
                    _traineeData = new TraineeData();
                }

                _scheduleData = PersistentAppStateHelper.read(ScheduleData.class, ScheduleData.CREATOR);
                if (_scheduleData == null) {
                    _scheduleData = new ScheduleData();
                }

                _workReportData = PersistentAppStateHelper.read(WorkReportData.class, WorkReportData.CREATOR);
                if (_workReportData == null) {
                    _workReportData = new WorkReportData();
                }

                _carePlanData = PersistentAppStateHelper.read(CarePlanData.class, CarePlanData.CREATOR);
                if (_carePlanData == null) {
                    _carePlanData = new CarePlanData();
                }

                _medicamentData = PersistentAppStateHelper.read(MedicamentData.class, MedicamentData.CREATOR);
                if (_medicamentData == null) {
                    _medicamentData = new MedicamentData();
                }

                _lockData = PersistentAppStateHelper.read(LockData.class, LockData.CREATOR);
                if (_lockData == null) {
                    _lockData = new LockData();
                }

                // Progress report data is read into a temporary object and handed to the singleton
                // through readOfflineModeData.
                ProgressReportData progressReportData = PersistentAppStateHelper.read(ProgressReportData.class, ProgressReportData.CREATOR);
                if (progressReportData != null) {
                    ProgressReportData.getInstance().readOfflineModeData(progressReportData);
                }

                // The results of these reads are not assigned to anything in this class.
                PersistentAppStateHelper.read(ClientIntoleranceData.class, ClientIntoleranceData.CREATOR);
                PersistentAppStateHelper.read(ClientMedicamentDeliveryData.class, ClientMedicamentDeliveryData.CREATOR);
                PersistentAppStateHelper.read(AssessmentData.class, AssessmentData.CREATOR);
                PersistentAppStateHelper.read(WoundData.class, WoundData.CREATOR);
                PersistentAppStateHelper.read(DomesticEconomyData.class, DomesticEconomyData.CREATOR);
                PersistentAppStateHelper.read(CmhData.class, CmhData.CREATOR);
                PersistentAppStateHelper.read(SdaData.class, SdaData.CREATOR);
                PersistentAppStateHelper.read(HcData.class, HcData.CREATOR);
                PersistentAppStateHelper.read(PlannedCustomerInboxFolder.class, PlannedCustomerInboxFolder.CREATOR);
                PersistentAppStateHelper.read(PerigonInfoData.class, PerigonInfoData.CREATOR);
                PersistentAppStateHelper.read(CustomerRaiInformationData.class, CustomerRaiInformationData.CREATOR);
                PersistentAppStateHelper.read(BesaKeyAspectData.class, BesaKeyAspectData.CREATOR);
            }
            // Read outside the session check, so it is available even before anyone logs in.
            _careServiceData = PersistentAppStateHelper.read(CareServiceData.class, CareServiceData.CREATOR);
            if (_careServiceData == null) {
                _careServiceData = new CareServiceData();
            }

            _publisherCarePlanData = PersistentAppStateHelper.read(PublisherCarePlanData.class, PublisherCarePlanData.CREATOR);
            if (_publisherCarePlanData == null) {
                _publisherCarePlanData = new PublisherCarePlanData();
            }

            PersistentAppStateHelper.read(FormDefinitionData.class, FormDefinitionData.CREATOR);

        } catch (Exception e) {
            // Any failure while reading wipes persisted state of every lifecycle, so the same
            // unreadable state is not hit on the next start.
            PersistentAppStateHelper.deletePersistentApplicationState(EnumSet.allOf(LifeCycle.class));

            // When the user was already read, the state held in memory is written back at once, so
            // the session can survive the wipe.
            if (_serviceUser != null) {
                saveApplicationState();
            }
        }

        // Set after the try/catch, so a failed restore also counts as done and verifyInitialised
        // does not retry it.
        _initialised = true;

        // Recovery needs a user id; verifyInitialised always requests it. A failure here is logged
        // and does not undo initialisation.
        if (_serviceUser != null && recoverPendingTransceiverTasks) {
            try {
                SyncManager.getInstance().recoverPendingTransceiverTasks(_serviceUser.getSystemUserId(), true);
            } catch (Exception e) {
                LogT.e(e);
                if (PerigonMobileApplication.IsDebug) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public boolean hasNursingHomeSpecialPermission() {
        return isInRole("NursingHome");
    }

    /**
     * Needs both the self-planning feature enabled in the configuration and the role, checked in
     * that order.
     */
    public boolean isAllowedToSelfPlan() {
        return getConfiguration().isSelfPlanningFeatureEnabled() && isInRole("SelfPlanning");
    }

    /**
     * The role alone is not enough; the redesign flag of the current configuration must also be
     * on.
     */
    public boolean isAllowedToCreateNewCustomer() {
        return isInRole("MobileCustomerInitialEntry") && isRedesign();
    }

    public boolean isAllowedToCreateClientMedicament() {
        return isInRole("ClientMedicamentInsert");
    }

    public boolean isAllowedToCreateDomesticEconomy() {
        return isInRole("DomesticEconomyInsert");
    }

    /**
     * Besides the role, the service user must carry the CMH license flag; the create, modify and
     * delete checks for CMH all use this combination, while reading needs only the role.
     */
    public boolean isAllowedToCreateCmh() {
        return isInRole("CmhDataInsert") && getServiceUser().getHasInterRaiCmhLicense();
    }

    public boolean isAllowedToCreateSda() {
        return isInRole("InterRaiSdaInsert");
    }

    public boolean isAllowedToCreateHc() {
        return isInRole("InterRaiHcInsert");
    }

    public boolean isAllowedToCreateMaterialOrder() {
        return isInRole("MaterialOrderInsert");
    }

    public boolean isAllowedToCreateProgressReports() {
        return isInRole("ProgressReportInsert");
    }

    public boolean isAllowedToDeleteClientMedicament() {
        return isInRole("ClientMedicamentDelete");
    }

    /**
     * Note modifying and deleting also need a Pro license; reading notes needs only the role.
     */
    public boolean isAllowedToModifyNotes() {
        return isInRole("NoteModify") && isProVersion();
    }

    public boolean isAllowedToDeleteNotes() {
        return isInRole("NoteDelete") && isProVersion();
    }

    public boolean isAllowedToDeleteDomesticEconomy() {
        return isInRole("DomesticEconomyDelete");
    }

    public boolean isAllowedToDeleteCmh() {
        return isInRole("CmhDataDelete") && getServiceUser().getHasInterRaiCmhLicense();
    }

    public boolean isAllowedToDeleteSda() {
        return isInRole("InterRaiSdaDelete");
    }

    public boolean isAllowedToDeleteHc() {
        return isInRole("InterRaiHcDelete");
    }

    public boolean isAllowedToDeleteIntolerancesOfCustomer() {
        return isInRole("ClientIntoleranceDelete");
    }

    public boolean isAllowedToInsertIntolerancesOfCustomer() {
        return isInRole("ClientIntoleranceInsert");
    }

    public boolean isAllowedToInvalidateProgressReport() {
        return isInRole("ProgressReportDelete");
    }

    public boolean isAllowedToModifyCaragonCarePlan() {
        // Modifying the care plan needs a Pro license, while reading it needs only the role.
        return isInRole("CaragonCarePlanModify") && getServiceUser().getMobileLizenz() == ServiceUser.MobileLizenzType.Pro;
    }

    public boolean isAllowedToModifyClientMedicament() {
        return isInRole("ClientMedicamentModify");
    }

    public boolean isAllowedToModifyDomesticEconomy() {
        return isInRole("DomesticEconomyModify");
    }

    public boolean isAllowedToModifyCmh() {
        return isInRole("CmhDataModify") && getServiceUser().getHasInterRaiCmhLicense();
    }

    public boolean isAllowedToModifySda() {
        return isInRole("InterRaiSdaModify");
    }

    public boolean isAllowedToModifyHc() {
        return isInRole("InterRaiHcModify");
    }

    public boolean isAllowedToModifyIntolerancesOfCustomer() {
        return isInRole("ClientIntoleranceModify");
    }

    public boolean isAllowedToModifyProgressReports() {
        return isInRole("ProgressReportModify");
    }

    public boolean isAllowedToModifyWoundRecords() {
        return isInRole("WoundModify") && getServiceUser().getMobileLizenz() == ServiceUser.MobileLizenzType.Pro;
    }

    public boolean isAllowedToReadCaragonCarePlan() {
        return isInRole("CaragonCarePlanRead");
    }

    public boolean isAllowedToReadCareServicePlan() {
        // Any license type other than None is enough, so both Pro and other licensed types may
        // read the care service plan.
        return getServiceUser().getMobileLizenz() != ServiceUser.MobileLizenzType.None
                && isInRole("CareServicePlanRead");
    }

    public boolean isAllowedToReadNotes() {
        return isInRole("NoteRead");
    }

    public boolean isAllowedToReadCustomerToDo() {
        return isInRole("PerigonInfoCustomerTaskRead");
    }

    public boolean isAllowedToReadDomesticEconomy() {
        return isInRole("DomesticEconomyRead");
    }

    public boolean isAllowedToReadCmh() {
        return isInRole("CmhDataRead");
    }

    public boolean isAllowedToReadSda() {
        return isInRole("InterRaiSdaRead");
    }

    public boolean isAllowedToReadHc() {
        return isInRole("InterRaiHcRead");
    }

    public boolean isAllowedToReadAddress() {
        return isInRole("SensorAddressRead");
    }

    public boolean isAllowedToReadIntolerancesOfCustomer() {
        return isInRole("ClientIntoleranceRead");
    }

    public boolean isAllowedToReadMedicamentsOfCustomer() {
        return isInRole("ClientMedicamentRead") && getServiceUser().getMobileLizenz() == ServiceUser.MobileLizenzType.Pro;
    }

    public boolean isAllowedToReadMessages() {
        return isInRole("PerigonInfoRead");
    }

    public boolean isAllowedToReadProgressReports() {
        return isInRole("LogPostRead");
    }

    public boolean isAllowedToReadProtectedProgressReports() {
        return isInRole("ProgressReportReadProtected");
    }

    /**
     * Has no role of its own and follows the care plan read permission exactly.
     */
    public boolean isAllowedToReadPublisherCarePlanData() {
        return isAllowedToReadCaragonCarePlan();
    }

    /**
     * The same read permission as above, restricted further to Pro users.
     */
    public boolean isAllowedToReadThirdPartyPublisherCarePlanData() {
        return isAllowedToReadPublisherCarePlanData() && isProVersion();
    }

    public boolean isAllowedToReadRoster() {
        return isInRole("RosterRead");
    }

    public boolean isAllowedToModifyRoster() {
        return isInRole("RosterModify");
    }

    public boolean isAllowedToReadRosterEditor() {
        return isInRole("RosterEditorRead");
    }

    public boolean isAllowedToReadSchedule() {
        return isInRole("ScheduleRead");
    }

    public boolean isAllowedToReadWoundRecords() {
        return isInRole("WoundRead")
                && getServiceUser().getMobileLizenz() == ServiceUser.MobileLizenzType.Pro;
    }

    public boolean isAllowedToRecordWounds() {
        return isInRole("WoundInsert")
                && getServiceUser().getMobileLizenz() == ServiceUser.MobileLizenzType.Pro;
    }

    public boolean isAllowedToSendCustomerToDos() {
        return isInRole("PerigonInfoCustomerTaskInsert");
    }

    public boolean isAllowedToSendMessages() {
        return isInRole("PerigonInfoMessageInsert");
    }

    public boolean isAllowedToSendToDos() {
        return isInRole("PerigonInfoTaskInsert");
    }

    public boolean isAllowedToWriteProtectedProgressReports() {
        return isInRole("ProgressReportWriteProtected");
    }

    /**
     * Licenses come from a separate list in the configuration, not from the role set.
     */
    public boolean isBesaLicensed() {
        return hasLicense("Besa");
    }

    public boolean isShipLicensed() {
        return hasLicense("Ship");
    }

    public boolean isAllowedToReadBesaNetGraphic() {
        return isInRole("BesaNetGraphicRead");
    }

    public boolean isAllowedToReadBesaAssessment() {
        return isInRole("BesaRead");
    }

    public boolean isAllowedToCreateBesaAssessment() {
        return isInRole("BesaInsert");
    }

    public boolean isAllowedToModifyBesaAssessment() {
        return isInRole("BesaModify");
    }

    public boolean isAllowedToDeleteBesaAssessment() {
        return isInRole("BesaDelete");
    }

    public boolean isRaiLicensed() {
        return hasLicense("Rai");
    }

    public boolean isAllowedToReadPerigonDocs() {
        // Depends only on a configuration flag, with no role check.
        return getConfiguration().isPerigonDocsLicensed();
    }

    public boolean isAllowedToLoadOfflinePerigonDocs() {
        // Checks run left to right and stop at the first false; the service user is null-checked
        // before its resource id is read.
        return isAllowedToReadPerigonDocs()
                && isProVersion()
                && getInstance().getServiceUser() != null
                && getInstance().getServiceUser().getResourceId() != null
                && isAllowedToReadSchedule();
    }

    /**
     * Returns whether the user is allowed to read the care master data.
     *
     * @return True if the user has a pro license and the read care master data permission, otherwise false.
     */
    public boolean isAllowedToReadCareMasterData() {
        // Pro license first, then the role, so non-Pro users are rejected without touching the
        // role set.
        return isProVersion() && isInRole("homecare_master_data_care_read");
    }

    /**
     * Returns whether the user is allowed to read the care service catalog of the customer.
     *
     * @return True if care master data, the care plan or wound records may be read, otherwise false.
     */
    public boolean isAllowedToReadCareServiceCatalog() {
        // True when any one of the three read permissions holds, e.g. a user who may only read
        // wound records still sees the catalog.
        return isAllowedToReadCareMasterData()
                || isAllowedToReadCaragonCarePlan()
                || isAllowedToReadWoundRecords();
    }

    public boolean isInitialised() {
        return _initialised;
    }

    public boolean isLoggedIn() {
        ServiceUser serviceUser = getServiceUser();
        // Reports false while a logout is running, even though the user is still set until the
        // logout finishes.
        return serviceUser != null && serviceUser.getSystemUserId() != null && !_isLogoutInProgress;
    }

    public boolean isLoggedIn(String userName) {
        ServiceUser serviceUser = getServiceUser();
        // Compares the login name exactly, so case matters, and unlike the no-argument overload it
        // ignores a logout in progress.
        return serviceUser != null && serviceUser.getSystemUserId() != null && serviceUser.getLoginName().equals(userName);
    }

    public boolean isProVersion() {
        // Reads the field directly without triggering initialisation, so it returns false before
        // the state has been restored.
        ServiceUser serviceUser = _serviceUser;
        return serviceUser != null && serviceUser.getMobileLizenz() == ServiceUser.MobileLizenzType.Pro;
    }

    public boolean isShowIvPerformance() {
        ch.root.perigonmobile.data.entity.Configuration configuration = getAuthenticationResult().getConfiguration();
        // Falls back to false when the configuration is missing.
        return configuration != null && configuration.isShowIvPerformance();
    }

    /**
     * Logs the user off once the pending synchronisation has been processed.
     * Erases all data depending on the user and notifies the registered logout finished handlers.
     */
    public void logOff(boolean clearAuthState) {
        // Unlocked check returns early; the second check under the lock stops two threads from
        // starting two logouts.
        if (_isLogoutInProgress)
            return;

        synchronized (_syncRoot) {
            if (_isLogoutInProgress)
                return;

            // The listener is registered before processPendingSync is called, so the completion
            // callback cannot be missed.
            SyncManager.getInstance().addListener(new SyncManagerListener() {
                @Override
                public void onPendingSyncProcessed(boolean allTasksSynchronised) {
                    // Removes itself first so that later synchronisation rounds do not trigger
                    // this cleanup again.
                    SyncManager.getInstance().removeListener(this);
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            // Each failure in this block is logged and swallowed, so the local
                            // cleanup in onPostExecute still runs when the server is unreachable.
                            try {
                                // Stop the sensor listener service
                                stopService(SensorListenerService.Companion.createStopIntent(PerigonMobileApplication.this));

                                AssessmentData.getInstance().cleanUpImages();

                                String phoneNumber = Settings.getPhoneNumber();
                                // The logout request is posted with an empty body to a URL built
                                // from the stored phone number.
                                HttpTransceiver.getInstance().post(UrlManager.getLogout(phoneNumber), "");

                            } catch (Exception e) {
                                LogT.e(e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            // Deletes only SESSION-lifecycle persisted state, so
                            // APPLICATION-lifecycle data such as care services survives, and
                            // clears documents.
                            resetCache(false, true);

                            // Evaluated before the authentication result is nulled below, so the
                            // logging-out user's configuration decides whether the redesign
                            // cleanup runs.
                            if (ch.root.perigonmobile.PerigonMobileApplication.isRedesign()) {
                                    // An injected or earlier task is reused; a new one is created
                                    // only when none exists.
                                    if(_cleanupDbTask == null)
                                    {
                                        _cleanupDbTask = new ch.root.perigonmobile.db.CleanupDbTask(null);
                                    }

                                    _cleanupDbTask.execute();

                                // The schedule change observer is removed only when a subscription
                                // instance exists.
                                if(ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter.ChangeSubscription.instance != null) {
                                    new ScheduleDataAdapter().removeChangesObserver(ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter.ChangeSubscription.instance);
                                }
                            }

                            // Cancels all WorkManager work scheduled by this application, so no
                            // background job keeps running for the old user.
                            WorkManager.getInstance(PerigonMobileApplication.this).cancelAllWork();

                            NotificationFactory.cancelAll();

                            // From here on getServiceUser returns null and getAuthenticationResult
                            // returns the default empty result.
                            _serviceUser = null;
                            _authenticationResult = null;

                            // Stored authorization state is erased only when the caller asked for
                            // it.
                            if (clearAuthState) {
                                AuthStateStorageSettings.getInstance(PerigonMobileApplication.this).clearAuthState();
                            }

                            // Forces the next role check to rebuild its set from whichever
                            // authentication result is current then.
                            _permissions = null;
                            SyncManager.getInstance().setInitialState();
                            // Reset the settings that control loading of publisher care plan and emergency mode data.
                            SettingsProvider settingsProvider = new SettingsProvider();
                            // Resets flags so that publisher care plan updates and emergency-mode
                            // contacts and products are loaded again after the next login.
                            settingsProvider.setCheckForPublisherCarePlanDataUpdates(true);
                            settingsProvider.setShouldLoadEmergencyModeContacts(true);
                            settingsProvider.setShouldLoadEmergencyModeProducts(true);
                            LogT.cleanUp();

                            // Cleared before notifying, so handlers observe the logout as finished
                            // and registerLogoutFinishedHandler returns false from now on.
                            _isLogoutInProgress = false;
                            notifyLogoutFinished();
                        }
                    }.execute();
                }
            });

            // Runs synchronously under the lock, before the pending synchronisation is started.
            new TimeTrackerTypePersister(getApplicationContext()).delete();

            // Locks are freed before synchronising; getLockData may first restore or create the
            // lock container.
            getInstance().getLockData().freeAllLocks();
            SyncManager.getInstance().processPendingSync();

            // Set last inside the lock; until the callback clears it, isLoggedIn returns false and
            // further logOff calls do nothing.
            _isLogoutInProgress = true;
        }
    }

    /**
     * If a log out is currently in progress, adds the provided handler to a list.
     * When the log out has finished, the method notifyLogoutFinished will call all handlers in the list.
     *
     * @param handler The handler of the function.
     * @return True if the function was successfully registered, false otherwise.
     */
    public boolean registerLogoutFinishedHandler(FunctionR0I0 handler) {
        // Registration succeeds only during a logout; a false result means no logout is running
        // and the caller should not wait for one.
        if (_isLogoutInProgress) {
            _logOutFinishedHandlers.add(handler);
            return true;
        }
        return false;
    }

    /**
     * Deletes persisted state for all lifecycles when clearStaticData is true, otherwise for
     * SESSION only. It then nulls the user-bound containers and clears the data singletons.
     * Because initialisation has already run, getters afterwards create empty containers instead
     * of reading persisted ones.
     */
    public void resetCache(boolean clearStaticData, boolean clearDocs) {
        PersistentAppStateHelper.deletePersistentApplicationState(
                clearStaticData
                        ? EnumSet.allOf(LifeCycle.class)
                        : EnumSet.of(LifeCycle.SESSION));

        // Nulling rather than clearing lets the lazy getters hand out fresh instances on next
        // access.
        customerData = null;
        _productData = null;
        _workReportData = null;
        _scheduleData = null;
        _traineeData = null;
        addressData = null;
        OfflineModeDataLoader.resetState();

        Settings.deleteCacheDependentSettings(this);

        AssessmentData.getInstance().clear();
        CareServicePlanData.getInstance().clear();
        CustomerRaiInformationData.getInstance().clear();
        ClientIntoleranceData.getInstance().clear();
        ClientMedicamentDeliveryData.getInstance().clear();
        DomesticEconomyData.getInstance().clear();
        CmhData.getInstance().clear();
        SdaData.getInstance().clear();
        HcData.getInstance().clear();
        _carePlanData = null;
        _shipCareDescriptionData = null;
        _lockData = null;
        _medicamentData = null;
        PerigonInfoData.getInstance().clear();

        ProgressReportData.getInstance().clear();
        WoundData.getInstance().clear();

        // Documents are cleared only when requested; logout passes true.
        if (clearDocs) {
            DocumentData.clear();
        }

        // Publisher care plan updates are checked again after any cache reset.
        SettingsProvider settingsProvider = new SettingsProvider();
        settingsProvider.setCheckForPublisherCarePlanDataUpdates(true);

        FormDefinitionData.getInstance().clear();
        CustomerRaiInformationData.getInstance().clear();

        // Static data, meaning publisher care plans, persisted form definitions and key aspects,
        // is dropped only on a full reset; care service data is not nulled in either case.
        if (clearStaticData) {
            _publisherCarePlanData = null;
            FormDefinitionData.getInstance().clearPersistentData();
            BesaKeyAspectData.getInstance().clear();
        }
    }

    public void resetWorkReportData() {
        // Deletes the persisted copy as well, so the next getWorkReportData returns a new empty
        // container rather than restoring old data.
        PersistentAppStateHelper.deleteObjectState(WorkReportData.class);
        _workReportData = null;
    }

    /**
     * Writes each container; the calls passing LifeCycle.APPLICATION mark data that a session-only
     * reset keeps, and the rest use saveObjectState's default lifecycle. Any exception logs and
     * deletes all persisted state, so a partly written snapshot is never restored.
     */
    public void saveApplicationState() {
        try {
            PersistentAppStateHelper.saveObjectState(_serviceUser);
            PersistentAppStateHelper.saveObjectState(_authenticationResult);
            PersistentAppStateHelper.saveObjectState(addressData);
            PersistentAppStateHelper.saveObjectState(_careServiceData, LifeCycle.APPLICATION);
            PersistentAppStateHelper.saveObjectState(customerData);
            PersistentAppStateHelper.saveObjectState(_workReportData);
            PersistentAppStateHelper.saveObjectState(_lockData);
            PersistentAppStateHelper.saveObjectState(_medicamentData);
            PersistentAppStateHelper.saveObjectState(_productData);
            PersistentAppStateHelper.saveObjectState(_traineeData);
            PersistentAppStateHelper.saveObjectState(_scheduleData);
            PersistentAppStateHelper.saveObjectState(_carePlanData);
            PersistentAppStateHelper.saveObjectState(_shipCareDescriptionData);
            PersistentAppStateHelper.saveObjectState(_publisherCarePlanData, LifeCycle.APPLICATION);
            PersistentAppStateHelper.saveObjectState(ProgressReportData.getInstance());
            PersistentAppStateHelper.saveObjectState(ClientIntoleranceData.getInstance());
            PersistentAppStateHelper.saveObjectState(ClientMedicamentDeliveryData.getInstance());
            PersistentAppStateHelper.saveObjectState(FormDefinitionData.getInstance(), LifeCycle.APPLICATION);
            PersistentAppStateHelper.saveObjectState(AssessmentData.getInstance());
            PersistentAppStateHelper.saveObjectState(WoundData.getInstance());
            PersistentAppStateHelper.saveObjectState(DomesticEconomyData.getInstance());
            PersistentAppStateHelper.saveObjectState(CmhData.getInstance());
            PersistentAppStateHelper.saveObjectState(SdaData.getInstance());
            PersistentAppStateHelper.saveObjectState(HcData.getInstance());
            PersistentAppStateHelper.saveObjectState(PerigonInfoData.getInstance().getPlannedCustomerToDoFolder());
            PersistentAppStateHelper.saveObjectState(PerigonInfoData.getInstance());
            PersistentAppStateHelper.saveObjectState(CustomerRaiInformationData.getInstance());
            PersistentAppStateHelper.saveObjectState(BesaKeyAspectData.getInstance());
        } catch (Exception e) {
            LogT.e(e);
            PersistentAppStateHelper.deletePersistentApplicationState(EnumSet.allOf(LifeCycle.class));
        }
    }

    /**
     * Null or unsuccessful results are ignored, leaving the current user and authentication result
     * unchanged.
     */
    public void setAuthenticationResultSuccessful(AuthenticationResult authenticationResult) {
        if (authenticationResult == null || !authenticationResult.getSuccess()) {
            return;
        }

        _serviceUser = authenticationResult.getServiceUser();

        _authenticationResult = authenticationResult;

        // Reset under the lock, so a role set being built from the old configuration finishes
        // first and is then discarded.
        synchronized (_syncRoot) {
            _permissions = null;
        }
    }

    public void setCleanupDbTask(CleanupDbTask cleanupDbTask) {
        _cleanupDbTask = cleanupDbTask;
    }

    /**
     * Clears the authentication result, so configuration-based checks fall back to the default
     * empty configuration while this user is set.
     */
    public void setTemporaryServiceUser(ServiceUser tempServiceUser) {
        _authenticationResult = null;
        _serviceUser = tempServiceUser;
    }

    public void verifyInitialised() {
        // Checks the published instance's flag and always asks for pending transceiver tasks to be
        // recovered.
        if (!instance._initialised) {
            instance.initialiseApplicationState(true);
        }
    }

    protected DelegatingWorkerFactory getCustomWorkerFactory() {
        return _customWorkerFactory;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager is given DEBUG-level logging and the delegating worker factory, so delegates
        // added to that factory take part in creating workers.
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.DEBUG)
                .setWorkerFactory(_customWorkerFactory)
                .build();
    }
}
