/*
 * Supplies the HC-specific parts that RaiAssessmentActivity asks for: fragment factories,
 * assessment parameters, the HcData singleton as data source, and drawable and string resource
 * ids. The static createIntent builds the launching intent, and the static image and text getters
 * let callers get the icon and label without an instance. Edit fragments always open in edit mode,
 * while detail fragments take the caller's edit mode and never validate for completion.
 */
package ch.root.perigonmobile.care.hc;

import android.content.Context;
import android.content.Intent;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentActivity;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentFragment;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentOverviewFragment;

import java.util.UUID;

public class HcActivity extends RaiAssessmentActivity
{
    /**
     * Builds the intent that starts this activity; the UUID goes in as a Serializable extra under
     * the customer id key.
     */
    public static Intent createIntent(Context context, UUID customerId)
    {
        Intent intent = new Intent(context, HcActivity.class);
        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);
        return intent;
    }

    @Override
    protected RaiAssessmentFragment getRaiAssessmentEditFragmentInstance(AssessmentParameter assessmentParameter, boolean validateForComplete)
    {
        // Edit fragments are always created with editMode true; only validateForComplete is passed
        // through.
        return HcAssessmentFragment.newInstance(assessmentParameter, true, validateForComplete);
    }

	@Override
	protected RaiAssessmentFragment getRaiAssessmentDetailFragmentInstance(
		AssessmentParameter assessmentParameter, Boolean editMode)
	{
		// Detail fragments never validate for completion; editMode is a boxed Boolean that is
		// unboxed for newInstance, so passing null throws a NullPointerException.
		return HcAssessmentFragment.newInstance(assessmentParameter, editMode, false);
	}
	    
    @Override
    protected AssessmentParameter createAssessmentParameter(UUID customerId, UUID assessmentId)
    {
        return AssessmentParameter.createHcParameter(customerId, assessmentId);
    }

	@Override
	protected AssessmentParameter createNewAssessmentParameter(UUID customerId)
	{
		return AssessmentParameter.createNewHcParameter(customerId);
	}

    @Override
    protected RaiAssessmentData getRaiAssessmentData()
    {
        return HcData.getInstance();
    }

    @Override
    protected int getFormTitle()
    {
        // The form title reuses the getTextId label, so the header shows the same text as the HC
        // label.
        return getTextId();
    }

    @Override
    protected RaiAssessmentOverviewFragment getRaiAssessmentOverviewFragmentInstance(UUID customerId)
    {
        return HcOverviewFragment.newInstance(customerId);
    }

    public static int getImageResId()
    {
        return R.drawable.interrai_hc;
    }

    public static int getTextId()
    {
        return R.string.LabelInterRaiHc;
    }

    @Override
    protected int getAddDialogTitle()
    {
        return R.string.LabelAddInterRaiHc;
    }

    @Override
    protected int getCanNotCreateRaiAssessmentText()
    {
        return R.string.ErrorCannotCreateInterRaiHc;
    }
}
