/*
 * Marks a work report item invalid when any of its care plan tasks is still missing an assessment.
 * The tasks come from the application-wide work report data, reached through a static getInstance
 * call. Each task is then checked by the AssessmentData singleton, using the item's planned time
 * id and creation time.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;

import java.util.ArrayList;

public class WorkReportItemAssessmentValidator extends Validator<WorkReportItem> {

    public WorkReportItemAssessmentValidator(ResourceProvider resourceProvider) {
        super(resourceProvider);
    }

    @Override
    public ValidationResult validate(WorkReportItem workReportItem) {

        boolean isValid = true;

        // A null task list leaves nothing to check, so the item stays valid.
        ArrayList<CarePlanTask> carePlanTasks = PerigonMobileApplication.getInstance().getWorkReportData().getCarePlanTasks(workReportItem);
        if (carePlanTasks != null) {
            for (CarePlanTask carePlanTask : carePlanTasks) {
                boolean isAssessmentMissing = AssessmentData.getInstance().isAssessmentMissing(carePlanTask, workReportItem.getPlannedTimeId(), workReportItem.getCreateDateTime());

                if (isAssessmentMissing) {
                    isValid = false;
                    // One missing assessment is enough to fail the item, so the loop stops there.
                    break;
                }
            }
        }


        return new ValidationResult(
            isValid,
            "todo"
        );


    }
}
