/*
 * Shows the CMH assessments of one customer by filling the hooks of the shared RAI assessment
 * overview with CmhData calls. newInstance puts the customer id into the fragment arguments. The
 * inherited customerId and loadToken are then passed to CmhData for the first load, refreshes and
 * paging. The open, locked and full assessment lists, the form definition id and the load token
 * come from CmhData, and the create permission from the application.
 */
package ch.root.perigonmobile.care.cmh;

import android.os.Bundle;
import android.os.ParcelUuid;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentListAdapter;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentOverviewFragment;
import ch.root.perigonmobile.data.entity.Assessment;

import java.util.List;
import java.util.UUID;

public class CmhOverviewFragment extends RaiAssessmentOverviewFragment{

    /**
     * Creates a new instance of the {@link CmhOverviewFragment} class.
     * @param customerId The global identifier of the customer the assessments belong to.
     */
    public static CmhOverviewFragment newInstance(UUID customerId) {

        // The customer id is wrapped in a ParcelUuid so it can be stored as a Parcelable under the
        // CUSTOMER_ID key.
        Bundle arguments = new Bundle();
        arguments.putParcelable("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(customerId));

        CmhOverviewFragment cmhOverviewFragment = new CmhOverviewFragment();
        cmhOverviewFragment.setArguments(arguments);

        return cmhOverviewFragment;
    }

    @Override
    protected void load(boolean refresh) {
        // Initial loads and refreshes pass false as the third flag, while loadMoreAssessments
        // passes refresh false and true there; that flag is the only way the two calls differ.
        CmhData.getInstance().loadAssessments(customerId, refresh, false, loadToken);
    }

    @Override
    protected RaiAssessmentListAdapter createRaiAssessmentListAdapter(List<Assessment> assessments) {
        return new CmhListAdapter(assessments);
    }

    @Override
    protected Assessment getOpenAssessment(UUID customerId) {
        return CmhData.getInstance().getOpenAssessment(customerId);
    }

    @Override
    protected List<Assessment> getLockedAssessments(UUID customerId) {
        return CmhData.getInstance().getLockedAssessments(customerId);
    }

    @Override
    protected UUID getFormDefId(){
        return CmhData.CMH_FORM_DEF_ID;
    }

    @Override
    protected boolean canLoadMoreAssessments(UUID customerId) {
        return CmhData.getInstance().canLoadMoreAssessments(customerId);
    }

    @Override
    protected void loadMoreAssessments(UUID customerId, String loadToken) {
        CmhData.getInstance().loadAssessments(customerId, false, true, loadToken);
    }

    @Override
    protected String getLoadToken(UUID customerId) {
        return CmhData.getInstance().createLoadToken(customerId);
    }

    @Override
    protected String getLockToken() {
        // A fixed string, unlike the other hooks, which all ask CmhData or the application.
        return "InterRaiCmh";
    }

    @Override
    protected boolean isAllowedToCreateRaiAssessment() {
        return PerigonMobileApplication.getInstance().isAllowedToCreateCmh();
    }

    @Override
    protected List<Assessment> getAssessments(UUID customerId) {
        return CmhData.getInstance().getAssessments(customerId);
    }

    @Override
    protected RaiAssessmentData getRaiAssessmentData() {
        return CmhData.getInstance();
    }
}
