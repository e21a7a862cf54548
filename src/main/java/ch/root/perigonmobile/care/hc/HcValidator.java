/*
 * Validates the answers of the HC assessment form one attribute at a time, on top of the shared
 * assessment validator. Each attribute id is turned into its form token through an accessor built
 * for the HC classification, and the token selects which checks to run. Checks are chained so that
 * a later check runs only while the result is still null, and the first non-null string is
 * returned. Most checks run only when validating for completion, while a few fields (A8, A9 and
 * the K1 range checks) are always checked. A separate pass returns range warnings for three
 * numeric fields.
 */
package ch.root.perigonmobile.care.hc;

import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentValidator;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;

import java.util.Map;
import java.util.UUID;

/**
 * Specialises the assessment validator for the HC form; callers get back the first message
 * produced for an attribute, or null when every chained check returned null.
 */
public class HcValidator extends RaiAssessmentValidator
{
    /**
     * Built once in the constructor and never replaced; every token and attribute-id lookup in
     * this class goes through it.
     */
    private final FormDefinitionAccessor _hcFormDefinitionAccessor;

    /**
     * Package-private, so instances are made from inside this package; the client id is passed on
     * to the base validator unchanged.
     */
    HcValidator(UUID clientId)
    {
        super(clientId);
        _hcFormDefinitionAccessor = new FormDefinitionAccessor(HcData.HC_CLASSIFICATION_ID);
    }

    /**
     * Dispatches on the attribute's token; with validateForComplete false, only A8, A9, K1a and
     * K1b can produce a message, and every other token returns null.
     */
    @Override
    public String validate(UUID attributeId, Map<UUID, VerifiedAttributeValue> attributeIdToValueMap, boolean validateForComplete)
    {
        String result;
        // The token must not be null, because a switch on a null String throws
        // NullPointerException.
        String token = _hcFormDefinitionAccessor.getToken(attributeId);

        // Confirm-copy and diagnosis tokens are routed here only when validating for completion;
        // otherwise they fall through to the switch below.
        if (HcData.CONFIRM_COPY_TOKENS.contains(token) && validateForComplete)
        {
            result = checkDataCopyConfirm(attributeId, attributeIdToValueMap);
        }
        else if (HcData.TOKENS_DIAGNOSES.contains(token) && validateForComplete)
        {
            // Diagnosen nur prüfen, wenn bei I1 der entsprechende Wert gesetzt ist
            result = checkAttributeForValue(getFormDefinitionAccessor().getAttributeId("I1"), HcData.VALUE_I1_1, attributeIdToValueMap) ?
                    checkVerifiedAttributeValueNull(attributeId, attributeIdToValueMap) :
                    null;
        }
        else
        {
            result = null;
            // Each case leaves result null when its condition does not apply, so a field whose
            // precondition is unmet never produces a message.
            switch (token)
            {
                // The final boolean passed to checkEnumRequired and checkRequired is true for the
                // A1 to A6 group and for Other_B2, and false for all later required checks.
                case "A2":
                case "A4":
                    if (validateForComplete)
                    {
                        result = checkEnumRequired(attributeId, attributeIdToValueMap, true);
                    }
                    break;
                case "A1a":
                case "A1b":
                case "A3":
                case "A5a":
                case "A5b":
                case "A6":
                    if (validateForComplete)
                    {
                        result = checkRequired(attributeId, attributeIdToValueMap, true);
                    }
                    break;
                case "Other_B2":
                    if (validateForComplete)
                    {
                        // Optional, nur Pflicht wenn bei B2 der entsprechende Wert angeklickt wurde
                        if (checkAttributeForValue(_hcFormDefinitionAccessor.getAttributeId("B2"), HcData.VALUE_B2_2, attributeIdToValueMap))
                        {
                            result = checkRequired(attributeId, attributeIdToValueMap, true);
                        }
                    }
                    break;
                case "Other_B3":
                    if (validateForComplete)
                    {
                        // Optional, nur Pflicht wenn bei B3 der entsprechende Wert angeklickt wurde
                        if (checkAttributeForValue(_hcFormDefinitionAccessor.getAttributeId("B3"), HcData.VALUE_B3_21, attributeIdToValueMap))
                        {
                            result = checkRequired(attributeId, attributeIdToValueMap, false);
                        }
                    }
                    break;
                // A7a and A7c run the identical paired check on both attribute ids, so either
                // field reports when the pair as a whole fails, whichever one is being validated.
                case "A7a":
                    if (validateForComplete)
                    {
                        result = checkIsAnyValueValid(_hcFormDefinitionAccessor.getAttributeId("A7a"), _hcFormDefinitionAccessor.getAttributeId("A7c"), attributeIdToValueMap);
                    }
                    break;
                case "A7c":
                    if (validateForComplete)
                    {
                        result = checkIsAnyValueValid(_hcFormDefinitionAccessor.getAttributeId("A7a"), _hcFormDefinitionAccessor.getAttributeId("A7c"), attributeIdToValueMap);
                    }
                    break;
                // Runs on every validation, not only for completion; the termination check is
                // reached only after the enum value itself passed.
                case "A8":
                    // Verbindlich, bei Abbruch des Falles Datum ausgefüllt
                    result = checkEnumRequired(attributeId, attributeIdToValueMap, false);
                    if(result == null)
                    {
                        result = checkCaseTermination(attributeId, HcData.VALUE_A8_6, attributeIdToValueMap);
                    }
                    break;
                // The date checks form a chain in which each step runs only if every earlier one
                // returned null. If the S2 or B1 attribute is absent from the form definition, its
                // comparison is skipped and the chain continues with the reference-date check.
                case "A9":
                    // Verbindlich
                    result = checkRequired(attributeId, attributeIdToValueMap, false);
                    if (result == null)
                    {
                        // Kann nicht in der Zukunft sein
                        result = checkDateInTheFuture(attributeId, attributeIdToValueMap);
                    }
                    if (result == null)
                    {
                        // darf nicht nach dem Datum von "S2" sein
                        UUID otherAttributeId = _hcFormDefinitionAccessor.getAttributeId("S2");
                        if (otherAttributeId != null)
                        {
                            result = checkDateLessThanOrEqual(attributeId, otherAttributeId, attributeIdToValueMap);
                        }
                    }
                    if (result == null)
                    {
                        // darf nicht vor dem Datum von "B1" sein
                        UUID otherAttributeId = getFormDefinitionAccessor().getAttributeId("B1");
                        if (otherAttributeId != null)
                        {
                            result = checkDateGreaterThanOrEqual(attributeId, otherAttributeId, attributeIdToValueMap);
                        }
                    }
                    if (result == null)
                    {
                        result = checkAssessmentReferenceDate(attributeId, attributeIdToValueMap);
                    }
                    break;
                // R1 becomes required only when A8 holds one of the three listed enum values; for
                // any other A8 value it is never flagged.
                case "R1":
                    if (validateForComplete)
                    {
                        if (checkAttributeForEnumValues(_hcFormDefinitionAccessor.getAttributeId("A8"), attributeIdToValueMap, HcData.VALUE_A8_2, HcData.VALUE_A8_3, HcData.VALUE_A8_4))
                        {
                            result = checkEnumRequired(attributeId, attributeIdToValueMap, false);
                        }
                    }
                    break;
                // Each I31 to I35 field is required only when the diagnosis with the same trailing
                // number is filled, for example I33 when I3_Diagnose3 has a value.
                case "I31":
                    if (validateForComplete)
                    {
                        if (getValueForToken("I3_Diagnose1", attributeIdToValueMap) != null)
                        {
                            result = checkRequired(attributeId, attributeIdToValueMap, false);
                        }
                    }
                    break;
                case "I32":
                    if (validateForComplete)
                    {
                        if (getValueForToken("I3_Diagnose2", attributeIdToValueMap) != null)
                        {
                            result = checkRequired(attributeId, attributeIdToValueMap, false);
                        }
                    }
                    break;
                case "I33":
                    if (validateForComplete)
                    {
                        if (getValueForToken("I3_Diagnose3", attributeIdToValueMap) != null)
                        {
                            result = checkRequired(attributeId, attributeIdToValueMap, false);
                        }
                    }
                    break;
                case "I34":
                    if (validateForComplete)
                    {
                        if (getValueForToken("I3_Diagnose4", attributeIdToValueMap) != null)
                        {
                            result = checkRequired(attributeId, attributeIdToValueMap, false);
                        }
                    }
                    break;
                case "I35":
                    if (validateForComplete)
                    {
                        if (getValueForToken("I3_Diagnose5", attributeIdToValueMap) != null)
                        {
                            result = checkRequired(attributeId, attributeIdToValueMap, false);
                        }
                    }
                    break;
                case "P2":
                    if (validateForComplete)
                    {
                        // Optional, nur Pflicht wenn bei P1 der entsprechende Wert angeklickt wurde
                        if (checkAttributeForValue(_hcFormDefinitionAccessor.getAttributeId("P1"), HcData.VALUE_P1_1, attributeIdToValueMap))
                        {
                            result = checkRequired(attributeId, attributeIdToValueMap, false);
                        }
                    }
                    break;
                // The trailing digit of the token picks the helper index, while the letters a to d
                // share it: P2c3 maps to index 2 and P2a1 to index 0, and all of them are checked
                // against the P2 group.
                case "P2a1":
                case "P2b1":
                case "P2c1":
                case "P2d1":
                    if (validateForComplete)
                    {
                        result = checkInformalHelper("P2", attributeId, attributeIdToValueMap, 0);
                    }
                    break;
                case "P2a2":
                case "P2b2":
                case "P2c2":
                case "P2d2":
                    if (validateForComplete)
                    {
                        result = checkInformalHelper("P2", attributeId, attributeIdToValueMap, 1);
                    }
                    break;
                case "P2a3":
                case "P2b3":
                case "P2c3":
                case "P2d3":
                    if (validateForComplete)
                    {
                        result = checkInformalHelper("P2", attributeId, attributeIdToValueMap, 2);
                    }
                    break;
                case "P2a4":
                case "P2b4":
                case "P2c4":
                case "P2d4":
                    if (validateForComplete)
                    {
                        result = checkInformalHelper("P2", attributeId, attributeIdToValueMap, 3);
                    }
                    break;
                case "P2a5":
                case "P2b5":
                case "P2c5":
                case "P2d5":
                    if (validateForComplete)
                    {
                        result = checkInformalHelper("P2", attributeId, attributeIdToValueMap, 4);
                    }
                    break;
                // The range check runs even when not validating for completion, so an out-of-range
                // value is reported on any validation, while an empty K1a is reported only for
                // completion.
                case "K1a":
                    // Prüft zuerst, ob die Zahl im gültigen Bereich liegt
                    result = getErrorIfValueNotBetween(attributeId, HcData.MINVALUE_K1A, HcData.MAXVALUE_K1A, attributeIdToValueMap);
                    if (result == null)
                    {
                        if (validateForComplete)
                        {
                            result = checkRequired(attributeId, attributeIdToValueMap, false);
                        }
                    }
                    break;
                case "K1b":
                    // Prüft zuerst, ob die Zahl im gültigen Bereich liegt
                    result = getErrorIfValueNotBetween(attributeId, HcData.MINVALUE_K1B, HcData.MAXVALUE_K1B, attributeIdToValueMap);
                    if (result == null)
                    {
                        if (validateForComplete)
                        {
                            result = checkRequired(attributeId, attributeIdToValueMap, false);
                        }
                    }
                    break;
                // All C, D, E and F items are required enum answers unless C1 has VALUE_C1_5
                // selected, in which case the whole block is left unchecked.
                case "C2a":
                case "C2b":
                case "C2c":
                case "C3a":
                case "C3b":
                case "C3c":
                case "C4":
                case "C5":
                case "D1":
                case "D2":
                case "D3":
                case "D4":
                case "E1a":
                case "E1b":
                case "E1c":
                case "E1d":
                case "E1e":
                case "E1f":
                case "E1g":
                case "E1h":
                case "E1i":
                case "E1j":
                case "E1k":
                case "E2a":
                case "E2b":
                case "E2c":
                case "E3a":
                case "E3b":
                case "E3c":
                case "E3d":
                case "E3e":
                case "E3f":
                case "F1a":
                case "F1b":
                case "F1c":
                case "F1d":
                case "F1e":
                case "F1f":
                case "F2":
                case "F3":
                case "F4":
                case "F5":
                    if (validateForComplete)
                    {
                        // Pflicht, solange bei C1 nicht der entsprechende Wert angeklickt wurde
                        if (!checkAttributeForValue(_hcFormDefinitionAccessor.getAttributeId("C1"), HcData.VALUE_C1_5, attributeIdToValueMap))
                        {
                            result = checkEnumRequired(attributeId, attributeIdToValueMap, false);
                        }
                    }
                    break;

                // Remaining tokens are required on completion unless they are in the exclusion set
                // or start with IP.
                default:
                    if (validateForComplete && !HcData.EXCLUDED_TOKENS_FOR_VALIDATION.contains(token) && !token.startsWith("IP"))
                    {
                        // Alle verbindlichen Daten geprüft
                        result = checkVerifiedAttributeValueNull(attributeId, attributeIdToValueMap);
                    }
            }
        }
        return result;
    }


    /**
     * Produces warnings only for K1a, K1b and M1, and null for every other token; K1a passes false
     * as the fourth argument where K1b and M1 pass true. As in validate, the token must not be
     * null.
     */
    @Override
    public String validateWarnings(UUID attributeId, Map<UUID, VerifiedAttributeValue> attributeIdToValueMap)
    {
        String result = null;
        String token = _hcFormDefinitionAccessor.getToken(attributeId);
        switch (token)
        {
            case "K1a":
                result = getWarningIfValueNotBetween(attributeId, HcData.LOW_WARNING_VALUE_K1A, HcData.HIGH_WARNING_VALUE_K1A, false, attributeIdToValueMap);
                break;
            case "K1b":
                result = getWarningIfValueNotBetween(attributeId, HcData.LOW_WARNING_VALUE_K1B, HcData.HIGH_WARNING_VALUE_K1B, true, attributeIdToValueMap);
                break;
            case "M1":
                result = getWarningIfValueNotBetween(attributeId, HcData.LOW_WARNING_VALUE_M1, HcData.HIGH_WARNING_VALUE_M1, true, attributeIdToValueMap);
                break;
        }
        return result;
    }

    /**
     * Returns the HC accessor built in the constructor; validate also goes through this method
     * when it looks up I1 and B1.
     */
    @Override
    protected FormDefinitionAccessor getFormDefinitionAccessor()
    {
        return _hcFormDefinitionAccessor;
    }
}
