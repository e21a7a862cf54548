/*
 * Sums the values of fixed-duration quantities and compares the total with the requested new
 * duration, using a tolerance of 1e-06. A longer duration counts only when some quantity has a
 * variable duration.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.List;

/**
 * Validates a change in the duration of a work report.
 * Valid if the new duration equals the fixed duration, or if it is longer and a variable quantity is present.
 */
public class WorkReportGroupDurationChangeValidator extends Validator<WorkReportGroupDurationChangeRequest> {

    public WorkReportGroupDurationChangeValidator(ResourceProvider resourceProvider) {
        super(resourceProvider);
    }

    @Override
    public ValidationResult validate(WorkReportGroupDurationChangeRequest workReportGroupDurationChangeRequest) {

        // Example: fixed quantities 1.0 and 0.5 give 1.5. A new duration of 2.0 is longer, so it
        // passes only if a variable quantity exists. A new duration of 1.0 is shorter and always
        // fails.
        double fixedDuration = getFixedDuration(workReportGroupDurationChangeRequest.quantities);
        double newDuration = workReportGroupDurationChangeRequest.newDuration;
        // The tolerance keeps rounding noise in the double sums from counting as a change.
        boolean isDurationEqual = DoubleT.isEqual(fixedDuration, newDuration, 1e-06);
        boolean variableTimeAvailable = isDurationEqual;
        if (!isDurationEqual && fixedDuration < newDuration) {
            // The search covers all quantities, including the fixed ones already summed.
            variableTimeAvailable |= Aggregate.of(workReportGroupDurationChangeRequest.quantities).any(r -> r.isVariableDuration());
        }

        // The error message is attached even to valid results, so callers must check isValid.
        return new ValidationResult(variableTimeAvailable,
                resourceProvider.getString(R.string.work_report_detail_error_no_variable_time));
    }

    private static double getFixedDuration(Iterable<WorkReportQuantity> quantities) {
        double duration = 0.0;
        for (WorkReportQuantity quantity : quantities) {
            // Quantities that are not marked as fixed add nothing to the sum; an empty list gives
            // 0.0.
            if (quantity.isFixedDuration()) {
                duration += quantity.value;
            }
        }

        return duration;
    }

    public static List<WorkReportQuantity> createQuantities(List<WorkReportItem> items) {
        // Each item becomes one quantity built from its quantity and quantity type.
        return Aggregate.of(items).map(n -> new WorkReportQuantity(n.getQuantity(), n.getQuantityType())).toList();
    }
}
