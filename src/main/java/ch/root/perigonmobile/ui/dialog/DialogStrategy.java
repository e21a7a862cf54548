/*
 * Contract for showing a dialog and restoring its bindings later.
 */
package ch.root.perigonmobile.ui.dialog;

public interface DialogStrategy {
    void showDialog();

    void restoreDialog();
}
