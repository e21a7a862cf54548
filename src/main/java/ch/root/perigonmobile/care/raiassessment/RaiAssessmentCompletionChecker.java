/*
 * Decides, through the per-form rules a subclass supplies, whether a group of an RAI assessment
 * counts as completed given the entered values keyed by attribute id. The helpers turn a token
 * into an attribute id through getFormDefinitionAccessor and then look that id up in the value
 * map. If a token cannot be resolved, it matches no value and counts as having none.
 */
package ch.root.perigonmobile.care.raiassessment;

import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Checks the completion of a rai assessment part, depending on the entered values
 */
public abstract class RaiAssessmentCompletionChecker {
  /**
   * Check the completion of the given group
   *
   * @param groupId the group
   * @param attributeIdToValueMap the entered values
   * @return true, if the group is completed
   */
  public abstract boolean isGroupCompleted(UUID groupId, Map<UUID, VerifiedAttributeValue> attributeIdToValueMap);

  protected abstract FormDefinitionAccessor getFormDefinitionAccessor();

  protected abstract UUID getFormDefId();

  protected abstract RaiAssessmentData getRaiAssessmentData();

  /**
   * Returns true as soon as the value entered for token equals any id in the set. A null or empty
   * set gives false.
   */
  protected boolean checkAttributeForValues(String token, Set<UUID> attributeValues, Map<UUID, VerifiedAttributeValue> attributeIdToValueMap) {
    if (attributeValues == null) return false;

    for (UUID attributeValue : attributeValues) {
      if (checkAttributeForValue(token, attributeValue, attributeIdToValueMap))
        return true;
    }

    return false;
  }

  /**
   * A missing map entry for the resolved attribute gives false rather than an exception.
   */
  protected boolean checkAttributeForValue(String token, UUID attributeValue, Map<UUID, VerifiedAttributeValue> attributeIdToValueMap) {
    UUID attributeId = getFormDefinitionAccessor().getAttributeId(token);

    if (attributeId == null)
      return false;

    VerifiedAttributeValue verifiedAttributeValue = attributeIdToValueMap.get(attributeId);
    return verifiedAttributeValue != null && verifiedAttributeValue.getAttributeValueId().equals(attributeValue);
  }

  /**
   * Searches the groups of getFormDefId() one by one. Returns null when the groups are unavailable
   * or no group id matches.
   */
  protected FormDefinitionGroup getFormDefinitionGroup(UUID groupId){
    Iterable<FormDefinitionGroup> formDefinitionGroups = RaiAssessmentData.getFormDefinitionGroups(getFormDefId());

    if (formDefinitionGroups == null)
      return null;

    for(FormDefinitionGroup group : formDefinitionGroups){
      if(group.getFormDefinitionGroupId().equals(groupId))
        return group;
    }
    return null;
  }

  protected VerifiedAttributeValue getValue(String token, Map<UUID, VerifiedAttributeValue> attributeIdToValueMap){
    UUID attributeId = getFormDefinitionAccessor().getAttributeId(token);

    if (attributeId == null)
      return null;

    return attributeIdToValueMap.get(attributeId);
  }

  /**
   * Returns true only when both tokens are absent or hold empty text. For example, A absent and B
   * holding "x" gives false.
   */
  protected boolean isNoValueSet(String tokenA, String tokenB, Map<UUID, VerifiedAttributeValue> attributeIdToValueMap){

    VerifiedAttributeValue a = getValue(tokenA, attributeIdToValueMap);
    VerifiedAttributeValue b = getValue(tokenB, attributeIdToValueMap);

    return (a == null || "".equals(a.getTextValue())) && (b == null || "".equals(b.getTextValue()));
  }
}
