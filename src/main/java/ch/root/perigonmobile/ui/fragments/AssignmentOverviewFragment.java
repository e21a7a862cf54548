/*
 * Builds an assignment overview screen for one of three keys (a planned time, a work report group
 * or a project), each passed in the arguments by its own factory. onCreateView reads the keys,
 * looks up the customer in application-wide data, and fills frame layouts in the bound layout with
 * child card fragments chosen by which key is present and by the injected permission checks. The
 * bound view model is seeded with either the planned time ID or the customer's address ID. Its
 * customer name becomes the navigation title, and its address ID toggles and feeds the
 * customer-details menu item.
 */
package ch.root.perigonmobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.databinding.FragmentAssignmentOverviewBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;
import ch.root.perigonmobile.viewmodel.AssignmentOverviewViewModel;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

@AndroidEntryPoint
public class AssignmentOverviewFragment extends Hilt_AssignmentOverviewFragment implements NavigationItem {
    private static final String TAG = AssignmentOverviewFragment.class.getCanonicalName();
    /**
     * Argument keys; each factory writes exactly one of them, and onCreateView reads all three
     * back.
     */
    private static final String ARG_PLANNED_TIME_ID = "perigonMobile:plannedTimeId";
    private static final String ARG_WORK_REPORT_GROUP_ID = "perigonMobile:workReportGroupId";
    private static final String ARG_PROJECT_ID = "perigonMobile:projectId";

    private FragmentAssignmentOverviewBinding _dataBinding;
    private AssignmentOverviewViewModel _viewModel;
    /**
     * Assigned in onCreateOptionsMenu, so it stays null until the menu is built; the addressId
     * observer checks for that.
     */
    private MenuItem _customerDetailMenuItem;
    private UUID _plannedTimeId;
    private UUID _workReportGroupId;
    /**
     * Boxed so that an instance not created for a project can hold null here.
     */
    private Integer _projectId;
    /**
     * Starts empty and is replaced by each customerName value the view model emits.
     */
    private String _navigationItemTitle = "";

    /**
     * Both injected fields are assigned through AssignmentOverviewFragment_MembersInjector.
     */
    @Inject
    Navigator navigator;
    @Inject
    PermissionInfoProvider permissionInfoProvider;

    public static AssignmentOverviewFragment newInstanceForPlannedTime(UUID plannedTimeId) {
        AssignmentOverviewFragment plannedTimesDetailsFragment = new AssignmentOverviewFragment();

        Bundle arguments = new BundleUtils.Builder().withUuid(ARG_PLANNED_TIME_ID, plannedTimeId).getBundle();
        plannedTimesDetailsFragment.setArguments(arguments);

        return plannedTimesDetailsFragment;
    }

    public static AssignmentOverviewFragment newInstanceForWorkReportGroup(UUID workReportGroupId) {
        AssignmentOverviewFragment plannedTimesDetailsFragment = new AssignmentOverviewFragment();

        Bundle arguments = new BundleUtils.Builder().withUuid(ARG_WORK_REPORT_GROUP_ID, workReportGroupId).getBundle();
        plannedTimesDetailsFragment.setArguments(arguments);

        return plannedTimesDetailsFragment;
    }

    public static AssignmentOverviewFragment newInstanceForProjectId(int projectId) {
        AssignmentOverviewFragment assignmentOverviewFragment = new AssignmentOverviewFragment();

        Bundle arguments = new BundleUtils.Builder().withInteger(ARG_PROJECT_ID, projectId).getBundle();
        assignmentOverviewFragment.setArguments(arguments);

        return assignmentOverviewFragment;
    }

    /**
     * The argument must be non-null because equals is called on it; the result is false until
     * onCreateView has read the arguments.
     */
    public boolean showsPlannedTime(UUID plannedTimeId) {
        return plannedTimeId.equals(_plannedTimeId);
    }

    public boolean showsWorkReportGroup(UUID workReportGroupId) {
        // Null-safe, so passing null matches an instance that has no work report group ID.
        return Objects.equals(_workReportGroupId, workReportGroupId);
    }

    public boolean showsProject(int projectId) {
        // The int is boxed for the comparison, so an instance without a project ID (null) never
        // matches.
        return Objects.equals(_projectId, projectId);
    }

    @Override
    public String getTitle() {
        return _navigationItemTitle;
    }

    @Override
    public boolean isActionAvailable() {
        return false;
    }

    @Override
    public void performAction() {
        // No operation (NOP) since this view item doesn't have an action.
    }

    @Override
    public int getNavigationIcon() {
        return -1;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        _dataBinding = FragmentAssignmentOverviewBinding.inflate(inflater, container, false);
        // The provider is scoped to this fragment, so the same view model instance survives view
        // recreation while the fragment lives.
        _viewModel = new ViewModelProvider(this).get(AssignmentOverviewViewModel.class);
        // Gives LiveData-backed bindings a lifecycle so they update while the view is alive.
        _dataBinding.setLifecycleOwner(getViewLifecycleOwner());
        _dataBinding.setAssignment(_viewModel);

        // Only the key written by the factory used is present; the other two fields are expected
        // to stay null.
        _plannedTimeId = BundleUtils.getUuid(getArguments(), ARG_PLANNED_TIME_ID);
        _workReportGroupId = BundleUtils.getUuid(getArguments(), ARG_WORK_REPORT_GROUP_ID);
        _projectId = BundleUtils.getInteger(getArguments(), ARG_PROJECT_ID);

        FragmentManager fragmentManager = getChildFragmentManager();

        Customer customer = getCustomer(_plannedTimeId, _workReportGroupId, _projectId);
        // The important notice card is added whether or not a customer was found; without one it
        // gets a null address ID.
        addImportantNoticeCard(fragmentManager, _plannedTimeId, (customer != null) ? customer.getAddressId() : null);

        UUID customerAddressId = null;
        if (customer != null) {
            customerAddressId = customer.getAddressId();
            addClientInformationCard(fragmentManager, _plannedTimeId, customerAddressId);

            // The progress report, tasks and notes cards all need a customer with a client ID, and
            // each one also needs its own permission.
            if (customer.getClientId() != null) {
                if (permissionInfoProvider.canReadProgressReports()) {
                    addProgressReportsCard(fragmentManager, customer.getClientId());
                    _dataBinding.framelayoutPlannedTimesCarePlanProgressReport.setVisibility(View.VISIBLE);
                }

                // Instances created only for a project get no tasks card, since the card needs a
                // planned time or work report group ID.
                if ((_plannedTimeId != null || _workReportGroupId != null)
                        && (permissionInfoProvider.canReadCarePlan() || permissionInfoProvider.canCreateProgressReports())) {
                    addTasksCard(fragmentManager, _plannedTimeId, _workReportGroupId);
                    _dataBinding.framelayoutPlannedTimesCarePlanTasks.setVisibility(View.VISIBLE);
                }

                if (permissionInfoProvider.canReadNotes()) {
                    addNotesCard(fragmentManager, customerAddressId);
                    _dataBinding.framelayoutNotes.setVisibility(View.VISIBLE);
                }
            }
        }

        subscribeUi();
        // For a work report group or project instance, the view model gets the customer's address
        // ID instead of a planned time ID.
        initializeViewModel(_plannedTimeId, customerAddressId);

        // Without this call, onCreateOptionsMenu would not run and the customer-details item would
        // never be added.
        setHasOptionsMenu(true);

        _dataBinding.buttonPlannedTimesCarePlanStart.setOnClickListener(click -> _viewModel.onStartPlannedTimesClicked());

        return _dataBinding.getRoot();
    }

    /**
     * A planned time ID wins over the address ID. For example, a group instance whose customer has
     * address A calls setAddressId(A). If neither is available, only a warning is logged and the
     * view model is left unseeded.
     */
    private void initializeViewModel(UUID plannedTimeId, UUID addressId) {
        if (plannedTimeId != null) {
            _viewModel.setPlannedTimeId(plannedTimeId);
        } else if (addressId != null) {
            _viewModel.setAddressId(addressId);
        } else {
            LogT.w(TAG, "Neither planned time ID nor work report group was provided (or address wasn't found); no data will be shown");
        }
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed. A new
     * customer name refreshes the navigation item, and the address ID enables the menu item only
     * when it is non-null.
     */
    private void subscribeUi() {
        _viewModel.customerName.observe(getViewLifecycleOwner(), customerName -> {
            _navigationItemTitle = customerName;
            updateNavigationItem();
        });

        _viewModel.addressId.observe(getViewLifecycleOwner(), addressId -> {
            if (_customerDetailMenuItem != null) {
                _customerDetailMenuItem.setEnabled(addressId != null);
            }
        });
    }

    /**
     * Resolves the customer from the first usable key. A planned time goes through schedule data.
     * Otherwise the work report group row's project ID is used when that row is found, and failing
     * that the project ID itself; with nothing found, null is returned.
     */
    private static Customer getCustomer(UUID plannedTimeId, UUID workReportGroupId, Integer projectId) {
        PerigonMobileApplication application = PerigonMobileApplication.getInstance();

        if (plannedTimeId != null) {
            return application.getScheduleData().getCustomerOfPlannedTimeId(plannedTimeId);
        } else {
            WorkReportGroupRowData workReportGroupRowData = application.getWorkReportData().getWorkReportGroupRow(workReportGroupId);
            if (workReportGroupRowData != null) {
                return application.getCustomerData().getCustomer(workReportGroupRowData.getProjectId());
            } else if (projectId != null) {
                return application.getCustomerData().getCustomer(projectId);
            }
            return null;
        }
    }

    private void addImportantNoticeCard(FragmentManager fragmentManager, UUID plannedTimeId, UUID addressId) {
        // A planned time takes precedence; the notice card falls back to the customer address only
        // when no planned time ID was given.
        addCard(fragmentManager, R.id.framelayout_planned_times_care_plan_important_notice, ImportantNoticeFragment.TAG, (v) -> {
            if (plannedTimeId == null) {
                return ImportantNoticeFragment.newInstanceForAddress(addressId);
            } else {
                return ImportantNoticeFragment.newInstanceForPlannedTime(plannedTimeId);
            }
        });
    }

    private void addClientInformationCard(FragmentManager fragmentManager, UUID plannedTimeId, UUID addressId) {
        // Same precedence as the notice card: planned time first, otherwise the customer address.
        addCard(fragmentManager, R.id.framelayout_planned_times_care_plan_customer_information, CustomerInformationFragment.TAG, (v) -> {
            if (plannedTimeId == null) {
                return CustomerInformationFragment.createForCustomerAddress(addressId);
            } else {
                return CustomerInformationFragment.createForPlannedTime(plannedTimeId);
            }
        });
    }

    private void addTasksCard(FragmentManager fragmentManager, UUID plannedTimeId, UUID workReportGroupId) {
        if (plannedTimeId != null || workReportGroupId != null) {
            // Tagged by simple class name, while the other cards use their fragment's TAG
            // constant.
            addCard(fragmentManager, R.id.framelayout_planned_times_care_plan_tasks, TasksFragment.class.getSimpleName(), (v) -> {
                if (plannedTimeId == null) {
                    return TasksFragment.newInstanceWorkWorkReportGroup(workReportGroupId);
                } else {
                    return TasksFragment.newInstanceForPlannedTime(plannedTimeId);
                }
            });
        }
    }

    private void addProgressReportsCard(FragmentManager fragmentManager, UUID clientId) {
        addCard(fragmentManager, R.id.framelayout_planned_times_care_plan_progress_report, ProgressReportFragment.TAG, (v) -> {
            return ProgressReportFragment.newInstance(clientId);
        });
    }

    private void addNotesCard(FragmentManager fragmentManager, UUID addressId) {
        addCard(fragmentManager, R.id.framelayout_notes, NoteListFragment.TAG, (v) -> {
            return NoteListFragment.newInstance(addressId);
        });
    }

    /**
     * Reuses a child fragment already registered under the tag, such as one restored with the
     * child manager, and otherwise calls the creator with null. The fragment then replaces
     * whatever the container holds. Nothing happens if the container ID is not found in the
     * inflated layout. The transaction is committed asynchronously.
     */
    private void addCard(FragmentManager fragmentManager, @IdRes int framelayoutId, String cardFragmentTag, Function<Void, Fragment> fragmentCreator) {
        View rootView = _dataBinding.getRoot();
        View framelayoutPlannedTimesCarePlanImportantNotice = rootView.findViewById(framelayoutId);

        if (framelayoutPlannedTimesCarePlanImportantNotice != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(cardFragmentTag);
            if(fragment == null) {
                fragment = fragmentCreator.apply(null);
            }

            fragmentManager
                    .beginTransaction()
                    .replace(framelayoutId, fragment, cardFragmentTag)
                    .commit();
        }
    }

    private void updateNavigationItem() {
        // Passes this fragment as the NavigationItem, so the view model can read the title just
        // stored in _navigationItemTitle.
        _viewModel.updateNavigationItem(this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_planned_times_details, menu);
        // The reference is kept so the addressId observer can enable or disable the item later.
        _customerDetailMenuItem = menu.findItem(R.id.menu_session_details_customer);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_session_details_customer) {
            // Navigates with the view model's current address ID, read at click time.
            navigator.navigateToCustomerDetails(_viewModel.addressId.getValue());
            return true;
        }
        // Returning false leaves unhandled items to other handlers.
        return false;
    }
}
