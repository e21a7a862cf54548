/*
 * Checks one SDA attribute at a time. validate maps the attribute id to its token, picks that
 * token's rule, and returns a message or null when the value passes. AA1, AA2 and AA3 are checked
 * on every call, and AA3a is checked whenever AA3 holds VALUE_AA3_8. The other rules apply only
 * when isCompletion is true. Other_BB13 and Other_BB12 are required only when their parent holds a
 * set value, and warnings are never produced.
 */
package ch.root.perigonmobile.care.sda;

import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentValidator;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;

import java.util.Map;
import java.util.UUID;

class SdaValidator extends RaiAssessmentValidator {
    /**
     * Token lookup for the SDA classification, also returned by getFormDefinitionAccessor.
     */
    private final FormDefinitionAccessor _sdaFormDefinitionAccessor = new FormDefinitionAccessor(SdaData.SDA_CLASSIFICATION_ID);

    SdaValidator(UUID customerId) {
        super(customerId);
    }

    @Override
    public String validate(UUID attributeId, Map<UUID, VerifiedAttributeValue> attributeValueMap, boolean isCompletion) {
        // attributeId must belong to the SDA definition: a switch on a null String throws
        // NullPointerException.
        String token = _sdaFormDefinitionAccessor.getToken(attributeId);
        switch (token) {
            case "AA1":
                // AA1 must have an enum value. If it does, the value then goes to
                // checkCaseTermination with SdaData.VALUE_AA1_2.
                String message = super.checkEnumRequired(attributeId, attributeValueMap, false);
                if (message == null) {
                    message = super.checkCaseTermination(attributeId, SdaData.VALUE_AA1_2, attributeValueMap);
                }
                return message;

            case "AA2":
                // AA2 is required. If present, it is compared with BB17b by
                // checkDateLessThanOrEqual, and that comparison is skipped when BB17b is not in
                // the definition.
                message = super.checkRequired(attributeId, attributeValueMap, false);
                if (message == null) {
                    UUID attributeIdBB17b = _sdaFormDefinitionAccessor.getAttributeId("BB17b");
                    if (attributeIdBB17b != null) {
                        message = super.checkDateLessThanOrEqual(attributeId, attributeIdBB17b, attributeValueMap);
                    }
                }
                return message;

            case "AA3":
                return super.checkEnumRequired(attributeId, attributeValueMap, false);

            case "AA3a":
                // AA3a is required, even before completion, only while AA3 holds
                // SdaData.VALUE_AA3_8; otherwise it always passes.
                if (checkAttributeForValue(_sdaFormDefinitionAccessor.getAttributeId("AA3"), SdaData.VALUE_AA3_8, attributeValueMap)) {
                    return super.checkRequired(attributeId, attributeValueMap, false);
                } else {
                    return null;
                }

            case "Other_BB13":
                // Other_BB13 is required only on completion and only when BB13 holds
                // SdaData.VALUE_BB13_21.
                if (isCompletion && checkAttributeForValue(_sdaFormDefinitionAccessor.getAttributeId("BB13"), SdaData.VALUE_BB13_21, attributeValueMap)) {
                    return checkRequired(attributeId, attributeValueMap, false);
                } else {
                    return null;
                }

            case "BB2":
            case "BB4":
                // These enums are checked only on completion; earlier saves return null.
                return isCompletion ? super.checkEnumRequired(attributeId, attributeValueMap, true) : null;

            case "BB7a":
            case "BB7c":
                // Both tokens run the same checkIsAnyValueValid over the BB7a and BB7c pair, so
                // each reports the same result for the pair.
                if (isCompletion) {
                    UUID attributeIdBB7a = _sdaFormDefinitionAccessor.getAttributeId("BB7a");
                    UUID attributeIdBB7c = _sdaFormDefinitionAccessor.getAttributeId("BB7c");
                    return checkIsAnyValueValid(attributeIdBB7a, attributeIdBB7c, attributeValueMap);
                } else {
                    return null;
                }

            case "BB3":
            case "BB6":
            case "BB1a":
            case "BB1b":
            case "BB5a":
            case "BB5b":
                // Checked only on completion, each by checkRequired with the third argument true.
                return isCompletion ? super.checkRequired(attributeId, attributeValueMap, true) : null;

            case "Other_BB12":
                // Other_BB12 is required only on completion and only when BB12 holds
                // SdaData.VALUE_BB12_2.
                if (isCompletion && checkAttributeForValue(_sdaFormDefinitionAccessor.getAttributeId("BB12"), SdaData.VALUE_BB12_2, attributeValueMap)) {
                    return checkRequired(attributeId, attributeValueMap, true);
                } else {
                    return null;
                }

            default:
                // On completion, any other token must have a verified value unless it is in
                // EXCLUDED_TOKENS_FOR_VALIDATION or starts with IP. A token starting with IP
                // therefore always returns null.
                return isCompletion && !SdaData.EXCLUDED_TOKENS_FOR_VALIDATION.contains(token) && !token.startsWith("IP") ? super.checkVerifiedAttributeValueNull(attributeId, attributeValueMap) : null;
        }
    }

    @Override
    protected FormDefinitionAccessor getFormDefinitionAccessor() {
        return _sdaFormDefinitionAccessor;
    }

    @Override
    public String validateWarnings(UUID attributeId, Map<UUID, VerifiedAttributeValue> attributeValueMap) {
        return null;
    }
}
