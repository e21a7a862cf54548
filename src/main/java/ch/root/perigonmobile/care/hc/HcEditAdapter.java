/*
 * Drives the HC assessment edit form on top of RaiAssessmentEditAdapter. As each form element view
 * is created, the listener attaches value-change handling, applies per-token setup such as units,
 * disabled validation, helper texts, rebuilt item lists and initial visibility, and then seeds the
 * modes of dependent views. The rules in showHideConditionallyVisibleElements and its helpers
 * store a ViewMode per token in the inherited attributeTokenToViewMode map, and refreshViews later
 * applies those modes by hiding, showing, locking or unlocking views and clearing values that no
 * longer apply. Before saving, getSavableValues writes placeholder values for unused informal
 * helpers, and for the diagnoses when I1 is VALUE_I1_0, adjusts N2eb, and drops the values of
 * fields that their controlling answers make inapplicable.
 */
package ch.root.perigonmobile.care.hc;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentEditAdapter;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.AttributeValue;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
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
 * Every rule below is keyed by attribute token strings, which _hcFormDefinitionAccessor resolves
 * from and to attribute UUIDs.
 */
public class HcEditAdapter extends RaiAssessmentEditAdapter {

    /**
     * Bound to HcData.HC_CLASSIFICATION_ID and used for all token and attribute lookups in this
     * class, so tokens from other classifications resolve to null here.
     */
    private final FormDefinitionAccessor _hcFormDefinitionAccessor = new FormDefinitionAccessor(HcData.HC_CLASSIFICATION_ID);
    /**
     * Runs once per created element view and returns the same view it was given. The element name
     * must be a UUID string, because UUID.fromString throws IllegalArgumentException otherwise.
     * The token is looked up before the type check, so plain views such as labels can also be
     * hidden by token further down.
     */
    private final OnCreateFormElementViewListener _onCreateFormElementViewListener = (view, element, context, attributeValue) -> {
        String token = _hcFormDefinitionAccessor.getToken(UUID.fromString(element.getElementName()));
        if (view instanceof EditBase) {
            EditBase editView = (EditBase)view;
            // Attached to every editable view, whether or not its token resolves, so each value
            // change reaches the adapter's shared handler.
            editView.addValueChangedListener(_onValueChangedListener);

            if (token != null) {

                // The selection is moved to index 0, the empty item added just before, and only
                // then is the stored A8 value applied. When no value exists, setValue(null) leaves
                // the empty entry shown.
                if ("A8".equals(token)) {
                    EditUUIDEnumeration enumItemEdit = (EditUUIDEnumeration)editView;
                    enumItemEdit.addEmptyItem();
                    VerifiedAttributeValue verifiedAttributeValue = assessmentManager.getVerifiedAttributeValueForToken(token);
                    enumItemEdit.setSelection(0);
                    enumItemEdit.setValue(verifiedAttributeValue != null ? verifiedAttributeValue.getAttributeValueId() : null);
                } else if ("K1a".equals(token)) {
                    // Casts assume the K1a, K1b and M1 elements are EditInteger views; any other
                    // type throws ClassCastException here. Validation is switched off, and a unit
                    // suffix is shown for the two measurements.
                    EditInteger editInteger = (EditInteger)editView;
                    editInteger.setValidationActive(false);
                    editInteger.setSuffixText("cm");
                } else if ("K1b".equals(token)) {
                    EditInteger editInteger = (EditInteger)editView;
                    editInteger.setValidationActive(false);
                    editInteger.setSuffixText("kg");
                } else if ("M1".equals(token)) {
                    EditInteger editInteger = (EditInteger)editView;
                    editInteger.setValidationActive(false);
                } else if ("Other_B2".equals(token)) {
                    // Other_B2 is visible only when B2 holds VALUE_B2_2; with no B2 value or any
                    // other choice it is GONE. This check runs only when the view is created.
                    VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValueForToken("B2");
                    editView.setVisibility(verifiedAttributeValue != null && verifiedAttributeValue.getAttributeValueId().equals(HcData.VALUE_B2_2) ? View.VISIBLE : View.GONE);
                } else if (HcData.TOKENS_INFORMAL_HELPERS.contains(token)) {
                    // Informal helper selectors get their item list rebuilt so that the
                    // placeholder initial values are not offered.
                    resetInformalHelperItems(token, view);
                } else if (HcData.CONFIRM_COPY_TOKENS.contains(token)) {
                    // Sichtbar, wenn für DataCopy ein Wert existiert.
                    VerifiedAttributeValue actionVerifiedAttributeValue = getVerifiedAttributeValueForToken("DataCopy");
                    // Any existing DataCopy value makes the confirmation field visible, whatever
                    // that value is.
                    editView.setVisibility(actionVerifiedAttributeValue != null ? View.VISIBLE : View.GONE);
                } else if ("S1_ChangeProtocol".equals(token)) {
                    // Always hidden when created, independent of any value.
                    editView.setVisibility(View.GONE);

                } else if (HcData.G1_EFFECTIVE_PERFORMANCE_TOKENS.contains(token)) {
                    // Both G1 branches cast to EditUUIDEnumeration and only differ in the helper
                    // text resource they show.
                    EditUUIDEnumeration editUuidEnumeration = ((EditUUIDEnumeration) editView);
                    editUuidEnumeration.setHelperText(view.getContext().getString(R.string.LabelEffectivePerformance));
                } else if (HcData.G1_PRESUMED_PERFORMANCE_TOKENS.contains(token)) {
                    EditUUIDEnumeration editUuidEnumeration = ((EditUUIDEnumeration) editView);
                    editUuidEnumeration.setHelperText(view.getContext().getString(R.string.LabelPresumedPerformance));
                }

                // This runs after whichever token branch matched, and also when none matched. It
                // seeds attributeTokenToViewMode from the value this attribute already has, so
                // dependents start in the right mode before refreshViews applies them.
                Attribute attribute = _hcFormDefinitionAccessor.getAttribute(token);
                if (attribute != null) {
                    showHideConditionallyVisibleElements(attribute);
                }
            }
        } else {
            // Views that are not EditBase, such as labels, get no listener. They are only hidden
            // when their token is listed in INVISIBLE_VIEW_TOKENS.
            if (HcData.INVISIBLE_VIEW_TOKENS.contains(token)) {
                view.setVisibility(View.GONE);
            }
        }

        return view;
    };

    /**
     * Builds a fresh assessment manager for the client. validateForComplete is passed to that
     * manager and is not kept here. The required attribute ids come from the HcData singleton.
     */
    HcEditAdapter(FormDefinition formDefinition,
                  FragmentManager fragmentManager,
                  boolean validateForComplete,
                  String attributeTokenOfViewToFocus,
                  UUID clientId,
                  FormFactory.OnHelpViewClickedListener onHelpViewClickedListener) {
        // attributeTokenToViewFocus is passed straight to the superclass, so focusing by token is
        // handled there.
        super(formDefinition, fragmentManager, attributeTokenOfViewToFocus, HcData.createAssessmentManager(clientId, validateForComplete), HcData.getInstance().getRequiredAttributeIds(), onHelpViewClickedListener);
    }

    @Override
    protected Set<UUID> getExcludedFormDefGroups() {
        // The returned group ids decide which form definition groups are left out of the form.
        return HcData.getFormDefGroupIdsOfGroupsWhichShouldNotBeShown();
    }

    @Override
    protected void refreshViews(AttributeForm attributeForm) {

        // A null form is accepted and leaves everything unchanged.
        if (attributeForm != null) {

            for (View view : attributeForm.getElementViews()) {

                Object tag = view.getTag();
                // Only views tagged with their Attribute take part. Untagged element views keep
                // whatever visibility and editability they already have.
                if (!(tag instanceof Attribute))
                    continue;

                Attribute attribute = (Attribute) tag;
                if (attribute == null)
                    continue;

                // The token can be null for attributes outside the HC classification. The map
                // lookup in updateEditViewAccordingToViewMode then finds no mode, and the view is
                // left alone.
                String token = _hcFormDefinitionAccessor.getToken(attribute.getAttributeId());

                EditBase editView = (view instanceof EditBase) ? (EditBase) view : null;

                // Errors and warnings are set before the view mode is applied, so a view that is
                // hidden or reset in the next step still had its validation state updated for the
                // current values.
                setErrorOrWarningIfNecessary(attribute.getAttributeId(), token, editView);
                // editView is null for non-editable views, so only visibility changes reach them
                // there.
                updateEditViewAccordingToViewMode(view, token, editView);
            }
        }
    }

    /**
     * Clears the selection of C1-dependent and diagnosis selectors when they are hidden or locked,
     * so a stale answer does not stay in an inapplicable field. The cast assumes these tokens
     * always belong to EditUUIDEnumeration views.
     */
    private static void resetFieldsIfNecessary(String token, EditBase editView) {
        if (HcData.TOKENS_IN_DEPENDENCY_OF_C1.contains(token) || HcData.TOKENS_DIAGNOSES.contains(token) || HcData.TOKENS_OTHER_DIAGNOSES.contains(token)) {
            EditUUIDEnumeration enumItemEdit = (EditUUIDEnumeration) editView;
            UUID selectedItemId = enumItemEdit.getValueOfSelectedItem();
            // setValue(null) is only called when an item is selected, so views without a selection
            // are left untouched.
            if (selectedItemId != null) {
                enumItemEdit.setValue(null);
            }
        }
    }

    /**
     * Only the P2 amount field is cleared, and only when it is an EditInteger holding a value.
     * Other tokens and view types pass through unchanged.
     */
    private static void resetAmountOfInformalHelperIfNecessary(String token, View view) {
        if ("P2".equals(token) && view instanceof EditInteger) {
            EditInteger editInteger = (EditInteger)view;
            Integer value = editInteger.getIntegerValue();
            if (value != null) {
                editInteger.setIntegerValue(null);
            }
        }
    }

    /**
     * Wendet die im {@link HcEditAdapter#attributeTokenToViewMode} hinterlegten Einstellungen an.
     * Zusätzlich wird ggf. der Wert der übergebenen View zurückgesetzt.
     *
     * @param view       View, auf der evtl. Resets gemacht werden müssen.
     * @param token      Attribut-Token der View
     * @param editView   Instanz von {@link EditBase} der übergebenen View.
     */
    private void updateEditViewAccordingToViewMode(View view, String token, EditBase editView) {
        // Tokens with no entry in the map keep their current state. Note that HIDDEN and VISIBLE
        // change only visibility, while READ_ONLY and ENABLED change only editability, so a view's
        // visibility and lock state come from different entries over time.
        ViewMode viewMode = attributeTokenToViewMode.get(token);
        if (viewMode != null) {
            switch(viewMode) {
                case HIDDEN:
                    if (editView != null) {
                        // Values are cleared before the view is hidden, so a hidden dependent does
                        // not keep a selected answer.
                        resetFieldsIfNecessary(token, editView);
                    }
                    view.setVisibility(View.GONE);
                    break;
                case VISIBLE:
                    view.setVisibility(View.VISIBLE);
                    // The P2 count token, the current token, the helper token set and the
                    // placeholder values are handed to the inherited reset for every view that
                    // becomes visible, not only for helper views.
                    resetFieldsOfInformalHelperIfNecessary("P2", token, HcData.INFORMAL_HELPER_TOKENS, HcData.getInformalHelpersInitialValues());
                    break;
                case READ_ONLY:
                    if (editView != null) {
                        editView.setReadonly(true);
                        // A locked P2 loses its amount, and a locked C1-dependent or diagnosis
                        // selector loses its selection. Enabling a view later does not restore
                        // either.
                        resetAmountOfInformalHelperIfNecessary(token, view);
                        resetFieldsIfNecessary(token, editView);
                    }
                    break;
                case ENABLED:
                    if (editView != null) {
                        editView.setReadonly(false);
                    }
                    break;
            }
        }
    }

    /**
     * A8 = 2..4
     */
    private boolean isA8OfTypeReassessment() {
        // Returns false when A8 has no value. Example: A8 = VALUE_A8_3 gives true, A8 = VALUE_A8_1
        // gives false.
        VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValueForToken("A8");
        return (verifiedAttributeValue != null &&
                (verifiedAttributeValue.getAttributeValueId().equals(HcData.VALUE_A8_2) ||
                        verifiedAttributeValue.getAttributeValueId().equals(HcData.VALUE_A8_3) ||
                        verifiedAttributeValue.getAttributeValueId().equals(HcData.VALUE_A8_4)));
    }

    /**
     * Sorgt für die Sichtbarkeit abhängiger Views.
     *
     * @param validatedAttribute    Attribut, das validiert wurde.
     */
    @Override
    protected void showHideConditionallyVisibleElements(Attribute validatedAttribute) {

        // The resolved token must not be null: the switch on a null String throws
        // NullPointerException. The listener only calls this for resolved tokens.
        String token = _hcFormDefinitionAccessor.getToken(validatedAttribute.getAttributeId());
        // C1 and each of its dependents route to the else branch, so changing any one of them
        // recomputes the mode of all C1 dependents.
        if (!"C1".equals(token) && !HcData.TOKENS_IN_DEPENDENCY_OF_C1.contains(token)) {
            switch (token) {
                case "A8":
                case "R1":
                    // R1 is editable only for a reassessment. For example, when A8 is VALUE_A8_2,
                    // R1 becomes ENABLED, and with no A8 value it becomes READ_ONLY. Validating R1
                    // itself re-evaluates the same rule.
                    attributeTokenToViewMode.put("R1", isA8OfTypeReassessment() ? ViewMode.ENABLED : ViewMode.READ_ONLY);
                    break;
                case "I1":
                    // I1 controls whether both the diagnosis and the other-diagnosis fields can be
                    // edited.
                    setViewModeOfDiagnoseViews();
                    break;
                case "P1":
                    // P1 decides whether the P2 helper count can be entered, and P2 in turn
                    // decides how many helper blocks are shown.
                    setP2ReadOnly();
                    break;
                case "P2":
                    setVisibilityOfInformalHelperViews();
                    break;
                case "N2ea":
                    // The b and c detail fields of each N2 pair follow the same trigger value of
                    // their a field.
                    putElementVisibility("N2ea", "N2eb", HcData.VALUE_N2EA_1);
                    putElementVisibility("N2ea", "N2ec", HcData.VALUE_N2EA_1);
                    break;
                case "N2fa":
                    putElementVisibility("N2fa", "N2fb", HcData.VALUE_N2FA_1);
                    putElementVisibility("N2fa", "N2fc", HcData.VALUE_N2FA_1);
                    break;
                case "N2ga":
                    putElementVisibility("N2ga", "N2gb", HcData.VALUE_N2GA_1);
                    putElementVisibility("N2ga", "N2gc", HcData.VALUE_N2GA_1);
                    break;
                case "B3":
                    putElementVisibility("B3", "Other_B3", HcData.VALUE_B3_21);
                    break;
                case "I3_Diagnose1":
                    // The diagnosis slots form a chain. A filled slot n shows its companion field
                    // I3n and the next slot. Example: with I3_Diagnose1 set, I31 and I3_Diagnose2
                    // become VISIBLE, and clearing it hides both. Slot 5 has no successor, so it
                    // only controls I35.
                    VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValueForToken("I3_Diagnose1");
                    attributeTokenToViewMode.put("I31", verifiedAttributeValue != null ? ViewMode.VISIBLE : ViewMode.HIDDEN);
                    attributeTokenToViewMode.put("I3_Diagnose2", verifiedAttributeValue != null ? ViewMode.VISIBLE : ViewMode.HIDDEN);
                    break;
                case "I3_Diagnose2":
                    VerifiedAttributeValue verifiedAttributeValue2 = getVerifiedAttributeValueForToken("I3_Diagnose2");
                    attributeTokenToViewMode.put("I32", verifiedAttributeValue2 != null ? ViewMode.VISIBLE : ViewMode.HIDDEN);
                    attributeTokenToViewMode.put("I3_Diagnose3", verifiedAttributeValue2 != null ? ViewMode.VISIBLE : ViewMode.HIDDEN);
                    break;
                case "I3_Diagnose3":
                    VerifiedAttributeValue verifiedAttributeValue3 = getVerifiedAttributeValueForToken("I3_Diagnose3");
                    attributeTokenToViewMode.put("I33", verifiedAttributeValue3 != null ? ViewMode.VISIBLE : ViewMode.HIDDEN);
                    attributeTokenToViewMode.put("I3_Diagnose4", verifiedAttributeValue3 != null ? ViewMode.VISIBLE : ViewMode.HIDDEN);
                    break;
                case "I3_Diagnose4":
                    VerifiedAttributeValue verifiedAttributeValue4 = getVerifiedAttributeValueForToken("I3_Diagnose4");
                    attributeTokenToViewMode.put("I34", verifiedAttributeValue4 != null ? ViewMode.VISIBLE : ViewMode.HIDDEN);
                    attributeTokenToViewMode.put("I3_Diagnose5", verifiedAttributeValue4 != null ? ViewMode.VISIBLE : ViewMode.HIDDEN);
                    break;
                case "I3_Diagnose5":
                    VerifiedAttributeValue verifiedAttributeValue5 = getVerifiedAttributeValueForToken("I3_Diagnose5");
                    attributeTokenToViewMode.put("I35", verifiedAttributeValue5 != null ? ViewMode.VISIBLE : ViewMode.HIDDEN);
                    break;
            }
        } else {
            // Tokens that match no case leave the map unchanged.
            setViewModeForC1Dependencies();
        }
    }

    /**
     * Eingabebereit wenn P1 = 1, sonst Readonly.
     */
    private void setP2ReadOnly() {
        // With P1 = VALUE_P1_1, P2 becomes ENABLED. With no P1 value or any other answer, P2
        // becomes READ_ONLY.
        VerifiedAttributeValue verifiedAttributeValueP1 = getVerifiedAttributeValueForToken("P1");
        if (verifiedAttributeValueP1 != null && verifiedAttributeValueP1.getAttributeValueId().equals(HcData.VALUE_P1_1)) {
            attributeTokenToViewMode.put("P2", ViewMode.ENABLED);
        } else {
                attributeTokenToViewMode.put("P2", ViewMode.READ_ONLY);
                VerifiedAttributeValue existingP2Value = getVerifiedAttributeValueForToken("P2");
                // If P2 is already empty, the helper blocks are recomputed from the empty count
                // right away.
                if (existingP2Value == null || existingP2Value.getValue() == null) {
                    setVisibilityOfInformalHelperViews();
                } else {
                    Attribute attribute = _hcFormDefinitionAccessor.getAttribute("P2");
                    if (attribute != null) {
                        // Otherwise the stored P2 value is removed from the assessment manager by
                        // its attribute id. The helper block visibility is not recomputed in this
                        // call.
                        assessmentManager.removeValue(attribute.getAttributeId());
                        }
            }
        }
    }

    private void setViewModeForC1Dependencies() {
        // A single mode is computed once and written for every token in
        // TOKENS_IN_DEPENDENCY_OF_C1, so the dependents are never in mixed modes.
        ViewMode viewMode = areDependentViewsOfC1Needed() ? ViewMode.ENABLED : ViewMode.READ_ONLY;
        for (String token : HcData.TOKENS_IN_DEPENDENCY_OF_C1) {
            attributeTokenToViewMode.put(token, viewMode);
        }
    }

    /**
     * @return true, wenn C1 keinen Wert hat oder nicht auf VALUE_C1_5 steht; false, wenn die
     * von C1 abhängigen Views nur read-only sein können.
     */
    private boolean areDependentViewsOfC1Needed() {
        VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValueForToken("C1");
        // An empty C1 counts as needed. Only the explicit answer VALUE_C1_5 locks the dependents.
        return verifiedAttributeValue == null || !verifiedAttributeValue.getAttributeValueId().equals(HcData.VALUE_C1_5);
    }

    /**
     * Editierbarkeit der Diagnose-Felder hängt davon ab, ob I1 = 1 gewählt wurde.
     */
    private void setViewModeOfDiagnoseViews() {
        VerifiedAttributeValue verifiedAttributeValueI1 = getVerifiedAttributeValueForToken("I1");
        // Only I1 = VALUE_I1_1 enables the fields. An empty I1 or any other answer leaves them
        // READ_ONLY.
        ViewMode viewMode = verifiedAttributeValueI1 != null && verifiedAttributeValueI1.getAttributeValueId().equals(HcData.VALUE_I1_1)
                ? ViewMode.ENABLED : ViewMode.READ_ONLY;
        for (String token : HcData.TOKENS_DIAGNOSES) {
            attributeTokenToViewMode.put(token, viewMode);
        }
        for (String token : HcData.TOKENS_OTHER_DIAGNOSES) {
            attributeTokenToViewMode.put(token, viewMode);
        }
    }



    /**
     * Holt die aktuelle Anzahl der informellen Helfer (P2) und setzt die Sichtbarkeit der Views der Hilfsperson in
     * {@link HcEditAdapter#attributeTokenToViewMode}.
     */
    private void setVisibilityOfInformalHelperViews() {
        // Helper block n, made of the a field, its label and the b, c and d fields, is VISIBLE
        // when the count is at least n. Example: a count of 2 shows blocks 1 and 2 and hides
        // blocks 3 to 5. A count above 5 shows all five blocks, and 0 or less hides them all.
        int informalHelperCount = getInformalHelperCount("P2");

        ViewMode viewMode = informalHelperCount > 0 ? ViewMode.VISIBLE : ViewMode.HIDDEN;
        attributeTokenToViewMode.put("P2a1", viewMode);
        attributeTokenToViewMode.put("P2a1_lbl_Hilfsperson", viewMode);
        attributeTokenToViewMode.put("P2b1", viewMode);
        attributeTokenToViewMode.put("P2c1", viewMode);
        attributeTokenToViewMode.put("P2d1", viewMode);

        viewMode = informalHelperCount > 1 ? ViewMode.VISIBLE : ViewMode.HIDDEN;
        attributeTokenToViewMode.put("P2a2", viewMode);
        attributeTokenToViewMode.put("P2a2_lbl_Hilfsperson", viewMode);
        attributeTokenToViewMode.put("P2b2", viewMode);
        attributeTokenToViewMode.put("P2c2", viewMode);
        attributeTokenToViewMode.put("P2d2", viewMode);

        viewMode = informalHelperCount > 2 ? ViewMode.VISIBLE : ViewMode.HIDDEN;
        attributeTokenToViewMode.put("P2a3", viewMode);
        attributeTokenToViewMode.put("P2a3_lbl_Hilfsperson", viewMode);
        attributeTokenToViewMode.put("P2b3", viewMode);
        attributeTokenToViewMode.put("P2c3", viewMode);
        attributeTokenToViewMode.put("P2d3", viewMode);

        viewMode = informalHelperCount > 3 ? ViewMode.VISIBLE : ViewMode.HIDDEN;
        attributeTokenToViewMode.put("P2a4", viewMode);
        attributeTokenToViewMode.put("P2a4_lbl_Hilfsperson", viewMode);
        attributeTokenToViewMode.put("P2b4", viewMode);
        attributeTokenToViewMode.put("P2c4", viewMode);
        attributeTokenToViewMode.put("P2d4", viewMode);

        viewMode = informalHelperCount > 4 ? ViewMode.VISIBLE : ViewMode.HIDDEN;
        attributeTokenToViewMode.put("P2a5", viewMode);
        attributeTokenToViewMode.put("P2a5_lbl_Hilfsperson", viewMode);
        attributeTokenToViewMode.put("P2b5", viewMode);
        attributeTokenToViewMode.put("P2c5", viewMode);
        attributeTokenToViewMode.put("P2d5", viewMode);
    }

    /**
     * Setzt für nicht verwendete Hilfspersonen-Felder (und bei I1 = 0 für die Diagnosefelder)
     * Initialwerte, setzt ggf. den Default-Wert für N2eb und entfernt die Werte nicht benötigter
     * Felder aus der Liste der speicherbaren Werte.
     */
    @Override
    public List<VerifiedAttributeValue> getSavableValues() {
        // Placeholders are written to the assessment manager before getValues() is copied, so they
        // are included in the returned list.
        saveInitialValuesForInformalHelpers();
        VerifiedAttributeValue valueOfI1 = getVerifiedAttributeValueForToken("I1");
        // Diagnosis placeholders are written only for the explicit answer VALUE_I1_0. An empty I1
        // writes none.
        if (valueOfI1 != null && valueOfI1.getAttributeValueId().equals(HcData.VALUE_I1_0)) {
            saveInitialValuesForDiagnoses();
        }
        setDefaultValueForN2ebIfNecessary();

        // Values are removed from a copy, so they leave the returned list but stay in the
        // adapter's own values.
        List<VerifiedAttributeValue> savableValues = new ArrayList<>(getValues());

        List<String> valueTokensToRemove = getValuesToRemove();
        for (String token : valueTokensToRemove) {
            // The value object fetched for each token is removed from the copy with List.remove,
            // which uses equals and removes only the first match. Tokens without a value are
            // skipped.
            VerifiedAttributeValue valueToRemove = getVerifiedAttributeValueForToken(token);
            if (valueToRemove != null) {
                savableValues.remove(valueToRemove);
            }
        }

        return savableValues;
    }

    @Override
    protected FormDefinitionAccessor getFormDefinitionAccessor() {
        // A new accessor is built on every call from HcData.getHcClassificationId(), instead of
        // returning _hcFormDefinitionAccessor.
        return new FormDefinitionAccessor(HcData.getHcClassificationId());
    }

    @Override
    protected OnCreateFormElementViewListener getOnCreateFormElementViewListener() {
        return _onCreateFormElementViewListener;
    }

    private void resetInformalHelperItems(String token, View view) {

        Attribute attribute = _hcFormDefinitionAccessor.getAttribute(token);
        // Tokens without an attribute in the HC classification keep the items they were created
        // with.
        if (attribute != null){
            EditUUIDEnumeration editUuidEnum = (EditUUIDEnumeration) view;
            VerifiedAttributeValue verifiedAttributeValue = assessmentManager.getVerifiedAttributeValueForToken(token);

            // The list is rebuilt as an empty item followed by every attribute value except the
            // informal helper placeholder ids, in attribute order. The value stored in the
            // assessment manager is then reselected, or the empty item when none exists.
            editUuidEnum.clear();
            editUuidEnum.addEmptyItem();
            Set<UUID> informalHelpersInitialValues = HcData.getInformalHelpersInitialValues();
            for (AttributeValue av : attribute.getAttributeValues()) {
                if (!informalHelpersInitialValues.contains(av.getAttributeValueId())) {
                    editUuidEnum.addItem(av.getAttributeValueId(), av.getName());
                }
            }
            editUuidEnum.setValue(verifiedAttributeValue != null ? verifiedAttributeValue.getAttributeValueId() : null);
        }
    }

    /**
     * @return Liste der Tokens derjenigen informellen Helfer, die aktuell nicht im Assessment verwendet werden.
     */
    private List<String> getUnusedInformalHelperTokens() {
        // Returns the four a to d tokens of each helper block above the current P2 count. Label
        // tokens are not included. Example: a count of 3 returns the eight tokens of blocks 4 and
        // 5, and a count of 0 or less returns all twenty.
        List<String> unusedInformalHelperTokens = new ArrayList<>();
        int informalHelperCount = getInformalHelperCount("P2");
        if (informalHelperCount < 1) {
            unusedInformalHelperTokens.add("P2a1");
            unusedInformalHelperTokens.add("P2b1");
            unusedInformalHelperTokens.add("P2c1");
            unusedInformalHelperTokens.add("P2d1");
        }
        if (informalHelperCount < 2) {
            unusedInformalHelperTokens.add("P2a2");
            unusedInformalHelperTokens.add("P2b2");
            unusedInformalHelperTokens.add("P2c2");
            unusedInformalHelperTokens.add("P2d2");
        }
        if (informalHelperCount < 3) {
            unusedInformalHelperTokens.add("P2a3");
            unusedInformalHelperTokens.add("P2b3");
            unusedInformalHelperTokens.add("P2c3");
            unusedInformalHelperTokens.add("P2d3");
        }
        if (informalHelperCount < 4) {
            unusedInformalHelperTokens.add("P2a4");
            unusedInformalHelperTokens.add("P2b4");
            unusedInformalHelperTokens.add("P2c4");
            unusedInformalHelperTokens.add("P2d4");
        }
        if (informalHelperCount < 5) {
            unusedInformalHelperTokens.add("P2a5");
            unusedInformalHelperTokens.add("P2b5");
            unusedInformalHelperTokens.add("P2c5");
            unusedInformalHelperTokens.add("P2d5");
        }
        return unusedInformalHelperTokens;
    }

    /**
     * Baut eine Liste von Attribut-Tokens auf, deren Werte nicht gespeichert werden sollen.
     * @return Liste von Attribut-Tokens.
     */
    private List<String> getValuesToRemove() {

        // The rules here follow the view-mode rules: Other_B3 is kept only for B3 = VALUE_B3_21,
        // each I3n only when diagnosis slot n is filled, R1 only for a reassessment, and the C1
        // dependents only when C1 is not VALUE_C1_5.
        List<String> valueTokensToRemove = new ArrayList<>();

        VerifiedAttributeValue attributeValuePsychicDisorder = getVerifiedAttributeValueForToken("B3");
        // An empty B3 also drops Other_B3.
        if (attributeValuePsychicDisorder == null || !attributeValuePsychicDisorder.getAttributeValueId().equals(HcData.VALUE_B3_21))
            valueTokensToRemove.add("Other_B3");

        VerifiedAttributeValue verifiedAttributeValueForI3Diagnose1 = getVerifiedAttributeValueForToken("I3_Diagnose1");
        if (verifiedAttributeValueForI3Diagnose1 == null) {
            valueTokensToRemove.add("I31");
        }
        VerifiedAttributeValue verifiedAttributeValueForI3Diagnose2 = getVerifiedAttributeValueForToken("I3_Diagnose2");
        if (verifiedAttributeValueForI3Diagnose2 == null) {
            valueTokensToRemove.add("I32");
        }
        VerifiedAttributeValue verifiedAttributeValueForI3Diagnose3 = getVerifiedAttributeValueForToken("I3_Diagnose3");
        if (verifiedAttributeValueForI3Diagnose3 == null) {
            valueTokensToRemove.add("I33");
        }
        VerifiedAttributeValue verifiedAttributeValueForI3Diagnose4 = getVerifiedAttributeValueForToken("I3_Diagnose4");
        if (verifiedAttributeValueForI3Diagnose4 == null) {
            valueTokensToRemove.add("I34");
        }
        VerifiedAttributeValue verifiedAttributeValueForI3Diagnose5 = getVerifiedAttributeValueForToken("I3_Diagnose5");
        if (verifiedAttributeValueForI3Diagnose5 == null) {
            valueTokensToRemove.add("I35");
        }

        if (!isA8OfTypeReassessment()) {
            valueTokensToRemove.add("R1");
        }

        if (!areDependentViewsOfC1Needed()) {
            // All C1 dependents are dropped together when C1 is VALUE_C1_5, matching the READ_ONLY
            // mode that setViewModeForC1Dependencies gives them.
            valueTokensToRemove.addAll(HcData.TOKENS_IN_DEPENDENCY_OF_C1);
        }

        return valueTokensToRemove;
    }

    /**
     * Erstellt bzw. aktualisiert VerifiedAttributeValues für alle nicht verwendeten informellen Helfer
     * mit deren Initialwert.
     */
    private void saveInitialValuesForInformalHelpers() {
        // Each of the twenty tokens that getUnusedInformalHelperTokens can return has a case
        // below, so every unused helper field gets a placeholder, whether or not it had a value
        // before.
        List<String> unusedInformalHelperTokens = getUnusedInformalHelperTokens();

        for (String token : unusedInformalHelperTokens) {
            VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValueForToken(token);
            // The timestamp is taken again for each token, so the stored times can differ slightly
            // within one save.
            Date now = DateHelper.getNow();
            switch (token) {
                case "P2a1":
                    // The a fields use their VALUE_P2Ax_9 placeholders, while the b, c and d
                    // fields use their _8 placeholders.
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2A1_9);
                    break;
                case "P2a2":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2A2_9);
                    break;
                case "P2a3":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2A3_9);
                    break;
                case "P2a4":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2A4_9);
                    break;
                case "P2a5":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2A5_9);
                    break;
                case "P2b1":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2B1_8);
                    break;
                case "P2b2":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2B2_8);
                    break;
                case "P2b3":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2B3_8);
                    break;
                case "P2b4":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2B4_8);
                    break;
                case "P2b5":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VAlUE_P2B5_8);
                    break;
                case "P2c1":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2C1_8);
                    break;
                case "P2c2":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2C2_8);
                    break;
                case "P2c3":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2C3_8);
                    break;
                case "P2c4":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2C4_8);
                    break;
                case "P2c5":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2C5_8);
                    break;
                case "P2d1":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2D1_8);
                    break;
                case "P2d2":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2D2_8);
                    break;
                case "P2d3":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2D3_8);
                    break;
                case "P2d4":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2D4_8);
                    break;
                case "P2d5":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_P2D5_8);
                    break;
            }
            // The created or updated value is written back for each token, so an existing user
            // entry in an unused helper field is replaced by its placeholder.
            assessmentManager.addOrUpdateValue(verifiedAttributeValue);
        }
    }

    /**
     * Erstellt bzw. aktualisiert VerifiedAttributeValues für alle Diagnosefelder mit deren Initialwert.
     */
    private void saveInitialValuesForDiagnoses() {

        // Only TOKENS_DIAGNOSES is filled here. The other-diagnosis tokens get no placeholder.
        for (String token : HcData.TOKENS_DIAGNOSES) {

            VerifiedAttributeValue verifiedAttributeValue = getVerifiedAttributeValueForToken(token);
            Date now = DateHelper.getNow();
            // Each diagnosis token I2a to I2u is mapped to its own VALUE_I2x_0 id. A token with no
            // case here is written back with its current value.
            switch (token) {
                case "I2a":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2A_0);
                    break;
                case "I2b":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2B_0);
                    break;
                case "I2c":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2C_0);
                    break;
                case "I2d":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2D_0);
                    break;
                case "I2e":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2E_0);
                    break;
                case "I2f":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2F_0);
                    break;
                case "I2g":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2G_0);
                    break;
                case "I2h":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2H_0);
                    break;
                case "I2i":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2I_0);
                    break;
                case "I2j":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2J_0);
                    break;
                case "I2k":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2K_0);
                    break;
                case "I2l":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2L_0);
                    break;
                case "I2m":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2M_0);
                    break;
                case "I2n":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2N_0);
                    break;
                case "I2o":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2O_0);
                    break;
                case "I2p":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2P_0);
                    break;
                case "I2q":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2Q_0);
                    break;
                case "I2r":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2R_0);
                    break;
                case "I2s":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2S_0);
                    break;
                case "I2t":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2T_0);
                    break;
                case "I2u":
                    verifiedAttributeValue = createOrUpdateValue(verifiedAttributeValue, now, HcData.VALUE_I2U_0);
                    break;
            }
            // Called only when I1 is VALUE_I1_0, so any existing diagnosis answers are overwritten
            // with the placeholders.
            assessmentManager.addOrUpdateValue(verifiedAttributeValue);
        }
    }

    /**
     * Erstellt den Default-Wert für das Textfeld N2eb, falls noch kein Wert existiert; sonst wird
     * der Wert zurückgesetzt, falls N2ea nicht VALUE_N2EA_1 ist.
     */
    private void setDefaultValueForN2ebIfNecessary() {
        // A missing N2eb always receives the default text, whatever N2ea holds. An existing N2eb
        // is only reset when N2ea does not require it.
        VerifiedAttributeValue verifiedAttributeValueForEb = getVerifiedAttributeValueForToken("N2eb");
        if (verifiedAttributeValueForEb == null) {
            createDefaultN2ebValue();
        } else {
            resetN2ebValueIfNecessary(verifiedAttributeValueForEb);
        }
    }

    private void createDefaultN2ebValue() {
        // The attribute is read from the FormDefinitionData singleton rather than the accessor.
        // The N2eb attribute must exist in the HC classification, because it is dereferenced
        // without a null check.
        Attribute attributeForEb = FormDefinitionData.getInstance().getAttributeForClassificationAndToken(HcData.HC_CLASSIFICATION_ID, "N2eb");
        // The new value gets a random id, the attribute's first value id and the default text as
        // its content, with the current time and 0 as the last argument.
        VerifiedAttributeValue verifiedAttributeValue = new VerifiedAttributeValue(
                UUID.randomUUID(),
                attributeForEb.getFirstAttributeValue().getAttributeValueId(),
                null,
                HcData.TOKEN_N2EB_DEFAULT_VALUE,
                DateHelper.getNow(),
                0);
        assessmentManager.addOrUpdateValue(verifiedAttributeValue);
    }

    private void resetN2ebValueIfNecessary(VerifiedAttributeValue n2ebValue) {
        VerifiedAttributeValue n2eaValue = getVerifiedAttributeValueForToken("N2ea");
        // An empty N2ea counts the same as any answer other than VALUE_N2EA_1.
        boolean noCareActions = n2eaValue == null || !n2eaValue.getAttributeValueId().equals(HcData.VALUE_N2EA_1);
        if (noCareActions) {
            // The existing value object is changed in place and then written back. When N2ea is
            // VALUE_N2EA_1, the entered N2eb text is kept.
            n2ebValue.setValue(HcData.TOKEN_N2EB_DEFAULT_VALUE);
            assessmentManager.addOrUpdateValue(n2ebValue);
        }
    }
}
