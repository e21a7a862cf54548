/*
 * Plugs CMH into the shared RAI assessment activity by answering each of its hooks with CMH
 * pieces. The CmhData singleton is the data source, and CmhAssessmentFragment serves both the edit
 * view and the detail view. CmhOverviewFragment lists the assessments, and the CMH assessment
 * parameters, labels and icon come from the CMH methods and resources. createIntent builds the
 * launch intent, carrying only the client id.
 */
package ch.root.perigonmobile.care.cmh;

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

public class CmhActivity extends RaiAssessmentActivity {

   public static Intent createIntent(Context context, UUID clientId) {

      Intent intent = new Intent(context, CmhActivity.class);
      // The UUID is wrapped in a ParcelUuid because Intent extras need a Parcelable or primitive
      // value and UUID itself is neither.
      intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", new ParcelUuid(clientId));
      return intent;
   }

   @Override
   protected int getFormTitle() {

      // The title reuses the static label id, so the screen title and every caller of getTextId
      // show the same text.
      return CmhActivity.getTextId();
   }

   @Override
   protected RaiAssessmentFragment getRaiAssessmentEditFragmentInstance(AssessmentParameter parameter, boolean validateForComplete) {

      // Edit fragments always open in edit mode; only the completion validation flag comes from
      // the caller.
      return CmhAssessmentFragment.newInstance(parameter, true, validateForComplete);
   }

   @Override
   protected RaiAssessmentFragment getRaiAssessmentDetailFragmentInstance(AssessmentParameter parameter, Boolean editMode) {

      // Detail fragments never validate for completion, and editMode must not be null because it
      // is unboxed into the boolean parameter.
      return CmhAssessmentFragment.newInstance(parameter, editMode, false);
   }

   @Override
   protected AssessmentParameter createAssessmentParameter(UUID clientId, UUID assessmentId) {

      // Existing assessments are addressed by client and assessment id, while new ones below take
      // only the client id.
      return AssessmentParameter.createCmhParameter(clientId, assessmentId);
   }

   @Override
   protected AssessmentParameter createNewAssessmentParameter(UUID clientId) {

      return AssessmentParameter.createNewCmhParameter(clientId);
   }

   @Override
   protected RaiAssessmentData getRaiAssessmentData() {

      return CmhData.getInstance();
   }

   @Override
   protected RaiAssessmentOverviewFragment getRaiAssessmentOverviewFragmentInstance(UUID clientId) {

      return CmhOverviewFragment.newInstance(clientId);
   }

   /**
    * Static, like getTextId, so the CMH icon and label can be read without an instance of the
    * activity.
    */
   public static int getImageResId() {

      return R.drawable.psychiatry;
   }

   public static int getTextId() {

      return R.string.LabelCmh;
   }

   @Override
   protected int getAddDialogTitle() {

      return R.string.LabelAddCmh;
   }

   @Override
   protected int getCanNotCreateRaiAssessmentText() {

      return R.string.ErrorCannotCreateCmh;
   }
}
