/*
 * Callback for a request to add a service, with no arguments.
 */
package ch.root.perigonmobile.ui.clickhandler;

public interface WorkReportClickHandler {
    void onAddServiceClicked();
}
