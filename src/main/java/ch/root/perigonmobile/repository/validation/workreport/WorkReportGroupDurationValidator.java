/*
 * Checks that the quantities of the service items in a work report group, added together, stay
 * within the configured maximum group duration. validate sums getQuantity over the items flagged
 * isService and ignores all others. It passes the total to validateDuration, which can also be
 * called directly with a minute count. A failing result carries a message from buildErrorMessage,
 * whose wording depends on the detailedErrors flag fixed at construction.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

public class WorkReportGroupDurationValidator extends Validator<WorkReportGroupRowData> {
    private final ConfigurationProvider _configurationProvider;
    /**
     * When true, the error states the limit as hours and minutes; when false, it shows the raw
     * minute count.
     */
    private final boolean _detailedErrors;

    public WorkReportGroupDurationValidator(
            ConfigurationProvider configurationProvider,
            ResourceProvider resourceProvider) {
        // Uses the short message form, which shows the limit as a plain number.
        this(configurationProvider, resourceProvider, false);
    }

    public WorkReportGroupDurationValidator(
            ConfigurationProvider configurationProvider,
            ResourceProvider resourceProvider,
            boolean detailedErrors) {
        super(resourceProvider);
        _configurationProvider = configurationProvider;
        _detailedErrors = detailedErrors;
    }

    @Override
    public ValidationResult validate(WorkReportGroupRowData rowData) {

        double totalDurationMinutes = 0;
        for (WorkReportItem workReportItem : rowData.getWorkReportItems()) {
            if (workReportItem.isService()) {
                totalDurationMinutes += workReportItem.getQuantity();
            }
        }

        return validateDuration(totalDurationMinutes);
    }

    public ValidationResult validateDuration(double minutes) {
        // The limit is inclusive, so a total equal to the maximum passes. The maximum is read from
        // the configuration again for the message, so both values come from the configuration at
        // call time.
        boolean validationSuccess = minutes <= _configurationProvider.getMaxReportGroupDuration();
        return new ValidationResult(validationSuccess, validationSuccess ? null : buildErrorMessage(_configurationProvider.getMaxReportGroupDuration()));
    }

    private String buildErrorMessage(int maxMinutes) {
        String message;
        if (_detailedErrors) {
            // Splits the limit into whole hours and leftover minutes. For example, 90 gives 1 and
            // 30 and uses the combined hours-and-minutes text, while 120 gives 2 and 0 and uses
            // only the hours plural.
            int hours = maxMinutes / 60;
            int minutes = maxMinutes % 60;
            String maxDuration = minutes == 0 ? resourceProvider.getQuantityString(R.plurals.all_hours, hours, hours) :
                    resourceProvider.getString(R.string.all_hours_and_minutes,
                            resourceProvider.getQuantityString(R.plurals.all_hours, hours, hours),
                            resourceProvider.getQuantityString(R.plurals.all_minutes, minutes, minutes));

            message = resourceProvider.getString(R.string.ErrorWorkReportNotLongerThan, maxDuration);
        } else {
            message = resourceProvider.getString(R.string.all_validation_max_value, maxMinutes);
        }

        return message;
    }
}
