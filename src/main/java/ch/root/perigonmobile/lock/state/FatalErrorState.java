/*
 * Error state that shows a caller-supplied message on a red background with a Refresh button.
 * Refresh drops the cached lock data for every requested key and then moves to the release state.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.util.aggregate.Aggregate;

/**
 * State to indicate an error that cannot be recovered by a simple retry action
 */
final class FatalErrorState extends ActionLockState
{
    private final ResourceProvider _resourceProvider;
    private final LockData _lockData;
    private final CharSequence _displayText;

    FatalErrorState(final ResourceProvider resourceProvider, final LockData lockData, final CharSequence displayText)
    {
        _resourceProvider = resourceProvider;
        _lockData = lockData;
        _displayText = displayText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    CharSequence getDisplayText(final LockStateContext context)
    {
        return _displayText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    CharSequence getActionDisplayText()
    {
        return _resourceProvider.getString(R.string.LabelRefresh);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAction(final LockStateContext context)
    {
        // The cache entries are invalidated before the switch, so the release state is created
        // after they are gone.
        Aggregate.of(context.getLockKeys()).forEach(_lockData::invalidateCache);
        switchStateOnContext(context, LockStateFactory::createReleaseLockState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    int getBackgroundColor()
    {
        return R.color.red_500;
    }
}
