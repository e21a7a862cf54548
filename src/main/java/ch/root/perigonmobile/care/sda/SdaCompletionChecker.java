/*
 * Decides whether one group of the SDA form has been filled in enough to count as complete. The
 * group's elements are walked in order. Each element name is parsed as an attribute UUID and
 * turned into a token through an accessor bound to the SDA classification, and standard "IP"
 * attributes are skipped. Enabled elements need a value, except two free-text fields that are
 * needed only when a linked choice holds a set value. Read-only elements need a value only for
 * listed tokens, and BB7a and BB7c act as a pair. The first failing element returns false.
 */
package ch.root.perigonmobile.care.sda;

import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentCompletionChecker;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;

import java.util.Map;
import java.util.UUID;

public class SdaCompletionChecker extends RaiAssessmentCompletionChecker {

    /**
     * Created once per checker with the SDA classification id. It is used for token lookups here
     * and also handed to the base class through getFormDefinitionAccessor.
     */
    private final FormDefinitionAccessor _sdaFormDefinitionAccessor = new FormDefinitionAccessor(SdaData.SDA_CLASSIFICATION_ID);


    @Override
    protected RaiAssessmentData getRaiAssessmentData() {
        return SdaData.getInstance();
    }

    @Override
    protected FormDefinitionAccessor getFormDefinitionAccessor() {
        return _sdaFormDefinitionAccessor;
    }

    @Override
    protected UUID getFormDefId() {
        return SdaData.SDA_FORM_DEF_ID;
    }

    @Override
    public boolean isGroupCompleted(UUID groupId, Map<UUID, VerifiedAttributeValue> attributeIdToValueMap) {
        final FormDefinitionGroup formDefinitionGroup = getFormDefinitionGroup(groupId);
        // An unknown group id counts as incomplete, not as trivially complete.
        if (formDefinitionGroup == null)
            return false;

        //check every enabled or read-only element in group
        for (final FormDefinitionElement element : formDefinitionGroup.getElements()) {
            // The element name must be a UUID string; otherwise UUID.fromString throws
            // IllegalArgumentException and the whole check aborts.
            final UUID attributeId = UUID.fromString(element.getElementName());
            final String attributeToken = _sdaFormDefinitionAccessor.getToken(attributeId);
            // A null token (attribute unknown to the accessor) is skipped the same way as the "IP"
            // attributes.
            if (attributeToken == null || attributeToken.startsWith("IP"))
                //ignoring Standard Property Attributes
                continue;

            // A missing map entry means the attribute has no value.
            final VerifiedAttributeValue attributeValue = attributeIdToValueMap.get(attributeId);

            if (element.getViewMode() == FormDefinitionElement.ElementMode.Enabled) {
                switch (attributeToken) {
                    // AA3a is free text, so it fails the group only when it is empty and
                    // checkAttributeForValue finds AA3 set to SdaData.VALUE_AA3_8. With any other
                    // AA3 answer, an empty AA3a passes.
                    case "AA3a":
                        //'other' is selected, and free text is filled
                        if (attributeValue == null && checkAttributeForValue("AA3", SdaData.VALUE_AA3_8, attributeIdToValueMap))
                            return false;
                        break;

                    case "Other_BB13":
                        // Same rule as AA3a: an empty Other_BB13 fails only when BB13 holds
                        // SdaData.VALUE_BB13_21.
                        if (attributeValue == null && checkAttributeForValue("BB13", SdaData.VALUE_BB13_21, attributeIdToValueMap))
                            return false;
                        break;

                    default:
                        // Every other enabled attribute is mandatory.
                        if (attributeValue == null)
                            return false;
                        break;
                }
            } else if (element.getViewMode() == FormDefinitionElement.ElementMode.ReadOnly) {

                // Read-only elements with tokens not listed here are not checked, since this
                // switch has no default branch.
                switch (attributeToken) {
                    case "BB3":
                    case "BB1a":
                    case "BB1b":
                    case "BB2":
                    case "BB4":
                    case "BB5a":
                    case "BB5b":
                    case "BB6":
                    case "BB17a":
                    case "BB17a_Date":
                        if (attributeValue == null)
                            return false;
                        break;

                    case "BB7a":
                    case "BB7c":
                        //'BB7a' OR 'BB7c' are selected
                        if (isNoValueSet("BB7a", "BB7c", attributeIdToValueMap))
                            return false;
                        break;
                }
            }
        }
        // Reached when no element failed, including for a group with no elements.
        return true;
    }
}
