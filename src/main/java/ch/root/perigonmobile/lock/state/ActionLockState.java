package ch.root.perigonmobile.lock.state;

/**
 * Base class for states showing action buttons
 */
abstract class ActionLockState extends LockState
{
    @Override
    public void initialize(final LockStateContext context)
    {
        super.initialize(context);

        // Action states stop the progress indicator and offer a button labelled by
        // getActionDisplayText.
        context.hideProgress();
        context.showAction(getActionDisplayText());
    }

}
