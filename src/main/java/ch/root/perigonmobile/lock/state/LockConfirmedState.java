/*
 * State for a fully confirmed lock set, shown in green with an Unlock button that leads to the
 * release state. It keeps watching the data: when the context reports a modification and any key's
 * lock is no longer confirmed in LockData, it switches to a fatal error with the inconsistent-lock
 * text.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.lock.LockKey;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.List;

/**
 * State to indicate lock is already confirmed
 */
final class LockConfirmedState extends ActionLockState
{
    private final ResourceProvider _resourceProvider;
    private final LockData _lockData;

    LockConfirmedState(final ResourceProvider resourceProvider, final LockData lockData)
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
        final var confirmedText = context.getCustomLockConfirmedDisplayText();
        // The context's custom confirmed text wins over the default label when it is not null.
        return confirmedText != null ? confirmedText : _resourceProvider.getString(R.string.LabelLockedByUser);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    CharSequence getActionDisplayText()
    {
        return _resourceProvider.getString(R.string.LabelUnlock);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAction(final LockStateContext context)
    {
        // Unlike LockedByCurrentUserState, unlocking here asks for no confirmation.
        switchStateOnContext(context, LockStateFactory::createReleaseLockState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onModified(final LockStateContext context)
    {
        super.onModified(context);

        final var lockKeys = context.getLockKeys();
        // A single unconfirmed key is enough to leave this state. For example, with keys A and B
        // where B's lock stops being confirmed after a modification, the state becomes a fatal
        // error.
        if (isAnyLockMissing(lockKeys))
        {
            switchToObsoleteLockState(context);
        }
    }

    private boolean isAnyLockMissing(final List<LockKey> lockKeys)
    {
        return Aggregate.of(lockKeys)
                .any(lockKey -> !_lockData.isLockConfirmed(lockKey.getToken(), lockKey.getObjectId()));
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
    int getBackgroundColor()
    {
        return R.color.green_a700;
    }
}
