/*
 * Answers the form definition type for a form id by delegating to the FormDefinitionData
 * singleton.
 */
package ch.root.perigonmobile.care.assessment;

import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.systemdata.FormDefinitionData;

import java.util.UUID;

public class ClassicAssessmentPermissionRepository implements AssessmentPermissionRepository
{
    @Override
    public FormDefinitionType getFormDefinitionType(UUID formDefinition)
    {
        return FormDefinitionData.getInstance().getFormDefinitionType(formDefinition);
    }
}
