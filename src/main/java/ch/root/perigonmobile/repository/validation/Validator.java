/*
 * Base class for synchronous validators that turn an input into a ValidationResult. Subclasses
 * implement validate and can read the ResourceProvider passed in at construction to build message
 * text.
 */
package ch.root.perigonmobile.repository.validation;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.common.ResourceProvider;

public abstract class Validator<T> {

    @NonNull
    protected ResourceProvider resourceProvider;

    public Validator(@NonNull ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    /**
     * Runs the full validate and keeps only its isValid flag, so the message is built and then
     * discarded.
     */
    public boolean isValid(T input) {
        return validate(input).isValid;
    }

    public abstract ValidationResult validate(T input);
}
