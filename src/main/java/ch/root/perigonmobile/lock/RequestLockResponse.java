/*
 * Outcome of one lock request: a success flag and the LockInfo built from the service reply, both
 * fixed at construction.
 */
package ch.root.perigonmobile.lock;

import ch.root.perigonmobile.data.entity.LockInfo;

public final class RequestLockResponse {
    private final boolean _successful;
    private final LockInfo _lockInfo;

    RequestLockResponse(boolean successful, LockInfo lockInfo) {
        _successful = successful;
        _lockInfo = lockInfo;
    }

    boolean isSuccessful() {
        return _successful;
    }

    LockInfo getLockInfo() {
        return _lockInfo;
    }
}
