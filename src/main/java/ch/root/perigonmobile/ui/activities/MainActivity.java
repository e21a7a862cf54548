/*
 * Runs the app's main screen once a user is logged in; without a login it hands over to
 * SetupActivity and finishes. onCreate builds the bottom navigation, the FragNavManager that swaps
 * tab content, the toolbar, the drawer, the error banner and the time-tracking control, then sends
 * the launch intent's tab and customer extras to FragNavManager and Navigator. Logout passes
 * through confirmation dialogs whose answers come back in onActivityResult under the request codes
 * below, then through prepareLogout, which may first flush the SyncManager queue, and ends in the
 * logout result launcher. LiveData from MainViewModel drives the toolbar, drawer, header name,
 * badges and the work-report flag that logout checks. EventBus events, received only between
 * onStart and onStop, switch the time-tracking control, show errors or open a customer's task
 * list.
 */
package ch.root.perigonmobile.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.widget.NavigationWord;
import ch.root.perigonmobile.activity.IntentHelper;
import ch.root.perigonmobile.authorization.IAuthStateStorage;
import ch.root.perigonmobile.authorization.LogoutActivityResultCallback;
import ch.root.perigonmobile.authorization.LogoutActivityResultContract;
import ch.root.perigonmobile.cerebral.task.JavaKotlinRealTimeTrackerWrapper;
import ch.root.perigonmobile.common.EventMediator;
import ch.root.perigonmobile.common.KotlinJavaInteropKt;
import ch.root.perigonmobile.common.RealTimeTrackingEventCommand;
import ch.root.perigonmobile.common.ShowCustomerCareTaskListEvent;
import ch.root.perigonmobile.common.SwitchRealTimeTrackingEvent;
import ch.root.perigonmobile.common.ui.ComposeContentFragment;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.databinding.ActivityMainBinding;
import ch.root.perigonmobile.databinding.ItemMainNavigationStatusBinding;
import ch.root.perigonmobile.db.AddressInsertionTask;
import ch.root.perigonmobile.db.CleanupDbTask;
import ch.root.perigonmobile.db.EmployeeInsertionTask;
import ch.root.perigonmobile.db.SensitiveDataDb;
import ch.root.perigonmobile.db.entity.Address;
import ch.root.perigonmobile.db.entity.Employee;
import ch.root.perigonmobile.events.EventError;
import ch.root.perigonmobile.infrastructure.timetracking.TimeTrackerTypePersister;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.navigation.main.FragNavManager;
import ch.root.perigonmobile.redesignadapter.ScheduleDataAdapter;
import ch.root.perigonmobile.repository.SettingsRepository;
import ch.root.perigonmobile.systemdata.LogoutWorker;
import ch.root.perigonmobile.timetracking.realtime.RealTimeTrackerFragment;
import ch.root.perigonmobile.timetracking.realtime.SensorListenerService;
import ch.root.perigonmobile.timetracking.realtime.TimeTrackingFragment;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.util.errorbanner.RecentErrorBannerFragment;
import ch.root.perigonmobile.util.ui.ActivityResultReceiver;
import ch.root.perigonmobile.util.ui.UIComponentFactory;
import ch.root.perigonmobile.viewmodel.EmergencyModeViewModel;
import ch.root.perigonmobile.viewmodel.MainViewModel;
import ch.root.perigonmobile.widget.InformationDialogFragment;
import ch.root.perigonmobile.widget.NotificationFactory;
import ch.root.perigonmobile.widget.ViewFactory;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AndroidEntryPoint
public class MainActivity extends Hilt_MainActivity implements ActivityResultReceiver {
    private static final String TAG = MainActivity.class.getCanonicalName();
    /**
     * Both keys are prefixed with the class's canonical name, which keeps them apart from other
     * keys in the same extras bundle.
     */
    private static final String EXTRA_FRAG_NAV_TAB = MainActivity.class.getCanonicalName() + "::fragNavTabExtra";
    private static final String EXTRA_ADDRESS_ID_CUSTOMER = MainActivity.class.getCanonicalName() + "::customerAddressId";
    /**
     * Values stored under EXTRA_FRAG_NAV_TAB. handleIntent compares them one at a time, so they
     * must differ from each other and from -1, the default when no tab is given. No factory here
     * writes TAB_CUSTOMER_TASKS, but handleIntent still honours it when another caller does.
     */
    private static final int TAB_SCHEDULE = 27;
    private static final int TAB_ADDRESS_BOOK = 327;
    private static final int TAB_WORK_REPORT = 1258;
    private static final int TAB_MAIL_BOX = 679;
    private static final int TAB_CUSTOMER_TASKS = 4327;
    /**
     * onActivityResult tells the four dialog flows apart only by these codes, so each must stay
     * unique.
     */
    private static final int REQUEST_CODE_LOG_OFF_OPTIONS = 69;
    private static final int REQUEST_CODE_STOP_REAL_TIME_TRACKING_ON_LOGOUT = 70;
    private static final int REQUEST_CODE_PREPARE_LOGOUT = 71;
    private static final int REQUEST_CODE_RELOAD_EMERGENCY_MODE = 72;
    @Inject
    IAuthStateStorage _authStateStorage;

    @Inject
    ScheduleDataAdapter.ChangeSubscription scheduleChangeSubscription;

    /**
     * Registered recursively in onCreate, so a resume of any fragment, child fragments included,
     * calls LogoutWorker.startOrReset with the application instance.
     */
    private final FragmentManager.FragmentLifecycleCallbacks _fragmentResumedLifecycleCallback = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);

            LogoutWorker.startOrReset(PerigonMobileApplication.getInstance());
        }
    };

    @Inject
    EventBus bus;
    @Inject
    TimeTrackerTypePersister timeTrackerTypePersister;
    @Inject
    JavaKotlinRealTimeTrackerWrapper _realTimeTracker;
    @Inject
    SettingsRepository _settingsRepository;
    @Inject
    ConfigurationProvider configurationProvider;
    @Inject
    PermissionInfoProvider permissionInfoProvider;
    @Inject
    EventMediator eventMediator;
    @Inject
    Navigator navigator;
    /**
     * Set by prepareLogout while pending sync runs. The sync listener dismisses it and sets it
     * back to null, so a non-null value means the wait dialog is still open.
     */
    private AlertDialog _progressDialog;
    private MainViewModel _mainViewModel;
    private FragNavManager _fragNavManager;

    private DrawerLayout _drawerLayout;
    private ActionBarDrawerToggle _drawerToggle;
    /**
     * Copy of MainViewModel.isWorkReportRunning, where null counts as false. onLogoutSelected
     * reads it to decide whether to warn first, and it stays false until the LiveData first emits.
     */
    private boolean _isWorkReportRunning;

    private ActivityMainBinding _dataBinding;
    private BottomNavigationView _bottomNavigationView;
    private EmergencyModeViewModel _emergencyModeViewModel;

    /**
     * Registered at field initialisation, because registerForActivityResult must run before the
     * activity reaches STARTED. launch(null) starts the logout contract, and its result goes to
     * LogoutActivityResultCallback.
     */
    ActivityResultLauncher<Void> _logoutActivityResultLauncher = registerForActivityResult(new LogoutActivityResultContract(),
            new LogoutActivityResultCallback(this));

    /**
     * Hilt calls injected methods after it sets the fields. This one passes the CleanupDbTask to
     * the application singleton instead of keeping it on the activity.
     */
    @Inject
    void injectCleanupDbTask(CleanupDbTask cleanupDbTask) {
        PerigonMobileApplication.getInstance().setCleanupDbTask(cleanupDbTask);
    }

    /**
     * Each factory sets only the tab marker. handleIntent reads it both at creation and from
     * onNewIntent.
     */
    public static Intent createScheduleIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_FRAG_NAV_TAB, TAB_SCHEDULE);

        return intent;
    }

    public static Intent createMailBoxIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_FRAG_NAV_TAB, TAB_MAIL_BOX);

        return intent;
    }

    public static Intent createWorkReportIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_FRAG_NAV_TAB, TAB_WORK_REPORT);

        return intent;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    /**
     * The extras carry two keys: the address-book tab marker and the customer UUID written through
     * BundleUtils. handleIntent therefore switches to the address book and then opens that
     * customer's details.
     */
    public static Intent createCustomerDetailIntent(Context context, UUID addressId) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(new BundleUtils.Builder().withInteger(EXTRA_FRAG_NAV_TAB, TAB_ADDRESS_BOOK)
                .withUuid(EXTRA_ADDRESS_ID_CUSTOMER, addressId)
                .getBundle());

        return intent;
    }

    public FragNavManager getFragNavManager() {
        return _fragNavManager;
    }

    /**
     * setIntent makes this intent the one getIntent returns later, for onPostResume's login-flag
     * check and for restartActivity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        setIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Returns -1 when the extra is missing, which matches no branch, so the current tab stays.
        // Example: createWorkReportIntent stores 1258, so switchToWorkReportTab(true) runs.
        int fragNavManagerTabId = intent.getIntExtra(EXTRA_FRAG_NAV_TAB, -1);

        if (fragNavManagerTabId == TAB_SCHEDULE) {
            _fragNavManager.switchToScheduleTab();
        } else if (fragNavManagerTabId == TAB_MAIL_BOX) {
            _fragNavManager.switchToMailboxTab();
        } else if (fragNavManagerTabId == TAB_WORK_REPORT) {
            _fragNavManager.switchToWorkReportTab(true);
        } else if (fragNavManagerTabId == TAB_ADDRESS_BOOK) {
            _fragNavManager.switchToAddressBookTab(true);
        } else if (fragNavManagerTabId == TAB_CUSTOMER_TASKS) {
            _fragNavManager.switchToCustomerTasks();
        }

        // This check is independent of the tab branch. It runs whenever the customer key is
        // present, whatever tab value came with it.
        if (intent.hasExtra(EXTRA_ADDRESS_ID_CUSTOMER)) {
            Bundle bundle = intent.getExtras();
            UUID addressIdCustomer = BundleUtils.getUuid(bundle, EXTRA_ADDRESS_ID_CUSTOMER);
            navigator.navigateToCustomerDetails(addressIdCustomer);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _dataBinding = ActivityMainBinding.inflate(LayoutInflater.from(this));
        setContentView(_dataBinding.getRoot());
        setSupportActionBar(_dataBinding.toolbarAll);

        // Without a logged-in user the method returns before any view model, navigation manager or
        // drawer is created; the layout above is already set.
        if (!PerigonMobileApplication.getInstance().isLoggedIn()) {
            startActivity(SetupActivity.createIntent(this, false));
            finish();
            return;
        }

        // FragNavManager receives the bottom navigation view, so initBottomNavigation must run
        // before it is built. Passing savedInstanceState lets it restore what onSaveInstanceState
        // saved.
        _mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        _emergencyModeViewModel = new ViewModelProvider(this).get(EmergencyModeViewModel.class);
        initBottomNavigation();
        _fragNavManager = new FragNavManager(getSupportFragmentManager(),
                R.id.framelayout_main_content_placeholder,
                savedInstanceState,
                _mainViewModel,
                _bottomNavigationView,
                permissionInfoProvider,
                configurationProvider);

        // These run after the view models exist, because their listeners and bindings use
        // _mainViewModel and _emergencyModeViewModel. initDrawerLayout sets _drawerLayout, which
        // the navigation-view listener closes.
        initNavigationBar();
        initDrawerLayout();
        initNavigationView();
        initErrorBanner();

        // RealTimeTrackerFragment is used only when the configuration enables it and
        // timeTrackerTypePersister.restore(true) returns true. onMessageEvent writes that choice
        // with persist(true) or persist(false). Every other case falls back to
        // TimeTrackingFragment.
        if (configurationProvider.isRealTimeTrackingEnabled()) {
            // start responsible time tracking
            if (configurationProvider.isRealTimeTracking2Enabled() && timeTrackerTypePersister.restore(true)) {
                initTimeTracking2();
            } else {
                initTimeTracking();
            }
        }

        subscribeToViewModel(_mainViewModel);

        // Runs after _fragNavManager is built, because the tab switches need it.
        handleIntent(getIntent());

        // A ViewModel outlives configuration changes, so a recreated activity that finds isLoaded
        // already true skips loading again. Null counts as not loaded.
        if (!Boolean.TRUE.equals(_emergencyModeViewModel.isLoaded.getValue())) {
            _emergencyModeViewModel.init();
        }

        // Runs only on a fresh start, not on recreation. It writes the current service user's
        // address and employee rows.
        if (savedInstanceState == null) {
            addAddressAndEmployeeForCurrentUserToRoom();
        }

        ViewFactory.initializeVariables(this);

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(_fragmentResumedLifecycleCallback, true);

        NotificationFactory.createNotificationChannels(this);

        if (configurationProvider.isAscomIrSensorActive()) {
            startSensorListenerService();
        }
    }

    /**
     * Any exception from startService, such as a restriction on starting services from the
     * background, is logged and swallowed so that onCreate continues.
     */
    private void startSensorListenerService() {
        try {
            startService(SensorListenerService.Companion.createStartIntent(this, false));
        } catch (Exception e) {
            LogT.e(TAG, e);
        }
    }

    /**
     * Inflates either the AwAa menu or the standard one. subscribeToViewModel branches on the same
     * flag, so badges are only set on item ids that exist in the inflated menu.
     */
    private void initBottomNavigation() {
        _bottomNavigationView = findViewById(R.id.bottom_navigation);

        if (configurationProvider.isAwAaEnabled()) {
            _bottomNavigationView.inflateMenu(R.menu.bottom_navigation_awaa);
        } else {
            _bottomNavigationView.inflateMenu(R.menu.bottom_navigation);
        }
    }

    /**
     * The my-account and change-password items are mutually exclusive: isAuthorizedOidc shows
     * exactly one of them.
     */
    private void initNavigationView() {
        NavigationView navigationView = findViewById(R.id.navigationview_main);
        setUpEmergencyModeView(navigationView);
        NavigationUtilities.setMenuItemVisible(navigationView.getMenu(),
                R.id.main_roster,
                permissionInfoProvider.canReadRosterEditor());

        NavigationUtilities.setMenuItemVisible(navigationView.getMenu(),
                R.id.main_my_account,
                _authStateStorage.isAuthorizedOidc());

        NavigationUtilities.setMenuItemVisible(navigationView.getMenu(),
                R.id.main_change_password,
                !_authStateStorage.isAuthorizedOidc());

        // The listener returns false for every item, so no item is marked as selected. Logout,
        // help and roster close the drawer, while change password, my account and emergency mode
        // leave it open.
        navigationView.setNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {
                case R.id.main_logout:
                    //Logout function call
                    onLogoutSelected();
                    _drawerLayout.closeDrawers();
                    break;
                case R.id.main_change_password:
                    navigator.navigateToPasswordChangeDialog();
                    break;
                case R.id.main_help_and_support:
                    navigator.showHelpAndSupport();
                    _drawerLayout.closeDrawers();
                    break;
                case R.id.main_roster:
                    navigator.showRoster();
                    _drawerLayout.closeDrawers();
                    break;
                case R.id.main_my_account:
                    navigator.navigateToMyAccount();
                    break;
                case R.id.main_emergency_mode:
                    // A tap reloads emergency mode only when self-planning is allowed and a
                    // connection exists. Otherwise it does nothing.
                    if (PerigonMobileApplication.getInstance().isAllowedToSelfPlan() && HttpTransceiver.isConnected()) {
                        showReloadEmergencyModeDialog();
                    }
                    break;
            }
            return false;
        });

        // Logout is disabled while emergency-mode data is loading. Null counts as not loading,
        // which keeps logout enabled.
        _emergencyModeViewModel.isLoading.observe(this, isLoading -> NavigationUtilities.setMenuItemEnabled(navigationView.getMenu(),
                R.id.main_logout,
                !Boolean.TRUE.equals(isLoading)));
    }

    /**
     * When data is already loaded, a reload needs confirmation, and the OK answer arrives in
     * onActivityResult under REQUEST_CODE_RELOAD_EMERGENCY_MODE. When it is not loaded, retry runs
     * at once without asking.
     */
    private void showReloadEmergencyModeDialog() {
        if (Boolean.TRUE.equals(_emergencyModeViewModel.isLoaded.getValue())) {
            new AlertDialogFactory(this, REQUEST_CODE_RELOAD_EMERGENCY_MODE).showConfirmationDialog(R.string.emergency_mode_reload_title,
                    R.string.emergency_mode_reload_description,
                    R.string.LabelOk,
                    R.string.all_cancel,
                    null);
        } else {
            _emergencyModeViewModel.retry();
        }
    }

    /**
     * Checks real-time tracking first, then a running work report, and only then logs out. After
     * the user confirms the tracking dialog, onActivityResult stops tracking and calls this method
     * again, so a running work report is still asked about. Example: tracking on and a report
     * running gives two dialogs before prepareLogout.
     */
    private void onLogoutSelected() {
        if (_realTimeTracker.isTracking()) {
            new AlertDialogFactory(this, REQUEST_CODE_STOP_REAL_TIME_TRACKING_ON_LOGOUT).showConfirmationDialog(R.string.main_running_work_report,
                    R.string.main_real_time_tracking_will_be_stopped_on_logout,
                    R.string.main_logout_yes,
                    R.string.main_logout_no,
                    null);
        } else if (_isWorkReportRunning) {
            new AlertDialogFactory(this, REQUEST_CODE_PREPARE_LOGOUT).showConfirmationDialog(R.string.main_running_work_report,
                    R.string.main_running_work_report_existing,
                    R.string.main_logout_yes,
                    R.string.main_logout_no,
                    null);
        } else {
            prepareLogout();
        }
    }

    /**
     * The FragmentManager restores the banner fragment on recreation. It is committed only when
     * the container does not already hold one, so the restored instance is not replaced by a new
     * one.
     */
    private void initErrorBanner() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.framelayout_error_banner_control_placeholder);

        if (!(fragment instanceof RecentErrorBannerFragment)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.framelayout_error_banner_control_placeholder,
                    RecentErrorBannerFragment.newInstance());
            transaction.commit();
        }
    }

    /**
     * Does nothing when no service user is set. The address insertion runs with upsert disabled,
     * and the employee insertion uses the task's defaults.
     */
    private void addAddressAndEmployeeForCurrentUserToRoom() {
        ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
        if (serviceUser != null) {
            AddressInsertionTask insertionTask = new AddressInsertionTask(SensitiveDataDb.INSTANCE.addressDao());
            insertionTask.setUpsertEnabled(false);
            insertionTask.execute(Address.fromServiceUser(serviceUser));
            new EmployeeInsertionTask(SensitiveDataDb.INSTANCE.employeeDao())
                    .execute(Employee.fromServiceUser(serviceUser));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        bus.register(this);

    }

    @Override
    protected void onStop() {
        bus.unregister(this);
        super.onStop();
    }

    /**
     * syncState runs here and again in both onPostCreate overloads, which aligns the toggle icon
     * with the drawer state once restoration has finished.
     */
    private void initDrawerLayout() {
        _drawerLayout = findViewById(R.id.drawerlayout_main);
        _drawerToggle = new ActionBarDrawerToggle(this,
                _drawerLayout,
                R.string.all_app_name,
                R.string.all_cancel);
        _drawerToggle.syncState();
        _drawerLayout.addDrawerListener(_drawerToggle);
    }

    /**
     * If SyncManager still holds queued tasks, a progress dialog is shown while processPendingSync
     * runs. The one-shot listener removes itself on its first callback, dismisses the dialog, and
     * then either launches logout or asks the user what to do. With an empty queue, logout
     * launches at once.
     */
    private void prepareLogout() {

        if (SyncManager.getInstance().getTasksInQueueCount() > 0) {

            SyncManagerListener syncListener = new SyncManagerListener() {
                @Override
                public void onPendingSyncProcessed(boolean allTasksSynchronised) {
                    SyncManager.getInstance().removeListener(this);
                    if (MainActivity.this._progressDialog != null) {
                        MainActivity.this._progressDialog.dismiss();
                        MainActivity.this._progressDialog = null;
                    }
                    if (!allTasksSynchronised) {
                        // The option order matters: onActivityResult treats selected index 1,
                        // LabelLogOffAnyway, as consent to log out, and index 0 does nothing.
                        int[] mResIds = {R.string.LabelNotLogOff,
                                R.string.LabelLogOffAnyway};
                        // The message mentions locks that are not yet released only when the lock
                        // data reports any lock.
                        int messageResId = PerigonMobileApplication.getInstance()
                                .getLockData()
                                .existsAnyLock() ?
                                R.string.LabelLogOffWithSynchronisationAndFreeLockNotComplete :
                                R.string.LabelLogOffWithSynchronisationNotComplete;

                        new AlertDialogFactory(MainActivity.this, REQUEST_CODE_LOG_OFF_OPTIONS).showSelectDialog(messageResId,
                                mResIds,
                                null);
                    } else {
                        _logoutActivityResultLauncher.launch(null);
                    }
                }
            };

            _progressDialog = ProgressDialog.show(this,
                    getResources().getText(R.string.LabelPleaseWait),
                    getResources().getText(R.string.LabelSynchronizingData));

            // The listener is added before processPendingSync starts, so a callback that arrives
            // right away is not missed.
            SyncManager.getInstance().addListener(syncListener);
            SyncManager.getInstance().processPendingSync();
        } else {
            _logoutActivityResultLauncher.launch(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block checks its own request code and requires RESULT_OK, so a cancelled dialog
        // leads nowhere. The log-off choice reads the selected index from the callback bundle
        // under the GeneralDialogFragment keys.
        if (requestCode == REQUEST_CODE_LOG_OFF_OPTIONS && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle returnBundle = data.getBundleExtra("GeneralDialogFragment:callbackData");
                int index = BundleUtils.getInteger(returnBundle,
                        "GeneralDialogFragment:callbackSingleSelection");
                if (index == 1) {
                    _logoutActivityResultLauncher.launch(null);
                }
            }
        }

        // Calls onLogoutSelected again instead of prepareLogout, so the running work-report check
        // still applies.
        if (requestCode == REQUEST_CODE_STOP_REAL_TIME_TRACKING_ON_LOGOUT && resultCode == Activity.RESULT_OK) {
            _realTimeTracker.stop(false, null);
            onLogoutSelected();
        }

        if (requestCode == REQUEST_CODE_PREPARE_LOGOUT && resultCode == Activity.RESULT_OK) {
            prepareLogout();
        }

        // The connection is checked again because it may have dropped while the confirmation
        // dialog was open.
        if (requestCode == REQUEST_CODE_RELOAD_EMERGENCY_MODE && resultCode == Activity.RESULT_OK && HttpTransceiver.isConnected()) {
            reloadEmergencyMode();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Attaches nothing if the menu lacks the emergency item. Otherwise a status view bound to the
     * emergency view model, with this activity as lifecycle owner so it updates, becomes the
     * item's always-shown action view.
     */
    private void setUpEmergencyModeView(NavigationView navigationView) {
        Menu menu = navigationView.getMenu();
        MenuItem item = menu.findItem(R.id.main_emergency_mode);

        if (item != null) {
            ItemMainNavigationStatusBinding statusDataBinding = ItemMainNavigationStatusBinding.inflate(getLayoutInflater());
            statusDataBinding.setLifecycleOwner(this);
            statusDataBinding.setViewModel(_emergencyModeViewModel);
            item.setActionView(statusDataBinding.getRoot());
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Replaces the container only when it holds a different fragment, which keeps a restored
     * fragment and its state; initTimeTracking2 follows the same rule. The commit runs
     * asynchronously, so a caller that needs the fragment at once must call
     * executePendingTransactions first.
     */
    private void initTimeTracking() {
        if (!(getTimeTrackingFragment() instanceof TimeTrackingFragment)) {
            replaceTimeTrackingFragment(TimeTrackingFragment.newInstance());
        }
    }

    private void initTimeTracking2() {
        if (!(getTimeTrackingFragment() instanceof RealTimeTrackerFragment)) {
            replaceTimeTrackingFragment(new RealTimeTrackerFragment());
        }
    }

    private Fragment getTimeTrackingFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentById(R.id.main_time_tracking_control_container);
    }

    private void replaceTimeTrackingFragment(Fragment newFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_time_tracking_control_container, newFragment);
        transaction.commit();
    }

    /**
     * Acts only on the older TimeTrackingFragment. With RealTimeTrackerFragment or an empty
     * container the call is ignored, and startAssignmentTracking works the same way.
     */
    private void startTravelTimeTracking() {
        Fragment fragment = getTimeTrackingFragment();
        if (fragment instanceof TimeTrackingFragment) {
            TimeTrackingFragment timeTrackingFragment = (TimeTrackingFragment) fragment;
            timeTrackingFragment.startTravelTimeTracking();
        }
    }

    private void startAssignmentTracking() {
        Fragment fragment = getTimeTrackingFragment();
        if (fragment instanceof TimeTrackingFragment) {
            TimeTrackingFragment timeTrackingFragment = (TimeTrackingFragment) fragment;
            timeTrackingFragment.startAssignmentTracking();
        }
    }

    /**
     * Removes either tracking fragment, which leaves the container empty. With no fragment
     * present, no transaction is made.
     */
    private void closeTimeTracking() {
        Fragment fragment = getTimeTrackingFragment();
        if (fragment instanceof TimeTrackingFragment || fragment instanceof RealTimeTrackerFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    /**
     * Skipped entirely if there is no support action bar. The default title is today's date in the
     * default locale's date format. The custom title and the right-hand icon both send taps to the
     * view model.
     */
    private void initNavigationBar() {
        if (getSupportActionBar() != null) {
            NavigationWord.set(getSupportActionBar(), R.drawable.all_menu);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(DateFormat.getDateInstance().format(new Date()));

            TextView navigationBarTitle = findViewById(R.id.toolbar_title);
            ImageView navigationBarToolBarIconRight = findViewById(R.id.toolbar_icon_right);

            navigationBarTitle.setOnClickListener(view ->
                    _mainViewModel.onNavigationBarClicked());
            navigationBarToolBarIconRight.setOnClickListener(view ->
                    _mainViewModel.onNavigationBarClicked());
        }
    }

    /**
     * Every observer is bound to this activity's lifecycle, so it fires only while the activity is
     * at least started and is removed on destroy.
     */
    private void subscribeToViewModel(MainViewModel mainViewModel) {
        mainViewModel.getToolbarIconsId().observe(this, toolbarIconsId -> {
            ActionBar actionBar = getSupportActionBar();
            if (toolbarIconsId != null && actionBar != null) {
                NavigationWord.set(actionBar, toolbarIconsId);
            }
        });

        mainViewModel.isDrawerOpen().observe(this, isDrawerOpen -> {
            if (Boolean.TRUE.equals(isDrawerOpen)) {
                _dataBinding.drawerlayoutMain.openDrawer(GravityCompat.START);
            } else {
                _dataBinding.drawerlayoutMain.closeDrawers();
            }
        });

        // Expects header view 0 to exist and to contain the user-name text view.
        mainViewModel.getUserName().observe(this, userName -> {
            NavigationView navigationView = _dataBinding.navigationviewMain;
            View headerView = navigationView.getHeaderView(0);
            TextView userNameTextView = headerView.findViewById(R.id.text_view_user_name);
            userNameTextView.setText(userName);
        });

        mainViewModel.isToolbarDropdownAvailable().observe(this, isToolbarDropdownAvailable ->
                _dataBinding.setIsToolbarDropdownAvailable(Boolean.TRUE.equals(isToolbarDropdownAvailable)));

        mainViewModel.getToolbarTitle().observe(this, title ->
                _dataBinding.setTitle(title));

        mainViewModel.getPerigonMobileVersionName().observe(this, perigonMobileVersionName ->
                _dataBinding.setPerigonMobileVersionName(perigonMobileVersionName));

        mainViewModel.isWorkReportRunning().observe(this, isWorkReportRunning -> _isWorkReportRunning = Boolean.TRUE.equals(isWorkReportRunning));

        // Follows the same AwAa flag as initBottomNavigation. One case shows tasks due soon on the
        // tasks item; the other shows unread mail and changed schedule data.
        if (configurationProvider.isAwAaEnabled()) {
            mainViewModel.numTasksTakenThatAreDueSoon.observe(this, numTasksTakenThatAreDueSoon ->
                    updateBottomNavBadge(R.id.menu_my_tasks, numTasksTakenThatAreDueSoon));
        } else {
            mainViewModel.unreadMailBoxMessagesCount.observe(this, unreadMailBoxMessagesCount ->
                    updateBottomNavBadge(R.id.menu_mail, unreadMailBoxMessagesCount));

            mainViewModel.hasScheduleDataChanged.observe(this, scheduleDataChanged ->
                    updateBottomNavBadge(R.id.menu_schedule, Boolean.TRUE.equals(scheduleDataChanged)));
        }
    }

    /**
     * Passes a null value, so a visible badge shows no number, which appears as a plain dot.
     */
    private void updateBottomNavBadge(int menuId, boolean isVisible) {
        updateBottomNavBadge(menuId, isVisible, null);
    }

    /**
     * Shows a badge only for a positive count: null or 0 removes it, and 3 shows a badge reading
     * 3.
     */
    private void updateBottomNavBadge(int menuId, Integer value) {
        boolean isVisible = value != null && value > 0;
        updateBottomNavBadge(menuId, isVisible, value);
    }

    /**
     * Returns silently if the bottom navigation is not set up yet. getOrCreateBadge reuses an
     * existing badge, so repeated updates only recolour it and renumber it.
     */
    private void updateBottomNavBadge(int menuId, boolean isVisible, Integer value) {
        if (_bottomNavigationView == null) {
            return;
        }

        if (isVisible) {
            BadgeDrawable badge = _bottomNavigationView.getOrCreateBadge(menuId);

            if (badge != null) {
                setBadgeColors(badge);

                if (value != null) {
                    badge.setNumber(value);
                }
            }
        } else {
            _bottomNavigationView.removeBadge(menuId);
        }
    }

    private void setBadgeColors(BadgeDrawable badge) {
        badge.setBadgeTextColor(getResources().getColor(R.color.white, getTheme()));
        badge.setBackgroundColor(getResources().getColor(R.color.red_500, getTheme()));
    }

    /**
     * FragNavManager writes its state before super, so it is part of the bundle that onCreate
     * passes back to the manager's constructor.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        _fragNavManager.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * The home button first pops the current fragment. Only when nothing can be popped does it
     * toggle the drawer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (_fragNavManager.canPopCurrentFragment()) {
                _fragNavManager.popCurrentFragment();
            } else if (_drawerLayout.isDrawerOpen(GravityCompat.START)) {
                _drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                _drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both overloads sync the toggle. The PersistableBundle variant is called only for activities
     * that persist across reboots, so the plain overload covers the usual case.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        _drawerToggle.syncState();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        _drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        _drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Unlike the home button, an open drawer closes first, then a fragment is popped, and only
     * then does the default back behaviour run.
     */
    @Override
    public void onBackPressed() {
        if (_drawerLayout.isDrawerOpen(GravityCompat.START)) {
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else if (_fragNavManager.canPopCurrentFragment()) {
            _fragNavManager.popCurrentFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PerigonMobileApplication.getInstance().saveApplicationState();
    }

    /**
     * The login flag is removed after it is handled, so the unsaved-data dialog appears once per
     * login, not on every resume. The forced password change is checked on every resume. Marking
     * the date difference as handled stops that dialog from coming back.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("perigonMobile:loginIntent", false)) {
            intent.removeExtra("perigonMobile:loginIntent");
            showUsersWithUnsavedDataDialog();
        }

        if (_settingsRepository.getMustChangePassword()) {
            navigator.navigateToPasswordChangeDialog();
        }

        if (PerigonMobileApplication.getInstance().getAuthenticationResult().isServerDateALotDifferentThanMobileDate()) {
            showDialogMobileTimeIsALotDifferentThanServiceTime();
            PerigonMobileApplication.getInstance().getAuthenticationResult().notifyServerDateToMobileDateDifferenceHandled();
        }
    }

    /**
     * The string is chosen by count: one other user gives the singular text and two or more the
     * plural, with the names in a bullet list. Nothing is shown when no other user has
     * unsynchronised data.
     */
    private void showUsersWithUnsavedDataDialog() {
        SyncManager syncManager = SyncManager.getInstance();
        Set<String> namesOfOtherUsersWithDataOnThisDevice = syncManager.getNamesOfOtherUsersWithNotYetSynchronizedDataOnThisDevice();

        if (!namesOfOtherUsersWithDataOnThisDevice.isEmpty()) {
            String usersWithDataList = StringT.createBulletListAsString(new ArrayList<>(namesOfOtherUsersWithDataOnThisDevice));

            String informationText = getString(namesOfOtherUsersWithDataOnThisDevice.size() > 1
                            ? R.string.LabelUnsavedTransceiverTasksLoginPlural
                            : R.string.LabelUnsavedTransceiverTasksLoginSingular,
                    usersWithDataList);
            InformationDialogFragment dialog = InformationDialogFragment.newInstance(informationText);
            dialog.show(getFragmentManager(), null);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the dialog can be built here. The message is
     * the resource text, a newline, and then the exception text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventNotifyError(EventError eventError) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(getString(eventError.getMessage()) + StringT.NL + eventError.getExceptionMessage())
                .setPositiveButton(R.string.LabelOk, null)
                .show();
    }

    /**
     * SHOW_RTT2 acts only when RTT2 is enabled and otherwise does nothing; it never falls through
     * to the other branches. Any other command shows the older tracker if it is enabled, or else
     * closes tracking. executePendingTransactions makes a freshly committed TimeTrackingFragment
     * findable, because without it the start helpers could see the old fragment or none and skip
     * the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchRealTimeTrackingEvent event) {
        if (event.getCommand() == RealTimeTrackingEventCommand.SHOW_RTT2) {
            if (configurationProvider.isRealTimeTracking2Enabled()) {
                timeTrackerTypePersister.persist(true);
                initTimeTracking2();
                _realTimeTracker.start();
            }
        } else if (configurationProvider.isRealTimeTrackingEnabled()) {
            // show responsible real time tracking
            timeTrackerTypePersister.persist(false);
            initTimeTracking();
            if (event.getCommand() == RealTimeTrackingEventCommand.SHOW_RTT_AND_START_ASSIGNMENT) {
                getSupportFragmentManager().executePendingTransactions();
                startAssignmentTracking();
            }
            if (event.getCommand() == RealTimeTrackingEventCommand.SHOW_RTT_AND_START_TRAVEL_TIME) {
                getSupportFragmentManager().executePendingTransactions();
                startTravelTimeTracking();
            }
        } else {
            // hide real time tracking
            closeTimeTracking();
        }
    }


    /**
     * Turns the event's UUID into a ClientId and opens that client's task list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowCustomerCareTaskListEvent event) {
        UUID uuid = KotlinJavaInteropKt.uuidFromShowCustomerListEvent(event);
        ClientId clientId = ClientId.fromUuid(uuid);
        navigator.navigateToCerebralTaskList(clientId);
    }

    /**
     * Acts only when eventMediator requests an emergency-mode reload: it switches to the schedule
     * tab, reloads, and clears the flag so the next resume does not repeat it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (eventMediator.getReloadEmergencyMode()) {
            _fragNavManager.switchToScheduleTab();

            reloadEmergencyMode();

            eventMediator.setReloadEmergencyMode(false);
        }
    }

    /**
     * Restarts with the current intent, which onNewIntent keeps up to date through setIntent, so
     * the same tab and customer extras are handled again.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Shows a progress dialog while the view model resets emergency mode. Success restarts the
     * activity, which rebuilds all its state, and an error calls logOff(true) on the application.
     */
    private void reloadEmergencyMode() {
        ComposeContentFragment dialogScreen = new ComposeContentFragment("progressIndicationDialog");
        UIComponentFactory.fromActivity(this).showDialogFragment(dialogScreen);

        _emergencyModeViewModel.resetEmergencyMode(new EmergencyModeViewModel.ClearEmergencyModeListener() {
            @Override
            public void onFinished() {
                restartActivity();
            }

            @Override
            public void onError() {
                PerigonMobileApplication.getInstance().logOff(true);
            }
        });
    }

    /**
     * The dialog offers a single action, labelled with LabelSetting, which opens the date and time
     * settings intent from IntentHelper.
     */
    private void showDialogMobileTimeIsALotDifferentThanServiceTime() {
        DialogHelper.showInformationWithSolutionDialog(this, getText(R.string.LabelServerDateALotDifferentThanMobileDate), new ch.root.perigonmobile.tools.MenuItem() {
            @Override
            public Intent getIntent(Context context) {
                return IntentHelper.getDateTimeSettingsIntent();
            }

            @Override
            public CharSequence getText() {
                return MainActivity.this.getResources().getText(R.string.LabelSetting);
            }
        });
    }
}
