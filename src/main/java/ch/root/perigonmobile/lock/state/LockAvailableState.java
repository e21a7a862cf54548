/*
 * Idle state shown when no lock is held: orange background, a custom or default message, and a
 * Lock button that starts the request flow.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;

/**
 * State if no lock has been requested
 */
final class LockAvailableState extends ActionLockState
{
    private final ResourceProvider _resourceProvider;

    LockAvailableState(final ResourceProvider resourceProvider)
    {

        _resourceProvider = resourceProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    CharSequence getDisplayText(final LockStateContext context)
    {
        final var availableLockText = context.getCustomLockAvailableDisplayText();
        // A null custom text from the context falls back to the default label.
        return availableLockText != null ? availableLockText : _resourceProvider.getString(R.string.LabelNoLock);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    CharSequence getActionDisplayText()
    {
        return _resourceProvider.getString(R.string.LabelLock);
    }

    @Override
    public void onAction(final LockStateContext context)
    {
        // Pressing Lock goes straight to the request state, with no confirmation dialog.
        switchStateOnContext(context, LockStateFactory::createRequestLockState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    int getBackgroundColor()
    {
        return R.color.orange_500;
    }
}
