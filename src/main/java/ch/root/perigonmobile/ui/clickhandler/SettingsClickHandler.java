/*
 * Callbacks for saving or cancelling settings, both without arguments.
 */
package ch.root.perigonmobile.ui.clickhandler;

public interface SettingsClickHandler {
    void onSave();

    void onCancel();
}
