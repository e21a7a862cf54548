/*
 * Maps a form definition id to its form definition type for permission checks.
 */
package ch.root.perigonmobile.care.assessment;

import ch.root.perigonmobile.data.enumeration.FormDefinitionType;

import java.util.UUID;

public interface AssessmentPermissionRepository {

    FormDefinitionType getFormDefinitionType(UUID formDefinitionId);
}
