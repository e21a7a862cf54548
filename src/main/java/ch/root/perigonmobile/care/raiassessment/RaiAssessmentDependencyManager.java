package ch.root.perigonmobile.care.raiassessment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * DependencyManager for a RAI assessment. Determines depended attributes of a specified attribute
 */
public abstract class RaiAssessmentDependencyManager {

  /**
   * Stores the attribute ids and their dependent attributes
   */
  private final HashMap<UUID, Set<UUID>> _dependencies = new HashMap<>();

  /**
   * Adds a new key and its dependent attribute values to the dependencies list
   *
   * @param dependentToken the token to add
   * @param dependentAttributeTokens the attribute values that depending on the specified token
   */
  private void setDependenciesForToken(String dependentToken, Set<String> dependentAttributeTokens) {
    // A new accessor is created for every token.
    FormDefinitionAccessor accessor = new FormDefinitionAccessor(getClassificationId());
    UUID dependendtAttributeId = accessor.getAttributeId(dependentToken);

    // An unknown key token is skipped together with all its dependents.
    if (dependendtAttributeId == null) return;

    Set<UUID> dependentAttributeIds = new HashSet<>();
    for(String dependentAttributeToken : dependentAttributeTokens){
      UUID dependentAttributeId = accessor.getAttributeId(dependentAttributeToken);
      // Unknown dependent tokens are dropped silently.
      if (dependentAttributeId != null) {
        dependentAttributeIds.add(dependentAttributeId);
      }
    }

    // No entry is stored when nothing resolves, so lookups return null rather than an empty set.
    if (!dependentAttributeIds.isEmpty()) {
      // Keys resolving to the same id replace one another. Since HashMap order is unspecified,
      // which set survives is not fixed.
      _dependencies.put(dependendtAttributeId, dependentAttributeIds);
    }
  }

  protected abstract Map<String, Set<String>> getTokenDependencies();

  protected abstract UUID getClassificationId();

  /**
   * Returns the list of dependendant attribute ids for the specified attribute
   *
   * @param attributeId the attribute for which the depended attributes shall be fetched
   * @return the depended attributes for the specifed attribute
   */
  Set<UUID> getDependentAttributeIds(UUID attributeId) {
    // Null when the attribute has no dependents. The stored set itself is returned.
    return _dependencies.get(attributeId);
  }

  /**
   * Adds the dependant attribute values
   */
  public void initialize() {
    // Must run before getDependentAttributeIds is used. Running it again replaces entries per key
    // but never removes any.
    for (Map.Entry<String, Set<String>> dependendTokenEntry : getTokenDependencies().entrySet()) {
      setDependenciesForToken(dependendTokenEntry.getKey(), dependendTokenEntry.getValue());
    }
  }
}
