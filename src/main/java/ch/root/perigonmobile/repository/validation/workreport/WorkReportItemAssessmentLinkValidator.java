/*
 * Rejects a work report item when any assessment refers to it through workReportItemId. The base
 * validator checks a fixed collection of assessments passed in at construction, and an empty
 * collection always passes. The nested Live variant is for reactive use: it observes all
 * assessments from the DAO and, on each emission, builds a fresh base validator over that list and
 * runs it. Its result therefore follows changes to the stored assessments.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.db.AssessmentDao;
import ch.root.perigonmobile.db.entity.Assessment;
import ch.root.perigonmobile.repository.validation.AsyncValidator;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import javax.inject.Inject;

/**
 * Validates if the {@link ch.root.perigonmobile.data.entity.WorkReportItem} to validate has no
 * {@link Assessment} linked to it
 */
public class WorkReportItemAssessmentLinkValidator extends Validator<WorkReportItem> {
    private final Iterable<Assessment> _assessmentStore;

    public WorkReportItemAssessmentLinkValidator(
        ResourceProvider resourceProvider,
        Iterable<Assessment> availableAssessments) {
        super(resourceProvider);
        _assessmentStore = availableAssessments;
    }

    @Override
    public ValidationResult validate(WorkReportItem workReportItem) {
        // equals is called on the item's id, so the item being validated must have a non-null id.
        boolean hasLinkedAssessments = Aggregate.of(_assessmentStore)
            .any(a -> workReportItem.getWorkReportItemId().equals(a.workReportItemId));

        return new ValidationResult(
            !hasLinkedAssessments,
            hasLinkedAssessments
                ? resourceProvider.getString(R.string.work_report_associated_assessments_detected)
                : null);
    }

    public final static class Live implements AsyncValidator<WorkReportItem> {
        private AssessmentDao _assessmentDao;
        private ResourceProvider _resourceProvider;

        @Inject
        public Live(
            AssessmentDao assessmentDao,
            ResourceProvider resourceProvider) {
            _assessmentDao = assessmentDao;
            _resourceProvider = resourceProvider;
        }

        @Override
        public LiveData<ValidationResult> validate(WorkReportItem workReportItem) {
            // The inner map turns each assessment list into a validator, and the outer map applies
            // that validator to the captured item. Neither runs until the returned LiveData is
            // observed.
            return Transformations.map(
                Transformations.map(_assessmentDao.findAll(),
                    assessments -> new WorkReportItemAssessmentLinkValidator(_resourceProvider, assessments)),
                validator -> validator.validate(workReportItem));
        }
    }
}
