/*
 * Carries an error event made of an optional Throwable and an int message code.
 * getExceptionMessage returns an empty string when no Throwable was given.
 */
package ch.root.perigonmobile.events;

public class EventError {

    private Throwable exception;
    private int message;

    public EventError(Throwable e, int message) {
        this.exception = e;
        this.message = message;
    }

    public String getExceptionMessage() {
        if (exception == null)
            return "";

        return exception.getMessage();
    }

    public int getMessage() {
        return message;
    }
}
