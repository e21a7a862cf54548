/*
 * Adapts an HC assessment form for the detail screen. The constructor passes the superclass an
 * assessment manager from HcData. It also builds a view listener that looks up each created
 * element's token and then hides, shows, clears or decorates the view. Most visibility checks read
 * values that are verified at the moment the view is created. The superclass gets the listener and
 * the excluded form groups through the two overrides. setAssessment runs last, once both fields
 * are set.
 */
package ch.root.perigonmobile.care.hc;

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

import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class HcDetailAdapter extends RaiAssessmentDetailAdapter {
    /**
     * Resolves a form element's UUID to its token within the HC classification.
     */
    private final FormDefinitionAccessor _hcFormDefinitionAccessor;
    private final OnCreateFormElementViewListener _onCreateFormElementViewListener;

    /**
     * assessment must not be null, because its client id is read before anything else.
     */
    HcDetailAdapter(FormDefinition formDefinition, Assessment assessment, FormFactory.OnHelpViewClickedListener helpViewClickedListener) {
        super(formDefinition, HcData.createAssessmentManager(assessment.getClientId(), false), helpViewClickedListener);
        _hcFormDefinitionAccessor = new FormDefinitionAccessor(HcData.HC_CLASSIFICATION_ID);
        // The branches are tested in order and the first match wins. A token found in several sets
        // therefore gets only the earliest treatment, and a token that matches none is returned
        // unchanged.
        _onCreateFormElementViewListener = (formElementView, formDefinitionElement, context, parentGroupIndex) -> {
            // Element names are expected to be UUID strings; any other name makes UUID.fromString
            // throw IllegalArgumentException.
            String token = _hcFormDefinitionAccessor.getToken(UUID.fromString(formDefinitionElement.getElementName()));

            // Elements whose UUID has no token keep their default look.
            if (token == null) {
                return formElementView;
            }

            // S1_ChangeProtocol is hidden unconditionally, together with every token in
            // INVISIBLE_VIEW_TOKENS.
            if (Objects.equals("S1_ChangeProtocol", token) || HcData.INVISIBLE_VIEW_TOKENS.contains(token)) {
                formElementView.setVisibility(View.GONE);
            } else if (HcData.CONFIRM_COPY_TOKENS.contains(token)) {
                // Shown whenever DataCopy has any verified value; the value itself is not checked.
                formElementView.setVisibility(getVerifiedAttributeValueForToken("DataCopy") != null ? View.VISIBLE : View.GONE);
            } else if (Objects.equals("Other_B2", token)) {
                VerifiedAttributeValue b2 = getVerifiedAttributeValueForToken("B2");
                // A missing B2 value hides the view; only the value id VALUE_B2_2 shows it.
                formElementView.setVisibility(b2 != null && b2.getAttributeValueId().equals(HcData.VALUE_B2_2) ? View.VISIBLE : View.GONE);
            } else if (Objects.equals("Other_B3", token)) {
                VerifiedAttributeValue b3 = getVerifiedAttributeValueForToken("B3");
                // Same rule as Other_B2, keyed on B3 and VALUE_B3_21.
                formElementView.setVisibility(b3 != null && b3.getAttributeValueId().equals(HcData.VALUE_B3_21) ? View.VISIBLE : View.GONE);
            } else if (HcData.TOKENS_DIAGNOSES.contains(token)) {
                VerifiedAttributeValue i1_0 = getVerifiedAttributeValueForToken("I1");
                // When I1 equals VALUE_I1_0, the diagnosis field's text is cleared and its
                // visibility is left alone; the cast requires these views to be EditText.
                if (i1_0 != null && i1_0.getAttributeValueId().equals(HcData.VALUE_I1_0)) {
                    ((EditText) formElementView).setText(null);
                }
            } else if (Objects.equals("I31", token) || Objects.equals("I3_Diagnose2", token)) {
                // Cascade: once I3_Diagnose1 has a value, its code I31 and the next diagnosis
                // I3_Diagnose2 appear. Filling I3_Diagnose2 then reveals I32 and I3_Diagnose3, and
                // so on.
                VerifiedAttributeValue i3_diagnose_1 = getVerifiedAttributeValueForToken("I3_Diagnose1");
                formElementView.setVisibility(i3_diagnose_1 != null ? View.VISIBLE : View.GONE);
            } else if (Objects.equals("I32", token) || Objects.equals("I3_Diagnose3", token)) {
                VerifiedAttributeValue i3_diagnose_2 = getVerifiedAttributeValueForToken("I3_Diagnose2");
                formElementView.setVisibility(i3_diagnose_2 != null ? View.VISIBLE : View.GONE);
            } else if (Objects.equals("I33", token) || Objects.equals("I3_Diagnose4", token)) {
                VerifiedAttributeValue i3_diagnose_3 = getVerifiedAttributeValueForToken("I3_Diagnose3");
                formElementView.setVisibility(i3_diagnose_3 != null ? View.VISIBLE : View.GONE);
            } else if (Objects.equals("I34", token) || Objects.equals("I3_Diagnose5", token)) {
                VerifiedAttributeValue i3_diagnose_4 = getVerifiedAttributeValueForToken("I3_Diagnose4");
                formElementView.setVisibility(i3_diagnose_4 != null ? View.VISIBLE : View.GONE);
            } else if (Objects.equals("I35", token)) {
                // The last step reveals only I35, because no sixth diagnosis field exists.
                VerifiedAttributeValue i3_diagnose_5 = getVerifiedAttributeValueForToken("I3_Diagnose5");
                formElementView.setVisibility(i3_diagnose_5 != null ? View.VISIBLE : View.GONE);
            } else if (Objects.equals("K1a", token)) {
                ((EditText) formElementView).setSuffixText("cm");
            } else if (Objects.equals("K1b", token)) {
                ((EditText) formElementView).setSuffixText("kg");
            } else if (Objects.equals("N2eb", token) || Objects.equals("N2ec", token)) {
                VerifiedAttributeValue n2ea = getVerifiedAttributeValueForToken("N2ea");
                // N2eb and N2ec appear only when N2ea holds VALUE_N2EA_1; the f and g groups below
                // follow the same pattern.
                formElementView.setVisibility(n2ea != null && n2ea.getAttributeValueId().equals(HcData.VALUE_N2EA_1) ? View.VISIBLE : View.GONE);
            } else if (Objects.equals("N2fb", token) || Objects.equals("N2fc", token)) {
                VerifiedAttributeValue n2fa = getVerifiedAttributeValueForToken("N2fa");
                formElementView.setVisibility(n2fa != null && n2fa.getAttributeValueId().equals(HcData.VALUE_N2FA_1) ? View.VISIBLE : View.GONE);
            } else if (Objects.equals("N2gb", token) || Objects.equals("N2gc", token)) {
                VerifiedAttributeValue n2ga = getVerifiedAttributeValueForToken("N2ga");
                formElementView.setVisibility(n2ga != null && n2ga.getAttributeValueId().equals(HcData.VALUE_N2GA_1) ? View.VISIBLE : View.GONE);
            } else if (HcData.TOKENS_INFORMAL_HELPERS.contains(token)) {
                // Informal helper controls are delegated to the superclass helper, with P2 as the
                // controlling token.
                setVisibilityOfInformalHelperControls(formElementView, token);
            } else if (HcData.G1_EFFECTIVE_PERFORMANCE_TOKENS.contains(token)) {
                ((EditText) formElementView).setHelperText(formElementView.getContext().getString(R.string.LabelEffectivePerformance));
            } else if (HcData.G1_PRESUMED_PERFORMANCE_TOKENS.contains(token)) {
                ((EditText) formElementView).setHelperText(formElementView.getContext().getString(R.string.LabelPresumedPerformance));
            }

            // Returns the same view instance it received, only changed in place.
            return formElementView;
        };

        // Runs after _onCreateFormElementViewListener is assigned, so the listener getter already
        // returns it during this call.
        setAssessment(assessment);
    }

    /**
     * Sets the controlling token to P2 and passes HcData.INFORMAL_HELPER_TOKENS as the token set
     * to the superclass overload.
     */
    private void setVisibilityOfInformalHelperControls(View view, String token) {
        final String hasInformalHelpersToken = "P2";
        setVisibilityOfInformalHelperControls(hasInformalHelpersToken, view, token, HcData.INFORMAL_HELPER_TOKENS);
    }

    @Override
    protected Set<UUID> getExcludedFormDefGroups() {
        // Group ids come from HcData; the superclass reads them through this override.
        return HcData.getFormDefGroupIdsOfGroupsWhichShouldNotBeShown();
    }

    @Override
    protected OnCreateFormElementViewListener getOnCreateFormElementViewListener() {
        return _onCreateFormElementViewListener;
    }
}
