/*
 * Shows and edits one HC assessment on top of RaiAssessmentFragment. newInstance packs the
 * parameter, edit mode and completion-validation flag into the arguments Bundle. Most overrides
 * forward create, update, load, completion checks and data access to the HcData singleton. The
 * others supply HC resource ids, the lock token and permissions from the application singleton.
 * onPrepareOptionsMenu adds an HC rule for when deletion is offered, using the customer's RAI
 * information.
 */
package ch.root.perigonmobile.care.hc;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentParameter;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentDetailAdapter;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentEditAdapter;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentFragment;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.care.raimetadata.RaiInformation;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.tools.NavigationUtilities;

import java.util.UUID;

public class HcAssessmentFragment extends RaiAssessmentFragment
{
    public static RaiAssessmentFragment newInstance(AssessmentParameter assessmentParameter, boolean editMode, boolean validateForComplete)
    {
        // Values go into the arguments Bundle rather than fields, so the framework restores them
        // when it recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putParcelable("ch.root.perigonmobile.ASSESSMENT_PARAMETER", assessmentParameter);
        arguments.putBoolean("perigonMobile:editMode", editMode);
        arguments.putBoolean("perigonMobile:validateForComplete", validateForComplete);

        HcAssessmentFragment result = new HcAssessmentFragment();
        result.setArguments(arguments);
        return result;
    }

    @Override
    protected String getHelpPathUrl()
    {
        return HcData.HELP_PATH_URL;
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
    	super.onPrepareOptionsMenu(menu);
    	
    	// raiInformation stays null when no assessment is loaded, and a null value hides the
    	// delete action.
    	RaiInformation raiInformation = null;
    	if(assessment != null)
    		raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(assessment.getClientId());

		// Delete is visible only if the user may delete HC, RAI information exists, an HC is
		// active and the latest HC CAPs flag is false; for example, an active HC whose latest CAPs
		// exist keeps delete hidden.
		NavigationUtilities.setMenuItemVisible(menu, R.id.action_delete, isAllowedToDeleteRaiAssessment() && raiInformation != null && raiInformation.hasActiveHc() && !raiInformation.hasLatestHcCaps());
    }
    
	@Override
	protected void createAssessment(Assessment assessmentToCreate, UUID lockId) throws Exception
	{
		HcData.getInstance().createAssessment(assessmentToCreate, lockId);
	}

	@Override
	protected void updateAssessment(Assessment assessmentToUpdate, UUID lockId) throws Exception
	{
		HcData.getInstance().updateAssessment(assessmentToUpdate, lockId);
	}

	@Override
	protected RaiAssessmentEditAdapter createRaiAssessmentEditAdapter(FormDefinition formDefinition, FragmentManager fragmentManager, boolean validateForComplete, String attributeTokenOfViewToFocus, UUID customerId)
	{
		// The edit adapter and the detail adapter receive the same help listener, so help views
		// act the same in both modes.
		return new HcEditAdapter(formDefinition, fragmentManager, validateForComplete, attributeTokenOfViewToFocus, customerId, getOnHelpViewClickedListener());
	}

	@Override
	protected RaiAssessmentDetailAdapter createRaiAssessmentDetailAdapter(FormDefinition formDefinition, UUID assessmentId)
	{
		// The detail adapter gets the assessment freshly looked up in HcData by id, not the
		// fragment's assessment field.
		return new HcDetailAdapter(formDefinition, HcData.getInstance().getAssessment(assessmentId), getOnHelpViewClickedListener());
	}

	@Override
	protected Assessment createNewAssessment(UUID customerId)
	{
		return HcData.getInstance().createNewAssessment(customerId);
	}

	@Override
	protected Assessment getAssessment(UUID assessmentId)
	{
		return HcData.getInstance().getAssessment(assessmentId);
	}
	
	@Override
	protected boolean canCompleteAssessment(Assessment assessment)
	{
		return HcData.getInstance().canCompleteAssessment(assessment);
	}

	@Override
	protected RaiAssessmentData getRaiAssessmentData()
	{
		return HcData.getInstance();
	}

	@Override
	protected int getCanNotCompleteAssessmentHelpText()
	{
		return R.string.LabelCanNotCompleteInterRaiHcHelp;
	}

	@Override
	protected int getCanNotCompleteAssessmentText()
	{
		return R.string.LabelCanNotCompleteInterRaiHc;
	}

	@Override
	protected int getCompletionDialogQuestion()
	{
		return R.string.LabelInterRaiHcCompleteQuestion;
	}

	@Override
	protected int getCompletionDialogTitle()
	{
		return R.string.LabelInterRaiHcComplete;
	}

	@Override
	protected int getRaiAssessmentSuccessfullyCompletedText()
	{
		return R.string.LabelInterRaiHcSuccessfullyCompleted;
	}

	@Override
	protected String getLockToken()
	{
		// A fixed literal, not a resource id, because it is an identifier rather than display
		// text.
		return "InterRaiHc";
	}
    
	@Override
	protected boolean isAllowedToModifyRaiAssessment()
	{
		// Permissions are read from the application singleton on each call, so a change takes
		// effect the next time the menu is prepared.
		return PerigonMobileApplication.getInstance().isAllowedToModifyHc();
	}
	
	@Override
	protected boolean isAllowedToDeleteRaiAssessment()
	{
		return PerigonMobileApplication.getInstance().isAllowedToDeleteHc();
	}
}
