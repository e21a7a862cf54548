package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;

/**
 * State if current lock state is not yet available on the device (e.g. no data synced yet)
 */
final class NetworkErrorState extends ActionLockState
{
    private final ResourceProvider _resourceProvider;

    NetworkErrorState(final ResourceProvider resourceProvider)
    {
        _resourceProvider = resourceProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    CharSequence getDisplayText(final LockStateContext context)
    {
        return _resourceProvider.getString(R.string.LabelNoLockData);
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
        // Refresh restarts from loading lock info, so the whole lock state is worked out again
        // rather than retrying a single request.
        switchStateOnContext(context, LockStateFactory::createLoadLockInfoState);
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
