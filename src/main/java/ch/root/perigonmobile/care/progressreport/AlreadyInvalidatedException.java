/*
 * Unchecked exception type carrying no message, cause or extra fields.
 */
package ch.root.perigonmobile.care.progressreport;

public final class AlreadyInvalidatedException extends RuntimeException {
}
