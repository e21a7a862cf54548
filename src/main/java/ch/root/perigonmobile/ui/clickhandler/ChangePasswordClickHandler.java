package ch.root.perigonmobile.ui.clickhandler;

/**
 * Accept and discard are separate callbacks; neither passes the entered values.
 */
public interface ChangePasswordClickHandler {

    /**
     * Callback when change password (accept) pressed.
     */
    void onAccept();

    /**
     * Callback when change password (discard) pressed.
     */
    void onDiscard();
}
