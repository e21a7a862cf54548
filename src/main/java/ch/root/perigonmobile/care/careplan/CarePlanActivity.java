/*
 * Tabbed screen for one customer's care plan, with diagnosis, information and task lists, each a
 * list fragment created on demand from the customer id read from the launch intent. The floating
 * action button starts creation for the current tab. Diagnoses go through a verified-diagnosis
 * initiator, while information and task creation require a confirmed lock and otherwise show a
 * locked-customer dialog. Selection dialogs report back through onActivityResult by request code,
 * which opens the matching edit fragment, and a successful lock result closes the screen. List
 * clicks open a detail dialog fragment for the item's type.
 */
package ch.root.perigonmobile.care.careplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.TabActivity;
import ch.root.perigonmobile.care.careplan.CarePlanItemListFragment.CarePlanItemType;
import ch.root.perigonmobile.care.careservice.CareServiceData;
import ch.root.perigonmobile.care.wound.WoundTaskEditFragment;
import ch.root.perigonmobile.data.enumeration.CarePlanTaskSelectionDialogType;
import ch.root.perigonmobile.data.enumeration.CareServiceType;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogFactory;
import ch.root.perigonmobile.ui.dialog.alert.AlertDialogResultHelper;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.ui.ActivityResultReceiver;
import ch.root.perigonmobile.util.ui.UIComponent;
import ch.root.perigonmobile.util.ui.UIComponentFactory;
import ch.root.perigonmobile.widget.CarePlanTaskTypeSelectionListener;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CarePlanActivity extends TabActivity
        implements CarePlanItemListFragment.OnListFragmentInteractionListener,
        ConfirmationDialogFragment.OnResultListener, ActivityResultReceiver {
    /**
     * Bundle key under which the index-to-task-type map travels with the task selection dialog and
     * comes back in its callback data.
     */
    private static final String ARG_MAP_OPTIONS_MAPPING = "::linkedMapOptionsMapping";

    /**
     * These request codes let onActivityResult tell the two selection dialogs and the lock flow
     * apart, so they must stay distinct.
     */
    private static final int REQUEST_CODE_CARE_PLAN_INFO_SELECTION_DIALOG = 35;
    private static final int REQUEST_CODE_CARE_PLAN_TASK_SELECTION_DIALOG = 36;
    private static final String TAG_CARE_PLAN_INFO_EDIT_FRAGMENT = "CarePlanInfoEditFragment";
    /**
     * Passed to VerifiedDiagnosisInitiator. A RESULT_OK returned with this code finishes the
     * activity.
     */
    private static final int REQUEST_CODE_LOCK = 535;

    private UUID _customerId;

    /**
     * onCreate reads the customer id from this same extra key, so this intent is the expected way
     * to start the screen.
     */
    public static Intent createCarePlanIntent(Context ctx, UUID customerId) {
        Intent intent = new Intent(ctx, CarePlanActivity.class);
        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);
        return intent;
    }

    private void showLockedDialog() {
        DialogFragment dialogFragment = DialogFragmentFactory.createCustomerLockedDialogFragment(this);
        dialogFragment.show(getSupportFragmentManager(), "CustomerLockDialog");
    }

    @Override
    protected void addFragments() {
        // Each tab is registered as a supplier, so _customerId is read when the adapter builds the
        // fragment, not at registration.
        getViewPagerAdapter().registerFragment(
                () -> CarePlanItemListFragment.newInstance(_customerId, CarePlanItemType.Diagnosis),
                getString(R.string.LabelCarePlanDiagnosis));
        getViewPagerAdapter().registerFragment(
                () -> CarePlanItemListFragment.newInstance(_customerId, CarePlanItemType.Info),
                getString(R.string.LabelCarePlanInformation));
        getViewPagerAdapter().registerFragment(
                () -> CarePlanItemListFragment.newInstance(_customerId, CarePlanItemType.Task),
                getString(R.string.LabelCarePlanTaskPlural));
    }

    @Override
    protected void onFabClick() {
        // A disabled button ignores the click.
        if (!getFab().isEnabled()) {
            return;
        }

        // Evaluated for every tab, but only the info and task branches use it. Diagnosis creation
        // is given REQUEST_CODE_LOCK instead.
        boolean isLockConfirmed = PerigonMobileApplication.getInstance().getLockData().isLockConfirmed("CarePlan", _customerId);

        // The cast holds because addFragments registers only CarePlanItemListFragment pages.
        CarePlanItemListFragment currentFragment = (CarePlanItemListFragment) getCurrentFragment();

        switch (currentFragment.getItemType()) {
            case Diagnosis:
                UIComponent uiComponent = UIComponentFactory.fromActivity(this);
                VerifiedDiagnosisInitiator verifiedDiagnosisInitiator = new VerifiedDiagnosisInitiator(
                        uiComponent,
                        REQUEST_CODE_LOCK,
                        0);
                verifiedDiagnosisInitiator.setupNewVerifiedDiagnosis(_customerId);
                break;
            case Info:
                if (isLockConfirmed) {
                    new AlertDialogFactory(this, REQUEST_CODE_CARE_PLAN_INFO_SELECTION_DIALOG).showCarePlanInfoDialog();
                } else {
                    showLockedDialog();
                }
                break;
            case Task:
                if (isLockConfirmed) {
                    // Both collections are filled in step, so map key i names the task type behind
                    // label i.
                    LinkedHashMap<Integer, CarePlanTaskSelectionDialogType> linkedMapOptionsMapping = new LinkedHashMap<>();
                    List<Integer> alterDialogOptions = new ArrayList<>();
                    fillCarePlanTaskOptionMapping(linkedMapOptionsMapping, alterDialogOptions);

                    // With exactly one permitted option and no task editor already showing under
                    // that tag, the dialog is skipped and that option opens directly; its key is
                    // always 0. Example: with only wound recording allowed, the labels hold the
                    // wound label and the map is {0: WOUND}, so the wound editor opens.
                    if (alterDialogOptions.size() == 1 && getSupportFragmentManager().findFragmentByTag("CarePlanTaskEditFragment") == null) {
                        CarePlanTaskSelectionDialogType onlyAltertDialogOption = linkedMapOptionsMapping.get(0);
                        showCarePlanTaskFragmentForGivenOption(onlyAltertDialogOption);
                    } else {
                        Bundle data = new Bundle();
                        // The map travels with the dialog so the chosen index can be turned back
                        // into a task type in handleCarePlanTaskSelectionDialog.
                        data.putSerializable(ARG_MAP_OPTIONS_MAPPING, linkedMapOptionsMapping);
                        new AlertDialogFactory(this, REQUEST_CODE_CARE_PLAN_TASK_SELECTION_DIALOG).showCarePlanTaskTypeSelectionDialog(alterDialogOptions, data);
                    }
                } else {
                    showLockedDialog();
                }
                break;
        }
    }

    /**
     * WOUND opens the wound editor. Any other type opens the task editor with a service type that
     * defaults to RAI and is replaced for BESA or NURSING_HOME.
     */
    private void showCarePlanTaskFragmentForGivenOption(CarePlanTaskSelectionDialogType alertDialogOptionType) {
        if (alertDialogOptionType == CarePlanTaskSelectionDialogType.WOUND) {
            WoundTaskEditFragment.newInstance(_customerId, null, null).show(getSupportFragmentManager(), "WoundTaskEditFragment");
        } else {
            CareServiceType careServiceType = CareServiceType.RAI;

            if (alertDialogOptionType == CarePlanTaskSelectionDialogType.BESA) {
                careServiceType = CareServiceType.BESA;
            }
            if (alertDialogOptionType == CarePlanTaskSelectionDialogType.NURSING_HOME) {
                careServiceType = CareServiceType.NURSING_HOME;
            }

            CarePlanTaskEditFragment carePlanTaskEditFragment = CarePlanTaskEditFragment.newInstance(
                    null,
                    _customerId,
                    careServiceType);
            carePlanTaskEditFragment.show(getSupportFragmentManager(), "CarePlanTaskEditFragment");
        }
    }

    /**
     * Options are appended in a fixed order, each only when its licence or availability check
     * passes, and each map key is that label's index at the moment it is added. Example: if only
     * the second and fourth checks pass, the labels are the BESA and wound labels and the map is
     * {0: BESA, 1: WOUND}. If none pass, both stay empty. It is static and reads no activity
     * state.
     */
    public static void fillCarePlanTaskOptionMapping(Map<Integer, CarePlanTaskSelectionDialogType> linkedMapOptionsMapping, List<Integer> alterDialogOptions) {
        if (PerigonMobileApplication.getInstance().isRaiLicensed()) {
            alterDialogOptions.add(R.string.LabelNewRaiCarePlanTask);
            linkedMapOptionsMapping.put(alterDialogOptions.size() - 1, CarePlanTaskSelectionDialogType.RAI);
        }

        if (PerigonMobileApplication.getInstance().isBesaLicensed()) {
            alterDialogOptions.add(R.string.LabelNewBesaCarePlanTask);
            linkedMapOptionsMapping.put(alterDialogOptions.size() - 1, CarePlanTaskSelectionDialogType.BESA);
        }

        if (CareServiceData.getInstance().areNursingHomeCareServicesAvailable()) {
            alterDialogOptions.add(R.string.LabelNewHomeCarePlanTask);
            linkedMapOptionsMapping.put(alterDialogOptions.size() - 1, CarePlanTaskSelectionDialogType.NURSING_HOME);
        }

        if (PerigonMobileApplication.getInstance().isAllowedToRecordWounds()) {
            alterDialogOptions.add(R.string.LabelNewWoundIntervention);
            linkedMapOptionsMapping.put(alterDialogOptions.size() - 1, CarePlanTaskSelectionDialogType.WOUND);
        }
    }


    @Override
    public void onConfirm(String dialogTag, Parcelable data) {
        // Any confirmation result closes this screen.
        navigateToCustomerOverview();
    }

    @Override
    public void onCancel() {
        // Do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each check below matches its own request code, so all three run for every result and at
        // most one acts.
        if (shouldNavigateToCustomerOverview(requestCode, resultCode)) {
            navigateToCustomerOverview();
        }
        handleCarePlanInfoSelectionDialog(requestCode, resultCode, data);
        handleCarePlanTaskSelectionDialog(requestCode, resultCode, data);

        // The superclass still receives every result after local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleCarePlanTaskSelectionDialog(int requestCode, int resultcode, Intent data) {
        boolean hasSelected = requestCode == REQUEST_CODE_CARE_PLAN_TASK_SELECTION_DIALOG && resultcode == Activity.RESULT_OK;
        if (hasSelected && data != null) {
            // The selected index and the map sent with the dialog both come back inside this
            // bundle. The helper turns them into one call on _carePlanTaskTypeSelectionListener.
            Bundle callbackData = data.getBundleExtra("GeneralDialogFragment:callbackData");
            AlertDialogResultHelper.notifyCarePlanTaskSelectionListener(
                    BundleUtils.getInteger(callbackData, "GeneralDialogFragment:callbackSelection"),
                    callbackData.getSerializable(ARG_MAP_OPTIONS_MAPPING),
                    this._carePlanTaskTypeSelectionListener);
        }
    }

    private void handleCarePlanInfoSelectionDialog(int requestCode, int resultCode, Intent data) {
        boolean hasSelected = requestCode == REQUEST_CODE_CARE_PLAN_INFO_SELECTION_DIALOG && resultCode == Activity.RESULT_OK;
        if (hasSelected && data != null) {
            Bundle callbackData = data.getBundleExtra("GeneralDialogFragment:callbackData");
            Integer carePlanInfoType = BundleUtils.getInteger(callbackData, "GeneralDialogFragment:callbackSelection");
            // Both a chosen type and a customer are needed; otherwise the result is dropped
            // without feedback.
            if (carePlanInfoType != null && _customerId != null) {
                DialogFragment carePlanInfoEditFragment = AlertDialogResultHelper.getCarePlanInfoEditFragment(carePlanInfoType, this._customerId, null);
                carePlanInfoEditFragment.show(this.getSupportFragmentManager(), TAG_CARE_PLAN_INFO_EDIT_FRAGMENT);
            }
        }
    }

    private void navigateToCustomerOverview() {
        // Returning to the overview is done simply by finishing this activity.
        this.finish();
    }

    private boolean shouldNavigateToCustomerOverview(int requestCode, int resultCode) {
        return requestCode == REQUEST_CODE_LOCK && resultCode == Activity.RESULT_OK;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the id is already set for anything the base class's
        // creation triggers in this class.
        _customerId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(NavigationUtilities.createCustomerActivityTitle(_customerId));
        }

        boolean caraganCarePlanAllowed = PerigonMobileApplication.getInstance().isAllowedToModifyCaragonCarePlan();
        // The button is hidden when care-plan changes are not allowed; onFabClick separately
        // ignores clicks while the button is disabled.
        getFab().setVisibility(caraganCarePlanAllowed ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onItemClicked(UUID carePlanItemId, CarePlanItemType itemType) {
        // Each item type opens its own detail dialog fragment for the clicked item's id.
        switch (itemType) {
            case Diagnosis:
                DialogFragment diagnosisFragment = VerifiedDiagnosisFragment.newInstance(carePlanItemId);
                diagnosisFragment.show(getSupportFragmentManager(), "DiagnosisFragment");
                break;
            case Info:
                DialogFragment carePlanInfoFragment = CarePlanInfoFragment.newInstance(carePlanItemId);
                carePlanInfoFragment.show(getSupportFragmentManager(), "CarePlanInfoFragment");
                break;
            case Task:
                DialogFragment carePlanTaskFragment = CarePlanTaskFragment.newInstance(carePlanItemId);
                carePlanTaskFragment.show(getSupportFragmentManager(), "CarePlanTaskFragment");
                break;

        }
    }

    /**
     * Target of the task selection dialog result. Each method opens the same editor as the
     * matching branch of showCarePlanTaskFragmentForGivenOption, so the direct path and the dialog
     * path agree. Task editors reuse the tag CarePlanTaskEditFragment, which onFabClick checks
     * before skipping the dialog.
     */
    private final CarePlanTaskTypeSelectionListener _carePlanTaskTypeSelectionListener = new CarePlanTaskTypeSelectionListener() {
        @Override
        public void onCarePlanTask() {
            CarePlanTaskEditFragment.newInstance(null, _customerId, CareServiceType.RAI)
                    .show(getSupportFragmentManager(), "CarePlanTaskEditFragment");
        }

        @Override
        public void onWoundTask() {
            WoundTaskEditFragment.newInstance(_customerId, null, null).show(getSupportFragmentManager(), "WoundTaskEditFragment");
        }

        @Override
        public void onBesaCarePlanTask() {
            CarePlanTaskEditFragment.newInstance(null, _customerId, CareServiceType.BESA)
                    .show(getSupportFragmentManager(), "CarePlanTaskEditFragment");
        }

        @Override
        public void onNursingHomeTask() {
            CarePlanTaskEditFragment.newInstance(null, _customerId, CareServiceType.NURSING_HOME)
                    .show(getSupportFragmentManager(), "CarePlanTaskEditFragment");
        }
    };
}
