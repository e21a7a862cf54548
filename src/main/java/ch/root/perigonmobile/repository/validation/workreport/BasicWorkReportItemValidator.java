/*
 * Accepts a work report item only when employee id, project id, product id, start time and
 * quantity are all non-null, with an empty message either way.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;

public class BasicWorkReportItemValidator extends Validator<WorkReportItem> {

    public BasicWorkReportItemValidator(ResourceProvider resourceProvider) {
        super(resourceProvider);
    }

    @Override
    public ValidationResult validate(WorkReportItem workReportItem) {
        // The item itself must be non-null; the checks stop at the first null field.
        boolean isValid = workReportItem.getEmployeeId() != null &&
                workReportItem.getProjectId() != null &&
                workReportItem.getProductId() != null &&
                workReportItem.getStartDateTime() != null &&
                workReportItem.getQuantity() != null;

        return new ValidationResult(isValid, "");
    }
}
