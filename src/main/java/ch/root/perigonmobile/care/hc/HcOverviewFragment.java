/*
 * Overview screen of one customer's HC assessments. The superclass handles display, loading,
 * paging and creation. Each override here only forwards to the HcData singleton, to an HcData
 * constant or to the application's permission check. newInstance passes the customer id through
 * the fragment arguments.
 */
package ch.root.perigonmobile.care.hc;

import android.os.Bundle;
import android.os.ParcelUuid;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentListAdapter;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentOverviewFragment;
import ch.root.perigonmobile.data.entity.Assessment;

import java.util.List;
import java.util.UUID;

public class HcOverviewFragment extends RaiAssessmentOverviewFragment {

    public static HcOverviewFragment newInstance(UUID customerId) {
        Bundle arguments = new Bundle();
        // The customer id is stored as a ParcelUuid under the CUSTOMER_ID key for the superclass
        // to read back.
        arguments.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));

        HcOverviewFragment fragment = new HcOverviewFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected void load(boolean fromServer) {
        // The initial load passes the caller's fromServer flag, false as the third argument, and
        // the superclass's current load token.
        HcData.getInstance().loadAssessments(customerId, fromServer, false, loadToken);
    }

    @Override
    protected Assessment getOpenAssessment(UUID customerId) {
        return HcData.getInstance().getOpenAssessment(customerId);
    }


    @Override
    protected List<Assessment> getLockedAssessments(UUID customerId) {
        return HcData.getInstance().getLockedAssessments(customerId);
    }

    @Override
    protected RaiAssessmentListAdapter createRaiAssessmentListAdapter(List<Assessment> assessments) {
        return new HcListAdapter(assessments);
    }

    @Override
    protected boolean canLoadMoreAssessments(UUID customerId) {
        return HcData.getInstance().canLoadMoreAssessments(customerId);
    }

    @Override
    protected void loadMoreAssessments(UUID customerId, String loadToken) {
        // Unlike load, this passes false for the server flag and true as the third argument,
        // together with the given load token.
        HcData.getInstance().loadAssessments(customerId, false, true, loadToken);
    }

    @Override
    protected String getLoadToken(UUID customerId) {
        return HcData.getInstance().createLoadToken(customerId);
    }

    @Override
    protected boolean isAllowedToCreateRaiAssessment() {
        // Creating an assessment depends on the application-level HC permission.
        return PerigonMobileApplication.getInstance().isAllowedToCreateHc();
    }

    @Override
    protected List<Assessment> getAssessments(UUID customerId) {
        return HcData.getInstance().getAssessments(customerId);
    }

    @Override
    protected RaiAssessmentData getRaiAssessmentData() {
        return HcData.getInstance();
    }

    @Override
    protected UUID getFormDefId() {
        return HcData.HC_FORM_DEF_ID;
    }

    @Override
    protected String getLockToken() {
        // Lock token literal that the superclass uses for HC assessments.
        return "InterRaiHc";
    }
}
