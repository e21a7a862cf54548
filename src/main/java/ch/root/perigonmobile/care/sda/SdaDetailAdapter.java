/*
 * Adapts the SDA form definition for display and editing of one assessment. It uses an assessment
 * manager in editing mode, not complete-check mode. A view listener resolves each form element to
 * its SDA token and hides or shows the view from the current answer of the controlling field.
 * Label and change-protocol elements are always hidden.
 */
package ch.root.perigonmobile.care.sda;

import android.view.View;

import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentDetailAdapter;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.form.OnCreateFormElementViewListener;

import java.util.Set;
import java.util.UUID;

public class SdaDetailAdapter extends RaiAssessmentDetailAdapter {

    private final FormDefinitionAccessor _sdaFormDefinitionAccessor = new FormDefinitionAccessor(SdaData.getSdaClassificationId());

    /**
     * The element name must be a UUID string; otherwise UUID.fromString throws
     * IllegalArgumentException. Elements with no SDA token, or with tokens not listed below, are
     * returned unchanged.
     */
    private final OnCreateFormElementViewListener _onCreateFormElementViewListener = (view, formDefinitionElement, context, index) -> {
        UUID elementId = UUID.fromString(formDefinitionElement.getElementName());
        String token = _sdaFormDefinitionAccessor.getToken(elementId);
        if (token != null) {
            switch (token) {
                // AA3a is visible only when the AA3 answer is VALUE_AA3_8; with no AA3 answer it
                // is hidden.
                case SdaData.TOKEN_AA3A: {
                    VerifiedAttributeValue attributeValue = getVerifiedAttributeValueForToken(SdaData.TOKEN_AA3);
                    boolean shouldVisible =
                            (attributeValue != null)
                                    && attributeValue.getAttributeValueId().equals(SdaData.VALUE_AA3_8);
                    view.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
                    break;
                }
                // Shown only when BB12 holds VALUE_BB12_2, the value createNewAssessment picks for
                // any citizenship other than "CH".
                case SdaData.TOKEN_OTHER_BB12: {
                    VerifiedAttributeValue attributeValue = getVerifiedAttributeValueForToken(SdaData.TOKEN_BB12);
                    boolean shouldVisible =
                            (attributeValue != null)
                                    && attributeValue.getAttributeValueId().equals(SdaData.VALUE_BB12_2);
                    view.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
                    break;
                }
                // Shown only when BB13 holds VALUE_BB13_21.
                case SdaData.TOKEN_OTHER_BB13: {
                    VerifiedAttributeValue attributeValue = getVerifiedAttributeValueForToken(SdaData.TOKEN_BB13);
                    boolean shouldVisible =
                            (attributeValue != null)
                                    && attributeValue.getAttributeValueId().equals(SdaData.VALUE_BB13_21);
                    view.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
                    break;
                }
                case SdaData.TOKEN_BB17A_CHANGE_PROTOCOL:
                case SdaData.TOKEN_AA3A_LBL:
                case SdaData.TOKEN_BB17A_LBL_CHANGE_PROTOCOL:
                    view.setVisibility(View.GONE);
                    break;
            }
        }
        return view;
    };

    /**
     * The manager gets the assessment's client id for its validator; setAssessment runs after
     * super so the base adapter is fully set up first.
     */
    SdaDetailAdapter(FormDefinition formDefinition, Assessment assessment, FormFactory.OnHelpViewClickedListener onHelpViewClickedListener) {
        super(
                formDefinition,
                SdaData.createAssessmentManager(assessment.getClientId(), false),
                onHelpViewClickedListener);
        setAssessment(assessment);
    }

    @Override
    protected Set<UUID> getExcludedFormDefGroups() {
        // Uses the same group set as SdaData, so the change-protocol and general groups are hidden
        // here too.
        return SdaData.getFormDefGroupIdsOfGroupsWhichShouldNotBeShown();
    }

    @Override
    protected OnCreateFormElementViewListener getOnCreateFormElementViewListener() {
        return _onCreateFormElementViewListener;
    }
}
