/*
 * Adapts the generic RAI assessment editor to the CMH form by configuring each element view as it
 * is created, keeping per-token view modes, and shaping the list of values that get saved. When a
 * view is created, the listener resolves its token, adjusts the widget, then calls
 * showHideConditionallyVisibleElements. That method writes into the inherited
 * attributeTokenToViewMode map, which refreshViews later applies to every element view. O1 decides
 * whether O2 is editable, and the O2 helper count decides which of five helper columns show. On
 * save, unused helper fields receive fixed values and dependent answers whose controlling answer
 * does not enable them are dropped.
 */
package ch.root.perigonmobile.care.cmh;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentEditAdapter;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.AttributeValue;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.widget.AttributeForm;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditInteger;
import ch.root.perigonmobile.widget.form.EditUUIDEnumeration;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.form.OnCreateFormElementViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Edit adapter for the CMH assessment form. Controls the state of the form views and collects
 * the values to save.
 */
public class CmhEditAdapter extends RaiAssessmentEditAdapter {
    /**
     * Resolves element UUIDs to tokens and tokens to attributes for the CMH classification; the
     * creation listener, refreshViews, resetInformalHelperItems, setO2Readonly and
     * showHideConditionallyVisibleElements all look up through this one instance.
     */
    private final FormDefinitionAccessor _cmhFormDefinitionAccessor = new FormDefinitionAccessor(CmhData.CMH_CLASSIFICATION_ID);

    /**
     * Runs once per element view built by the form factory and returns the same view it was given.
     * Each EditBase gets the shared value-changed listener, so edits reach the base adapter's
     * logic. The token-specific branches below assume a widget type: N1a and N1b are cast to
     * EditInteger, while A8 and the H1 tokens are cast to EditUUIDEnumeration. A form definition
     * that gives those tokens another widget would throw ClassCastException here.
     */
    private final OnCreateFormElementViewListener _onCreateFormElementViewListener = (view, element, context, position) ->
    {
        // The element name must be a UUID string, since UUID.fromString throws
        // IllegalArgumentException otherwise; the token is null when the accessor does not know
        // the id.
        var token = _cmhFormDefinitionAccessor.getToken(UUID.fromString(element.getElementName()));
        if (view instanceof EditBase cmhEditView) {
            cmhEditView.addValueChangedListener(_onValueChangedListener);

            // An EditBase whose token is unknown only gets the value-changed listener and no
            // conditional-visibility update.
            if (token != null) {
                // Only the first matching branch of this else-if chain runs, so a token that sits
                // in several CmhData sets is handled by whichever test comes first.
                if ("N1a".equals(token)) {
                    ((EditInteger) cmhEditView).setValidationActive(false);
                    ((EditInteger) cmhEditView).setSuffixText("cm");
                } else if ("N1b".equals(token)) {
                    ((EditInteger) cmhEditView).setValidationActive(false);
                    ((EditInteger) cmhEditView).setSuffixText("kg");
                } else if (CmhData.TOKENS_INFORMAL_HELPERS.contains(token) && view instanceof EditUUIDEnumeration) {
                    // Rebuilds the helper enumeration so the values from
                    // CmhData.getInformalHelpersInitialValues are not offered as choices, then
                    // restores the stored answer.
                    resetInformalHelperItems(token, view);
                } else if ("A8".equals(token)) {
                    // A8 gets an empty entry added before the stored value is applied, so an
                    // assessment without an A8 answer shows the empty choice rather than a real
                    // option.
                    var widget = (EditUUIDEnumeration) view;
                    widget.addEmptyItem();
                    // Reads the stored value straight from the assessment manager; when none
                    // exists, setValue receives null.
                    var unverifiedAttributeValue = assessmentManager.getVerifiedAttributeValueForToken(token);
                    // Selection is moved to index 0 first, and setValue then overrides it whenever
                    // a stored value exists.
                    widget.setSelection(0);
                    widget.setValue(unverifiedAttributeValue != null
                            ? unverifiedAttributeValue.getAttributeValueId()
                            : null);
                } else if ("Other_B3".equals(token)) {
                    // Other_B3 is visible only while B3 holds VALUE_B3_2; an unanswered B3 or any
                    // other B3 value gives GONE.
                    VerifiedAttributeValue b3 = getVerifiedAttributeValueForToken("B3");
                    // The null check on b3 runs before getAttributeValueId, so an unanswered B3
                    // never reaches the equals call.
                    view.setVisibility(b3 != null && b3.getAttributeValueId().equals(CmhData.VALUE_B3_2)
                            ? View.VISIBLE
                            : View.GONE);
                } else if (CmhData.CONFIRM_COPY_TOKENS.contains(token)) {
                    // The confirm-copy views depend only on whether a DataCopy value exists at
                    // all, not on which value was chosen.
                    view.setVisibility(getVerifiedAttributeValueForToken("DataCopy") != null ?
                            View.VISIBLE :
                            View.GONE);
                } else if (CmhData.H1_EFFECTIVE_PERFORMANCE_TOKENS.contains(token)) {
                    ((EditUUIDEnumeration) view).setHelperText(view.getContext().getString(R.string.LabelEffectivePerformance));
                } else if (CmhData.H1_PRESUMED_PERFORMANCE_TOKENS.contains(token)) {
                    ((EditUUIDEnumeration) view).setHelperText(view.getContext().getString(R.string.LabelPresumedPerformance));
                }
                else if ("U1_ChangeProtocol".equals(token)) {
                    // Not shown in CMH
                    view.setVisibility(View.GONE);
                }

                // After the token-specific setup, the conditional-visibility rules run for this
                // attribute, so view modes reflect the stored values as soon as the form is built.
                // For example, creating the O1 view runs setO2Readonly.
                Attribute attribute = _cmhFormDefinitionAccessor.getAttribute(token);
                if (attribute != null) {
                    showHideConditionallyVisibleElements(attribute);
                }
            }
        } else {
            // Views that are not EditBase, such as labels, only get hidden when their token is
            // listed in INVISIBLE_VIEW_TOKENS; nothing else is configured for them.
            if (CmhData.INVISIBLE_VIEW_TOKENS.contains(token)) {
                view.setVisibility(View.GONE);
            }
        }

        return view;
    };

    /**
     * Instantiates a new CMH edit adapter
     *
     * @param formDefinition         The {@link FormDefinition} to use
     * @param fragmentManager        The {@link FragmentManager} used by {@link FormFactory}
     * @param validateForComplete    Indicates if the values are validated ({@code true}) or not validated
     *                               ({@code false}) before they are completed
     * @param attributeTokenOfViewToFocus The token of the value to focus on, or {@code null}
     * @param clientId               The id of the client the assessment belongs to
     * @param helpViewClickedListener    The {@link FormFactory.OnHelpViewClickedListener} used by {@link FormFactory} when the
     *                                   help button of a form element is clicked
     */
    CmhEditAdapter(FormDefinition formDefinition, FragmentManager fragmentManager, boolean validateForComplete, String attributeTokenOfViewToFocus, UUID clientId, FormFactory.OnHelpViewClickedListener helpViewClickedListener) {
        // The assessment manager is built from the client id and the validation flag, and required
        // attribute ids come from the CmhData singleton; the base class receives both.
        super(formDefinition, fragmentManager, attributeTokenOfViewToFocus, CmhData.createAssessmentManager(clientId, validateForComplete), CmhData.getInstance().getRequiredAttributeIds(), helpViewClickedListener);
    }

    @Override
    protected OnCreateFormElementViewListener getOnCreateFormElementViewListener() {
        return _onCreateFormElementViewListener;
    }

    @Override
    protected Set<UUID> getExcludedFormDefGroups() {
        // Form-definition groups in this set are left out of the CMH form; CmhData decides which
        // they are.
        return CmhData.getFormDefGroupIdsOfGroupsWhichShouldNotBeShown();
    }

    @Override
    protected void refreshViews(AttributeForm formView) {
        if (formView != null) {
            // Walks every element view of the form. For each view that carries an Attribute tag it
            // first sets errors or warnings, then applies the view mode stored for its token.
            for (View formElementView : formView.getElementViews()) {

                // Views whose tag is not an Attribute, including views with a null tag, are
                // skipped.
                if (formElementView.getTag() instanceof Attribute) {

                    Attribute attribute = (Attribute) formElementView.getTag();
                    if (attribute != null) {
                        var token = _cmhFormDefinitionAccessor.getToken(attribute.getAttributeId());
                        // For views that are not EditBase this is null, so only the visibility
                        // modes (HIDDEN, VISIBLE) can affect them.
                        EditBase cmhEditView = (formElementView instanceof EditBase ? (EditBase) formElementView : null);

                        setErrorOrWarningIfNecessary(attribute.getAttributeId(), token, cmhEditView);
                        // Runs after setErrorOrWarningIfNecessary, so the mode stored by the
                        // latest conditional-visibility pass decides the final readonly or
                        // visibility state.
                        updateEditViewAccordingToViewMode(formElementView, token, cmhEditView);
                    }
                }
            }
        }
    }

    /**
     * Clears the O2 integer field when the O2 view is made read-only. The setter is only called
     * when a value is present, so an empty field is left untouched; every other token, and any O2
     * view that is not an EditInteger, is ignored.
     */
    private static void resetAmountOfInformalHelperIfNecessary(String token, View formElementView) {
        if ("O2".equals(token) && formElementView instanceof EditInteger) {
            EditInteger integerOView = (EditInteger) formElementView;
            if (integerOView.getIntegerValue() != null) {
                integerOView.setIntegerValue(null);
            }
        }
    }

    /**
     * Updates the state and value of the view according to the {@link RaiAssessmentEditAdapter.ViewMode}
     *
     * @param view     The {@link View} to update the state for
     * @param token    The technical key of the attribute
     * @param editView The {@link EditBase} form the view
     */
    private void updateEditViewAccordingToViewMode(View view, String token, EditBase editView) {
        // Tokens with no entry in the map keep whatever state the view already has.
        ViewMode viewMode = attributeTokenToViewMode.get(token);
        if (viewMode != null) {

            switch (viewMode) {

                // READ_ONLY changes only EditBase views; for O2 it also empties the helper count
                // shown in the field.
                case READ_ONLY:
                    if (editView != null) {
                        editView.setReadonly(true);
                        resetAmountOfInformalHelperIfNecessary(token, view);
                    }
                    break;

                case HIDDEN:
                    view.setVisibility(View.GONE);
                    break;

                // ENABLED only clears the readonly flag and leaves visibility as it is, just as
                // VISIBLE leaves the readonly flag as it is.
                case ENABLED:
                    if (editView != null) {
                        editView.setReadonly(false);
                    }
                    break;

                case VISIBLE:
                    view.setVisibility(View.VISIBLE);

                    // For every token switched to VISIBLE, the base helper reset is called with O2
                    // as the count token, the informal-helper token set and their initial values.
                    resetFieldsOfInformalHelperIfNecessary("O2", token, CmhData.INFORMAL_HELPER_TOKENS, CmhData.getInformalHelpersInitialValues());
            }
        }
    }

    /**
     * Resets the ui items for the person who helps informally
     *
     * @param token    the technical key of the attribute
     * @param formElementView The UI element
     */
    private void resetInformalHelperItems(String token, View formElementView) {
        // When the token has no attribute in the CMH definition, the widget is left exactly as it
        // was.
        var attribute = _cmhFormDefinitionAccessor.getAttribute(token);

        if (attribute != null) {

            var widget = ((EditUUIDEnumeration) formElementView);
            var verifiedAttributeValue = assessmentManager.getVerifiedAttributeValueForToken(token);

            // Clearing first keeps repeated calls, for example on each view creation, from piling
            // up duplicate items.
            widget.clear();
            widget.addEmptyItem();

            var bInitialValues = CmhData.getInformalHelpersInitialValues();

            // Options whose id is one of the helper initial values are skipped, so the user cannot
            // pick the value that saveInitialValuesForInformalHelper writes automatically.
            for (AttributeValue item : attribute.getAttributeValues()) {
                if (!bInitialValues.contains(item.getAttributeValueId())) {
                    widget.addItem(item.getAttributeValueId(), item.getName());
                }
            }

            // The stored answer is reapplied after rebuilding; if it is one of the skipped initial
            // values, the widget no longer has a matching item for it.
            widget.setValue(verifiedAttributeValue != null
                    ? verifiedAttributeValue.getAttributeValueId()
                    : null);
        }
    }

    /**
     * Saves the initial values for the fields of the informal helpers which are not in use
     */
    private void saveInitialValuesForInformalHelper() {
        // For each helper column beyond the O2 count, stores a fixed value for each of its seven
        // fields through createOrUpdateValue and addOrUpdateValue. The O2a fields get the _9 value
        // and the O2b to O2g fields the _8 value. Example: an O2 count of 3 leaves persons 4 and 5
        // unused, so 14 values are written.
        for (String token : getUnusedInformalHelperTokens()) {

            VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValueForToken(token);
            // The timestamp is taken anew for each token, so values written in one call can carry
            // slightly different times.
            Date now = DateHelper.getNow();

            //noinspection SwitchStatementWithoutDefaultBranch
            switch (token) {

                case "O2a1" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2A1_9);

                case "O2a2" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2A2_9);

                case "O2a3" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2A3_9);

                case "O2a4" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2A4_9);

                case "O2a5" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2A5_9);

                case "O2b1" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2B1_8);

                case "O2b2" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2B2_8);

                case "O2b3" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2B3_8);

                case "O2b4" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2B4_8);

                case "O2b5" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2B5_8);

                case "O2c1" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2C1_8);

                case "O2c2" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2C2_8);

                case "O2c3" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2C3_8);

                case "O2c4" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2C4_8);

                case "O2c5" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2C5_8);

                case "O2d1" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2D1_8);

                case "O2d2" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2D2_8);

                case "O2d3" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2D3_8);

                case "O2d4" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2D4_8);

                case "O2d5" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2D5_8);

                case "O2e1" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2E1_8);

                case "O2e2" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2E2_8);

                case "O2e3" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2E3_8);

                case "O2e4" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2E4_8);

                case "O2e5" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2E5_8);

                case "O2f1" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2F1_8);

                case "O2f2" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2F2_8);

                case "O2f3" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2F3_8);

                case "O2f4" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2F4_8);

                case "O2f5" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2F5_8);

                case "O2g1" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2G1_8);

                case "O2g2" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2G2_8);

                case "O2g3" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2G3_8);

                case "O2g4" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2G4_8);

                case "O2g5" ->
                        verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, CmhData.VALUE_O2G5_8);

            }

            // Stores the value in the assessment manager so that getValues, called later in
            // getSavableValues, includes it.
            assessmentManager.addOrUpdateValue(verifiedAttributeValue);
        }
    }

    /**
     * Enables O2 if O1 indicates informal help, otherwise sets O2 read-only and removes its value
     */
    private void setO2Readonly() {
        // Only VALUE_O1_1 makes O2 editable; an unanswered O1 or any other answer leads to the
        // read-only branch.
        VerifiedAttributeValue o1 = getVerifiedAttributeValueForToken("O1");
        if (o1 != null && o1.getAttributeValueId().equals(CmhData.VALUE_O1_1)) {
            attributeTokenToViewMode.put("O2", ViewMode.ENABLED);

            setVisibilityOfOViews();
        } else {
            attributeTokenToViewMode.put("O2", ViewMode.READ_ONLY);
            VerifiedAttributeValue o2 = getVerifiedAttributeValueForToken("O2");
            // With O2 empty, only the helper modes are recomputed; with a stored O2 value, that
            // value is removed from the manager and the helper modes are not recomputed in this
            // call.
            if (o2 == null || o2.getValue() == null) {
                setVisibilityOfOViews();
            } else {
                Attribute o2Attribute = _cmhFormDefinitionAccessor.getAttribute("O2");
                // If the CMH definition has no O2 attribute, the stored value stays in the
                // manager.
                if (o2Attribute != null) {
                    assessmentManager.removeValue(o2Attribute.getAttributeId());
                }
            }
        }
    }

    /**
     * Sets the visibility of the views which are related to the informal helpers according to the count in the O2 field
     */
    private void setVisibilityOfOViews() {
        // Person n's fields and labels become VISIBLE when the count is at least n, and HIDDEN
        // otherwise. Example: a count of 2 shows persons 1 and 2 and hides persons 3 to 5.
        int valueO2 = getInformalHelperCount(("O2"));

        // 1st person
        ViewMode person1 = valueO2 > 0 ? ViewMode.VISIBLE : ViewMode.HIDDEN;
        attributeTokenToViewMode.put("O2a1", person1);
        // The label tokens get a view mode here but are not among the tokens that
        // getUnusedInformalHelperTokens returns for saving.
        attributeTokenToViewMode.put("O2a1_lbl_Hilfsperson", person1);
        attributeTokenToViewMode.put("O2b1", person1);
        attributeTokenToViewMode.put("O2c1", person1);
        attributeTokenToViewMode.put("O2c1_lbl", person1);
        attributeTokenToViewMode.put("O2d1", person1);
        attributeTokenToViewMode.put("O2e1", person1);
        attributeTokenToViewMode.put("O2f1", person1);
        attributeTokenToViewMode.put("O2g1", person1);

        // 2nd person
        ViewMode person2 = valueO2 > 1 ? ViewMode.VISIBLE : ViewMode.HIDDEN;
        attributeTokenToViewMode.put("O2a2", person2);
        attributeTokenToViewMode.put("O2a2_lbl_Hilfsperson", person2);
        attributeTokenToViewMode.put("O2b2", person2);
        attributeTokenToViewMode.put("O2c2", person2);
        attributeTokenToViewMode.put("O2c2_lbl", person2);
        attributeTokenToViewMode.put("O2d2", person2);
        attributeTokenToViewMode.put("O2e2", person2);
        attributeTokenToViewMode.put("O2f2", person2);
        attributeTokenToViewMode.put("O2g2", person2);

        // 3rd person
        ViewMode person3 = valueO2 > 2 ? ViewMode.VISIBLE : ViewMode.HIDDEN;
        attributeTokenToViewMode.put("O2a3", person3);
        attributeTokenToViewMode.put("O2a3_lbl_Hilfsperson", person3);
        attributeTokenToViewMode.put("O2b3", person3);
        attributeTokenToViewMode.put("O2c3", person3);
        attributeTokenToViewMode.put("O2c3_lbl", person3);
        attributeTokenToViewMode.put("O2d3", person3);
        attributeTokenToViewMode.put("O2e3", person3);
        attributeTokenToViewMode.put("O2f3", person3);
        attributeTokenToViewMode.put("O2g3", person3);

        // 4th person
        ViewMode person4 = valueO2 > 3 ? ViewMode.VISIBLE : ViewMode.HIDDEN;
        attributeTokenToViewMode.put("O2a4", person4);
        attributeTokenToViewMode.put("O2a4_lbl_Hilfsperson", person4);
        attributeTokenToViewMode.put("O2b4", person4);
        attributeTokenToViewMode.put("O2c4", person4);
        attributeTokenToViewMode.put("O2c4_lbl", person4);
        attributeTokenToViewMode.put("O2d4", person4);
        attributeTokenToViewMode.put("O2e4", person4);
        attributeTokenToViewMode.put("O2f4", person4);
        attributeTokenToViewMode.put("O2g4", person4);

        // 5th person
        ViewMode person5 = valueO2 > 4 ? ViewMode.VISIBLE : ViewMode.HIDDEN;
        attributeTokenToViewMode.put("O2a5", person5);
        attributeTokenToViewMode.put("O2a5_lbl_Hilfsperson", person5);
        attributeTokenToViewMode.put("O2b5", person5);
        attributeTokenToViewMode.put("O2c5", person5);
        attributeTokenToViewMode.put("O2c5_lbl", person5);
        attributeTokenToViewMode.put("O2d5", person5);
        attributeTokenToViewMode.put("O2e5", person5);
        attributeTokenToViewMode.put("O2f5", person5);
        attributeTokenToViewMode.put("O2g5", person5);
    }

    /**
     * Determines if the value of the A8 attribute is one of the reassessment types.
     *
     * @return {@code true} if the attribute value is of type reassessment, {@code false} otherwise
     */
    private boolean isA8OfTypeReassessment() {
        VerifiedAttributeValue a8 = getVerifiedAttributeValueForToken("A8");
        // Values 2, 3 and 4 of A8 count as reassessment; an unanswered A8 or any other value gives
        // false.
        return a8 != null && (
                a8.getAttributeValueId().equals(CmhData.VALUE_A8_2) ||
                        a8.getAttributeValueId().equals(CmhData.VALUE_A8_3) ||
                        a8.getAttributeValueId().equals(CmhData.VALUE_A8_4)
        );
    }

    @Override
    protected void showHideConditionallyVisibleElements(Attribute attribute) {
        // Attributes with an unknown token, or a token without a case below, leave the view-mode
        // map unchanged.
        var elementToken = _cmhFormDefinitionAccessor.getToken(attribute.getAttributeId());

        if (elementToken != null) {

            //noinspection SwitchStatementWithoutDefaultBranch
            switch (elementToken) {
                // putElementVisibility links a controlling token, its dependent token and the
                // value that reveals the dependent one; getSavableValues removes the same
                // dependents on save when the controlling value does not match.
                case "B4" -> putElementVisibility("B4", "Other_B4", CmhData.VALUE_B4_21);

                case "R1a" -> putElementVisibility("R1a", "R1b", CmhData.VALUE_R1A_1);

                case "R2a" -> putElementVisibility("R2a", "R2b", CmhData.VALUE_R2A_1);

                // A change to O1 can switch O2 between editable and read-only and can remove the
                // stored O2 value.
                case "O1" -> setO2Readonly();

                // A change to the O2 count recomputes which of the five helper columns are shown.
                case "O2" -> setVisibilityOfOViews();

                // A change to either A8 or S3 recomputes S3's mode. Example: A8 = VALUE_A8_3 makes
                // S3 ENABLED, while an unanswered A8 makes it READ_ONLY.
                case "A8", "S3" -> attributeTokenToViewMode.put("S3", isA8OfTypeReassessment() ? ViewMode.ENABLED : ViewMode.READ_ONLY);
            }
        }
    }

    @Override
    public List<VerifiedAttributeValue> getSavableValues() {

        // Collects dependent tokens whose controlling answer does not enable them, using the same
        // values that showHideConditionallyVisibleElements uses, so stale dependent answers are
        // not returned for saving.
        var tokensToRemove = new ArrayList<String>();

        VerifiedAttributeValue b4 = getVerifiedAttributeValueForToken("B4");

        if (b4 == null || !b4.getAttributeValueId().equals(CmhData.VALUE_B4_21)) {
            tokensToRemove.add("Other_B4");
        }

        VerifiedAttributeValue r1a = getVerifiedAttributeValueForToken("R1a");

        if (r1a == null || !r1a.getAttributeValueId().equals(CmhData.VALUE_R1A_1)) {
            tokensToRemove.add("R1b");
        }

        VerifiedAttributeValue r2a = getVerifiedAttributeValueForToken("R2a");

        if (r2a == null || !r2a.getAttributeValueId().equals(CmhData.VALUE_R2A_1)) {
            tokensToRemove.add("R2b");
        }

        if (!isA8OfTypeReassessment()) {
            tokensToRemove.add("S3");
        }

        // Helper defaults are written before getValues is copied, so they are part of the returned
        // list.
        saveInitialValuesForInformalHelper();

        // Building a new list means the removals below change only the returned list, not the
        // source collection returned by getValues.
        ArrayList<VerifiedAttributeValue> valuesToSave = new ArrayList<>(getValues());

        for (String token : tokensToRemove) {
            VerifiedAttributeValue attributeValue = getVerifiedAttributeValueForToken(token);
            if (attributeValue != null) {
                // List.remove uses equals and drops only the first match, so a dependent value is
                // returned only when its controlling answer enables it.
                valuesToSave.remove(attributeValue);
            }
        }

        return valuesToSave;
    }

    @Override
    protected FormDefinitionAccessor getFormDefinitionAccessor() {
        // Builds a new accessor on each call from CmhData.getCmhClassificationId, separate from
        // the field instance used elsewhere in this adapter.
        return new FormDefinitionAccessor(CmhData.getCmhClassificationId());
    }

    /**
     * Returns a list of tokens of informal helpers which are not currently in use
     *
     * @return the list
     */
    private List<String> getUnusedInformalHelperTokens() {
        // Returns the seven value tokens of each helper column beyond the O2 count; the label
        // tokens are never included. Example: a count of 0 yields all 35 tokens, a count of 4
        // yields only the person 5 tokens, and any count of 5 or more yields an empty list.
        List<String> tokens = new ArrayList<>();

        int valueO2 = getInformalHelperCount(("O2"));

        // 1st person
        if (valueO2 < 1) {
            tokens.add("O2a1");
            tokens.add("O2b1");
            tokens.add("O2c1");
            tokens.add("O2d1");
            tokens.add("O2e1");
            tokens.add("O2f1");
            tokens.add("O2g1");
        }

        // 2nd person
        if (valueO2 < 2) {
            tokens.add("O2a2");
            tokens.add("O2b2");
            tokens.add("O2c2");
            tokens.add("O2d2");
            tokens.add("O2e2");
            tokens.add("O2f2");
            tokens.add("O2g2");
        }

        // 3rd person
        if (valueO2 < 3) {
            tokens.add("O2a3");
            tokens.add("O2b3");
            tokens.add("O2c3");
            tokens.add("O2d3");
            tokens.add("O2e3");
            tokens.add("O2f3");
            tokens.add("O2g3");
        }

        // 4th person
        if (valueO2 < 4) {
            tokens.add("O2a4");
            tokens.add("O2b4");
            tokens.add("O2c4");
            tokens.add("O2d4");
            tokens.add("O2e4");
            tokens.add("O2f4");
            tokens.add("O2g4");
        }

        // 5th person
        if (valueO2 < 5) {
            tokens.add("O2a5");
            tokens.add("O2b5");
            tokens.add("O2c5");
            tokens.add("O2d5");
            tokens.add("O2e5");
            tokens.add("O2f5");
            tokens.add("O2g5");
        }

        return tokens;
    }
}
