package ch.root.perigonmobile.repository.validation;

/**
 * Outcome of a validation: whether the input is valid, and the message to show when it is not.
 */
public final class ValidationResult {

    public final boolean isValid;

    public final String message;

    public ValidationResult(boolean isValid, String message) {
        this.isValid = isValid;
        this.message = message;
    }
}
