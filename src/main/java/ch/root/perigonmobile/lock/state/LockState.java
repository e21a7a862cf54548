package ch.root.perigonmobile.lock.state;

import androidx.annotation.ColorRes;

import ch.root.perigonmobile.communication.StatusCode;
import ch.root.perigonmobile.communication.TransceiverException;

/**
 * Represents different states of a lock
 */
public abstract class LockState
{
    /**
     * Background and text are set before subclasses adjust progress and action elements.
     */
    public void initialize(final LockStateContext context)
    {
        context.setBackgroundColor(getBackgroundColor());
        context.setDisplayText(getDisplayText(context));
    }

    /**
     * Gets the text to display on the UI
     */
    abstract CharSequence getDisplayText(LockStateContext context);

    /**
     * Gets the text to be displayed on the action button or null if no action is supported
     */
    abstract CharSequence getActionDisplayText();

    /**
     * Gets the color used as background for this state
     *
     * @return resource id of the color or 0 if no background is used
     */
    @ColorRes
    abstract int getBackgroundColor();

    /**
     * The event handlers below do nothing by default. Each state overrides only the events it
     * reacts to.
     */
    public void onLoaded(final LockStateContext context, final String tag)
    {

    }

    public void onModified(final LockStateContext context)
    {

    }

    public abstract void onAction(final LockStateContext context);

    public void onError(final LockStateContext context, final String tag, final Exception exception)
    {

    }

    public void onDialogResult(final LockStateContext context, final int requestCode, final boolean cancelled)
    {

    }

    public void onRefreshDataFailed(final LockStateContext context)
    {

    }

    public void onRefreshDataSucceed(final LockStateContext context)
    {

    }

    /**
     * True only for a TransceiverException with NO_NETWORK_PRESENT. Any other exception, including
     * null, gives false.
     */
    static boolean isNetworkConnectionFailed(final Exception exception)
    {
        return (exception instanceof TransceiverException) &&
                ((TransceiverException) exception).getStatusCode() == StatusCode.NO_NETWORK_PRESENT;
    }

    void switchToNetworkErrorState(final LockStateContext context)
    {
        switchStateOnContext(context, LockStateFactory::createNetworkErrorState);
    }

    /**
     * The new state is built by the context's factory and installed through setState. It is
     * returned typed, for callers that need it.
     */
    static <TState extends LockState> TState switchStateOnContext(final LockStateContext context,
                                                                  final StateProvider<TState> stateProvider)
    {
        final var lockStateFactory = context.getLockStateFactory();
        final var state = stateProvider.provideState(lockStateFactory);
        context.setState(state);
        return state;
    }
}
