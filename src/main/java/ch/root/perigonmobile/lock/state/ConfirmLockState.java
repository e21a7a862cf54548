/*
 * Confirms the locks behind the context's lock keys and then moves to the confirmed state or to an
 * error state. Being an ongoing state, it sends the confirm request as soon as it is initialized.
 * The request carries only the lock ids whose confirmation is still outstanding. It is loaded
 * under a token from the token provider, and onLoaded and onError act only on callbacks whose tag
 * passes the token check for the current keys. The outcome is read back from LockData rather than
 * from the response.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.lock.ConfirmLockParameter;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.lock.LockKey;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.List;

/**
 * State that confirms locks
 */
final class ConfirmLockState extends OngoingLockState
{
    private static final String REQUEST_TOKEN_PREFIX = "ConfirmLocksState::confirmLock";

    /**
     * Holds the token that each confirm request is both built with and loaded under; onLoaded and
     * onError compare incoming tags against it for the current lock keys, so callbacks whose tag
     * fails the check leave this state unchanged.
     */
    private final TokenProvider _tokenProvider = new TokenProvider(REQUEST_TOKEN_PREFIX);
    private final ResourceProvider _resourceProvider;
    private final LockData _lockData;

    ConfirmLockState(final ResourceProvider resourceProvider, final LockData lockData)
    {
        _resourceProvider = resourceProvider;
        _lockData = lockData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    CharSequence getDisplayText(final LockStateContext context)
    {
        return _resourceProvider.getString(R.string.LabelConfirmLock);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAction(final LockStateContext context)
    {
        final var lockKeys = context.getLockKeys();
        // This runs from initialize through OngoingLockState. A confirm request is sent only when
        // every requested lock is still active; otherwise the lock set is treated as inconsistent
        // and the state ends in a fatal error without any request.
        if (areAllLocksActive(lockKeys))
        {
            confirmOutstandingRequestedLocks(lockKeys);
        } else
        {
            switchToObsoleteLockState(context);
        }
    }

    private void confirmOutstandingRequestedLocks(final List<LockKey> lockKeys)
    {
        // Keys are turned into lock ids through LockData, and only ids that pass
        // isLockConfirmationOutstanding are sent. For example, with keys A and B where only B's
        // lock id passes, the parameter carries just B's id.
        final var requestedLockIds = Aggregate.of(lockKeys)
                .map(lockKey -> _lockData.getLockId(lockKey.getToken(), lockKey.getObjectId()))
                .where(_lockData::isLockConfirmationOutstanding)
                .toList();

        final var requestToken = _tokenProvider.getToken(lockKeys);
        final var requestParameter = new ConfirmLockParameter(requestedLockIds, requestToken);
        // The token goes into the request parameter and is also used as the load tag, which is
        // what the isTokenValid checks in onLoaded and onError see.
        _lockData.load(requestParameter, requestToken);
    }

    private boolean areAllLocksActive(final List<LockKey> lockKeys)
    {
        return Aggregate.of(lockKeys)
                .all(lockKey -> _lockData.isLockActive(lockKey.getToken(), lockKey.getObjectId()));
    }

    private void switchToObsoleteLockState(final LockStateContext context)
    {
        final var messageText = _resourceProvider.getString(R.string.lock_state_inconsistent_lock);
        switchStateOnContext(context, stateFactory -> stateFactory.createFatalErrorState(messageText));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoaded(final LockStateContext context, final String tag)
    {
        super.onLoaded(context, tag);

        final var lockKeys = context.getLockKeys();
        // Success is judged from LockData after the load, not from the response: if any key's lock
        // is still unconfirmed, the confirmation counts as failed.
        if (_tokenProvider.isTokenValid(lockKeys, tag))
        {
            if (areAllLocksConfirmed(lockKeys))
            {
                switchStateOnContext(context, LockStateFactory::createLockConfirmedState);
            } else
            {
                switchToConfirmationFailedState(context);
            }
        }
    }

    boolean areAllLocksConfirmed(final List<LockKey> lockKeys)
    {
        return Aggregate.of(lockKeys)
                .all(lockKey -> _lockData.isLockConfirmed(lockKey.getToken(), lockKey.getObjectId()));
    }

    private void switchToConfirmationFailedState(final LockStateContext context)
    {
        final var messageText = _resourceProvider.getString(R.string.fragment_lock_state_lock_action_failed);
        switchStateOnContext(context, stateFactory -> stateFactory.createFatalErrorState(messageText));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(final LockStateContext context, final String tag, final Exception exception)
    {
        super.onError(context, tag, exception);

        if (_tokenProvider.isTokenValid(context.getLockKeys(), tag))
        {
            // A missing network leads to the network error state, whose Refresh action starts over
            // with loading lock info; any other failure ends in a fatal error.
            if (isNetworkConnectionFailed(exception))
            {
                switchToNetworkErrorState(context);
            } else
            {
                switchToConfirmationFailedState(context);
            }
        }
    }
}
