/*
 * Callback for a click on a task care plan item, typed as BaseItem.
 */
package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.BaseItem;

public interface TaskCarePlanItemClickHandler {
    void onClick(BaseItem taskCarePlanItem);
}
