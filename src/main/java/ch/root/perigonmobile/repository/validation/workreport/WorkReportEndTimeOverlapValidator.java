/*
 * Checks whether a group's end time overlaps another group by delegating to
 * WorkReportTimeOverlapValidator. The delegate gets the group, the END_DATE selector and every
 * group row currently held by the repository.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import javax.inject.Inject;

public class WorkReportEndTimeOverlapValidator extends Validator<WorkReportGroupRowData> {

    /**
     * This delegate does the actual overlap comparison, and this class only builds its parameter.
     */
    private final WorkReportTimeOverlapValidator _workReportTimeOverlapValidator;
    private final WorkReportRepository _workReportRepository;

    @Inject
    WorkReportEndTimeOverlapValidator(ResourceProvider resourceProvider,
                                      WorkReportTimeOverlapValidator workReportTimeOverlapValidator,
                                      WorkReportRepository workReportRepository) {

        super(resourceProvider);
        _workReportTimeOverlapValidator = workReportTimeOverlapValidator;
        _workReportRepository = workReportRepository;
    }

    @Override
    public ValidationResult validate(WorkReportGroupRowData workReportGroupRowData) {
        // Rows are fetched on every call, so the check reflects the repository's contents at
        // validation time.
        Iterable<WorkReportGroupRowData> dataToCheckIfEndTimeIsOverlapping = _workReportRepository.getWorkReportGroupRows();
        // END_DATE tells the delegate to test the group's end time rather than its start time.
        WorkReportTimeOverlapValidator.ValidationParameter validationParameter = new WorkReportTimeOverlapValidator.ValidationParameter(workReportGroupRowData,
                WorkReportTimeOverlapValidator.ValidationDateTime.END_DATE, dataToCheckIfEndTimeIsOverlapping);

        // The delegate's result, including its message, is returned unchanged.
        return _workReportTimeOverlapValidator.validate(validationParameter);
    }
}
