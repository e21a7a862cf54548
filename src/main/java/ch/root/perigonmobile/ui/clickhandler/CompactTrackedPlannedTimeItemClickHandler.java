package ch.root.perigonmobile.ui.clickhandler;

import ch.root.perigonmobile.vo.ui.CompactTrackedPlannedTimeItem;

/**
 * Handles click event of an compact planned tracked time item
 */
public interface CompactTrackedPlannedTimeItemClickHandler {
    /**
     * Event on time tracking item clicked
     *
     * @param item The item clicked
     */
    void onItemClicked(CompactTrackedPlannedTimeItem item);
}
