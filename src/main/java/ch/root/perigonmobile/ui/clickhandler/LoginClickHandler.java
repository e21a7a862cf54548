/*
 * Callback fired when login is requested; it takes no arguments.
 */
package ch.root.perigonmobile.ui.clickhandler;

public interface LoginClickHandler {
    void onLogin();
}
