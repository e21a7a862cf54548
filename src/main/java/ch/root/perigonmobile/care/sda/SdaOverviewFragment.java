/*
 * Runs the overview screen for one customer's SDA assessments. It sends each hook of the shared
 * overview fragment to the SdaData singleton, the SDA form definition id, SdaListAdapter and the
 * SDA creation permission. load passes its reload flag and false to loadAssessments.
 * loadMoreAssessments passes false and true along with the caller's load token.
 */
package ch.root.perigonmobile.care.sda;

import android.os.Bundle;
import android.os.ParcelUuid;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentListAdapter;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentOverviewFragment;
import ch.root.perigonmobile.data.entity.Assessment;

import java.util.List;
import java.util.UUID;

public class SdaOverviewFragment extends RaiAssessmentOverviewFragment {
    /**
     * Stores the customer id as a ParcelUuid in the argument Bundle under a fixed key.
     */
    public static SdaOverviewFragment newInstance(UUID customerId) {
        Bundle args = new Bundle();
        args.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));

        SdaOverviewFragment overviewFragment = new SdaOverviewFragment();
        overviewFragment.setArguments(args);
        return overviewFragment;
    }

    @Override
    protected void load(boolean reload) {
        // Uses the inherited customerId and loadToken fields.
        SdaData.getInstance().loadAssessments(customerId, reload, false, loadToken);
    }

    @Override
    protected Assessment getOpenAssessment(UUID customerId) {
        return SdaData.getInstance().getOpenAssessment(customerId);
    }

    @Override
    protected List<Assessment> getLockedAssessments(UUID customerId) {
        return SdaData.getInstance().getLockedAssessments(customerId);
    }

    @Override
    protected RaiAssessmentListAdapter createRaiAssessmentListAdapter(List<Assessment> assessments) {
        return new SdaListAdapter(assessments);
    }

    @Override
    protected boolean canLoadMoreAssessments(UUID customerId) {
        return SdaData.getInstance().canLoadMoreAssessments(customerId);
    }

    @Override
    protected UUID getFormDefId() {
        return SdaData.SDA_FORM_DEF_ID;
    }

    @Override
    protected void loadMoreAssessments(UUID customerId, String loadToken) {
        // Uses the load token supplied by the caller rather than the inherited field.
        SdaData.getInstance().loadAssessments(customerId, false, true, loadToken);
    }

    @Override
    protected String getLoadToken(UUID customerId) {
        // Gets a per-customer load token from SdaData.
        return SdaData.getInstance().createLoadToken(customerId);
    }

    @Override
    protected boolean isAllowedToCreateRaiAssessment() {
        // Creation permission comes from the application-wide SDA flag rather than from the
        // customer.
        return PerigonMobileApplication.getInstance().isAllowedToCreateSda();
    }

    @Override
    protected List<Assessment> getAssessments(UUID customerId) {
        return SdaData.getInstance().getAssessments(customerId);
    }

    @Override
    protected RaiAssessmentData getRaiAssessmentData() {
        return SdaData.getInstance();
    }

    @Override
    protected String getLockToken() {
        // Returns the fixed lock token string for this assessment type.
        return "InterRaiSda";
    }
}
