package ch.root.perigonmobile.care.progressreport;

/**
 * Signaling an attempt to update an immutable property
 */
public final class ImmutablePropertyException extends RuntimeException {
    /**
     * Not passed to the superclass, so getMessage() returns null; read this field instead.
     */
    public final String reason;

    public ImmutablePropertyException(String reason) {
        this.reason = reason;
    }
}
