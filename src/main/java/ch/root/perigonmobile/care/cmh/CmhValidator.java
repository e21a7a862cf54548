/*
 * Validates the answers of a CMH form one attribute at a time, looking up each attribute's token
 * through a form definition accessor built for the CMH classification. validate returns an error
 * message or null. When the form is being completed, confirm-copy tokens get only the copy
 * confirmation check. In every other case the token is dispatched to checks inherited from
 * RaiAssessmentValidator. Many rules apply only when complete is true, while others, such as the
 * range checks on N1a and N1b, also run on partial input, and validateWarnings adds range warnings
 * for N1a and N1b.
 */
package ch.root.perigonmobile.care.cmh;

import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentValidator;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;

import java.util.Map;
import java.util.UUID;

class CmhValidator extends RaiAssessmentValidator {

    /**
     * Built once per validator and used both by getFormDefinitionAccessor and by the token and
     * attribute id lookups below.
     */
    private final FormDefinitionAccessor _cmhFormDefinitionAccessor;

    CmhValidator(UUID clientId) {
        super(clientId);

        _cmhFormDefinitionAccessor = new FormDefinitionAccessor(CmhData.CMH_CLASSIFICATION_ID);
    }

    @Override
    protected FormDefinitionAccessor getFormDefinitionAccessor() {
        return _cmhFormDefinitionAccessor;
    }

    @Override
    public String validate(UUID attributeId, Map<UUID, VerifiedAttributeValue> attributeIdToValueMap, boolean complete) {
        // validationError stays null until a check fails, and checks chained behind a null test
        // stop at the first message, so a later check never replaces an earlier error.
        String token = _cmhFormDefinitionAccessor.getToken(attributeId);
        String validationError = null;

        // With complete false, a confirm-copy token is not skipped but goes through the token
        // switch below like any other token.
        if (CmhData.CONFIRM_COPY_TOKENS.contains(token) && complete) {
            validationError = checkDataCopyConfirm(attributeId, attributeIdToValueMap);
        } else {
            switch (token) {
                case "A1a":
                case "A1b":
                case "A3":
                case "A5a":
                case "A5b":
                case "A6":
                    if (complete) {
                        validationError = checkRequired(attributeId, attributeIdToValueMap, true);
                    }
                    break;
                case "A8":
                    // A8 is checked even when complete is false, and the case termination check
                    // against VALUE_A8_6 runs only after the enum value passes the required check.
                    validationError = checkEnumRequired(attributeId, attributeIdToValueMap, false);
                    if (validationError == null) {
                        validationError = checkCaseTermination(attributeId, CmhData.VALUE_A8_6, attributeIdToValueMap);
                    }
                    break;
                case "A9":
                    // A9 runs five checks in order, each only if the previous one found nothing:
                    // required, not in the future, checkDateLessThanOrEqual against U2,
                    // checkDateGreaterThanOrEqual against B2, then the reference date check. The
                    // U2 and B2 comparisons are skipped when the form definition has no attribute
                    // with that token.
                    validationError = checkRequired(attributeId, attributeIdToValueMap, false);
                    if (validationError == null) {
                        validationError = checkDateInTheFuture(attributeId, attributeIdToValueMap);
                    }
                    if (validationError == null) {
                        UUID attributeIdU2 = _cmhFormDefinitionAccessor.getAttributeId("U2");
                        if (attributeIdU2 != null) {
                            validationError = checkDateLessThanOrEqual(attributeId, attributeIdU2, attributeIdToValueMap);
                        }
                    }
                    if (validationError == null) {
                        UUID attributeIdB2 = getFormDefinitionAccessor().getAttributeId("B2");
                        if (attributeIdB2 != null) {
                            validationError = checkDateGreaterThanOrEqual(attributeId, attributeIdB2, attributeIdToValueMap);
                        }
                    }
                    if (validationError == null) {
                        validationError = checkAssessmentReferenceDate(attributeId, attributeIdToValueMap);
                    }
                    break;
                case "A2":
                case "A4":
                    if (complete) {
                        validationError = checkEnumRequired(attributeId, attributeIdToValueMap, true);
                    }
                    break;
                case "A7a":
                case "A7c":
                    if (complete) {
                        // Both tokens run the same combined check on A7a and A7c, whichever of the
                        // two is being validated.
                        validationError = checkIsAnyValueValid(_cmhFormDefinitionAccessor.getAttributeId("A7a"),
                                _cmhFormDefinitionAccessor.getAttributeId("A7c"), attributeIdToValueMap);
                    }
                    break;
                case "N1a":
                    // The range check runs on every call, so an out-of-range N1a is reported even
                    // on a partial form; the required check is added only when completing, and N1b
                    // below follows the same pattern.
                    validationError = getErrorIfValueNotBetween(attributeId, CmhData.MINVALUE_N1A, CmhData.MAXVALUE_N1A, attributeIdToValueMap);
                    if (validationError == null && complete) {
                        validationError = checkRequired(attributeId, attributeIdToValueMap, false);
                    }
                    break;
                case "N1b":
                    validationError = getErrorIfValueNotBetween(attributeId, CmhData.MINVALUE_N1B, CmhData.MAXVALUE_N1B, attributeIdToValueMap);
                    if (validationError == null && complete) {
                        validationError = checkRequired(attributeId, attributeIdToValueMap, false);
                    }
                    break;
                case "R1b":
                    // R1b is checked even on partial input, but only while R1a holds VALUE_R1A_1;
                    // R2b below follows the same rule with R2a and VALUE_R2A_1.
                    if (checkAttributeForValue(_cmhFormDefinitionAccessor.getAttributeId("R1a"), CmhData.VALUE_R1A_1, attributeIdToValueMap)) {
                        validationError = checkRequired(attributeId, attributeIdToValueMap, false);
                    }
                    break;
                case "R2b":
                    if (checkAttributeForValue(_cmhFormDefinitionAccessor.getAttributeId("R2a"), CmhData.VALUE_R2A_1, attributeIdToValueMap)) {
                        validationError = checkRequired(attributeId, attributeIdToValueMap, false);
                    }
                    break;
                case "O2":
                    // Unlike R1b and R2b, O2 is required only when completing, and only while O1
                    // holds VALUE_O1_1.
                    if (complete && checkAttributeForValue(_cmhFormDefinitionAccessor.getAttributeId("O1"), CmhData.VALUE_O1_1, attributeIdToValueMap)) {
                        validationError = checkRequired(attributeId, attributeIdToValueMap, false);
                    }
                    break;
                case "O2a1":
                case "O2b1":
                case "O2c1":
                case "O2d1":
                case "O2e1":
                case "O2f1":
                case "O2g1":
                    if(complete) {
                        // The last digit of the token picks the index passed to
                        // checkInformalHelper, so digits 1 to 5 map to indexes 0 to 4. For
                        // example, O2a1 to O2g1 pass 0 and O2c4 passes 3.
                        validationError = checkInformalHelper("O2", attributeId, attributeIdToValueMap, 0);
                    }
                    break;
                case "O2a2":
                case "O2b2":
                case "O2c2":
                case "O2d2":
                case "O2e2":
                case "O2f2":
                case "O2g2":
                    if(complete) {
                        validationError = checkInformalHelper("O2", attributeId, attributeIdToValueMap, 1);
                    }
                    break;
                case "O2a3":
                case "O2b3":
                case "O2c3":
                case "O2d3":
                case "O2e3":
                case "O2f3":
                case "O2g3":
                    if(complete) {
                        validationError = checkInformalHelper("O2", attributeId, attributeIdToValueMap, 2);
                    }
                    break;
                case "O2a4":
                case "O2b4":
                case "O2c4":
                case "O2d4":
                case "O2e4":
                case "O2f4":
                case "O2g4":
                    if(complete) {
                        validationError = checkInformalHelper("O2", attributeId, attributeIdToValueMap, 3);
                    }
                    break;
                case "O2a5":
                case "O2b5":
                case "O2c5":
                case "O2d5":
                case "O2e5":
                case "O2f5":
                case "O2g5":
                    if(complete) {
                        validationError = checkInformalHelper("O2", attributeId, attributeIdToValueMap, 4);
                    }
                    break;
                case "Other_B3":
                    // Other_B3 calls checkRequired with true and Other_B4 with false, and each is
                    // required only when completing while its parent B3 or B4 holds the listed
                    // value.
                    if (complete && checkAttributeForValue(_cmhFormDefinitionAccessor.getAttributeId("B3"), CmhData.VALUE_B3_2, attributeIdToValueMap)) {
                        validationError = checkRequired(attributeId, attributeIdToValueMap, true);
                    }
                    break;
                case "Other_B4":
                    if (complete && checkAttributeForValue(_cmhFormDefinitionAccessor.getAttributeId("B4"), CmhData.VALUE_B4_21, attributeIdToValueMap)) {
                        validationError = checkRequired(attributeId, attributeIdToValueMap, false);
                    }
                    break;
                case "S3":
                    // S3 needs an enum value only when completing and only when A8 holds one of
                    // VALUE_A8_2, VALUE_A8_3 or VALUE_A8_4.
                    if (complete && checkAttributeForEnumValues(_cmhFormDefinitionAccessor.getAttributeId("A8"),
                            attributeIdToValueMap, CmhData.VALUE_A8_2, CmhData.VALUE_A8_3, CmhData.VALUE_A8_4)) {
                        validationError = checkEnumRequired(attributeId, attributeIdToValueMap, false);
                    }
                    break;
                default:
                    // Any other token is checked with checkVerifiedAttributeValueNull only when
                    // completing, and only if it is not in EXCLUDED_TOKENS_FOR_VALIDATION and does
                    // not start with IP. For example, a token IP1 is never checked here.
                    if (complete && !CmhData.EXCLUDED_TOKENS_FOR_VALIDATION.contains(token) && !token.startsWith("IP")) {
                        validationError = checkVerifiedAttributeValueNull(attributeId, attributeIdToValueMap);
                    }
            }
        }
        return validationError;
    }

    @Override
    public String validateWarnings(UUID attributeId, Map<UUID, VerifiedAttributeValue> attributeIdToValueMap) {
        String token = _cmhFormDefinitionAccessor.getToken(attributeId);
        // Only N1a and N1b carry warnings, and any other token returns null whatever its value.
        switch (token) {
            case "N1a":
                return getWarningIfValueNotBetween(attributeId, CmhData.LOW_WARNING_VALUE_N1A, CmhData.HIGH_WARNING_VALUE_N1A, true, attributeIdToValueMap);
            case "N1b":
                return getWarningIfValueNotBetween(attributeId, CmhData.LOW_WARNING_VALUE_N1B, CmhData.HIGH_WARNING_VALUE_N1B, true, attributeIdToValueMap);
        }
        return null;
    }
}
