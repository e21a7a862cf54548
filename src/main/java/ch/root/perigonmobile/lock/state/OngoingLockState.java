/*
 * Base for states that run without user input. Initialize shows progress, hides the action button
 * and immediately calls onAction. These states have no action text and no background, which is
 * color 0.
 */
package ch.root.perigonmobile.lock.state;

abstract class OngoingLockState extends LockState
{
    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize(final LockStateContext context)
    {
        super.initialize(context);

        context.showProgress();
        context.hideAction();

        onAction(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    final CharSequence getActionDisplayText()
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    int getBackgroundColor()
    {
        return 0;
    }
}
