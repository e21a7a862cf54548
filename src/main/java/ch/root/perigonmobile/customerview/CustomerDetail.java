/*
 * Shows one customer's details in an expandable list for the address UUID passed as an extra.
 * onCreate decides whether the customer care data restriction hides the content and installs the
 * single CustomerDetailAdapter. onResume then either rebinds details restored from saved state or
 * loads them asynchronously and hands them to that adapter. Group and child clicks ask the adapter
 * which section a position belongs to, then dial, mail, browse, or open address, employee,
 * planned-time, self-planning or main customer screens. The customerDetails field is the shared
 * state, and it stays null until a restore or a load supplies it.
 */
package ch.root.perigonmobile.customerview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.IntentHelper;
import ch.root.perigonmobile.activity.RExpandableListActivity;
import ch.root.perigonmobile.addressview.AddressDetail;
import ch.root.perigonmobile.addressview.EmployeeDetail;
import ch.root.perigonmobile.customerdata.CustomerDetails;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.AddressContact;
import ch.root.perigonmobile.data.entity.PartialInvoiceDefinition;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.RelatedAddress;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.domain.schedule.Birthdate;
import ch.root.perigonmobile.domain.schedule.Name;
import ch.root.perigonmobile.schedule.selfplanning.SelfPlanningActivity;
import ch.root.perigonmobile.scheduledata.ScheduleData;
import ch.root.perigonmobile.scheduleview.PlannedTimeDetail;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.ui.activities.MainActivity;

import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Customer detail view.
 */
public class CustomerDetail extends RExpandableListActivity {
    /**
     * Extra key read as a UUID by IntentUtilities.getUUIDExtra, both for the restriction check in
     * onCreate and for the load in onResume.
     */
    public static final String INTENT_ADDRESS = "Address";
    /**
     * Bundle key under which customerDetails is parceled in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private static final String KEY_DATA = "D";

    /**
     * Set by onRestoreInstanceState or by the load callback in onResume; while it is null, each
     * unrestricted onResume starts a new load.
     */
    private CustomerDetails customerDetails;
    /**
     * Computed once in onCreate; when true, onResume loads nothing, so the adapter stays empty and
     * the restriction notice remains visible as the empty view.
     */
    private boolean _restrictCareDataAccess;
    /**
     * Registered as a field initializer because the Activity Result API needs the launcher
     * registered before the activity starts; a RESULT_OK from self-planning also closes this
     * screen, and any other result keeps it open.
     */
    private final ActivityResultLauncher<Intent> _selfPlanningActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            finish();
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandablelistview);
        var listView = this.getExpandableListView();

        // The restriction only applies when the authenticated configuration enables it; access
        // then depends on ScheduleData's answer for this address UUID.
        if (PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration().isCustomerCareDataRestrictionActive()) {
            var uuid = IntentUtilities.getUUIDExtra(getIntent().getExtras(), INTENT_ADDRESS);
            _restrictCareDataAccess = !ScheduleData.canAccessCustomerCareData(uuid);
        }
        else
            _restrictCareDataAccess = false;
        if (_restrictCareDataAccess) {
            // no access... show individual info
            View view = getLayoutInflater().inflate(R.layout.customer_care_data_restriction_active, null);
            addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The notice is shown because it is the empty view, and in this mode the adapter never
            // receives data.
            listView.setEmptyView(view);
            ((TextView)view.findViewById(R.id.info)).setText(ScheduleData.getInfoCustomerCareDataRestrictionActive());
        }
        else {
            // The spinner is visible only while the list has no data, that is, until the load
            // callback fills the adapter.
            listView.setEmptyView(new ProgressBar(this));
        }
        listView.setGroupIndicator(null);
        listView.setChildIndicator(null);
        // Group clicks go through groupClickListener, which can consume a click and so suppress
        // the default expand and collapse.
        listView.setOnGroupClickListener(groupClickListener);

        // Creating the adapter here means onResume, the load callback and the click handlers all
        // reuse this one instance.
        getOrCreateListAdapter();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(R.string.LabelCustomerDetail);
        }
    }

    /**
     * Returns the list's current adapter, or creates and installs one if none is set; the casts
     * assume only a CustomerDetailAdapter is ever set on this list.
     */
    private CustomerDetailAdapter getOrCreateListAdapter() {
        var adapter = getExpandableListAdapter();
        if (adapter == null) {
            adapter = new CustomerDetailAdapter();
            setListAdapter((CustomerDetailAdapter)adapter);
        }
        return (CustomerDetailAdapter)adapter;
    }

    /**
     * Runs after onCreate and before onResume, so restored details let onResume skip the network
     * load.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(KEY_DATA))
            customerDetails = savedInstanceState.getParcelable(KEY_DATA);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        if (_restrictCareDataAccess)
        {
            // nothing
        }
        else if (customerDetails == null) {
            // No data -> load data for single contact
            Bundle extras = getIntent().getExtras();
            // Without a UUID extra, no load starts and the progress empty view stays.
            UUID addressId = IntentUtilities.getUUIDExtra(extras, INTENT_ADDRESS);
            if (addressId != null) {
                showProgressCentered(getText(R.string.LabelLoadingDetails));
                PerigonMobileApplication.getInstance().getCustomerData().loadCustomerDetail(addressId, new AsyncResultListener<CustomerDetails>() {
                    @Override
                    public void onError(Exception exception) {
                        // hideProgressCentered or handleException may themselves throw; a second
                        // failure is passed to handleException again, which falls back to a toast.
                        try {
                            hideProgressCentered();
                            handleException(exception);
                        } catch (Exception exc) {
                            handleException(exc);
                        }
                    }

                    @Override
                    public void onResponse(CustomerDetails response) {
                        hideProgressCentered();
                        // Keeping the response in the field lets later resumes and saved state
                        // reuse it without reloading.
                        customerDetails = response;
                        var adapter = getOrCreateListAdapter();
                        adapter.setCustomerDetails(customerDetails);
                    }
                });
            }
        }
        else {
            // Details are already present, from a restore or an earlier load, so the adapter is
            // only rebound.
            var adapter = getOrCreateListAdapter();
            adapter.setCustomerDetails(customerDetails);
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved only once loaded; otherwise a restore finds no key and the next resume reloads.
        if (customerDetails != null) {
            outState.putParcelable(KEY_DATA, customerDetails);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The return value tells the list whether the click is consumed: true suppresses expand and
     * collapse, false lets the group toggle.
     */
    private final ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
            try {
                // Without personal data every group click is consumed, so groups neither expand
                // nor navigate.
                if (customerDetails.getContainsPersonalData())
                {
                    var adapter = getOrCreateListAdapter();
                    if (adapter.isAddressGroupPosition(groupPosition)) {
                        // Whatever handleAddressIntent returns decides whether the address group
                        // still toggles.
                        return IntentHelper.handleAddressIntent(view.getContext(), customerDetails.getAddress());
                    } else if (adapter.isProjectIdGroupPosition(groupPosition) && customerDetails.getCustomer().isExternalCustomer()) {
                        callCustomerOverview(view);
                        return true;
                    } else if (adapter.isInvoiceAddressGroupPosition(groupPosition)) {
                        // Opens AddressDetail only if the group object really is an Address; the
                        // method still returns false afterwards, so the group also toggles.
                        var invoiceAddressObject = adapter.getGroup(groupPosition);
                        if (invoiceAddressObject instanceof Address) {
                            var invoiceAddress = (Address)invoiceAddressObject;
                            Intent intent = new Intent(CustomerDetail.this, AddressDetail.class);
                            intent.putExtra("BACKIMG", R.drawable.administrator_back);
                            intent.putExtra("ADDRESSID", invoiceAddress.getAddressId());
                            startActivity(intent);
                        }
                    }
                    // A separate if rather than an else-if, so it is checked after the invoice
                    // branch and whenever no earlier branch returned.
                    if (adapter.isSelfPlanningGroupPosition(groupPosition)) {
                        startSelfPlanningActivity();
                    }
                }
                else {
                    return true;
                }
                return false;
            } catch (Exception exc) {
                handleException(exc);
                return true;
            }
        }
    };

    /**
     * Does nothing until details and their address exist; otherwise it passes the address name and
     * adrId, the birthdate, the customer resource id with the Customer resource type, and the
     * service user's resource id.
     */
    private void startSelfPlanningActivity() {
        if (null != customerDetails && null != customerDetails.getAddress()) {
            var data = new Name(
                    customerDetails.getAddress().getFirstName(),
                    customerDetails.getAddress().getLastName(),
                    customerDetails.getAddress().getAdrId());
            var birthdate = new Birthdate(new DateTime(customerDetails.getAddress().getBirthdateDotNetUtcCorrected()));
            Intent startIntent = SelfPlanningActivity.Companion.createIntent(
                    this,
                    customerDetails.getCustomer().getResourceId(),
                    ResourceType.Customer.getValue(),
                    data,
                    birthdate, PerigonMobileApplication.getInstance().getServiceUser().getResourceId());

            // Launched through the result launcher so that RESULT_OK from self-planning finishes
            // this screen as well.
            _selfPlanningActivityResultLauncher.launch(startIntent);
        }
    }

    /**
     * When this screen was not started for a result, it restarts MainActivity on the customer
     * view; otherwise it returns the address id as a string to the caller and closes.
     */
    private void callCustomerOverview(View view) {
        if (getCallingActivity() == null) {
            Intent intent = MainActivity.createCustomerDetailIntent(this, customerDetails.getAddress().getAddressId());
            // NEW_TASK together with CLEAR_TASK drops the current task, so the new MainActivity
            // becomes its only root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent();
            intent.putExtra("ch.root.perigonmobile.ADDRESS_ID", customerDetails.getAddress().getAddressId().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The address-book image is the fallback only when there are no extras at all; with extras but
     * no BACKIMG, getInt returns 0.
     */
    @Override
    public int getBackImageResource() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            return extras.getInt("BACKIMG");
        }
        return R.drawable.adress_book_back;
    }

    @Override
    public String getViewTitle() {
        return this.getString(R.string.LabelCustomerDetail);
    }

    @Override
    public int getTitleImageResource() {
        return R.drawable.user;
    }

    /**
     * If the base handling itself throws, the original exception's message is shown as a short
     * toast instead.
     */
    @Override
    public void handleException(final Exception exc) {
        try {
            super.handleException(exc);
        }
        catch (Exception anotherExc) {
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each branch checks the adapter section and the runtime type of the child; anything unmatched
     * falls through to the superclass result.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        var adapter = getOrCreateListAdapter();

        if (adapter.isAddressContactGroupPosition(groupPosition)) {
            var contactObject = adapter.getChild(groupPosition, childPosition);
            AddressContact contact = null;
            if (contactObject instanceof AddressContact) {
                contact = (AddressContact)contactObject;
            }
            if (contact != null) {
                String msg = null;
                final Intent finalIntent;

                // Phone and Mobile share the call path; any other contact type returns false
                // without showing a dialog.
                switch (contact.getType()) {
                    case Phone:
                    case Mobile:// Call
                        msg = String.format(getString(R.string.QuestionCall), contact.getContact());
                        finalIntent = IntentHelper.getPhoneCallIntent(contact.getContact());
                        break;
                    case Email:// Email
                        msg = String.format(getString(R.string.QuestionMail), contact.getContact());
                        finalIntent = IntentHelper.getMailSendIntent(contact.getContact(), null, null);
                        break;
                    case Web:// URL
                        msg = getString(R.string.QuestionWeb, contact.getContact());
                        finalIntent = IntentHelper.getUrlViewIntent(contact.getContact());
                        break;
                    default:
                        return false;
                }
                // The action starts only after the user confirms; finalIntent is final so the
                // anonymous handler can capture it.
                DialogHelper.getYesNoDecision(view.getContext(), msg, new DialogHelper.DecisionHandlerYesNo() {

                    @Override
                    public void no() {
                    }

                    @Override
                    public void yes() {
                        try {
                            startActivity(finalIntent);
                        }
                        catch (Exception exc) {
                            // If starting the intent fails, for example because no app handles it,
                            // a generic message replaces the original exception.
                            handleException(new Exception(getString(R.string.LabelNoApplicationForIntent)));
                        }
                    }
                });
                // Returning true marks the child click as handled once the dialog is shown,
                // whatever the user later chooses.
                return true;
            }
        }
        else if (adapter.isPlannedTimeGroupPosition(groupPosition)) {
            {
                var plannedTimeObject = adapter.getChild(groupPosition, childPosition);
                PlannedTime plannedTime = null;
                if (plannedTimeObject instanceof PlannedTime) {
                    plannedTime = (PlannedTime)plannedTimeObject;
                }
                if (plannedTime != null) {
                    // Opens the planned time by its id and consumes the click.
                    Intent intent = new Intent(this, PlannedTimeDetail.class);
                    intent.putExtra("BACKIMG", R.drawable.administrator_back);
                    intent.putExtra("PlannedTimeId", plannedTime.getPlannedTimeId());
                    startActivity(intent);
                    return true;
                }
            }
        }
        else if (adapter.isRelatedAddressesGroupPosition(groupPosition)) {
            {
                var relatedAddressObject = adapter.getChild(groupPosition, childPosition);
                RelatedAddress relatedAddress = null;
                if (relatedAddressObject instanceof RelatedAddress) {
                    relatedAddress = (RelatedAddress)relatedAddressObject;
                }
                if (relatedAddress != null) {
                    // Employees open EmployeeDetail and all other related addresses open
                    // AddressDetail, both keyed by the related address id.
                    if (relatedAddress.isEmployee()) {
                        Intent intent = new Intent(this, EmployeeDetail.class);
                        intent.putExtra("BACKIMG", R.drawable.administrator_back);
                        intent.putExtra("ADDRESSID", relatedAddress.getAddress().getAddressId());
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(this, AddressDetail.class);
                        intent.putExtra("BACKIMG", R.drawable.administrator_back);
                        intent.putExtra("ADDRESSID", relatedAddress.getAddress().getAddressId());
                        startActivity(intent);
                    }
                }
            }
        }
        else if (adapter.isPartialInvoiceDefinitionsGroupPosition(groupPosition)) {
            {
                var partialInvoiceDefinitionObject = adapter.getChild(groupPosition, childPosition);
                if (partialInvoiceDefinitionObject instanceof PartialInvoiceDefinition) {
                    PartialInvoiceDefinition partialInvoiceDefinition = (PartialInvoiceDefinition)partialInvoiceDefinitionObject;
                    // Opens the insurance address named in the partial invoice definition, not the
                    // customer's own address.
                    Intent intent = new Intent(this, AddressDetail.class);
                    intent.putExtra("BACKIMG", R.drawable.administrator_back);
                    intent.putExtra("ADDRESSID", partialInvoiceDefinition.getInsuranceAddressId());
                    startActivity(intent);
                }
            }
        }

        // The related-address and partial-invoice branches do not return, so they reach this
        // superclass call too after starting their activity.
        return super.onChildClick(parent, view, groupPosition, childPosition, id);
    }
}
