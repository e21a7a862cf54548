/*
 * Receives the group whose aggregated validation state may have changed.
 */
package ch.root.perigonmobile.care.besa;

public interface IBesaValidationListener {
    void onValidationStateChanged(int group);
}
