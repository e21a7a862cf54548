/*
 * Connects a FragNavController of five tab stacks to an optional bottom navigation bar, and uses
 * permission and configuration providers to pick which root fragments fill the tabs and which menu
 * items are shown. A menu tap goes through handleNavigationItemSelected to a switchTo method and
 * then ensureTab. The controller then calls onTabTransaction, which selects the matching menu item
 * and reports the shown fragment to a weakly held listener. Two tab layouts share one index space,
 * the standard one and the AwAa one, and each callback picks between them by asking isAwAaEnabled
 * at call time. Pushes and pops go through pushFragment and popCurrentFragment, where a GuardClose
 * fragment can block the pop.
 */
package ch.root.perigonmobile.navigation.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.cerebral.customer.CerebralCustomerListFragment;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.navigation.GuardClose;
import ch.root.perigonmobile.task.all.TaskListFragment;
import ch.root.perigonmobile.task.customer.CustomerTaskListFragment;
import ch.root.perigonmobile.task.my.MyTaskListFragment;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.delegate.FunctionR1I0;
import ch.root.perigonmobile.tools.delegate.FunctionR1I1;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.ui.fragments.AddressBookFragment;
import ch.root.perigonmobile.ui.fragments.MailboxFragment;
import ch.root.perigonmobile.ui.fragments.PlannedTimesFragment;
import ch.root.perigonmobile.ui.fragments.WorkReportFragment;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Houses the {@link FragNavController} and configures it.
 */

public final class FragNavManager implements FragNavController.RootFragmentListener,
        FragNavController.TransactionListener {

    /**
     * Log tag for the warnings onTabTransaction writes when it gets an index it does not handle.
     */
    private static final String TAG = "FragNavManager";

    /**
     * Held weakly so the manager never keeps the listener alive; once it is collected,
     * callNavigationListener quietly skips the call.
     */
    private WeakReference<FragNavManagerListener> _navigationListenerWeakReference;
    private final FragNavController _controller;

    /**
     * Null means no bar: the constructor then skips menu setup, and onTabTransaction skips item
     * selection, so the menu helpers below are only reached with a non-null bar.
     */
    @Nullable private final BottomNavigationView _bottomNavigation;

    // Navigation Bar TAB IDs
    private static final int TAB_SCHEDULE = 0;
    private static final int TAB_WORK_REPORT = 1;
    private static final int TAB_MAIL_BOX = 2;

    private static final int TAB_ADDRESS_BOOK = 3;
    private static final int TAB_CUSTOMER_TASKS = 4;

    /**
     * These AwAa indices reuse 0 to 2 from the standard layout, so index 0 means schedule or my
     * tasks depending on isAwAaEnabled at the moment of the call.
     */
    private static final int TAB_MY_TASKS = 0;
    private static final int TAB_TEAM_TASKS = 1;
    private static final int TAB_INFRARED = 2;

    /**
     * Reported to the controller through getNumberOfRootFragments; it matches the five standard
     * tabs.
     */
    private static final int NUMBER_OF_ROOT_FRAGMENTS = 5;

    @NonNull private final PermissionInfoProvider _permissionInfoProvider;
    @NonNull private final ConfigurationProvider _configurationProvider;

    /**
     * Returning true lets the bar mark the tapped item as selected; unknown ids return false and
     * leave the selection as it was.
     */
    private boolean handleNavigationItemSelected(int menuItemId) {
        switch (menuItemId) {
            case R.id.menu_schedule:
                switchToScheduleTab();
                return true;
            case R.id.menu_work_report:
                switchToWorkReportTab(false);
                return true;
            case R.id.menu_mail:
                switchToMailboxTab();
                return true;
            case R.id.menu_address:
                switchToAddressBookTab(false);
                return true;
            case R.id.menu_customer_tasks:
                switchToCustomerTasks();
                return true;
            case R.id.menu_tasks:
                switchToTasks();
                return true;
            case R.id.menu_my_tasks:
                switchToMyTasks();
                return true;
            case R.id.menu_infrared:
                switchToInfrared();
                return true;
            default:
                return false;
        }
    }

    /**
     * Only the constructor calls this, and switchToCorrectTab is true only without saved state, so
     * a restored session keeps the tab it was on instead of being moved.
     */
    private void setUpMenuItems(boolean switchToCorrectTab) {
        boolean hasNursingHomeSpecialPermission = _permissionInfoProvider.hasNursingHomeSpecialPermission();

        // Cerebral tabs appear either through configuration or through the nursing home permission
        // alone.
        boolean cerebralTabsEnabled = _configurationProvider.isCerebralMobileEnabled() || hasNursingHomeSpecialPermission;

        // AwAa suppresses the customer tasks tab even when cerebral tabs are enabled, so the later
        // switch to it never happens in AwAa mode.
        boolean openCustomerTasksTab = cerebralTabsEnabled && !_configurationProvider.isAwAaEnabled();

        boolean showScheduleTab = _permissionInfoProvider.canReadSchedule() || _permissionInfoProvider.canReadRoster();

        setScheduleVisibility(showScheduleTab);
        setMailVisibility(_permissionInfoProvider.canReadPerigonInfoMessages());
        // Work report is hidden in cerebral mode unless the nursing home permission brings it
        // back.
        setWorkReportVisibility(!_configurationProvider.isCerebralMobileEnabled() || hasNursingHomeSpecialPermission);
        setCustomerTasksVisibility(openCustomerTasksTab);

        // Runs only when switchToCorrectTab is set, so AwAa moves to the team tasks tab on a fresh
        // start.
        if (switchToCorrectTab && _configurationProvider.isAwAaEnabled()) {
            switchToTasks();
        }

        // With the permission, the customer tasks item keeps its id but shows the nursing home
        // title.
        if (hasNursingHomeSpecialPermission) {
            NavigationUtilities.applyOnMenuItem(_bottomNavigation.getMenu(), R.id.menu_customer_tasks, menuItem ->
                    menuItem.setTitle(R.string.main_bottomnavigation_nursing_home));
        }

        // Customer tasks wins over the fallback. Example: cerebral enabled, AwAa off, no schedule
        // or roster rights gives openCustomerTasksTab true, so tab 4 opens. With cerebral off and
        // no schedule rights, the hidden schedule tab 0 is left for work report.
        if (switchToCorrectTab) {
            if (openCustomerTasksTab) {
                switchToCustomerTasks();
            } else if (!showScheduleTab) {
                switchToWorkReportTab(false);
            }
        }
    }

    private void setWorkReportVisibility(boolean visibility) {
        NavigationUtilities.setMenuItemVisible(_bottomNavigation.getMenu(), R.id.menu_work_report, visibility);
    }

    private void setMailVisibility(boolean visibility) {
        NavigationUtilities.setMenuItemVisible(_bottomNavigation.getMenu(), R.id.menu_mail, visibility);
    }

    private void setScheduleVisibility(boolean visibility) {
        NavigationUtilities.setMenuItemVisible(_bottomNavigation.getMenu(), R.id.menu_schedule, visibility);
    }

    private void setCustomerTasksVisibility(boolean visibility) {
        NavigationUtilities.setMenuItemVisible(_bottomNavigation.getMenu(), R.id.menu_customer_tasks, visibility);
    }

    /**
     * The listeners are registered before initialize, so the controller already has them for its
     * first transaction. Index 0 is the start tab unless savedInstanceState restores another one.
     */
    public FragNavManager(@NonNull FragmentManager fragmentManager,
                          int fragNavContainerId,
                          @Nullable Bundle savedInstanceState,
                          FragNavManagerListener navController,
                          @Nullable BottomNavigationView bottomNavigation,
                          @NonNull PermissionInfoProvider permissionInfoProvider,
                          @NonNull ConfigurationProvider configurationProvider) {
        _bottomNavigation = bottomNavigation;
        _permissionInfoProvider = permissionInfoProvider;
        _configurationProvider = configurationProvider;

        _controller = new FragNavController(fragmentManager, fragNavContainerId);
        _controller.setTransactionListener(this);
        _controller.setRootFragmentListener(this);
        _controller.initialize(0, savedInstanceState);

        if (bottomNavigation != null) {
            bottomNavigation.setOnNavigationItemSelectedListener(menuItem ->
                    handleNavigationItemSelected(menuItem.getItemId()));
            setUpMenuItems(savedInstanceState == null);
        }

        // Set last, so the listener hears about whatever fragment initialize or the menu setup
        // left on top.
        setListener(navController);
    }

    /**
     * The host must pass its outState here so a later constructor call with that bundle can
     * restore the stacks.
     */
    public void saveState(Bundle outState) {
        _controller.onSaveInstanceState(outState);
    }

    /**
     * The layout is chosen on every call by isAwAaEnabled; an index outside the chosen layout
     * throws IllegalStateException, for example 3 in AwAa mode.
     */
    @Override
    public Fragment getRootFragment(int index) {
        if (_configurationProvider.isAwAaEnabled()) {
            return getAwAaRootFragment(index);
        }

        switch (index) {
            case TAB_SCHEDULE:
                return PlannedTimesFragment.newInstance();
            case TAB_WORK_REPORT:
                return WorkReportFragment.newInstance();
            case TAB_MAIL_BOX:
                return MailboxFragment.newInstance();
            case TAB_ADDRESS_BOOK:
                return AddressBookFragment.newInstance();
            case TAB_CUSTOMER_TASKS:
                return CerebralCustomerListFragment.newInstance();
        }

        throw new IllegalStateException("Unknown root fragment");
    }

    @NonNull
    private Fragment getAwAaRootFragment(int index) {
        switch (index) {
            case TAB_MY_TASKS:
                return new MyTaskListFragment();
            case TAB_TEAM_TASKS:
                return new TaskListFragment();
            case TAB_INFRARED:
                return new CustomerTaskListFragment();
        }

        throw new IllegalStateException("Unknown root fragment");
    }

    /**
     * Reports the current fragment right away, so a new listener has the state without waiting for
     * the next navigation. A stack of size one means the fragment is the tab's root.
     */
    private void setListener(FragNavManagerListener navController) {
        _navigationListenerWeakReference = new WeakReference<>(navController);
        Fragment currentFragment = _controller.getCurrentFrag();
        if (currentFragment instanceof NavigationItem) {
            boolean isRootFragment = Objects.requireNonNull(_controller.getCurrentStack()).size() == 1;
            callNavigationListener((NavigationItem) currentFragment, isRootFragment);
        }
    }

    /**
     * Maps the tab index back to a menu id so the bar follows tabs switched from code. Selecting
     * the item fires the bar listener again, which ends in ensureTab for a tab that is already
     * current, so it does nothing.
     */
    @Override
    public void onTabTransaction(@Nullable Fragment fragment, int index) {
        if (_bottomNavigation != null) {
            if (_configurationProvider.isAwAaEnabled()) {
                switch (index) {
                    case TAB_MY_TASKS:
                        _bottomNavigation.setSelectedItemId(R.id.menu_my_tasks);
                        break;
                    case TAB_TEAM_TASKS:
                        _bottomNavigation.setSelectedItemId(R.id.menu_tasks);
                        break;
                    case TAB_INFRARED:
                        _bottomNavigation.setSelectedItemId(R.id.menu_infrared);
                        break;
                    default:
                        LogT.w(TAG, "Can't select the bottom navigation item, because the TAB-ID: " + index + " is unknown and not handled.");
                }
            } else {
                switch (index) {
                    case TAB_SCHEDULE:
                        _bottomNavigation.setSelectedItemId(R.id.menu_schedule);
                        break;
                    case TAB_WORK_REPORT:
                        _bottomNavigation.setSelectedItemId(R.id.menu_work_report);
                        break;
                    case TAB_MAIL_BOX:
                        _bottomNavigation.setSelectedItemId(R.id.menu_mail);
                        break;
                    case TAB_ADDRESS_BOOK:
                        _bottomNavigation.setSelectedItemId(R.id.menu_address);
                        break;
                    case TAB_CUSTOMER_TASKS:
                        _bottomNavigation.setSelectedItemId(R.id.menu_customer_tasks);
                        break;
                    default:
                        LogT.w(TAG, "Can't select the bottom navigation item, because the TAB-ID: " + index + " is unknown and not handled.");
                }
            }
        }

        if (fragment instanceof NavigationItem && _controller != null) {
            boolean isRootFragment = Objects.requireNonNull(_controller.getCurrentStack()).size() == 1;
            callNavigationListener((NavigationItem) fragment, isRootFragment);
        }
    }

    @Override
    public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
        if (fragment instanceof NavigationItem) {
            boolean isRootFragment = Objects.requireNonNull(_controller.getCurrentStack()).size() == 1;
            callNavigationListener((NavigationItem) fragment, isRootFragment);
        }
    }

    /**
     * Does nothing when no listener was set or it has been collected.
     */
    private void callNavigationListener(NavigationItem navigationItem, boolean isRootFragment) {
        if (_navigationListenerWeakReference == null || _navigationListenerWeakReference.get() == null) {
            return;
        }
        _navigationListenerWeakReference.get().onDidNavigate(navigationItem, isRootFragment);
    }

    /**
     * The index check keeps a reselection from onTabTransaction from switching again and replaying
     * the fade animation.
     */
    private void ensureTab(int index) {
        if (_controller.getCurrentStackIndex() != index) {
            _controller.switchTab(index, new FragNavTransactionOptions.Builder()
                    .customAnimations(R.anim.fade_in_top_level, 0).build());
        }
    }

    <T extends Fragment> void pushFragment(@NonNull Class<T> fragmentType, @NonNull FunctionR1I0<T> factory) {
        // Without a detector, a fragment of the same class on top is always replaced.
        pushFragment(fragmentType, factory, null);
    }

    <FragmentType extends Fragment> void pushFragment(
            @NonNull Class<FragmentType> fragmentType,
            @NonNull FunctionR1I0<FragmentType> factory,
            @Nullable FunctionR1I1<Boolean, FragmentType> detectExistingFragmentFunction) {
        // Only an exact class match on top counts as existing. If the detector then returns TRUE
        // or null, pushFragment becomes false and the existing fragment stays. Only FALSE pops it
        // and pushes a fresh one.
        boolean pushFragment = true;

        if (_controller.getCurrentFrag() != null
                && _controller.getCurrentFrag().getClass().equals(fragmentType)) {
            // fragment already on top
            if (detectExistingFragmentFunction != null) {
                pushFragment = Boolean.FALSE.equals(detectExistingFragmentFunction.invoke(fragmentType.cast(_controller.getCurrentFrag())));
            }
            if (pushFragment) {
                // close the existing one first
                _controller.popFragment();
            }
        }

        if (pushFragment) {
            // A null factory result pushes nothing, even after the old top was popped above.
            Fragment newFragment = factory.invoke();
            if (newFragment != null) {
                _controller.pushFragment(newFragment, new FragNavTransactionOptions.Builder()
                        .customAnimations(R.anim.slide_in_bottom, 0).build());
            }
        }
    }

    public void switchToScheduleTab() {
        ensureTab(TAB_SCHEDULE);
    }

    public void switchToWorkReportTab(boolean clearStack) {
        ensureTab(TAB_WORK_REPORT);
        // Cleared after the switch, so clearStack acts on the newly current tab and not the
        // previous one.
        if (clearStack) {
            clearStackOfCurrentTab();
        }
    }

    public void switchToMailboxTab() {
        ensureTab(TAB_MAIL_BOX);
    }

    public void switchToAddressBookTab(boolean clearStack) {
        ensureTab(TAB_ADDRESS_BOOK);
        if (clearStack) {
            clearStackOfCurrentTab();
        }
    }

    public void switchToCustomerTasks() {
        ensureTab(TAB_CUSTOMER_TASKS);
    }

    // region AwAa TABs

    public void switchToTasks() {
        ensureTab(TAB_TEAM_TASKS);
    }

    public void switchToMyTasks() {
        ensureTab(TAB_MY_TASKS);
    }

    public void switchToInfrared() {
        ensureTab(TAB_INFRARED);
    }

    // endregion

    private void clearStackOfCurrentTab() {
        // Pops the current tab's stack down to its root, with slide-out animations for the removed
        // fragments.
        _controller.clearStack(new FragNavTransactionOptions.Builder()
                .customAnimations(android.R.anim.fade_in, R.anim.slide_out_bottom,
                        android.R.anim.fade_in, R.anim.slide_out_bottom)
                .build());
    }

    // region Pop

    public boolean canPopCurrentFragment() {
        // True whenever the current tab has anything above its root.
        return !_controller.isRootFragment();
    }

    public void popCurrentFragment() {
        // A GuardClose fragment on top can veto the pop; a root fragment is never popped.
        if (canPopCurrentFragment() && canCloseCurrentFragment()) {
            _controller.popFragment(new FragNavTransactionOptions.Builder()
                    .customAnimations(0, R.anim.slide_out_bottom, 0, R.anim.slide_out_bottom)
                    .build()
            );
        }
    }

    /**
     * The dialog is checked first. A fragment that is neither the current dialog nor a poppable
     * top is left in place, and the method returns false.
     */
    boolean popFragment(@NonNull Fragment fragment) {
        boolean isPopped = false;
        if (fragment == _controller.getCurrentDialogFrag()) {
            _controller.clearDialogFragment();
            isPopped = true;
        } else if (fragment == _controller.getCurrentFrag() && canPopCurrentFragment()) {
            popCurrentFragment();
            isPopped = true;
        }
        return isPopped;
    }

    void showDialogFragment(DialogFragment dialogFragment) {
        _controller.showDialogFragment(dialogFragment);
    }

    public boolean canCloseCurrentFragment() {
        // No current stack counts as closable.
        if (_controller.getCurrentStack() == null) {
            return true;
        }

        Fragment currentFragment = _controller.getCurrentStack().lastElement();
        // lastElement is the top of the stack; a fragment that is not a GuardClose can always
        // close.
        return currentFragment instanceof GuardClose ? ((GuardClose) currentFragment).canClose() : true;
    }

    @Override
    public int getNumberOfRootFragments() {
        return NUMBER_OF_ROOT_FRAGMENTS;
    }

    // endregion
}
