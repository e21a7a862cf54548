/*
 * Plugs the SDA variant into the generic RAI assessment screen. A static factory builds the launch
 * intent with the client id as an extra. The overrides supply SDA edit, detail and overview
 * fragments, build assessment parameters for an existing or a new SDA, use the SdaData singleton
 * as the data source, and give resource ids for titles and error text. The base activity decides
 * when each hook runs.
 */
package ch.root.perigonmobile.care.sda;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentActivity;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentFragment;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentOverviewFragment;

import java.util.UUID;

public class SdaActivity extends RaiAssessmentActivity {

    /**
     * Wraps the UUID in a ParcelUuid because Intent extras cannot hold a plain UUID; whoever reads
     * the extra must use the same key string.
     */
    public static Intent createIntent(Context context, UUID clientId) {
        final Intent intent = new Intent(context, SdaActivity.class);
        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(clientId));
        return intent;
    }

    @Override
    protected RaiAssessmentFragment getRaiAssessmentEditFragmentInstance(AssessmentParameter assessmentParameter, final boolean validateForComplete) {
        // The edit fragment is always opened with editMode true, whatever the caller wants; only
        // validateForComplete is passed through.
        return SdaAssessmentFragment.newInstance(assessmentParameter, true, validateForComplete);
    }

    @Override
    protected RaiAssessmentFragment getRaiAssessmentDetailFragmentInstance(AssessmentParameter assessmentParameter, Boolean editMode) {
        // The detail fragment takes the caller's edit mode but never validates for completion.
        return SdaAssessmentFragment.newInstance(assessmentParameter, editMode, false);
    }

    @Override
    protected AssessmentParameter createAssessmentParameter(UUID clientId, UUID assessmentId) {
        return AssessmentParameter.createSdaParameter(clientId, assessmentId);
    }

    @Override
    protected AssessmentParameter createNewAssessmentParameter(UUID clientId) {
        return AssessmentParameter.createNewSdaParameter(clientId);
    }

    @Override
    protected RaiAssessmentData getRaiAssessmentData() {
        return SdaData.getInstance();
    }

    @Override
    protected int getFormTitle() {
        // Reuses the static label, so the form title and the SDA label shown elsewhere stay the
        // same.
        return getTextId();
    }

    @Override
    protected RaiAssessmentOverviewFragment getRaiAssessmentOverviewFragmentInstance(UUID customerId) {
        return SdaOverviewFragment.newInstance(customerId);
    }

    /**
     * Static so that callers can show the SDA icon and label without creating this activity.
     */
    public static int getImageResId() {
        return R.drawable.sda;
    }

    public static int getTextId() {
        return R.string.LabelSda;
    }

    @Override
    protected int getAddDialogTitle() {
        return R.string.LabelAddSda;
    }

    @Override
    protected int getCanNotCreateRaiAssessmentText() {
        return R.string.ErrorCannotCreateSda;
    }

}
