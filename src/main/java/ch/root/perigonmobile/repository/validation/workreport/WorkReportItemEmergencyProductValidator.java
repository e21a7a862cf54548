/*
 * Requires a comment on work report items whose product the configuration flags as an emergency
 * product. Any other product passes whatever its comment.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ConfigurationProvider;

public class WorkReportItemEmergencyProductValidator extends Validator<WorkReportItem> {
    private final ConfigurationProvider _configurationProvider;

    public WorkReportItemEmergencyProductValidator(
        ConfigurationProvider configurationProvider,
        ResourceProvider resourceProvider) {
        super(resourceProvider);
        _configurationProvider = configurationProvider;
    }

    @Override
    public ValidationResult validate(WorkReportItem workReportItem) {
        boolean isValid = true;

        // The check below treats a null, empty or whitespace-only comment as missing, and the
        // error message reports that as this minimum length.
        final int minCommentLength = 1;
        if (_configurationProvider.isEmergencyProductId(workReportItem.getProductId()) &&
            StringT.isNullOrWhiteSpace(workReportItem.getComment())) {
            isValid = false;
        }

        // Failing results carry the localized minimum-length text, and passing ones carry no
        // message.
        return new ValidationResult(
            isValid,
            isValid ? null : resourceProvider.getString(R.string.InfoMinLengthRequired, minCommentLength));
    }
}
