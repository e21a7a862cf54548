/*
 * Callbacks for opening settings, remote maintenance or problem diagnosis from setup.
 */
package ch.root.perigonmobile.ui.clickhandler;

public interface SetupClickHandler {
    void onShowSettings();

    void onShowRemoteMaintenance();

    void onShowProblemDiagnosis();
}
