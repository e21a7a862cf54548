/*
 * Ongoing state that asks the context to refresh data for the tokens of all lock keys as soon as
 * it is initialized. A successful refresh moves on to confirming the locks; a failed one ends in a
 * fatal error with the refresh-failed text.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.lock.LockKey;
import ch.root.perigonmobile.util.aggregate.Aggregate;

/**
 * State if locks require data to be refreshed
 */
final class RefreshDataState extends OngoingLockState
{
    private final ResourceProvider _resourceProvider;

    RefreshDataState(final ResourceProvider resourceProvider)
    {
        _resourceProvider = resourceProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    CharSequence getDisplayText(final LockStateContext context)
    {
        return _resourceProvider.getString(R.string.LabelRefreshData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAction(final LockStateContext context)
    {
        // Only the token of each key is passed on; object ids play no part in the refresh.
        final var lockTokens = Aggregate.of(context.getLockKeys()).map(LockKey::getToken).toList();

        context.refreshDataForLocks(lockTokens);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRefreshDataSucceed(final LockStateContext context)
    {
        super.onRefreshDataSucceed(context);

        // Confirmation starts only after the data refresh has succeeded.
        switchStateOnContext(context, LockStateFactory::createConfirmLockState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRefreshDataFailed(final LockStateContext context)
    {
        super.onRefreshDataFailed(context);

        final var messageText = _resourceProvider.getString(R.string.fragment_lock_state_refresh_data_failed);
        switchStateOnContext(context, stateFactory -> stateFactory.createFatalErrorState(messageText));
    }
}
