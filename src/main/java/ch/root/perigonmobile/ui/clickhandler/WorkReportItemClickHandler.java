/*
 * Callbacks for a work report item: a plain click, and a context menu click given the clicked
 * view.
 */
package ch.root.perigonmobile.ui.clickhandler;

import android.view.View;

import ch.root.perigonmobile.vo.ui.WorkReportItem;

public interface WorkReportItemClickHandler {
    void onWorkReportItemClick(WorkReportItem workReportItem);

    void onWorkReportItemContextMenuClick(View view, WorkReportItem workReportItem);
}
