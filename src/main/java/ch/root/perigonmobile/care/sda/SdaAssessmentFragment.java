/*
 * Specialises the generic RAI assessment fragment for SDA. newInstance packs the assessment
 * parameter and two flags into the fragment arguments. Reading, creating, updating and completion
 * checks all go through the SdaData singleton. Edit and detail adapters are SDA-specific and get
 * the base class's help-click listener. Permissions come from the application object. The options
 * menu adds extra conditions that must hold before delete is shown.
 */
package ch.root.perigonmobile.care.sda;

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

public class SdaAssessmentFragment extends RaiAssessmentFragment {

    /**
     * Android keeps the arguments Bundle when it recreates the fragment, so the parameter and both
     * flags survive recreation. A field set on the instance would not.
     */
    public static RaiAssessmentFragment newInstance(AssessmentParameter parameter, boolean editMode, final boolean validateForComplete) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("ch.root.perigonmobile.ASSESSMENT_PARAMETER", parameter);
        arguments.putBoolean("perigonMobile:editMode", editMode);
        arguments.putBoolean("perigonMobile:validateForComplete", validateForComplete);

        RaiAssessmentFragment fragment = new SdaAssessmentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Calls super first so the base menu setup runs, then overrides the visibility of the
        // delete item.
        super.onPrepareOptionsMenu(menu);

        // With no assessment loaded, isCompleted is false. The null check comes first and
        // short-circuits, so assessment is never dereferenced while null.
        boolean isCompleted = assessment != null && getRaiAssessmentData().isAssessmentCompleted(assessment.getClientId(), assessment.getAssessmentId());

        // Stays null when there is no assessment, and a null value alone is enough to hide delete.
        RaiInformation sda = null;
        if (assessment != null)
            sda = CustomerRaiInformationData.getInstance().getRaiInformation(assessment.getClientId());

        // Delete is visible only when all four hold: delete permission, not completed,
        // RaiInformation found for the client, and existsAssessmentsForSda false. For example, a
        // user with permission on a completed SDA still sees no delete item.
        NavigationUtilities.setMenuItemVisible(menu,
                R.id.action_delete,
                isAllowedToDeleteRaiAssessment()
                        && !isCompleted
                        && sda != null
                        && !sda.existsAssessmentsForSda());
    }

    @Override
    protected String getHelpPathUrl() {
        return SdaData.HELP_PATH_URL;
    }

    @Override
    protected void createAssessment(Assessment assessment, UUID lockId) throws Exception {
        SdaData.getInstance().createAssessment(assessment, lockId);
    }

    @Override
    protected void updateAssessment(Assessment assessment, UUID lockId) throws Exception {
        SdaData.getInstance().updateAssessment(assessment, lockId);
    }

    @Override
    protected RaiAssessmentEditAdapter createRaiAssessmentEditAdapter(FormDefinition formDefinition, FragmentManager fragmentManager, boolean validateForComplete, String attributeTokenOfViewToFocus, UUID customerId) {
        return new SdaEditAdapter(formDefinition, fragmentManager, validateForComplete, attributeTokenOfViewToFocus, customerId, getOnHelpViewClickedListener());
    }

    @Override
    protected RaiAssessmentDetailAdapter createRaiAssessmentDetailAdapter(FormDefinition formDefinition, UUID assessmentId) {
        // The detail adapter gets the assessment looked up again from SdaData by id, not an
        // instance held by this fragment.
        return new SdaDetailAdapter(formDefinition, SdaData.getInstance().getAssessment(assessmentId), getOnHelpViewClickedListener());
    }

    @Override
    protected Assessment createNewAssessment(UUID clientId) {
        // New and existing assessments both come from SdaData, so the fragment keeps no SDA
        // records of its own.
        return SdaData.getInstance().createNewAssessment(clientId);
    }

    @Override
    protected Assessment getAssessment(UUID assessmentId) {
        return SdaData.getInstance().getAssessment(assessmentId);
    }

    @Override
    protected boolean canCompleteAssessment(Assessment assessment) {
        return SdaData.getInstance().canCompleteAssessment(assessment);
    }

    @Override
    protected RaiAssessmentData getRaiAssessmentData() {
        return SdaData.getInstance();
    }

    @Override
    protected boolean isAllowedToModifyRaiAssessment() {
        // Permission for editing SDA is read from the application singleton on each call, not
        // cached here.
        return PerigonMobileApplication.getInstance().isAllowedToModifySda();
    }

    @Override
    protected boolean isAllowedToDeleteRaiAssessment() {
        return PerigonMobileApplication.getInstance().isAllowedToDeleteSda();
    }

    @Override
    protected int getCanNotCompleteAssessmentHelpText() {
        return R.string.LabelCanNotCompleteSdaHelp;
    }

    @Override
    protected int getCanNotCompleteAssessmentText() {
        return R.string.LabelCanNotCompleteSda;
    }

    @Override
    protected int getCompletionDialogQuestion() {
        return R.string.LabelSdaCompleteQuestion;
    }

    @Override
    protected int getCompletionDialogTitle() {
        return R.string.LabelSdaComplete;
    }

    @Override
    protected String getLockToken() {
        return "InterRaiSda";
    }

    @Override
    protected int getRaiAssessmentSuccessfullyCompletedText() {
        return R.string.LabelSdaSuccessfullyCompleted;
    }

}
