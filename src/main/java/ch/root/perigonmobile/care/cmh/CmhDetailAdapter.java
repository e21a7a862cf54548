/*
 * Shows a CMH assessment read-only on top of the shared detail adapter. The base adapter is built
 * with a CMH assessment manager for the assessment's client, created with the false flag, and the
 * assessment is then set on it. Groups that CmhData lists as hidden are excluded. The element
 * listener then adjusts each created view by its token. It hides or shows follow-up fields from
 * other answers, adds unit suffixes and performance helper texts, and hands informal helper fields
 * to the base logic keyed on O2.
 */
package ch.root.perigonmobile.care.cmh;

import android.view.View;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentDetailAdapter;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.form.OnCreateFormElementViewListener;

import java.util.Set;
import java.util.UUID;

public class CmhDetailAdapter extends RaiAssessmentDetailAdapter {

   CmhDetailAdapter(FormDefinition formDefinition, Assessment assessment, FormFactory.OnHelpViewClickedListener onHelpViewClickedListener) {

      // The assessment must not be null, since its client id is read here before setAssessment
      // runs.
      super(formDefinition, CmhData.createAssessmentManager(assessment.getClientId(), false), onHelpViewClickedListener);

      setAssessment(assessment);
   }

   @Override
   protected Set<UUID> getExcludedFormDefGroups() {

      return CmhData.getFormDefGroupIdsOfGroupsWhichShouldNotBeShown();
   }

   @Override
   protected OnCreateFormElementViewListener getOnCreateFormElementViewListener() {

      return _onCreateFormElementViewListener;
   }

   private final OnCreateFormElementViewListener _onCreateFormElementViewListener = (view, formElement, context, mode) -> {

      // Elements without a token are returned exactly as the form factory created them.
      String token = this._cmhFormDefinitionAccessor.getToken(UUID.fromString(formElement.getElementName()));
      if (token == null) {
         return view;
      }

      // The change protocol and the tokens CmhData marks as invisible are always hidden, whatever
      // their values.
      if ("U1_ChangeProtocol".equals(token) || CmhData.INVISIBLE_VIEW_TOKENS.contains(token)) {
         // No visible controls
         view.setVisibility(View.GONE);
      } else if (CmhData.CONFIRM_COPY_TOKENS.contains(token)) {
         // The same rule as the completion checker: copy confirmations appear only when a DataCopy
         // value exists.
         view.setVisibility(getVerifiedAttributeValueForToken("DataCopy") != null ? View.VISIBLE : View.GONE);
      } else if ("Other_B3".equals(token)) {
         VerifiedAttributeValue valueB = getVerifiedAttributeValueForToken("B3");
         // The null check comes first, so an unanswered B3 hides the field instead of throwing.
         view.setVisibility(valueB != null && valueB.getAttributeValueId().equals(CmhData.VALUE_B3_2) ? View.VISIBLE : View.GONE);
      } else if ("Other_B4".equals(token)) {
         VerifiedAttributeValue valueB = getVerifiedAttributeValueForToken("B4");
         // Other_B4 shows only for the B4 value that the completion checker also uses to require
         // it.
         view.setVisibility(valueB != null && valueB.getAttributeValueId().equals(CmhData.VALUE_B4_21) ? View.VISIBLE : View.GONE);
      } else if ("N1a".equals(token)) {
         ((EditText)view).setSuffixText("cm");
      } else if ("N1b".equals(token)) {
         ((EditText)view).setSuffixText("kg");
      } else if ("R1b".equals(token)) {
         VerifiedAttributeValue valueR = getVerifiedAttributeValueForToken("R1a");
         // The R1b and R2b rules mirror the completion checker: each appears only when its
         // controlling answer holds the triggering value.
         view.setVisibility(valueR != null && valueR.getAttributeValueId().equals(CmhData.VALUE_R1A_1) ? View.VISIBLE : View.GONE);
      } else if ("R2b".equals(token)) {
         VerifiedAttributeValue valueR = getVerifiedAttributeValueForToken("R2a");
         view.setVisibility(valueR != null && valueR.getAttributeValueId().equals(CmhData.VALUE_R2A_1) ? View.VISIBLE : View.GONE);
      } else if (CmhData.TOKENS_INFORMAL_HELPERS.contains(token)) {
         // Informal helper rows are shown or hidden by the base adapter's overload, with O2 as the
         // controlling token.
         setVisibilityOfInformalHelperControls(view, token);
      } else if (CmhData.H1_EFFECTIVE_PERFORMANCE_TOKENS.contains(token)) {
         ((EditText)view).setHelperText(view.getContext().getString(R.string.LabelEffectivePerformance));
      } else if (CmhData.H1_PRESUMED_PERFORMANCE_TOKENS.contains(token)) {
         ((EditText)view).setHelperText(view.getContext().getString(R.string.LabelPresumedPerformance));
      }

      // Every path returns the same view, possibly with a changed visibility, suffix or helper
      // text.
      return view;
   };

   private void setVisibilityOfInformalHelperControls(View view, String token) {

      // CmhData.INFORMAL_HELPER_TOKENS is passed along with O2, and the base overload decides
      // visibility from them.
      setVisibilityOfInformalHelperControls("O2", view, token, CmhData.INFORMAL_HELPER_TOKENS);
   }

   /**
    * A separate accessor for the CMH classification resolves element names to tokens inside the
    * view listener.
    */
   private final FormDefinitionAccessor _cmhFormDefinitionAccessor = new FormDefinitionAccessor(CmhData.CMH_CLASSIFICATION_ID);
}
