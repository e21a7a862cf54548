/*
 * Holds one mapping from an assessment token string to an Attribute, exposed only through getters.
 */
package ch.root.perigonmobile.data.entity;

public class AssessmentTokenToAttributeMapping {

	private String AssessmentToken;
	private Attribute Attribute;

	public String getAssessmentToken() {
		return AssessmentToken;
	}

	public Attribute getAttribute() {
		return Attribute;
	}
}
