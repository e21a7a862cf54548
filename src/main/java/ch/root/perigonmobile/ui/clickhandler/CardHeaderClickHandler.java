/*
 * Callback for a click on a card header's action, carrying no arguments.
 */
package ch.root.perigonmobile.ui.clickhandler;

public interface CardHeaderClickHandler {
    void onActionClicked();
}
