/*
 * Immutable request for lock information about a list of lock keys under a token; the key list is
 * copied on construction and on every read.
 */
package ch.root.perigonmobile.lock;

import java.util.ArrayList;
import java.util.List;

public final class GetLockInfoParameter
{
    private final List<LockKey> _lockKeys;
    private final String _token;

    public GetLockInfoParameter(final List<LockKey> lockKeys, final String token)
    {
        _lockKeys = new ArrayList<>(lockKeys);
        _token = token;
    }

    List<LockKey> getLockKeys()
    {
        return new ArrayList<>(_lockKeys);
    }

    String getToken()
    {
        return _token;
    }
}
