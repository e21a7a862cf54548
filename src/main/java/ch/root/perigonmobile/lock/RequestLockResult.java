/*
 * Collects the responses of one lock-request run together with the exception that stopped it, if
 * any; the list is copied in and out.
 */
package ch.root.perigonmobile.lock;

import java.util.ArrayList;
import java.util.List;

final class RequestLockResult {
    private final List<RequestLockResponse> _responses;
    private final Exception _exception;

    RequestLockResult(List<RequestLockResponse> responses, Exception exception) {
        _responses = new ArrayList<>(responses);
        _exception = exception;
    }

    List<RequestLockResponse> getResponses() {
        return new ArrayList<>(_responses);
    }

    Exception getException() {
        return _exception;
    }
}
