/*
 * Carries a downloaded bundle of form definitions, a timestamp and two mapping lists, all filled
 * by Gson. The token mapping list is bound to the JSON name HcCmhAndSdaTokenMappings, and callers
 * read everything through getters.
 */
package ch.root.perigonmobile.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttributeFormDefinitionPackage {
        private List<ClassificationToAssessmentTokenToAttributeMapping> ClassificationToAssessmentTokenToAttributeMappings;
        private List<FormDefinition> FormDefinitions;
        private Date Timestamp;
        @SerializedName("HcCmhAndSdaTokenMappings")
        private List<HcCmhAndSdaTokenMapping> _hcCmhAndSdaTokenMappings;

        public List<ClassificationToAssessmentTokenToAttributeMapping> getClassificationIdToAttributeTokenAttributeMap() {
                return ClassificationToAssessmentTokenToAttributeMappings;
        }

        public List<HcCmhAndSdaTokenMapping> getHcCmhAndSdaTokenMappings() {
                // Returns a copy, so callers cannot change the held list. Copying a null list
                // throws NullPointerException, so this mapping must be present.
                return new ArrayList<HcCmhAndSdaTokenMapping>(_hcCmhAndSdaTokenMappings);
        }

        public List<FormDefinition> getFormDefinitions() {
                return FormDefinitions;
        }

        public Date getTimestamp() {
                return Timestamp;
        }
}
