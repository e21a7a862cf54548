/*
 * Validates input asynchronously and delivers the ValidationResult through a LiveData that the
 * caller observes.
 */
package ch.root.perigonmobile.repository.validation;

import androidx.lifecycle.LiveData;

public interface AsyncValidator<T> {

    LiveData<ValidationResult> validate(T input);
}
