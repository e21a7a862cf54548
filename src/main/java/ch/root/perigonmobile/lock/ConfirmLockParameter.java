/*
 * Immutable request to confirm a set of locks under a token; the id list is copied on construction
 * and on every read, so later changes by callers never reach the stored list.
 */
package ch.root.perigonmobile.lock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ConfirmLockParameter
{
    private final List<UUID> _lockIds;
    private final String _token;

    public ConfirmLockParameter(final List<UUID> lockIds, final String token)
    {
        _lockIds = new ArrayList<>(lockIds);
        _token = token;
    }

    List<UUID> getLockIds()
    {
        return new ArrayList<>(_lockIds);
    }

    String getToken()
    {
        return _token;
    }
}
