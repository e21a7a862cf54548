/*
 * Specializes the shared RAI assessment fragment for CMH. Loading, creating, updating and
 * completion checks all go through the CmhData singleton. Views are built with the CMH edit and
 * detail adapters, and modify and delete rights come from the application's CMH permissions. The
 * remaining members return the lock token and the string resources for the completion dialogs. The
 * options menu narrows the base delete action to clients whose RAI information shows an active CMH
 * without the latest CMH CAPs.
 */
package ch.root.perigonmobile.care.cmh;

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

public class CmhAssessmentFragment extends RaiAssessmentFragment {

   /**
    * Settings travel in the argument Bundle set through setArguments, which Android keeps when it
    * re-creates the fragment, rather than in constructor parameters.
    */
   public static RaiAssessmentFragment newInstance(AssessmentParameter parameter, boolean editMode, boolean validateForComplete) {

      Bundle arguments = new Bundle();
      arguments.putParcelable("ch.root.perigonmobile.ASSESSMENT_PARAMETER", parameter);
      arguments.putBoolean("perigonMobile:editMode", editMode);
      arguments.putBoolean("perigonMobile:validateForComplete", validateForComplete);

      CmhAssessmentFragment fragment = new CmhAssessmentFragment();
      fragment.setArguments(arguments);
      return fragment;
   }

   @Override
   protected String getHelpPathUrl() {

      return CmhData.HELP_PATH_URL;
   }

   @Override
   protected void createAssessment(Assessment assessment, UUID lockId) throws Exception {

      // Both create and update pass the lock id through to CmhData, and any exception goes back to
      // the caller.
      CmhData.getInstance().createAssessment(assessment, lockId);
   }

   @Override
   protected void updateAssessment(Assessment assessment, UUID lockId) throws Exception {

      CmhData.getInstance().updateAssessment(assessment, lockId);
   }

   @Override
   protected RaiAssessmentEditAdapter createRaiAssessmentEditAdapter(FormDefinition formDefinition, FragmentManager fragmentManager, boolean validateForComplete,
         String tokenOfElementToFocus, UUID clientId) {

      // The edit adapter receives the base fragment's help listener, so help taps on form elements
      // are handled there.
      return new CmhEditAdapter(formDefinition, fragmentManager, validateForComplete, tokenOfElementToFocus, clientId, getOnHelpViewClickedListener());
   }

   @Override
   protected RaiAssessmentDetailAdapter createRaiAssessmentDetailAdapter(FormDefinition formDefinition, UUID assessmentId) {

      // The assessment is looked up again by id, and it must exist because CmhDetailAdapter reads
      // its client id in the constructor.
      return new CmhDetailAdapter(formDefinition, CmhData.getInstance().getAssessment(assessmentId), getOnHelpViewClickedListener());
   }

   @Override
   protected Assessment createNewAssessment(UUID clientId) {

      return CmhData.getInstance().createNewAssessment(clientId);
   }

   @Override
   protected Assessment getAssessment(UUID assessmentId) {

      return CmhData.getInstance().getAssessment(assessmentId);
   }

   @Override
   protected boolean canCompleteAssessment(Assessment assessment) {

      return CmhData.getInstance().canCompleteAssessment(assessment);
   }

   @Override
   protected RaiAssessmentData getRaiAssessmentData() {

      return CmhData.getInstance();
   }

   @Override
   protected boolean isAllowedToModifyRaiAssessment() {

      // Modify and delete rights come from the application singleton, not from the assessment or
      // the client.
      return PerigonMobileApplication.getInstance().isAllowedToModifyCmh();
   }

   @Override
   protected boolean isAllowedToDeleteRaiAssessment() {

      return PerigonMobileApplication.getInstance().isAllowedToDeleteCmh();
   }

   @Override
   public void onPrepareOptionsMenu(Menu menu) {

      // The base menu setup runs first, and the delete visibility set below then overrides
      // whatever it chose.
      super.onPrepareOptionsMenu(menu);

      // The information stays null while no assessment is loaded, which hides delete.
      RaiInformation raiInformation = null;
      if (assessment != null) {
         raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(assessment.getClientId());
      }

      // Example: with delete rights, an active CMH and the latest CMH CAPs present, delete is
      // hidden; without those CAPs it is shown.
      NavigationUtilities.setMenuItemVisible(menu, R.id.action_delete, isAllowedToDeleteRaiAssessment() && raiInformation != null && raiInformation.hasActiveCmh()
            && !raiInformation.hasLatestCmhCaps());
   }

   @Override
   protected String getLockToken() {

      // This constant token is handed to the base fragment's locking, so it must stay the same for
      // every CMH edit.
      return "InterRaiCmh";
   }

   /**
    * The getters from here to the end return only string resource ids for the base fragment's
    * completion messages and dialogs.
    */
   @Override
   protected int getCanNotCompleteAssessmentHelpText() {

      return R.string.LabelCanNotCompleteCmhHelp;
   }

   @Override
   protected int getCanNotCompleteAssessmentText() {

      return R.string.LabelCanNotCompleteCmh;
   }

   @Override
   protected int getCompletionDialogQuestion() {

      return R.string.LabelCmhCompleteQuestion;
   }

   @Override
   protected int getCompletionDialogTitle() {

      return R.string.LabelCmhComplete;
   }

   @Override
   protected int getRaiAssessmentSuccessfullyCompletedText() {

      return R.string.LabelCmhSuccessfullyCompleted;
   }
}
