package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.ProgressReportItem;

/**
 * Fires for the whole card, with the report item bound to it.
 */
public interface ProgressReportClickHandler {

    /**
     * Callback when the progress report card is clicked
     */
    void onProgressReportClick(ProgressReportItem progressReportItem);
}
