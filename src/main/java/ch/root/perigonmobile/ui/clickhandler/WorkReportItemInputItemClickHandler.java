/*
 * Callbacks for a work report input item: the inherited numeric commit, an overflow button click
 * with its view, and a change of the self application check with its new value.
 */
package ch.root.perigonmobile.ui.clickhandler;

import android.view.View;

import ch.root.perigonmobile.vo.ui.WorkReportItemInputItem;

public interface WorkReportItemInputItemClickHandler extends NumericCommitTextHandler {
    void onOverflowButtonClicked(View view, WorkReportItemInputItem workReportItemInputItem);

    void onSelfApplicationCheckedChanged(WorkReportItemInputItem workReportItemInputItem, boolean isSelfApplication);
}
