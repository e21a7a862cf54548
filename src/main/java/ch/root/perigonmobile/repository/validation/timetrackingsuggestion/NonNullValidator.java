/*
 * Passes any non-null value of any type and fails null, with an empty message either way. The
 * isValid override only delegates to the base implementation.
 */
package ch.root.perigonmobile.repository.validation.timetrackingsuggestion;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;

import javax.inject.Inject;

public class NonNullValidator extends Validator<Object> {

    @Inject
    NonNullValidator(@NonNull ResourceProvider resourceProvider) {
        super(resourceProvider);
    }

    @Override
    public ValidationResult validate(Object value) {
        return new ValidationResult(value != null, "");
    }

    /**
     * Delegates to Validator.isValid, which runs validate and returns its flag, so the result
     * equals value != null.
     */
    @Override
    public boolean isValid(Object value) {
        return super.isValid(value);
    }
}
