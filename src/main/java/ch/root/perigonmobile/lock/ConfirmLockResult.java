/*
 * Outcome of a lock confirmation run: the ids confirmed before any failure, a success flag, and
 * the exception that stopped the run or null. The id list is copied on construction and on each
 * read.
 */
package ch.root.perigonmobile.lock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class ConfirmLockResult
{
    private final List<UUID> _lockIds;
    private final boolean _successful;
    private final Exception _exception;

    ConfirmLockResult(final List<UUID> lockIds, final boolean successful, final Exception exception)
    {
        _lockIds = new ArrayList<>(lockIds);
        _successful = successful;
        _exception = exception;
    }

    List<UUID> getLockIds()
    {
        return new ArrayList<>(_lockIds);
    }

    boolean isSuccessful()
    {
        return _successful;
    }

    Exception getException()
    {
        return _exception;
    }
}
