/*
 * Holds the lock information fetched before any failure, plus the exception that ended the fetch,
 * or null when every key was fetched. The list is copied in and out.
 */
package ch.root.perigonmobile.lock;

import ch.root.perigonmobile.data.entity.LockInfo;

import java.util.ArrayList;
import java.util.List;

final class GetLockInfoResult
{
    private final List<LockInfo> _locks;
    private final Exception _exception;

    GetLockInfoResult(final List<LockInfo> locks, final Exception exception)
    {
        _locks = new ArrayList<>(locks);
        _exception = exception;
    }

    List<LockInfo> getLocks()
    {
        return new ArrayList<>(_locks);
    }

    Exception getException()
    {
        return _exception;
    }
}
