/*
 * Shows a client's progress reports as a list, optionally narrowed to one verified diagnosis, and
 * opens a selected report either in a detail pane on the same screen or in a separate
 * ProgressReportDetailActivity. onCreate reads the diagnosis id from the launching intent, fills
 * the header, and adds the list and detail fragments only when their containers exist and no
 * fragment is already in them. onResume routes list selections to showProgressReport and registers
 * with ProgressReportData, and onPause undoes both, so selections are only handled while the
 * activity is in the foreground. The customer id is read lazily from the same intent extras that
 * createIntent writes.
 */
package ch.root.perigonmobile.care.progressreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ViewActivity;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.List;
import java.util.UUID;

public class ProgressReportActivity extends ViewActivity
{

    /**
     * Cached customer id; null until getCustomerId first reads it from the intent extras.
     */
    private UUID _customerId;
    /**
     * Diagnosis filter set in onCreate from the intent; null means no filter, and fragments then
     * get true for their second argument because it is computed as this id == null.
     */
    private UUID _verifiedDiagnosisId;

    /**
     * Creates an intent
     *
     * @param context    Context
     * @param customerId Identifier of the customer for which the progress reports are managed
     * @return A new intent
     */
    public static Intent createIntent(Context context, UUID customerId)
    {
        // Passes a null diagnosis id, which the rest of the activity treats as "no diagnosis
        // filter".
        return createIntent(context, customerId, null);
    }

    /**
     * Creates an intent
     *
     * @param context             Context
     * @param customerId          Identifier of the customer for which the progress reports are managed
     * @param verifiedDiagnosisId Identifier of the diagnosis for which the progress reports are managed
     * @return A new intent
     */
    public static Intent createIntent(Context context, UUID customerId, UUID verifiedDiagnosisId)
    {
        final Intent intent = new Intent(context, ProgressReportActivity.class);
        // These keys must match the ones read in getCustomerId, onAdd and onCreate; a null
        // diagnosis id is still stored under its key.
        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);
        intent.putExtra("ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID", verifiedDiagnosisId);
        return intent;
    }

    /**
     * Gets the detail fragment
     */
    private ProgressReportFragment getDetailFragment()
    {
        // The detail container exists only in the two-pane layout, so in a single-pane layout this
        // returns null without asking the fragment manager.
        final View container = this.findViewById(R.id.detail_fragment_container);
        return container != null
               ? (ProgressReportFragment) this.getSupportFragmentManager().findFragmentById(
                R.id.detail_fragment_container)
               : null;
    }

    /**
     * Gets the list fragment
     */
    private ProgressReportListFragment getListFragment()
    {
        return (ProgressReportListFragment) this.getSupportFragmentManager().findFragmentById(R.id.list_fragment_container);
    }

    /**
     * Shows a progress report
     */
    private void showProgressReport(ch.root.perigonmobile.data.entity.ProgressReport progressReport, UUID verifiedDiagnosisId)
    {
        // Two-pane layout: the detail fragment is swapped in place and the method returns;
        // single-pane layout: a separate detail screen is started with the same diagnosis id, so
        // it pages through the same filtered reports.
        if (this.findViewById(R.id.detail_fragment_container) != null)
        {
            this.getSupportFragmentManager()
                .beginTransaction()
                .replace(
                    R.id.detail_fragment_container,
                    ProgressReportFragment.newInstance(progressReport.getProgressReportId(), verifiedDiagnosisId == null))
                .commit();
            return;
        }
        this.startActivity(ProgressReportDetailActivity.createIntent(this, progressReport.getProgressReportId(), verifiedDiagnosisId));
    }

    @Override
    protected void onAdd()
    {
        // The same permission also enables the add action in onCreate; checking again here means
        // nothing opens if creation is not allowed.
        if (PerigonMobileApplication.getInstance().isAllowedToCreateProgressReports())
        {
            Bundle extras = this.getIntent().getExtras();
            UUID customerId = IntentUtilities.getUUIDExtra(extras, "ch.root.perigonmobile.CUSTOMER_ID");
            // The request carries the customer and the current diagnosis filter, so a report
            // created from a filtered list is linked to that diagnosis.
            ProgressReportInputRequest request = new ProgressReportInputRequest(customerId);
            request.setVerifiedDiagnosisId(_verifiedDiagnosisId);

            ProgressReportEditFragment.newInstance(request).show(this.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Sets the information in the header.
     */
    private void setHeaderInformation()
    {
        this.setTitle(this.getString(R.string.card_progress_report_title));
        // Needs _verifiedDiagnosisId, which is why onCreate reads it before calling this method.
        ObjectUtils.tryInvoke(NavigationUtilities.createVerifiedDiagnosisSubtitle(_verifiedDiagnosisId), this::setSubtitle);

        final List<String> customerInformation = NavigationUtilities.getCustomerInformation(this.getCustomerId());
        // The name is expected at index 0 and the birth date at index 1; with fewer than two
        // entries the name shows a fixed placeholder and the birth date stays blank, and null
        // entries become empty strings.
        final boolean customerFound = customerInformation.size() >= 2;

        final String customerName = customerFound
                                    ? ObjectUtils.ifNull(customerInformation.get(0), "")
                                    : "UNKNOWN_CUSTOMER";
        final String birthDate = customerFound
                                 ? ObjectUtils.ifNull(customerInformation.get(1), "")
                                 : "";

        ((TextView) this
                .findViewById(R.id.customer_name))
                .setText(customerName);

        ((TextView) this
                .findViewById(R.id.birth_date))
                .setText(birthDate);
    }

    private UUID getCustomerId()
    {
        if (this._customerId == null)
        {
            Bundle extras = this.getIntent().getExtras();
            this._customerId = IntentUtilities.getUUIDExtra(extras, "ch.root.perigonmobile.CUSTOMER_ID");
        }
        return this._customerId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setAddEnabled(PerigonMobileApplication.getInstance().isAllowedToCreateProgressReports());
        this.setContentView(R.layout.progress_report);

        Bundle extras = this.getIntent().getExtras();
        _verifiedDiagnosisId = IntentUtilities.getUUIDExtra(extras, "ch.root.perigonmobile.VERIFIED_DIAGNOSIS_ID");

        this.setHeaderInformation();

        ProgressReportFragment detailFragment = this.getDetailFragment();
        ProgressReportListFragment listFragment = this.getListFragment();

        // Create the detail fragment to show details of a selected progress report
        if (this.findViewById(R.id.detail_fragment_container) != null && detailFragment == null)
        {
            this.getSupportFragmentManager()
                .beginTransaction()
                .add(
                    R.id.detail_fragment_container,
                    ProgressReportFragment.newInstance(UUID.randomUUID(), _verifiedDiagnosisId == null))
                .commit();
        }

        // Create the list fragment to show a list of progress reports
        if (this.findViewById(R.id.list_fragment_container) != null && listFragment == null)
        {
            // The list gets the same customer and diagnosis filter that the header and the detail
            // screen use.
            listFragment = ProgressReportListFragment.newInstance(getCustomerId(), _verifiedDiagnosisId);
            this
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.list_fragment_container, listFragment)
                    .commit();
        }

        ObjectUtils.tryInvoke(this.getSupportActionBar(), actionBar -> actionBar.setElevation(0f));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume.
        ProgressReportData.getInstance().removeListener(this);

        final ProgressReportListFragment listFragment = this.getListFragment();
        if (listFragment != null)
        {
            // Clearing the listener keeps the list from calling into the activity while it is
            // paused.
            listFragment.setOnItemSelectedListener(null);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ProgressReportData.getInstance().registerListener(this);

        final ProgressReportListFragment listFragment = this.getListFragment();
        if (listFragment != null)
        {
            // Each selection is shown with the diagnosis filter that was current when the activity
            // was created.
            listFragment.setOnItemSelectedListener(
                    progressReport -> ObjectUtils.tryInvoke(
                            progressReport,
                            report -> this.showProgressReport(report, _verifiedDiagnosisId)));
        }
    }

}
