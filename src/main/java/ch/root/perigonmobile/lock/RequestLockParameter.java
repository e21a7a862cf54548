/*
 * Pairs lock keys with a token; the list is copied both on construction and on every read, so the
 * stored keys cannot change.
 */
package ch.root.perigonmobile.lock;

import java.util.ArrayList;
import java.util.List;

public final class RequestLockParameter {
    private final List<LockKey> _lockKeys;
    private final String _token;

    public RequestLockParameter(List<LockKey> lockKeys, String token) {
        _lockKeys = new ArrayList<>(lockKeys);
        _token = token;
    }

    List<LockKey> getLockKeys() {
        return new ArrayList<>(_lockKeys);
    }

    String getToken() {
        return _token;
    }
}
