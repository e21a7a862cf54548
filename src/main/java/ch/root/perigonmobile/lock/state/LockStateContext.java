package ch.root.perigonmobile.lock.state;

import androidx.annotation.ColorRes;
import androidx.fragment.app.DialogFragment;

import ch.root.perigonmobile.lock.LockKey;

import java.util.List;

/**
 * Performs actions for LockState instances
 */
public interface LockStateContext
{
    /**
     * Gets the lock keys the user requests a lock for
     */
    List<LockKey> getLockKeys();

    /**
     * Hide any loading elements
     */
    void hideProgress();

    /**
     * Shows loading elements
     */
    void showProgress();

    /**
     * Hide the action element in state
     */
    void hideAction();

    /**
     * Shows the action element in state
     *
     * @param text text on the action element
     */
    void showAction(CharSequence text);

    /**
     * Shows a dialog
     *
     * @param dialogFragment dialog to be shown
     * @param requestCode    any request code that will be supplied when the dialog result is processed
     */
    void showDialog(DialogFragment dialogFragment, int requestCode);

    /**
     * Gets a custom text to display in available lock state
     */
    CharSequence getCustomLockAvailableDisplayText();

    /**
     * Gets a custom text to display if a lock is already taken
     */
    CharSequence getCustomAlreadyLockedDisplayText();

    /**
     * Gets a custom text to display if a lock is already taken by current user
     */
    CharSequence getCustomAlreadyLockedByCurrentUserDisplayText();

    /**
     * Gets a custom text to display if a lock is confirmed
     */
    CharSequence getCustomLockConfirmedDisplayText();

    /**
     * Refreshes data for token given by the lock data
     */
    void refreshDataForLocks(List<String> tokens);

    /**
     * Gets the LockStateFactory instance to create new lock states of context
     */
    LockStateFactory getLockStateFactory();

    /**
     * Sets the background color of the lock state
     * @param colorResourceId                color resource id; may be 0 if no background must be set
     */
    void setBackgroundColor(@ColorRes int colorResourceId);

    /**
     * Sets the display text of the lock state
     */
    void setDisplayText(CharSequence displayText);

    /**
     * Sets the state
     */
    void setState(LockState state);
}
