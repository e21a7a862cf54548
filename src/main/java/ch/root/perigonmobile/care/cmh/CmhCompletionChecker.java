/*
 * Decides whether one CMH form group is fully answered, reading each element's token through an
 * accessor tied to the CMH classification. Elements are visited in group order, and the first
 * incomplete one ends the check with false. An enabled element normally needs a value. A follow-up
 * question is required only when the answer it depends on holds a triggering value, or for the
 * copy confirmations, when a DataCopy value exists. The O2 sub-answers depend on the count stored
 * from O2, so O2 must come before them in the group. Read-only elements are checked only for a
 * fixed set of header tokens.
 */
package ch.root.perigonmobile.care.cmh;

import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentCompletionChecker;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

class CmhCompletionChecker extends RaiAssessmentCompletionChecker {

   @Override
   protected RaiAssessmentData getRaiAssessmentData() {

      return CmhData.getInstance();
   }

   @Override
   public boolean isGroupCompleted(UUID groupId, Map<UUID, VerifiedAttributeValue> genericValueMapping) {

      FormDefinitionGroup formDefinitionGroup = getFormDefinitionGroup(groupId);
      // An unknown group id counts as not completed.
      if (formDefinitionGroup == null) {
         return false;
      }

      // Value of O2, kept for the O2 sub elements that follow it in the group
      int loopCount = 0;

      // Check for each element in the group
      for (FormDefinitionElement element : formDefinitionGroup.getElements()) {
         // Element names must be UUID strings; UUID.fromString throws IllegalArgumentException for
         // anything else.
         UUID attributeId = UUID.fromString(element.getElementName());
         String token = _cmhFormDefinitionAccessor.getToken(attributeId);

         // Elements that match no branch below stay completed, for example hidden elements and
         // read-only tokens not in the list.
         boolean isCompleted = true;
         if (token == null || token.startsWith("IP") || token.equals("A10")) {
            // Elements without token are not evaluated
            // IP questions are not evaluated for CMH
            // Question A10 is not evaluated for CMH
         } else if (element.getViewMode() == FormDefinitionElement.ElementMode.Enabled) {
            VerifiedAttributeValue attributeValue = genericValueMapping.get(attributeId);
            // Copy-confirmation fields are required only when a DataCopy value exists; without one
            // they pass even when empty.
            if (CmhData.CONFIRM_COPY_TOKENS.contains(token)) {
               VerifiedAttributeValue dataCopyAttributeValue = getValue("DataCopy", genericValueMapping);
               isCompleted = attributeValue != null || dataCopyAttributeValue == null;
            } else {
               switch (token) {
                  case "S3":
                     // S3 is required only when A8 holds one of these three values; any other A8
                     // answer, or none, lets S3 stay empty.
                     HashSet<UUID> attributeValues = new HashSet<>(Arrays.asList(CmhData.VALUE_A8_2, CmhData.VALUE_A8_3, CmhData.VALUE_A8_4));
                     isCompleted = attributeValue != null || !checkAttributeForValues("A8", attributeValues, genericValueMapping);
                     break;
                  case "Other_B4":
                     isCompleted = attributeValue != null || !checkAttributeForValue("B4", CmhData.VALUE_B4_21, genericValueMapping);
                     break;
                  case "R1b":
                     isCompleted = attributeValue != null || !checkAttributeForValue("R1a", CmhData.VALUE_R1A_1, genericValueMapping);
                     break;
                  case "R2b":
                     isCompleted = attributeValue != null || !checkAttributeForValue("R2a", CmhData.VALUE_R2A_1, genericValueMapping);
                     break;
                  case "O2":
                     // The count stays 0 when O2 is empty or its value is null, which makes every
                     // O2 sub-answer optional.
                     loopCount = attributeValue != null && attributeValue.getValue() != null ? attributeValue.getValue().intValue() : 0;
                     // O2 itself is required only when O1 holds the triggering value.
                     isCompleted = attributeValue != null || !checkAttributeForValue("O1", CmhData.VALUE_O1_1, genericValueMapping);
                     break;
                  // Each block needs a value only when the O2 count exceeds its index minus one.
                  // Example: a count of 3 requires O2a1 to O2g3 but leaves the rows ending in 4
                  // and 5 optional.
                  case "O2a1":
                  case "O2b1":
                  case "O2c1":
                  case "O2d1":
                  case "O2e1":
                  case "O2f1":
                  case "O2g1":
                     isCompleted = attributeValue != null || !(loopCount > 0);
                     break;
                  case "O2a2":
                  case "O2b2":
                  case "O2c2":
                  case "O2d2":
                  case "O2e2":
                  case "O2f2":
                  case "O2g2":
                     isCompleted = attributeValue != null || !(loopCount > 1);
                     break;
                  case "O2a3":
                  case "O2b3":
                  case "O2c3":
                  case "O2d3":
                  case "O2e3":
                  case "O2f3":
                  case "O2g3":
                     isCompleted = attributeValue != null || !(loopCount > 2);
                     break;
                  case "O2a4":
                  case "O2b4":
                  case "O2c4":
                  case "O2d4":
                  case "O2e4":
                  case "O2f4":
                  case "O2g4":
                     isCompleted = attributeValue != null || !(loopCount > 3);
                     break;
                  case "O2a5":
                  case "O2b5":
                  case "O2c5":
                  case "O2d5":
                  case "O2e5":
                  case "O2f5":
                  case "O2g5":
                     isCompleted = attributeValue != null || !(loopCount > 4);
                     break;
                  default:
                     // Any other enabled token simply needs a value.
                     isCompleted = attributeValue != null;
                     break;
               }
            }
         } else if (element.getViewMode() == FormDefinitionElement.ElementMode.ReadOnly) {
            // Check "Readonly" elements
            VerifiedAttributeValue attributeValue = genericValueMapping.get(attributeId);
            // The token cannot be null here, because a null token is caught by the first branch;
            // tokens not listed leave the element completed.
            switch (token) {
               case "U1":
               case "U1_Date":
               case "A2":
               case "A3":
               case "A1a":
               case "A1b":
               case "A4":
               case "A5a":
               case "A5b":
               case "A6":
                  isCompleted = attributeValue != null;
                  break;
               case "A7a":
               case "A7c":
                  // A7a and A7c are judged together through isNoValueSet, so both elements pass or
                  // fail as a pair.
                  isCompleted = !isNoValueSet("A7a", "A7c", genericValueMapping);
                  break;
            }
         }

         if (!isCompleted) {
            return false;
         }
      }

      return true;
   }

   @Override
   protected FormDefinitionAccessor getFormDefinitionAccessor() {

      return _cmhFormDefinitionAccessor;
   }

   @Override
   protected UUID getFormDefId() {

      return CmhData.CMH_FORM_DEF_ID;
   }

   /**
    * One accessor per checker instance serves both the token lookups in isGroupCompleted and the
    * base class through getFormDefinitionAccessor.
    */
   private final FormDefinitionAccessor _cmhFormDefinitionAccessor = new FormDefinitionAccessor(CmhData.CMH_CLASSIFICATION_ID);
}
