/*
 * Checks that a planned time resolves to a project id. The synchronous validate fails on a null id
 * and returns a localized message about there being no billable customer. The nested Live class
 * takes a planned-time UUID, asks ProjectDao for the project id of that assignment, and maps every
 * emitted value through the synchronous check. Because of that mapping, observers get a new
 * ValidationResult whenever the DAO's LiveData emits.
 */
package ch.root.perigonmobile.repository.validation.timetrackingsuggestion;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.db.ProjectDao;
import ch.root.perigonmobile.repository.validation.AsyncValidator;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;

import java.util.UUID;

import javax.inject.Inject;

public class PlannedTimePrjValidator extends Validator<Integer> {

    @NonNull
    private final ResourceProvider _resourceProvider;

    PlannedTimePrjValidator(@NonNull ResourceProvider resourceProvider) {
        super(resourceProvider);
        _resourceProvider = resourceProvider;
    }

    @Override
    public ValidationResult validate(Integer prjId) {
        boolean isValid = prjId != null;
        // The message is empty on success. For example, a null project id gives isValid false plus
        // the validation_no_billable_customer_found_for_planned_time string, and an id of 42 gives
        // true with an empty message.
        return new ValidationResult(isValid,
                isValid ? "" : _resourceProvider.getString(R.string.validation_no_billable_customer_found_for_planned_time));
    }

    /**
     * Reactive wrapper that owns its own PlannedTimePrjValidator, built from the injected
     * ResourceProvider.
     */
    public static final class Live implements AsyncValidator<UUID> {

        @NonNull
        private final PlannedTimePrjValidator _validator;
        @NonNull
        private final ProjectDao _projectDao;

        @Inject
        public Live(@NonNull ResourceProvider resourceProvider, @NonNull ProjectDao projectDao) {
            _validator = new PlannedTimePrjValidator(resourceProvider);
            _projectDao = projectDao;
        }

        @Override
        public LiveData<ValidationResult> validate(UUID plannedTimeId) {
            // Transformations.map applies the check to each value the DAO emits. A planned time
            // with no resolvable project therefore reaches validate as null and yields an invalid
            // result.
            return Transformations.map(_projectDao.getProjectIdForAssignment(plannedTimeId), _validator::validate);
        }
    }
}
