/*
 * Hosts the domestic economy list for one customer, whose UUID arrives as an intent extra, and
 * handles the add action. onAdd gates creation in three steps: the customer lock, then
 * DomesticEconomyData's creation rules, then whether the customer's RAI information has an active
 * case number. Only when all three pass is the edit fragment added under a fixed tag. The
 * customer-lock dialog gets a random tag on a fresh start, and the tag is restored from saved
 * state, so onStart can find a recreated dialog and reattach its listener. onCreate must run
 * first, because it sets _customerId and the dialog tags that onAdd and onStart use.
 */
package ch.root.perigonmobile.care.domesticeconomy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.care.raimetadata.RaiInformation;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.AlertDialogFragment;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;

import java.util.List;
import java.util.UUID;

/**
 * Show the list of domestic economy assessments.
 */
public class DomesticEconomyListActivity extends ViewActivity {

    /**
     * Keys used in the saved-state bundle, not fragment tags.
     */
    private static final String ADD_WITHOUT_CASE_DIALOG = "perigonMobile:addWithoutCase";
    private static final String ASSESSMENT_EDIT_DIALOG_TAG = "perigonMobile:assessmentEditDialogTag";
    private static final String CUSTOMER_LOCK_DIALOG = "perigonMobile:customerLockDialog";

    /**
     * Fragment tags are random per fresh start and taken back from saved state on recreation.
     */
    private String _addWithoutCaseDialogTag;
    private UUID _customerId;
    private String _customerLockDialogTag;

    /**
     * Confirming starts creation through the same duplicate-guarded path that onAdd uses.
     */
    private ConfirmationDialogFragment.OnResultListener _addWithoutCaseResultListener = new ConfirmationDialogFragment.OnResultListener() {
        public void onConfirm(String tag, Parcelable data) {
            StartEditFragmentForNewDomesticEconomy();
        }
        public void onCancel() { }
    };

    /**
     * Held in a field so that onAdd and onStart give the same listener to the lock dialog.
     * Confirming closes this activity.
     */
    private final ConfirmationDialogFragment.OnResultListener _lockConfirmResultListener = new ConfirmationDialogFragment.OnResultListener() {
        public void onConfirm(String tag, Parcelable data) {
            DomesticEconomyListActivity.this.finish();
        }
        public void onCancel() { }
    };

    /**
     * Create the intent to start this activity.
     */
    @NonNull
    public static Intent createIntent(@NonNull final Context context, final @NonNull UUID customerId) {
        final Intent intent = new Intent(context, DomesticEconomyListActivity.class);
        // The key must match the one onCreate reads with IntentUtilities.getUUIDExtra.
        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);
        return intent;
    }

    /**
     * Checks the customer lock and whether a new domestic economy can be created, then either starts
     * the creation or shows a dialog explaining why it is not possible.
     */
    @Override
    protected void onAdd() {

        // An unconfirmed lock stops creation before any data check runs.
        if (!LockData.getInstance().isLockConfirmed("DomesticEconomy", _customerId)) {
            //Show info about customer locked.
            ConfirmationDialogFragment confirmation = DialogFragmentFactory.createCustomerLockedDialogFragment(this);
            confirmation.setOnResultListener(_lockConfirmResultListener);
            confirmation.show(getSupportFragmentManager(), _customerLockDialogTag);
        }
        else {

            DomesticEconomyData domesticEconomyData = DomesticEconomyData.getInstance();

            // An empty list means creation is allowed. Otherwise each entry is one reason shown to
            // the user.
            List<String> errorMessages = domesticEconomyData.canCreateAssessment(CustomerData.getInstance().getCustomerOnBaseOfClientId(_customerId));
            if(errorMessages.isEmpty())
            {
                final RaiInformation raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(_customerId);
                // True only when RAI information exists and its case number is null or empty. Null
                // RAI information counts as having a case, so it goes straight to creation.
                final boolean noActiveCase = raiInformation != null && (raiInformation.getActiveCaseNumber() == null || raiInformation.getActiveCaseNumber().isEmpty());
                if (noActiveCase)
                {
                    ShowNoCaseWarningDialog();
                } else
                {
                    StartEditFragmentForNewDomesticEconomy();
                }
            }
            else
            {
                String errorTitle = getString(R.string.LabelAddDomesticEconomy);
                // The message is a heading, a blank line, and then the reasons as a bullet list.
                CharSequence errorMessage = TextUtils.concat(getString(R.string.LabelCannotCreateNewDomesticEconomy), StringT.NL, StringT.NL, StringT.createBulletListAsCharSequence(errorMessages));
                AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(errorTitle, errorMessage);
                alertDialogFragment.show(getSupportFragmentManager(), "DomesticEconomyCanNotCreate");
            }
        }
    }

    private void ShowNoCaseWarningDialog()
    {
        String errorTitle = getString(R.string.LabelAddDomesticEconomy);
        String errorMessage = getString(R.string.ErrorAddDomesticEconomyWithoutActiveCase);
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(errorTitle, errorMessage);
        alertDialogFragment.show(getSupportFragmentManager(), "RaiAssessmentCanNotCreate");
    }

    private void StartEditFragmentForNewDomesticEconomy() {
        // Skips the add while an edit fragment with this tag is already present, for example after
        // a double tap or when the fragment manager has restored it.
        if (getSupportFragmentManager().findFragmentByTag(ASSESSMENT_EDIT_DIALOG_TAG) == null) {
            //Start creation of a new domestic economy
            AssessmentParameter assessmentParameter = AssessmentParameter.createDomesticEconomyParameter(_customerId);
            DomesticEconomyEditFragment editFragment = DomesticEconomyEditFragment.newInstance(assessmentParameter, null, false);
            // The fragment is added with no container view, only under the tag the guard above
            // checks.
            getSupportFragmentManager().beginTransaction().add(editFragment, ASSESSMENT_EDIT_DIALOG_TAG).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A dialog restored after recreation has no listener set, so the one that finishes the
        // activity is attached again here.
        Fragment customerLockDialog = getSupportFragmentManager().findFragmentByTag(_customerLockDialogTag);
        if(customerLockDialog instanceof ConfirmationDialogFragment) {
            ConfirmationDialogFragment confirmation = (ConfirmationDialogFragment) customerLockDialog;
            confirmation.setOnResultListener(_lockConfirmResultListener);
        }
    }

    public static int getImageResId() { return R.drawable.cottage; }
    /**
     * Also used for the subtitle in onCreate.
     */
    public static int getTextId() { return R.string.LabelDomesticEconomy; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_domestic_economies);
        // Read before the list fragment is built, because the fragment needs the id.
        _customerId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
        // On recreation the fragment manager restores the list fragment, so adding it again would
        // show two lists.
        if (savedInstanceState == null) {
            Fragment fragment = DomesticEconomyListFragment.newInstance(_customerId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }

        // Restoring the tag lets onStart find the dialog that was showing before recreation.
        if(savedInstanceState != null && savedInstanceState.containsKey(CUSTOMER_LOCK_DIALOG)) {
            _customerLockDialogTag = savedInstanceState.getString(CUSTOMER_LOCK_DIALOG);
        }
        else {
            _customerLockDialogTag = UUID.randomUUID().toString();
        }

        if(savedInstanceState != null && savedInstanceState.containsKey(ADD_WITHOUT_CASE_DIALOG)) {
            _addWithoutCaseDialogTag = savedInstanceState.getString(ADD_WITHOUT_CASE_DIALOG);
        }
        else {
            _addWithoutCaseDialogTag = UUID.randomUUID().toString();
        }

        setTitle(NavigationUtilities.createCustomerActivityTitle(_customerId));
        setSubtitle(getString(getTextId()));

        // Set Add enabled based on entitlement for domestic economy.
        PerigonMobileApplication application = PerigonMobileApplication.getInstance();
        setAddEnabled(application.isAllowedToCreateDomesticEconomy());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key onCreate checks, so the lock dialog tag survives recreation.
        outState.putString(CUSTOMER_LOCK_DIALOG, _customerLockDialogTag);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // If the result carries the lock back-navigation extra, this list also finishes. super
        // still runs, so the fragment that started the activity gets the result.
        if( IntentUtilities.existsExtra(data, "ch.root.perigonmobile.EXTRA_REDESIGN_LOCK_BACK_NAVIGATION"))
        {
            this.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
