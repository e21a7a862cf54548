/*
 * Links a classification ID to its assessment token to attribute mappings. The class has no
 * constructor or setters of its own, and the getter returns the stored list rather than a copy.
 */
package ch.root.perigonmobile.data.entity;

import java.util.List;
import java.util.UUID;

public class ClassificationToAssessmentTokenToAttributeMapping {

	// region Private fields
	private List<AssessmentTokenToAttributeMapping> AssessmentTokenToAttributeMappings;
	private UUID ClassificationId;
	// endregion

	// region Public properties
	public UUID getClassificationId() {
		return ClassificationId;
	}

	public List<AssessmentTokenToAttributeMapping> getAssessmentTokenToAttributeMappings() {
		return AssessmentTokenToAttributeMappings;
	}
	// endregion
}
