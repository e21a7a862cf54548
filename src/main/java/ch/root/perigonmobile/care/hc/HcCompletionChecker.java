/*
 * Decides whether one form group of an HC assessment is complete by walking its elements in order
 * and mapping each attribute id to a token. Enabled elements must have a value unless a token rule
 * makes them depend on another answer, such as DataCopy, B3, C1, A8, P1, P2, the I3 diagnoses or
 * I1. Read-only elements are checked only for a fixed set of A and S tokens. The method returns
 * false at the first missing required value, and the P2 count is carried across iterations, so
 * element order matters.
 */
package ch.root.perigonmobile.care.hc;

import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentCompletionChecker;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * InterRAI HC specific rules for determining whether groups of an assessment are completed.
 */
public class HcCompletionChecker extends RaiAssessmentCompletionChecker
{
	/**
	 * Maps attribute UUIDs to tokens for the HC classification; it is created once per checker and
	 * reused by every check.
	 */
	private final FormDefinitionAccessor _hcFormDefinitionAccessor = new FormDefinitionAccessor(HcData.HC_CLASSIFICATION_ID);
	
	@Override
	protected UUID getFormDefId()
	{
		return HcData.HC_FORM_DEF_ID;
	}

	@Override
	protected RaiAssessmentData getRaiAssessmentData()
	{
		return HcData.getInstance();
	}

	@Override
	protected FormDefinitionAccessor getFormDefinitionAccessor()
	{
		return _hcFormDefinitionAccessor;
	}
			
	@Override
	public boolean isGroupCompleted(UUID groupId, Map<UUID, VerifiedAttributeValue> attributeIdToValueMap)
	{
		FormDefinitionGroup formDefinitionGroup = getFormDefinitionGroup(groupId);
		// An unknown group is reported as not completed.
		if(formDefinitionGroup == null)
			return false;

		// Holds the P2 value read earlier in the loop; if a P2 sub-item is listed before P2, p1 is
		// still 0 and that sub-item is not required.
		int p1 = 0;
		
		for (FormDefinitionElement formDefinitionElement : formDefinitionGroup.getElements())
		{
			// The element name must be a UUID string; any other name makes UUID.fromString throw
			// IllegalArgumentException.
			UUID attributeId = UUID.fromString(formDefinitionElement.getElementName());
			String attributeToken = _hcFormDefinitionAccessor.getToken(attributeId);
			// Elements without a token, and any token starting with IP, are never checked.
			if(attributeToken == null || attributeToken.startsWith("IP"))
				continue;
			
			if(formDefinitionElement.getViewMode() == FormDefinitionElement.ElementMode.Enabled)
			{
				VerifiedAttributeValue verifiedAttributeValue = attributeIdToValueMap.get(attributeId);
				// A confirm-copy item is required only when DataCopy has a value; otherwise it is
				// skipped, whatever its own value.
				if(HcData.CONFIRM_COPY_TOKENS.contains(attributeToken))
				{
					VerifiedAttributeValue dataCopyVerifiedAttributeValue = getValue("DataCopy", attributeIdToValueMap);
					if(verifiedAttributeValue == null && dataCopyVerifiedAttributeValue != null)
						return false;
					continue;
				}
				switch(attributeToken)
				{
					case "Other_B3":
						// Other_B3 is required only when B3 holds VALUE_B3_21.
						if(verifiedAttributeValue == null && checkAttributeForValue("B3", HcData.VALUE_B3_21, attributeIdToValueMap))
							return false;
						break;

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
					case "F2":
					case "F3":
					case "F4":
					case "F5":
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
						// These items are required unless C1 holds VALUE_C1_5, in which case they
						// may stay empty.
						if(verifiedAttributeValue == null && !checkAttributeForValue("C1", HcData.VALUE_C1_5, attributeIdToValueMap))
							return false;
						break;
						
					case "R1":
						// R1 is required only when A8 holds one of these three values.
						Set<UUID> allowedA8Values = new HashSet<>(Arrays.asList(HcData.VALUE_A8_2, HcData.VALUE_A8_3, HcData.VALUE_A8_4));
						if(verifiedAttributeValue == null && checkAttributeForValues("A8", allowedA8Values, attributeIdToValueMap))
							return false;
						break;

						case "P2":
							// An empty P2 resets p1 to 0. For example, P2 = 3 makes the sub-items
							// ending in 1, 2 and 3 required (p1 > 0, > 1, > 2), while those ending
							// in 4 and 5 stay optional.
							if(verifiedAttributeValue != null && verifiedAttributeValue.getValue() != null)
								p1 = verifiedAttributeValue.getValue().intValue();
							else
								p1 = 0;
							// P2 itself is required only when P1 holds VALUE_P1_1.
							if(verifiedAttributeValue == null && checkAttributeForValue("P1", HcData.VALUE_P1_1, attributeIdToValueMap))
								return false;
							break;
							
						case "P2a1":
						case "P2b1":
						case "P2c1":
						case "P2d1":
						    if(verifiedAttributeValue == null && p1 > 0)
						        return false;
						    break;
						    
						case "P2a2":
						case "P2b2":
						case "P2c2":
						case "P2d2":
						    if(verifiedAttributeValue == null && p1 > 1)
						        return false;
						    break;
						    
						case "P2a3":
						case "P2b3":
						case "P2c3":
						case "P2d3":
						    if(verifiedAttributeValue == null && p1 > 2)
						        return false;
						    break;
						    
						case "P2a4":
						case "P2b4":
						case "P2c4":
						case "P2d4":
						    if(verifiedAttributeValue == null && p1 > 3)
						        return false;
						    break;
						    
						case "P2a5":
						case "P2b5":
						case "P2c5":
						case "P2d5":
							if(verifiedAttributeValue == null && p1 > 4)
							    return false;
							break;

							case "I31":
								// Each I3 answer is required only when the matching I3 diagnosis
								// has a value.
								VerifiedAttributeValue verifiedAttributeValueIDiagnose1 = getValue("I3_Diagnose1", attributeIdToValueMap);
								if(verifiedAttributeValue == null && verifiedAttributeValueIDiagnose1 != null)
									return false;
								break;

							case "I32":
								VerifiedAttributeValue verifiedAttributeValueIDiagnose2 = getValue("I3_Diagnose2", attributeIdToValueMap);
								if(verifiedAttributeValue == null && verifiedAttributeValueIDiagnose2 != null)
									return false;
								break;

							case "I33":
								VerifiedAttributeValue verifiedAttributeValueIDiagnose3 = getValue("I3_Diagnose3", attributeIdToValueMap);
								if(verifiedAttributeValue == null && verifiedAttributeValueIDiagnose3 != null)
									return false;
								break;

							case "I34":
								VerifiedAttributeValue verifiedAttributeValueIDiagnose4 = getValue("I3_Diagnose4", attributeIdToValueMap);
								if(verifiedAttributeValue == null && verifiedAttributeValueIDiagnose4 != null)
									return false;
								break;

							case "I35":
								VerifiedAttributeValue verifiedAttributeValueIDiagnose5 = getValue("I3_Diagnose5", attributeIdToValueMap);
								if(verifiedAttributeValue == null && verifiedAttributeValueIDiagnose5 != null)
									return false;
								break;

							case "I2a":
							case "I2b":
							case "I2c":
							case "I2d":
							case "I2e":
							case "I2f":
							case "I2g":
							case "I2h":
							case "I2i":
							case "I2j":
							case "I2k":
							case "I2l":
							case "I2m":
							case "I2n":
							case "I2o":
							case "I2p":
							case "I2q":
							case "I2r":
							case "I2s":
							case "I2t":
							case "I2u":
								// The I2 items are required unless I1 holds VALUE_I1_0.
								if(verifiedAttributeValue == null && !checkAttributeForValue("I1", HcData.VALUE_I1_0, attributeIdToValueMap))
									return false;
								break;
								
							case "N2eb":
							case "N2ec":
							case "N2fb":
							case "N2fc":
							case "N2gb":
							case "N2gc":
								// not required for completion
								break;
								
							default:
								// Every other enabled token is required, except the tokens in
								// TOKENS_OTHER_DIAGNOSES.
								if(verifiedAttributeValue == null && !HcData.TOKENS_OTHER_DIAGNOSES.contains(attributeToken))
									return false;
								break;
					}
			}
			else if(formDefinitionElement.getViewMode() == FormDefinitionElement.ElementMode.ReadOnly)
			{
				VerifiedAttributeValue verifiedAttributeValue = attributeIdToValueMap.get(attributeId);

				// Read-only elements with tokens not listed here never block completion.
				switch(attributeToken)
				{
					case "A1a":
					case "A1b":
					case "A2":
					case "A3":
					case "A4":
					case "A5a":
					case "A5b":
					case "A6":
					case "S1":
					case "S1_Date":
						if(verifiedAttributeValue == null)
							return false;
						break;

					case "A7a":
					case "A7c":
						// A7a and A7c share one pair check, so both elements run the same test.
						if(isNoValueSet("A7a", "A7c", attributeIdToValueMap))
							return false;
						break;
				}
			}
		}

		// No element failed, so a group with no elements also counts as completed.
		return true;
	}
	
}
