/*
 * Fails a work report item when the work report repository reports items that overlap it. How
 * overlap is decided lies entirely in getOverlappingItems. This class only maps an empty list to
 * success and a non-empty one to the overlap error text.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;

import java.util.List;

import javax.inject.Inject;

public class WorkReportItemOverlapValidator extends Validator<WorkReportItem> {

    private final WorkReportRepository _workReportRepository;

    @Inject
    public WorkReportItemOverlapValidator(
            WorkReportRepository workReportRepository,
            ResourceProvider resourceProvider) {
        super(resourceProvider);
        _workReportRepository = workReportRepository;
    }

    @Override
    public ValidationResult validate(WorkReportItem workReportItem) {
        // isEmpty is called on the returned list directly, so the repository must return a list,
        // never null.
        List<WorkReportItem> overlappingItems = _workReportRepository.getOverlappingItems(workReportItem);
        boolean isValid = overlappingItems.isEmpty();
        String errorMessage = overlappingItems.isEmpty() ? null : resourceProvider.getString(R.string.card_work_report_error_overlap);
        return new ValidationResult(isValid, errorMessage);
    }
}
