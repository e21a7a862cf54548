/*
 * Checks a work report group's start time for overlaps by delegating to
 * WorkReportTimeOverlapValidator. validate wraps the group, the START_DATE selector and all group
 * rows from the repository into a ValidationParameter. It returns the delegate's result unchanged,
 * so the overlap rules and messages all belong to the delegate.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportTimeOverlapValidator.ValidationDateTime;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportTimeOverlapValidator.ValidationParameter;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import javax.inject.Inject;

public class WorkReportStartTimeOverlapValidator extends Validator<WorkReportGroupRowData> {

    private final WorkReportTimeOverlapValidator _workReportTimeOverlapValidator;
    private final WorkReportRepository _workReportRepository;

    /**
     * The constructor is package-private but marked for injection, so instances come from the
     * injector or from the factory in this package.
     */
    @Inject
    WorkReportStartTimeOverlapValidator(
            ResourceProvider resourceProvider,
            WorkReportTimeOverlapValidator workReportTimeOverlapValidator,
            WorkReportRepository workReportRepository) {
        super(resourceProvider);
        _workReportTimeOverlapValidator = workReportTimeOverlapValidator;
        _workReportRepository = workReportRepository;
    }

    @Override
    public ValidationResult validate(WorkReportGroupRowData workReportGroup) {
        // The group rows are fetched from the repository on each call, so the comparison uses the
        // rows the repository holds at that moment.
        ValidationParameter validationParameter = new ValidationParameter(
                workReportGroup,
                ValidationDateTime.START_DATE,
                _workReportRepository.getWorkReportGroupRows());

        return _workReportTimeOverlapValidator.validate(validationParameter);
    }
}
