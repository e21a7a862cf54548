/*
 * Shown when the locks are held only by the current user. It has a red background and an Unlock
 * button. Pressing the button opens a confirmation dialog that warns about unsaved data. The
 * dialog result comes back through onDialogResult, and only a confirmed result with this state's
 * request code moves on to the unlock state.
 */
package ch.root.perigonmobile.lock.state;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;

/**
 * State that offers to unlock locks of current user
 */
final class LockedByCurrentUserState extends ActionLockState
{
    /**
     * The request code is passed to showDialog and compared in onDialogResult, so results of other
     * dialogs are ignored.
     */
    private final static int REQUEST_CODE_CONFIRM_UNLOCK = 0x031b;

    private final ResourceProvider _resourceProvider;

    LockedByCurrentUserState(final ResourceProvider resourceProvider)
    {
        _resourceProvider = resourceProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    CharSequence getDisplayText(final LockStateContext context)
    {
        final var alreadyLockedByCurrentUserText = context.getCustomAlreadyLockedByCurrentUserDisplayText();
        return alreadyLockedByCurrentUserText != null ? alreadyLockedByCurrentUserText :
                _resourceProvider.getString(R.string.LabelIsLockedByCurrentUser);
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
        final String title = _resourceProvider.getString(R.string.LabelUnlock);
        final String message = _resourceProvider.getString(R.string.lock_state_unlock_may_cause_loss_of_unsaved_data);
        final String confirmText = _resourceProvider.getString(R.string.LabelUnlock);
        final String cancelText = _resourceProvider.getString(R.string.all_cancel);
        // Reuses the Unlock label for both the title and the confirm button; no reason choice is
        // offered.
        final ConfirmationDialogFragment dialogFragment = ConfirmationDialogFragment.newInstance(title, message, confirmText, cancelText, ConfirmationDialogFragment.ReasonType.NONE, null, null);

        context.showDialog(dialogFragment, REQUEST_CODE_CONFIRM_UNLOCK);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDialogResult(final LockStateContext context, final int requestCode, final boolean cancelled)
    {
        super.onDialogResult(context, requestCode, cancelled);

        // A cancelled dialog leaves the state unchanged, so the user can press Unlock again.
        if (requestCode == REQUEST_CODE_CONFIRM_UNLOCK)
        {
            if (!cancelled)
            {
                switchStateOnContext(context, LockStateFactory::createUnlockState);
            }
        }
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
