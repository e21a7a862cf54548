/*
 * Holds an assessment and its links to a client, form definition, work report item and care plan
 * task, all as UUIDs. Static converters build it from the data-layer Assessment entity, one item
 * at a time or a whole list.
 */
package ch.root.perigonmobile.db.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Assessment {
    public final UUID assessmentId;

    public final UUID clientId;

    public final UUID formDefinitionId;

    public final UUID workReportItemId;

    public final UUID carePlanTaskId;

    public Assessment(UUID assessmentId, UUID clientId, UUID formDefinitionId,
                      UUID workReportItemId, UUID carePlanTaskId) {

        this.assessmentId = assessmentId;
        this.clientId = clientId;
        this.formDefinitionId = formDefinitionId;
        this.workReportItemId = workReportItemId;
        this.carePlanTaskId = carePlanTaskId;
    }

    /**
     * Converts each old assessment with the single-item overload and keeps the input order. An
     * empty list gives an empty ArrayList that the caller may change.
     */
    public static List<Assessment> fromOldAssessment(
        List<ch.root.perigonmobile.data.entity.Assessment> oldAssessments) {

        var items = new ArrayList<Assessment>();

        for (var oldAssessment : oldAssessments) {
            items.add(fromOldAssessment(oldAssessment));
        }

        return items;
    }

    /**
     * Copies the five ids from the data entity's getters, with no checks for null.
     */
    public static Assessment fromOldAssessment(ch.root.perigonmobile.data.entity.Assessment assessment) {
        return new Assessment(
            assessment.getAssessmentId(),
            assessment.getClientId(),
            assessment.getFormDefinitionId(),
            assessment.getWorkReportItemId(),
            assessment.getCarePlanTaskId());
    }
}
