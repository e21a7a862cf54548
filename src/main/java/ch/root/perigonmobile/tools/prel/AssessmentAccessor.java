/*
 * Resolves a member name to a stored assessment answer for one classification. The answer comes
 * either from an Assessment through AssessmentData or from a scan of a list of
 * VerifiedAttributeValue entries. The classification id given at construction scopes both lookups,
 * and getValue is getIndexedValue at group index 0. A found entry yields its text if that is not
 * blank, else its value, else its attribute value id.
 */
package ch.root.perigonmobile.tools.prel;

import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.StringT;

import java.util.List;
import java.util.UUID;

/**
 * Provides the value accessor for assessments
 */
public class AssessmentAccessor implements ValueAccessor {
    public AssessmentAccessor(UUID classificationId) {
        _classificationId = classificationId;
    }

    private final UUID _classificationId;

    /*
     * (non-Javadoc)
     * @see ch.root.perigonmobile.tools.prel.ValueAccessor#getIndexedValue(java.lang.Object, java.lang.String, int)
     */
    @Override
    public Object getIndexedValue(Object target, String memberName, int index) {
        // Negative indexes raise before any lookup, so a MemberExpression still holding the #
        // placeholder index fails here.
        if (index < 0) {
            throw new IndexOutOfBoundsException("Index out of bounds for member '" + memberName + "'.");
        }

        VerifiedAttributeValue verifiedAttributeValue = null;
        if (target instanceof Assessment) {
            Assessment assessment = (Assessment) target;
            verifiedAttributeValue = AssessmentData.getVerifiedAttributeValue(_classificationId, assessment, memberName, index);

        } else {
            if (target instanceof List<?>) {
                List<?> assessments = (List<?>) target;
                // Only the first element is type-checked; a list whose first element is not a
                // VerifiedAttributeValue yields null.
                if (assessments.size() > 0 && assessments.get(0) instanceof VerifiedAttributeValue) {
                    // The member name is treated as an attribute token of this classification;
                    // with no matching attribute nothing is found.
                    Attribute attribute = FormDefinitionData.getInstance().getAttributeForClassificationAndToken(_classificationId,
                            memberName);
                    if (attribute != null) {
                        for (Object assessmentObject : assessments) {
                            if (assessmentObject != null) {
                                verifiedAttributeValue = (VerifiedAttributeValue) assessmentObject;
                                // An entry matches when its group index equals the requested index
                                // and its attribute value id belongs to that attribute; the first
                                // match in list order wins.
                                if (verifiedAttributeValue.getGroupIndex() == index
                                        && attribute.getAttributeValue(verifiedAttributeValue.getAttributeValueId()) != null) {
                                    break;
                                }
                            }
                            // Resets the candidate after each null or non-matching entry, so a
                            // scan with no match ends with null.
                            verifiedAttributeValue = null;
                        }
                    }
                }
            }
        }

        if (verifiedAttributeValue != null) {
            // For example, an entry with blank text and a null value returns its attribute value
            // id.
            if (!StringT.isNullOrWhiteSpace(verifiedAttributeValue.getTextValue())) {
                return verifiedAttributeValue.getTextValue();
            } else {
                if (verifiedAttributeValue.getValue() != null) {
                    return verifiedAttributeValue.getValue();
                } else {
                    return verifiedAttributeValue.getAttributeValueId();
                }
            }
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * @see ch.root.perigonmobile.tools.prel.ValueAccessor#getValue(java.lang.Object, java.lang.String)
     */
    @Override
    public Object getValue(Object target, String memberName) {
        return this.getIndexedValue(target, memberName, 0);
    }
}
