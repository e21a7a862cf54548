/*
 * Requires a work report item whose project id the configuration marks as an emergency project to
 * belong to a group with a non-blank comment. The group is looked up in the repository by the
 * item's group id. Items on other projects always pass with an empty message.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

public class WorkReportEmergencyProjectValidator extends Validator<WorkReportItem> {
    /**
     * Configuration decides which project ids count as emergency projects; the repository supplies
     * the item's group.
     */
    private final ConfigurationProvider _configurationProvider;
    private final WorkReportRepository _repository;

    public WorkReportEmergencyProjectValidator(WorkReportRepository repository, ConfigurationProvider configurationProvider,
                                               ResourceProvider resourceProvider) {
        super(resourceProvider);

        _configurationProvider = configurationProvider;
        _repository = repository;
    }

    @Override
    public ValidationResult validate(WorkReportItem workReportItem) {
        final String errorMessage;
        final boolean isValid;
        if (_configurationProvider.isEmergencyProjectId(workReportItem.getProjectId())) {
            // The message asks for a minimum length of 1 and is set for emergency items even when
            // they pass, so callers must read isValid.
            errorMessage = resourceProvider.getString(R.string.InfoMinLengthRequired, 1);
            WorkReportGroupRowData workReportGroup = _repository.getWorkReportGroupRowData(workReportItem.getWorkReportGroupId());
            // A missing group fails the check, and so does a comment that is null or only
            // whitespace.
            isValid = workReportGroup != null && !StringT.isNullOrWhiteSpace(workReportGroup.getWorkReportGroup().getComment());
        } else {
            isValid = true;
            errorMessage = "";
        }

        return new ValidationResult(isValid, errorMessage);
    }
}
