/*
 * Shows the details screen for one work report group by hosting a group fragment and a tasks
 * fragment, and turns requests from WorkReportDetailsViewModel into customer and product pickers
 * or text-input dialogs. onCreateView inflates the binding, adds both child fragments and sets the
 * title. onActivityCreated then creates the view model, subscribes to its request streams, calls
 * init with the arguments and registers the dialog result listener. Answers come back through
 * onActivityResult (pickers and the create-customer dialog) and onFragmentResult (text dialogs),
 * and each is passed to the matching respond method. Because _viewModel stays null until
 * onActivityCreated, every callback that uses it checks for null first.
 */
package ch.root.perigonmobile.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.customerview.CustomerList;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.databinding.FragmentWorkReportDetailsBinding;
import ch.root.perigonmobile.navigation.Navigator;
import ch.root.perigonmobile.productview.ProductList;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.FragmentUtils;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.viewmodel.CardWorkReportViewModel;
import ch.root.perigonmobile.viewmodel.WorkReportDetailsViewModel;
import ch.root.perigonmobile.vo.ProductConstraint;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

public class WorkReportDetailsFragment extends Hilt_WorkReportDetailsFragment implements NavigationItem {

    /**
     * Log tag used for the warnings written by this fragment.
     */
    private static final String TAG = "WorkReportDetailsFragment";

    /**
     * Argument bundle keys: the group-id factory sets only the group id, the other factory sets
     * the remaining five, and subscribeToViewModel reads all six for init.
     */
    private static final String ARG_WORK_REPORT_GROUP_ID = "WorkReportDetailsFragment:workReportGroupId";
    private static final String ARG_SELECTED_START_DATE = "WorkReportDetailsFragment:selectedStartDate";
    private static final String ARG_INITIAL_QUANTITY = "WorkReportDetailsFragment:initialQuantity";
    private static final String ARG_SELECTED_PRJ_ID = "WorkReportDetailsFragment:selectedPrjId";
    private static final String ARG_SELECTED_ART_ID = "WorkReportDetailsFragment:selectedArtId";
    private static final String ARG_SELECTED_PLANNED_TIME_ID = "WorkReportDetailsFragment:selectedPlannedTimeId";

    /**
     * Request codes that onActivityResult switches on; the values must stay distinct, or a result
     * would reach the wrong branch.
     */
    private static final int CODE_PRJ_AND_ART = 2304;
    private static final int CODE_ART = 2305;
    private static final int CODE_CREATE_CUSTOMER = 2306;

    /**
     * Identifiers passed to TextInputDialogFragment, which come back under "::key" so
     * onFragmentResult can tell the two dialogs apart.
     */
    private static final String DIALOG_IDENTIFIER_DEFAULT_CUSTOMER_DESCRIPTION = "WorkReportDetailsFragment:defaultCustomerDialogViewModel";
    private static final String DIALOG_IDENTIFIER_DEFAULT_PRODUCT_DESCRIPTION = "WorkReportDetailsFragment:defaultProductDialogViewModel";
    /**
     * Request key shared by both text dialogs and by the listener registered in
     * setFragmentResultListener.
     */
    private static final String REQUEST_CODE_FRAGMENT_RESULT = "WorkReportDetailsFragment::fragmentResult";

    /**
     * Read only in the CODE_CREATE_CUSTOMER branch to supply the emergency customer.
     */
    @Inject
    ConfigurationProvider _configurationProvider;

    /**
     * Passed to the view model in subscribeToViewModel and used directly for the customer details
     * menu item.
     */
    @Inject
    Navigator navigator;

    /**
     * Null until onActivityCreated, so the menu, result and resume handlers all check it first.
     */
    private WorkReportDetailsViewModel _viewModel;

    /**
     * Factory for opening an existing group; only the group id is put into the arguments.
     */
    public static WorkReportDetailsFragment newInstance(UUID workReportGroupId) {

        var args = new BundleUtils.Builder()
                .withUuid(ARG_WORK_REPORT_GROUP_ID, workReportGroupId)
                .getBundle();

        return FragmentUtils.newInstance(WorkReportDetailsFragment.class, args);
    }

    /**
     * Factory for a new entry; plannedMinutes becomes the initial quantity as a Double, so 45
     * becomes 45.0 and null stays null.
     */
    public static WorkReportDetailsFragment newInstance(Date startDate, Integer plannedMinutes, Integer prjId, String artId, UUID plannedTimeId) {

        var args = new BundleUtils.Builder()
                .withDate(ARG_SELECTED_START_DATE, startDate)
                .withDouble(ARG_INITIAL_QUANTITY, plannedMinutes == null ? null : Double.valueOf(plannedMinutes.doubleValue()))
                .withInteger(ARG_SELECTED_PRJ_ID, prjId)
                .withString(ARG_SELECTED_ART_ID, artId)
                .withUuid(ARG_SELECTED_PLANNED_TIME_ID, plannedTimeId)
                .getBundle();

        return FragmentUtils.newInstance(WorkReportDetailsFragment.class, args);
    }

    /**
     * Set in onCreateView and read by the tasks-visibility observer.
     */
    private FragmentWorkReportDetailsBinding _databinding;
    /**
     * Null until onCreateView sets it, so getTitle returns null before then.
     */
    private String _titleString;

    /**
     * Does nothing until onActivityCreated has created the view model.
     */
    private void updateNavigationItem() {
        if (_viewModel != null) _viewModel.updateNavigationItem(this);
    }

    @Override
    public String getTitle() {
        return _titleString;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned while the fragment is recreated.
        _viewModel = new ViewModelProvider(this).get(WorkReportDetailsViewModel.class);
        subscribeToViewModel(_viewModel);
        // The listener uses getViewLifecycleOwner, which is valid here because onActivityCreated
        // runs after onCreateView.
        setFragmentResultListener();
    }

    private void subscribeToViewModel(WorkReportDetailsViewModel viewModel) {

        viewModel.setNavigator(navigator);
        // All observers are bound to the view lifecycle, so they are removed with the view and
        // registered again on the next onActivityCreated.
        viewModel.getRequestPrjAndArt().observe(getViewLifecycleOwner(), this::requestPrjAndArt);
        viewModel.getRequestArt().observe(getViewLifecycleOwner(), this::requestArt);
        viewModel.getRequestDefaultCustomerDescription().observe(getViewLifecycleOwner(), this::requestDefaultCustomerDescription);
        viewModel.getRequestDefaultProductDescription().observe(getViewLifecycleOwner(), this::requestDefaultArtDescription);
        viewModel.isFinished().observe(getViewLifecycleOwner(), this::handelViewModelFinished);

        // The group-id factory supplies only the first value, the other factory supplies the rest,
        // and a fragment-scoped CardWorkReportViewModel goes in last.
        viewModel.init(
                BundleUtils.getUuid(
                        getArguments(),
                        ARG_WORK_REPORT_GROUP_ID),
                BundleUtils.getInteger(
                        getArguments(),
                        ARG_SELECTED_PRJ_ID),
                BundleUtils.getString(
                        getArguments(),
                        ARG_SELECTED_ART_ID),
                BundleUtils.getDate(
                        getArguments(),
                        ARG_SELECTED_START_DATE),
                BundleUtils.getDouble(
                        getArguments(),
                        ARG_INITIAL_QUANTITY),
                BundleUtils.getUuid(
                        getArguments(),
                        ARG_SELECTED_PLANNED_TIME_ID),
                new ViewModelProvider(this).get(CardWorkReportViewModel.class));
        // Only Boolean.TRUE shows the tasks container; false or null sets it to GONE.
        _viewModel.isTaskFragmentVisible.observe(getViewLifecycleOwner(), v -> _databinding.fragmentTasks.setVisibility(Boolean.TRUE.equals(v) ? View.VISIBLE : View.GONE));
        _viewModel.getErrorMessage().observe(getViewLifecycleOwner(), this::showInformationDialog);
    }

    /**
     * Null, empty or whitespace-only messages produce no dialog.
     */
    private void showInformationDialog(String message) {
        if (!StringT.isNullOrWhiteSpace(message)) {
            DialogHelper.showInformationDialog(getContext(), message);
        }
    }

    /**
     * Only true closes the screen, through the activity's back handling; false or null does
     * nothing.
     */
    private void handelViewModelFinished(Boolean isFinished) {
        if (Objects.equals(isFinished, true)) {
            ObjectUtils.tryInvoke(getActivity(), FragmentActivity::onBackPressed);
        }
    }

    private void setFragmentResultListener() {

        // Registered on the activity's support fragment manager under the shared request key and
        // tied to the view lifecycle.
        requireActivity().getSupportFragmentManager()
                .setFragmentResultListener(REQUEST_CODE_FRAGMENT_RESULT, getViewLifecycleOwner(), this::onFragmentResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        _databinding = FragmentWorkReportDetailsBinding.inflate(inflater, container, false);

        // The child containers are taken from the binding's view ids, with 0 as the fallback id.
        initWorkReportGroupFragment(ObjectUtils.tryGet(_databinding.fragmentWorkReportGroup, View::getId, 0));
        initTasksFragment(ObjectUtils.tryGet(_databinding.fragmentTasks, View::getId, 0));

        // Stored for getTitle; setHasOptionsMenu makes the framework call onCreateOptionsMenu.
        _titleString = getString(R.string.work_report_details_title);
        setHasOptionsMenu(true);
        return _databinding.getRoot();
    }

    private void initWorkReportGroupFragment(int containerViewId) {

        // After recreation the child manager restores the tagged fragment, and this lookup stops a
        // second copy from being added.
        var fragment = (WorkReportGroupFragment) getChildFragmentManager().findFragmentByTag(WorkReportGroupFragment.class.getSimpleName());

        if (fragment == null) {

            fragment = WorkReportGroupFragment.newInstance(
                    BundleUtils.getUuid(getArguments(), ARG_WORK_REPORT_GROUP_ID),
                    true);

            getChildFragmentManager().beginTransaction()
                    .replace(containerViewId, fragment, WorkReportGroupFragment.class.getSimpleName())
                    .commit();
        }
    }

    private void initTasksFragment(int containerViewId) {

        // Same tag lookup as for the group fragment, so an existing tasks fragment is reused.
        var fragment = (TasksFragment) getChildFragmentManager().findFragmentByTag(TasksFragment.class.getSimpleName());

        if (fragment == null) {

            fragment = TasksFragment.newInstanceWorkWorkReportGroup(
                    BundleUtils.getUuid(getArguments(), ARG_WORK_REPORT_GROUP_ID));

            getChildFragmentManager().beginTransaction()
                    .replace(containerViewId, fragment, TasksFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Refreshes the navigation item on every resume, once the view model exists.
        this.updateNavigationItem();
    }

    /**
     * The payload is ignored; the request always opens the customer list.
     */
    private void requestPrjAndArt(Void data) {
        showCustomerList();
    }

    private void requestArt(ProductConstraint constraint) {

        // Without a context or a constraint, the request is dropped silently.
        if (getContext() == null || constraint == null) return;

        // The product picker is limited to the constraint's project and billable flag, and its
        // result arrives under CODE_ART.
        Intent intent = ProductList.createIntentForProductSelection(
                getContext(),
                constraint.getProjectId(),
                constraint.isBillable());

        startActivityForResult(intent, CODE_ART);
    }

    private void requestDefaultCustomerDescription(Void data) {

        // When getFragmentManager returns null no dialog is shown, and the view model gets no
        // answer for this request.
        var fm = getFragmentManager();

        if (fm != null) {

            TextInputDialogFragment
                    .newInstance(
                            getString(R.string.LabelCustomerName),
                            getString(R.string.LabelCustomerNameDescription),
                            null,
                            DIALOG_IDENTIFIER_DEFAULT_CUSTOMER_DESCRIPTION,
                            null,
                            REQUEST_CODE_FRAGMENT_RESULT)
                    .show(fm, "tagEmergencyCustomerDialog");
        }
    }

    /**
     * isService picks the label, and that label is also formatted into the description text.
     */
    private void requestDefaultArtDescription(boolean isService) {

        var artName = getString(isService ? R.string.LabelServiceName : R.string.LabelMaterialName);

        var fm = getFragmentManager();

        if (fm != null) {

            TextInputDialogFragment
                    .newInstance(artName,
                            getString(R.string.LabelProductNameDescritpion, artName),
                            null,
                            DIALOG_IDENTIFIER_DEFAULT_PRODUCT_DESCRIPTION,
                            null,
                            REQUEST_CODE_FRAGMENT_RESULT)
                    .show(fm, "tagEmergencyProductDialog");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that arrive before the view model exists are dropped, and super is not called
        // either.
        if (_viewModel == null) return;

        switch (requestCode) {
            case CODE_PRJ_AND_ART:

                // RESULT_CODE_NEW_CUSTOMER opens an empty create-customer dialog instead of applying a
                // selection. Without a fragment manager it falls through to the normal handling
                // below.
                if (resultCode == CustomerList.RESULT_CODE_NEW_CUSTOMER && getFragmentManager() != null) {

                    showCreateCustomerFragment(null);
                    break;
                }

                // The initial entry is read before the result code is checked, because a cancelled
                // result can still carry one.
                CustomerInitialEntry customerInitialEntry = CustomerList.getCustomerInitialEntry(data);

                // A cancelled result that carries an entry opens the create-customer dialog
                // prefilled with it; return skips the super call.
                if (resultCode == Activity.RESULT_CANCELED && customerInitialEntry != null) {

                    showCreateCustomerFragment(customerInitialEntry);
                    return;
                }

                // The customer description is built from the entry's resources, and is null when
                // no entry was returned.
                String customerDescription =
                        customerInitialEntry != null
                        ? CustomerInitialEntry.getCustomerInfo(new ResourceProvider(getContext()), customerInitialEntry)
                        : null;

                // The final argument is true for a cancelled result, so the view model can tell
                // cancelled results from completed ones.
                _viewModel.respondPrjAndArt(
                        CustomerList.getPrjIdFromExtra(data),
                        customerDescription,
                        ProductList.getSelectedArtIdFromExtra(data),
                        resultCode == Activity.RESULT_CANCELED);
                break;
            case CODE_ART:

                // The selected article, a cancel flag and the selected trainees come from the
                // product picker result.
                _viewModel.respondArt(
                        ProductList.getSelectedArtIdFromExtra(data),
                        resultCode == Activity.RESULT_CANCELED,
                        ProductList.getSelectedTraineesFromExtra(data));
                break;
            case CODE_CREATE_CUSTOMER:
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the customer stored under "C" moves on to product selection.
                    forwardForProductSelection(data.getParcelableExtra("C"), data);
                } else if (resultCode == CustomerList.RESULT_CODE_FALLBACK_EMERGENCY_CUSTOMER && data != null) {
                    // RESULT_CODE_FALLBACK_EMERGENCY_CUSTOMER with data continues with the configured emergency customer.
                    forwardForProductSelection(_configurationProvider.getEmergencyCustomer(), data);
                } else {
                    // Any other outcome reopens the customer list, so the selection flow restarts.
                    showCustomerList();
                }
                break;
            default:

                // Unknown request codes are only logged, then passed to super.
                LogT.w(TAG, "Unknown activity result with request code " + requestCode);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showCreateCustomerFragment(@Nullable CustomerInitialEntry customerInitialEntry) {

        // The dialog needs a fragment manager to be shown; without one it is skipped and a warning
        // is logged.
        if (getFragmentManager() == null) {

            LogT.w(TAG, "getFragmentManager is null and so CreateCustomerFragment can not be shown.");
            return;
        }

        var fragment = CreateCustomerFragment.newInstance(customerInitialEntry);
        // Setting this fragment as target with CODE_CREATE_CUSTOMER routes the dialog's result
        // into the CODE_CREATE_CUSTOMER branch of onActivityResult.
        fragment.setTargetFragment(this, CODE_CREATE_CUSTOMER);
        fragment.show(getFragmentManager(), CreateCustomerFragment.class.getCanonicalName());
    }

    private void forwardForProductSelection(Customer customer, Intent data) {

        // A null customer launches nothing, and the flow stops here.
        if (customer == null) {
            return;
        }

        // The product picker uses CODE_PRJ_AND_ART, so its result is handled like a customer list
        // selection; the extras carry the customer's external flag, project id, the customer
        // itself and the initial entry from the incoming data.
        var intent = new Intent(getContext(), ProductList.class);
        intent.setAction("PS");

        intent.putExtra("PB", customer.isExternalCustomer());
        intent.putExtra("PrjFilter", customer.getPrjId());
        intent.putExtra("C", customer);
        intent.putExtra("CIE", CustomerList.getCustomerInitialEntry(data));

        startActivityForResult(intent, CODE_PRJ_AND_ART);
    }

    private void showCustomerList() {

        // Opens the customer list under CODE_PRJ_AND_ART, whose result is handled in
        // onActivityResult.
        Intent intentSelection = new Intent(getContext(), CustomerList.class);
        intentSelection.setAction("ACP");
        intentSelection.putExtra("EI", true);
        intentSelection.putExtra("PB", true);
        startActivityForResult(intentSelection, CODE_PRJ_AND_ART);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu is inflated only when the view model exists and allows it; before
        // onActivityCreated the menu stays empty.
        if (_viewModel != null && _viewModel.isNavigateToCustomerDetailsVisible()) {

            inflater.inflate(R.menu.menu_work_report_details, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (_viewModel == null) {
            return super.onOptionsItemSelected(item);

        } else if (item.getItemId() == R.id.menu_session_details_customer) {

            // Opens customer details for the address id held by the view model and consumes the
            // click.
            navigator.navigateToCustomerDetails(_viewModel.getCustomerAddressId());
            return true;

        } else {

            return super.onOptionsItemSelected(item);
        }
    }

    private void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
        // Dialog results that arrive before the view model exists are ignored.
        if (_viewModel == null) {
            return;
        }

        if (requestKey.equals(REQUEST_CODE_FRAGMENT_RESULT)) {

            // A null input is passed as cancelled, with the second argument set to true.
            var input = BundleUtils.getString(bundle, "::inputText", null);
            // A missing key falls back to an empty string, which matches no case, so the result is
            // ignored.
            var key = Objects.requireNonNull(BundleUtils.getString(bundle, "::key", ""));

            switch (key) {
                case DIALOG_IDENTIFIER_DEFAULT_PRODUCT_DESCRIPTION:
                    _viewModel.respondDefaultProductDescription(input, input == null);
                    break;
                case DIALOG_IDENTIFIER_DEFAULT_CUSTOMER_DESCRIPTION:
                    _viewModel.respondDefaultCustomerDescription(input, input == null);
                    break;
            }
        }
    }

    /**
     * Has an empty body, and isActionAvailable returns false.
     */
    @Override
    public void performAction() {

    }

    @Override
    public boolean isActionAvailable() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        // Shows the back icon in the navigation bar.
        return R.drawable.all_menu_back;
    }
}
