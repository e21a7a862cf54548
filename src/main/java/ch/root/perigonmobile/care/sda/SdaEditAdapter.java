/*
 * Adapts the shared assessment edit adapter to the SDA form. It gives the base class the SDA token
 * lookup, the hidden groups, an assessment manager and the required attribute ids, then adjusts
 * each element view by its token. When a view is created, the listener hooks up change
 * notification, hides or pre-fills some elements and runs the visibility rules. refreshViews later
 * re-applies error and warning markers and the per-token view mode. Two pairs are linked, AA3 with
 * AA3a and BB13 with Other_BB13: the dependent element depends on one parent value, and
 * getSavableValues drops the dependent value whenever the parent differs.
 */
package ch.root.perigonmobile.care.sda;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentEditAdapter;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.widget.AttributeForm;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.EditUUIDEnumeration;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.form.OnCreateFormElementViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class SdaEditAdapter extends RaiAssessmentEditAdapter {
    /**
     * Maps attribute ids to SDA tokens for the listener, refreshViews, the readonly rule and the
     * visibility rules.
     */
    private final FormDefinitionAccessor _sdaFormDefinitionAccessor = new FormDefinitionAccessor(SdaData.SDA_CLASSIFICATION_ID);

    /**
     * Runs for each element view as it is created and returns the same view after adjusting it.
     * The element name must be a UUID string, because UUID.fromString throws
     * IllegalArgumentException otherwise.
     */
    private final OnCreateFormElementViewListener _onCreateFormElementViewListener = (view, element, context, position) -> {
        // A null token means the id is not in the SDA definition. An edit view then only gets the
        // change listener, and the literal-first equals below keeps non-edit views from throwing.
        String token = _sdaFormDefinitionAccessor.getToken(UUID.fromString(element.getElementName()));
        if (view instanceof EditBase) {
            ((EditBase) view).addValueChangedListener(_onValueChangedListener);
            if (token != null) {
                switch (token) {
                    case "BB17a_ChangeProtocol": {
                        view.setVisibility(View.GONE);
                        break;
                    }
                    case "AA3": {
                        // The cast assumes the AA3 element is an EditUUIDEnumeration; any other
                        // view type throws ClassCastException.
                        EditUUIDEnumeration editEnum = (EditUUIDEnumeration) view;
                        editEnum.addEmptyItem();
                        VerifiedAttributeValue verifiedAttributeValue = assessmentManager.getVerifiedAttributeValueForToken(token);
                        // The selection is reset to the first item, the one just added, before the
                        // stored value is applied. With no stored AA3 value, setValue receives
                        // null.
                        editEnum.setSelection(0);
                        editEnum.setValue(verifiedAttributeValue != null ? verifiedAttributeValue.getAttributeValueId() : null);
                        break;
                    }
                    case "Other_BB12": {
                        // Other_BB12 is shown only while BB12 holds SdaData.VALUE_BB12_2; a
                        // missing value or any other value hides it.
                        VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValueForToken("BB12");
                        view.setVisibility(verifiedAttributeValue != null && verifiedAttributeValue.getAttributeValueId().equals(SdaData.VALUE_BB12_2)
                                ? View.VISIBLE : View.GONE);
                        break;
                    }
                    case "AA3a": {
                        EditText editText = (EditText) view;
                        updateReadonlyStateOfAA3a(editText);
                        break;
                    }
                    case "Other_BB13": {
                        EditText editText = (EditText) view;
                        break;
                    }
                }

                // Runs after the token-specific handling. Only AA3 and BB13 have rules in
                // showHideConditionallyVisibleElements; every other attribute passes through
                // unchanged.
                Attribute attribute = _sdaFormDefinitionAccessor.getAttribute(token);
                if (attribute != null) {
                    showHideConditionallyVisibleElements(attribute);
                }
            }
        } else if ("BB17a_lbl_ChangeProtocol".equals(token) || "AA3a_lbl".equals(token)) {
            view.setVisibility(View.GONE);
        }
        return view;
    };

    /**
     * The assessment manager is built for this customer with the validateForComplete flag, and
     * SdaData supplies the required attribute ids.
     */
    SdaEditAdapter(FormDefinition formDefinition, FragmentManager fragmentManager, boolean validateForComplete, String attributeTokenOfViewToFocus, UUID customerId,
                   FormFactory.OnHelpViewClickedListener onHelpViewClickedListener) {
        super(formDefinition, fragmentManager, attributeTokenOfViewToFocus, SdaData.createAssessmentManager(customerId, validateForComplete),
                SdaData.getInstance().getRequiredAttributeIds(), onHelpViewClickedListener);
    }

    @Override
    protected Set<UUID> getExcludedFormDefGroups() {
        return SdaData.getFormDefGroupIdsOfGroupsWhichShouldNotBeShown();
    }

    @Override
    protected void refreshViews(AttributeForm attributeForm) {
        // A null form leaves nothing to refresh. Only element views whose tag is an Attribute are
        // processed.
        if (attributeForm != null) {
            for (View view : attributeForm.getElementViews()) {
                if (view.getTag() instanceof Attribute) {
                    Attribute attribute = (Attribute) view.getTag();
                    if (attribute != null) {
                        String token = _sdaFormDefinitionAccessor.getToken(attribute.getAttributeId());

                        // Non-edit views get a null editView, so markers and readonly changes skip
                        // them while visibility changes still apply.
                        EditBase editView = view instanceof EditBase ? (EditBase) view : null;
                        setErrorOrWarningIfNecessary(attribute.getAttributeId(), token, editView);
                        updateEditViewAccordingToViewMode(view, token, editView);
                    }
                }
            }
        }
    }

    /**
     * The element is readonly unless AA3 currently holds SdaData.VALUE_AA3_8. For example, no AA3
     * value yet means readonly is true.
     */
    private void updateReadonlyStateOfAA3a(EditBase editText) {
        VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValueForToken("AA3");
        editText.setReadonly(verifiedAttributeValue == null || !verifiedAttributeValue.getAttributeValueId().equals(SdaData.VALUE_AA3_8));
    }

    /**
     * Tokens without an entry in attributeTokenToViewMode are left as they are. ENABLED and
     * READ_ONLY only touch edit views; VISIBLE and HIDDEN change visibility.
     */
    private void updateEditViewAccordingToViewMode(View view, String token, EditBase editView) {
        RaiAssessmentEditAdapter.ViewMode viewMode = attributeTokenToViewMode.get(token);
        if (viewMode != null) {
            switch (viewMode) {
                case ENABLED:
                    if (editView != null) {
                        editView.setReadonly(false);
                    }
                    break;
                case READ_ONLY:
                    if (editView != null) {
                        editView.setReadonly(true);
                    }
                    break;
                case VISIBLE: {
                    // Re-applies the AA3-based readonly rule whenever AA3a's visibility is set, so
                    // its readonly flag follows the current AA3 value.
                    if (token.equals("AA3a")) {
                        updateReadonlyStateOfAA3a(editView);
                    }
                    view.setVisibility(View.VISIBLE);
                    break;
                }
                case HIDDEN: {
                    if (token.equals("AA3a")) {
                        updateReadonlyStateOfAA3a(editView);
                    }
                    view.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    @Override
    protected void showHideConditionallyVisibleElements(Attribute attribute) {
        // Hands putElementVisibility the parent token, the dependent token and the value that
        // triggers it. Other tokens and unknown ids have no rule here.
        String token = _sdaFormDefinitionAccessor.getToken(attribute.getAttributeId());
        if (token != null) {
            switch (token) {
                case "AA3":
                    putElementVisibility("AA3", "AA3a", SdaData.VALUE_AA3_8);
                    break;
                case "BB13":
                    putElementVisibility("BB13", "Other_BB13", SdaData.VALUE_BB13_21);
                    break;
            }
        }
    }

    @Override
    public List<VerifiedAttributeValue> getSavableValues() {
        // Dependent values are dropped when their parent lacks its triggering value. For example,
        // if AA3 holds anything but VALUE_AA3_8, or nothing at all, any stored AA3a value is left
        // out.
        List<String> tokensToRemove = new ArrayList<>();

        VerifiedAttributeValue verifiedAttributeValueForAA3 = getVerifiedAttributeValueForToken("AA3");
        if (verifiedAttributeValueForAA3 == null || !verifiedAttributeValueForAA3.getAttributeValueId().equals(SdaData.VALUE_AA3_8)) {
            tokensToRemove.add("AA3a");
        }

        VerifiedAttributeValue verifiedAttributeValueForBB13 = getVerifiedAttributeValueForToken("BB13");
        if (verifiedAttributeValueForBB13 == null || !verifiedAttributeValueForBB13.getAttributeValueId().equals(SdaData.VALUE_BB13_21)) {
            tokensToRemove.add("Other_BB13");
        }

        // Removes from a copy so the list returned by getValues is not altered. Removal matches
        // entries with equals.
        List<VerifiedAttributeValue> indexValues = new ArrayList<>(getValues());
        for (String token : tokensToRemove) {
            VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValueForToken(token);
            if (verifiedAttributeValue != null) {
                indexValues.remove(verifiedAttributeValue);
            }
        }
        return indexValues;
    }

    @Override
    protected FormDefinitionAccessor getFormDefinitionAccessor() {
        // Builds a new accessor from getSdaClassificationId on every call.
        return new FormDefinitionAccessor(SdaData.getSdaClassificationId());
    }

    @Override
    protected OnCreateFormElementViewListener getOnCreateFormElementViewListener() {
        // Returns the same listener instance every time, so all created views share its handling.
        return _onCreateFormElementViewListener;
    }
}
